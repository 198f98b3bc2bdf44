/*
 * Shows an eight-slide onboarding carousel built on the AppIntro library, then hands the user to
 * MainActivity. onCreate adds the slides in display order. Each slide pairs a title, body text, a
 * drawable and the same teal background. Pressing Done starts MainActivity and closes this
 * activity. Pressing Skip only shows a toast, so the user must page through to the last slide and
 * press Done to leave.
 */
package com.bratenix.cashcow;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.github.paolorotolo.appintro.AppIntro;
import com.github.paolorotolo.appintro.AppIntroFragment;

public class IntroActivity extends AppIntro{


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order of the addSlide calls is the order the pages appear; slides one, seven and
        // eight all reuse drawable s3.
        addSlide(AppIntroFragment.newInstance("Cash Cowa Hoşgeldin!","Giriş yaptığına göre ineğinden süt toplayıp gerçek para kazanmaya hazırsın demek ki!\n\n Cash Cow kullanıcılara hiç bir yatırım gerektirmeden para kazandıran tek mobil oyundur!",R.drawable.s3, Color.parseColor("#6cbbb8")));
        addSlide(AppIntroFragment.newInstance("Hangi Parayı Dağıtıyorsunuz? Nasıl Kazanıyorsunuz?","Kasamızda para biriktiriyoruz.\n\n Ve biz bu kasadaki paranın TAMAMINI kullanıcılara dağıtıyoruz.\n Merak etme güvenmen için YouTube'a video atmayı ihmal etmeyeceğiz. Kazancını belirlemek senin elinde!", R.drawable.s2, Color.parseColor("#6cbbb8")));
        addSlide(AppIntroFragment.newInstance("Nasıl Süt Toplarım?","Yukarıda gördüğün şey sana saniyeler içerisinde para kazandırmaya başlayacak mucizevi bir şey!\n\n Her 4 saatte bir bu butona tıklayarak süt sağabilir puanını yükselterek kasadaki paranın büyük kısmını alabilirsin!", R.drawable.s1, Color.parseColor("#6cbbb8")));
        addSlide(AppIntroFragment.newInstance("Puanlarımı Nasıl Paraya Çevireceğim?","Puanlarını puan sayfasından sisteme göndererek kasadaki paradan payına düşeni alabilirsin!\n\n Unutma! En yüksek puanı gönderen oyuncu kasadaki paradan daha büyük pay alır! ", R.drawable.s4, Color.parseColor("#6cbbb8")));
        addSlide(AppIntroFragment.newInstance("E Paramı Nasıl Çekeceğim?","En kolayı para çekmek!\n\n Ay sonu gönderdiğin puana oranla bakiye hesabına eklenir ve ödeme sayfasından paranı çekme isteği gönderebilirsin!\n\n Paran en kısa zamanda hesabında olacak!", R.drawable.s5, Color.parseColor("#6cbbb8")));
        addSlide(AppIntroFragment.newInstance("Ama benim daha fazla sorum var!","Bütün sorularını cevaplandırmak için buradayım!\n\n Yukarıda gördüğün soru işareti butonu oyun esnasında ekranın sağ üst köşesinde olacak ve aklına takılan soruların cevaplarını orada bulabileceğine eminim!", R.drawable.s6, Color.parseColor("#6cbbb8")));
        addSlide(AppIntroFragment.newInstance("Özet geç!","Hemen özetleyelim!\n\n Her 4 saatte bir oyuna giriş yap süt topla topladığın sütlerle seviye atla. Seviyen ne kadar yüksekse o kadar fazla süt toplayabilirsin!\n\n Topladığın puanları gönder kasadaki paradan payına düşeni al ve güle güle harca!", R.drawable.s3, Color.parseColor("#6cbbb8")));
        addSlide(AppIntroFragment.newInstance("HE UNUTMADAN!","Oyuna en çok arkadaşını getirenlere çeşitli ödüllerimiz var!\n\n Arkadaşlarının tek yapması gereken üye olurkan 'Referans' alanına senin kullanıcı adını yazmaları!\n Instagram hesabımızı takip etmeyi unutma! @ornekhesap\n\n İyi Oyunlar!", R.drawable.s3, Color.parseColor("#6cbbb8")));

        // Styling is applied after the slides are added. Color.parseColor reads the hex strings at
        // runtime and throws IllegalArgumentException on a malformed value.
        showStatusBar(false);
        setBarColor(Color.parseColor("#333639"));
        setSeparatorColor(Color.parseColor("#2196F3"));


    }

    @Override
    public void onDonePressed() {
       startActivity(new Intent(IntroActivity.this, MainActivity.class));
       // finish() takes the intro off the back stack, so pressing back in MainActivity does not
       // return to the slides.
       finish();
    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        // This override neither calls super nor navigates, so Skip leaves the user on the current
        // slide with only a reminder toast.
        Toast.makeText(IntroActivity.this, "Oku lütfen, pişman olmayacaksın.", Toast.LENGTH_SHORT).show();
    }
}

/*
 * Robolectric tests driving the app end to end against the in-memory database: each test seeds a
 * user and ServerInfos, opens IntroActivity, presses Done and builds MainActivity from the Intent
 * it started. Interactions go through the view helpers, and bekle drains the main looper after
 * each so fragment transactions and posted work finish before asserting. Results are checked both
 * on screen and by reading database paths with oku. Tests that change the user must do so before
 * baslat, because intro writes the user object then.
 */
package com.bratenix.cashcow;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.paolorotolo.appintro.AppIntro;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CashCowTest {

    /**
     * Read once at class load; every Users, AllPoints, BankInfos and WithdrawRequests path here is
     * keyed by it.
     */
    static final String UID = FirebaseAuth.getInstance().getUid();
    /**
     * One hour in milliseconds: 60 × 60 × 1000.
     */
    static final long SAAT = 3600000;
    User user;
    MainActivity main;
    ActivityController<MainActivity> kontrol;

    @Before
    public void kur() throws Exception {
        // The tree and listener list DatabaseReference uses hang off the FirebaseDatabase object,
        // so clearing its static instance keeps one test's writes and listeners out of the next.
        Field instance = FirebaseDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Baseline user: 12000 points, level 2, exp 40, balance 25; tests adjust these before
        // baslat.
        user = new User();
        user.username = "inekci";
        user.puan = 12000;
        user.seviye = 2;
        user.exp = 40;
        user.bakiye = 25;
    }

    static DatabaseReference ref(String yol) {
        return FirebaseDatabase.getInstance().getReference(yol);
    }

    /**
     * Returns the value through a one-element array the listener fills, so it only works because
     * the callback runs inside addValueEventListener. The listener is never removed and keeps
     * receiving later writes. A missing node yields null, as tip.cast(null) is null.
     */
    static <T> T oku(String yol, final Class<T> tip) {
        final Object[] deger = new Object[1];
        ref(yol).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                deger[0] = dataSnapshot.getValue(tip);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        return tip.cast(deger[0]);
    }

    AppIntro intro() {
        ref("Users/" + UID).setValue(user);
        ref("ServerInfos").setValue(new ServerInfos(0, 1000, 50000));
        // setup() runs create, start and resume, so the intro is on screen when returned.
        return Robolectric.buildActivity(IntroActivity.class).setup().get();
    }

    void baslat() {
        AppIntro intro = intro();
        intro.findViewById(com.github.paolorotolo.appintro.R.id.done).performClick();
        // The Intent IntroActivity started becomes MainActivity's launch Intent; main and kontrol
        // are only set here.
        kontrol = Robolectric.buildActivity(MainActivity.class, shadowOf(intro).getNextStartedActivity()).setup();
        main = kontrol.get();
    }

    /**
     * Selecting the item fires MainActivity's navigation listener; bekle lets the replace
     * transaction commit.
     */
    void sayfa(int id) {
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(id);
        bekle();
    }

    static void bekle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    void tikla(int id) {
        main.findViewById(id).performClick();
        bekle();
    }

    void gir(int id, String yazi) {
        ((EditText) main.findViewById(id)).setText(yazi);
    }

    String yazi(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * hangi is a DialogInterface.BUTTON_* constant; the latest AlertDialog must exist or this
     * throws.
     */
    static void dialogButonu(int hangi) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(hangi).performClick();
        bekle();
    }

    /**
     * Skip only shows a toast and leaves the intro open; Done starts MainActivity and finishes.
     */
    @Test
    public void introSekizSlaytVeDoneAnaEkraniAcar() {
        AppIntro intro = intro();
        assertEquals(8, intro.getSlides().size());
        intro.findViewById(com.github.paolorotolo.appintro.R.id.skip).performClick();
        assertEquals("Oku lütfen, pişman olmayacaksın.", toast());
        assertFalse(intro.isFinishing());
        intro.findViewById(com.github.paolorotolo.appintro.R.id.done).performClick();
        Intent intent = shadowOf(intro).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }

    /**
     * Walks every page in order; navigationAhir comes last and brings back the barn.
     */
    @Test
    public void anaEkranSayfalariVeServerInfos() {
        baslat();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof BarnFragment);
        int[] sayfalar = {R.id.navigationPuan, R.id.navigationOdeme, R.id.navigationProfil, R.id.navigationAhir};
        Class<?>[] fragmentler = {PointFragment.class, PaymentFragment.class, ProfileFragment.class, BarnFragment.class};
        for (int i = 0; i < sayfalar.length; i++) {
            sayfa(sayfalar[i]);
            assertEquals(fragmentler[i], main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer).getClass());
        }
        shadowOf(main).clickMenuItem(0);
        bekle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof HelpFragment);
        // onCreate stamped ServerInfos, so simdikiZaman must be within an hour of now.
        assertTrue(System.currentTimeMillis() - MainActivity.serverInfos.simdikiZaman < SAAT);
        ref("ServerInfos/kasadakiPara").setValue(3000);
        assertEquals(3000, MainActivity.serverInfos.kasadakiPara);
        // After destroy the listener is gone, so the 4000 write no longer reaches the static
        // serverInfos, which keeps 3000.
        kontrol.pause().stop().destroy();
        ref("ServerInfos/kasadakiPara").setValue(4000);
        assertEquals(3000, MainActivity.serverInfos.kasadakiPara);
    }

    @Test
    public void ahirDurumuKullaniciyiIzler() {
        baslat();
        assertEquals("Bakiye: 25 TL", yazi(R.id.textBakiye));
        assertEquals("Seviye: 2", yazi(R.id.textSeviye));
        assertEquals(40, ((ProgressBar) main.findViewById(R.id.progressExp)).getProgress());
        // The barn page updates live when the user's points change in the database.
        ref("Users/" + UID + "/puan").setValue(500);
        assertEquals("Puan: 500", yazi(R.id.textPuan));
    }

    /**
     * At level 1 a collection adds 110 points (50 → 160, later 0 → 110) and 2 exp (40 → 42).
     */
    @Test
    public void sutToplaDortSaatKuraliVeOlenInek() {
        user.seviye = 1;
        user.puan = 50;
        baslat();
        tikla(R.id.buttonSutTopla);
        User sonra = oku("Users/" + UID, User.class);
        assertEquals(160, sonra.puan);
        assertEquals(42, sonra.exp, 0);
        assertTrue(sonra.sonButonTiklama >= MainActivity.serverInfos.simdikiZaman);

        // A second click within four hours is refused and changes nothing.
        tikla(R.id.buttonSutTopla);
        assertEquals("Henüz Süt Birikmemiş", yazi(R.id.buttonSutTopla));
        assertEquals("Unutma ineğini her 4 saatte bir kez sağabilirsin.", toast());
        assertEquals(160, oku("Users/" + UID + "/puan", Integer.class).intValue());

        long simdi = MainActivity.serverInfos.simdikiZaman;
        // 25 hours since the last click gives the dead-cow dialog instead of milk.
        ref("Users/" + UID + "/sonButonTiklama").setValue(simdi - 25 * SAAT);
        tikla(R.id.buttonSutTopla);
        assertEquals("İneğin Öldü.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        dialogButonu(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, oku("Users/" + UID + "/puan", Integer.class).intValue());
        // Confirming zeroes points and sets the last click to five hours back, past the four-hour
        // wait, so the next click collects at once.
        assertEquals(simdi - 5 * SAAT, oku("Users/" + UID + "/sonButonTiklama", Long.class).longValue());
        tikla(R.id.buttonSutTopla);
        assertEquals(110, oku("Users/" + UID + "/puan", Integer.class).intValue());
        // With level 2 and last click 0 the click still collects, leaving exp at 45.7.
        ref("Users/" + UID + "/seviye").setValue(2);
        ref("Users/" + UID + "/sonButonTiklama").setValue(0);
        tikla(R.id.buttonSutTopla);
        assertEquals(45.7f, BarnFragment.user.exp, 0.001f);
    }

    /**
     * Levelling up from exp 100 costs 10000 points: 12000 → 2000, level 2 → 3, exp back to 0.
     */
    @Test
    public void levelAtla() {
        user.exp = 100;
        baslat();
        tikla(R.id.buttonLevelAtla);
        dialogButonu(DialogInterface.BUTTON_POSITIVE);
        User sonra = oku("Users/" + UID, User.class);
        assertEquals(0, sonra.exp, 0);
        assertEquals(3, sonra.seviye);
        assertEquals(2000, sonra.puan);
    }

    /**
     * exp 99 is refused before any dialog; with exp 100 but 9999 points the dialog appears, yet
     * confirming is refused and level and exp stay.
     */
    @Test
    public void levelAtlamaRetleri() {
        user.exp = 99;
        baslat();
        tikla(R.id.buttonLevelAtla);
        assertEquals("Level atlayacak kadar expye sahip değilsin!", toast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        ref("Users/" + UID + "/exp").setValue(100);
        ref("Users/" + UID + "/puan").setValue(9999);
        tikla(R.id.buttonLevelAtla);
        dialogButonu(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Yeterli puanın olmadığı için seviye atlayamazsın", toast());
        assertEquals(2, BarnFragment.user.seviye);
        assertEquals(100, BarnFragment.user.exp, 0);
    }

    /**
     * Each rewarded video adds 50 points; two in a row both pay: 12000 → 12050 → 12100.
     */
    @Test
    public void ekstraSutOdulluVideoIleGelir() {
        baslat();
        tikla(R.id.buttonEkstraSutTopla);
        assertEquals(12050, BarnFragment.user.puan);
        tikla(R.id.buttonEkstraSutTopla);
        assertEquals(12100, BarnFragment.user.puan);
    }

    /**
     * The first collection with the baseline user raises the level dialog; after resetting points
     * and wait, a second collection leaves the latest dialog not showing.
     */
    @Test
    public void gecisReklamiVeSeviyeDialogu() {
        baslat();
        tikla(R.id.buttonSutTopla);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Seviye Yükseldi!", shadowOf(dialog).getTitle());
        dialog.dismiss();
        ref("Users/" + UID + "/puan").setValue(12000);
        ref("Users/" + UID + "/sonButonTiklama").setValue(0);
        tikla(R.id.buttonSutTopla);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void puanGonder() throws Exception {
        baslat();
        sayfa(R.id.navigationPuan);
        gir(R.id.editPuanGonder, "10000");
        tikla(R.id.buttonPuanGonder);
        // Sending 10000 of 12000 leaves 2000 and raises toplamPuan from 50000 to 60000.
        assertEquals(2000, oku("Users/" + UID + "/puan", Integer.class).intValue());
        assertEquals(60000, oku("ServerInfos/toplamPuan", Integer.class).intValue());
        // Waits real time, then drains the main looper before the AllPoints entry is read.
        Thread.sleep(1500);
        bekle();
        AllPoints allPoints = oku("AllPoints/" + UID, AllPoints.class);
        assertEquals("inekci", allPoints.kulAdi);
        assertEquals(10000, allPoints.gonderdigiPuan);
        // Expected shares equal sent points over toplamPuan times 1000, truncated: 10000/60000 ×
        // 1000 = 166.7 → 166; later 20000/70000 × 1000 = 285.7 → 285.
        assertEquals(166, (int) allPoints.payinaDusenPara);
        assertTrue(oku("Users/" + UID + "/puanGonderdiMi", Boolean.class));

        ref("Users/" + UID + "/puan").setValue(10000);
        Fragment puanSayfasi = main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        // Detaching and reattaching rebuilds the page's view, so the second send starts from a
        // fresh form.
        main.getSupportFragmentManager().beginTransaction().detach(puanSayfasi).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(puanSayfasi).commitNow();
        gir(R.id.editPuanGonder, "10000");
        tikla(R.id.buttonPuanGonder);
        // Leaves the page right after clicking; the send must still complete.
        sayfa(R.id.navigationAhir);
        Thread.sleep(1500);
        bekle();
        assertEquals(0, oku("Users/" + UID + "/puan", Integer.class).intValue());
        // The second send adds to the same entry: 10000 + 10000 = 20000, toplamPuan 70000.
        assertEquals(70000, oku("ServerInfos/toplamPuan", Integer.class).intValue());
        allPoints = oku("AllPoints/" + UID, AllPoints.class);
        assertEquals(20000, allPoints.gonderdigiPuan);
        assertEquals(285, (int) allPoints.payinaDusenPara);
    }

    /**
     * Level 1 is refused outright; at level 2, 9999 (under 10000) and 12001 (over the 12000 held)
     * get the same toast.
     */
    @Test
    public void puanGondermeRetleri() {
        user.seviye = 1;
        baslat();
        sayfa(R.id.navigationPuan);
        gir(R.id.editPuanGonder, "10000");
        tikla(R.id.buttonPuanGonder);
        assertEquals("2. seviye olmadan puan gönderemezsiniz.", toast());
        ref("Users/" + UID + "/seviye").setValue(2);
        for (String miktar : new String[]{"9999", "12001"}) {
            gir(R.id.editPuanGonder, miktar);
            tikla(R.id.buttonPuanGonder);
            assertEquals("10000 puandan az ve puanınızdan yüksek gönderim yapamazsınız.", toast());
        }
        assertEquals(12000, oku("Users/" + UID + "/puan", Integer.class).intValue());
        // No refused attempt may create any AllPoints entry.
        assertNull(oku("AllPoints", Map.class));
    }

    @Test
    public void puanListesiVeKendiPayi() {
        user.puanGonderdiMi = true;
        ref("AllPoints/" + UID).setValue(new AllPoints("inekci", 10000, 0));
        baslat();
        sayfa(R.id.navigationPuan);
        // Opening the page recomputes the stored share from 0 to 200.
        assertEquals(200, oku("AllPoints/" + UID + "/payinaDusenPara", Integer.class).intValue());
        // An entry added while the page is open shows up as the list's second row.
        ref("AllPoints/baska").setValue(new AllPoints("ayse", 20000, 400));
        ListView liste = (ListView) main.findViewById(R.id.listPuanlar);
        assertEquals("Nick: inekci Tahmini Kazanç: 200", liste.getAdapter().getItem(0));
        assertEquals("Nick: ayse Tahmini Kazanç: 400", liste.getAdapter().getItem(1));
    }

    @Test
    public void paraCekme() {
        ref("WithdrawRequests/" + UID).push().setValue(new WithdrawRequest("Ödendi", 30));
        baslat();
        sayfa(R.id.navigationOdeme);
        assertEquals("Bakiye: 25 TL", yazi(R.id.textBakiye));
        // The payment page's amount field has the id editPuanGonder.
        gir(R.id.editPuanGonder, "20");
        tikla(R.id.buttonParaCekme);
        assertEquals(5, oku("Users/" + UID + "/bakiye", Integer.class).intValue());
        ListView liste = (ListView) main.findViewById(R.id.listWithdrawRequest);
        assertEquals("Miktar: 30 TL  Durum: Ödendi", liste.getAdapter().getItem(0));
        // The earlier paid request lists first, then the new 20 TL one as Beklemede; balance drops
        // 25 → 5.
        assertEquals("Miktar: 20 TL  Durum: Beklemede", liste.getAdapter().getItem(1));
    }

    @Test
    public void paraCekmeRetleri() {
        baslat();
        sayfa(R.id.navigationOdeme);
        // Each amount pairs with the toast at the same index: empty, 19, 26 and 40000 against a 25
        // TL balance.
        String[] miktarlar = {"", "19", "26", "40000"};
        String[] uyarilar = {"Bakiyenizden fazla para çekemezsiniz.", "20 TL'den az çekim yapamazsınız.", "20 TL'den az çekim yapamazsınız.", "20 TL'den az çekim yapamazsınız."};
        for (int i = 0; i < miktarlar.length; i++) {
            gir(R.id.editPuanGonder, miktarlar[i]);
            tikla(R.id.buttonParaCekme);
            assertEquals(uyarilar[i], toast());
        }
        // 19 is under 20 and equal to the new balance, yet gets the balance toast; balance stays
        // 19 and no request is written.
        ref("Users/" + UID + "/bakiye").setValue(19);
        gir(R.id.editPuanGonder, "19");
        tikla(R.id.buttonParaCekme);
        assertEquals("Bakiyenizden fazla para çekemezsiniz.", toast());
        assertEquals(19, BarnFragment.user.bakiye);
        assertNull(oku("WithdrawRequests", Map.class));
    }

    @Test
    public void profilBankaBilgileri() {
        baslat();
        sayfa(R.id.navigationProfil);
        assertEquals("inekci", yazi(R.id.textProfileUsername));
        assertEquals(FirebaseAuth.getInstance().getCurrentUser().getEmail(), yazi(R.id.textProfileMail));
        // With only the name filled, saving is refused.
        gir(R.id.editProfileAdSoyad, "Ayşe Yılmaz");
        tikla(R.id.buttonBankaBilgileri);
        assertEquals("Ad Soyad veya IBAN boş olamaz.", toast());
        gir(R.id.editProfileIBAN, "TR000000000000000000000001");
        View buton = main.findViewById(R.id.buttonBankaBilgileri);
        // Clicks, then switches page at once; the save still completes, toasts and leaves the old
        // button unclickable.
        buton.performClick();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigationAhir);
        main.getSupportFragmentManager().executePendingTransactions();
        bekle();
        assertEquals("Banka Bilgileriniz Başarıyla Kayıt Edildi.", toast());
        assertEquals("TR000000000000000000000001", oku("BankInfos/" + UID, BankInfos.class).iban);
        assertFalse(buton.isClickable());

        // A fresh profile page shows the saved state, and saving again is refused.
        sayfa(R.id.navigationProfil);
        assertEquals("Banka Bilgileri Kayıtlı", yazi(R.id.buttonBankaBilgileri));
        tikla(R.id.buttonBankaBilgileri);
        assertEquals("Banka Bilgilerinizi Daha Önce Girmişsiniz.", toast());
    }

    @Test
    public void yardimSorulariVeCevaplari() {
        baslat();
        shadowOf(main).clickMenuItem(0);
        bekle();
        ListView liste = (ListView) main.findViewById(R.id.listHelp);
        assertEquals(15, liste.getAdapter().getCount());
        for (int i = 0; i < 15; i++) {
            // Each help row is a map with "First Line" for the question and "Second Line" for the
            // answer.
            Map<?, ?> satir = (Map<?, ?>) liste.getAdapter().getItem(i);
            if (satir.get("First Line").equals("Cash Cow nedir?")) {
                assertTrue(((String) satir.get("Second Line")).startsWith("Cash Cow hiç bir yatırım"));
            }
        }
    }
}

/*
 * Fills a ListView with question-and-answer help entries as two-line rows. The entries are built
 * as a map of question to answer, then copied into a list of per-row maps that a SimpleAdapter
 * binds to two text views in the list_item layout. Nothing is loaded from outside the fragment, so
 * the help content changes only when these strings change.
 */
package com.bratenix.cashcow;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HelpFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_help, container,false);
        ListView listview = view.findViewById(R.id.listHelp);

        // Keys are the questions and values the answers. HashMap does not keep insertion order, so
        // the rows appear in hash order rather than the order written here. Putting a question
        // that is already present replaces the earlier answer, so each question appears only once.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("Cash Cow nedir?","Cash Cow hiç bir yatırım yapmaksızın kullanıcıların para kazanabileceği bir oyundur. Kullanıcılardan her hangi bir ödeme istemez.");
        hashMap.put("Kaç saatte bir süt toplayabilirim?","İlk sütünüzü topladıktan sonra her 4 saatte bir süt toplayabilirsiniz.");
        hashMap.put("Puan ne işe yarıyor?","Puanlar kasadaki paradan payınıza düşen parayı belirler. Ne kadar çok puanınız varsa pastadan o kadar büyük dilim alırsınız.");
        hashMap.put("Oyuna girmezsem ineğim ölür mü?", "24 saat boyunca süt toplamayan üyelerin ineği ölür ve puanları 0'lanır. İneğiniz oyuna giriş yaptığınız zaman otomatik olarak canlanır ama puanlarınız sıfırlanmış olur.");
        hashMap.put("Daha çok kazanmak için ne yapabilirim?", "Kasadaki para ne kadar yüksek olursa oyuncular o kadar fazla para kazanır. Daha çok kazanmak için süt toplamayı aksatma!");
        hashMap.put("Nasıl puan gönderebilirim?", "Puan göndermek için önce seviye atlayarak 2. seviye olmanız gerekiyor. Sonrasında 10000 puan'a ulaşarak bunu sisteme gönderebilirsiniz.");
        hashMap.put("Nasıl ödeme alabilirim?", "Puanınız TL'ye çevrilip hesabınıza eklendikten sonra en az 20 TL olacak şekilde ödeme isteği göndererek çok kolay bir şekilde para çekebilirsiniz.");
        hashMap.put("Referans sistemi ne işe yarar?", "Oyuna en çok arkadaşını çağıran üyelerimize ödüller veriyoruz. Sizde arkadaşlarınıza kayıt olurken kendi adınızı yazdırarak referans sistemine katılalabilir, ödülleri alabilirsiniz.");
        hashMap.put("Ödeme bilgilerimi size nasıl ulaştıracağım?", "Profil sayfasından banka bilgilerinizi tarafımıza gönderebilirsiniz. Her üye sadece bir kez banka bilgilerini kaydedebilir. Lütfen doğru olduğuna emin olmadığınız bilgilerinizi girmeyin.");
        hashMap.put("Birden fazla hesap açabilir miyim?", "Birden fazla hesap açmak kesinlikle yasaktır. Aynı mail, aynı banka bilgileri, aynı telelefon kullanmak direk olarak tüm hesaplarınız silinmesine yol açar.");
        hashMap.put("Oyun ne zaman sıfırlanır?", "Her ay başında gece yarısından itibaren bütün puanlar silinir. Seviyenize ve bakiyenize bir şey olmaz. Ay sonuna kadar puanlarınızı ya sisteme göndermelisiniz yada seviyenizi yükseltmelisiniz."  );
        hashMap.put("Seviye atlayınca ne oluyor?", "Seviye atladığınız zaman her süt topladığınızda daha fazla puan kazanırsınız.");
        hashMap.put("Sosyal medya hesabınız var mı?", "@ornekhesap adresinden instagram hesabımıza ulaşabilirsiniz.");
        hashMap.put("Seviye atlamanın önemi ne?", "Her seviye atladığınızda süt topladığınız zaman +10 puan fazla gelir. Örnek vermek gerekirse 1. seviyede süt topladığınızda 110, 2. seviyede 120, 3. seviyede 130 puan gelir. Buda sizin rakiplerinizden önde olmanızı sağlar.");
        hashMap.put("Size nasıl ulaşabilirim?", "iletisim@mail.example mail adresinizden istediğiniz zaman tarafımıza ulaşabilirsiniz.");

        // The adapter is built over this list before it is filled. SimpleAdapter reads from the
        // list it was given, so the rows added below are what it shows once setAdapter runs.
        List<HashMap<String, String>> aList = new ArrayList<>();
        // The key array and the id array match by position: "First Line" goes to text1 and "Second
        // Line" to text2. Each row map must use exactly these keys, or the matching view stays
        // empty.
        SimpleAdapter simpleAdapter = new SimpleAdapter(getContext(), aList, R.layout.list_item, new String[]{"First Line", "Second Line"},
                new int[]{R.id.text1, R.id.text2});
        // The raw Iterator yields untyped objects, which is why each element is cast to Map.Entry
        // and converted with toString().
        Iterator it = hashMap.entrySet().iterator();
        while (it.hasNext()) {
            // A fresh map per row is needed because the list keeps a reference to each one;
            // reusing one map would make every row show the last entry.
            HashMap<String, String> hm = new HashMap<>();
            Map.Entry pair = (Map.Entry) it.next();
            hm.put("First Line", pair.getKey().toString());
            hm.put("Second Line", pair.getValue().toString());
            aList.add(hm);
        }
        // Attached after the loop, so the list already holds all rows when the ListView first asks
        // the adapter for them.
        listview.setAdapter(simpleAdapter);

        return view;
    }
}

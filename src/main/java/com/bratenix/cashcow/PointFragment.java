/*
 * Lets a user submit points toward a shared pot and shows each submitter's estimated payout. The
 * ServerInfos listener keeps the serverInfos field current with the pot (kasadakiPara) and the
 * total submitted points (toplamPuan). AllPoints/<uid> holds this user's submitted total and
 * share, and the whole AllPoints node feeds the list. A share is pot / total points × the user's
 * submitted points, truncated to int. Submitting deducts the points and raises toplamPuan. One
 * second later it writes the user's AllPoints entry and sets puanGonderdiMi, relying on the
 * ServerInfos listener having refreshed serverInfos by then.
 */
package com.bratenix.cashcow;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class PointFragment extends Fragment {
    TextView textPuanPoint;
    EditText editPuanGonder;
    Button puanGonder;
    /**
     * The last amount entered; the delayed task reads it when it runs.
     */
    int gonderilenPuan;
    /**
     * The user's previously submitted total. Only the AllPoints/<uid> listener fills it, and only
     * when puanGonderdiMi is true; otherwise it stays 0.
     */
    int oncekiPuan;
    /**
     * Field initializers run when the fragment object is constructed, so a user must already be
     * signed in by then.
     */
    DatabaseReference read = FirebaseDatabase.getInstance().getReference().child("Users").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child("puan");
    /**
     * The latest ServerInfos snapshot; it stays null until the first onDataChange arrives.
     */
    ServerInfos serverInfos;
    DatabaseReference server = FirebaseDatabase.getInstance().getReference().child("ServerInfos");
    DatabaseReference puanhesap = FirebaseDatabase.getInstance().getReference().child("AllPoints").child(FirebaseAuth.getInstance().getUid());
    ListView listView;
    ArrayList<String> arrayList = new ArrayList<>();
    ArrayAdapter<String> arrayAdapter;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_point,container,false);
        textPuanPoint = view.findViewById(R.id.textPuan);
        editPuanGonder = view.findViewById(R.id.editPuanGonder);
        puanGonder = view.findViewById(R.id.buttonPuanGonder);
        textPuanPoint.setText("Puan: "+BarnFragment.user.puan);
        ValueEventListener valueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Every change to ServerInfos replaces this cached object, including the change
                // caused by the submit's own toplamPuan write.
                serverInfos = dataSnapshot.getValue(ServerInfos.class);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        };
        server.addValueEventListener(valueEventListener);
        // Only users who have submitted before load their previous entry; first-time submitters
        // keep oncekiPuan at 0.
        if(BarnFragment.user.puanGonderdiMi){
            ValueEventListener valueEventListener1 = new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                   AllPoints allPoints = dataSnapshot.getValue(AllPoints.class);
                   oncekiPuan = allPoints.gonderdigiPuan;
                   // Reads serverInfos, so the ServerInfos listener must have delivered first.
                   // Float math avoids integer division: with kasa 1000, toplam 50000 and
                   // gonderilen 10000, the share is (1000/50000)×10000 = 200, whereas int division
                   // would make 1000/50000 equal 0.
                   float kasa = serverInfos.kasadakiPara;
                   float toplam = serverInfos.toplamPuan;
                   float gonderilen = allPoints.gonderdigiPuan;
                   float pay = (kasa/toplam)*gonderilen;
                   // Stores the recomputed share, truncated to int, under this user's entry each
                   // time that entry changes.
                   puanhesap.child("payinaDusenPara").setValue((int)pay);
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {

                }
            };
            puanhesap.addValueEventListener(valueEventListener1);
        }

        puanGonder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input or a level below 2 is refused here, before parsing.
                if(editPuanGonder.getText().toString().equals("")||BarnFragment.user.seviye<2){
                    Toast.makeText(getContext(),"2. seviye olmadan puan gönderemezsiniz.",Toast.LENGTH_LONG).show();
                }else {
                    gonderilenPuan = Integer.parseInt(editPuanGonder.getText().toString());
                    // A valid amount is at least 10000 and no more than the cached puan. For
                    // example, a puan of 25000 with an input of 12000 leaves 13000.
                    if(BarnFragment.user.puan>=gonderilenPuan&&gonderilenPuan>=10000) {
                        // Stops further taps on this button in the current view, so one screen
                        // submits once.
                        puanGonder.setClickable(false);
                        Toast.makeText(getContext(), "Puan Gönderildi.", Toast.LENGTH_SHORT).show();
                        read.setValue(BarnFragment.user.puan-gonderilenPuan);
                        DatabaseReference toplam = FirebaseDatabase.getInstance().getReference().child("ServerInfos").child("toplamPuan");
                        // The new total is built from the cached serverInfos.toplamPuan plus the
                        // amount, so 50000 + 12000 writes 62000.
                        toplam.setValue(serverInfos.toplamPuan+gonderilenPuan);
                        final Handler handler = new Handler();
                        // Runs after a short delay so serverInfos holds the updated total
                        TimerTask timerTask = new TimerTask() {
                            @Override
                            public void run() {
                                // Timer runs its task on a background thread. The Handler was
                                // created in onClick on the main thread, so posting to it moves
                                // the Toast and database calls back onto the main thread.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        float kasa = serverInfos.kasadakiPara;
                                        float toplam = serverInfos.toplamPuan;
                                        // The stored total is previous submissions plus this one.
                                        // With oncekiPuan 10000, a new 12000, kasa 1000 and toplam
                                        // 62000, the share is 1000/62000 × 22000 ≈ 354.8, stored
                                        // as 354.
                                        float gonderilen = oncekiPuan + gonderilenPuan;
                                        float pay = (kasa/toplam)*gonderilen;
                                        Toast.makeText(v.getContext(),serverInfos.toplamPuan+"",Toast.LENGTH_SHORT).show();

                                        // setValue on this node replaces the whole AllPoints/<uid>
                                        // entry with the username, the cumulative points and the
                                        // truncated share.
                                        AllPoints allPoints = new AllPoints(BarnFragment.user.username, oncekiPuan + gonderilenPuan, (int)pay);
                                        FirebaseDatabase.getInstance().getReference("AllPoints").child(FirebaseAuth.getInstance().getUid()).setValue(allPoints);
                                        // Once this flag is true, later openings of this fragment
                                        // load the previous total into oncekiPuan through the
                                        // listener above.
                                        FirebaseDatabase.getInstance().getReference("Users").child(FirebaseAuth.getInstance().getUid()).child("puanGonderdiMi").setValue(true);
                                    }
                                });
                            }
                        };
                        Timer timer = new Timer();
                        // A one-shot run after 1000 ms, giving the toplamPuan write time to come
                        // back through the ServerInfos listener.
                        timer.schedule(timerTask, 1000);

                    }else{
                        Toast.makeText(getContext(), "10000 puandan az ve puanınızdan yüksek gönderim yapamazsınız." ,Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
        // Watches every user's AllPoints entry, not just the current user's, to build the
        // leaderboard-style list.
        final DatabaseReference hesapreference = FirebaseDatabase.getInstance().getReference().child("AllPoints");
        listView = view.findViewById(R.id.listPuanlar);
        arrayAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, arrayList);
        listView.setAdapter(arrayAdapter);
        hesapreference.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
                String kulAdi = dataSnapshot.getValue(AllPoints.class).getKulAdi();
                // Each entry becomes one line, for example "Nick: ali Tahmini Kazanç: 354", with
                // the share cast to int.
                String satir = "Nick: "+kulAdi+" Tahmini Kazanç: "+Integer.toString((int)dataSnapshot.getValue(AllPoints.class).getPayinaDusenPara());
                arrayList.add(satir);
                arrayAdapter.notifyDataSetChanged();
            }

            @Override
            public void onChildChanged(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {

            }

            @Override
            public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) {

            }

            @Override
            public void onChildMoved(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });


        return view;
    }
}

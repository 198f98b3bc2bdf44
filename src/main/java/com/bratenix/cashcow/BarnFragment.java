/*
 * Shows the signed-in user's record from the Realtime Database node Users/<uid> and lets the user
 * act on it. A value listener keeps the static user field, the balance, level and points labels,
 * and the exp bar in step with that node. Each button handler reads user and writes new values
 * back to child fields, and those writes fire the listener again. Collecting is gated by time
 * elapsed against MainActivity.serverInfos, levelling up trades 10000 puan for one seviye, and a
 * rewarded video adds 50 puan. The handlers need the listener to have delivered at least one
 * snapshot before they run.
 */
package com.bratenix.cashcow;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;

public class BarnFragment extends Fragment implements RewardedVideoAdListener {

    FirebaseDatabase database;
    DatabaseReference read;
    ProgressBar progressBarLevel;
    TextView txtBakiye, txtSeviye, txtPuan;
    Button levelAtla, sutTopla, ekstraSutTopla;
    /**
     * Static, so every instance shares one interstitial; onCreateView replaces it each time the
     * view is built.
     */
    private static InterstitialAd minterstitialAd;
    /**
     * Null until the first onDataChange. Each click handler and onRewarded dereference it, so a
     * click that arrives before the first snapshot has nothing to read.
     */
    public static User user;
    private RewardedVideoAd mRewardedVideoAd;

    DatabaseReference updateExp;
    /**
     * Durations in milliseconds: 4 h = 4*60*60*1000 = 14,400,000; 5 h = 18,000,000; 24 h =
     * 86,400,000. They are compared against differences of server timestamps.
     */
    final long dortSaat = 14400000;
    final long bessaat = 18000000;
    final long yirmiDortSaat = 86400000;

    /**
     * The references are resolved in the constructor, so a user must already be signed in when the
     * fragment is created; getCurrentUser() returns null otherwise and the getUid() call would
     * throw.
     */
    public BarnFragment() {

        database = FirebaseDatabase.getInstance();
        read = database.getReference().child("Users").child(FirebaseAuth.getInstance().getCurrentUser().getUid());
        updateExp = database.getReference("Users").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child("exp");

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_barn, container, false);

        txtBakiye = view.findViewById(R.id.textBakiye);
        txtSeviye = view.findViewById(R.id.textSeviye);
        txtPuan = view.findViewById(R.id.textPuan);
        ekstraSutTopla = view.findViewById(R.id.buttonEkstraSutTopla);
        sutTopla = view.findViewById(R.id.buttonSutTopla);
        levelAtla = view.findViewById(R.id.buttonLevelAtla);

        minterstitialAd = new InterstitialAd(getContext());
        progressBarLevel = view.findViewById(R.id.progressExp);

        minterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // Uses the request object shared from MainActivity, unlike the rewarded ad, which builds
        // its own request in loadRewardedVideoAd.
        minterstitialAd.loadAd(MainActivity.adRequest);

        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(getContext());
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        // This first load is paired with the reload in onRewardedVideoAdClosed, so a fresh ad is
        // requested after each viewing.
        loadRewardedVideoAd();

        ekstraSutTopla.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If no ad has finished loading, the click does nothing.
                if (mRewardedVideoAd.isLoaded()) {
                    mRewardedVideoAd.show();
                }
            }
        });

        levelAtla.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (user.exp >= 100) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setCancelable(false);
                    builder.setTitle("Level Yükselt");
                    builder.setMessage("Levelin arttığı zaman her topladığın sütten daha fazla puan almaya başlarsın.\n\n" +
                            "Para çekebilmek için en az 2 level olman gerektiğini unutma\n\n" +
                            "Level atlamak için 10000 puan vermen gerekiyor. Kabul ediyor musun?");
                    builder.setNegativeButton("İPTAL", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.setPositiveButton("EVET", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Points are checked only after confirmation. Then three separate
                            // writes reset exp, raise seviye and deduct the cost, all computed
                            // from the cached snapshot. Example: puan 12500, seviye 2 becomes puan
                            // 2500, seviye 3, exp 0.
                            if (user.puan >= 10000) {
                                updateExp.setValue(0);
                                database.getReference("Users").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child("seviye").setValue(user.seviye + 1);
                                database.getReference("Users").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child("puan").setValue(user.puan - 10000);
                                Toast.makeText(getContext(), "Level Atladın!", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getContext(), "Yeterli puanın olmadığı için seviye atlayamazsın", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    builder.show();

                } else {
                    Toast.makeText(getContext(), "Level atlayacak kadar expye sahip değilsin!", Toast.LENGTH_SHORT).show();
                }

            }
        });

        sutTopla.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // This check runs before the timing branches, so the interstitial and the level-up
                // dialog can appear even when no milk is collected. It fires only when puan is an
                // exact multiple of 100, e.g. 1200 shows it but 1210 does not.
                if (minterstitialAd.isLoaded()) {
                    if (user.puan % 100 == 0) {
                        openDialog();
                        minterstitialAd.show();
                    }
                }

                // A sonButonTiklama of 0 bypasses the 24-hour branch, so a record that has never
                // collected falls through to the 4-hour check instead.
                if (MainActivity.serverInfos.simdikiZaman - user.sonButonTiklama > yirmiDortSaat && user.sonButonTiklama != 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setCancelable(false);
                    builder.setTitle("İneğin Öldü.");
                    builder.setMessage("24 saatten uzun bir süredir süt toplamadığın için ineğin ilgisiz kaldı ve öldü. Canlandırmak için butona tıkla ve oyuna devam et.");
                    builder.setPositiveButton("TAMAM", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Storing now minus 5 hours puts the next click in the "more than 4 h,
                            // not more than 24 h" window (5 h), so collecting is available
                            // immediately after revival. The reset writes 0 to puan.
                            FirebaseDatabase.getInstance().getReference("Users").child(FirebaseAuth.getInstance().getUid()).child("sonButonTiklama").setValue(MainActivity.serverInfos.simdikiZaman - bessaat);
                            FirebaseDatabase.getInstance().getReference("Users").child(FirebaseAuth.getInstance().getUid()).child("puan").setValue(0);
                            Toast.makeText(getContext(), "İneğin canlandı. Hemen süt toplamaya başlayabilirsin!", Toast.LENGTH_LONG).show();
                        }
                    });
                    builder.show();


                } else if (MainActivity.serverInfos.simdikiZaman - user.sonButonTiklama > dortSaat) {


                    Toast.makeText(getContext(), "Süt toplandı!", Toast.LENGTH_LONG).show();
                    // ServerValue.TIMESTAMP makes the database record its own clock rather than
                    // the device's. That keeps it comparable with serverInfos.simdikiZaman in
                    // later checks.
                    database.getReference("Users").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child("sonButonTiklama").setValue(ServerValue.TIMESTAMP);
                    DatabaseReference updatePuan = database.getReference("Users").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child("puan");

                    // Level n earns 100 + 10n puan and a shrinking fractional exp gain, from 2 at
                    // level 1 to 0.1 at level 9. Example: level 3, puan 500, exp 10 becomes 630
                    // and 11.4. A seviye outside 1..9 still gets the timestamp update but no puan
                    // or exp change.
                    if (user.seviye == 1) {
                        updatePuan.setValue(user.puan + 110);
                        updateExp.setValue(user.exp + 2);
                    } else if (user.seviye == 2) {
                        updatePuan.setValue(user.puan + 120);
                        updateExp.setValue(user.exp + 1.7);
                    } else if (user.seviye == 3) {
                        updatePuan.setValue(user.puan + 130);
                        updateExp.setValue(user.exp + 1.4);
                    } else if (user.seviye == 4) {
                        updatePuan.setValue(user.puan + 140);
                        updateExp.setValue(user.exp + 1.1);
                    } else if (user.seviye == 5) {
                        updatePuan.setValue(user.puan + 150);
                        updateExp.setValue(user.exp + 0.8);
                    } else if (user.seviye == 6) {
                        updatePuan.setValue(user.puan + 160);
                        updateExp.setValue(user.exp + 0.6);
                    } else if (user.seviye == 7) {
                        updatePuan.setValue(user.puan + 170);
                        updateExp.setValue(user.exp + 0.4);
                    } else if (user.seviye == 8) {
                        updatePuan.setValue(user.puan + 180);
                        updateExp.setValue(user.exp + 0.2);
                    } else if (user.seviye == 9) {
                        updatePuan.setValue(user.puan + 190);
                        updateExp.setValue(user.exp + 0.1);
                    }


                } else {
                    // Disables this view instance's button and relabels it. Nothing in this class
                    // turns it back on, so the user only gets another try once the view is
                    // rebuilt.
                    sutTopla.setClickable(false);
                    sutTopla.setText("Henüz Süt Birikmemiş");
                    Toast.makeText(getContext(), "Unutma ineğini her 4 saatte bir kez sağabilirsin.", Toast.LENGTH_LONG).show();
                }

            }
        });

        // All callbacks are empty. The interstitial is loaded only in onCreateView, so after one
        // showing no new ad is requested until the view is built again.
        minterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdFailedToLoad(int i) {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdOpened() {

            }


        });

        // Fires once on attach and again after every change under Users/<uid>, including the
        // writes made by the handlers above. Each time, user is replaced with the new snapshot and
        // the labels are refreshed.
        ValueEventListener valueListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                user = dataSnapshot.getValue(User.class);
                txtBakiye.setText("Bakiye: " + user.bakiye + " TL");
                txtSeviye.setText("Seviye: " + user.seviye);
                txtPuan.setText("Puan: " + user.puan);

                // The cast truncates fractional exp, e.g. 45.9 shows as 45.
                progressBarLevel.setProgress((int) user.exp);

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        };

        read.addValueEventListener(valueListener);

        return view;
    }


    /**
     * Builds a new request on each load. The same ad unit is reused by both the initial load and
     * the reload after closing.
     */
    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new AdRequest.Builder().build());
    }

    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        loadRewardedVideoAd();
    }


    @Override
    public void onRewarded(RewardItem rewardItem) {
        // The new total is the cached puan plus 50, e.g. 1200 becomes 1250, written over whatever
        // the node currently holds.
        database.getReference("Users").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child("puan").setValue(user.puan+50);
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        Toast.makeText(getContext(), "Ödüllü videoyu kapattığın için puan alamadın!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }


    /**
     * Shows ExampleDialog under a fixed tag through getFragmentManager(). It is called from the
     * collect handler just before the interstitial is shown.
     */
    public void openDialog() {
        ExampleDialog exampleDialog = new ExampleDialog();
        exampleDialog.show(getFragmentManager(), "exampledialog");
    }

}

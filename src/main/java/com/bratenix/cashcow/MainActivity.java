/*
 * Hosts the app's pages: the bottom navigation bar swaps one fragment at a time into
 * fragmentContainer, and the options menu's item opens the help page. On creation it builds the
 * shared ad request, stamps ServerInfos with the server timestamp and keeps a listener copying
 * that node into the static serverInfos, which other classes read. onDestroy removes the listener,
 * so serverInfos then keeps its last value.
 */
package com.bratenix.cashcow;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.gms.ads.AdRequest;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;

public class MainActivity extends AppCompatActivity {

    /**
     * Static so other classes reach them without the activity; null until onCreate runs, and
     * serverInfos until the first data callback.
     */
    public static AdRequest adRequest;
    public static ServerInfos serverInfos;
    private DatabaseReference server;
    private ValueEventListener serverListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        adRequest = new AdRequest.Builder().build();
        server = FirebaseDatabase.getInstance().getReference("ServerInfos");
        // Written before the listener is added, so its snapshots carry the stamped simdikiZaman.
        server.child("simdikiZaman").setValue(ServerValue.TIMESTAMP);
        // The returned listener is kept only so onDestroy can remove this exact registration.
        serverListener = server.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                serverInfos = dataSnapshot.getValue(ServerInfos.class);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                if (item.getItemId() == R.id.navigationPuan) {
                    sayfaAc(new PointFragment());
                } else if (item.getItemId() == R.id.navigationOdeme) {
                    sayfaAc(new PaymentFragment());
                } else if (item.getItemId() == R.id.navigationProfil) {
                    sayfaAc(new ProfileFragment());
                } else {
                    // navigationAhir, and any id not matched above, opens the barn page.
                    sayfaAc(new BarnFragment());
                }
                return true;
            }
        });
        // Only on first creation; on recreation the fragment manager restores the page that was
        // showing.
        if (savedInstanceState == null) {
            sayfaAc(new BarnFragment());
        }
    }

    @Override
    protected void onDestroy() {
        server.removeEventListener(serverListener);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add("?").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        sayfaAc(new HelpFragment());
        return true;
    }

    private void sayfaAc(Fragment fragment) {
        // replace drops the fragment the container held; commit runs later on the main thread, not
        // at once.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, fragment).commit();
    }
}

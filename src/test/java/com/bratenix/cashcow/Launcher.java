package com.bratenix.cashcow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

// The app's start here, with Robolectric as its host: it does the server's part (one user and the
// ServerInfos node in the database replacement), starts the manifest's launcher activity, presses
// Done and prints what MainActivity's Ahır page shows. Run: mvn -q test -Dtest=Launcher
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void basla() throws Exception {
        User user = new User();
        user.username = "inekci";
        user.puan = 12000;
        user.seviye = 2;
        user.exp = 40;
        user.bakiye = 25;
        // Seeded before the launch with the values CashCowTest uses, so the first reads of both
        // nodes find data.
        DatabaseReference database = FirebaseDatabase.getInstance().getReference();
        database.child("Users").child(FirebaseAuth.getInstance().getUid()).setValue(user);
        database.child("ServerInfos").setValue(new ServerInfos(0, 1000, 50000));

        Context context = RuntimeEnvironment.getApplication();
        // The launcher activity named in the manifest, so this follows any change there; if there
        // is none this is null and the next line fails.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity intro = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        // Done starts MainActivity, whose intent is taken as the next started activity.
        intro.findViewById(com.github.paolorotolo.appintro.R.id.done).performClick();
        Activity main = Robolectric.buildActivity(MainActivity.class, shadowOf(intro).getNextStartedActivity()).setup().get();

        for (int id : new int[]{R.id.textBakiye, R.id.textSeviye, R.id.textPuan}) {
            System.out.println(((TextView) main.findViewById(id)).getText());
        }
        System.out.println("Exp: " + ((ProgressBar) main.findViewById(R.id.progressExp)).getProgress() + "/100");
    }
}

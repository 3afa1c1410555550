/*
 * Start screen with three taps: one opens the calculator, one opens the help screen, and one hands
 * the privacy link held in Globals to whatever app can view it.
 */
package ixtevio.callerid.location.gps.voicecalculator.splashexit.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import ixtevio.callerid.location.gps.voicecalculator.Activity.ActivityCalculator;
import ixtevio.callerid.location.gps.voicecalculator.Activity.ActivityHelp;
import ixtevio.callerid.location.gps.voicecalculator.R;
import ixtevio.callerid.location.gps.voicecalculator.splashexit.global.Globals;

/**
 * Start screen shown after the launch screen's Skip: opens the calculator, the help screen or the
 * privacy policy.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // The views come from activity_splash. Each listener starts its screen on top of this one,
        // which stays on the back stack.
        findViewById(R.id.btnStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SplashActivity.this, ActivityCalculator.class));
            }
        });
        findViewById(R.id.btnHelp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SplashActivity.this, ActivityHelp.class));
            }
        });
        findViewById(R.id.tvPrivacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Globals.privacyPolicy is filled by AppListJSONParser from the "privacy_link"
                    // of a splash answer, so it holds whatever splash list was last parsed.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Globals.privacyPolicy)));
                } catch (ActivityNotFoundException e) {
                    // When no installed app can handle the view intent, startActivity throws
                    // ActivityNotFoundException; catching it shows a toast instead of ending the
                    // activity.
                    Toast.makeText(SplashActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}

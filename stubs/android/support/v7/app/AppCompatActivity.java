package android.support.v7.app;

import android.app.Activity;

/**
 * Stand-in for the support library's AppCompatActivity, which is served only as an AAR. Everything
 * the app calls on it is the framework Activity's own.
 */
public class AppCompatActivity extends Activity {
}

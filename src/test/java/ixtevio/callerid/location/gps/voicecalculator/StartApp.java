/*
 * Drives one launch end to end: it starts the list server, starts the manifest's launcher
 * activity, and pumps the main looper until Globals holds both a splash and an exit list. It then
 * walks the window's view tree depth first and prints each visible, non-empty text in layout order
 * under the activity's simple class name. This gives a readable view of what the first screen
 * shows with the served files.
 */
package ixtevio.callerid.location.gps.voicecalculator;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import ixtevio.callerid.location.gps.voicecalculator.splashexit.Launch;
import ixtevio.callerid.location.gps.voicecalculator.splashexit.global.Globals;

/**
 * Starts the app under Robolectric as Android would, with the app-list server of stubs/ running,
 * and prints the texts the launch screen shows. Run by name: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Launch.startServer();
        final Activity activity = Launch.launcherActivity();
        Launch.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both lists must be non-empty before printing; otherwise the walk could run
                // before the downloads answer and print an empty screen.
                return Globals.splashAppLists.size() > 0 && Globals.exitAppLists.size() > 0;
            }
        });
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        print(activity.getWindow().getDecorView());
    }

    private void print(View view) {
        // A TextView is printed and never descended into. Children of a hidden ViewGroup are still
        // visited, but isShown is false for them, so nothing under a hidden block prints.
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

/*
 * Shared start-up steps for the Robolectric tests. startServer brings the list server up once per
 * JVM. launcherActivity boots whatever activity the manifest marks as launcher. waitUntil pumps
 * the main looper so answers posted from download threads get to run. Tests call startServer
 * before launching, so the app's first download finds something listening.
 */
package ixtevio.callerid.location.gps.voicecalculator.splashexit;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.BindException;
import java.util.concurrent.Callable;

import applistserver.AppListServer;
import ixtevio.callerid.location.gps.voicecalculator.splashexit.global.Globals;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android would, with the app-list server of stubs/ answering on this machine.
 */
public class Launch {

    public static void startServer() throws IOException {
        try {
            // The host and port come from Globals.strServer, the same URL the app downloads its
            // lists from, so both sides always agree.
            AppListServer.start(Globals.strServer);
        } catch (BindException e) {
            // Already answering from an earlier test of this run.
        }
    }

    /**
     * The system keeps its last connectivity broadcast sticky, so a receiver hears it as soon as
     * it registers; then the manifest's launcher activity is started.
     */
    public static Activity launcherActivity() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // If the manifest declares no launcher activity for this package, resolveActivity gives
        // null and this line throws NullPointerException.
        String name = app.getPackageManager().resolveActivity(main, 0).activityInfo.name;
        // setup runs create, start, postCreate, resume and visible in turn, so the layout is
        // inflated and shown before the activity is returned.
        return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), main).setup().get();
    }

    /**
     * Runs the main looper, where the app-list downloads answer, until the condition holds or ten
     * seconds have passed.
     */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        // The condition is checked before each pause, so a condition that already holds returns at
        // once. After 500 rounds of 20 ms the loop simply ends without throwing; the caller's own
        // assertions then report what never arrived.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(20);
            // idle runs the messages queued on the main looper. Sleeping alone would leave the
            // posted download answers waiting there.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}

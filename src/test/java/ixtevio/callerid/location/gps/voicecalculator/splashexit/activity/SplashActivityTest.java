/*
 * Follows the path from the launcher's skip link through SplashActivity to the calculator and help
 * screens. Each hop is checked by the component of the intent that a click starts. SplashActivity
 * is built from the very intent SkipActivity sent, so it runs with whatever that intent carried.
 * The ad and privacy checks read the log and the toast the app writes when a load fails or nothing
 * can open a link.
 */
package ixtevio.callerid.location.gps.voicecalculator.splashexit.activity;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import ixtevio.callerid.location.gps.voicecalculator.Activity.ActivityCalculator;
import ixtevio.callerid.location.gps.voicecalculator.Activity.ActivityHelp;
import ixtevio.callerid.location.gps.voicecalculator.R;
import ixtevio.callerid.location.gps.voicecalculator.splashexit.Launch;
import ixtevio.callerid.location.gps.voicecalculator.splashexit.global.Globals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * getNextStartedActivity takes the intent off the queue, so each call sees only the intent
     * from its own click.
     */
    private String clickedComponent(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void skipShowsTheStartScreenWhichOpensTheCalculatorAndHelp() throws Exception {
        Launch.startServer();
        SkipActivity skip = (SkipActivity) Launch.launcherActivity();
        skip.findViewById(R.id.tvSkip).performClick();
        Intent start = shadowOf(skip).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), start.getComponent().getClassName());

        // Built with the intent SkipActivity sent, so any extras on it reach SplashActivity.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, start).setup().get();
        assertEquals(ActivityCalculator.class.getName(), clickedComponent(splash, R.id.btnStart));
        assertEquals(ActivityHelp.class.getName(), clickedComponent(splash, R.id.btnHelp));
    }

    @Test
    public void helpBackIconReturnsAndAsksForThePublisherAd() {
        ActivityHelp help = Robolectric.buildActivity(ActivityHelp.class).setup().get();
        help.findViewById(R.id.iv_back).performClick();
        assertTrue(help.isFinishing());
        // Runs the ad answer posted to the main looper; before this idle, nothing has been logged
        // yet.
        shadowOf(Looper.getMainLooper()).idle();
        // The stand-in network has no ad to fill, which the publisher listener hears as a failure.
        assertEquals(" Ad failed to load, error code 3", ShadowLog.getLogsForTag("error").get(0).msg);
    }

    @Test
    public void privacyPolicyAsksAndroidToViewTheLinkOrToasts() {
        // The link the click is expected to open. Being static, it stays set for later tests in
        // the same JVM.
        Globals.privacyPolicy = "https://example.com/privacy";
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.tvPrivacy).performClick();
        Intent view = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/privacy", view.getDataString());

        // From here on, startActivity throws when nothing resolves the intent, and the app shows a
        // toast instead.
        shadowOf(splash.getApplication()).checkActivities(true);
        splash.findViewById(R.id.tvPrivacy).performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Checks SkipActivity, the launcher screen, against the files the local list server serves. It
 * covers the three grids filled from the splash answer, the exit list kept in Globals, links
 * opened as ACTION_VIEW intents, the saved answer shown offline, and the ad block hidden when the
 * answer is empty or missing. setUp resets the static Globals before each test because statics
 * outlive a test in the same JVM. A leftover exit list, for instance, would satisfy the wait in
 * launch before the new download lands.
 */
package ixtevio.callerid.location.gps.voicecalculator.splashexit.activity;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import ixtevio.callerid.location.gps.voicecalculator.R;
import ixtevio.callerid.location.gps.voicecalculator.splashexit.Launch;
import ixtevio.callerid.location.gps.voicecalculator.splashexit.global.Globals;
import ixtevio.callerid.location.gps.voicecalculator.splashexit.model.AppList;
import ixtevio.callerid.location.gps.voicecalculator.splashexit.onesignal.RegistrationIntentService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SkipActivityTest {
    /**
     * Prefix of every store link the tests expect: apps open a details page and the More link
     * opens a developer page.
     */
    private static final String STORE = "https://play.google.com/store/apps/";

    @Before
    public void setUp() throws Exception {
        Globals.splashAppLists = new ArrayList<>();
        Globals.exitAppLists = new ArrayList<>();
        // Points the splash download at the served splash.json. anEmptyOrFailedAnswerHidesTheAds
        // switches it to a missing file, so it is set again before every test.
        Globals.strURLSplashHalf = Globals.strServer + "splash.json";
        // Emptied so that a link left by an earlier test cannot satisfy an accountLink assertion.
        Globals.accountLink = "";
        Launch.startServer();
    }

    private SkipActivity launch() throws Exception {
        final SkipActivity activity = (SkipActivity) Launch.launcherActivity();
        Launch.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Ends once the exit list has arrived and either llads has hidden itself or the
                // third grid has children. Waiting on rvAppList1 alone would run the full ten
                // seconds whenever the answer is empty or failed, since that grid then never
                // fills.
                return Globals.exitAppLists.size() > 0 && (activity.findViewById(R.id.llads).getVisibility() == View.GONE
                        || ((ViewGroup) activity.findViewById(R.id.rvAppList1)).getChildCount() > 0);
            }
        });
        return activity;
    }

    /**
     * Joins each child's tvAppName with a trailing semicolon: three items give "A;B;C;", and an
     * empty grid gives "".
     */
    private String grid(SkipActivity activity, int id) {
        ViewGroup grid = (ViewGroup) activity.findViewById(id);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.append(((TextView) grid.getChildAt(i).findViewById(R.id.tvAppName)).getText()).append(';');
        }
        return names.toString();
    }

    /**
     * getNextStartedActivity takes the intent off the queue, so call this once per click. A click
     * that started nothing gives null, and getAction then throws NullPointerException.
     */
    private String clickedLink(SkipActivity activity, View view) {
        view.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    @Test
    public void onlineTheServerAppsFillTheThreeGrids() throws Exception {
        SkipActivity activity = launch();
        // The served splash list is spread over the grids. The first six names fill rvAppList, six
        // more go to rvAppList11 (its second child links to sampleapp8 below), and apps 13 to 15
        // fill rvAppList1.
        assertEquals("Sample App 1;Sample App 2;Sample App 3;Sample App 4;Sample App 5;Sample App 6;",
                grid(activity, R.id.rvAppList));
        assertEquals(6, ((ViewGroup) activity.findViewById(R.id.rvAppList11)).getChildCount());
        assertEquals("Sample App 13;Sample App 14;Sample App 15;", grid(activity, R.id.rvAppList1));
        assertEquals(3, Globals.exitAppLists.size());
        // The first launch also starts RegistrationIntentService, since no token flag is stored
        // yet; registeringStoresTheTokenSoItRunsOnce covers the stored case.
        assertEquals(RegistrationIntentService.class.getName(),
                shadowOf(activity.getApplication()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void appsAndMoreOpenTheirLinksOrToastWithoutAStore() throws Exception {
        SkipActivity activity = launch();
        // Child 1 of rvAppList11 is its second item, whose link is the details page of sampleapp8.
        assertEquals(STORE + "details?id=com.example.sampleapp8",
                clickedLink(activity, ((ViewGroup) activity.findViewById(R.id.rvAppList11)).getChildAt(1)));
        assertEquals(STORE + "developer?id=Example+Apps", clickedLink(activity, activity.findViewById(R.id.tvMore)));

        // With checkActivities(true), startActivity throws ActivityNotFoundException when no
        // activity resolves the intent. The app answers that with the toast asserted below.
        shadowOf(activity.getApplication()).checkActivities(true);
        ((ViewGroup) activity.findViewById(R.id.rvAppList1)).getChildAt(0).performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineTheAppsSavedFromTheLastAnswerShow() throws Exception {
        // This online launch saves the answer that the offline launch below has to read back.
        launch();
        // Drops the service the online launch started, so the final assertion sees only what the
        // offline launch does.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        // Emptied so the grids can only come from the saved answer, not from what the first launch
        // left in memory.
        Globals.splashAppLists = new ArrayList<>();
        Globals.accountLink = "";
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(ConnectivityManager.class);
        // A null active network is how the app is made to see no connection.
        shadowOf(manager).setActiveNetworkInfo(null);

        // No waitUntil here: offline nothing downloads, so the grids must already be filled when
        // setup returns.
        SkipActivity activity = (SkipActivity) Launch.launcherActivity();
        assertEquals(6, ((ViewGroup) activity.findViewById(R.id.rvAppList)).getChildCount());
        assertEquals("Sample App 13;Sample App 14;Sample App 15;", grid(activity, R.id.rvAppList1));
        // The account link is restored from the saved answer as well.
        assertEquals(STORE + "developer?id=Example+Apps", Globals.accountLink);
        // Offline, RegistrationIntentService is not started again.
        assertNull(shadowOf(activity.getApplication()).getNextStartedService());
    }

    @Test
    public void anEmptyOrFailedAnswerHidesTheAds() throws Exception {
        SkipActivity activity = launch();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llads).getVisibility());
        // An empty list handed straight to the callback hides llads with no download involved.
        activity.OnAppListReceived(new ArrayList<AppList>(), false);
        assertEquals(View.GONE, activity.findViewById(R.id.llads).getVisibility());

        // The server answers a file it lacks with 404 and no body, so this download fails.
        Globals.strURLSplashHalf = Globals.strServer + "missing.json";
        // Emptied so the second launch cannot reuse the list from the first. The exit list is
        // kept, so the wait in launch ends on llads being GONE.
        Globals.splashAppLists = new ArrayList<>();
        activity = launch();
        assertEquals(View.GONE, activity.findViewById(R.id.llads).getVisibility());
    }

    @Test
    public void registeringStoresTheTokenSoItRunsOnce() throws Exception {
        // Runs the service on this thread: create, then handleIntent calls onHandleIntent with no
        // queue.
        Robolectric.buildIntentService(RegistrationIntentService.class).create().handleIntent();
        // The service stores the token flag in preferences, which the launch then reads.
        assertTrue(Globals.getPrefBoolean(RuntimeEnvironment.getApplication(), "token"));
        SkipActivity activity = launch();
        // With the flag already set, the launch starts no registration service.
        assertNull(shadowOf(activity.getApplication()).getNextStartedService());
    }

    @Test
    public void backDoesNothing() throws Exception {
        SkipActivity activity = (SkipActivity) Launch.launcherActivity();
        // If onBackPressed called finish, isFinishing would turn true.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }
}

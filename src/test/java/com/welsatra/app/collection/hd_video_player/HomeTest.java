/*
 * Robolectric tests of the home screen, reached the way the app reaches it: home() sends the
 * launcher intent through the splash and builds Home_Activity from the intent the splash starts.
 * Before each test a MoreAppsServer serves stubs/apps.json, and its URL goes into the moreapps.url
 * system property; after each test the server is stopped. The more-apps grid on home and in the
 * exit dialog therefore loads over a real socket. For that reason await() both idles the looper
 * and sleeps in real time. tap() and assertGrid() turn clicks into the intents they start, so
 * tests can compare store URLs.
 */
package com.welsatra.app.collection.hd_video_player;

import static com.welsatra.app.collection.hd_video_player.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welsatra.app.collection.hd_video_player.activities.Home_Activity;
import com.welsatra.app.collection.hd_video_player.activities.MainActivity;
import com.welsatra.app.collection.hd_video_player.activities.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import stubs.MoreAppsServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Prefix of the store pages that the rate views and grid rows are expected to open; a package
     * name is appended to it.
     */
    private static final String STORE = "market://details?id=";
    private MoreAppsServer server;

    @Before
    public void serveApps() throws Exception {
        server = MoreAppsServer.start(0, new File("stubs/apps.json"));
        // The property must be set before home() builds the activity, because the grid reads its
        // source from here; the failing-request test overwrites it with a silent port.
        System.setProperty("moreapps.url", server.url());
    }

    @After
    public void stopServer() {
        // Runs even when a test fails, so the next test's server starts without the previous one
        // still running.
        server.stop();
    }

    /** Home as the app opens it: the launcher starts the splash, which starts home. */
    private Home_Activity home() {
        // Storage is granted first, because without it the splash asks for the permission and
        // never starts home (LaunchTest covers that path).
        grantStorage();
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        // 1600 ms of idling covers the splash delay, after which the splash has started
        // Home_Activity; nextStarted() then yields that intent.
        idle(1600);
        return Robolectric.buildActivity(Home_Activity.class, nextStarted()).setup().get();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Each round runs 50 ms of scheduled tasks and then sleeps 50 ms of real time, so socket
        // work can finish. The 200 rounds cap the wait at about 10 s; if the condition never
        // holds, the final assertion fails the test.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            idle(50);
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Taps the view, lets the jump animation end and returns the activity it started. */
    private static Intent tap(View view, long after) {
        view.performClick();
        // The caller chooses the wait: 1000 ms for views with a jump animation, 0 for grid rows.
        idle(after);
        return nextStarted();
    }

    /** Waits for the served grid and taps its first app: the store page of that app opens. */
    private static void assertGrid(RecyclerView list) throws InterruptedException {
        // The grid is ready only once its adapter is set and at least one row has been laid out,
        // so both conditions are polled.
        await(() -> list.getAdapter() != null && list.getChildCount() > 0);
        assertEquals(4, list.getAdapter().getItemCount()); // this app (id 108) is left out
        // The first row is expected to be the music player app, and its tap opens that store page
        // at once, so no wait is passed.
        assertEquals(STORE + "com.example.musicplayer", tap(list.getChildAt(0), 0).getDataString());
    }

    @Test
    public void startOpensTheLibraryAfterTheProgressDialog() {
        Home_Activity home = home();
        // Both start views are clicked on the same activity, so the second round also checks that
        // the first round's dialog was dismissed.
        for (int id : new int[]{R.id.start, R.id.i_start}) {
            home.findViewById(id).performClick();
            // At 1000 ms the progress dialog is showing and nothing has started yet; only after
            // another 1000 ms is MainActivity started and the dialog gone.
            idle(1000);
            assertTrue(home.progressDialog.isShowing());
            assertNull(nextStarted());
            idle(1000);
            assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
            assertFalse(home.progressDialog.isShowing());
        }
    }

    @Test
    public void startWithoutPermissionAsksForIt() {
        Home_Activity home = home();
        // Storage is denied after home() has already granted it, so only the click meets the
        // missing permission.
        shadowOf(app()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        home.findViewById(R.id.i_start).performClick();
        idle(1000);
        // The request is expected under code 1, with no progress dialog shown.
        assertEquals(1, shadowOf(home).getLastRequestedPermission().requestCode);
        assertFalse(home.progressDialog.isShowing());
    }

    @Test
    public void offlineStartToastsAndTheGoogleNativeAreaStaysShown() {
        // No active network is set before home() builds the activity, so home starts offline.
        shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Home_Activity home = home();
        home.findViewById(R.id.start).performClick();
        idle(2000);
        // The toast text is compared character for character.
        assertEquals("Please Connted Internet", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        assertEquals(View.VISIBLE, home.googleNativeLayout.getVisibility());
        assertEquals(View.VISIBLE, home.adsNativeLayout.getVisibility());
    }

    @Test
    public void rateAndMoreOpenTheStorePages() {
        Home_Activity home = home();
        String rate = STORE + home.getPackageName();
        String dev = "https://play.google.com/store/apps/developer?id=Example+Studio";
        // The ids and pages are parallel arrays: the two rate views open this app's store page,
        // and the two more views open the developer page.
        int[] ids = {R.id.rate, R.id.i_rate, R.id.more, R.id.i_more};
        String[] pages = {rate, rate, dev, dev};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(pages[i], tap(home.findViewById(ids[i]), 1000).getDataString());
        }
    }

    @Test
    public void moreAppsGridShowsTheServedAppsAndOpensTheirPages() throws Exception {
        Home_Activity home = home();
        assertGrid(home.findViewById(R.id.AdsList));
        assertEquals(View.VISIBLE, home.adsLayout.getVisibility());
    }

    @Test
    public void failingMoreAppsRequestHidesTheGrid() throws Exception {
        Home_Activity home;
        // A port that takes the request but never answers; closing it makes the request fail.
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            System.setProperty("moreapps.url", "http://127.0.0.1:" + silent.getLocalPort() + "/");
            home = home();
            home.adsLayout.setVisibility(View.VISIBLE); // the layout starts it hidden
        }
        // After the socket closes, the request fails, and the failure must hide the layout that
        // was forced visible above.
        await(() -> home.adsLayout.getVisibility() == View.GONE);
    }

    @Test
    public void nativeAdFallsBackToGoogleWhoseNoFillHidesBothLayouts() throws Exception {
        Home_Activity home = home();
        // The native area goes first and the Google area follows, so no native layout is left
        // showing.
        await(() -> home.adsNativeLayout.getVisibility() == View.GONE);
        assertEquals(View.GONE, home.googleNativeLayout.getVisibility());
    }

    @Test
    public void backShowsTheExitDialogWhoseRowsRateAndExit() throws Exception {
        Home_Activity home = home();
        // The first back press shows the exit dialog instead of finishing, and the dialog holds
        // its own more-apps grid.
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertGrid(dialog.findViewById(R.id.AdsList));
        // The dialog's native area is also expected to end up hidden.
        await(() -> dialog.findViewById(R.id.ads_native).getVisibility() == View.GONE);
        // The rate row opens this app's store page and dismisses the dialog.
        Intent rate = tap(dialog.findViewById(R.id.lout_rate_us), 1000);
        assertEquals(STORE + home.getPackageName(), rate.getDataString());
        assertFalse(dialog.isShowing());

        // A second back press builds a new dialog, so it is fetched again. Its exit row dismisses
        // the dialog and finishes home.
        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        tap(exit.findViewById(R.id.lout_exit), 1000);
        assertFalse(exit.isShowing());
        assertTrue(home.isFinishing());
    }
}

/*
 * Robolectric tests of the splash screen's ways out. With storage granted, it starts Home_Activity
 * once after its delay and finishes. After a denial it finishes and either stops there or opens
 * the app's details settings, depending on whether a permission rationale would still be shown.
 * Each test builds SplashActivity directly and reads the activity it started through
 * nextStarted().
 */
package com.welsatra.app.collection.hd_video_player;

import static com.welsatra.app.collection.hd_video_player.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.welsatra.app.collection.hd_video_player.activities.Home_Activity;
import com.welsatra.app.collection.hd_video_player.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * Both arrays are passed together as the permission result; their positions match, and each
     * permission is denied.
     */
    private final String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    private final int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};

    @Test
    public void launcherOpensHomeAfterTheSplashDelay() {
        grantStorage();
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // 1600 ms covers the splash delay; after it, Home_Activity has been started and the splash
        // is finishing.
        idle(1600);
        assertEquals(Home_Activity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void leavingAndComingBackWithinTheDelayOpensHomeOnce() {
        grantStorage();
        // Pausing and resuming before the delay ends must not schedule a second start, so exactly
        // one Home intent is expected and the next is null.
        Robolectric.buildActivity(SplashActivity.class).setup().pause().resume();
        idle(1600);
        assertEquals(Home_Activity.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(nextStarted());
    }

    @Test
    public void deniedPermissionClosesTheSplash() {
        // Storage is not granted here, so after the delay the splash asks for it under code 1001.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(1600);
        assertEquals(1001, shadowOf(splash).getLastRequestedPermission().requestCode);
        nextStarted(); // the system's permission dialog
        // A rationale flag on both permissions means the user has not chosen "don't ask again", so
        // the denial only finishes the splash and starts nothing.
        for (String permission : storage) {
            shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        splash.onRequestPermissionsResult(1001, storage, denied);
        assertTrue(splash.isFinishing());
        assertNull(nextStarted());
    }

    @Test
    public void denialWithDontAskAgainOpensTheAppSettings() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // No rationale flags are set here, unlike the test above, so the denial counts as final
        // and opens the details settings page for this package. No idling is needed because the
        // result is delivered directly.
        splash.onRequestPermissionsResult(1001, storage, denied);
        assertTrue(splash.isFinishing());
        Intent settings = nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app().getPackageName(), settings.getDataString());
    }
}

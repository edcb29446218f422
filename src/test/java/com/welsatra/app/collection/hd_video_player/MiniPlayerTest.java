/*
 * Robolectric tests of the floating mini player. A full VideoPlayerActivity playing a scanned
 * 60-second clip hands off to FloatingScreenService, whose window view is then dragged, tapped,
 * pinched, reopened and closed through dispatched touch events. VideoView gets a plain surface
 * shadow, so its real code runs against ShadowMediaPlayer. Each player or service needs
 * surfaceCreated() before its video can prepare. The overlay permission is set through
 * ShadowSettings before the hand-off; without it the player sends the user to the overlay settings
 * first.
 */
package com.welsatra.app.collection.hd_video_player;

import static android.view.MotionEvent.*;
import static com.welsatra.app.collection.hd_video_player.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.SurfaceHolder;
import android.view.WindowManager;
import android.widget.VideoView;

import com.welsatra.app.collection.hd_video_player.activities.VideoPlayerActivity;
import com.welsatra.app.collection.hd_video_player.service.FloatingScreenService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import app.media.VideoScanner;
import app.player.model.VideoInfo;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MiniPlayerTest.RealVideoView.class)
public class MiniPlayerTest {
    /** VideoView runs its own code, so its ShadowMediaPlayer prepares. */
    @Implements(VideoView.class)
    public static class RealVideoView extends ShadowSurfaceView {}

    @Rule public TemporaryFolder root = new TemporaryFolder();

    private static void surfaceCreated(VideoView view) {
        // The cast holds only because RealVideoView gives VideoView the surface shadow with its
        // fake holder.
        ShadowSurfaceView.FakeSurfaceHolder holder = (ShadowSurfaceView.FakeSurfaceHolder) view.getHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // A short idle lets the callbacks' prepare work run before the caller checks playback.
        idle(10);
    }

    private static VideoPlayerActivity player(Intent intent) {
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        surfaceCreated(player.videoView);
        return player;
    }

    /** Opens a video row's video and plays 1.5 s of it. */
    private VideoPlayerActivity playing() throws Exception {
        mediaStore(root.getRoot(), "Movies/clip.mp4");
        // The clip is taken as the scanner returns it, so the player gets the same VideoInfo a
        // library row would pass.
        VideoInfo video = new VideoScanner().loadVideos(app()).videos.get(0);
        // Registering a 60000 ms duration for the clip's data source lets the shadow player
        // prepare it and reach positions such as 1500.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.path), new ShadowMediaPlayer.MediaInfo(60000, 0));
        VideoPlayerActivity player = player(new Intent(app(), VideoPlayerActivity.class).putExtra("videoclass", video));
        // 1500 ms of playback, so the mini player must later report at least that position.
        idle(1500);
        return player;
    }

    private static FloatingScreenService miniPlayer() {
        Intent start = shadowOf(app()).getNextStartedService();
        // Takes the service intent the player started and runs create and then startCommand, with
        // flags 0 and start id 1.
        FloatingScreenService mini = Robolectric.buildService(FloatingScreenService.class, start).create().startCommand(0, 1).get();
        surfaceCreated(mini.videoView);
        return mini;
    }

    /** The window's layout as the window manager holds it. */
    private static WindowManager.LayoutParams window(FloatingScreenService mini) {
        // Read from the view root so each drag or pinch shows up in the returned y or width.
        return mini.floatingView.getViewRootImpl().mWindowAttributes;
    }

    /** One event on the window, a finger at (60, y) for each y. */
    private static void touch(FloatingScreenService mini, int action, float... ys) {
        int[] ids = new int[ys.length];
        PointerCoords[] at = new PointerCoords[ys.length];
        // Pointer ids run from 0 to n-1, and every finger sits at x 60, so only y changes between
        // events.
        for (int i = 0; i < ys.length; i++) {
            ids[i] = i;
            at[i] = new PointerCoords();
            at[i].x = 60;
            at[i].y = ys[i];
        }
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now; meta state, device, edge flags, source and flags
        // are 0, and both precisions are 1.
        mini.floatingView.dispatchTouchEvent(obtain(now, now, action, ys.length, ids, at, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void miniPlayerPlaysOnAndReopensTheFullPlayerWhereItGot() throws Exception {
        VideoPlayerActivity player = playing();
        ShadowSettings.setCanDrawOverlays(true);
        player.findViewById(R.id.mininum).performClick();
        // The full player finishes, while the service's view is attached and keeps playing from at
        // least the 1.5 s reached.
        assertTrue(player.isFinishing());
        FloatingScreenService mini = miniPlayer();
        assertNotNull(mini.floatingView.getParent());
        assertTrue(mini.videoView.isPlaying());
        assertTrue(mini.videoView.getCurrentPosition() >= 1500);

        // Two drags move the finger 30 px and 10 px, and the window's y is expected to end at
        // their sum, 40.
        touch(mini, ACTION_DOWN, 400);
        touch(mini, ACTION_MOVE, 430);
        touch(mini, ACTION_UP, 430);
        touch(mini, ACTION_DOWN, 400);
        touch(mini, ACTION_MOVE, 410);
        touch(mini, ACTION_UP, 410);
        assertEquals(40, window(mini).y);
        // A down and up at the same point, with no move, counts as a tap: after 400 ms the video
        // is paused and the floating icon is animating.
        touch(mini, ACTION_DOWN, 400);
        touch(mini, ACTION_UP, 400);
        idle(400);
        assertFalse(mini.videoView.isPlaying());
        assertNotNull(mini.floatingIcon.getAnimation());

        int reached = mini.videoView.getCurrentPosition();
        // Open detaches the view, stops the service and starts the full player, which must resume
        // within 50 ms of the position reached.
        mini.floatingView.findViewById(R.id.floating_open).performClick();
        assertNull(mini.floatingView.getParent());
        assertNotNull(shadowOf(app()).getNextStoppedService());
        VideoPlayerActivity full = player(nextStarted());
        assertEquals(reached, full.videoView.getCurrentPosition(), 50);
    }

    @Test
    public void pinchResizesWithinTheScreenAndCloseEndsTheMiniPlayer() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        // This time the mini player is reached through the player's menu item rather than its
        // button.
        playing().onMenuItemClick(new RoboMenuItem(R.id.option_miniscreen));
        FloatingScreenService mini = miniPlayer();
        int width = window(mini).width;
        // The finger spacing grows from 180 px to 270 px and then 500 px, which must widen the
        // window.
        touch(mini, ACTION_DOWN, 100);
        touch(mini, ACTION_POINTER_2_DOWN, 100, 280);
        touch(mini, ACTION_MOVE, 55, 325);
        touch(mini, ACTION_MOVE, 0, 500);
        int grown = window(mini).width;
        assertTrue(grown > width);
        // A spacing of 1000 px would exceed the screen, so the width must stay at the last
        // accepted size.
        touch(mini, ACTION_MOVE, -250, 750); // past the screen
        assertEquals(grown, window(mini).width);

        // Close detaches the view and stops the service itself; onDestroy must then shut down its
        // closeChecker.
        mini.floatingView.findViewById(R.id.floating_close).performClick();
        assertNull(mini.floatingView.getParent());
        assertTrue(shadowOf(mini).isStoppedBySelf());
        mini.onDestroy();
        assertTrue(mini.closeChecker.isShutdown());
    }

    @Test
    public void withoutOverlayPermissionTheSettingsOpenFirst() throws Exception {
        ShadowSettings.setCanDrawOverlays(false);
        VideoPlayerActivity player = playing();
        player.onMenuItemClick(new RoboMenuItem(R.id.option_miniscreen));
        // Without the permission, the player opens the overlay settings page for this package for
        // a result, instead of starting the service.
        Intent settings = shadowOf(player).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        assertEquals("package:" + app().getPackageName(), settings.getDataString());
        player.onActivityResult(5463, 0, null); // back without the permission
        // A result with the permission still missing starts no service.
        assertNull(shadowOf(app()).getNextStartedService());
        ShadowSettings.setCanDrawOverlays(true);
        // Returning from settings with the permission now granted starts the service and finishes
        // the player.
        shadowOf(player).receiveResult(settings, 0, null);
        assertNotNull(shadowOf(app()).getNextStartedService());
        assertTrue(player.isFinishing());
    }
}

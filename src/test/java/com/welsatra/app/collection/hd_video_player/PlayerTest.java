/*
 * Robolectric tests of VideoPlayerActivity over three scanned 60-second clips. listShown() fills
 * the library's static videos list and registers each clip's duration with ShadowMediaPlayer.
 * open() starts the player on one clip at a start position and creates its surface so the video
 * prepares. Helpers click views, dispatch single-point touches and open popup items by index, and
 * at() reads either the position or the seek a button requests. Together they cover the controls,
 * end-of-video rules, neighbouring clips, swipe gestures, orientation and the menu.
 */
package com.welsatra.app.collection.hd_video_player;

import static android.view.MotionEvent.*;
import static com.welsatra.app.collection.hd_video_player.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static app.library.adapters.VideoAdapter.videos;

import android.app.Dialog;
import android.content.Intent;
import android.media.AudioManager;
import android.preference.PreferenceManager;
import android.view.*;
import android.widget.*;

import com.welsatra.app.collection.hd_video_player.activities.VideoPlayerActivity;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

import app.library.adapters.VideoAdapter;
import app.media.VideoScanner;
import app.player.model.VideoInfo;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayerTest.RealVideoView.class)
public class PlayerTest {

    /** The framework's VideoView: it opens the video in a MediaPlayer. */
    @Implements(VideoView.class)
    public static class RealVideoView extends ShadowSurfaceView {
    }

    @Rule
    public TemporaryFolder root = new TemporaryFolder();
    /**
     * ctl drives lifecycle steps such as pause, resume and configuration change on the activity
     * held in a.
     */
    private ActivityController<VideoPlayerActivity> ctl;
    private VideoPlayerActivity a;

    @Before
    public void listShown() throws Exception {
        mediaStore(root.getRoot(), "M/a.mp4", "M/b.mp4", "M/c.mp4");
        // The adapter is built only for its effect on the static videos list the tests read; the
        // instance itself is discarded.
        new VideoAdapter(null, false, false, new VideoScanner().loadVideos(app()).videos);
        // Each clip is registered as 60000 ms, which is why the times below end at 01:00.
        for (VideoInfo v : videos) ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(v.path), new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    /** Opens the player as a row does; its new surface lets the video prepare. */
    private void open(int index, int position) {
        // videoposition is the start position in milliseconds.
        ctl = Robolectric.buildActivity(VideoPlayerActivity.class, new Intent(app(), VideoPlayerActivity.class)
                .putExtra("videoclass", videos.get(index)).putExtra("videoposition", position));
        a = ctl.setup().get();
        surface(true);
    }

    private void surface(boolean created) {
        SurfaceHolder h = a.videoView.getHolder();
        for (SurfaceHolder.Callback c : ((ShadowSurfaceView.FakeSurfaceHolder) h).getCallbacks()) {
            if (created) c.surfaceCreated(h); else c.surfaceDestroyed(h);
        }
        idle(1);
    }

    private View v(int id) {
        return a.findViewById(id);
    }

    private void click(int id) {
        v(id).performClick();
    }

    /** The seek a button asks of the player, or with 0 the position. */
    private int at(int button) {
        // idle(0) runs tasks already due, so the position or pending seek reflects the latest
        // click.
        idle(0);
        if (button == 0) return a.videoView.getCurrentPosition();
        click(button);
        return shadowOf(a.mediaPlayer).getPendingSeek();
    }

    private void touch(int x, int y, int... actions) {
        // Each event has down and event time 0, meta state 0, and the same point.
        for (int action : actions) a.dispatchTouchEvent(obtain(0, 0, action, x, y, 0));
    }

    /** Items: info, subtitle, mini screen, share, close. */
    private void menu(int item) {
        click(R.id.imageView_menu);
        ((ListView) shadowOf(app()).getLatestPopupWindow().getContentView()).performItemClick(null, item, 0);
    }

    @Test
    public void playback() {
        open(1, 5000);
        assertEquals("b.mp4", ((TextView) v(R.id.textView_Header)).getText());
        assertEquals("00:05 / 01:00", ((TextView) v(R.id.time_current)).getText());
        SeekBar bar = (SeekBar) v(R.id.controller_seekbar);
        // Progress 30 on a bar covering 60 s seeks to 30000 ms once tracking stops, so the bar
        // counts seconds.
        bar.setProgress(30);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals(30000, at(0));
        // Fast forward from 30000 asks for 40000, a step of 10 s.
        assertEquals(40000, at(R.id.fastforward));
        // Pausing opens a dialog whose close button must dismiss it.
        click(R.id.play);
        assertFalse(a.videoView.isPlaying());
        ShadowDialog.getLatestDialog().findViewById(R.id.close).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(R.id.play);
        assertTrue(a.videoView.isPlaying());
        idle(2000);
        int reached = at(0);
        // The surface is destroyed and recreated around pause and resume, and on resume the player
        // must seek back to the position reached.
        ctl.pause();
        surface(false);
        ctl.resume();
        surface(true);
        assertEquals(reached, shadowOf(a.mediaPlayer).getPendingSeek());
        // The subtitle controller must hold the same media player the activity now uses.
        assertSame(a.mediaPlayer, a.subtitleController.player);
        ctl.pause().stop().destroy();
        // Destroying the activity must remove the pending progress updates from the controller's
        // handler.
        assertFalse(a.controller.handler.hasCallbacks(a.controller.progressUpdater));
    }

    @Test
    public void endRules() {
        open(0, 55000);
        click(R.id.play);
        // From 55000, 10 s forward would be 65000, but the seek is capped at the 60000 duration;
        // fast backward then asks 50000.
        assertEquals(60000, at(R.id.fastforward));
        assertEquals(50000, at(R.id.fastbackward));
        at(R.id.play);
        // After 8.4 s the clip is near its end, and 1.5 s later it has wrapped to the start under
        // the default settings.
        idle(8400);
        assertTrue(at(0) > 58000);
        idle(1500);
        assertTrue(at(0) < 2000);
        // Fast backward near 0 asks for 0, never a negative position.
        assertEquals(0, at(R.id.fastbackward));
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putBoolean("isRepeatLooping", false)
                .putBoolean("isAutoPlay", false).commit();
        // A new activity is opened so the two turned-off preferences apply; with auto-play off it
        // starts paused.
        open(0, 0);
        assertFalse(a.videoView.isPlaying());
        click(R.id.play);
        touch(160, 235, ACTION_DOWN, ACTION_UP);
        // Running past the 60 s end with repeat off must leave the controller shown, and 3.5 s
        // later it is hidden.
        idle(60100);
        assertTrue(v(R.id.controller).isShown());
        idle(3500);
        assertFalse(v(R.id.controller).isShown());
    }

    @Test
    public void previousAndNext() {
        open(1, 0);
        // Both clicks come from the same activity on clip 1, so next starts clip 2 and previous
        // starts clip 0.
        click(R.id.next);
        assertEquals(videos.get(2).path, ((VideoInfo) nextStarted().getParcelableExtra("videoclass")).path);
        click(R.id.previous);
        assertEquals(videos.get(0).path, ((VideoInfo) nextStarted().getParcelableExtra("videoclass")).path);
    }

    @Test
    public void gestures() {
        open(1, 5000);
        touch(100, 200, ACTION_DOWN);
        // A 160 px drag to the right from 5 s lands near 32.5 s; the 27.5 s gain is shown as
        // "+27s".
        touch(260, 200, ACTION_MOVE);
        assertEquals(32500, at(0), 50);
        assertEquals("+27s", ((TextView) v(R.id.app_video_fastForward)).getText());
        touch(260, 200, ACTION_UP);
        // Lifting the finger hides the seek box.
        assertFalse(v(R.id.app_video_fastForward_box).isShown());
        touch(250, 300, ACTION_DOWN);
        // On the right side, a 118 px upward drag ends at volume 7, and a new 47 px upward drag
        // ends at 10.
        touch(250, 182, ACTION_MOVE);
        assertEquals(7, a.getSystemService(AudioManager.class).getStreamVolume(AudioManager.STREAM_MUSIC));
        touch(250, 300, ACTION_DOWN);
        touch(250, 253, ACTION_MOVE);
        assertEquals(10, a.getSystemService(AudioManager.class).getStreamVolume(AudioManager.STREAM_MUSIC));
        touch(50, 300, ACTION_DOWN);
        // On the left side, a 47 px upward drag sets window brightness to 0.7, and a 24 px
        // downward drag brings it to about 0.6.
        touch(50, 253, ACTION_MOVE);
        assertEquals(0.7f, a.getWindow().getAttributes().screenBrightness, 0.001f);
        touch(50, 300, ACTION_DOWN);
        touch(50, 324, ACTION_MOVE);
        assertEquals(0.6f, a.getWindow().getAttributes().screenBrightness, 0.005f);
        // A tap at the centre hides the title bar.
        touch(160, 235, ACTION_DOWN, ACTION_UP);
        assertFalse(v(R.id.titlebar).isShown());
    }

    @Test
    public void lockAndRotate() {
        open(0, 0);
        // The lock button and then the orientation button each set a requested orientation,
        // checked by value.
        click(R.id.imageView_lockorientation);
        assertEquals(4, a.getRequestedOrientation());
        click(R.id.imageView_orientation);
        assertEquals(0, a.getRequestedOrientation());
        // After switching to landscape and applying the configuration change, the orientation icon
        // must show the landscape drawable.
        RuntimeEnvironment.setQualifiers("+land");
        ctl.configurationChange();
        ImageView icon = (ImageView) v(R.id.imageView_orientation);
        assertEquals(R.drawable.orientation_land, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void menuItems() {
        open(1, 0);
        // Item 0 opens the info dialog, where the 60000 ms clip shows as "01:00" and cancel
        // dismisses it.
        menu(0);
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals("Duration: 01:00", ((TextView) info.findViewById(R.id.fragmentvideodescription_durationtextview)).getText());
        info.findViewById(R.id.buttoncancel).performClick();
        assertFalse(info.isShowing());
        // Item 3 starts a share chooser, and item 4 finishes the player.
        menu(3);
        assertEquals(Intent.ACTION_CHOOSER, nextStarted().getAction());
        menu(4);
        assertTrue(a.isFinishing());
    }
}

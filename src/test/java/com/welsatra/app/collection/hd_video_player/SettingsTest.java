/*
 * Robolectric tests checking that the settings screen saves each change in the default
 * SharedPreferences and shows it again once it has restarted itself, and that the video player
 * follows the stored auto-play, repeat and auto-hide flags. The first test opens settings from the
 * main menu, flips one control at a time, and after each change uses reopened to rebuild the
 * screen from the intent it started. The second test plays the media framework's part by hand: it
 * sets a duration on the VideoView shadow, fires its prepared and completion listeners, and
 * advances the main looper with idle.
 */
package com.welsatra.app.collection.hd_video_player;

import static com.welsatra.app.collection.hd_video_player.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.PopupMenu;

import com.welsatra.app.collection.hd_video_player.activities.MainActivity;
import com.welsatra.app.collection.hd_video_player.activities.SettingActivity;
import com.welsatra.app.collection.hd_video_player.activities.VideoPlayerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import app.player.model.VideoInfo;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Rule
    public TemporaryFolder root = new TemporaryFolder();

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app());
    }

    /** The settings screen again, as restartActivity starts it. */
    private SettingActivity reopened(SettingActivity old) {
        // The setting just changed must have made the screen finish itself and start a new one;
        // nextStarted takes that intent off the queue, so each call uses up exactly one started
        // intent.
        assertTrue(old.isFinishing());
        Intent again = nextStarted();
        assertEquals(SettingActivity.class.getName(), again.getComponent().getClassName());
        return Robolectric.buildActivity(SettingActivity.class, again).setup().get();
    }

    @Test
    public void changesAreStoredAndShownByTheReopenedScreen() throws Exception {
        mediaStore(root.getRoot());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Inflating the real options menu into a PopupMenu gives an actual MenuItem for
        // R.id.setting, so onMenuItemClick runs as it would when the user picks Settings.
        PopupMenu menu = new PopupMenu(main, main.findViewById(R.id.imageView_menu));
        menu.getMenuInflater().inflate(R.menu.mainactivity_options, menu.getMenu());
        main.onMenuItemClick(menu.getMenu().findItem(R.id.setting));
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class, nextStarted()).setup().get();
        // The defaults with no stored preferences are three switches and the nav theme box on, and
        // invert off.
        assertTrue(screen.autoHideSwitch.isChecked());
        assertTrue(screen.autoPlaySwitch.isChecked());
        assertTrue(screen.repeatSwitch.isChecked());
        assertTrue(screen.navThemeCheckBox.isChecked());
        assertFalse(screen.invertThemeCheckBox.isChecked());

        screen.autoPlaySwitch.performClick();
        // The fallback passed here is true, so false can only come from a value the click stored.
        assertFalse(prefs().getBoolean("isAutoPlay", true));
        screen = reopened(screen);
        assertFalse(screen.autoPlaySwitch.isChecked());
        // Repeat stays checked after the restart, so changing one setting leaves the others as
        // they were.
        assertTrue(screen.repeatSwitch.isChecked());

        screen.invertThemeCheckBox.performClick();
        screen = reopened(screen);
        assertTrue(screen.invertThemeCheckBox.isChecked());
        assertTrue(Color.red(screen.invertThemeCheckBox.getCurrentTextColor()) > 200); // light on dark

        screen.primaryColorButton.performClick();
        // The swatches are the first child of the dialog's content view, and index 7 picks the
        // eighth swatch; its colour is read from its ColorDrawable, so the test never hard-codes a
        // value.
        ViewGroup swatches = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        View pick = ((ViewGroup) swatches.getChildAt(0)).getChildAt(7);
        int colour = ((ColorDrawable) pick.getBackground()).getColor();
        pick.performClick();
        // The fallback is 0, so the assertion passes only if the click stored the swatch colour.
        assertEquals(colour, prefs().getInt("primarycolor", 0));
        screen = reopened(screen);
        // After the restart, the button's ShapeDrawable paint and the window's status bar both
        // carry the stored colour.
        assertEquals(colour, ((ShapeDrawable) screen.primaryColorButton.getBackground()).getPaint().getColor());
        assertEquals(colour, screen.getWindow().getStatusBarColor());
    }

    @Test
    public void playerObeysStoredAutoHideAutoplayAndRepeat() throws Exception {
        // commit writes all three flags as false before the player is built, so setup reads the
        // stored values.
        prefs().edit().putBoolean("isAutoPlay", false).putBoolean("isRepeatLooping", false)
                .putBoolean("isautoHide", false).commit();
        Intent open = new Intent(app(), VideoPlayerActivity.class)
                .putExtra("videoclass", new VideoInfo(1, "/videos/clip.mp4", "clip.mp4", "00:10", "2 KB", null, "mp4"));
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, open).setup().get();
        // Robolectric's VideoView stand-in: the test plays the media framework's part
        ShadowVideoView video = shadowOf(player.videoView);
        video.setDuration(10000);
        MediaPlayer media = new MediaPlayer();
        video.getOnPreparedListener().onPrepared(media);
        // With auto-play off, the prepared callback alone must not start playback.
        assertFalse(player.videoView.isPlaying());

        player.findViewById(R.id.play).performClick();
        assertTrue(player.videoView.isPlaying());
        player.videoView.seekTo(9500); // playback has reached the last second
        // Advances the looper clock by 500 ms, then checks the position the test sought to is
        // still reported.
        idle(500);
        assertEquals(9500, player.videoView.getCurrentPosition());

        video.getOnCompletionListener().onCompletion(media);
        // Runs 4000 ms of posted work after completion with repeat off; because auto-hide is off,
        // the controller's controls must still be showing afterwards.
        idle(4000);
        assertTrue(player.controller.controlsShown);
    }
}

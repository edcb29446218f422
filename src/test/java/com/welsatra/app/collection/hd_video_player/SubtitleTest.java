/*
 * Robolectric tests for loading a subtitle file into the player through its Subtitle dialog.
 * subtitleDialog builds a one-video MediaStore, opens the player on that video, makes its
 * VideoView prepare, and then picks the Subtitle menu entry. load answers the dialog's GET_CONTENT
 * request with a file in the temporary folder and taps Load. trackOf then searches the player's
 * media player tracks. An .srt file must become a timed-text track whose cues appear in
 * subtitleTextView. A .vtt file must become a subtitle track with that overlay hidden. Any other
 * extension is refused.
 */
package com.welsatra.app.collection.hd_video_player;

import static com.welsatra.app.collection.hd_video_player.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.TimedText;
import android.net.Uri;
import android.provider.Settings;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.welsatra.app.collection.hd_video_player.activities.VideoPlayerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

import app.media.VideoScanner;
import app.player.model.VideoInfo;

/**
 * Registers RealVideoView in place of Robolectric's VideoView shadow for every test in this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SubtitleTest.RealVideoView.class)
public class SubtitleTest {
    /** Lets VideoView run its own code, so its ShadowMediaPlayer prepares once the surface exists. */
    @Implements(VideoView.class)
    public static class RealVideoView extends ShadowSurfaceView {}

    @Rule public TemporaryFolder root = new TemporaryFolder();
    /**
     * Set by subtitleDialog; the load helper and every test read it afterwards.
     */
    private VideoPlayerActivity player;

    /** Opens the player as a video row does, prepares its video, then menu → Subtitle. */
    private Dialog subtitleDialog() throws Exception {
        mediaStore(root.getRoot(), "Movies/clip.mp4");
        VideoInfo video = new VideoScanner().loadVideos(app()).videos.get(0);
        // Registers a 60000 ms duration with zero preparation delay for the video's path, so
        // ShadowMediaPlayer has media info when VideoView sets that path as its data source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.path), new ShadowMediaPlayer.MediaInfo(60000, 0));
        Intent row = new Intent(app(), VideoPlayerActivity.class).putExtra("videoclass", video);
        player = Robolectric.buildActivity(VideoPlayerActivity.class, row).setup().get();
        // No real surface is ever created, so each registered callback is told surfaceCreated by
        // hand; that is when VideoView opens its media player. idle(100) then runs the preparation
        // it posts.
        ShadowSurfaceView.FakeSurfaceHolder holder = (ShadowSurfaceView.FakeSurfaceHolder) player.videoView.getHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        idle(100);
        // A bare RoboMenuItem carries only the id, which is all this call is given.
        player.onMenuItemClick(new RoboMenuItem(R.id.option_subtitle));
        return ShadowDialog.getLatestDialog();
    }

    /** Chooses the file as the file chooser answers, then taps Load. */
    private Dialog load(String name, String text) throws Exception {
        Dialog dialog = subtitleDialog();
        File file = root.newFile(name);
        Files.write(file.toPath(), text.getBytes());
        dialog.findViewById(R.id.buttonbrowse).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(player).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.intent.getAction());
        // The browse button must ask for any content with request code 10.
        assertEquals(10, chooser.requestCode);
        shadowOf(player).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertEquals(file.getPath(), ((TextView) dialog.findViewById(R.id.textviewsubtitlepath)).getText().toString());
        dialog.findViewById(R.id.buttonload).performClick();
        // Load closes the dialog even for a refused file, as the .ass test relies on.
        assertFalse(dialog.isShowing());
        return dialog;
    }

    private int trackOf(int type, String mime) {
        // Returns the index of the first track with both the given type and mime, or -1 when none
        // matches. It reads player.mediaPlayer, which is only available after preparation.
        MediaPlayer.TrackInfo[] tracks = player.mediaPlayer.getTrackInfo();
        for (int i = 0; i < tracks.length; i++) {
            if (tracks[i].getTrackType() == type && mime.equals(tracks[i].getFormat().getString("mime"))) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void srtFileIsAddedAsTimedTextAndItsCuesShow() throws Exception {
        load("clip.srt", "1\n00:00:00,000 --> 00:00:02,000\nHello there\n");
        // An .srt file goes in as a timed-text track with the SubRip mime type.
        assertTrue(trackOf(MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT, MediaPlayer.MEDIA_MIMETYPE_TEXT_SUBRIP) >= 0);
        assertEquals(View.VISIBLE, player.subtitleTextView.getVisibility());
        // The cue as the media framework hands it to the player's timed-text listener.
        MediaPlayer.OnTimedTextListener cues = ReflectionHelpers.getField(player.mediaPlayer, "mOnTimedTextListener");
        cues.onTimedText(player.mediaPlayer, new TimedText("Hello there", null));
        // Lets the player's posted work reach the text view before its text is read.
        idle(10);
        assertEquals("Hello there", player.subtitleTextView.getText().toString());
    }

    @Test
    public void vttFileIsAddedToTheVideoViewAndHidesTheOverlay() throws Exception {
        load("clip.vtt", "WEBVTT\n\n00:00.000 --> 00:02.000\nHello there\n");
        assertEquals(View.GONE, player.subtitleTextView.getVisibility());
        // The video view's media player reads the file on a thread of its own.
        for (int i = 0; i < 250 && trackOf(MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_SUBTITLE, "text/vtt") < 0; i++) {
            Thread.sleep(20);
            idle(10);
        }
        assertTrue(trackOf(MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_SUBTITLE, "text/vtt") >= 0);
    }

    @Test
    public void otherFilesAreRefusedAndTheOtherButtonsWork() throws Exception {
        load("clip.ass", "[Script Info]\n");
        assertEquals("Only srt/vtt files supported", ShadowToast.getTextOfLatestToast());
        // After the refusal, the overlay stays hidden and no track at all was added.
        assertEquals(View.GONE, player.subtitleTextView.getVisibility());
        assertEquals(0, player.mediaPlayer.getTrackInfo().length);

        // load closed the dialog, so it is opened again to test its other buttons.
        player.onMenuItemClick(new RoboMenuItem(R.id.option_subtitle));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.buttonsettingcaption).performClick();
        // The caption settings button must start the system captioning settings screen.
        assertEquals(Settings.ACTION_CAPTIONING_SETTINGS, nextStarted().getAction());
        dialog.findViewById(R.id.buttoncancel).performClick();
        assertFalse(dialog.isShowing());
    }
}

/*
 * Loads an external subtitle file into a MediaPlayer and runs the subtitle dialog.
 * showSubtitleDialog builds the dialog and wires its browse, load, caption-settings and cancel
 * buttons. For .srt files, the load button's SubtitleFileListener calls attachSubtitles, which
 * adds the file as a timed-text source, selects the first timed-text track and copies each cue
 * into a TextView. The activity field is static and is read by the other listener classes, so they
 * use the activity of the most recently constructed controller.
 */
package app.media;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.TimedText;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.welsatra.app.collection.hd_video_player.R;

import java.io.IOException;

/**
 * Manages all the things related to setup closed captioning/subtitles like language file location, custom subtitle file location etc.
 */
public class SubtitleController {

    public static Activity activity;
    /**
     * This Handler is bound to the thread that creates the controller. It carries cue text from
     * the player's callback onto that thread.
     */
    public Handler handler = new Handler();
    /**
     * VideoPreparedListener replaces this field whenever the video is prepared again, so subtitles
     * attach to the current player.
     */
    public MediaPlayer player;
    public String subtitlePath;
    public Dialog dialog;

    public SubtitleController(Activity _activity, MediaPlayer _player){
            activity = _activity;
            player = _player;
    }


    public void attachSubtitles(final TextView subtitleView){

        try{
            // A read failure only shows a toast. The method still goes on to look up a track and
            // set the listener.
            player.addTimedTextSource(subtitlePath,MediaPlayer.MEDIA_MIMETYPE_TEXT_SUBRIP);
        }catch(IOException e){
            e.printStackTrace();
            Toast.makeText(activity, "Subtitle file could not be read", Toast.LENGTH_SHORT).show();
        }
        // The first timed-text track in the player's list is chosen. For example, tracks [video,
        // audio, timedtext] give index 2. A result of -1 means there is no such track and nothing
        // is selected.
        int textTrackIndex = findTrackIndexFor(
                MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT, player.getTrackInfo());
        if(textTrackIndex >= 0){
            player.selectTrack(textTrackIndex);
        }

        player.setOnTimedTextListener(new MediaPlayer.OnTimedTextListener() {
            @Override
            public void onTimedText(MediaPlayer mp, final TimedText text) {
                if(text != null){
                    // Posting keeps the TextView update on the handler's thread. A null TimedText
                    // is skipped, so the last cue stays on screen.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A null cue text clears the overlay.
                            subtitleView.setText(text.getText());
                        }
                    });
                }
            }
        });
    }


    /**
     * Linear scan that returns the first index whose track type matches. It returns -1 when no
     * track matches or the array is empty.
     */
    private int findTrackIndexFor(int mediaTrackType, MediaPlayer.TrackInfo[] trackInfo) {
        int index = -1;
        for (int i = 0; i < trackInfo.length; i++) {
            if (trackInfo[i].getTrackType() == mediaTrackType) {
                return i;
            }
        }
        return index;
    }

    /**
     * Shows the subtitle dialog. The chosen file comes back in VideoPlayerActivity.onActivityResult
     * (request 10), which sets subtitlePath and calls subtitleDialogTextDisplay.
     */
    public void showSubtitleDialog(VideoView videoView, TextView subtitleView) {
        // Each call builds a new Dialog and overwrites this field. DismissListener and
        // SubtitleFileListener therefore always close the most recent dialog.
        dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_subtitle);
        dialog.findViewById(R.id.buttonbrowse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                activity.startActivityForResult(intent, 10);
            }
        });
        // On first use subtitlePath is still null, so the path label starts out empty.
        subtitleDialogTextDisplay();
        dialog.findViewById(R.id.buttonload).setOnClickListener(new SubtitleFileListener(this, videoView, subtitleView));
        dialog.findViewById(R.id.buttonsettingcaption).setOnClickListener(new CaptioningSettingsListener(this));
        dialog.findViewById(R.id.buttoncancel).setOnClickListener(new DismissListener(this));
        dialog.show();
    }

    /**
     * Only valid while dialog is non-null, that is, after showSubtitleDialog has run at least
     * once.
     */
    public void subtitleDialogTextDisplay() {
        ((TextView) dialog.findViewById(R.id.textviewsubtitlepath)).setText(subtitlePath);
    }
}

package app.media;

import android.app.Activity;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.media.TimedText;
import android.os.Handler;
import android.widget.TextView;

import java.io.IOException;

/**
 * Manages all the things related to setup closed captioning/subtitles like language file location, custom subtitle file location etc.
 */
public class SubtitleController {

    /**
     * Static, so every listener uses the activity of the most recently constructed controller.
     */
    public static Activity activity;
    /**
     * The no-argument Handler binds to the constructing thread's Looper, and posted updates run
     * there.
     */
    public Handler handler = new Handler();
    public MediaPlayer player;
    public String subtitlePath;
    public Dialog dialog;

    public SubtitleController(Activity _activity, MediaPlayer _player){
            activity = _activity;
            player = _player;
    }


    /**
     * Adds subtitlePath as a SubRip track and selects the first timed-text track. If the media
     * already has one, that earlier track is selected instead.
     */
    public void attachSubtitles(final TextView subtitleView){

        try{
            player.addTimedTextSource(subtitlePath,MediaPlayer.MEDIA_MIMETYPE_TEXT_SUBRIP);
        }catch(IOException e){
            e.printStackTrace();
        }
        int textTrackIndex = findTrackIndexFor(
                MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT, player.getTrackInfo());
        if(textTrackIndex >= 0){
            player.selectTrack(textTrackIndex);
        }

        player.setOnTimedTextListener(new MediaPlayer.OnTimedTextListener() {
            @Override
            public void onTimedText(MediaPlayer mp, final TimedText text) {
                if(text != null){
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // "" + text turns a null cue text into "null".
                            subtitleView.setText(""+text.getText());
                        }
                    });
                }
            }
        });
    }


    /**
     * Returns the index of the first track of the given type, or -1 if there is none.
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


}

package app.listeners;

import android.media.MediaPlayer;

import com.welsatra.app.collection.hd_video_player.activities.VideoPlayerActivity;

public class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

    public final VideoPlayerActivity activity;

    public VideoCompletionListener(VideoPlayerActivity activity){
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer arg0) {
        // At the end of playback, shows the controls and then calls pauseWithAd. Nothing happens
        // if the controller was never created.
        if(activity.controller != null){
            activity.controller.showControls();
            activity.controller.pauseWithAd();
        }
    }
}

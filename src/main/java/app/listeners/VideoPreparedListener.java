package app.listeners;

import android.media.MediaPlayer;
import android.view.GestureDetector;

import com.welsatra.app.collection.hd_video_player.activities.VideoPlayerActivity;

import app.media.SubtitleController;
import app.player.controls.VideoPlayerController;
import app.player.gesture.GestureController;

public class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    public final VideoPlayerActivity activity;

    public VideoPreparedListener(VideoPlayerActivity activity){
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Runs on every prepare. Only the first prepare creates SubtitleController; later ones
        // hand it the new player.
        activity.mediaPlayer = mediaPlayer;
        // Resumes from videoPosition before playback starts.
        activity.videoView.seekTo(activity.videoPosition);
        activity.videoView.start();
        if(activity.controller == null){
            activity.controller = new VideoPlayerController(activity,activity.videoInfo, activity.videoView);
        }else {
            // On later prepares the existing controller is reused, and pauseWithAd runs instead.
            activity.controller.pauseWithAd();
        }
        if(activity.subtitleController == null){
            activity.subtitleController = new SubtitleController(activity, activity.mediaPlayer);
        }else {
            activity.subtitleController.player = activity.mediaPlayer;
        }

        if(activity.gestureController == null){
            // Built after the controller, so it receives a non-null controller.
            activity.gestureController = new GestureController(activity, activity.videoView, activity.controller);
        }
        if(activity.gestureDetector == null){
            activity.gestureDetector = new GestureDetector(activity, activity.gestureController);
        }
    }
}

/*
 * Toggles playback on a confirmed single tap: it pauses a playing video or starts a stopped one,
 * swaps the icon and plays a fade animation on it.
 */
package app.player.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.VideoView;

import com.welsatra.app.collection.hd_video_player.R;

public class SingleTapListener extends GestureDetector.SimpleOnGestureListener {
    public VideoView videoView;
    public ImageView playPauseIcon;
    public Context context;

    public SingleTapListener(Context context, VideoView videoView, ImageView playPauseIcon) {
        this.videoView = videoView;
        this.playPauseIcon = playPauseIcon;
        this.context = context;
    }

    /**
     * This callback fires only after the detector has ruled out a double tap.
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // With no video, the tap is left unconsumed.
        if(videoView == null){
            return false;
        }

        if (videoView.isPlaying()) {
            videoView.pause();
            // The icon shows the action just taken: the pause image after pausing and the play
            // image after starting.
            playPauseIcon.setImageResource(android.R.drawable.ic_media_pause);
        } else {
            videoView.start();
            playPauseIcon.setImageResource(android.R.drawable.ic_media_play);
        }

        Animation fadeOutAnimation = AnimationUtils.loadAnimation(context, R.anim.floatingscreen_playpause_anim);
        playPauseIcon.startAnimation(fadeOutAnimation);
        // Returning true consumes the tap.
        return true;
    }
}

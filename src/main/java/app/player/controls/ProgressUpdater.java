/*
 * A self-repeating task that refreshes the player every 500 ms. It first reschedules itself on the
 * controller's handler, then writes the position and duration text, sets the seek bar in whole
 * seconds and picks the play or pause icon from isPlaying. Near the end of the video it seeks back
 * to the start if repeat is on.
 */
package app.player.controls;

import com.welsatra.app.collection.hd_video_player.R;

import app.util.FormatUtils;

class ProgressUpdater implements Runnable {
    final VideoPlayerController controller;

    ProgressUpdater(VideoPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.handler.postDelayed(this, 500);
        controller.timeCurrent.setText(FormatUtils.formatDuration(controller.videoView.getCurrentPosition()) + " / " + FormatUtils.formatDuration(controller.videoView.getDuration()));
        controller.seekBar.setProgress(controller.videoView.getCurrentPosition() / 1000);
        controller.playButton.setImageResource(controller.isPlaying ? R.drawable.pause : R.drawable.play);
        // Both sides are cut to whole seconds. For a 90500 ms video, 89 >= 90 - 1 is true once the
        // position reaches 89000 ms.
        if (controller.videoView.getCurrentPosition() / 1000 >= controller.videoView.getDuration() / 1000 - 1) {
            // Repeat counts as on when the preference has never been set.
            boolean isRepeat = controller.preferences.preferences.getBoolean("isRepeatLooping", true);
            if (isRepeat) {
                controller.videoView.seekTo(0);
            }
        }
    }

}

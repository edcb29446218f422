/*
 * Hands floating playback back to the full-screen player: starts VideoPlayerActivity with the
 * video info and the current position, then detaches the floating view and stops the floating
 * service.
 */
package app.player.floating;

import android.content.Intent;
import android.view.View;

import com.welsatra.app.collection.hd_video_player.activities.VideoPlayerActivity;
import com.welsatra.app.collection.hd_video_player.service.FloatingScreenService;

public class OpenPlayerClickListener implements View.OnClickListener {
    public final FloatingScreenService service;

    public OpenPlayerClickListener(FloatingScreenService service) {
        this.service = service;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(service, VideoPlayerActivity.class);
        intent.putExtra("videoclass", service.videoInfo);
        // The VideoView position is in milliseconds, so the activity can resume where floating
        // playback stopped.
        intent.putExtra("videoposition", service.videoView.getCurrentPosition());
        // A Service has no task of its own, so starting an activity from it needs this flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        service.startActivity(intent);
        service.windowManager.removeView(service.floatingView);
        service.getApplicationContext().stopService(new Intent(service.getApplicationContext(), FloatingScreenService.class));
    }

}

package app.video.holder;

import com.google.android.gms.ads.VideoController;

/**
 * Keeps no reference to the holder it is given. onVideoEnd() does nothing.
 */
public class NoOpAdCallback extends VideoController.VideoLifecycleCallbacks {
    public NoOpAdCallback(VideoActionHolder holder) {
    }

    @Override
    public void onVideoEnd() {
    }
}

package app.listeners;

import com.google.android.gms.ads.VideoController;
import com.welsatra.app.collection.hd_video_player.activities.Home_Activity;

/**
 * Holds the activity, but its onVideoEnd() callback does nothing.
 */
public class HomeEmptyCallback extends VideoController.VideoLifecycleCallbacks {
    public final Home_Activity activity;
    public HomeEmptyCallback(Home_Activity activity){
        this.activity = activity;
    }
    @Override
    public void onVideoEnd() {

    }
}

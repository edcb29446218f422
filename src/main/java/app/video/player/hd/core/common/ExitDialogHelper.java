package app.video.player.hd.core.common;

import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.NativeAdLayout;
import com.welsatra.app.collection.hd_video_player.activities.Home_Activity;

/**
 * State of the exit dialog. Home_Activity.onBackPressed fills the view fields for each new dialog.
 */
public class ExitDialogHelper {
    public final Home_Activity activity;
    public Animation jumpAnimation;
    public FrameLayout googleNativeLayout;
    public RelativeLayout adsNativeLayout;
    public RelativeLayout adsLayout;
    public NativeAdLayout facebookNativeLayout;

    public ExitDialogHelper(Home_Activity activity) {
        this.activity = activity;
    }
}

package app.listeners;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.welsatra.app.collection.hd_video_player.activities.Home_Activity;

/**
 * Keeps the loaded Google native ad in the activity and gives its video controller an empty
 * callback.
 */
public class HomeGoogleNativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final Home_Activity activity;
    public HomeGoogleNativeAdLoadedListener(Home_Activity activity){
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
        activity.googleNativeAd = ad;
        ad.getVideoController().setVideoLifecycleCallbacks(new HomeEmptyCallback(activity));
    }
}

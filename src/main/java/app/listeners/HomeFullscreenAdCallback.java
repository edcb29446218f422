package app.listeners;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.welsatra.app.collection.hd_video_player.activities.Home_Activity;

public class HomeFullscreenAdCallback extends AdListener {

    public final Home_Activity activity;
    public HomeFullscreenAdCallback(Home_Activity activity){
        this.activity = activity;
    }
    @Override
    public void onAdClosed() {
        // Requests googleInterstitialAd again with a freshly built default request whenever the
        // ad is closed.
        activity.googleInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onAdOpened() {

    }
}

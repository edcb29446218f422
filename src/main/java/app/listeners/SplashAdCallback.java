package app.listeners;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.welsatra.app.collection.hd_video_player.activities.SplashActivity;

public class SplashAdCallback extends AdListener {
    public final SplashActivity activity;
    public SplashAdCallback(SplashActivity activity){
        this.activity = activity;
    }
    @Override
    public void onAdClosed() {
        // Requests interstitialAd again with a freshly built default request whenever the shown
        // ad is closed.
        activity.interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onAdOpened() {

    }
}

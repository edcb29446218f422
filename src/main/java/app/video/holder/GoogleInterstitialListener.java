package app.video.holder;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public class GoogleInterstitialListener extends AdListener {
    public final VideoActionHolder holder;

    public GoogleInterstitialListener(VideoActionHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAdFailedToLoad(int i) {
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdOpened() {
    }

    /**
     * This is the only callback with a body: it calls loadAd on the holder's Google interstitial
     * with a newly built request.
     */
    @Override
    public void onAdClosed() {
        holder.googleInterstitial.loadAd(new AdRequest.Builder().build());
    }
}

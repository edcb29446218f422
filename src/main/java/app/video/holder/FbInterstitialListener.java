/*
 * Reacts to the events of a VideoActionHolder's Facebook interstitial. After the ad is dismissed
 * it loads the next Facebook ad, and on an error it loads the holder's Google interstitial
 * instead. All other callbacks do nothing.
 */
package app.video.holder;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;

public class FbInterstitialListener implements InterstitialAdListener {
    public final VideoActionHolder holder;

    public FbInterstitialListener(VideoActionHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        // Interstitial displayed callback
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        holder.fbInterstitial.loadAd();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.v("FB_adError", "FB_adError" + ad + "\n" + adError);
        // A fresh request gives showInterstitial a Google ad to fall back on while the Facebook ad
        // is not loaded.
        holder.googleInterstitial.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Interstitial ad is loaded and ready to be displayed
    }

    @Override
    public void onAdClicked(Ad ad) {
        // Ad clicked callback
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Ad impression logged callback
    }
}

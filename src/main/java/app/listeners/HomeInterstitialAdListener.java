/*
 * Facebook interstitial listener for the home screen that falls back to Google. A dismissed
 * Facebook interstitial loads the next one, while an error logs the ad and the error and then
 * starts loading the activity's Google interstitial. All other callbacks do nothing.
 */
package app.listeners;

import android.util.Log;

import com.welsatra.app.collection.hd_video_player.activities.Home_Activity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;

public class HomeInterstitialAdListener implements InterstitialAdListener {
    public final Home_Activity activity;
    public HomeInterstitialAdListener(Home_Activity activity){
        this.activity = activity;
    }
    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Preparing the next Facebook interstitial here means another one is being fetched as soon
        // as the current one is closed.
        activity.interstitialAd.loadAd();
    }

    @Override
    public void onError(Ad ad, AdError error) {
        Log.v("FB_adError","FB_adError"+ad+"\n"+error);
        activity.googleInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}

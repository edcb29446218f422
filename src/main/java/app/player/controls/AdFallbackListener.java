/*
 * Falls back from a Facebook Audience Network banner to an AdMob banner. When the Facebook ad
 * reports an error, it hides the container that holds the Facebook ad, makes the AdMob AdView
 * visible and loads a default request into it. The other callbacks do nothing.
 */
package app.player.controls;

import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class AdFallbackListener implements AdListener {

    // Props
    private final LinearLayout container;
    private final AdView adView;

    public AdFallbackListener(VideoPlayerController parent, AdView adView, LinearLayout container) {
        this.adView = adView;
        this.container = container;

    }

    /**
     * Runs for each failed Facebook load; a successful load leaves both views as they were laid
     * out.
     */
    @Override
    public void onError(Ad ad, AdError adError) {
        adView.setVisibility(View.VISIBLE);
        container.setVisibility(View.GONE);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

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

// Stand-in for the Google Mobile Ads SDK (not served by the registries): no fill.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Every load ends in onAdFailedToLoad(3), posted on the main looper. */
    public void loadAd(AdRequest request) {
        AdRequest.answerNoFill(listener);
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}

// Stand-in for the Google Mobile Ads SDK (not served by the registries): no fill.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoController;

/** Never delivered by the stand-in (every load is no fill). */
public abstract class UnifiedNativeAd {

    public abstract VideoController getVideoController();

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}

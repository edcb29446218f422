package app.video.holder;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Keeps the loaded Google native ad in the holder and gives its video controller a callback that
 * does nothing.
 */
public class GoogleNativeListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final VideoActionHolder holder;

    public GoogleNativeListener(VideoActionHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
        holder.googleNativeAd = ad;
        ad.getVideoController().setVideoLifecycleCallbacks(new NoOpAdCallback(holder));
    }
}

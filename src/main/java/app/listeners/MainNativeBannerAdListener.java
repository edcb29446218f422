/*
 * Facebook native banner listener for MainActivity that switches between two banner slots. On load
 * it hides the Google adView, shows bannerContainer and renders the banner from the nativebanner
 * layout. On an error, if the banner has not loaded, it does the reverse and requests a Google
 * banner into adView. Clicks, impressions and media downloads are ignored. Both paths read the
 * bannerAd field rather than the callback's Ad argument.
 */
package app.listeners;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welsatra.app.collection.hd_video_player.R;
import com.welsatra.app.collection.hd_video_player.activities.MainActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;
import java.util.List;

public class MainNativeBannerAdListener implements NativeAdListener {

    public final MainActivity activity;
    public final NativeBannerAd bannerAd;

    public MainNativeBannerAdListener(MainActivity activity, NativeBannerAd bannerAd) {
        this.activity = activity;
        this.bannerAd = bannerAd;

    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // An error that arrives after the banner has already loaded leaves the Facebook banner
        // showing and requests no Google banner.
        if(!bannerAd.isAdLoaded()){
            activity.adView.setVisibility(View.VISIBLE);
            activity.bannerContainer.setVisibility(View.GONE);
            AdRequest adRequest = new AdRequest.Builder().build();
            // A default request with no targeting fills the Google banner that was just made
            // visible.
            activity.adView.loadAd(adRequest);
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        activity.adView.setVisibility(View.GONE);
        activity.bannerContainer.setVisibility(View.VISIBLE);
        // Render the Native Banner
        bannerAd.unregisterView();
        LayoutInflater inflater = LayoutInflater.from(activity);
        // The view is inflated without attaching it and is then added. The container is not
        // cleared, so a view from an earlier load stays next to the new one.
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.nativebanner, activity.bannerContainer, false);
        activity.bannerContainer.addView(adView);

        // Create native UI using the ad metadata.
        RelativeLayout adChoicesContainer = adView
                .findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(activity, bannerAd, true);
        adChoicesContainer.addView(adChoicesView, 0);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView
                .findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(bannerAd.getAdCallToAction());
        // INVISIBLE keeps the button's space reserved when the ad has no call to action, so the
        // layout does not shift.
        nativeAdCallToAction.setVisibility(
                bannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(bannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(bannerAd.getAdSocialContext());
        sponsoredLabel.setText(bannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Unlike a full native ad, a native banner takes an icon view but no media view. Only the
        // title and the call-to-action button are registered as clickable.
        bannerAd.registerViewForInteraction(
                adView, nativeAdIconView, clickableViews);
    }

    @Override
    public void onAdClicked(Ad ad) {



    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }
}

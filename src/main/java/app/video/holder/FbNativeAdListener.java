/*
 * Fills the native-ad slots that a VideoActionHolder points at with a Facebook native ad, and
 * falls back to a Google native ad when the Facebook one fails. On load it shows the ad container
 * and the Facebook slot and hides the Google slot. It then inflates the ad unit layout into the
 * Facebook slot, binds the ad's text and registers views for clicks. On error it reveals the
 * Google slot and, only when a network is available, starts a Google AdLoader that reports to
 * GoogleNativeListener and GoogleAdFailListener. The holder's three layout fields and the static
 * VideoActionHolder.activity must be set before the ad reports back.
 */
package app.video.holder;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsatra.app.collection.hd_video_player.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;

import java.util.ArrayList;

public class FbNativeAdListener implements NativeAdListener {
    public final VideoActionHolder holder;
    public final NativeAd nativeAd;

    public FbNativeAdListener(VideoActionHolder holder, NativeAd nativeAd) {
        this.holder = holder;
        this.nativeAd = nativeAd;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // The fallback runs only while this Facebook ad has not loaded, so an error reported after
        // a successful load does not bring in a Google ad.
        if (!nativeAd.isAdLoaded()) {
            holder.googleNativeLayout.setVisibility(View.VISIBLE);
            loadGoogleAd();
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        holder.adsNativeLayout.setVisibility(View.VISIBLE);
        holder.googleNativeLayout.setVisibility(View.GONE);
        holder.fbNativeLayout.setVisibility(View.VISIBLE);
        // Inflated with attachToRoot false so that fbNativeLayout supplies the layout params, then
        // added as a child explicitly on the next line.
        LinearLayout adView = (LinearLayout) LayoutInflater.from(VideoActionHolder.activity).inflate(R.layout.fb_native_ad_unit, holder.fbNativeLayout, false);
        holder.fbNativeLayout.addView(adView);

        // Add the AdChoicesView
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(VideoActionHolder.activity, nativeAd, true);
        // Index 0 puts the AdChoices view first in its container, ahead of any children the layout
        // already declares.
        adChoicesContainer.addView(adChoicesView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Only the title and the call-to-action button become clickable; the media and icon views
        // are passed to registerViewForInteraction separately.
        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    private void loadGoogleAd() {
        boolean isConnected = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) VideoActionHolder.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();

        // When there is no active network the method returns without a request, so the Google slot
        // that onError made visible stays empty.
        isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();

        if (!isConnected) {
            return;
        }

        Activity activity = VideoActionHolder.activity;
        String adUnitId = activity.getString(R.string.google_native);
        GoogleNativeListener nativeListener = new GoogleNativeListener(holder);
        GoogleAdFailListener failListener = new GoogleAdFailListener(holder);
        // The ad is delivered to GoogleNativeListener, and a failed load goes to
        // GoogleAdFailListener, which hides both ad layouts. Video inside the ad starts with sound
        // on.
        AdLoader adLoader = new AdLoader.Builder(activity, adUnitId)
                .forUnifiedNativeAd(nativeListener)
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .setVideoOptions(new VideoOptions.Builder().setStartMuted(false).build())
                        .build())
                .withAdListener(failListener)
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}

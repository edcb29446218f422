/*
 * Drives the exit dialog's native ad slot from a Facebook NativeAd's load events. On load it
 * inflates the Facebook ad layout into the helper's Facebook container, fills it from the ad and
 * shows that container in place of the Google one. On error, if the Facebook ad never loaded, it
 * shows the Google container and, when a network is available, requests a Google unified native
 * ad, which HomeGoogleNativeAdLoadedListener stores on the activity. A Google failure hides both
 * containers. The helper's view fields must be filled before the Facebook ad reports back.
 */
package app.video.player.hd.core.common;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.welsatra.app.collection.hd_video_player.R;

import java.util.ArrayList;
import java.util.List;

import app.listeners.HomeGoogleNativeAdLoadedListener;

/**
 * The exit dialog's native ad: Facebook first, Google as the fallback, on the helper's views.
 */
public class ExitNativeAdListener implements NativeAdListener {
    public final ExitDialogHelper helper;
    public final NativeAd nativeAd;

    public ExitNativeAdListener(ExitDialogHelper helper, NativeAd nativeAd) {
        this.helper = helper;
        this.nativeAd = nativeAd;
    }

    @Override
    public void onError(Ad ad, AdError error) {
        // This check keeps a late error for an ad that did load from replacing that ad with the
        // Google fallback.
        if (!nativeAd.isAdLoaded()) {
            // Shown before the network check, as on the home screen.
            helper.googleNativeLayout.setVisibility(View.VISIBLE);
            // Without a network the Google container stays visible, but no request is made.
            if (NetworkUtils.isNetworkAvailable(helper.activity)) {
                String adUnitId = helper.activity.getString(R.string.google_native);
                // Google video ads start with sound on.
                VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(false).build();
                NativeAdOptions nativeAdOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
                AdLoader adLoader = new AdLoader.Builder(helper.activity, adUnitId)
                        .forUnifiedNativeAd(new HomeGoogleNativeAdLoadedListener(helper.activity))
                        .withNativeAdOptions(nativeAdOptions)
                        .withAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(int errorCode) {
                                // Hiding the outer ad layout as well removes the whole ad area
                                // when neither network has an ad.
                                helper.googleNativeLayout.setVisibility(View.GONE);
                                helper.adsNativeLayout.setVisibility(View.GONE);
                            }
                        })
                        .build();
                adLoader.loadAd(new AdRequest.Builder().build());
            }
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        helper.adsNativeLayout.setVisibility(View.VISIBLE);
        helper.googleNativeLayout.setVisibility(View.GONE);
        helper.facebookNativeLayout.setVisibility(View.VISIBLE);
        // The container is passed only for its layout params, with attachToRoot false, and the
        // view is attached on the next line.
        LinearLayout adView = (LinearLayout) LayoutInflater.from(helper.activity).inflate(R.layout.fb_native_ad_unit, helper.facebookNativeLayout, false);
        helper.facebookNativeLayout.addView(adView);
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // The AdChoices view is inserted first in its container, at index 0.
        AdChoicesView adChoicesView = new AdChoicesView(helper.activity, nativeAd, true);
        adChoicesContainer.addView(adChoicesView, 0);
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
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Register the title and the call-to-action button for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // adView is the view the ad tracks, and nativeAdMedia and nativeAdIcon fill its media and
        // icon slots.
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    /**
     * Clicks, impressions and media downloads need no handling here.
     */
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

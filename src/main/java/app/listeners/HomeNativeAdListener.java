/*
 * Drives the home screen's native ad slot, trying Facebook first and Google second. When the
 * Facebook native ad loads, a layout is inflated into facebookNativeLayout and filled from the
 * ad's metadata. When it fails and nothing has loaded, googleNativeLayout is shown and, if a
 * network is available, a Google unified native ad is requested. A loaded Google ad goes to
 * HomeGoogleNativeAdLoadedListener and a failed one goes to HomeAdVisibilityCallback. Both
 * callbacks read the nativeAd field, not the Ad argument, so that field has to be the ad this
 * listener is attached to.
 */
package app.listeners;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsatra.app.collection.hd_video_player.R;
import com.welsatra.app.collection.hd_video_player.activities.Home_Activity;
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
import java.util.List;

/**
 * Workflow to handle events according to ad priority
 */
public class HomeNativeAdListener implements NativeAdListener {
    public final Home_Activity activity;
    public final NativeAd nativeAd;
    public HomeNativeAdListener(Home_Activity activity,NativeAd nativeAd){
        this.activity = activity;
        this.nativeAd = nativeAd;
    }
    @Override
    public void onError(Ad ad, AdError error) {
        // Ad error callback
        Log.e("FBAudienceNetwork", "Native ad failed to load: " + error.getErrorMessage());
        // The fallback runs only while nativeAd has not loaded. An error reported after a
        // successful load leaves the Facebook ad in place and sends no Google request.
        if(!nativeAd.isAdLoaded()){
            activity.googleNativeLayout.setVisibility(View.VISIBLE);
            ConnectivityManager cm =
                    (ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // A null active network counts as offline. In that case the Google layout made visible
            // above stays empty, because no request is sent.
            boolean isConnected = activeNetwork != null &&
                    activeNetwork.isConnectedOrConnecting();
            //Setup Native Ads
            if (isConnected) {
                String adUnitId = activity.getString(R.string.google_native);
                HomeGoogleNativeAdLoadedListener nativeAdLoadedListener = new HomeGoogleNativeAdLoadedListener(activity);
                // Video inside the Google native ad starts with its sound on.
                VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(false).build();
                NativeAdOptions nativeAdOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
                // HomeAdVisibilityCallback hides both native layouts when the ad fails to load.
                HomeAdVisibilityCallback adListener = new HomeAdVisibilityCallback(activity);
                // A loaded unified native ad is delivered to nativeAdLoadedListener. The request
                // below uses a default AdRequest with no extra targeting.
                AdLoader adLoader = new AdLoader.Builder(activity, adUnitId)
                        .forUnifiedNativeAd(nativeAdLoadedListener)
                        .withNativeAdOptions(nativeAdOptions)
                        .withAdListener(adListener)
                        .build();
                adLoader.loadAd(new AdRequest.Builder().build());
            }


        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Ad loaded callback

        activity.adsNativeLayout.setVisibility(View.VISIBLE);
        // The Google layout is hidden here because the Facebook ad now fills the slot, even if an
        // earlier fallback had made it visible.
        activity.googleNativeLayout.setVisibility(View.GONE);
        //Setup Facebook Ads
        activity.facebookNativeLayout.setVisibility(View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // The view is inflated without attaching it and is then added. facebookNativeLayout is not
        // cleared first, so each load appends one more ad view.
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.fb_native_ad_unit, activity.facebookNativeLayout, false);
        activity.facebookNativeLayout.addView(adView);
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // The AdChoicesView is inserted at index 0 so it comes before any other children of its
        // container.
        AdChoicesView adChoicesView = new AdChoicesView(activity, nativeAd, true);
        adChoicesContainer.addView(adChoicesView, 0);
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE, not GONE, keeps the button's space in the layout when the ad has no call to
        // action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Register the title and the call-to-action button for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // The media and icon views are handed to the SDK to be filled with the ad's content. Only
        // the title and the button in clickableViews respond to taps, although the whole adView is
        // registered.
        nativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    @Override
    public void onAdClicked(Ad ad) {
        // Ad clicked callback
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Ad impression logged callback
    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }
}

package app.listeners;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.RemoteException;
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

import h.f.b.a.a.r;
import h.f.b.a.e.a.e2;
import h.f.b.a.e.a.hi2;
import h.f.b.a.e.a.nh2;
import h.f.b.a.e.a.qh2;
import h.f.b.a.e.a.ta;
import h.f.b.a.e.a.ug2;
import h.f.b.a.e.a.wh2;
import h.f.b.a.e.a.z4;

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
    /**
     * Falls back only while nativeAd has not loaded, and requests only with an active or
     * connecting network.
     */
    @Override
    public void onError(Ad ad, AdError error) {
        // Ad error callback
        Log.e("FBAudienceNetwork", "Native ad failed to load: " + error.getErrorMessage());
        if(!nativeAd.isAdLoaded()){
            // Shown before the network check, so it becomes visible even when offline and nothing
            // is requested.
            activity.googleNativeLayout.setVisibility(View.VISIBLE);
            ConnectivityManager cm =
                    (ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            boolean isConnected = activeNetwork != null &&
                    activeNetwork.isConnectedOrConnecting();
            //Setup Native Ads
            if (isConnected) {
                // The ad unit id comes from the google_native string resource.
                String adUnitId = activity.getString(R.string.google_native);
                h.f.b.a.b.k.i_2.k(activity, "context cannot be null");
                nh2 loaderFactory = wh2.j.b;
                ta adapterCreator = new ta();
                h.f.b.a.a.d adLoader = null;
                hi2 loaderBuilder = (hi2) new qh2(loaderFactory, activity, adUnitId, adapterCreator).b(activity, false);
                HomeGoogleNativeAdLoadedListener nativeAdLoadedListener = new HomeGoogleNativeAdLoadedListener(activity);
                // Each builder step catches and logs RemoteException, so the build continues
                // without that setting.
                try {
                    loaderBuilder.Z1(new z4(nativeAdLoadedListener));
                } catch (RemoteException e) {
                    h.f.b.a.b.k.i_2.L2("Failed to add google native ad listener", e);
                }
                r.a videoOptionsBuilder = new r.a();
                videoOptionsBuilder.a = false;
                r videoOptions = videoOptionsBuilder.a();
                h.f.b.a.a.t.c.a nativeAdOptionsBuilder = new h.f.b.a.a.t.c.a();
                nativeAdOptionsBuilder.e = videoOptions;
                h.f.b.a.a.t.c nativeAdOptions = nativeAdOptionsBuilder.a();
                try {
                    loaderBuilder.s3(new e2(nativeAdOptions));
                } catch (RemoteException e) {
                    h.f.b.a.b.k.i_2.L2("Failed to specify native ad options", e);
                }
                // HomeAdVisibilityCallback hides both native layouts when its c callback fires.
                HomeAdVisibilityCallback adListener = new HomeAdVisibilityCallback(activity);
                try {
                    loaderBuilder.X5(new ug2(adListener));
                } catch (RemoteException e) {
                    h.f.b.a.b.k.i_2.L2("Failed to set AdListener.", e);
                }
                try {
                    adLoader = new h.f.b.a.a.d(activity, loaderBuilder.M1());
                } catch (RemoteException e) {
                    h.f.b.a.b.k.i_2.H2("Failed to build AdLoader.", e);
                }
                adLoader.a(new h.f.b.a.a.e.a().a());
            }


        }
    }

    /**
     * Shows the loaded ad in facebookNativeLayout and hides googleNativeLayout. Each call appends
     * a new ad view and keeps the earlier ones.
     */
    @Override
    public void onAdLoaded(Ad ad) {
        // Ad loaded callback

        activity.adsNativeLayout.setVisibility(View.VISIBLE);
        activity.googleNativeLayout.setVisibility(View.GONE);
        //Setup Facebook Ads
        activity.facebookNativeLayout.setVisibility(View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // attachToRoot is false, so the view takes facebookNativeLayout's layout params but is
        // added on the next line.
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.fb_native_ad_unit, activity.facebookNativeLayout, false);
        activity.facebookNativeLayout.addView(adView);
        LinearLayout adChoicesContainer = (LinearLayout) adView.findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(activity, nativeAd, true);
        // Index 0 places the AdChoices view ahead of any other child of the container.
        adChoicesContainer.addView(adChoicesView, 0);
        AdIconView nativeAdIcon = (AdIconView) adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = (TextView)
                adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = (TextView) adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = (TextView) adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text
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

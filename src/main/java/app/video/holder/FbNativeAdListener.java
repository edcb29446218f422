package app.video.holder;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.RemoteException;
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

/**
 * Fills the delete dialog's ad area with a Facebook native ad and falls back to a Google native ad
 * on error. All views come from holder fields, so they belong to the most recently opened delete
 * dialog.
 */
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
        // The fallback runs only when no Facebook ad is loaded. The Google container is made
        // visible before its load starts.
        if (!nativeAd.isAdLoaded()) {
            holder.googleNativeLayout.setVisibility(View.VISIBLE);
            loadGoogleAd();
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Hides the Google area so only the Facebook ad shows inside the outer container.
        holder.adsNativeLayout.setVisibility(View.VISIBLE);
        holder.googleNativeLayout.setVisibility(View.GONE);
        holder.fbNativeLayout.setVisibility(View.VISIBLE);
        // The view is inflated unattached and then added explicitly. Each load adds another child
        // to fbNativeLayout.
        LinearLayout adView = (LinearLayout) LayoutInflater.from(VideoActionHolder.activity).inflate(R.layout.fb_native_ad_unit, holder.fbNativeLayout, false);
        holder.fbNativeLayout.addView(adView);

        // Add the AdChoicesView
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // Index 0 puts the AdChoices view first in its container.
        AdChoicesView adChoicesView = new AdChoicesView(VideoActionHolder.activity, nativeAd, true);
        adChoicesContainer.addView(adChoicesView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when there is no call
        // to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Only the title and the call-to-action button respond to clicks. The body and social text
        // are not registered.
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

    /**
     * Returns at once when there is no active or connecting network. The Google container stays as
     * it was set by onError.
     */
    private void loadGoogleAd() {
        boolean isConnected = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) VideoActionHolder.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();

        isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();

        if (!isConnected) {
            return;
        }

        Activity activity = VideoActionHolder.activity;
        String adUnitId = activity.getString(R.string.google_native);
        h.f.b.a.b.k.i_2.k(activity, "context cannot be null");
        nh2 clientFactory = wh2.j.b;
        ta adapterCreator = new ta();
        hi2 loaderBuilder = (hi2) new qh2(clientFactory, activity, adUnitId, adapterCreator).b(activity, false);

        GoogleNativeListener nativeListener = new GoogleNativeListener(holder);
        // Each RemoteException below is logged, and the build continues with the remaining steps.
        try {
            loaderBuilder.Z1(new z4(nativeListener));
        } catch (RemoteException e) {
            h.f.b.a.b.k.i_2.L2("Failed to add google native ad listener", e);
        }

        r.a videoOptions = new r.a();
        videoOptions.a = false;
        r videoOptions2 = videoOptions.a();

        h.f.b.a.a.t.c.a adOptions = new h.f.b.a.a.t.c.a();
        adOptions.e = videoOptions2;
        h.f.b.a.a.t.c nativeAdOptions = adOptions.a();
        try {
            loaderBuilder.s3(new e2(nativeAdOptions));
        } catch (RemoteException e) {
            h.f.b.a.b.k.i_2.L2("Failed to specify native ad options", e);
        }

        // On a Google failure, this listener hides both the Google area and the outer ad
        // container.
        GoogleAdFailListener failListener = new GoogleAdFailListener(holder);
        try {
            loaderBuilder.X5(new ug2(failListener));
        } catch (RemoteException e) {
            h.f.b.a.b.k.i_2.L2("Failed to set AdListener.", e);
        }

        h.f.b.a.a.d adLoader = null;
        try {
            adLoader = new h.f.b.a.a.d(activity, loaderBuilder.M1());
        } catch (RemoteException e) {
            h.f.b.a.b.k.i_2.H2("Failed to build AdLoader.", e);
        }
        adLoader.a(new h.f.b.a.a.e.a().a());
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}

/*
 * Google Mobile Ads listener for the home screen's native-ad fallback. Only the load-failure
 * callback is overridden, and it acts directly on public layout fields of the Home_Activity given
 * to the constructor.
 */
package app.listeners;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.welsatra.app.collection.hd_video_player.activities.Home_Activity;

/**
 * Hides the native ad layouts when the ad fails to load
 */
public class HomeAdVisibilityCallback extends AdListener {
    public final Home_Activity activity;
    public HomeAdVisibilityCallback(Home_Activity activity){
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        activity.googleNativeLayout.setVisibility(View.GONE);
        activity.adsNativeLayout.setVisibility(View.GONE);
    }
}

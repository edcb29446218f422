/*
 * When a Google native ad fails to load, this hides the holder's Google slot and its whole native
 * ad container, leaving no empty ad area.
 */
package app.video.holder;

import android.view.View;

import com.google.android.gms.ads.AdListener;

public class GoogleAdFailListener extends AdListener {
    public final VideoActionHolder holder;

    public GoogleAdFailListener(VideoActionHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        holder.googleNativeLayout.setVisibility(View.GONE);
        holder.adsNativeLayout.setVisibility(View.GONE);
    }
}

/*
 * Holds the views of one ad row in a RecyclerView: an outer container plus one slot for a Google
 * native ad and one for a Facebook native ad, all looked up once when the holder is built.
 */
package app.video.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.welsatra.app.collection.hd_video_player.R;
import com.facebook.ads.NativeAdLayout;

public class AdHolder extends RecyclerView.ViewHolder {
    public RelativeLayout linearAds;
    public FrameLayout googleNativeLayout;
    public NativeAdLayout fbNativeLayout;

    public AdHolder(View view) {
        super(view);
        linearAds = view.findViewById(R.id.linear_ads);
        googleNativeLayout = view.findViewById(R.id.google_native_lay1);
        fbNativeLayout = view.findViewById(R.id.facebook_native_lay1);
    }
}

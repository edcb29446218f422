package app.video.holder;

import android.view.View;

public class GoogleAdFailListener extends h.f.b.a.a.c {
    public final VideoActionHolder holder;

    public GoogleAdFailListener(VideoActionHolder holder) {
        this.holder = holder;
    }

    /**
     * Hides the holder's Google layout and the outer ad container. The int argument is not used.
     */
    @Override
    public void c(int i) {
        holder.googleNativeLayout.setVisibility(View.GONE);
        holder.adsNativeLayout.setVisibility(View.GONE);
    }
}

// Stand-in for the Google Mobile Ads SDK (not served by the registries): no fill.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No fill: nothing is shown. */
    public void loadAd(AdRequest request) {
    }
}

package com.welsatra.app.collection.hd_video_player.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The player's VideoView, used in the player and floating-screen layouts.
 */
public class VodView extends VideoView {

    public VodView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

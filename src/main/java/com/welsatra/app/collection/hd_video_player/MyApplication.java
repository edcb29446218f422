package com.welsatra.app.collection.hd_video_player;

import android.app.Activity;

import app.media.VideoDatabaseHelper;

import g.r.f_2;

public class MyApplication extends f_2 {

    public VideoDatabaseHelper sharedData;
    /**
     * MainActivity.onResume stores itself here, and onPause does not clear it, so this keeps the
     * last resumed activity.
     */
    public Activity currentActivity;
    public int counter=0;

}

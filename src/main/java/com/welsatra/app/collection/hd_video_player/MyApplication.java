package com.welsatra.app.collection.hd_video_player;

import android.app.Activity;

import android.app.Application;

import app.media.VideoDatabaseHelper;

public class MyApplication extends Application {

    public VideoDatabaseHelper sharedData;
    /**
     * MainActivity.onResume stores itself here, and onPause does not clear it, so this keeps the
     * last resumed activity.
     */
    public Activity currentActivity;
    public int counter=0;

    /**
     * Opens the local database once; the splash calls it before the first scan.
     */
    public void init(){
        if(sharedData == null){
            sharedData = new VideoDatabaseHelper(this);
        }
    }

    public void onActivityResumed(Activity activity){
        currentActivity = activity;
    }

    public void onActivityPaused(){
        currentActivity = null;
    }
}

package com.welsatra.app.collection.hd_video_player.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.welsatra.app.collection.hd_video_player.R;
import com.welsatra.app.collection.hd_video_player.customViews.VodView;

import app.player.floating.CloseClickListener;
import app.player.floating.FloatingTouchListener;
import app.player.floating.OpenPlayerClickListener;
import app.player.gesture.ScaleListener;
import app.player.gesture.SingleTapListener;
import app.player.model.VideoInfo;

import java.util.concurrent.ScheduledExecutorService;

/**
 * The mini player: an overlay window that plays the video from the "videoclass" / "videoposition"
 * extras. It can be dragged, pinch-resized, tapped to pause/play, closed or reopened in the full
 * player.
 */
public class FloatingScreenService extends Service {
    public WindowManager windowManager;
    public View floatingView;
    public WindowManager.LayoutParams layoutParams;
    public VodView videoView;
    public ImageView floatingIcon;
    public ScaleGestureDetector scaleDetector;
    public GestureDetector gestureDetector;
    public Handler handler = new Handler();
    public int startLayoutX, startLayoutY;
    public float touchStartRawX, touchStartRawY;
    public VideoInfo videoInfo;
    /** Started by the close button; it ends with the service. */
    public ScheduledExecutorService closeChecker;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        videoInfo = intent.getParcelableExtra("videoclass");
        int position = intent.getIntExtra("videoposition", 0);

        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        floatingView = LayoutInflater.from(this).inflate(R.layout.floating_screen, null);
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        layoutParams = new WindowManager.LayoutParams(
                getResources().getDisplayMetrics().widthPixels / 3,
                WindowManager.LayoutParams.WRAP_CONTENT,
                type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        layoutParams.gravity = Gravity.TOP | Gravity.START;
        windowManager.addView(floatingView, layoutParams);

        videoView = floatingView.findViewById(R.id.floating_videoview);
        floatingIcon = floatingView.findViewById(R.id.floating_playpause);
        scaleDetector = new ScaleGestureDetector(this, new ScaleListener(layoutParams, videoView, this));
        gestureDetector = new GestureDetector(this, new SingleTapListener(this, videoView, floatingIcon));

        videoView.setVideoPath(videoInfo.path);
        videoView.seekTo(position);
        videoView.start();

        floatingView.setOnTouchListener(new FloatingTouchListener(this));
        floatingView.findViewById(R.id.floating_close).setOnClickListener(new CloseClickListener(this));
        floatingView.findViewById(R.id.floating_open).setOnClickListener(new OpenPlayerClickListener(this));
        // Not restarted by the system after being killed: it needs the extras to play.
        return START_NOT_STICKY;
    }

    /**
     * A stop from outside (the full player restarting the mini player) leaves no window behind,
     * and a close leaves no checker running.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (closeChecker != null) {
            closeChecker.shutdown();
        }
        if (floatingView != null && floatingView.getParent() != null) {
            windowManager.removeView(floatingView);
        }
    }
}

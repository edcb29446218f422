/*
 * Drives the on-screen playback controls for a VodView. It wires previous, next, 10-second rewind
 * and forward, play/pause and the seek bar to the video, and it slides the title bar and control
 * bar in or out while switching system UI flags. The constructor also builds an ad dialog holding
 * a Facebook banner with an AdMob fallback; the dialog appears when playback is paused while a
 * network is available. Play state lives in isPlaying, which ProgressUpdater reads every 500 ms on
 * the handler that the constructor starts. The views must already be laid out when the constructor
 * runs, since it reads their heights and the video duration.
 */
package app.player.controls;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.welsatra.app.collection.hd_video_player.R;
import com.welsatra.app.collection.hd_video_player.customViews.VodView;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdView;

import app.media.ActivityHolder;
import app.player.model.VideoInfo;
import app.preferences.AppPreferences;

public class VideoPlayerController implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener {
    /**
     * Changed only by this class when it starts or pauses playback; ProgressUpdater shows it as
     * the play/pause icon.
     */
    boolean isPlaying = true;
    /**
     * hideControlsTask checks this flag, so a delayed hide does nothing if the controls are
     * already hidden.
     */
    public boolean controlsShown = true;
    private Activity activity;
    private VideoInfo videoItem;
    View controller;
    LinearLayout titleBar;
    TextView timeCurrent, timeMax;
    SeekBar seekBar;
    ImageButton previousButton, fastBackwardButton, playButton, fastForwardButton, nextButton;
    VodView videoView;

    TranslateAnimation hideTitleAnimation;
    TranslateAnimation showTitleAnimation;
    TranslateAnimation showControllerAnimation;
    TranslateAnimation hideControllerAnimation;
    AppPreferences preferences;
    ActivityHolder repository;
    Dialog adDialog;
    ProgressDialog progressDialog;
    Handler hideHandler = new Handler();
    final Runnable hideControlsTask = new Runnable() {
        @Override
        public void run() {
            if (controlsShown) {
                hideControls();
            }
        }
    };

    public VideoPlayerController(final Activity activity, VideoInfo video, VodView videoview) {
        this.activity = activity;
        this.videoItem = video;
        this.videoView = videoview;
        preferences = new AppPreferences(activity);
        repository = new ActivityHolder(activity);

        // One dialog is built here and reused by every pause; being cancelable lets the back
        // button dismiss it.
        adDialog = new Dialog(activity);
        adDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        adDialog.setCancelable(true);
        adDialog.setContentView(R.layout.ads_dailg);

        progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle("Please Wait Few Second Show Ads..");

        ImageView closeButton = adDialog.findViewById(R.id.close);
        AdView bannerAdView = adDialog.findViewById(R.id.adView1);
        LinearLayout adContainer = adDialog.findViewById(R.id.banner_container);

        // The Facebook banner is added to the dialog's container and loaded at once; if it fails,
        // AdFallbackListener switches to the AdMob view.
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(activity,
                activity.getResources().getString(R.string.Fb_Third_Banner),
                AdSize.RECTANGLE_HEIGHT_250);

        adContainer.addView(adView);

        AdListener adListener = new AdFallbackListener(this, bannerAdView, adContainer);

        adView.setAdListener(adListener);
        adView.loadAd();

        closeButton.setOnClickListener(new CloseDialogListener(this));

        controller = activity.findViewById(R.id.controller);
        titleBar = activity.findViewById(R.id.titlebar);
        timeCurrent = activity.findViewById(R.id.time_current);
        timeMax = activity.findViewById(R.id.time_max);
        seekBar = activity.findViewById(R.id.controller_seekbar);
        previousButton = activity.findViewById(R.id.previous);
        fastBackwardButton = activity.findViewById(R.id.fastbackward);
        playButton = activity.findViewById(R.id.play);
        fastForwardButton = activity.findViewById(R.id.fastforward);
        nextButton = activity.findViewById(R.id.next);

        // animations
        hideTitleAnimation = new TranslateAnimation(0, 0, 0, -titleBar.getHeight());
        // Slide distances are the bar heights at this moment; for example, a 120 px control bar
        // slides in from 120 px below its place.
        showTitleAnimation = new TranslateAnimation(0, 0, -titleBar.getHeight(), 0);
        showControllerAnimation = new TranslateAnimation(0, 0, controller.getHeight(), 0);
        hideControllerAnimation = new TranslateAnimation(0, 0, 0, controller.getHeight());
        // The seek bar counts whole seconds: a 95400 ms video gives a max of 95, and
        // onStopTrackingTouch multiplies by 1000 to get back to ms.
        seekBar.setMax(videoview.getDuration() / 1000);
        seekBar.setOnSeekBarChangeListener(this);
        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        fastBackwardButton.setOnClickListener(this);
        fastForwardButton.setOnClickListener(this);
        playButton.setOnClickListener(this);

        // Autoplay is on when the preference has never been set; with autoplay off, the video
        // starts paused and the ad dialog may show.
        if (preferences.preferences.getBoolean("isAutoPlay", true)) {
            adDialog.dismiss();
            videoView.start();
            isPlaying = true;
        } else {
            pauseWithAd();
        }

        // Started only after every view is bound, because the first run of ProgressUpdater writes
        // to timeCurrent, seekBar and playButton.
        handler = new Handler();
        progressUpdater = new ProgressUpdater(this);
        // A zero delay starts the progress loop right away; ProgressUpdater then reposts itself
        // until the activity is destroyed.
        handler.postDelayed(progressUpdater, 0);

    }

    /**
     * Pauses playback and shows the ad dialog only while a network is connected or connecting;
     * offline it just pauses. In both cases isPlaying becomes false, so the next play tap resumes
     * playback.
     */
    public void pauseWithAd() {
        ConnectivityManager cm = (ConnectivityManager)
                activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();

        boolean isInternet = false;

        // getActiveNetworkInfo returns null when no network is active, so the null check has to
        // come first.
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            isInternet = true;
        } else {
            isInternet = false;
        }

        if (isInternet) {

            adDialog.show();
        }

        videoView.pause();
        isPlaying = false;
    }

    /**
     * Sets the layout-stable immersive flags and slides both bars in. With auto-hide on, which is
     * the default, it restarts the 3.5 s hide timer; the pending task is removed first, so
     * repeated calls push the hide back instead of queuing several.
     */
    public void showControls() {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_IMMERSIVE
        );
        animateView(showTitleAnimation, titleBar, false);
        animateView(showControllerAnimation, controller, false);
        boolean autohide = preferences.preferences.getBoolean("isautoHide", true);
        if (autohide) {
            hideHandler.removeCallbacks(hideControlsTask);
            hideHandler.postDelayed(hideControlsTask, 3500);
        }
        controlsShown = true;
    }

    /**
     * Removing progressUpdater from this handler stops the 500 ms refresh loop.
     */
    public Handler handler;
    public Runnable progressUpdater;

    /**
     * Each id is tested on its own and matches at most one button. Previous and next pass the
     * current item to ActivityHolder.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.previous) {
            repository.previousItem(activity, videoItem);
        }
        if (view.getId() == R.id.next) {
            repository.nextItem(activity, videoItem);
        }
        if (view.getId() == R.id.fastbackward) {
            int currentPos = videoView.getCurrentPosition();
            // Rewind stops at 0: from 4000 ms it seeks to 0, and from 25000 ms it seeks to 15000.
            currentPos -= 10000;
            videoView.seekTo((currentPos > 0) ? currentPos : 0);
        }
        if (view.getId() == R.id.fastforward) {
            int currentPost = videoView.getCurrentPosition();
            currentPost += 10000;

            // Forward stops at the duration: at 55000 ms of a 60000 ms video it seeks to 60000,
            // not 65000.
            videoView.seekTo(currentPost >= videoView.getDuration()
                    ? videoView.getDuration() : currentPost);
        }

        if (view.getId() == R.id.play) {
            if (isPlaying) {
                pauseWithAd();
            } else {
                // Resuming also dismisses the ad dialog in case it is still showing from the
                // pause.
                adDialog.dismiss();
                videoView.start();
                isPlaying = true;
            }
        }

    }

    /**
     * Switches to sticky immersive fullscreen, hiding the status and navigation bars, then slides
     * both bars out and clears controlsShown.
     */
    public void hideControls() {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
        );

        animateView(hideTitleAnimation, titleBar, true);
        animateView(hideControllerAnimation, controller, true);
        controlsShown = false;
    }

    /**
     * Sets visibility first, then plays the given slide over 500 ms. The same four animation
     * objects are reused for every show and hide.
     */
    public void animateView(TranslateAnimation aniamtion, View view, boolean isHide) {
        view.setVisibility(isHide ? View.GONE : View.VISIBLE);
        aniamtion.setDuration(500);
        view.startAnimation(aniamtion);

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Seeks only when the thumb is released, turning the seconds-based progress back into ms;
     * onProgressChanged is empty, so dragging does not seek while it moves.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        videoView.seekTo(seekBar.getProgress() * 1000);
    }

}

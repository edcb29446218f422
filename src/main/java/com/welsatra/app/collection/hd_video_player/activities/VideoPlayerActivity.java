/*
 * Full-screen player for one VideoInfo received as the "videoclass" extra. Views, the video URI,
 * the listeners and the orientation are all set up in onResume instead of onCreate, so this work
 * repeats on every resume. onPause writes the current position back into the activity's own intent
 * for the next onResume to read. Clicks and a popup menu drive orientation locking and toggling,
 * subtitles, caption settings, sharing, an info dialog and the mini screen. The mini screen hands
 * the video and position to FloatingScreenService and closes the player; on API 23 and up it first
 * needs the overlay permission, whose result returns through onActivityResult with code 5463.
 */
package com.welsatra.app.collection.hd_video_player.activities;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.FileProvider;

import com.welsatra.app.collection.hd_video_player.MyApplication;
import com.welsatra.app.collection.hd_video_player.R;
import com.welsatra.app.collection.hd_video_player.customViews.VodView;
import com.welsatra.app.collection.hd_video_player.service.FloatingScreenService;

import app.listeners.VideoCompletionListener;
import app.listeners.VideoDialogDismissListener;
import app.listeners.VideoPreparedListener;
import app.media.SubtitleController;
import app.player.controls.VideoPlayerController;
import app.player.gesture.GestureController;
import app.player.model.VideoInfo;
import app.util.FormatUtils;

import java.io.File;

public class VideoPlayerActivity extends AppCompatActivity implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {

    public MediaPlayer mediaPlayer;
    /**
     * Starts true, so the first updateOrientationLock in onResume requests
     * SCREEN_ORIENTATION_LOCKED; the lock button flips it.
     */
    public boolean orientationLocked = true;
    public SubtitleController subtitleController;

    public ImageView lockOrientationButton, orientationButton, miniScreenButton;
    public TextView subtitleTextView, headerTextView;
    public Intent intent;
    public GestureDetector gestureDetector;
    public VodView videoView;
    public GestureController gestureController;
    public VideoInfo videoInfo;
    /**
     * Carried across pause and resume through the "videoposition" extra of this activity's intent.
     */
    public int videoPosition = 0;
    public VideoPlayerController controller;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the layout is set here; onResume repeats the rest of the setup each time.
        setContentView(R.layout.activity_videoplayer);
    }

    @Override
    public void onPause() {
        super.onPause();
        ((MyApplication)getApplicationContext()).onActivityPaused();
        // Stored in the intent that getIntent returns, which onResume reads again, so the position
        // survives a pause within this instance.
        videoPosition = videoView.getCurrentPosition();
        getIntent().putExtra("videoposition", videoPosition);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the controller's progress loop, which would keep this activity alive.
        if (controller != null) {
            controller.handler.removeCallbacks(controller.progressUpdater);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MyApplication)getApplicationContext()).onActivityResumed(this);
        intent = getIntent();

        headerTextView = findViewById(R.id.textView_Header);
        lockOrientationButton = findViewById(R.id.imageView_lockorientation);
        orientationButton = findViewById(R.id.imageView_orientation);
        miniScreenButton = findViewById(R.id.mininum);
        videoView = findViewById(R.id.fragmentvideoplayer_videoview);
        subtitleTextView = findViewById(R.id.textViewDisplaySubtitles);

        if(intent != null) {
            videoPosition = intent.getIntExtra("videoposition",0);
            videoInfo = intent.getParcelableExtra("videoclass");

            // Without a VideoInfo there is nothing to play and finish() is requested, but the
            // orientation updates after this block still run.
            if (videoInfo == null) {
                finish();
            } else {
                headerTextView = findViewById(R.id.textView_Header);
                headerTextView.setText(videoInfo.title);

                DisplayMetrics displayMetrics = new DisplayMetrics();
                WindowManager windowManager = getWindowManager();

                windowManager.getDefaultDisplay().getMetrics(displayMetrics);
                // Sizes the surface to the full display in pixels, e.g. 1080 x 2340 on such a
                // screen, regardless of the video's own size.
                videoView.getHolder().setFixedSize(displayMetrics.widthPixels, displayMetrics.heightPixels);
                try {
                    if(intent != null) {
                        videoView.setVideoURI(Uri.parse(videoInfo.path));
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        try {
                            retriever.setDataSource(this, Uri.parse(videoInfo.path));
                            // The frame's shape picks the orientation: e.g. a 720 x 1280 frame is
                            // taller than wide and requests portrait.
                            Bitmap bitmap = retriever.getFrameAtTime();

                            setRequestedOrientation((bitmap.getWidth() < bitmap.getHeight()) ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            updateOrientationIcon();

                        } catch (RuntimeException ex) {

                        } finally {
                            // Any RuntimeException from reading the frame, including one from a
                            // null bitmap, is ignored so that setup continues; the retriever is
                            // released in every case.
                            retriever.release();
                        }

                        // These listeners receive this activity and handle the prepared and
                        // completed events of the URI set above.
                        videoView.setOnPreparedListener(new VideoPreparedListener(this));
                        videoView.setOnCompletionListener(new VideoCompletionListener(this));
                    }
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Some Issue Occur ..Plz " +
                            "recheck Network and Url", Toast.LENGTH_LONG).show();
                }
            }

        }

        // Runs after the frame-based choice of orientation, so its request replaces that one: with
        // the lock on it asks for SCREEN_ORIENTATION_LOCKED, otherwise for the sensor.
        updateOrientationLock();
        updateOrientationIcon();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 10 with RESULT_OK carries the chosen subtitle file; its path is handed to the
        // subtitle controller, which then shows it.
        if((requestCode == 10) && (resultCode == Activity.RESULT_OK)){
            subtitleController.subtitlePath = data.getData().getPath();
            subtitleController.subtitleDialogTextDisplay();
        }

        // 5463 is the request code startMiniScreen uses for the overlay permission screen; the
        // service starts only if the permission is now granted.
        if(requestCode == 5463){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                //Check if the permission is granted or not.
                if (Settings.canDrawOverlays(this)) {
                    //If permission granted start floating service
                    startFloatingService();

                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imageView_menu:
                showMenuOptions(v);
                break;

            case R.id.imageView_back:
                finish();
                break;

            case R.id.imageView_lockorientation:
                // Toggles the lock and applies it at once; updateOrientationLock also switches the
                // button's icon.
                orientationLocked = !orientationLocked;
                updateOrientationLock();
                break;

            case R.id.imageView_orientation:
                // Flips to the opposite fixed orientation based on the current configuration; this
                // replaces any lock or sensor request until the next updateOrientationLock.
                if(getResources().getConfiguration().orientation ==
                        Configuration.ORIENTATION_PORTRAIT){
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
            case R.id.buttonsettingcaption:
                startActivity(new Intent(Settings.ACTION_CAPTIONING_SETTINGS));
                break;
            case R.id.mininum:
                startMiniScreen();
                break;
        }
    }

    /**
     * LOCKED keeps the current rotation and SENSOR lets the device rotate freely; the button's
     * icon is set to match before the request is made.
     */
    public final void updateOrientationLock() {
        int orientation;
        if(orientationLocked){
            orientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED;
            lockOrientationButton.setImageResource(R.drawable.orientationlock);
        }else {
            orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
            lockOrientationButton.setImageResource(R.drawable.orientationunlock);
        }
        setRequestedOrientation(orientation);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Keeps the orientation icon in step with rotation; an orientation other than landscape or
        // portrait leaves the icon as it was.
        super.onConfigurationChanged(newConfig);
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
            orientationButton.setImageResource(R.drawable.orientation_land);
        }else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
            orientationButton.setImageResource(R.drawable.orientation_potrate);
        }
    }

    public void showMenuOptions(View v){
        PopupMenu popupMenu = new PopupMenu(this, v);
        popupMenu.getMenuInflater().inflate(R.menu.videoplayeractivity_options, popupMenu.getMenu());

        popupMenu.setOnMenuItemClickListener(this);
        popupMenu.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()){
            case R.id.option_cancel:
                finish();
                return true;
            case R.id.option_subtitle:
                subtitleController.showSubtitleDialog(videoView, subtitleTextView);
                return true;
            case R.id.option_miniscreen:
                startMiniScreen();
                return true;
            case R.id.option_info:
                // The dialog is shown before its text views are filled; they already exist once
                // setContentView has inflated the layout.
                final Dialog infoDialog = new Dialog(this);
                infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                infoDialog.setContentView(R.layout.dialog_videodescription);
                infoDialog.findViewById(R.id.buttoncancel).setOnClickListener(new VideoDialogDismissListener(this, infoDialog));
                infoDialog.show();

                TextView titleTextView = infoDialog.findViewById(R.id.fragmentvideodescription_titletextview);
                TextView pathTextView = infoDialog.findViewById(R.id.fragmentvideodescription_urltextview);
                TextView sizeTextView = infoDialog.findViewById(R.id.fragmentvideodescription_sizetextview);
                TextView resolutionTextView = infoDialog.findViewById(R.id.fragmentvideodescription_resolutiontextview);
                TextView durationTextView = infoDialog.findViewById(R.id.fragmentvideodescription_durationtextview);
                TextView extensionTextView = infoDialog.findViewById(R.id.fragmentvideodescription_extentiontextview);


                titleTextView.setText(videoInfo.title);
                // The duration comes from the playing view, not from VideoInfo, and FormatUtils
                // turns its milliseconds into display text.
                durationTextView.setText(getResources().getString(R.string.Duration) + FormatUtils.formatDuration(videoView.getDuration()));
                extensionTextView.setText(getResources().getString(R.string.Extention) + videoInfo.extension);
                sizeTextView.setText(getResources().getString(R.string.Size) + videoInfo.size);
                pathTextView.setText(getResources().getString(R.string.url) + videoInfo.path);
                resolutionTextView.setText(getResources().getString(R.string.Resolution) + videoInfo.resolution);
                return true;

            case R.id.share:
                File file = new File(videoInfo.path);

                // The authority is the package name plus ".provider"; FileProvider.getUriForFile
                // throws IllegalArgumentException if no provider with that authority covers the
                // file's path.
                Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("video/*");
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                // The shared text carries a store link to this app alongside the video stream.
                intent.putExtra(android.content.Intent.EXTRA_TEXT,"https://play.google.com/store/apps/details?id="+getPackageName());
                startActivity(Intent.createChooser(intent, "Share via"));

                return true;

            default:
                // Items this switch does not handle go to the superclass's options-menu handler.
                return super.onOptionsItemSelected(item);
        }

    }

    public void startMiniScreen() {
        // Below API 23 no runtime overlay check is made and the service starts at once; on newer
        // versions, a missing permission sends the user to the overlay settings screen and
        // onActivityResult resumes the flow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            //Check if the permission is granted or not.
            if (!Settings.canDrawOverlays(this)) {
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), 5463);
            } else {    //Permission is granted
                startFloatingService();

            }
        } else { //Android is below 6.0
            startFloatingService();
        }
    }

    public final void startFloatingService() {

        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Stops any running FloatingScreenService first, so that the new start carries this video
        // and position.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (FloatingScreenService.class.getName().equals(service.service.getClassName())) {

                stopService(new Intent(this, FloatingScreenService.class));

            }
        }
        // Reuses the intent field for the service intent; the video and current position go along
        // under the same extra keys this activity reads.
        intent = new Intent(getApplicationContext(), FloatingScreenService.class);
        intent.putExtra("videoposition", videoView.getCurrentPosition());
        intent.putExtra("videoclass", videoInfo);
        startService(intent);
        // The player closes once playback has moved to the floating window.
        finish();

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(gestureDetector != null && ev != null){
            // The gesture detector sees every touch first; the event still goes on to the normal
            // dispatch below.
            gestureDetector.onTouchEvent(ev);
            // Lifting the finger hides the seek, brightness and volume overlay boxes.
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                findViewById(R.id.app_video_fastForward_box).setVisibility(View.GONE);
                findViewById(R.id.app_video_brightness_box).setVisibility(View.GONE);
                findViewById(R.id.app_video_volume_box).setVisibility(View.GONE);
            }}
        return super.dispatchTouchEvent(ev);
    }

    public final void updateOrientationIcon() {
        // Picks the icon from the current configuration; any orientation other than portrait gets
        // the landscape icon.
        if(getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_PORTRAIT){
            orientationButton.setImageResource(R.drawable.orientation_potrate);
        }else {
            orientationButton.setImageResource(R.drawable.orientation_land);
        }
    }
}

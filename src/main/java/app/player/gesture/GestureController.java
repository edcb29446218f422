/*
 * Turns one-finger gestures on the player screen into seeking, volume and brightness changes and
 * shows the matching overlay. onDown snapshots the position and volume and arms firstScroll, the
 * first onScroll of a drag fixes its axis and screen half, and every onScroll computes the value
 * from the total travel since touch down. A single tap outside the controller and title bars
 * toggles the controls.
 */
package app.player.gesture;

import android.app.Activity;
import android.media.AudioManager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import app.player.controls.VideoPlayerController;

import com.welsatra.app.collection.hd_video_player.R;

public class GestureController extends GestureDetector.SimpleOnGestureListener {


    /**
     * -1 means not read yet. Both are read again for each drag: volume at touch down, brightness on
     * the first brightness scroll after it.
     */
    public float startBrightness = -1;
    public int startVolume = -1;
    /**
     * onDown sets this, so the next onScroll picks the direction and side once for the whole drag.
     */
    public boolean firstScroll;
    public boolean scrollHorizontal;
    /**
     * True when the drag began on the right half of the display width (volume); false means
     * brightness.
     */
    public boolean scrollRightSide;
    public Activity activity;
    public VideoPlayerController controls;
    public VideoView videoView;
    public AudioManager audioManager;
    public int maxVolume;
    /**
     * Playback position in ms at touch down; the seek step is added to it.
     */
    public long startPosition;

    public GestureController(Activity activity, VideoView videoView, VideoPlayerController controls) {
        this.activity = activity;
        this.controls = controls;
        this.videoView = videoView;

        audioManager = (AudioManager) activity.getSystemService(android.content.Context.AUDIO_SERVICE);
        startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        maxVolume = audioManager
                .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     *
     * @param e 包含的motion事件
     * @param v view用来确认motion事件的坐标
     * @return 返回true，表示点击发生在view之内
     */
    public static boolean isTouchInside(MotionEvent e, View v) {
        if (e == null || v == null) {
            return false;
        }

        if (v.getWidth() == 0 || v.getHeight() == 0) {
            return false;
        }

        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // The limits are inclusive: a view at x 100 with width 50 accepts raw x from 100 through
        // 149.
        int bottomLimit = location[1] + v.getHeight() - 1;
        int rightLimit = location[0] + v.getWidth() - 1;
        int leftLimit = location[0];

        return !(e.getRawX() > rightLimit) && !(e.getRawX() < leftLimit) && !(e.getRawY() > bottomLimit)
                && !(e.getRawY() < location[1]);
    }

    public final String formatTime(long msec) {
        // Milliseconds are truncated to whole seconds; e.g. 3725000 gives "01:02:05" and 65000
        // gives "01:05".
        int seconds = (int) (msec / 1000);
        int secondsDisplay = seconds % 60;
        int minutes = (seconds / 60) % 60;
        int hours = seconds / 3600;
        String timeString;
        if (hours > 0) {
            // 需要展示小时
            timeString = String.format("%02d:%02d:%02d", hours, minutes, secondsDisplay);
        } else {
            // 不需要展示小时
            timeString = String.format("%02d:%02d", minutes, secondsDisplay);
        }
        return timeString;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (e1 == null || e2 == null) {
            return false;
        }
        // e1 is the down event, so x and y hold the travel since touch down; y is positive for an
        // upward drag and x is negative for a rightward one.
        float mOldX = e1.getX();
        float y = e1.getY() - e2.getY();
        float x = e1.getX() - e2.getX();
        if (firstScroll) {
            scrollHorizontal = Math.abs(distanceX) >= Math.abs(distanceY);
            scrollRightSide = !(mOldX <= activity.getResources().getDisplayMetrics().widthPixels * 0.5f);
            firstScroll = false;
        }
        if (scrollHorizontal) {
            float percent = -x / videoView.getWidth();
            long duration = videoView.getDuration();
            long maxStep = 100000;
            // The seek range is capped at 100 s or at what is left of the video. E.g. width 1000,
            // a 250 px drag to the right, duration 600000 and start 60000 give percent 0.25, step
            // 25000 and target 85000.
            long step = (long) (percent * Math.min(maxStep, duration - startPosition));
            long target = startPosition + step;
            if (target > duration) {
                target = duration;
            } else if (target <= 0) {
                target = 0;
                step = -startPosition;
            }
            // 展示几秒
            int tToast = (int) step / 1000;
            // Steps under one second show nothing and do not seek.
            if (tToast != 0) {
                /**
                 * 此区域的代码主要完成单指模式下滑动屏幕调节播放进度的功能
                 */
                String timeTxt = "";
                activity.findViewById(R.id.app_video_fastForward_box).setVisibility(View.VISIBLE);
                // Positive steps get a "+", so the example shows "+25s" and "01:25/10:00".
                timeTxt += tToast > 0 ? "+" : "";
                timeTxt += tToast + "";
                ((TextView) activity.findViewById(R.id.app_video_fastForward)).setText(timeTxt + "s");
                ((TextView) activity.findViewById(R.id.app_video_fastForward_target)).setText(formatTime(target) + "/");
                ((TextView) activity.findViewById(R.id.app_video_fastForward_all)).setText(formatTime(duration));
                videoView.seekTo((int) (startPosition + step));
            }
        } else {
            // Half the view height counts as 100%.
            float percent = y / (videoView.getHeight() / 2);
            if (scrollRightSide) {
                /**
                 * 此处代码完成单指模式下控制音量的功能
                 */
                if (startVolume < 0) {
                    startVolume = 0;
                }
                // E.g. max 15, start 5, height 1000 and a 250 px upward drag: percent 0.5 gives 7
                // + 5 = 12, clamped to 0..max and shown as 80%.
                int preVolume = (int) (percent * maxVolume) + startVolume;
                if (preVolume <= maxVolume) {
                    if (preVolume < 0) {
                        preVolume = 0;
                    }
                } else {
                    preVolume = maxVolume;
                }
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, preVolume, 0);
                int volumePercent = (int) (((preVolume * 1.0 / maxVolume) * 100));
                String volume = volumePercent + "%";
                if (volumePercent == 0) {
                    volume = "off";
                }
                ((ImageView) activity.findViewById(R.id.app_video_volume_icon))
                        .setImageResource(volumePercent == 0 ? R.drawable.ic_volume_off_white_36dp : R.drawable.ic_volume_up_white_36dp);
                activity.findViewById(R.id.app_video_brightness_box).setVisibility(View.GONE);
                activity.findViewById(R.id.app_video_volume_box).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.app_video_volume_box).setVisibility(View.VISIBLE);
                ((TextView) activity.findViewById(R.id.app_video_volume)).setText(volume);
                ((TextView) activity.findViewById(R.id.app_video_volume)).setVisibility(View.VISIBLE);
            } else {
                /**
                 * 此处代码完成单指模式下控制亮度的功能
                 */
                if (startBrightness < 0) {
                    // Read once per drag, on the first brightness scroll after onDown has reset it
                    // to -1.
                    startBrightness = activity.getWindow().getAttributes().screenBrightness;
                    // A value of zero or below means the window follows the system brightness, so
                    // the drag starts from 0.5.
                    if (startBrightness <= 0.00f) {
                        startBrightness = 0.50f;
                    } else if (startBrightness < 0.01f) {
                        startBrightness = 0.01f;
                    }
                }
                Log.d(GestureController.class.getSimpleName(), "brightness:" + startBrightness + ",percent:" + percent);
                activity.findViewById(R.id.app_video_brightness_box).setVisibility(View.VISIBLE);
                WindowManager.LayoutParams lpa = activity.getWindow().getAttributes();
                // The drag percent is added straight to the 0..1 brightness and clamped to
                // 0.01..1.0; e.g. 0.5 plus a 0.3 drag gives 0.8, shown as "80%".
                lpa.screenBrightness = startBrightness + percent;
                if (lpa.screenBrightness > 1.0f) {
                    lpa.screenBrightness = 1.0f;
                } else if (lpa.screenBrightness < 0.01f) {
                    lpa.screenBrightness = 0.01f;
                }
                ((TextView) activity.findViewById(R.id.app_video_brightness)).setText(((int) (lpa.screenBrightness * 100)) + "%");
                activity.getWindow().setAttributes(lpa);
            }
        }
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public boolean onDown(MotionEvent e) {

        firstScroll = true;

        startPosition = videoView.getCurrentPosition();
        // Volume and brightness drags start from the current values.
        startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        startBrightness = -1;

        return super.onDown(e);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Taps on the controller or title bar are left to those views; a tap anywhere else flips
        // the controls.
        if (!isTouchInside(e, activity.findViewById(R.id.controller)) && !isTouchInside(e, activity.findViewById(R.id.titlebar))) {
            if (controls.controlsShown) {
                controls.hideControls();
            } else {
                controls.showControls();
            }
        }

        return false;
    }

}

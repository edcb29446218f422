/*
 * Pinch-resizes the floating video. onScaleBegin takes the view's current size, each onScale
 * multiplies it by the detector's factor, and the new size goes to the surface holder and the
 * layout params only while the width lies strictly between a third of the shorter screen side and
 * that side.
 */
package app.player.gesture;

import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ScaleGestureDetector;
import android.view.ViewGroup;

import com.welsatra.app.collection.hd_video_player.customViews.VodView;
import com.welsatra.app.collection.hd_video_player.service.FloatingScreenService;

public class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
    public ViewGroup.LayoutParams layoutParams;
    public VodView videoView;
    /**
     * The working size is reset from the view at each pinch start; it is an int, so each
     * multiplication truncates.
     */
    public int  startWidth;
    public int  startHeight;
    public int  screenHeight;
    public int  minScreenSize;
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        startWidth *= detector.getScaleFactor();
        startHeight *= detector.getScaleFactor();
        // Both bounds are exclusive; e.g. a shorter side of 1080 allows widths from 361 to 1079.
        // Outside them the working size keeps changing but is not applied.
        if(startWidth < minScreenSize && startWidth > minScreenSize/3){
            videoView.getHolder().setFixedSize(startWidth,startHeight);
            layoutParams.width = startWidth;
            layoutParams.height = startHeight;
        }
        return true;
    }

    public ScaleListener(ViewGroup.LayoutParams layoutParams ,VodView videoView, FloatingScreenService context ){
        this.layoutParams = layoutParams;
        this.videoView = videoView;
        DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
        minScreenSize =dm.widthPixels;
        screenHeight = dm.heightPixels;
        // Keeps the smaller of the display width and height.
        minScreenSize = minScreenSize > screenHeight ? screenHeight : minScreenSize;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        startWidth = videoView.getWidth();
        startHeight = videoView.getHeight();
        Log.d("onScaleBegin", "scale="+detector.getScaleFactor()+", w="+startWidth+", h="+startHeight);
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        Log.d("onScaleEnd", "scale="+detector.getScaleFactor()+", w="+startWidth+", h="+startHeight);
    }
}

/*
 * Drags the floating window with the finger and feeds every touch to the service's scale and
 * gesture detectors first. ACTION_DOWN stores the window's start position and the raw pointer in
 * service fields, each ACTION_MOVE places the window at that start plus the pointer's travel and
 * hides the floating icon, and ACTION_UP shows the icon again.
 */
package app.player.floating;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.welsatra.app.collection.hd_video_player.service.FloatingScreenService;

public class FloatingTouchListener implements View.OnTouchListener {

    public final FloatingScreenService service;
    public WindowManager.LayoutParams layoutParams;

    public FloatingTouchListener(FloatingScreenService service) {
        this.service = service;
        // This is the same LayoutParams object the service holds, so moves made here change the
        // service's window position too.
        layoutParams = this.service.layoutParams;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        service.scaleDetector.onTouchEvent(event);
        service.gestureDetector.onTouchEvent(event);
        // The whole action value is compared, so pointer-down and pointer-up actions of a second
        // finger match no case.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                service.startLayoutX = layoutParams.x;
                service.startLayoutY = layoutParams.y;
                service.touchStartRawX = event.getRawX();
                service.touchStartRawY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                service.floatingIcon.setVisibility(View.VISIBLE);
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw coordinates are screen-based, so the delta stays correct while the window
                // moves; e.g. start x 100, down at raw 500 and move to 560 gives x 160.
                layoutParams.x = (int) (service.startLayoutX + (event.getRawX() - service.touchStartRawX));
                layoutParams.y = (int) (service.startLayoutY + (event.getRawY() - service.touchStartRawY));
                service.windowManager.updateViewLayout(service.floatingView, layoutParams);
                service.floatingIcon.setVisibility(View.INVISIBLE);
                break;
        }
        // Returning false leaves the event unconsumed.
        return false;
    }
}

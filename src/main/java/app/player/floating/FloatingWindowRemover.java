/*
 * A scheduled task that posts removal of the floating view to the service's handler, so removeView
 * runs on the handler's thread rather than on the scheduler thread.
 */
package app.player.floating;

import com.welsatra.app.collection.hd_video_player.service.FloatingScreenService;

public class FloatingWindowRemover implements Runnable {


    public final FloatingScreenService service;

    public FloatingWindowRemover(FloatingScreenService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // 在handler线程中移除仍附着的浮动窗口
        service.handler.post(new Runnable() {
            @Override
            public void run() {
                // The view is removed only while it still has a parent, that is while it is
                // attached; otherwise the tick does nothing.
                if (service.floatingView != null && service.floatingView.getParent() != null) {
                    service.windowManager.removeView(service.floatingView);
                }
            }
        });
    }
}

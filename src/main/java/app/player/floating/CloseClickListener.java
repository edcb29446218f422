/*
 * Closes the floating player: the click detaches the floating view, starts a one-thread scheduler
 * on the service that keeps removing the view if it is attached again, then stops the service.
 */
package app.player.floating;

import android.view.View;

import com.welsatra.app.collection.hd_video_player.service.FloatingScreenService;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class CloseClickListener implements View.OnClickListener {


    public final FloatingScreenService service;

    public CloseClickListener(FloatingScreenService service) {
        this.service = service;
    }

    @Override
    public void onClick(View v) {
        // 关闭浮动播放器
        service.windowManager.removeView(service.floatingView);
        // 每秒检查一次，移除仍附着的浮动窗口
        service.closeChecker = Executors.newScheduledThreadPool(1);
        // The first run is immediate (delay 0), then it repeats once per second; the executor is
        // kept in service.closeChecker.
        service.closeChecker.scheduleAtFixedRate(new FloatingWindowRemover(service), 0L, 1L, TimeUnit.SECONDS);
        service.stopSelf(); // 停止服务
    }

}

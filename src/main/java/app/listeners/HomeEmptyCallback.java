package app.listeners;

import com.welsatra.app.collection.hd_video_player.activities.Home_Activity;

import h.f.b.a.a.q;

/**
 * Holds the activity, but its a() callback does nothing.
 */
public class HomeEmptyCallback extends q.a {
    public final Home_Activity activity;
    public HomeEmptyCallback(Home_Activity activity){
        this.activity = activity;
    }
    @Override
    public void a() {

    }
}

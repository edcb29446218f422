package app.listeners;

import com.welsatra.app.collection.hd_video_player.activities.Home_Activity;

public class HomeFullscreenAdCallback extends h.f.b.a.a.c {

    public final Home_Activity activity;
    public HomeFullscreenAdCallback(Home_Activity activity){
        this.activity = activity;
    }
    @Override
    public void b() {
        // Requests googleInterstitialAd again with a freshly built default request whenever b()
        // fires.
        activity.googleInterstitialAd.b(new h.f.b.a.a.e.a().a());
    }

    @Override
    public void g() {

    }

    @Override
    public void h() {

    }
}

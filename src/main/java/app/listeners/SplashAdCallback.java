package app.listeners;

import com.welsatra.app.collection.hd_video_player.activities.SplashActivity;

public class SplashAdCallback extends h.f.b.a.a.c {
    public final SplashActivity activity;
    public SplashAdCallback(SplashActivity activity){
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

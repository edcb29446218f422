package app.video.holder;

public class GoogleInterstitialListener extends h.f.b.a.a.c {
    public final VideoActionHolder holder;

    public GoogleInterstitialListener(VideoActionHolder holder) {
        this.holder = holder;
    }

    @Override
    public void c(int i) {
    }

    @Override
    public void g() {
    }

    @Override
    public void h() {
    }

    /**
     * This is the only callback with a body: it calls b() on the holder's Google interstitial with
     * a newly built request.
     */
    @Override
    public void b() {
        holder.googleInterstitial.b(new h.f.b.a.a.e.a().a());
    }
}

package app.video.holder;

import h.f.b.a.a.q;

/**
 * Keeps no reference to the holder it is given. a() does nothing.
 */
public class NoOpAdCallback extends q.a {
    public NoOpAdCallback(VideoActionHolder holder) {
    }

    @Override
    public void a() {
    }
}

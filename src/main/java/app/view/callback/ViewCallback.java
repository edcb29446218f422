package app.view.callback;

import android.view.View;

/**
 * Receives the view that changed and the colour it changed to.
 */
public interface ViewCallback {
    void onViewChanged(View v, int color);
}

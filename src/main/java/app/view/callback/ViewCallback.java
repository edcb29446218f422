package app.view.callback;

import android.view.View;

/**
 * Receives the view that changed and the position it changed at.
 */
public interface ViewCallback {
    void onViewChanged(View v, int position);
}

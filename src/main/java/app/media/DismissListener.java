/*
 * Cancel-button handler that dismisses the SubtitleController's dialog, reading that field at the
 * moment of the click.
 */
package app.media;

import android.view.View;

public class DismissListener implements View.OnClickListener {
    public final SubtitleController controller;
    public DismissListener(SubtitleController subtitleController){
        this.controller = subtitleController;
    }
    @Override
    public void onClick(View arg0) {
        controller.dialog.dismiss();
    }
}

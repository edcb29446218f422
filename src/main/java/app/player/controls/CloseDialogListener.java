/*
 * Closes the controller's shared ad dialog when the dialog's close image is tapped.
 */
package app.player.controls;

import android.view.View;

public class CloseDialogListener implements View.OnClickListener{

    // Props
    private final VideoPlayerController parent;

    public CloseDialogListener(VideoPlayerController parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.adDialog.dismiss();
    }
}

/*
 * Handles the exit row. It plays the helper's shared jump animation on the row and, once it ends,
 * closes the dialog and finishes the activity along with the activities below it in its task that
 * share its affinity.
 */
package app.video.player.hd.core.common;

import android.app.Dialog;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

/**
 * Exit row of the exit dialog: jump animation, then the app is left.
 */
public class ExitClickListener implements View.OnClickListener {
    public final ExitDialogHelper helper;
    public final LinearLayout layout;
    public final Dialog dialog;

    public ExitClickListener(ExitDialogHelper helper, LinearLayout layout, Dialog dialog) {
        this.helper = helper;
        this.layout = layout;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The listener is set on each tap and replaces any listener the rate-us row left on the
        // same shared animation, so only the exit action runs when it ends.
        helper.jumpAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dialog.dismiss();
                helper.activity.finishAffinity();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        layout.startAnimation(helper.jumpAnimation);
    }
}

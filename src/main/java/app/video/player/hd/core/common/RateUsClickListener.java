package app.video.player.hd.core.common;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

/**
 * Rate-us row of the exit dialog: jump animation, then the app's store page.
 */
public class RateUsClickListener implements View.OnClickListener {
    public final ExitDialogHelper helper;
    public final LinearLayout layout;
    public final Dialog dialog;

    public RateUsClickListener(ExitDialogHelper helper, LinearLayout layout, Dialog dialog) {
        this.helper = helper;
        this.layout = layout;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Setting the listener on every tap replaces the one the exit row may have left on the
        // shared animation, which would otherwise close the app.
        helper.jumpAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The store page is for this app's own package name, and the dialog is dismissed
                // only after the intent has been started.
                helper.activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + helper.activity.getPackageName())));
                dialog.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        layout.startAnimation(helper.jumpAnimation);
    }
}

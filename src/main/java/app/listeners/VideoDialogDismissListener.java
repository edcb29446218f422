/*
 * Click listener for a button in a video player dialog. Any click dismisses the Dialog given to
 * the constructor, whichever view was tapped.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.welsatra.app.collection.hd_video_player.activities.VideoPlayerActivity;

public class VideoDialogDismissListener implements View.OnClickListener {

    public final VideoPlayerActivity activity;
    public final Dialog dialog;

    public VideoDialogDismissListener(VideoPlayerActivity activity, Dialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View arg0) {
        dialog.dismiss();
    }
}

package app.media;

import android.app.Activity;
import android.content.Intent;

import com.welsatra.app.collection.hd_video_player.activities.VideoPlayerActivity;

import app.library.adapters.VideoAdapter;
import app.player.model.VideoInfo;

import java.util.ArrayList;

/**
 * Holds the given activity in a static field
 */
public class ActivityHolder {

    public  static Activity activity;

    /**
     * Each construction overwrites the static activity, so the last instance created wins.
     */
    public ActivityHolder(Activity _activity){
        activity = _activity;
    }

    public void previousItem(Activity activity, VideoInfo videoItem) {
        openNeighbour(activity, videoItem, -1);
    }

    public void nextItem(Activity activity, VideoInfo videoItem) {
        openNeighbour(activity, videoItem, 1);
    }

    /**
     * Opens the player on the first video step entries away from videoItem (matched by path) in
     * the list being shown, skipping ad slots (null entries), and finishes the current activity.
     * At either end of the list, or with no list (player opened from outside), nothing happens.
     */
    private void openNeighbour(Activity activity, VideoInfo videoItem, int step) {
        ArrayList<VideoInfo> videos = VideoAdapter.videos;
        if (videos == null) {
            return;
        }
        int index = -1;
        for (int i = 0; i < videos.size(); i++) {
            if (videos.get(i) != null && videos.get(i).path.equals(videoItem.path)) {
                index = i;
                break;
            }
        }
        if (index < 0) {
            return;
        }
        for (int i = index + step; i >= 0 && i < videos.size(); i += step) {
            if (videos.get(i) != null) {
                Intent intent = new Intent(activity, VideoPlayerActivity.class);
                intent.putExtra("videoclass", videos.get(i));
                activity.startActivity(intent);
                activity.finish();
                return;
            }
        }
    }
}

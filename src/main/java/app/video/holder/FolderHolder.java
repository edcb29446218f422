/*
 * Binds one folder row in a RecyclerView and, when the row is tapped, opens a fragment that lists
 * that folder's videos. The tap position picks a folder name from FolderListAdapter.folderNames,
 * and that name keys the video list in FolderListAdapter.folderVideos. The list and the activity's
 * grid mode go into the fragment's arguments, and MainActivity.showFragment displays it.
 */
package app.video.holder;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.welsatra.app.collection.hd_video_player.R;
import com.welsatra.app.collection.hd_video_player.activities.MainActivity;

import app.library.adapters.FolderListAdapter;
import app.library.fragments.AllVideosFragment;
import app.player.model.VideoInfo;

import java.util.ArrayList;

public class FolderHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public TextView titleView;
    public TextView sizeView;
    public ImageView iconView;
    public LinearLayout topLayout;
    public MainActivity activity;

    /**
     * The adapter and isList arguments are neither stored nor used.
     */
    public FolderHolder(MainActivity activity, RecyclerView.Adapter adapter, View view, boolean isList) {
        super(view);
        this.activity = activity;

        titleView = view.findViewById(R.id.txtTitle);
        sizeView = view.findViewById(R.id.txtSize);
        iconView = view.findViewById(R.id.imgIcon);
        topLayout = view.findViewById(R.id.toplinearcustom);

        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int pos = super.getAdapterPosition();
        System.gc();
        // A negative or stale value from getAdapterPosition() falls outside this range, so the tap does nothing
        // rather than reading past folderVideos.
        if (pos >= 0 && pos < FolderListAdapter.folderVideos.size()) {
            // The row position indexes folderNames, so folderNames must stay in the same order as
            // the adapter's rows.
            ArrayList<VideoInfo> videos = FolderListAdapter.folderVideos.get(FolderListAdapter.folderNames.get(pos));
            Fragment fragment = new AllVideosFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("arraydata", videos);
            bundle.putBoolean("isGrid", activity.gridMode);
            fragment.setArguments(bundle);
            activity.showFragment(fragment);
        }
    }
}

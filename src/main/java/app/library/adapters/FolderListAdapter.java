/*
 * Shows one row per folder of a folder-to-videos map, with the folder name and its video count.
 * The constructor stores the map and a list of its keys in static fields. FolderHolder reads those
 * fields on a tap to turn the row index back into that folder's video list, so the last adapter
 * built decides what every folder row opens.
 */
package app.library.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welsatra.app.collection.hd_video_player.R;
import com.welsatra.app.collection.hd_video_player.activities.MainActivity;

import app.player.model.VideoInfo;
import app.video.holder.FolderHolder;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One row (FolderHolder) per folder. folderNames holds the keys of folderVideos in row order.
 */
public class FolderListAdapter extends RecyclerView.Adapter<FolderHolder> {
    public static HashMap<String, ArrayList<VideoInfo>> folderVideos;
    public static ArrayList<String> folderNames;
    public MainActivity activity;
    public boolean grid;

    public FolderListAdapter(MainActivity activity, HashMap<String, ArrayList<VideoInfo>> videosByFolder, boolean grid) {
        this.activity = activity;
        this.grid = grid;
        folderVideos = videosByFolder;
        // The row order is the map's key iteration order at construction, and this list is a new
        // copy, so keys added to the map later get no row.
        folderNames = new ArrayList<>(videosByFolder.keySet());
    }

    @Override
    public FolderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_folder, parent, false);
        return new FolderHolder(activity, this, view, !grid);
    }

    @Override
    public void onBindViewHolder(FolderHolder holder, int position) {
        String name = folderNames.get(position);
        holder.titleView.setText(name);
        // A folder with 3 videos shows "3 Videos". The count is read from folderVideos each time
        // the row is bound.
        holder.sizeView.setText(folderVideos.get(name).size() + " Videos");
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return folderNames.size();
    }
}

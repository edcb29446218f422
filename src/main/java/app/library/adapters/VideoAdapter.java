package app.library.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welsatra.app.collection.hd_video_player.R;
import com.welsatra.app.collection.hd_video_player.activities.MainActivity;

import app.player.model.VideoInfo;
import app.video.holder.AdHolder;
import app.video.holder.VideoActionHolder;

import java.util.ArrayList;

/**
 * Video rows (VideoActionHolder). A null entry of videos is an ad slot (AdHolder). videos is
 * static: the holders, deleteVideo and the player's previous/next read the list last shown.
 */
public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_VIDEO = 0;
    private static final int TYPE_AD = 1;

    public static ArrayList<VideoInfo> videos;
    public MainActivity activity;

    public VideoAdapter(MainActivity activity, boolean grid, boolean isFavorites, ArrayList<VideoInfo> videos) {
        this.activity = activity;
        VideoAdapter.videos = videos;
        // Each row keeps its holder across notifyDataSetChanged, so a tapped holder still has its
        // position when the player opens a second later.
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return videos.get(position) == null ? TYPE_AD : TYPE_VIDEO;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_AD) {
            return new AdHolder(inflater.inflate(R.layout.item_ad, parent, false));
        }
        View view = inflater.inflate(R.layout.item_video, parent, false);
        return new VideoActionHolder(activity, this, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VideoActionHolder) {
            VideoInfo video = videos.get(position);
            VideoActionHolder videoHolder = (VideoActionHolder) holder;
            videoHolder.titleView.setText(video.title);
            videoHolder.sizeView.setText(video.size);
        }
    }

    @Override
    public int getItemCount() {
        return videos == null ? 0 : videos.size();
    }
}

package app.video.player.hd.core.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welsatra.app.collection.hd_video_player.R;

import java.util.List;

/**
 * Grid of more apps; a tap opens the app's store page.
 */
public class MoreAppsAdapter extends RecyclerView.Adapter<MoreAppsAdapter.ViewHolder> {
    public final Activity activity;
    /**
     * The list is held by reference, so changes to it show after the adapter is notified. It must
     * not be null, because getItemCount reads its size.
     */
    public final List<MoreAppsResponse.App> data;

    public MoreAppsAdapter(Activity activity, List<MoreAppsResponse.App> data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_more_apps, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MoreAppsResponse.App app = data.get(position);
        holder.appName.setText(app.name);
        // The click listener is set again on each bind, so a recycled row opens the app it now
        // shows.
        holder.itemView.setOnClickListener(v -> activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + app.packageName))));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView appName;

        public ViewHolder(View view) {
            super(view);
            appName = view.findViewById(R.id.app_name);
        }
    }
}

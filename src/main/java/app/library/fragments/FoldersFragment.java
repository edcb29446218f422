/*
 * Shows videos grouped by folder. onCreate reads the "isGrid" flag once from the arguments.
 * onCreateView then scans with VideoScanner.loadVideos and gives the catalog's videosByFolder to a
 * FolderListAdapter, laid out in one or two columns to match the flag.
 */
package app.library.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welsatra.app.collection.hd_video_player.R;
import com.welsatra.app.collection.hd_video_player.activities.MainActivity;

import app.library.adapters.FolderListAdapter;
import app.media.VideoScanner;

public class FoldersFragment extends Fragment {

    private RecyclerView recyclerView;
    private View rootView;
    private boolean gridLayout;
    private FolderListAdapter adapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            gridLayout = getArguments().getBoolean("isGrid", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_folders, container, false);
        recyclerView = rootView.findViewById(R.id.recycleview);
        VideoScanner.VideoCatalog videoCatalog = new VideoScanner().loadVideos(getContext());
        // When the catalog has no folder grouping, no adapter or layout manager is set and the
        // inflated view is returned with an empty RecyclerView.
        if (videoCatalog.videosByFolder != null) {
            adapter = new FolderListAdapter((MainActivity) getActivity(), videoCatalog.videosByFolder, gridLayout);
            // Stable ids have to be turned on before setAdapter, because the adapter throws if
            // this is changed once it has observers.
            adapter.setHasStableIds(true);
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), gridLayout ? 2 : 1));
            recyclerView.setAdapter(adapter);
            recyclerView.getLayoutManager().setAutoMeasureEnabled(false);
        }

        return rootView;
    }
}

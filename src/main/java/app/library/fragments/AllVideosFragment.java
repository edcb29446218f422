/*
 * Shows a list of videos handed in through the fragment arguments, as one column or a two-column
 * grid. onCreateView reads the "arraydata" list and the "isGrid" flag, then gives both to a
 * VideoAdapter bound to the hosting MainActivity. The flag also sets the span count of the
 * GridLayoutManager, so adapter and layout agree on grid mode.
 */
package app.library.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.welsatra.app.collection.hd_video_player.R;
import com.welsatra.app.collection.hd_video_player.activities.MainActivity;

import app.library.adapters.VideoAdapter;
import app.player.model.VideoInfo;

import java.util.ArrayList;

public class AllVideosFragment extends Fragment {


    View rootView;
    ArrayList<VideoInfo> videos = new ArrayList<VideoInfo>();
    RecyclerView recyclerView;
    VideoAdapter adapter;
    boolean gridLayout = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            // If the arguments have no "arraydata" entry, Bundle returns null here and replaces
            // the empty default list.
            videos = getArguments().getParcelableArrayList("arraydata");
            gridLayout = getArguments().getBoolean("isGrid", false);
        }

        rootView = inflater.inflate(R.layout.fragment_all_videos, container, false);
        recyclerView = rootView.findViewById(R.id.recycleview);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new VideoAdapter((MainActivity) getActivity(), gridLayout, false, videos);
        // Span count 2 gives the grid and 1 gives a plain single-column list.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), gridLayout ? 2 : 1));
        recyclerView.setAdapter(adapter);
        recyclerView.getLayoutManager().setAutoMeasureEnabled(false);

        return rootView;
    }
}

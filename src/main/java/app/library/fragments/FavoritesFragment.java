/*
 * Lists the favorite videos, fetched from VideoScanner.getFavoriteVideos each time the view is
 * created rather than taken from the arguments, which supply only the "isGrid" flag. The list goes
 * to a VideoAdapter with its third argument set to true, where AllVideosFragment passes false. A
 * GridLayoutManager shows two columns in grid mode and one otherwise.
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

import app.library.adapters.VideoAdapter;
import app.media.VideoScanner;
import app.player.model.VideoInfo;

import java.util.ArrayList;

public class FavoritesFragment extends Fragment {

    View rootView;
    RecyclerView recyclerView;
    VideoAdapter adapter;
    boolean gridLayout = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) gridLayout = getArguments().getBoolean("isGrid", false);
        rootView = inflater.inflate(R.layout.fragment_favorties, container, false);
        recyclerView = rootView.findViewById(R.id.recycleview);
        // The scan runs inside onCreateView, so the list shows the favorites as they are when the
        // view is built and is not refreshed after that.
        ArrayList<VideoInfo> videos = new VideoScanner().getFavoriteVideos(getContext());

        adapter = new VideoAdapter((MainActivity) getActivity(), gridLayout, true, videos);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), gridLayout ? 2 : 1));
        recyclerView.setAdapter(adapter);
        recyclerView.getLayoutManager().setAutoMeasureEnabled(false);

        return rootView;
    }
}

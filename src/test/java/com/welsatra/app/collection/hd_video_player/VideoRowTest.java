package com.welsatra.app.collection.hd_video_player;

import static com.welsatra.app.collection.hd_video_player.TestSupport.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welsatra.app.collection.hd_video_player.activities.MainActivity;
import com.welsatra.app.collection.hd_video_player.activities.VideoPlayerActivity;

import app.player.model.VideoInfo;
import app.video.holder.VideoActionHolder;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoRowTest {

    @Rule
    public TemporaryFolder root = new TemporaryFolder();
    private MainActivity main;

    @Before
    public void openAllVideos() throws Exception {
        grantStorage();
        mediaStore(root.getRoot(), "Movies/a.mp4", "Movies/b.mp4", "Clips/c.mp4");
        ((MyApplication) app()).init(); // as the splash does
        main = Robolectric.buildActivity(MainActivity.class, new Intent(app(), MainActivity.class)).setup().get();
        tap(main.findViewById(R.id.navigation_allvideos));
    }

    @Test
    public void tapOnRowOrThumbnailOpensThePlayerAfterOneSecond() {
        VideoActionHolder row = row("b.mp4");
        // The tap time is taken from the looper clock; polling covers up to 200 rounds of 10 ms, 2
        // s in all. The check of at least 1000 ms elapsed proves the player opens only after a
        // one-second delay, with the progress dialog showing meanwhile.
        long tapped = SystemClock.uptimeMillis();
        tap(row.topLayout);
        assertTrue(row.progressDialog.isShowing());
        Intent player = null;
        for (int i = 0; i < 200 && (player = nextStarted()) == null; i++) idle(10);
        assertTrue(SystemClock.uptimeMillis() - tapped >= 1000);
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        // The videoclass extra carries the absolute file path of the tapped row.
        assertEquals(path("Movies/b.mp4"), ((VideoInfo) player.getParcelableExtra("videoclass")).path);
        assertFalse(row.progressDialog.isShowing());
        // A tap on the thumbnail must open the player after the same delay, so 1000 ms of idle is
        // enough.
        tap(row("c.mp4").iconView);
        idle(1000);
        assertEquals(path("Clips/c.mp4"), ((VideoInfo) nextStarted().getParcelableExtra("videoclass")).path);
        // Each test gets a fresh application, so this counts only the two openings above.
        assertEquals(2, ((MyApplication) app()).counter);
    }

    @Test
    public void deleteAsksAndOnlyYesRemovesTheVideo() {
        tap(row("a.mp4").deleteButton);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        idle(500); // Facebook fails, then Google: the ad area is hidden
        assertEquals(View.GONE, dialog.findViewById(R.id.ads_native).getVisibility());
        tap(dialog.findViewById(R.id.no));
        assertFalse(dialog.isShowing());
        // Answering No leaves the store row and all three list rows in place.
        assertEquals(1, mediaRows("Movies/a.mp4"));
        assertEquals(3, titles().size());

        tap(row("a.mp4").deleteButton);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.yes));
        // Yes removes only a.mp4's row from the store, and the list drops from three rows to two.
        assertEquals(0, mediaRows("Movies/a.mp4"));
        assertEquals(1, mediaRows("Movies/b.mp4"));
        assertFalse(titles().contains("a.mp4"));
        assertEquals(2, titles().size());
    }

    @Test
    public void favoriteTogglesTheVideoInTheFavoritesTab() {
        VideoActionHolder row = row("c.mp4");
        View surface = row.topLayout;
        surface.setTranslationX(-200); // swiped open
        tap(row.favButton);
        idle(300);
        // Tapping favourite slides the swiped-open row back to translation 0 within 300 ms.
        assertEquals(0f, surface.getTranslationX(), 0f);
        // Favourites are keyed by the video's absolute path.
        assertTrue(((MyApplication) app()).sharedData.isFavorite(path("Clips/c.mp4")));
        tap(main.findViewById(R.id.navigation_fav));
        assertEquals(List.of("c.mp4"), titles());

        // The row is now looked up in the favourites list, since that tab is showing.
        tap(row("c.mp4").favButton);
        assertFalse(((MyApplication) app()).sharedData.isFavorite(path("Clips/c.mp4")));
        tap(main.findViewById(R.id.navigation_fav));
        assertEquals(List.of(), titles());
    }

    @Test
    public void shareSendsAFileProviderUriAndTheStoreLink() {
        tap(row("a.mp4").shareButton);
        // Share starts a chooser that wraps the real ACTION_SEND intent.
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + app().getPackageName(),
                share.getStringExtra(Intent.EXTRA_TEXT));
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content URI under the authority package name plus ".provider", not a
        // file path.
        assertEquals(app().getPackageName() + ".provider", uri.getAuthority());
        // Querying that URI resolves to the shared file: name a.mp4 and the 2048 bytes that
        // mediaStore wrote.
        try (Cursor file = app().getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(file.moveToFirst());
            assertEquals("a.mp4", file.getString(file.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(2048, file.getLong(file.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    private String path(String name) {
        return new File(root.getRoot(), name).getAbsolutePath();
    }

    private int mediaRows(String name) {
        try (Cursor c = app().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.Video.Media.DATA + " = ?", new String[]{path(name)}, null)) {
            return c.getCount();
        }
    }

    private static void tap(View view) {
        view.performClick();
        idle(100);
    }

    private RecyclerView list() {
        // The list is the RecyclerView inside whichever fragment currently fills R.id.content.
        return main.getSupportFragmentManager().findFragmentById(R.id.content).getView().findViewById(R.id.recycleview);
    }

    private List<String> titles() {
        RecyclerView list = list();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.txtTitle)).getText().toString());
        }
        return titles;
    }

    private VideoActionHolder row(String title) {
        RecyclerView list = list();
        // Only children currently attached to the RecyclerView are searched; a title that is not
        // found raises an AssertionError.
        for (int i = 0; i < list.getChildCount(); i++) {
            VideoActionHolder row = (VideoActionHolder) list.getChildViewHolder(list.getChildAt(i));
            if (row.titleView.getText().toString().equals(title)) return row;
        }
        throw new AssertionError("no row " + title);
    }
}

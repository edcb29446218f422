package com.welsatra.app.collection.hd_video_player;

import static com.welsatra.app.collection.hd_video_player.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.welsatra.app.collection.hd_video_player.activities.Home_Activity;
import com.welsatra.app.collection.hd_video_player.activities.MainActivity;
import com.welsatra.app.collection.hd_video_player.activities.SettingActivity;

import app.library.adapters.FolderListAdapter;
import app.library.fragments.AllVideosFragment;
import app.library.fragments.FavoritesFragment;
import app.library.fragments.FoldersFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubs.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    @Rule
    public TemporaryFolder root = new TemporaryFolder();
    private MainActivity main;

    /** Movies (a, b) and Clips (c, and d in the internal collection), opened from Home's Start. */
    @Before
    public void openLibrary() throws Exception {
        grantStorage();
        // "Clips" exists in both collections, so the folders tab is expected to merge c and d into
        // one row with 2 videos. Each 2048-byte file shows as "2.0 KB".
        mediaStore(root.newFolder("ext"), "Movies/a.mp4", "Movies/b.mp4", "Clips/c.mp4")
                .scan("internal", mediaFolder(root.newFolder("int"), "Clips/d.mp4"));
        ((MyApplication) app()).init(); // as the splash does
        Robolectric.buildActivity(Home_Activity.class).setup().get().findViewById(R.id.start).performClick();
        // 1500 ms lets Start's progress step run, and it must end with MainActivity started.
        idle(1500);
        Intent start = nextStarted();
        assertEquals(MainActivity.class.getName(), start.getComponent().getClassName());
        main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
    }

    @Test
    public void foldersTabListsEachFolderAndOpensItsVideos() {
        assertTrue(content() instanceof FoldersFragment);
        assertEquals(List.of("Clips: 2 Videos", "Movies: 2 Videos"), rows());
        // rows() sorts its text, so the tap position comes from the adapter's static folderNames
        // rather than from the sorted list.
        list().findViewHolderForAdapterPosition(FolderListAdapter.folderNames.indexOf("Clips")).itemView.performClick();
        idle(100);
        assertTrue(content() instanceof AllVideosFragment);
        assertEquals(List.of("c.mp4: 2.0 KB", "d.mp4: 2.0 KB"), rows());
    }

    @Test
    public void allVideosTabListsEveryVideoAndIsHighlighted() {
        tap(R.id.navigation_allvideos);
        assertTrue(content() instanceof AllVideosFragment);
        // All four videos appear, from both the external and the internal collection.
        assertEquals(List.of("a.mp4: 2.0 KB", "b.mp4: 2.0 KB", "c.mp4: 2.0 KB", "d.mp4: 2.0 KB"), rows());
        // Only the selected tab has a background; the other two have none.
        assertNotNull(main.findViewById(R.id.navigation_allvideos).getBackground());
        assertNull(main.findViewById(R.id.navigation_folders).getBackground());
        assertNull(main.findViewById(R.id.navigation_fav).getBackground());
    }

    @Test
    public void favoritesTabListsTheSavedPaths() {
        ContentValues fav = new ContentValues();
        // The favorites table holds absolute paths, so b's full path under the temporary root is
        // stored directly.
        fav.put("favAddressUrl", new File(root.getRoot(), "ext/Movies/b.mp4").getAbsolutePath());
        ((MyApplication) app()).sharedData.getWritableDatabase().insert("favsaved", null, fav);
        tap(R.id.navigation_fav);
        assertTrue(content() instanceof FavoritesFragment);
        assertEquals(List.of("b.mp4: 2.0 KB"), rows());
    }

    /** The MediaStore stand-in, keeping each cursor it answers with. */
    public static class KeptCursors extends MediaStoreProvider {
        /**
         * Every cursor handed out is kept, so the test can check afterwards that each one was
         * closed.
         */
        final List<Cursor> answered = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            Cursor cursor = super.query(uri, p, s, a, o);
            answered.add(cursor);
            return cursor;
        }
    }

    @Test
    public void scansCloseTheirCursors() {
        // Registering under the "media" authority sends later queries to this recording instance.
        KeptCursors store = Robolectric.setupContentProvider(KeptCursors.class, "media");
        // The external folder is scanned into the new instance so the queries have rows to return.
        store.scan("external", new File(root.getRoot(), "ext"));
        tap(R.id.navigation_fav);
        // Opening favorites is expected to query exactly twice, and each cursor must already be
        // closed when the tap returns.
        assertEquals(2, store.answered.size());
        for (Cursor cursor : store.answered) assertTrue(cursor.isClosed());
    }

    @Test
    public void backFromOtherContentReturnsToFoldersAndFromFoldersCloses() {
        tap(R.id.navigation_fav);
        // Back from any other content returns to folders without finishing; a second back from
        // folders finishes at once.
        main.onBackPressed();
        idle(100);
        assertTrue(content() instanceof FoldersFragment);
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void backArrowDoesTheSameAfterItsAnimation() {
        tap(R.id.navigation_allvideos);
        tap(R.id.ic_back);
        idle(400);
        assertTrue(content() instanceof FoldersFragment);
        assertFalse(main.isFinishing());
        // From folders the back arrow does not finish immediately; finishing waits until its 400
        // ms animation has run.
        main.findViewById(R.id.ic_back).performClick();
        assertFalse(main.isFinishing());
        idle(400);
        assertTrue(main.isFinishing());
    }

    @Test
    public void menuOpensSettingsShareAndMoreApps() {
        tap(R.id.imageView_menu);
        idle(400);
        assertTrue(shadowOf(app()).getLatestPopupWindow().isShowing());
        // The test builds its own PopupMenu from the same menu resource to get real MenuItems,
        // then hands them straight to the activity's listener.
        PopupMenu popup = new PopupMenu(main, main.findViewById(R.id.imageView_menu));
        popup.inflate(R.menu.mainactivity_options);
        Menu menu = popup.getMenu();
        // Settings reports the click as handled and starts SettingActivity.
        assertTrue(main.onMenuItemClick(menu.findItem(R.id.setting)));
        assertEquals(SettingActivity.class.getName(), nextStarted().getComponent().getClassName());
        main.onMenuItemClick(menu.findItem(R.id.share));
        // Share starts a chooser that wraps a text intent carrying this app's store link.
        Intent chooser = nextStarted(), share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + app().getPackageName(),
                share.getStringExtra(Intent.EXTRA_TEXT));
        main.onMenuItemClick(menu.findItem(R.id.moreapps));
        Intent more = nextStarted();
        // More apps opens the developer page with a VIEW intent.
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertTrue(more.getDataString().startsWith("https://play.google.com/store/apps/developer?id="));
    }

    @Test
    public void bannerErrorShowsTheGoogleAdViewInstead() {
        // Within 500 ms the banner has failed, so the Google ad view is shown and the banner
        // container is gone.
        idle(500);
        assertEquals(View.VISIBLE, main.findViewById(R.id.adView1).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.banner_container1).getVisibility());
    }

    private static File mediaFolder(File dir, String name) throws Exception {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        // Writes 2048 zero bytes after creating any missing parent folders. The root folder is
        // returned, not the file, because callers scan folders.
        Files.write(file.toPath(), new byte[2048]);
        return dir;
    }

    private void tap(int id) {
        main.findViewById(id).performClick();
        // 100 ms lets the click's fragment change finish.
        idle(100);
    }

    private Fragment content() {
        return main.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    private RecyclerView list() {
        return content().getView().findViewById(R.id.recycleview);
    }

    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        // getChildCount() counts only the rows laid out, so the list is expected to fit all rows
        // on screen.
        for (int i = 0; i < list().getChildCount(); i++) {
            View row = list().getChildAt(i);
            rows.add(text(row, R.id.txtTitle) + ": " + text(row, R.id.txtSize));
        }
        Collections.sort(rows);
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}

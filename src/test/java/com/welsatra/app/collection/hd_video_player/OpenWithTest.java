/*
 * Robolectric tests of the app opened by another app through a VIEW intent for a video. openWith()
 * resolves the intent through the manifest, checks that SplashActivity receives it, lets the
 * splash run its delay, and returns the activity the splash started. A file URI, or a content URI
 * whose document id names a MediaStore row, leads to VideoPlayerActivity carrying a VideoInfo for
 * that file. A path the store does not hold leads to CrashReportActivity and its mail report.
 */
package com.welsatra.app.collection.hd_video_player;

import static com.welsatra.app.collection.hd_video_player.TestSupport.*;
import static org.junit.Assert.*;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.ViewGroup;

import com.welsatra.app.collection.hd_video_player.activities.CrashReportActivity;
import com.welsatra.app.collection.hd_video_player.activities.SplashActivity;
import com.welsatra.app.collection.hd_video_player.activities.VideoPlayerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.player.model.VideoInfo;

@RunWith(RobolectricTestRunner.class)
public class OpenWithTest {

    @Rule
    public TemporaryFolder root = new TemporaryFolder();

    /** Another app's document provider: one row whose first column is the document id. */
    public static class Documents extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"document_id"});
            cursor.addRow(new Object[]{uri.getLastPathSegment()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "video/mp4";
        }

        @Override
        public Uri insert(Uri uri, ContentValues v) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    /** Opens uri with the app as another app does, through the manifest's filter. */
    private Intent openWith(Uri uri) {
        // Storage is granted so the splash goes on to open the video instead of asking for
        // permission.
        grantStorage();
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "video/*");
        // The component comes from the manifest filter and is then set on the intent, so the
        // activity built below receives the same intent the system would route.
        view.setComponent(app().getPackageManager().resolveActivity(view, 0).getComponentInfo().getComponentName());
        assertEquals(SplashActivity.class.getName(), view.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, view).setup().get();
        // After the splash delay the splash must have finished and handed over to the next
        // activity.
        idle(1600);
        assertTrue(splash.isFinishing());
        return nextStarted();
    }

    private void assertPlayerWith(Intent next, File video) {
        assertEquals(VideoPlayerActivity.class.getName(), next.getComponent().getClassName());
        VideoInfo info = next.getParcelableExtra("videoclass");
        assertEquals(video.getAbsolutePath(), info.path);
        // Both tests use a file named "a clip.mp4", and the title is expected to be that file
        // name.
        assertEquals("a clip.mp4", info.title);
    }

    @Test
    public void fileUriOfAHeldVideoOpensThePlayer() throws Exception {
        // The folder name has a space and an ampersand, so the path must survive URI encoding on
        // its way to the player.
        mediaStore(root.getRoot(), "Alpha/b.mp4", "Films & Shows/a clip.mp4");
        File video = new File(root.getRoot(), "Films & Shows/a clip.mp4");
        Intent next = openWith(Uri.fromFile(video));
        assertPlayerWith(next, video);
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, next).setup().get();
        assertEquals("a clip.mp4", player.headerTextView.getText().toString());
    }

    @Test
    public void contentUriIsResolvedThroughTheMediaStoreId() throws Exception {
        mediaStore(root.getRoot(), "Alpha/b.mp4", "My Films/a clip.mp4");
        // Registered under the authority the content URI below uses, so resolving it reaches
        // Documents.
        Robolectric.setupContentProvider(Documents.class, "test.documents");
        // "Alpha" is scanned first, so the clip is row 2
        Intent next = openWith(Uri.parse("content://test.documents/document/video:2"));
        assertPlayerWith(next, new File(root.getRoot(), "My Films/a clip.mp4"));
    }

    @Test
    public void unknownVideoOpensTheCrashReportWhoseReportMailsThePath() throws Exception {
        mediaStore(root.getRoot(), "Films/a.mp4");
        // gone.mp4 is never written, so neither the store nor the disk has it.
        String path = new File(root.getRoot(), "Films/gone.mp4").getAbsolutePath();
        Intent next = openWith(Uri.parse("file://" + path));
        assertEquals("Issue While Loading. Report it", ShadowToast.getTextOfLatestToast());
        assertEquals(CrashReportActivity.class.getName(), next.getComponent().getClassName());
        // The crash screen receives the unresolved path in its "data" extra.
        assertEquals(path, next.getStringExtra("data"));

        CrashReportActivity crash = Robolectric.buildActivity(CrashReportActivity.class, next).setup().get();
        ViewGroup screen = (ViewGroup) ((ViewGroup) crash.findViewById(android.R.id.content)).getChildAt(0);
        screen.getChildAt(1).performClick(); // the Report button
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        Uri mailto = mail.getData();
        assertEquals("mailto", mailto.getScheme());
        // The mailto address is followed by a subject query, and the text ends with ": " and the
        // failing path.
        assertTrue(mailto.getSchemeSpecificPart().startsWith("developer@mail.example?subject="));
        assertTrue(mailto.getSchemeSpecificPart().endsWith(": " + path));
    }
}

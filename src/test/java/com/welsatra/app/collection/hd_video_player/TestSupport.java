/*
 * Tests call mediaStore before building activities that list videos, then run posted work with
 * idle and take launched screens from the queue with nextStarted.
 */
package com.welsatra.app.collection.hd_video_player;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

import stubs.MediaStoreProvider;

/** What the tests share: the app, storage permission, the MediaStore stand-in, the looper. */
public final class TestSupport {

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void grantStorage() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Writes each "folder/name.ext" under root and fills the MediaStore stand-in from root. */
    public static MediaStoreProvider mediaStore(File root, String... files) throws IOException {
        for (String name : files) {
            File file = new File(root, name);
            // Creates the folder part of names such as "Movies/a.mp4".
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), new byte[2048]);
        }
        // Each call registers a fresh provider under the MediaStore authority "media", so the
        // app's queries reach it.
        MediaStoreProvider provider = Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        provider.scan("external", root);
        return provider;
    }

    public static void idle(long millis) {
        // Moves the paused main looper's clock forward and runs every task that falls due within
        // that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static Intent nextStarted() {
        // Removes the next started intent from the queue, or gives null when there is none.
        return shadowOf(app()).getNextStartedActivity();
    }
}

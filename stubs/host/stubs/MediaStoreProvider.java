// Stand-in for the device's MediaStore (authority "media"), video collections only: a
// ContentProvider backed by an in-memory SQLite database that scan() fills from a folder.
package stubs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.MediaStore.Video.Media;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MediaStoreProvider extends ContentProvider {

    private static final int VIDEOS = 1;
    private static final int VIDEO_ID = 2;

    /** Volume name = table name. */
    private static final List<String> VOLUMES = Arrays.asList("external", "internal");

    private static final Map<String, String> MIME_TYPES = new HashMap<>();

    static {
        MIME_TYPES.put("mp4", "video/mp4");
        MIME_TYPES.put("mkv", "video/x-matroska");
        MIME_TYPES.put("3gp", "video/3gpp");
        MIME_TYPES.put("webm", "video/webm");
        MIME_TYPES.put("avi", "video/avi");
        MIME_TYPES.put("mov", "video/quicktime");
        MIME_TYPES.put("m4v", "video/x-m4v");
    }

    private final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        matcher.addURI("media", "*/video/media", VIDEOS);
        matcher.addURI("media", "*/video/media/#", VIDEO_ID);
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (String volume : VOLUMES) {
                    db.execSQL("CREATE TABLE " + volume + " ("
                            + Media._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                            + Media.DATA + " TEXT, "
                            + Media.DISPLAY_NAME + " TEXT, "
                            + Media.TITLE + " TEXT, "
                            + Media.SIZE + " INTEGER, "
                            + Media.DURATION + " INTEGER, "
                            + Media.RESOLUTION + " TEXT, "
                            + Media.BUCKET_DISPLAY_NAME + " TEXT, "
                            + Media.MIME_TYPE + " TEXT)");
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    /** Inserts one row per video file found under folder (recursively) into the volume's table. */
    public void scan(String volume, File folder) {
        String table = checkVolume(volume);
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory()) {
                scan(volume, file);
                continue;
            }
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            String mime = dot < 0 ? null : MIME_TYPES.get(name.substring(dot + 1).toLowerCase(Locale.ROOT));
            if (mime == null) {
                continue;
            }
            ContentValues values = new ContentValues();
            values.put(Media.DATA, file.getAbsolutePath());
            values.put(Media.DISPLAY_NAME, name);
            values.put(Media.TITLE, name.substring(0, dot));
            values.put(Media.SIZE, file.length());
            values.put(Media.DURATION, 0L);
            values.putNull(Media.RESOLUTION);
            values.put(Media.BUCKET_DISPLAY_NAME, folder.getName());
            values.put(Media.MIME_TYPE, mime);
            // Duration and resolution are read only from MP4 files this reader can parse; the
            // device's media scanner also reads them from other containers such as mkv or webm.
            try {
                readMp4(file, values);
            } catch (IOException e) {
                // not a readable MP4: duration 0, no resolution
            }
            helper.getWritableDatabase().insert(table, null, values);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        int match = match(uri);
        return helper.getReadableDatabase().query(table(uri), projection, where(match, selection),
                whereArgs(uri, match, selectionArgs), null, null, sortOrder);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int match = match(uri);
        // Removes only the database row and leaves the file on disk, whereas Android's MediaStore
        // also deletes the file behind a deleted media row.
        return helper.getWritableDatabase().delete(table(uri), where(match, selection),
                whereArgs(uri, match, selectionArgs));
    }

    @Override
    public String getType(Uri uri) {
        return match(uri) == VIDEO_ID ? "vnd.android.cursor.item/video" : "vnd.android.cursor.dir/video";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Always throws, whereas Android's MediaStore accepts inserts of new media rows.
        throw new UnsupportedOperationException("Rows come from scan()");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Always throws, whereas Android's MediaStore allows updates to media rows.
        throw new UnsupportedOperationException("Not supported");
    }

    private int match(Uri uri) {
        int match = matcher.match(uri);
        if (match == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        return match;
    }

    private static String table(Uri uri) {
        return checkVolume(uri.getPathSegments().get(0));
    }

    private static String checkVolume(String volume) {
        if (!VOLUMES.contains(volume)) {
            throw new IllegalArgumentException("Unknown volume: " + volume);
        }
        return volume;
    }

    private static String where(int match, String selection) {
        if (match != VIDEO_ID) {
            return selection;
        }
        return Media._ID + " = ?" + (selection == null ? "" : " AND (" + selection + ")");
    }

    private static String[] whereArgs(Uri uri, int match, String[] selectionArgs) {
        if (match != VIDEO_ID) {
            return selectionArgs;
        }
        List<String> args = new ArrayList<>();
        args.add(uri.getLastPathSegment());
        if (selectionArgs != null) {
            args.addAll(Arrays.asList(selectionArgs));
        }
        return args.toArray(new String[0]);
    }

    // ---- ISO-BMFF (MP4) reader: mvhd duration and the first video track's tkhd size ----

    private static void readMp4(File file, ContentValues values) throws IOException {
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            List<long[]> top = boxes(in, 0, in.length());
            long[] moov = find(top, "moov");
            if (top.isEmpty() || top.get(0)[0] != fourcc("ftyp") || moov == null) {
                return;
            }
            List<long[]> inMoov = boxes(in, moov[1], moov[2]);
            long[] mvhd = find(inMoov, "mvhd");
            if (mvhd != null) {
                in.seek(mvhd[1]);
                int version = in.readInt() >>> 24;
                in.skipBytes(version == 1 ? 16 : 8); // creation and modification times
                long timescale = in.readInt() & 0xffffffffL;
                long duration = version == 1 ? in.readLong() : in.readInt() & 0xffffffffL;
                if (timescale > 0) {
                    values.put(Media.DURATION, duration * 1000 / timescale);
                }
            }
            for (long[] trak : inMoov) {
                if (trak[0] != fourcc("trak")) {
                    continue;
                }
                List<long[]> inTrak = boxes(in, trak[1], trak[2]);
                long[] tkhd = find(inTrak, "tkhd");
                long[] mdia = find(inTrak, "mdia");
                long[] hdlr = mdia == null ? null : find(boxes(in, mdia[1], mdia[2]), "hdlr");
                if (tkhd == null || hdlr == null) {
                    continue;
                }
                in.seek(hdlr[1] + 8); // version/flags, pre_defined
                if (in.readInt() != fourcc("vide")) {
                    continue;
                }
                in.seek(tkhd[1]);
                int version = in.readInt() >>> 24;
                // times, track id, reserved, duration; then reserved, layer, group, volume, matrix
                in.skipBytes((version == 1 ? 32 : 20) + 52);
                int width = in.readInt() >>> 16;
                int height = in.readInt() >>> 16;
                values.put(Media.RESOLUTION, width + "x" + height);
                return;
            }
        }
    }

    /** The boxes between start and end, each as {type, content start, box end}. */
    private static List<long[]> boxes(RandomAccessFile in, long start, long end) throws IOException {
        List<long[]> list = new ArrayList<>();
        long pos = start;
        while (pos + 8 <= end) {
            in.seek(pos);
            long size = in.readInt() & 0xffffffffL;
            int type = in.readInt();
            long header = 8;
            if (size == 1) {
                size = in.readLong();
                header = 16;
            } else if (size == 0) {
                size = end - pos;
            }
            if (size < header || pos + size > end) {
                break;
            }
            list.add(new long[]{type, pos + header, pos + size});
            pos += size;
        }
        return list;
    }

    private static long[] find(List<long[]> boxes, String type) {
        for (long[] box : boxes) {
            if (box[0] == fourcc(type)) {
                return box;
            }
        }
        return null;
    }

    private static int fourcc(String type) {
        return (type.charAt(0) << 24) | (type.charAt(1) << 16) | (type.charAt(2) << 8) | type.charAt(3);
    }
}

/*
 * Builds the device's video list from MediaStore, querying the external content URI first and then
 * the internal one. Each row becomes a VideoInfo with a formatted duration, a formatted on-disk
 * size and the extension taken from its path. loadVideos returns a VideoCatalog that holds a flat
 * list in query order and a map from bucket display name to that folder's videos. The same
 * VideoInfo objects appear in both. getFavoriteVideos rescans through loadVideos and keeps the
 * videos whose path equals a favAddressUrl in the favsaved table of the application's sharedData
 * helper.
 */
package app.media;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.MediaStore;

import com.welsatra.app.collection.hd_video_player.MyApplication;

import app.player.model.VideoInfo;
import app.util.FormatUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class VideoScanner {
    /**
     * VideoCatalog is an inner, non-static class, so creating one needs a VideoScanner instance.
     * The constructor arguments replace the field initialisers.
     */
    public class VideoCatalog{
        public HashMap<String, ArrayList<VideoInfo>> videosByFolder = new HashMap<>();
        public ArrayList<VideoInfo> videos = new ArrayList<>();

        public VideoCatalog(HashMap<String,ArrayList<VideoInfo>> videosByFolder,ArrayList<VideoInfo> videos){
            this.videosByFolder=videosByFolder;
            this.videos=videos;
        }
    }

    /**
     * The result keeps the order of loadVideos. A video is added once for each matching favourite
     * row, so two identical rows in favsaved produce the video twice.
     */
    public ArrayList<VideoInfo> getFavoriteVideos(Context context){
        ArrayList<VideoInfo> favvideos = new ArrayList<>();
        VideoCatalog videoCatalog = loadVideos(context);
        ArrayList<VideoInfo> videos = videoCatalog.videos;
        if(videos!=null){
            for (VideoInfo video : videos){
                // The favourite paths are read from the database again on every pass of this loop,
                // once per video. The cast requires the application object to be a MyApplication.
                SQLiteOpenHelper db = ((MyApplication)context.getApplicationContext()).sharedData;
                ArrayList<String> favoritePaths = new ArrayList<>();
                Cursor favCursor = db.getReadableDatabase().rawQuery("select * from favsaved", null);
                if(favCursor != null){
                    try{
                        // moveToFirst is called only after the count check, so an empty table adds
                        // no paths. The finally block closes the cursor even if reading a row
                        // throws.
                        if(favCursor.getCount() > 0){
                            favCursor.moveToFirst();
                            do{
                                favoritePaths.add(favCursor.getString(favCursor.getColumnIndex("favAddressUrl")));
                            }while (favCursor.moveToNext());
                        }
                    }finally {
                        favCursor.close();
                    }
                }
                for (String favoritePath : favoritePaths){
                    // Exact, case-sensitive comparison with the MediaStore DATA path stored in
                    // VideoInfo.path.
                    if(favoritePath.equals(video.path)){
                        favvideos.add(video);
                    }
                }
            }
        }
        return favvideos;
    }


    public VideoCatalog loadVideos(Context context) {
        HashMap<String, ArrayList<VideoInfo>> videosByFolder = new HashMap<>();
        ArrayList<VideoInfo> videos = new ArrayList<>();
        /**
         * Fetch info from external storage
         */
        Uri externalVideosUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        // Null projection, selection and sort order mean all columns and all rows, in the
        // provider's default order.
        Cursor cursor = context.getContentResolver().query(externalVideosUri,null,null,null,null);
        if(cursor !=null){
            // On an empty cursor moveToFirst returns false, and the count check that follows skips
            // the loop.
            cursor.moveToFirst();
            if(cursor.getCount()>0)
            {
                do{
                    long id = cursor
                            .getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));

                    String data = cursor
                            .getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));

                    String name = cursor
                            .getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
                    String resolution = cursor
                            .getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.RESOLUTION));
                    long duration = cursor
                            .getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                    String folder = cursor
                            .getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));

                    // The extension is the text after the last dot: "/storage/x/clip.mp4" gives
                    // "mp4", and a path with no dot yields the whole path. File.length() returns 0
                    // when the file does not exist, so a missing file shows the formatted size of
                    // zero bytes.
                    VideoInfo video = new VideoInfo(id, data, name, FormatUtils.formatDuration(duration), FormatUtils.formatSize(new File(data).length()), resolution, data.substring(data.lastIndexOf(".")+1));

                    try{
                        videos.add(video);

                        // Videos are grouped by bucket display name only, so two folders with the
                        // same name in different locations share one key.
                        if (videosByFolder.containsKey(folder)) {
                            videosByFolder.get(folder).add(video);
                        } else {
                            ArrayList<VideoInfo> videoInfos = new ArrayList<VideoInfo>();
                            videoInfos.add(video);
                            videosByFolder.put(folder, videoInfos);
                        }
                    }catch(Exception e){
                        // The catch covers only the list and map insertions. Exceptions thrown
                        // while reading columns or building the VideoInfo reach the caller.
                        e.printStackTrace();
                    }
                }while (cursor.moveToNext());
            }
            cursor.close();
        }

        /**
         * Fetch info from internal storage
         */
        Uri internalVideosUri = MediaStore.Video.Media.INTERNAL_CONTENT_URI;
        // Internal-storage rows are appended after all external ones, into the same list and map,
        // using the same row handling as the loop above.
        Cursor cursor2 = context.getContentResolver().query(internalVideosUri,null,null,null,null);
        cursor2.moveToFirst();
        if(cursor2.getCount() > 0)
        {
            do{
                long id = cursor2
                        .getLong(cursor2.getColumnIndexOrThrow(MediaStore.Video.Media._ID));

                String data = cursor2
                        .getString(cursor2.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));

                String name = cursor2
                        .getString(cursor2.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));

                String resolution = cursor2
                        .getString(cursor2.getColumnIndexOrThrow(MediaStore.Video.Media.RESOLUTION));

                long duration = cursor2
                        .getLong(cursor2.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));

                String folder = cursor2
                        .getString(cursor2.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));

                VideoInfo video = new VideoInfo(id, data, name, FormatUtils.formatDuration(duration), FormatUtils.formatSize(new File(data).length()),resolution, data.substring(data.lastIndexOf(".")+1));

                try{
                    videos.add(video);

                    if(videosByFolder.containsKey(folder))
                        videosByFolder.get(folder).add(video);
                    else
                    {
                        ArrayList<VideoInfo> videoInfos = new ArrayList<>();
                        videoInfos.add(video);
                        videosByFolder.put(folder, videoInfos);
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }while (cursor2.moveToNext());
        }
        cursor2.close();
        // Both containers go into the catalog as they are. getFavoriteVideos reads only the flat
        // list.
        return new VideoCatalog(videosByFolder,videos);
    }


}

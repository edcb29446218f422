/*
 * Binds one swipeable video row and handles its actions: opening the player, deleting, toggling a
 * favorite and sharing. The constructor looks up the row views and stores the activity and adapter
 * in static fields shared by every holder and by the ad listeners. It also sets up a Facebook and
 * a Google interstitial and preloads the Facebook one. Opening a video waits one second behind a
 * progress dialog, then starts VideoPlayerActivity and shows whichever interstitial is loaded.
 * Delete asks for confirmation in a dialog that also loads a native ad into its ad slots, and each
 * click afterwards refreshes favorites, closes the swipe menu and redraws the list.
 */
package app.video.holder;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.welsatra.app.collection.hd_video_player.MyApplication;
import com.welsatra.app.collection.hd_video_player.R;
import com.welsatra.app.collection.hd_video_player.activities.VideoPlayerActivity;
import com.daimajia.swipe.SwipeLayout;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import app.library.adapters.VideoAdapter;
import app.media.VideoDatabaseHelper;
import app.media.VideoScanner;
import app.player.model.VideoInfo;
import app.util.FormatUtils;

import java.io.File;
import java.util.ArrayList;

public class VideoActionHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TextView titleView;
    public TextView sizeView;
    public ImageView iconView;
    public ImageView deleteButton;
    public ImageView shareButton;
    public ImageView favButton;
    public LinearLayout topLayout;
    public SwipeLayout swipeLayout;
    public ProgressDialog progressDialog;
    public ImageView previewIcon;
    /**
     * Static, so each new holder replaces it for all holders, and deleteVideo and onClick notify
     * whichever adapter was set last.
     */
    public static VideoAdapter adapter;
    /**
     * Static and read by FbNativeAdListener and by the static deleteVideo. The constructor's
     * this.activity assignment writes this same static field.
     */
    public static Activity activity;
    /**
     * This and the next two layout fields stay null until the delete dialog opens; they then point
     * into that dialog so the native ad listeners can change their visibility.
     */
    public LinearLayout googleNativeLayout;

    public RelativeLayout adsNativeLayout;
    public NativeAdLayout fbNativeLayout;
    public UnifiedNativeAd googleNativeAd;

    /**
     * showInterstitial prefers this ad over the Google one. Its listener reloads it after each
     * dismissal and loads the Google interstitial when it reports an error.
     */
    public InterstitialAd fbInterstitial;
    public com.google.android.gms.ads.InterstitialAd googleInterstitial;

    public VideoActionHolder(Activity activity, VideoAdapter videoAdapter, View view) {
        super(view);
        this.activity = activity;
        adapter = videoAdapter;

        iconView = view.findViewById(R.id.imgIcon);
        topLayout = view.findViewById(R.id.toplinearcustom);

        swipeLayout = view.findViewById(R.id.swipeRevealLayout);
        titleView = view.findViewById(R.id.txtTitle);
        sizeView = view.findViewById(R.id.txtSize);
        // previewIcon and iconView are looked up by the same id, so they refer to the same view.
        previewIcon = view.findViewById(R.id.imgIcon);
        deleteButton = view.findViewById(R.id.imageView_deleteoption);
        shareButton = view.findViewById(R.id.share);
        favButton = view.findViewById(R.id.imageView_favoption);

        // Each holder gets its own progress dialog, which covers the one-second delay in
        // showVideoPlayer.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Please Wait few second Show Ads...");

        iconView.setOnClickListener(this);
        topLayout.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        favButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        // Initialized Facebook interstitial
        fbInterstitial = new InterstitialAd(
                activity,
                activity.getString(R.string.fb_Second_Intertitial));
        fbInterstitial.setAdListener(new FbInterstitialListener(this));

        // Initialized Google interstitial
        googleInterstitial = new com.google.android.gms.ads.InterstitialAd(activity);
        googleInterstitial.setAdUnitId(activity.getString(R.string.Google_Intertitial));
        googleInterstitial.setAdListener(new GoogleInterstitialListener(this));

        // Preload Facebook interstitial
        fbInterstitial.loadAd();
    }

    @Override
    public void onClick(View view) {
        // Read once, at tap time. The delete dialog's Yes button uses this captured value, not a
        // position read when Yes is pressed.
        int position = super.getAdapterPosition();

        int id = view.getId();
        // Both the row body and the icon open the player, and each such open increments
        // MyApplication's counter.
        if (id == R.id.toplinearcustom || id == R.id.imgIcon) {
            showVideoPlayer();
            ((MyApplication) activity.getApplicationContext()).counter++;
        }
        if (id == R.id.imageView_deleteoption) {

            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.deleted_dailoge);
            final Button yesBtn = dialog.findViewById(R.id.yes);
            final Button noBtn = dialog.findViewById(R.id.no);

            // The holder's ad fields must point at the dialog's views before the native ad is
            // requested, because the listeners change the visibility of these views.
            googleNativeLayout = dialog.findViewById(R.id.google_native_lay1);
            adsNativeLayout = dialog.findViewById(R.id.ads_native);
            fbNativeLayout = dialog.findViewById(R.id.facebook_native_lay1);

            yesBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteVideo(VideoActionHolder.this, position);
                    dialog.dismiss();
                }
            });

            noBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();
                }
            });

            dialog.show();

            // The native ad is requested only after the dialog is shown, and each delete tap
            // creates a new NativeAd with its own listener.
            NativeAd nativeAd = new NativeAd(activity, activity.getString(R.string.Fb_Home_Native_Ad));
            nativeAd.setAdListener(new FbNativeAdListener(this, nativeAd));
            nativeAd.loadAd();
        }
        if (id == R.id.imageView_favoption) {
            VideoDatabaseHelper sharedData = ((MyApplication) activity.getApplicationContext()).sharedData;
            String path = VideoAdapter.videos.get(position).path;
            // Works as a toggle: if the path is already a favorite, its favsaved row is deleted;
            // otherwise a row holding the path is inserted.
            if (sharedData.isFavorite(path)) {
                SQLiteDatabase database = sharedData.getWritableDatabase();
                database.delete("favsaved", "favAddressUrl = ? ", new String[]{path});
            } else {
                SQLiteDatabase sqLiteDatabase = sharedData.getWritableDatabase();
                ContentValues contentValues = new ContentValues();
                contentValues.put("favAddressUrl", path);
                sqLiteDatabase.insert("favsaved", null, contentValues);
            }
        }
        if (id == R.id.share) {
            File videoFile = new File(VideoAdapter.videos.get(position).path);
            // The authority is the package name followed by ".provider", and FileProvider must
            // have a matching declaration. The content URI lets the receiving app read the file
            // without a raw path.
            Uri videoURI = FileProvider.getUriForFile(
                    activity,
                    activity.getPackageName() + ".provider",
                    videoFile);

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("video/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, videoURI);
            shareIntent.putExtra(Intent.EXTRA_TEXT,
                    "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
            activity.startActivity(Intent.createChooser(shareIntent, "Share via"));
        }

        // Runs after every click, whichever view was hit; then the swipe menu closes with
        // animation and the whole list is redrawn.
        new VideoScanner().getFavoriteVideos(activity);

        swipeLayout.close(true, true);
        adapter.notifyDataSetChanged();
    }

    /**
     * Removes the video at position from MediaStore and from VideoAdapter.videos. It queries
     * MediaStore for the row whose data path equals the video's path and deletes that row by its
     * id. It then builds a new list without the entry, drops any null entries and notifies the
     * static adapter. The actionHolder argument is not used.
     */
    public static void deleteVideo(VideoActionHolder actionHolder, int position) {
        Uri contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        //Find the id from MediaStore, targeting the Media with the VideoPath
        ContentResolver contentResolver = activity.getContentResolver();
        Cursor cursor = contentResolver.query(contentUri, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + " = ?", new String[]{VideoAdapter.videos.get(position).path}, null);
        // If no MediaStore row matches, nothing is deleted there, but the entry is still removed
        // from the list below.
        if (cursor.moveToFirst()) {
            //Delete the entry from Media Store
            long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
            contentUri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
            contentResolver.delete(contentUri, null, null);
        }
        cursor.close();

        ArrayList<VideoInfo> tmp = new ArrayList<>();
        for (VideoInfo videoInfo : VideoAdapter.videos) {
            tmp.add(videoInfo);
        }
        // For example, with videos [A, B, C] and position 1, tmp becomes [A, C], and remaining is
        // also [A, C] because neither entry is null.
        tmp.remove(position);
        ArrayList<VideoInfo> remaining = new ArrayList<>();
        for (VideoInfo videoInfo : tmp) {
            if (videoInfo != null) {
                remaining.add(videoInfo);
            }
        }
        VideoAdapter.videos = remaining;
        adapter.notifyDataSetChanged();
    }

    /**
     * If the Facebook ad is not loaded, the Google one is shown in its place; if neither is
     * loaded, nothing is shown.
     */
    public void showInterstitial() {
        if (fbInterstitial != null && fbInterstitial.isAdLoaded()) {
            fbInterstitial.show();
        } else if (googleInterstitial != null && googleInterstitial.isLoaded()) {
            googleInterstitial.show();
        }
    }

    /**
     * Waits 1000 ms before launching. The video is chosen from getAdapterPosition() when the delay ends, not when
     * the row was tapped.
     */
    public void showVideoPlayer() {
        progressDialog.show();
        new Handler().postDelayed(() -> {
            System.gc();

            // The check runs before the new player starts. If a player was already open, the
            // holder's activity finishes right after the new player is launched.
            boolean videoPlayerActivityOpen = FormatUtils.isActivityOpen(activity, VideoPlayerActivity.class);
            Intent intent = new Intent(activity.getApplicationContext(), VideoPlayerActivity.class);
            intent.putExtra("videoclass", VideoAdapter.videos.get(getAdapterPosition()));
            activity.startActivity(intent);

            progressDialog.dismiss();

            showInterstitial();

            if (videoPlayerActivityOpen) {
                activity.finish();
            }

        }, 1000);
    }
}

/*
 * Launch screen that initializes the ad SDKs, waits 1500 ms after each resume, makes sure the
 * storage permissions are granted and then routes the user. onCreate records whether the launch
 * intent carried a data URI. onResume posts the delayed check, which either requests the missing
 * permissions or calls openNextScreen; onRequestPermissionsResult calls openNextScreen when the
 * result allows it. openNextScreen turns a data URI into a file path and a scanned VideoInfo for
 * the player, falling back to the crash report screen. With no URI it opens the home screen and
 * shows the interstitial if it finished loading.
 */
package com.welsatra.app.collection.hd_video_player.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.welsatra.app.collection.hd_video_player.MyApplication;
import com.welsatra.app.collection.hd_video_player.R;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import app.listeners.SplashAdCallback;
import app.media.VideoScanner;
import app.player.model.VideoInfo;
import app.util.FormatUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SplashActivity extends AppCompatActivity {

    public InterstitialAd interstitialAd;
    public Intent intent;
    /**
     * Set only in onCreate, when the launch intent has a data string; openNextScreen reads it to
     * choose between the file-opening and home paths.
     */
    public boolean hasDataUri = false;
    public Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        FormatUtils.initializeAds(this, getString(R.string.Google_App_ID));
        AudienceNetworkAds.initialize(this);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.Google_Intertitial));
        // The ad starts loading in onStart; openNextScreen shows it only if loading has completed
        // by then.
        interstitialAd.setAdListener(new SplashAdCallback(this));

        intent = getIntent();

        if(intent.getDataString() != null){
            hasDataUri = true;
        }
    }

    public void openNextScreen(){
        String dataPath = null;
        ((MyApplication)getApplication()).init();

        VideoInfo refinedDataObj = null;
        if(hasDataUri){
            // "%20" is turned back into a space here; a file path is decoded whole below.
            String dataUri = intent.getData().toString().replace("%20", " ");
            // Whether this is a file URI is decided from the raw prefix, before the string is
            // parsed.
            boolean isFile = dataUri.startsWith("file://");
            Uri uri = Uri.parse(dataUri);

            if(isFile){
                dataUri = uri.toString();
                if (dataUri.startsWith("file://")){
                    dataUri = dataUri.replace("file://", "");
                }else if(dataUri.startsWith("//")){
                    dataUri = dataUri.replace("//", "/");
                }
                File videofile = new File(dataUri);
                dataPath = Uri.decode(videofile.getAbsolutePath());
            }else {
                // For a content URI, the first column of its first row is taken as a document id.
                Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                if(cursor != null && cursor.moveToFirst()){

                    if(cursor.getString(0) != null) {
                        String document_id = cursor.getString(0);
                        // Keeps only the part after the last colon, e.g. "video:1234" becomes
                        // "1234"; with no colon, lastIndexOf gives -1 and the whole string is
                        // kept.
                        document_id = document_id.substring(document_id.lastIndexOf(":") + 1);
                        cursor.close();

                        // Looks the id up in the external video table and reads the file path from
                        // the DATA column when a row matches.
                        cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
                                MediaStore.Video.Media._ID + " = ? ", new String[]{document_id}, null);
                        cursor.moveToFirst();

                        int count = cursor.getCount();
                        if(count > 0) {
                            String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATA));
                            File videofile = new File(path);
                            dataPath = videofile.getAbsolutePath().replace("%20", " ");
                        }
                    }
                }
                // The second cursor, or the first one when it gave no document id.
                if(cursor != null) cursor.close();
            }

            if(dataPath != null) {
                // The path must equal a scanned video's path exactly; if several match, the last
                // one in the list wins.
                ArrayList<VideoInfo> videoList = new VideoScanner().loadVideos(getApplicationContext()).videos;
                if (videoList != null) {
                    for (VideoInfo video : videoList) {
                        if (video.path.equals(dataPath)) {
                            refinedDataObj = video;
                        }
                    }
                }
            }

            Intent nextIntent;
            if(refinedDataObj != null) {
                nextIntent = new Intent(getApplicationContext(), VideoPlayerActivity.class);
                nextIntent.putExtra("videoclass", refinedDataObj);
            }else {
                Toast.makeText(getApplicationContext(), "Issue While Loading. Report it", Toast.LENGTH_SHORT).show();
                // With no matching video, the crash report screen gets the path, which is null
                // when no path could be worked out.
                nextIntent = new Intent(getApplicationContext(), CrashReportActivity.class);
                nextIntent.putExtra("data", dataPath);
            }
            startActivity(nextIntent);
        }else {
            startActivity(new Intent(this, Home_Activity.class));

            if(interstitialAd !=null && interstitialAd.isLoaded()){
                interstitialAd.show();
            }
        }
        // Runs on every branch, so the splash screen does not stay beneath the screen it opened.
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        ((MyApplication)getApplicationContext()).onActivityPaused();
        // The next resume posts the delayed step again.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Becomes true only when the request code is 1001 and the status after the loop is "1".
        boolean allow = false;

        if (requestCode == 1001 && grantResults.length > 0) {
            String Status = "2";
            // Status is overwritten for each permission, so the last one in the array decides:
            // granted gives "1", denied with a rationale gives "2", denied without one gives "0".
            // For example, WRITE denied without rationale and then READ granted ends as "1" and
            // continues; the reverse order ends as "0" and opens the app's system settings page.
            for (int i = 0; i < permissions.length; i++) {

                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    Status = "1";
                }

                else
                {
                    boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(SplashActivity.this, permissions[i]);
                    // finish() is called for each denied permission, whatever the final status
                    // turns out to be.
                    finish();

                    if (showRationale) {
                        Status = "2";
                    } else {
                        // go to app setting for enable
                        Status = "0";
                    }
                }
            }

            if (Status.endsWith("1")) {
                allow = true;
            } else if (Status.endsWith("0")) {
                // Status "0" opens this app's details page in system settings so the user can
                // grant the permissions there; status "2" takes no further action.
                Intent intent_sett = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent_sett.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent_sett.setData(uri);
                startActivityForResult(intent_sett, 1001);
            } else if (Status.endsWith("2")) {
            }
        }

        if(allow){
            openNextScreen();
        }

    }

    private String[] getPermissions() {
        List<String> permissions = new ArrayList<>();

        // Both storage permissions are checked and requested together under request code 1001.
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);

        return permissions.toArray(new String[permissions.size()]);
    }

    // Returns the permissions that are not granted yet
    private String[] checkPermissions() {
        List<String> permissionsList = new ArrayList<>(Arrays.asList(getPermissions()));
        // Removes each granted permission; the i-- keeps the index on the element that shifted
        // into the removed slot. With both granted, index 0 is removed twice and the result is
        // empty.
        for (int i = 0; i < permissionsList.size(); i++) {
            if (ContextCompat.checkSelfPermission(this, permissionsList.get(i)) == PackageManager.PERMISSION_GRANTED) {
                permissionsList.remove(i);
                i--;
            }
        }

        return permissionsList.toArray(new String[permissionsList.size()]);

    }

    @Override
    public void onResume() {
        super.onResume();
        ((MyApplication)getApplicationContext()).onActivityResumed(this);
        // Runs 1500 ms after every resume, unless paused first. Below API 23, permissions are
        // granted at install time, so the code goes straight on.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // A non-empty list means at least one storage permission is missing; the
                    // answer comes back through onRequestPermissionsResult with code 1001.
                    if (checkPermissions().length > 0) {
                        ActivityCompat.requestPermissions(SplashActivity.this, checkPermissions(), 1001);

                    } else {
                        openNextScreen();
                    }
                } else {
                    openNextScreen();
                }


            }
        }, 1500);

    }

    @Override
    public void onStart() {
        super.onStart();
        // A fresh ad request is made on every start, including each return to this screen.
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }


}

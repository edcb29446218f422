/*
 * Shows a screen for a video path that failed to load and lets the user email it: onCreate reads
 * the path from the "data" extra, and reportClick puts it, URI-encoded, into the subject of a
 * mailto chooser.
 */
package com.welsatra.app.collection.hd_video_player.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.welsatra.app.collection.hd_video_player.R;

import androidx.appcompat.app.AppCompatActivity;

public class CrashReportActivity extends AppCompatActivity {

    public String videoPath;

    public void reportClick(View view) {
        /* Create the Intent */
        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO, Uri.parse(
                "mailto:"
                        +"developer@mail.example"
                        +"?subject="+ Uri.encode("error while loading such pattern of video path : "+videoPath)
        ));
        final Intent chooser = Intent.createChooser(emailIntent, "Report issue to developer...");
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(chooser);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crash_report);
        // If the extra is missing, the field is null and the email subject ends in the text null.
        videoPath = getIntent().getStringExtra("data");
    }
}

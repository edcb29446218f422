/*
 * Load-button handler of the subtitle dialog that picks a loading path from the extension of
 * controller.subtitlePath. A .vtt file is added to the VideoView as a WebVTT subtitle source. A
 * .srt file is handed to SubtitleController.attachSubtitles with the overlay TextView made
 * visible. Any other extension gets a toast. The dialog is dismissed after every branch, including
 * failures.
 */
package app.media;

import android.media.MediaFormat;
import android.os.Build;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import java.io.File;
import java.io.FileInputStream;
import java.util.Locale;

public class SubtitleFileListener implements View.OnClickListener{
    public final VideoView videoView;
    public final SubtitleController controller;
    public final TextView subtitleView;

    public SubtitleFileListener(SubtitleController subtitleController, VideoView _videoView, TextView _subtitleView){
        this.controller = subtitleController;
        this.videoView = _videoView;
        this.subtitleView = _subtitleView;
    }


    @Override
    public void onClick(View arg0) {
        try {
            // Takes the text after the last dot: "/sdcard/a.en.srt" gives "srt". With no dot,
            // lastIndexOf is -1 and the whole path is used. A null path throws and ends in the
            // outer catch. The comparison is case-sensitive, so "SRT" falls to the unsupported
            // branch.
            String extension = controller.subtitlePath.substring(controller.subtitlePath.lastIndexOf(".") + 1);
            // Below API 19 none of the branches runs, and the dialog is simply dismissed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (extension.equals("vtt")) {
                    // Open the subtitle file if it exists, otherwise pass no stream
                    FileInputStream subtitleStream = null;
                    File subtitleFile = new File(controller.subtitlePath);
                    if (subtitleFile.exists()) {
                        try {
                            subtitleStream = new FileInputStream(subtitleFile);
                        } catch (Exception e) {
                        }
                    }
                    videoView.addSubtitleSource(subtitleStream, MediaFormat.createSubtitleFormat(
                            "text/vtt", Locale.ENGLISH.getLanguage()));
                    // The VideoView renders WebVTT itself, so the TextView overlay is hidden to
                    // avoid showing text twice.
                    subtitleView.setVisibility(View.GONE);
                } else if (extension.equals("srt")) {
                    subtitleView.setVisibility(View.VISIBLE);
                    controller.attachSubtitles(subtitleView);
                }else{
                    Toast.makeText(SubtitleController.activity, "Only srt/vtt files supported", Toast.LENGTH_SHORT).show();
                    subtitleView.setVisibility(View.GONE);
                }
            }
        }catch(Exception e){
            Toast.makeText(SubtitleController.activity, "Subtitles could not be loaded", Toast.LENGTH_SHORT).show();
        }
            controller.dialog.dismiss();
    }

}

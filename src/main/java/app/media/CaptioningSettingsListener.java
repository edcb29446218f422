/*
 * Opens the system captioning settings screen on click. The screen is launched from the static
 * SubtitleController.activity, which SubtitleController's constructor sets.
 */
package app.media;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

public class CaptioningSettingsListener implements View.OnClickListener {

    public CaptioningSettingsListener(SubtitleController subtitleController) {
    }

    @Override
    public void onClick(View arg0) {
        SubtitleController.activity.startActivity(new Intent(Settings.ACTION_CAPTIONING_SETTINGS));
    }
}

package app.video.player.hd.core.base;

import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.welsatra.app.collection.hd_video_player.R;

import app.preferences.AppPreferences;

/**
 * Applies the stored theme (invert theme, primary and accent colour, nav theme), then sets
 * layoutResId as the content.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Assigned by the subclass before super.onCreate.
     */
    public int layoutResId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppPreferences appPreferences = new AppPreferences(this);
        setTheme(appPreferences.isInvertTheme() ? R.style.AppTheme_Invert : R.style.AppTheme);
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(appPreferences.getPrimaryColor());
        if (appPreferences.preferences.getBoolean("navtheme", true)) {
            getWindow().setNavigationBarColor(appPreferences.preferences.getInt("accentcolor", Color.BLACK));
        }
        setContentView(layoutResId);
    }
}

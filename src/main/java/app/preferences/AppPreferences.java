package app.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's settings, kept in the default shared preferences under the keys SettingActivity
 * writes.
 */
public class AppPreferences {

    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    public AppPreferences(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = preferences.edit();
    }

    public boolean isInvertTheme() {
        return preferences.getBoolean("inverttheme", false);
    }

    public int getPrimaryColor() {
        return preferences.getInt("primarycolor", 0xFF3F51B5);
    }
}

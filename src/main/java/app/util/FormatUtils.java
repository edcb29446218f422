package app.util;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.MobileAds;
import com.welsatra.app.collection.hd_video_player.MyApplication;

import java.util.Locale;

/**
 * Formatting of durations and sizes, the ads start-up and the record of the open activity.
 */
public class FormatUtils {

    public static void initializeAds(Context context, String appId) {
        MobileAds.initialize(context, appId);
    }

    /**
     * 3725000 ms gives "01:02:05" and 65000 ms gives "01:05".
     */
    public static String formatDuration(long msec) {
        int seconds = (int) (msec / 1000);
        int hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, (seconds / 60) % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", (seconds / 60) % 60, seconds % 60);
    }

    /**
     * 1536 bytes gives "1.5 KB"; below 1 KB the bytes are shown as they are.
     */
    public static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double size = bytes / 1024.0;
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", size, units[unit]);
    }

    /**
     * True when the activity last reported resumed to MyApplication is of the given class.
     */
    public static boolean isActivityOpen(Activity activity, Class<?> activityClass) {
        return activityClass.isInstance(((MyApplication) activity.getApplicationContext()).currentActivity);
    }
}

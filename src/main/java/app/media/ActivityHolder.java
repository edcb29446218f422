package app.media;

import android.app.Activity;

/**
 * Holds the given activity in a static field
 */
public class ActivityHolder {

    public  static Activity activity;

    /**
     * Each construction overwrites the static activity, so the last instance created wins.
     */
    public ActivityHolder(Activity _activity){
        activity = _activity;
    }

}

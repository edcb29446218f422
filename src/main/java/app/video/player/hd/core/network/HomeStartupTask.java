package app.video.player.hd.core.network;

import android.os.AsyncTask;

import com.welsatra.app.collection.hd_video_player.activities.Home_Activity;

/**
 * The home screen's background start-up network work: prepares the API client off the main thread.
 */
public class HomeStartupTask extends AsyncTask<Void, Void, Void> {
    public final Home_Activity activity;

    public HomeStartupTask(Home_Activity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        ApiClient.getClient();
        return null;
    }
}

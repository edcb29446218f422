package app.video.player.hd.core.network;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the more-apps server. Its base URL is the "moreapps.url" system property, read on
 * each call; the client is rebuilt only when that setting changes.
 */
public class ApiClient {
    private static Retrofit retrofit;

    public static synchronized Retrofit getClient() {
        String url = System.getProperty("moreapps.url", "http://localhost:8089/");
        if (retrofit == null || !url.equals(retrofit.baseUrl().toString())) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    // Retrofit posts callbacks to the main thread by itself only on Dalvik.
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                    .build();
        }
        return retrofit;
    }
}

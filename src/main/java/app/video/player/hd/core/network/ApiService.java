/*
 * Declares the more-apps request: a GET of "apps", resolved against the client's base URL, with
 * key and app_id query parameters.
 */
package app.video.player.hd.core.network;

import app.video.player.hd.core.common.MoreAppsResponse;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiService {
    @GET("apps")
    Call<MoreAppsResponse> getApps(@Query("key") String key, @Query("app_id") String appId);
}

package app.video.player.hd.core.common;

import java.util.List;

/**
 * Answer of ApiService.getApps; Gson maps the JSON keys to these field names.
 */
public class MoreAppsResponse {
    public int status;
    public List<App> data;

    public static class App {
        public String name;
        public String packageName;
    }
}

// Stand-in for the developer's more-apps server: answers GET /apps?key=<k>&app_id=<id> with the
// "apps" entries of a JSON data file (stubs/apps.json), leaving out the asking app.
package stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class MoreAppsServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer server;
    private final File dataFile;

    private MoreAppsServer(HttpServer server, File dataFile) {
        this.server = server;
        this.dataFile = dataFile;
    }

    /** Starts the server on 127.0.0.1 and the given port (0 = any free port). */
    public static MoreAppsServer start(int port, File dataFile) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        MoreAppsServer server = new MoreAppsServer(http, dataFile);
        http.createContext("/apps", server::handleApps);
        http.start();
        return server;
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The base URL for Retrofit, e.g. "http://127.0.0.1:8080/". */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    private void handleApps(HttpExchange exchange) throws IOException {
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String key = query.get("key");
        String appId = query.get("app_id");
        JsonObject answer = new JsonObject();
        if (key == null || key.isEmpty() || appId == null || appId.isEmpty()) {
            answer.addProperty("status", 0);
            answer.add("data", JsonNull.INSTANCE);
        } else {
            JsonArray apps;
            try (Reader reader = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
                apps = GSON.fromJson(reader, JsonObject.class).getAsJsonArray("apps");
            }
            JsonArray data = new JsonArray();
            for (JsonElement app : apps) {
                JsonElement id = app.getAsJsonObject().get("id");
                if (id == null || !appId.equals(id.getAsString())) {
                    data.add(app);
                }
            }
            answer.addProperty("status", 1);
            answer.add("data", data);
        }
        byte[] body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return query;
    }

    /** Runs the server alone: args port and data file. */
    public static void main(String[] args) throws IOException {
        MoreAppsServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("More-apps server at " + server.url() + " serving " + args[1]);
    }
}

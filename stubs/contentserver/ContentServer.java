// Replacement for the app's content server (api.wallpaper-service.example and the gray-status host
// push.gray-config.example), which cannot be reached here. A small HTTP server on a local port: the
// app reaches it as its HTTP proxy (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT), so requests
// arrive in absolute form and are answered by path. Every reply is computed from the request and
// from data/catalogue.json (categories, 4K count, game sections, config, switches); the media the
// replies point at are the files in data/media.
package contentserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContentServer {

    public static final String MEDIA = "http://api.wallpaper-service.example/media/";
    public static final String GAMES = "http://api.wallpaper-service.example/games/";

    public final Path dataDir;
    public final JsonObject catalogue;
    public final List<JsonObject> wallpapers = new ArrayList<>();
    /** Feedback bodies in the order they were posted. */
    public final List<JsonObject> feedback = Collections.synchronizedList(new ArrayList<>());
    HttpServer server;

    public ContentServer(Path dataDir) throws IOException {
        this.dataDir = dataDir;
        try (InputStreamReader reader = new InputStreamReader(Files.newInputStream(dataDir.resolve("catalogue.json")), StandardCharsets.UTF_8)) {
            catalogue = new JsonParser().parse(reader).getAsJsonObject();
        }
        for (JsonElement element : catalogue.getAsJsonArray("categories")) {
            JsonObject category = element.getAsJsonObject();
            for (int n = 1; n <= category.get("wallpapers").getAsInt(); n++) {
                wallpapers.add(wallpaper(category, n));
            }
        }
    }

    /** Wallpaper n of a category: every third one is locked, likes vary by id. */
    static JsonObject wallpaper(JsonObject category, int n) {
        int cateId = category.get("cate_id").getAsInt();
        String type = category.get("w_type").getAsString();
        int id = cateId * 1000 + n;
        JsonObject w = new JsonObject();
        w.addProperty("id", id);
        w.addProperty("cate_id", cateId);
        w.addProperty("w_type", type);
        w.addProperty("is_free", n % 3 == 0 ? 0 : 1);
        w.addProperty("cnt_like", id * 37 % 2000);
        w.addProperty("title", category.get("cate_name").getAsString() + " " + n);
        w.addProperty("thumbnail", MEDIA + "thumb_" + type + ".png");
        if ("3d".equals(type)) {
            JsonObject pictures = new JsonObject();
            for (int layer = 1; layer <= 3; layer++) {
                pictures.addProperty("layer" + layer, MEDIA + "layer" + layer + ".png");
            }
            w.add("pictures", pictures);
            w.addProperty("preview", MEDIA + "layer1.png");
        } else {
            w.addProperty("preview", MEDIA + "lighting.mp4");
        }
        return w;
    }

    public static ContentServer start(int port) throws IOException {
        ContentServer content = new ContentServer(Paths.get("stubs", "contentserver", "data"));
        content.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        content.server.createContext("/", content::handle);
        content.server.start();
        return content;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    void handle(HttpExchange exchange) throws IOException {
        try {
            // Only the path is read, so the content host and the gray-status host share one path
            // table here, where the real ones are separate hosts.
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            if (path.startsWith("/media/")) {
                Path file = dataDir.resolve("media").resolve(path.substring(7)).normalize();
                if (!file.startsWith(dataDir.resolve("media")) || !Files.isRegularFile(file)) {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, path.endsWith(".mp4") ? "video/mp4" : "image/png", Files.readAllBytes(file));
                }
                return;
            }
            if (path.startsWith("/games/")) {
                JsonObject game = findGame(path.substring(7));
                if (game == null) {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    String page = "<html><body><h1>" + game.get("name").getAsString() + "</h1></body></html>";
                    send(exchange, 200, "text/html", page.getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            JsonElement reply = reply(path, query, exchange);
            if (reply == null) {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json", new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    JsonElement reply(String path, Map<String, String> query, HttpExchange exchange) throws IOException {
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        int pageSize = Integer.parseInt(query.getOrDefault("pageSize", "20"));
        String type = query.get("w_type");
        switch (path) {
            case "/client/v2/resource/config.json": {
                JsonObject data = new JsonObject();
                data.addProperty("code", 100);
                data.add("config", catalogue.get("config"));
                return wrap(data);
            }
            case "/ipo/api/gray/status":
                return wrap(catalogue.get("gray"));
            case "/client/v3/wallpaper_reco/category_summary.json": {
                int limit = Integer.parseInt(query.getOrDefault("limit", "10"));
                List<JsonObject> sections = new ArrayList<>();
                if ("game".equals(type)) {
                    for (JsonElement section : catalogue.getAsJsonArray("games")) {
                        sections.add(gameSection(section.getAsJsonObject(), limit));
                    }
                } else {
                    for (JsonElement element : catalogue.getAsJsonArray("categories")) {
                        JsonObject category = element.getAsJsonObject();
                        if (type == null || type.equals(category.get("w_type").getAsString())) {
                            sections.add(categorySummary(category, limit));
                        }
                    }
                }
                return wrap(page(sections, page, pageSize));
            }
            case "/client/v3/wallpaper_reco/category_list.json": {
                int cateId = Integer.parseInt(query.getOrDefault("cate_id", "0"));
                if ("game".equals(type)) {
                    List<JsonObject> games = new ArrayList<>();
                    for (JsonElement section : catalogue.getAsJsonArray("games")) {
                        if (section.getAsJsonObject().get("cate_id").getAsInt() == cateId) {
                            games.addAll(games(section.getAsJsonObject()));
                        }
                    }
                    return wrap(page(games, page, pageSize));
                }
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject w : wallpapers) {
                    if (w.get("cate_id").getAsInt() == cateId) list.add(w);
                }
                return wrap(page(sorted(list, query.getOrDefault("sort", "hot")), page, pageSize));
            }
            case "/client/v3/wallpaper_reco/hot_list.json": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject w : wallpapers) {
                    if (type == null || type.equals(w.get("w_type").getAsString())) list.add(w);
                }
                return wrap(page(sorted(list, "hot"), page, pageSize));
            }
            case "/client/v2/wallpaper_4k/wallpaperList.json": {
                List<JsonObject> list = new ArrayList<>();
                for (int id = 1; id <= catalogue.get("fourk").getAsInt(); id++) {
                    JsonObject item = new JsonObject();
                    item.addProperty("id", id);
                    item.addProperty("thumbnail", MEDIA + "thumb_4k.png");
                    item.addProperty("preview", MEDIA + "preview_4k.png");
                    list.add(item);
                }
                JsonObject data = new JsonObject();
                data.addProperty("code", 100);
                data.add("data", page(list, page, pageSize));
                return wrap(data);
            }
            case "/client/v3/game_reco/games_today.json": {
                List<JsonObject> all = new ArrayList<>();
                for (JsonElement section : catalogue.getAsJsonArray("games")) {
                    all.addAll(games(section.getAsJsonObject()));
                }
                // The games of the day start at a different game each day.
                Collections.rotate(all, -(Calendar.getInstance().get(Calendar.DAY_OF_YEAR) % all.size()));
                return wrap(page(all, page, pageSize));
            }
            case "/client/v3/user/feedback.json": {
                if (!"POST".equals(exchange.getRequestMethod())) return null;
                try (InputStreamReader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
                    feedback.add(new JsonParser().parse(reader).getAsJsonObject());
                }
                JsonObject ok = new JsonObject();
                ok.addProperty("code", 100);
                ok.addProperty("received", feedback.size());
                return ok;
            }
            default:
                return null;
        }
    }

    JsonObject categorySummary(JsonObject category, int limit) {
        JsonObject c = new JsonObject();
        for (String key : new String[]{"cate_id", "w_type", "cate_name", "cate_desc"}) {
            c.add(key, category.get(key));
        }
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject w : wallpapers) {
            if (w.get("cate_id").equals(category.get("cate_id"))) items.add(w);
        }
        c.add("items", page(sorted(items, "hot"), 1, limit));
        return c;
    }

    JsonObject gameSection(JsonObject section, int limit) {
        JsonObject c = new JsonObject();
        c.add("cate_id", section.get("cate_id"));
        c.addProperty("w_type", "game");
        c.add("cate_name", section.get("cate_name"));
        c.add("cate_desc", section.get("cate_desc"));
        c.add("items", page(games(section), 1, limit));
        return c;
    }

    /** The games of a section, each with an id from its section and place. */
    static List<JsonObject> games(JsonObject section) {
        List<JsonObject> games = new ArrayList<>();
        JsonArray names = section.getAsJsonArray("games");
        for (int n = 0; n < names.size(); n++) {
            String name = names.get(n).getAsString();
            JsonObject game = new JsonObject();
            game.addProperty("id", section.get("cate_id").getAsInt() * 100 + n + 1);
            game.addProperty("name", name);
            game.addProperty("thumbnail", MEDIA + "game.png");
            game.addProperty("link", GAMES + name.toLowerCase().replace(' ', '_') + ".html");
            games.add(game);
        }
        return games;
    }

    JsonObject findGame(String file) {
        for (JsonElement section : catalogue.getAsJsonArray("games")) {
            for (JsonObject game : games(section.getAsJsonObject())) {
                if (game.get("link").getAsString().endsWith("/" + file)) return game;
            }
        }
        return null;
    }

    /** "hot": most liked first; "new": newest (highest id) first. */
    static List<JsonObject> sorted(List<JsonObject> list, String sort) {
        List<JsonObject> copy = new ArrayList<>(list);
        String key = "new".equals(sort) ? "id" : "cnt_like";
        copy.sort(Comparator.comparingInt((JsonObject w) -> w.get(key).getAsInt()).reversed());
        return copy;
    }

    /** Page n (from 1) of pageSize items; past the end, an empty page. */
    static JsonArray page(List<JsonObject> list, int page, int pageSize) {
        JsonArray array = new JsonArray();
        for (int i = Math.max(0, (page - 1) * pageSize); i < Math.min(list.size(), page * pageSize); i++) {
            array.add(list.get(i));
        }
        return array;
    }

    static JsonObject wrap(JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.add("data", data);
        return reply;
    }

    static Map<String, String> query(String raw) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

// Stands in for the app's server (media.example, updates.example), which cannot be had here: a small HTTP server that
// answers every route the app calls, computed per request from stubs/server/data.json. Clients reach it as a proxy.
package server;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.regex.*;

public class MediaServer {
    static JsonObject data, content, taxa;

    /** Starts on 127.0.0.1:port (0 = any free port) with daemon threads; returns the port. */
    public static int start(int port) {
        try {
            data = new JsonParser().parse(new String(file("stubs/server/data.json"), "UTF-8")).getAsJsonObject();
            content = data.getAsJsonObject("content");
            taxa = data.getAsJsonObject("taxonomies");
            for (JsonObject t : all()) { // "more": n copies of content "like", ids from "id", titles from a pattern
                JsonObject m = t.getAsJsonObject("more");
                for (int k = 0; m != null && k < m.get("n").getAsInt(); k++) {
                    JsonObject c = content.getAsJsonObject(m.get("like").getAsString()).deepCopy(), ti = new JsonObject();
                    for (Map.Entry<String, JsonElement> l : m.getAsJsonObject("title").entrySet())
                        ti.addProperty(l.getKey(), l.getValue().getAsString().replace("#", "" + (k + 1)));
                    c.add("title", ti);
                    content.add("" + (m.get("id").getAsInt() + k), c);
                    t.getAsJsonArray("items").add(m.get("id").getAsInt() + k);
                }
            }
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            s.createContext("/", MediaServer::handle);
            s.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r); t.setDaemon(true); return t; }));
            Thread t = new Thread(s::start); // the dispatcher thread inherits daemon status from this one
            t.setDaemon(true);
            t.start();
            t.join();
            return s.getAddress().getPort();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080));
        Thread.currentThread().join();
    }

    static List<JsonObject> all() {
        List<JsonObject> r = new ArrayList<>();
        for (String type : taxa.keySet()) for (JsonElement t : arr(taxa, type)) r.add(t.getAsJsonObject());
        return r;
    }

    static JsonArray arr(JsonObject o, String key) {
        return key != null && o.has(key) ? o.getAsJsonArray(key) : new JsonArray();
    }

    /** Pairs of key and value; null values are left out. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2)
            if (kv[i + 1] != null) o.add((String) kv[i], new Gson().toJsonTree(kv[i + 1]));
        return o;
    }

    static String loc(JsonElement e, String l) {
        JsonObject o = e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
        return e == null ? null : (o == null ? e : o.get(o.has(l) ? l : "fa")).getAsString();
    }

    static String img(JsonElement name) {
        return "http://media.example/images/" + name.getAsString() + ".png";
    }

    static byte[] file(String p) throws IOException {
        return Files.isRegularFile(Paths.get(p)) ? Files.readAllBytes(Paths.get(p)) : null;
    }

    static void handle(HttpExchange x) throws IOException {
        String p = x.getRequestURI().getPath(), q = x.getRequestURI().getQuery();
        Map<String, String> a = new HashMap<>();
        for (String kv : q == null ? new String[0] : q.split("&")) a.put(kv.replaceAll("=.*", ""), kv.replaceAll("^[^=]*=?", ""));
        Object body;
        try {
            body = answer(p, a, a.getOrDefault("locale", "fa"), a.get("term"));
        } catch (RuntimeException e) {
            body = null;
        }
        byte[] b = body instanceof byte[] ? (byte[]) body : String.valueOf(body == null ? "Not found" : body).getBytes("UTF-8");
        x.getResponseHeaders().set("Content-Type", body == null ? "text/plain" : body instanceof String ? "text/html"
                : body instanceof JsonElement ? "application/json; charset=utf-8"
                : p.endsWith(".png") ? "image/png" : "application/vnd.android.package-archive");
        x.sendResponseHeaders(body == null ? 404 : 200, b.length == 0 ? -1 : b.length);
        try (OutputStream o = x.getResponseBody()) {
            o.write(b);
        }
    }

    /** The body for a request: JSON, HTML (a String) or file bytes; null = 404. */
    static Object answer(String p, Map<String, String> a, String l, String term) throws IOException {
        Matcher m = Pattern.compile("/api/content/(\\d+)|/images/(\\w+)\\.png|/(fa|en)/view/panorama/(\\d+)").matcher(p);
        JsonArray list = new JsonArray(), items = new JsonArray();
        if (p.equals("/api/taxonomy")) {
            for (JsonElement e : arr(taxa, term)) {
                JsonObject t = e.getAsJsonObject();
                list.add(obj("slug", t.get("slug"), "name", loc(t.get("name"), l), "locale_name", t.get("name"), "icon", img(t.get("icon"))));
            }
            return list;
        }
        if (p.equals("/api/search")) {
            for (JsonObject t : all()) if (t.get("slug").getAsString().equals(term)) items = t.getAsJsonArray("items");
            int page = Integer.parseInt(a.getOrDefault("page", "1"));
            for (int i = Math.max(0, page * 20 - 20); i < Math.min(page * 20, items.size()); i++) {
                JsonObject c = content.getAsJsonObject(items.get(i).getAsString());
                list.add(obj("id", items.get(i), "title", loc(c.get("title"), l), "thumbnail", img(c.get("img")), "type", c.get("type")));
            }
            return obj("term", term, "content", list);
        }
        if (p.equals("/api/check/update")) return data.get("update");
        if (p.equals(URI.create(data.getAsJsonObject("update").get("url").getAsString()).getPath()))
            return file(data.get("apk").getAsString());
        if (!m.matches()) return null;
        if (m.group(2) != null) return file("src/main/res/drawable/" + m.group(2) + ".png");
        if (m.group(4) != null) return "<html><body><p>Panorama " + m.group(4) + "</p></body></html>";
        JsonObject c = content.getAsJsonObject(m.group(1));
        if (c == null) return null;
        for (JsonElement e : arr(c, "gallery")) list.add(obj("url", img(e)));
        for (JsonElement e : arr(c, "specs")) // [title, details] pairs
            items.add(obj("title", loc(e.getAsJsonArray().get(0), l), "details", loc(e.getAsJsonArray().get(1), l)));
        return obj("title", loc(c.get("title"), l), "body", loc(c.get("body"), l), "video", c.get("video"),
                "panorama", c.has("panorama") && c.get("panorama").getAsBoolean(), "gallery", list, "specs", items);
    }
}

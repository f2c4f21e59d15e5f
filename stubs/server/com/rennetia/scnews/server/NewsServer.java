/*
 * A stand-in for the app's news backend, which can't be had here: a small working replacement on the
 * JDK HTTP server, seeded from news-seed.json, that answers the paths, parameters and JSON that
 * ApiHelper and its callers use, keeps comments, users and feedback in memory, and serves article
 * pages and a plain placeholder image, one solid colour a path.
 */
package com.rennetia.scnews.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static java.nio.charset.StandardCharsets.UTF_8;

public class NewsServer {
    /** Seed keys that only place an article; they are not part of the answer. */
    private static final String[] OWN_KEYS = {"focus", "channel", "report", "topic", "video"};
    private static final int CHAT_PAGE = 10;

    private final HttpServer http;
    private final JsonObject seed;
    private final Map<Integer, JsonObject> articles = new LinkedHashMap<>();
    private final Map<Integer, List<JsonObject>> comments = new HashMap<>();
    private final List<JsonObject> users = new ArrayList<>();
    private final Map<String, List<JsonObject>> feedback = new HashMap<>();

    private NewsServer() throws IOException {
        seed = JsonParser.parseReader(new InputStreamReader(
                NewsServer.class.getResourceAsStream("/news-seed.json"), UTF_8)).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("articles"))
            articles.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
    }

    /** Starts on a free loopback port and points ApiHelper at it through the "scnews.api" property. */
    public static NewsServer start() throws IOException {
        NewsServer s = new NewsServer();
        s.http.start();
        System.setProperty("scnews.api", s.baseUrl());
        return s;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The comments stored for an article, newest first. */
    public synchronized List<JsonObject> comments(int articleId) {
        return new ArrayList<>(comments.getOrDefault(articleId, new ArrayList<>()));
    }

    /** The conversation of a user and device, oldest first (role 1: what the user sent). */
    public synchronized List<JsonObject> feedback(int userId, String deviceId) {
        return new ArrayList<>(feedback.getOrDefault(userId + "/" + deviceId, new ArrayList<>()));
    }

    public synchronized List<JsonObject> users() {
        return new ArrayList<>(users);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] body = new byte[0];
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = params(ex.getRequestURI().getRawQuery());
            p.putAll(params(new String(ex.getRequestBody().readAllBytes(), UTF_8)));
            Object answer = null;
            if (path.startsWith("/img/")) {
                type = "image/png";
                answer = png(path);
            } else if (path.matches("/article/\\d+\\.html")) {
                type = "text/html; charset=utf-8";
                answer = page(articles.get(Integer.parseInt(path.substring(9, path.length() - 5))));
            } else {
                answer = route(ex.getRequestMethod() + " " + path, p);
            }
            if (answer == null) status = 404;
            else body = answer instanceof byte[] ? (byte[]) answer
                    : (answer instanceof String ? (String) answer : new Gson().toJson(answer)).getBytes(UTF_8);
        } catch (IllegalArgumentException e) {
            status = 400;
        }
        // An error carries a body: Volley reports the status only of an answer that has one.
        if (status != 200) body = ("{\"code\":" + status + "}").getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private Object route(String call, Map<String, String> p) {
        switch (call) {
            case "GET /news": {
                int type = num(p, "type");
                need(type >= 1 && type <= 8);
                String city = type == 2 ? str(p, "cityCode") : null;
                return list(a -> is(a, "type", type) && (city == null || city.equals(text(a, "area"))), p, null);
            }
            case "GET /report": {
                int type = num(p, "type");
                need(type >= 1 && type <= 3);
                return list(a -> is(a, "report", type), p, null);
            }
            case "GET /channel/news": {
                int column = num(p, "columnId");
                return list(a -> is(a, "channel", column), p, null);
            }
            case "GET /topics":
                return list(a -> is(a, "articleType", 4), p, null);
            case "GET /topic": {
                JsonObject topic = article(num(p, "topicId"));
                need(is(topic, "articleType", 4));
                return list(a -> is(a, "topic", topic.get("id").getAsInt()), p, out(topic));
            }
            case "GET /comments": {
                List<JsonObject> list = comments(article(num(p, "articleId")).get("id").getAsInt());
                return obj("commentCount", list.size(), "data", slice(list, p));
            }
            case "POST /comments": {
                JsonObject a = article(num(p, "articleId"));
                int userId = num(p, "userId");
                need(userId >= 1 && userId <= users.size());
                JsonObject c = new JsonObject();
                c.add("avatar", users.get(userId - 1).get("avatar"));
                c.add("uName", users.get(userId - 1).get("username"));
                c.addProperty("content", str(p, "content"));
                c.addProperty("time", System.currentTimeMillis());
                comments.computeIfAbsent(a.get("id").getAsInt(), k -> new ArrayList<>()).add(0, c);
                return obj("code", 0, "data", true);
            }
            case "POST /login": {
                String openId = str(p, "openId");
                int platform = num(p, "platform");
                need(platform == 1 || platform == 2);
                JsonObject u = null;
                for (JsonObject x : users)
                    if (x.get("openId").getAsString().equals(openId) && is(x, "platform", platform)) u = x;
                if (u == null) {
                    u = new JsonObject();
                    u.addProperty("userId", users.size() + 1);
                    u.addProperty("platform", platform);
                    u.addProperty("openId", openId);
                    users.add(u);
                }
                u.addProperty("username", str(p, "userName"));
                u.addProperty("avatar", p.get("avatar"));
                JsonObject data = u.deepCopy();
                data.remove("platform");
                data.remove("openId");
                return obj("code", 0, "data", data);
            }
            case "POST /feedback": {
                List<JsonObject> chat = feedback.computeIfAbsent(num(p, "userId") + "/" + str(p, "deviceId"),
                        k -> new ArrayList<>());
                chat.add(chat(1, str(p, "content")));
                return obj("code", 0, "data", true);
            }
            case "GET /feedback": {
                // Page n is the newest n * 10 messages, oldest first; [] once a page adds nothing.
                List<JsonObject> chat = feedback(num(p, "userId"), str(p, "deviceId"));
                int page = num(p, "pageIndex"), n = chat.size();
                need(page >= 1);
                return obj("data", page > 1 && (page - 1) * CHAT_PAGE >= n ? new ArrayList<>()
                        : chat.subList(Math.max(0, n - page * CHAT_PAGE), n));
            }
            case "GET /version": {
                JsonObject v = seed.getAsJsonObject("version");
                return obj("code", 0, "data", num(p, "versionCode") >= v.get("code").getAsInt()
                        ? obj("status", "true")
                        : obj("status", "false", "url", baseUrl() + v.get("url").getAsString()));
            }
            case "GET /weather": {
                String name = str(p, "cityName");
                JsonArray w = seed.getAsJsonObject("weather").getAsJsonArray(name);
                need(w != null);
                return obj("results", List.of(obj("currentCity", name, "pm25", w.get(0).getAsInt(),
                        "weather_data", List.of(obj("date", LocalDate.now().toString(),
                                "weather", w.get(1).getAsString(), "temperature", w.get(2).getAsString())))));
            }
            case "GET /channels":
                return entries(seed.getAsJsonArray("left"));
            case "GET /services":
                return entries(seed.getAsJsonArray("right"));
            case "GET /service": {
                JsonElement s = seed.getAsJsonObject("services").get(String.valueOf(num(p, "id")));
                need(s != null);
                return entries(s.getAsJsonArray());
            }
            default:
                return null;
        }
    }

    /** A news page: focus items on page 1 (banner), the other matches paged in data. */
    private Object list(Predicate<JsonObject> match, Map<String, String> p, JsonObject header) {
        List<JsonObject> focus = new ArrayList<>(), rows = new ArrayList<>();
        for (JsonObject a : articles.values())
            if (match.test(a)) {
                if (!a.has("focus")) rows.add(out(a));
                else if (num(p, "pageIndex") == 1) focus.add(out(a));
            }
        return header == null ? obj("focus", focus, "data", slice(rows, p))
                : obj("header", header, "focus", focus, "data", slice(rows, p));
    }

    private String page(JsonObject a) {
        if (a == null) return null;
        JsonObject o = out(a);
        JsonArray images = o.getAsJsonArray("imageTitle");
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + text(o, "title") + "</title>"
                + "<script>function setFont(n){document.body.style.fontSize=[14,16,19,22][n]+'px';}</script>"
                + "</head><body><h1>" + text(o, "title") + "</h1><p>" + text(o, "summary") + "</p>"
                + (images.size() > 0 ? "<img src=\"" + images.get(0).getAsString() + "\" width=\"100%\">" : "")
                + (a.has("video") ? "<p><a href=\"javascript:window.videohandler.openVideo('" + baseUrl()
                + text(a, "video") + "')\">播放视频</a></p>" : "")
                + "</body></html>";
    }

    /** A solid placeholder whose hue follows the path, so that different pictures can be told apart. */
    private static byte[] png(String path) throws IOException {
        BufferedImage img = new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB);
        int[] fill = new int[120 * 90];
        Arrays.fill(fill, Color.HSBtoRGB(Math.floorMod(path.hashCode(), 360) / 360f, 0.35f, 0.85f));
        img.setRGB(0, 0, 120, 90, fill, 0, 120);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** An article as the app reads it: absolute addresses, its page url and live comment count. */
    private JsonObject out(JsonObject a) {
        JsonObject o = abs(a);
        for (String k : OWN_KEYS) o.remove(k);
        int id = o.get("id").getAsInt();
        o.addProperty("url", baseUrl() + "/article/" + id + ".html");
        o.addProperty("commentCount", comments.getOrDefault(id, new ArrayList<>()).size());
        if (!o.has("imageTitle")) o.add("imageTitle", new JsonArray());
        return o;
    }

    private JsonObject abs(JsonObject a) {
        JsonObject o = a.deepCopy();
        for (String k : new String[]{"icon", "image", "link"})
            if (o.has(k)) o.addProperty(k, baseUrl() + text(o, k));
        if (o.has("imageTitle")) {
            JsonArray images = new JsonArray();
            for (JsonElement e : o.getAsJsonArray("imageTitle")) images.add(baseUrl() + e.getAsString());
            o.add("imageTitle", images);
        }
        return o;
    }

    private Object entries(JsonArray items) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : items) list.add(abs(e.getAsJsonObject()));
        return obj("data", list);
    }

    private JsonObject article(int id) {
        need(articles.containsKey(id));
        return articles.get(id);
    }

    private static JsonObject chat(int role, String content) {
        JsonObject c = new JsonObject();
        c.addProperty("role", role);
        c.addProperty("content", content);
        c.addProperty("createDate", System.currentTimeMillis());
        return c;
    }

    /** One page, 1-based; [] past the end. */
    private static <T> List<T> slice(List<T> list, Map<String, String> p) {
        int page = num(p, "pageIndex"), size = num(p, "pageSize");
        need(page >= 1 && size >= 1);
        int from = Math.min(list.size(), (page - 1) * size);
        return list.subList(from, Math.min(list.size(), from + size));
    }

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, String> params(String s) {
        Map<String, String> m = new HashMap<>();
        if (s != null && !s.isEmpty())
            for (String pair : s.split("&")) {
                String[] kv = pair.split("=", 2);
                m.put(URLDecoder.decode(kv[0], UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], UTF_8) : "");
            }
        return m;
    }

    private static boolean is(JsonObject o, String key, int value) {
        return o.has(key) && o.get(key).getAsInt() == value;
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : null;
    }

    /** A missing or non-numeric parameter throws NumberFormatException, answered with 400. */
    private static int num(Map<String, String> p, String key) {
        return Integer.parseInt(p.get(key));
    }

    private static String str(Map<String, String> p, String key) {
        need(p.get(key) != null && !p.get(key).isEmpty());
        return p.get(key);
    }

    private static void need(boolean ok) {
        if (!ok) throw new IllegalArgumentException();
    }
}

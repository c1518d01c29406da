/*
 * Stand-in for the three servers the app talks to -- the news site (article
 * list, article pages, dictionaries, audio, images) and two translation APIs
 * (a Baidu-style and a Youdao-style one) -- none of which can be reached here.
 * Everything it answers comes from a sample folder:
 *   news/easy/news-list.json      -> sampleDir/news-list.json
 *   news/easy/<id>/<id>.<ext>     -> sampleDir/<id>/<id>.<ext>  (html, out.dic, mp3, jpg)
 *   api/trans/vip/translate?...   -> Baidu-style answer, looked up in sampleDir/words.tsv
 *   openapi.do?...                -> Youdao-style answer, looked up in sampleDir/words.tsv
 * words.tsv: one word per line, tab-separated: word, zh, en, cht, kor.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StandInServer {

    /** Secret key the Baidu-style route checks signs against (the placeholder the app sends). */
    public static String baiduKey = "YOUR_BAIDU_SECRET_KEY";

    private static final String[] LANGS = {"zh", "en", "cht", "kor"};
    private static final String JSON = "application/json; charset=utf-8";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final File sampleDir;
    private final HttpServer server;
    private final ExecutorService executor;
    /** word -> {zh, en, cht, kor} */
    private final Map<String, String[]> words = new HashMap<String, String[]>();

    private StandInServer(File sampleDir) throws IOException {
        this.sampleDir = sampleDir;
        File tsv = new File(sampleDir, "words.tsv");
        if (tsv.isFile()) {
            List<String> lines = Files.readAllLines(tsv.toPath(), StandardCharsets.UTF_8);
            for (String line : lines) {
                String[] cols = line.split("\t");
                if (cols.length == 5 && !line.startsWith("#")) {
                    words.put(cols[0].trim(), new String[]{cols[1].trim(), cols[2].trim(), cols[3].trim(), cols[4].trim()});
                }
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    route(exchange);
                } catch (Exception e) {
                    send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e));
                } finally {
                    exchange.close();
                }
            }
        });
    }

    public static StandInServer start(File sampleDir) throws IOException {
        StandInServer s = new StandInServer(sampleDir);
        s.server.start();
        return s;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void route(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        if (path.equals("/api/trans/vip/translate")) {
            send(exchange, 200, JSON, baidu(query));
        } else if (path.equals("/openapi.do")) {
            send(exchange, 200, JSON, youdao(query));
        } else if (path.startsWith("/news/easy/") && !path.contains("..")) {
            serveFile(exchange, path.substring("/news/easy/".length()));
        } else {
            send(exchange, 404, "text/plain; charset=utf-8", "not found");
        }
    }

    private void serveFile(HttpExchange exchange, String rel) throws IOException {
        String type = null;
        if (rel.endsWith(".html")) type = "text/html; charset=utf-8";
        else if (rel.endsWith(".out.dic")) type = "text/plain; charset=utf-8";
        else if (rel.endsWith(".json")) type = JSON;
        else if (rel.endsWith(".mp3")) type = "audio/mpeg";
        else if (rel.endsWith(".jpg")) type = "image/jpeg";
        File f = new File(sampleDir, rel);
        if (type == null || !f.isFile()) {
            send(exchange, 404, "text/plain; charset=utf-8", "not found");
            return;
        }
        send(exchange, 200, type, Files.readAllBytes(f.toPath()));
    }

    private String baidu(Map<String, String> p) throws Exception {
        String q = value(p, "q"), to = value(p, "to");
        String expected = md5(value(p, "appid") + q + value(p, "salt") + baiduKey);
        JsonObject o = new JsonObject();
        if (!expected.equals(value(p, "sign").toLowerCase())) {
            o.addProperty("error_code", "54001");
            o.addProperty("error_msg", "Invalid Sign");
            return GSON.toJson(o);
        }
        String dst = lookup(q, to);
        if (dst == null) {
            o.addProperty("error_code", "58001");
            o.addProperty("error_msg", "no translation");
            return GSON.toJson(o);
        }
        // The source language is always reported as jp, whatever from the request names, unlike
        // Baidu, which reports the source language asked for or detected.
        o.addProperty("from", "jp");
        o.addProperty("to", to);
        JsonObject r = new JsonObject();
        r.addProperty("src", q);
        r.addProperty("dst", dst);
        JsonArray results = new JsonArray();
        results.add(r);
        o.add("trans_result", results);
        return GSON.toJson(o);
    }

    private String youdao(Map<String, String> p) {
        String q = value(p, "q");
        // Unlike the real service, which translates free text, only a q that matches a words.tsv
        // word exactly gets an answer, and always in English; otherwise errorCode is 60 and no
        // translation field is sent.
        String en = lookup(q, "en");
        JsonObject o = new JsonObject();
        o.addProperty("errorCode", en == null ? 60 : 0);
        o.addProperty("query", q);
        if (en != null) {
            JsonArray t = new JsonArray();
            t.add(en);
            o.add("translation", t);
        }
        return GSON.toJson(o);
    }

    private String lookup(String word, String lang) {
        String[] row = words.get(word);
        if (row == null) return null;
        for (int i = 0; i < LANGS.length; i++) {
            if (LANGS[i].equals(lang)) return row[i];
        }
        return null;
    }

    private static Map<String, String> parseQuery(String raw) throws IOException {
        Map<String, String> map = new HashMap<String, String>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return map;
    }

    private static String value(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v;
    }

    private static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, d));
    }

    private static void send(HttpExchange exchange, int code, String type, String body) throws IOException {
        send(exchange, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}

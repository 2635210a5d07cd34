// Stand-in for the app's HTTP JSON API server (utils/Urls: the REST API, the upload server, the
// share pages) and for the RongCloud IM server that io.rong.imlib.RongIMClient's stand-in talks
// to. A plain JVM program (no Android classes): it keeps its data in memory (Store) and does the
// real work over it: accounts, SMS codes it issues and checks, uploaded files it serves, IM
// messages, and whatever the areas below add.
//
// Replies use the envelope the app's JsonCallback reads:
//   {"status":1,"msg":"操作成功","data":<Gson form of the app's model>}   success
//   {"status":0,"msg":"密码错误"}                                          refusal
//
// Adding an area (the pattern every XxxApi follows):
//   1. Write apistub/XxxApi.java with `static void register(ApiServer s)`, registering handlers
//      with s.api(METHOD, "pattern", handler) for paths under the API base (apiBase()), or
//      s.route(METHOD, "/full/path", handler) for paths outside it. Patterns are split on "/";
//      a "{name}" segment matches any one segment (read it with req.path("name")); a route with
//      more literal segments wins over one with fewer ("userInfo/avatar" over "userInfo/{field}").
//      A last segment "{name*}" matches the rest of the path, one segment or more.
//      Trailing "/" and spaces in the request path are ignored, so the app's "indus/" matches
//      "indus" and its "user/logout " (sent as "user/logout%20") matches "user/logout".
//   2. A handler is an anonymous ApiServer.Handler: read the request with req.str/need/needInt/
//      intOr (JSON body, query string or multipart field, whichever the app used), req.path(..),
//      req.files(); keep data in s.store() (ids from store.nextId("counter")); return the `data`
//      object (any object Gson can serialise: a POJO with the app model's field names, a
//      JsonObject, a List, a String, an Integer, or null for the app's EpResponse<Void>); set a
//      success message with req.msg("..."); refuse with `throw new ApiError("msg")`.
//      Handlers run one at a time while holding the store's lock, so they need no locking.
//   3. Add one line `XxxApi.register(this);` to registerAreas() below.
//
// Run: java -cp <classes>:gson.jar apistub.ApiServer [port]   (port 8080 by default; 0 = free).
// It prints the base URLs and the -D system properties that point the app and the IM stand-in at
// it (epwk.api.server, epwk.upload.server, epwk.share.server, rong.server). In the same JVM,
// ApiServer.start(0) then applySystemProperties() does the same before the app's Urls is loaded.
// Settings read by the areas (system properties): see StartApi (apistub.version.*) and Store
// (apistub.sms.interval).
package apistub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApiServer {

    /** The path of the REST API under the server root (Urls.SERVER). */
    public static final String API_PATH = "/plugins/restapi/v1/";

    /** One endpoint's work: returns the reply's `data`, or throws ApiError to refuse. */
    public interface Handler {
        Object handle(Req req);
    }

    /** A reply sent as it is, without the JSON envelope (served files, share pages). */
    public static class Raw {
        final int code;
        final String contentType;
        final byte[] body;

        public Raw(int code, String contentType, byte[] body) {
            this.code = code;
            this.contentType = contentType;
            this.body = body;
        }
    }

    private static class Route {
        final String method;
        final String[] segs;
        final int literals;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.segs = split(pattern);
            int n = 0;
            for (String s : segs) {
                if (!isVar(s)) {
                    n++;
                }
            }
            this.literals = n;
            this.handler = handler;
        }
    }

    private final Store store = new Store();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final List<Route> routes = new ArrayList<>();
    private HttpServer server;
    private ExecutorService executor;
    private volatile boolean offline;

    private ApiServer() {
        registerAreas();
    }

    private void registerAreas() {
        AccountApi.register(this);
        StartApi.register(this);
        FileApi.register(this);
        ImApi.register(this);
        TaskApi.register(this);
        ExpertApi.register(this);
        DynamicApi.register(this);
        WalletApi.register(this);
        MeApi.register(this);
        MessageApi.register(this);
    }

    /** Starts a server on 127.0.0.1:port (0 picks a free port). */
    public static ApiServer start(int port) throws IOException {
        ApiServer s = new ApiServer();
        s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.executor = Executors.newCachedThreadPool();
        s.server.setExecutor(s.executor);
        final ApiServer self = s;
        s.server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                self.serve(exchange);
            }
        });
        s.server.start();
        return s;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
        store.deleteFiles();
    }

    /** For tests: while offline every request is dropped unanswered, as when the network is down. */
    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public Store store() {
        return store;
    }

    public Gson gson() {
        return gson;
    }

    /** http://127.0.0.1:PORT/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    /** Urls.SERVER: http://127.0.0.1:PORT/plugins/restapi/v1/ */
    public String apiBase() {
        return "http://127.0.0.1:" + getPort() + API_PATH;
    }

    /** Urls.UPLOADFILESERVER (the app appends "upload"): http://127.0.0.1:PORT/m.php?do= */
    public String uploadBase() {
        return baseUrl() + "m.php?do=";
    }

    /** Urls.SHARE_SERVER: http://127.0.0.1:PORT/share/ */
    public String shareBase() {
        return baseUrl() + "share/";
    }

    /** The IM stand-in's server (rong.server): http://127.0.0.1:PORT/im/ */
    public String imBase() {
        return baseUrl() + "im/";
    }

    /** Points the app (utils/Urls, read once when it loads) and the IM stand-in at this server. */
    public void applySystemProperties() {
        System.setProperty("epwk.api.server", apiBase());
        System.setProperty("epwk.upload.server", uploadBase());
        System.setProperty("epwk.share.server", shareBase());
        System.setProperty("rong.server", imBase());
    }

    /** Registers a handler for a path under the API base, e.g. api("GET", "tasks/{id}", h). */
    public void api(String method, String pattern, Handler handler) {
        route(method, API_PATH + pattern, handler);
    }

    /** Registers a handler for a full path, e.g. route("GET", "/im/connect", h). */
    public void route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ApiServer s = start(port);
        System.out.println("API stand-in listening on " + s.baseUrl());
        System.out.println("  API:    " + s.apiBase());
        System.out.println("  upload: " + s.uploadBase() + "upload");
        System.out.println("  share:  " + s.shareBase());
        System.out.println("  IM:     " + s.imBase());
        System.out.println("Point the app at it with:");
        System.out.println("  -Depwk.api.server=" + s.apiBase() + " -Depwk.upload.server=" + s.uploadBase()
                + " -Depwk.share.server=" + s.shareBase() + " -Drong.server=" + s.imBase());
        Thread.currentThread().join();
    }

    // ---- dispatch ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            if (offline) {
                return;     // the connection closes without an answer
            }
            String method = ex.getRequestMethod();
            String path = normalize(ex.getRequestURI().getPath());
            Map<String, String> params = parseQuery(ex.getRequestURI().getRawQuery());
            byte[] bytes = readAll(ex.getRequestBody());
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            JsonObject body = new JsonObject();
            List<Req.Part> parts = Collections.emptyList();
            String refusal = null;
            if (contentType != null && contentType.toLowerCase().startsWith("multipart/form-data")) {
                parts = Multipart.parse(bytes, contentType);
            } else if (contentType != null && contentType.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
                params.putAll(parseQuery(new String(bytes, "UTF-8")));
            } else if (bytes.length > 0) {
                try {
                    JsonElement e = new JsonParser().parse(new String(bytes, "UTF-8"));
                    if (e.isJsonObject()) {
                        body = e.getAsJsonObject();
                    }
                } catch (JsonParseException e) {
                    refusal = "请求数据不是 JSON";
                }
            }
            Req req = new Req(method, path, params, body, parts, ex.getRequestHeaders());
            Route route = match(req);
            JsonObject reply = new JsonObject();
            if (route == null) {
                refusal = "unknown api: " + method + " " + path;
            }
            if (refusal != null) {
                reply.addProperty("status", 0);
                reply.addProperty("msg", refusal);
                System.out.println("[apistub] " + method + " " + path + " -> " + refusal);
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes("UTF-8"));
                return;
            }
            Object data;
            String json;
            synchronized (store) {
                try {
                    data = route.handler.handle(req);
                    if (data instanceof Raw) {
                        json = null;
                    } else {
                        reply.addProperty("status", 1);
                        reply.addProperty("msg", req.msg == null ? "操作成功" : req.msg);
                        if (data != null) {
                            reply.add("data", gson.toJsonTree(data));
                        }
                        json = gson.toJson(reply);
                    }
                } catch (ApiError e) {
                    data = null;
                    reply.addProperty("status", 0);
                    reply.addProperty("msg", e.getMessage());
                    System.out.println("[apistub] " + method + " " + path + " -> " + e.getMessage());
                    json = gson.toJson(reply);
                }
            }
            if (data instanceof Raw) {
                Raw raw = (Raw) data;
                send(ex, raw.code, raw.contentType, raw.body);
            } else {
                send(ex, 200, "application/json; charset=utf-8", json.getBytes("UTF-8"));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            JsonObject reply = new JsonObject();
            reply.addProperty("status", 0);
            reply.addProperty("msg", "服务器错误: " + e);
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes("UTF-8"));
        } finally {
            ex.close();
        }
    }

    private Route match(Req req) {
        String[] segs = split(req.path);
        Route best = null;
        for (Route r : routes) {
            if (!r.method.equalsIgnoreCase(req.method)) {
                continue;
            }
            boolean rest = r.segs.length > 0 && r.segs[r.segs.length - 1].endsWith("*}");
            if (rest ? segs.length < r.segs.length : segs.length != r.segs.length) {
                continue;
            }
            boolean ok = true;
            for (int i = 0; i < r.segs.length && ok; i++) {
                ok = isVar(r.segs[i]) || r.segs[i].equals(segs[i]);
            }
            if (ok && (best == null || r.literals > best.literals)) {
                best = r;
            }
        }
        if (best != null) {
            for (int i = 0; i < segs.length; i++) {
                if (isVar(best.segs[i])) {
                    String name = best.segs[i].substring(1, best.segs[i].length() - 1);
                    if (name.endsWith("*")) {
                        // "{rest*}" takes this segment and all after it
                        StringBuilder rest = new StringBuilder(segs[i]);
                        for (int j = i + 1; j < segs.length; j++) {
                            rest.append('/').append(segs[j]);
                        }
                        req.pathVars.put(name.substring(0, name.length() - 1), rest.toString());
                        break;
                    }
                    req.pathVars.put(name, segs[i]);
                }
            }
        }
        return best;
    }

    private static void send(HttpExchange ex, int code, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    /** "/a/b/ " -> "/a/b": the app's "user/logout " and "indus/" keep a trailing space or slash. */
    private static String normalize(String path) {
        String p = path;
        while (p.length() > 1 && (p.endsWith("/") || p.endsWith(" "))) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }

    private static String[] split(String path) {
        String p = normalize(path);
        if (p.startsWith("/")) {
            p = p.substring(1);
        }
        return p.isEmpty() ? new String[0] : p.split("/", -1);
    }

    private static boolean isVar(String seg) {
        return seg.startsWith("{") && seg.endsWith("}");
    }

    static Map<String, String> parseQuery(String raw) throws UnsupportedEncodingException {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            if (!map.containsKey(k)) {
                map.put(k, v);
            }
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}

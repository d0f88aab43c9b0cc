// Part of the back-end stand-in for the app's REST server (stubs/server; see Server.java).
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Stand-in for the app's REST back end: a small HTTP server on 127.0.0.1 that serves JSON computed
 * from an in-memory {@link Store} seeded from stubs/server/seed.json.
 *
 * <p>Start: {@code java -cp <test classes>:<gson jar> stubs.server.Server [port]} (port: first
 * argument, else System property "sinorelic.port", else 8080; 0 picks a free port). In-process:
 * {@code Server s = Server.start(0); s.port(); s.baseUrl(); s.store(); s.stop();}
 *
 * <p>Routes: every class in package {@code stubs.server} that implements {@link Routes} (public,
 * with a no-argument constructor) is found on start and asked to register its routes with
 * {@link #route} (open) or {@link #authRoute} (needs a valid {@code token} header, else HTTP 401).
 * Patterns are paths with {@code {name}} segments; repeated slashes are ignored; when several
 * patterns match, the one with the most literal segments wins. Handlers run one at a time
 * (under the store's lock) and return a {@link Reply}, usually {@link #ok}, {@link #fail} or
 * {@link #page}.
 */
public final class Server {

    /** A group of routes, kept in its own file (e.g. AccountRoutes, HomeRoutes). */
    public interface Routes {
        void register(Server server);
    }

    /** One endpoint. */
    public interface Handler {
        Reply handle(Req req) throws Exception;
    }

    /** Thrown by {@link Req#requireUser()} when the request carries no known token. */
    public static final class Unauthorized extends RuntimeException {
        public Unauthorized() {
            super("unauthorized");
        }
    }

    /** An HTTP reply: a status, a content type and a body. */
    public static final class Reply {
        public final int status;
        public final String contentType;
        public final byte[] body;

        public Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Reply json(int status, JsonElement json) {
            return new Reply(status, "application/json;charset=UTF-8",
                    Json.GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    /** One incoming request. */
    public static final class Req {
        public final Server server;
        public final Store store;
        public final String method;
        public final String path;
        public final Map<String, String> vars;
        public final Map<String, String> query;
        public final Map<String, String> headers;
        public final byte[] body;
        private JsonObject json;
        private Paging paging;
        private List<Multipart.Part> parts;

        Req(Server server, String method, String path, Map<String, String> vars, Map<String, String> query,
            Map<String, String> headers, byte[] body) {
            this.server = server;
            this.store = server.store;
            this.method = method;
            this.path = path;
            this.vars = vars;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        /** A {name} segment of the path. */
        public String var(String name) {
            return vars.get(name);
        }

        /** A query parameter, or null. */
        public String query(String name) {
            return query.get(name);
        }

        /** A request header (case-insensitive name), or null. */
        public String header(String name) {
            return headers.get(name.toLowerCase(Locale.ROOT));
        }

        /** The {@code activeEntId} header, or null when absent/empty. */
        public String activeEntId() {
            String v = header("activeEntId");
            return v == null || v.isEmpty() ? null : v;
        }

        public String token() {
            String t = header("token");
            return t == null || t.isEmpty() ? null : t;
        }

        /** The logged-in user record (from the {@code token} header), or null. */
        public JsonObject user() {
            return store.userByToken(token());
        }

        /** The logged-in user record; throws {@link Unauthorized} (HTTP 401) when there is none. */
        public JsonObject requireUser() {
            JsonObject u = user();
            if (u == null) {
                throw new Unauthorized();
            }
            return u;
        }

        /** The JSON body as an object (empty object when there is no body). */
        public JsonObject json() {
            if (json == null) {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                JsonElement e = text.isEmpty() ? null : new JsonParser().parse(text);
                json = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            }
            return json;
        }

        /** The paging and filters of the Base64 {@code pageInfo} header (defaults when absent). */
        public Paging paging() {
            if (paging == null) {
                paging = Paging.parse(header("pageInfo"));
            }
            return paging;
        }

        /** The parts of a multipart/form-data body (empty when the body is not multipart). */
        public List<Multipart.Part> parts() {
            if (parts == null) {
                parts = Multipart.parse(header("Content-Type"), body);
            }
            return parts;
        }

        /** The first multipart part with this form name, or null. */
        public Multipart.Part part(String name) {
            for (Multipart.Part p : parts()) {
                if (name.equals(p.name)) {
                    return p;
                }
            }
            return null;
        }
    }

    private static final class Route {
        final String method;
        final String pattern;
        final String[] segments;
        final int literals;
        final boolean auth;
        final Handler handler;

        Route(String method, String pattern, boolean auth, Handler handler) {
            this.method = method.toUpperCase(Locale.ROOT);
            this.pattern = pattern;
            this.segments = split(pattern);
            int n = 0;
            for (String s : segments) {
                if (!isVar(s)) {
                    n++;
                }
            }
            this.literals = n;
            this.auth = auth;
            this.handler = handler;
        }

        Map<String, String> match(String[] path) {
            if (path.length != segments.length) {
                return null;
            }
            Map<String, String> vars = new LinkedHashMap<>();
            for (int i = 0; i < path.length; i++) {
                String s = segments[i];
                if (isVar(s)) {
                    vars.put(s.substring(1, s.length() - 1), path[i]);
                } else if (!s.equals(path[i])) {
                    return null;
                }
            }
            return vars;
        }

        static boolean isVar(String s) {
            return s.length() > 2 && s.startsWith("{") && s.endsWith("}");
        }
    }

    private final Store store;
    private final List<Route> routes = new ArrayList<>();
    private HttpServer http;
    private ExecutorService executor;
    private int port;

    private Server(Store store) {
        this.store = store;
    }

    // ------------------------------------------------------------------ start / stop

    /** Starts on System property "sinorelic.port" (default 8080) with the default seed. */
    public static Server start() {
        return start(Integer.parseInt(System.getProperty("sinorelic.port", "8080").trim()));
    }

    /** Starts on the given port (0 = a free port) with the default seed (see {@link Store#defaultSeed()}). */
    public static Server start(int port) {
        return start(port, Store.defaultSeed());
    }

    /** Starts on the given port with the seed file given. */
    public static Server start(int port, File seedFile) {
        Server server = new Server(new Store());
        try {
            server.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot bind 127.0.0.1:" + port, e);
        }
        server.port = server.http.getAddress().getPort();
        server.store.load(seedFile, server.baseUrl());
        for (Routes group : discoverRoutes()) {
            group.register(server);
        }
        server.route("GET", "/files/{name}", req -> {
            byte[] data = req.store.readFile(req.var("name"));
            if (data == null) {
                return fail(404, "NOT_FOUND", "文件不存在");
            }
            return new Reply(200, Store.contentTypeOf(req.var("name")), data);
        });
        server.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "sinorelic-server");
            t.setDaemon(true);
            return t;
        });
        server.http.setExecutor(server.executor);
        server.http.createContext("/", server::serve);
        server.http.start();
        log("[server] listening on " + server.baseUrl() + " (" + server.routes.size() + " routes, seed "
                + seedFile + ")");
        return server;
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    public int port() {
        return port;
    }

    /** e.g. "http://127.0.0.1:8080/" — what the app's base URL setting should hold. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port + "/";
    }

    public Store store() {
        return store;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0].trim())
                : Integer.parseInt(System.getProperty("sinorelic.port", "8080").trim());
        Server server = args.length > 1 ? start(port, new File(args[1])) : start(port);
        System.out.println("[server] base URL " + server.baseUrl() + " — Ctrl+C to stop");
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------ registration

    /** Registers an endpoint open to everyone. */
    public void route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, false, handler));
    }

    /** Registers an endpoint that needs a logged-in user (HTTP 401 without a known token). */
    public void authRoute(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, true, handler));
    }

    static List<Routes> discoverRoutes() {
        List<String> names = new ArrayList<>();
        try {
            URL url = Server.class.getResource("Server.class");
            if (url != null && "file".equals(url.getProtocol())) {
                File dir = new File(url.toURI()).getParentFile();
                String[] files = dir.list();
                if (files != null) {
                    for (String f : files) {
                        if (f.endsWith(".class") && !f.contains("$")) {
                            names.add(f.substring(0, f.length() - 6));
                        }
                    }
                }
            } else if (url != null && "jar".equals(url.getProtocol())) {
                JarURLConnection conn = (JarURLConnection) url.openConnection();
                try (JarFile jar = conn.getJarFile()) {
                    Enumeration<JarEntry> entries = jar.entries();
                    while (entries.hasMoreElements()) {
                        String n = entries.nextElement().getName();
                        if (n.startsWith("stubs/server/") && n.endsWith(".class") && !n.contains("$")
                                && n.indexOf('/', "stubs/server/".length()) < 0) {
                            names.add(n.substring("stubs/server/".length(), n.length() - 6));
                        }
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot list route classes", e);
        }
        Collections.sort(names);
        List<Routes> groups = new ArrayList<>();
        for (String n : names) {
            try {
                Class<?> c = Class.forName("stubs.server." + n, true, Server.class.getClassLoader());
                if (Routes.class.isAssignableFrom(c) && !c.isInterface() && !Modifier.isAbstract(c.getModifiers())) {
                    groups.add((Routes) c.getDeclaredConstructor().newInstance());
                }
            } catch (ReflectiveOperationException | LinkageError e) {
                log("[server] skipped route class " + n + ": " + e);
            }
        }
        return groups;
    }

    // ------------------------------------------------------------------ replies

    /** state "success", errorMsg "操作成功", the given data. */
    public static Reply ok(Object data) {
        return okMsg("操作成功", data);
    }

    /** state "success" with the given message and data. */
    public static Reply okMsg(String msg, Object data) {
        return Reply.json(200, envelope("success", null, msg, Json.of(data)));
    }

    /** Business error: HTTP 200, state "fail", code, Chinese message, data null. */
    public static Reply fail(String code, String msg) {
        return fail(200, code, msg);
    }

    /** An error with an HTTP status (e.g. 404), state "fail". */
    public static Reply fail(int status, String code, String msg) {
        return Reply.json(status, envelope("fail", code, msg, JsonNull.INSTANCE));
    }

    /** Business error carrying data. */
    public static Reply failData(String code, String msg, Object data) {
        return Reply.json(200, envelope("fail", code, msg, Json.of(data)));
    }

    /** HTTP 401 for a protected endpoint without a valid token. */
    public static Reply unauthorized() {
        return fail(401, "UNAUTHORIZED", "请先登录");
    }

    /**
     * A paged list: applies the pageInfo filters to the items (see {@link Paging}), then answers the
     * requested page with "total" = number of items after filtering.
     */
    public static Reply page(Paging paging, List<? extends JsonElement> items) {
        List<JsonElement> filtered = paging.filter(items);
        JsonObject env = envelope("success", null, "操作成功", paging.slice(filtered));
        env.addProperty("total", filtered.size());
        return Reply.json(200, env);
    }

    public static JsonObject envelope(String state, String code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("state", state);
        o.add("code", code == null ? JsonNull.INSTANCE : Json.of(code));
        o.addProperty("errorMsg", msg);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    // ------------------------------------------------------------------ serving

    private void serve(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
        String rawPath = ex.getRequestURI().getRawPath();
        Reply reply;
        String routeName = "-";
        try {
            byte[] body = readAll(ex.getRequestBody());
            Map<String, String> headers = new LinkedHashMap<>();
            for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
                if (h.getKey() != null && !h.getValue().isEmpty()) {
                    headers.put(h.getKey().toLowerCase(Locale.ROOT), h.getValue().get(0));
                }
            }
            String[] segs = split(rawPath);
            for (int i = 0; i < segs.length; i++) {
                segs[i] = decode(segs[i]);
            }
            Route best = null;
            Map<String, String> bestVars = null;
            boolean pathKnown = false;
            for (Route r : routes) {
                Map<String, String> vars = r.match(segs);
                if (vars == null) {
                    continue;
                }
                pathKnown = true;
                if (!r.method.equals(method)) {
                    continue;
                }
                if (best == null || r.literals > best.literals) {
                    best = r;
                    bestVars = vars;
                }
            }
            if (best == null) {
                reply = pathKnown ? fail(405, "METHOD_NOT_ALLOWED", "请求方法不支持")
                        : fail(404, "NOT_FOUND", "接口不存在");
            } else {
                routeName = best.pattern;
                Req req = new Req(this, method, "/" + String.join("/", segs), bestVars,
                        parseQuery(ex.getRequestURI().getRawQuery()), headers, body);
                synchronized (store) {
                    try {
                        if (best.auth) {
                            req.requireUser();
                        }
                        reply = best.handler.handle(req);
                    } catch (Unauthorized u) {
                        reply = unauthorized();
                    }
                }
                if (reply == null) {
                    reply = ok(null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = fail(500, "SERVER_ERROR", "服务器错误: " + e);
        }
        log("[http] " + method + " " + rawPath + " -> " + reply.status + " (" + routeName + ")");
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        if (reply.body.length == 0) {
            ex.sendResponseHeaders(reply.status, -1);
        } else {
            ex.sendResponseHeaders(reply.status, reply.body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.body);
            }
        }
        ex.close();
    }

    static void log(String line) {
        if (!Boolean.getBoolean("sinorelic.quiet")) {
            System.out.println(line);
        }
    }

    static String[] split(String path) {
        List<String> out = new ArrayList<>();
        for (String s : path.split("/")) {
            if (!s.isEmpty()) {
                out.add(s);
            }
        }
        return out.toArray(new String[0]);
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return q;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                q.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (Exception e) {
                q.put(k, v);
            }
        }
        return q;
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

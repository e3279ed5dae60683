/*
 * The replacement back-end server: the app's back end (v1 and v2 API, login, images, recognition, learning and
 * storage APIs, usertracker, account) can't be had, so this small in-memory HTTP server (JDK
 * com.sun.net.httpserver + gson) stands in for it on 127.0.0.1, doing the real work on what it is sent. Every
 * request reaches it through ServerSetting, which keeps the original host in X-Original-Host (or the path prefix
 * /_host/HOST); routes are chosen by that host, the method and the path.
 *
 * Start: BackendServer.start() starts a fresh server on a free port, sets the system property fendevo.server
 * (ServerSetting.PROPERTY) and returns the base URL; BackendServer.stop() stops it; current() gives the running
 * one (its store() and requests() let a test check what reached it).
 *
 * Adding an area: write a class implementing Routes in package server (stubs/server/FooRoutes.java), whose
 * register(BackendServer server) calls server.on("GET", Hosts.V1, "/v1/foo/{id}", call -> ...) for each endpoint
 * (paths are matched case-insensitively, {name} takes one segment, read with call.var("name"), and a literal
 * segment wins over a variable); keep its data in server.store() (tables, sets, counters; users are the "users"
 * table of AccountRoutes), find the user with call.requireUser() (401 without a valid bearer token; name the token
 * kinds, e.g. Auth.V1, to accept only those), answer with Reply.json(...) / Reply.status(...) or throw
 * HttpError(status, message); lists go through Paging.v1/v2 and seed files (stubs/server/data) through
 * Seed.load(name). Then add one line "all.add(new FooRoutes());" to routes() below.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class BackendServer {

    /** The areas served; one line per routes class. */
    static List<Routes> routes() {
        List<Routes> all = new ArrayList<>();
        all.add(new AccountRoutes());
        all.add(new CommonRoutes());
        all.add(new SdkRoutes());
        all.add(new LearningRoutes());
        all.add(new LearningDataRoutes());
        all.add(new LearningServiceRoutes());
        all.add(new StartRoutes());
        all.add(new QuestionRoutes());
        all.add(new BoardRoutes());
        all.add(new GroupRoutes());
        all.add(new ProfileRoutes());
        all.add(new MiscRoutes());
        all.add(new TutorRoutes());
        return all;
    }

    private static BackendServer current;

    /** One request that reached the server, as "METHOD host path" plus the query. */
    public static class Received {
        public final String method;
        public final String host;
        public final String path;
        public final String query;

        Received(String method, String host, String path, String query) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.query = query;
        }

        @Override
        public String toString() {
            return method + " " + host + path + (query == null ? "" : "?" + query);
        }
    }

    private static class Route {
        final String method;
        final String host;
        final String[] segments;
        final Handler handler;

        Route(String method, String host, String path, Handler handler) {
            this.method = method.toUpperCase(Locale.ROOT);
            this.host = host;
            this.segments = split(path);
            this.handler = handler;
        }

        boolean matches(String method, String host, String[] path) {
            if (method != null && !this.method.equals(method)) return false;
            if (!Hosts.ANY.equals(this.host) && !this.host.equalsIgnoreCase(host)) return false;
            if (path.length != segments.length) return false;
            for (int i = 0; i < path.length; i++) {
                if (segments[i].startsWith("{")) continue;
                if (!segments[i].equalsIgnoreCase(path[i])) return false;
            }
            return true;
        }

        /** Literal segments win over variables: /v2/user/address before /v2/user/{userId}. */
        int literals() {
            int n = 0;
            for (String segment : segments) if (!segment.startsWith("{")) n++;
            return n;
        }

        void bind(Call call, String[] path) {
            for (int i = 0; i < path.length; i++) {
                if (segments[i].startsWith("{")) call.vars.put(segments[i].substring(1, segments[i].length() - 1), path[i]);
            }
        }
    }

    private final HttpServer http;
    private final ExecutorService executor;
    private final Store store = new Store();
    private final Auth auth = new Auth(store);
    private final List<Route> table = new ArrayList<>();
    private final List<Received> received = Collections.synchronizedList(new ArrayList<Received>());
    private final String baseUrl;

    private BackendServer() throws IOException {
        for (Routes area : routes()) area.register(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "backend-server");
                t.setDaemon(true);
                return t;
            }
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        http.start();
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Starts a fresh server (stopping a running one), points the setting at it and returns its base URL. */
    public static synchronized String start() {
        stop();
        try {
            current = new BackendServer();
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the replacement server", e);
        }
        System.setProperty(ServerSetting.PROPERTY, current.baseUrl);
        return current.baseUrl;
    }

    /** Stops the running server, if any, and clears the setting. */
    public static synchronized void stop() {
        if (current != null) {
            current.http.stop(0);
            current.executor.shutdownNow();
            current = null;
            System.clearProperty(ServerSetting.PROPERTY);
        }
    }

    /** The running server, or null. */
    public static synchronized BackendServer current() {
        return current;
    }

    public String baseUrl() {
        return baseUrl;
    }

    public Store store() {
        return store;
    }

    public Auth auth() {
        return auth;
    }

    /** The requests received so far, in order. */
    public List<Received> requests() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** Registers an endpoint: method, original host (a Hosts constant), path ({name} for a variable). */
    public void on(String method, String host, String path, Handler handler) {
        String key = method + " " + host + path.toLowerCase(Locale.ROOT).replaceAll("\\{[^}]*}", "{}");
        if (!served.add(key)) throw new IllegalStateException("Served twice: " + key);
        table.add(new Route(method, host, path, handler));
    }

    private final java.util.Set<String> served = new java.util.HashSet<>();

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Call call = call(exchange);
            received.add(new Received(call.method, call.host, call.path, call.rawQuery));
            reply = dispatch(call);
        } catch (HttpError e) {
            reply = Reply.error(e.status, e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.error(500, "An error has occurred: " + e);
        }
        for (java.util.Map.Entry<String, String> h : reply.headers.entrySet()) {
            exchange.getResponseHeaders().set(h.getKey(), h.getValue());
        }
        if (reply.contentType != null) exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        boolean empty = reply.body.length == 0 || "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(reply.status, empty ? -1 : reply.body.length);
        if (!empty) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.body);
            }
        }
        exchange.close();
    }

    private Reply dispatch(Call call) throws Exception {
        String[] path = split(call.path);
        boolean pathKnown = false;
        Route best = null;
        for (Route route : table) {
            if (route.matches(call.method, call.host, path)) {
                if (best == null || route.literals() > best.literals()) best = route;
            } else if (route.matches(null, call.host, path)) {
                pathKnown = true;
            }
        }
        if (best != null) {
            best.bind(call, path);
            return best.handler.handle(call);
        }
        if (pathKnown) return Reply.error(405, "The requested resource does not support http method '" + call.method + "'.");
        return Reply.error(404, "No HTTP resource was found that matches the request URI '" + call.originalUrl(call.rawQuery) + "'.");
    }

    private Call call(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        String host = exchange.getRequestHeaders().getFirst(ServerSetting.ORIGINAL_HOST);
        String scheme = exchange.getRequestHeaders().getFirst(ServerSetting.ORIGINAL_SCHEME);
        if (path.startsWith("/_host/")) {
            int end = path.indexOf('/', 7);
            host = end < 0 ? path.substring(7) : path.substring(7, end);
            path = end < 0 ? "/" : path.substring(end);
            if (scheme == null) scheme = "https";
        }
        if (host == null) host = exchange.getLocalAddress().getHostString() + ":" + exchange.getLocalAddress().getPort();
        if (scheme == null) scheme = host.contains(":") ? "http" : "https";
        return new Call(this, exchange.getRequestMethod().toUpperCase(Locale.ROOT), host, scheme,
                java.net.URLDecoder.decode(path.replace("+", "%2B"), "UTF-8"), exchange.getRequestURI().getRawQuery(),
                exchange.getRequestHeaders(), readAll(exchange.getRequestBody()));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static String[] split(String path) {
        List<String> parts = new ArrayList<>();
        for (String s : path.split("/")) if (!s.isEmpty()) parts.add(s);
        return parts.toArray(new String[0]);
    }
}

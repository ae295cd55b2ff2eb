// Stand-in server for the app's own backends (APIClient base URL, shop API, translation), reached through the run's hosts file and trust store.
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Provider;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Supplier;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * One HTTPS server for all the app's API hosts on 127.0.0.1. The run points those hosts here (JVM
 * flags -Djdk.net.hosts.file and -Djavax.net.ssl.trustStore, files made by build/standin.sh), so the
 * app keeps its URLs. Each API interface has one {@link Endpoints} file that adds its routes.
 */
public final class StandInServer {

    /** The endpoint files, one per API interface; each part adds its line here. */
    static final List<Supplier<Endpoints>> ENDPOINTS = List.of(
            TranslationApi::new,
            DukaanApi::new,
            UploadApi::new,
            CommunityApi::new,
            ApeApi::new,
            LlamaApi::new,
            GroundhogApi::new,
            UserDataFunctions::new
    );

    /** Password of the key store made by build/standin.sh. */
    public static final String PASSWORD = "standin";
    public static final Gson GSON = new Gson();

    /** Adds the routes of one API interface. */
    public interface Endpoints {
        void register(StandInServer server);
    }

    /** Answers one request. */
    public interface Handler {
        Reply handle(Request request) throws Exception;
    }

    private record Route(String method, String host, String[] segments, Handler handler) {
    }

    private static StandInServer instance;

    /** What the endpoints are sent, kept for their answers. */
    public final Store store = new Store();
    private final List<Route> routes = new CopyOnWriteArrayList<>();
    private final HttpsServer https;

    /** Starts the server once per JVM (port: system property standin.port, default 443). */
    public static synchronized StandInServer start() {
        if (instance == null) {
            try {
                instance = new StandInServer(Integer.getInteger("standin.port", 443));
            } catch (Exception e) {
                throw new IllegalStateException("stand-in server did not start", e);
            }
        }
        return instance;
    }

    /** Stops the server; the next start() begins with an empty store. */
    public static synchronized void stop() {
        if (instance != null) {
            instance.https.stop(0);
            instance = null;
        }
    }

    private StandInServer(int port) throws Exception {
        for (Supplier<Endpoints> endpoints : ENDPOINTS) {
            endpoints.get().register(this);
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("standin.keystore", "target/standin/keystore.p12"))) {
            keys.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASSWORD.toCharArray());
        // Conscrypt's TLS where it is on the class path (Robolectric's): the JDK's TLS fails once
        // Robolectric puts Conscrypt first among the providers; Conscrypt's needs no other provider.
        SSLContext ssl;
        try {
            ssl = SSLContext.getInstance("TLS", (Provider) Class.forName("org.conscrypt.OpenSSLProvider")
                    .getConstructor().newInstance());
        } catch (ReflectiveOperationException | LinkageError e) {
            ssl = SSLContext.getInstance("TLS");
        }
        ssl.init(kmf.getKeyManagers(), null, null);
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "standin-server");
            thread.setDaemon(true);
            return thread;
        }));
        https.createContext("/", this::serve);
        // The dispatcher thread takes the daemon flag of the thread that starts it: the server
        // does not keep the JVM alive.
        Thread starter = new Thread(https::start);
        starter.setDaemon(true);
        starter.start();
        starter.join();
    }

    /**
     * Adds a route. The pattern is a path ("/v1/items/{id}", any host) or an absolute URL as in the
     * Retrofit annotation ("https://shop-api.example/v2/products/{id}", that host only); {name}
     * matches one path segment, read with {@link Request#param}.
     */
    public void route(String method, String pattern, Handler handler) {
        String host = null;
        if (pattern.startsWith("https://")) {
            int slash = pattern.indexOf('/', 8);
            host = pattern.substring(8, slash);
            pattern = pattern.substring(slash);
        }
        routes.add(new Route(method, host, segments(pattern), handler));
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try (InputStream in = exchange.getRequestBody()) {
            URI uri = exchange.getRequestURI();
            String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            Request request = new Request(exchange.getRequestMethod(), host, uri.getRawPath(), new LinkedHashMap<>(),
                    query(uri.getRawQuery()), exchange.getRequestHeaders(), in.readAllBytes());
            Handler handler = match(request);
            reply = handler == null ? Reply.error(404, "no route for " + request.method() + " " + host + request.path())
                    : handler.handle(request);
        } catch (JsonParseException e) {
            reply = Reply.error(400, "bad JSON: " + e.getMessage());
        } catch (Exception e) {
            reply = Reply.error(500, String.valueOf(e));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType());
        reply.headers().forEach(exchange.getResponseHeaders()::set);
        exchange.sendResponseHeaders(reply.status(), reply.body().length == 0 ? -1 : reply.body().length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body());
        }
    }

    /** The first route for the request's method, host and path; fills in its path parameters. */
    private Handler match(Request request) {
        String[] path = segments(request.path());
        for (Route route : routes) {
            if (!route.method().equalsIgnoreCase(request.method()) || route.segments().length != path.length
                    || (route.host() != null && !route.host().equalsIgnoreCase(request.host()))) {
                continue;
            }
            Map<String, String> params = new LinkedHashMap<>();
            boolean matches = true;
            for (int i = 0; i < path.length && matches; i++) {
                String part = route.segments()[i];
                if (part.startsWith("{") && part.endsWith("}")) {
                    params.put(part.substring(1, part.length() - 1), decode(path[i].replace("+", "%2B")));
                } else {
                    matches = part.equals(path[i]);
                }
            }
            if (matches) {
                request.params().putAll(params);
                return route.handler();
            }
        }
        return null;
    }

    private static String[] segments(String path) {
        String trimmed = path.replaceAll("^/+|/+$", "");
        return trimmed.isEmpty() ? new String[0] : trimmed.split("/");
    }

    private static Map<String, List<String>> query(String raw) {
        Map<String, List<String>> query = new LinkedHashMap<>();
        for (String pair : raw == null || raw.isEmpty() ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            query.computeIfAbsent(decode(eq < 0 ? pair : pair.substring(0, eq)), k -> new ArrayList<>())
                    .add(eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return query;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** One request: path parameters by name, query parameters (repeated ones in order), body bytes. */
    public record Request(String method, String host, String path, Map<String, String> params,
                          Map<String, List<String>> query, Headers headers, byte[] body) {

        public String param(String name) {
            return params.get(name);
        }

        /** The first value of a query parameter, or null. */
        public String query(String name) {
            List<String> values = query.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        public String header(String name) {
            return headers.getFirst(name);
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The body as a JSON tree (JsonNull when empty). */
        public JsonElement json() {
            return JsonParser.parseString(text());
        }

        public <T> T json(Class<T> type) {
            return GSON.fromJson(text(), type);
        }
    }

    /** One answer: status, content type and body. */
    public record Reply(int status, String contentType, byte[] body, Map<String, String> headers) {

        public Reply(int status, String contentType, byte[] body) {
            this(status, contentType, body, Map.of());
        }

        /** This answer with one more response header. */
        public Reply header(String name, String value) {
            Map<String, String> more = new LinkedHashMap<>(headers);
            more.put(name, value);
            return new Reply(status, contentType, body, more);
        }

        /** A JSON answer: a Gson tree, or a map, list or object that Gson writes. */
        public static Reply json(int status, Object value) {
            String json = value instanceof JsonElement ? value.toString() : GSON.toJson(value);
            return new Reply(status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }

        public static Reply text(int status, String text) {
            return new Reply(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        public static Reply error(int status, String message) {
            JsonObject error = new JsonObject();
            error.addProperty("status", status);
            error.addProperty("error", message);
            return json(status, error);
        }
    }

    /** In-memory tables: table name to key to value. */
    public static final class Store {
        private final Map<String, Map<String, Object>> tables = new ConcurrentHashMap<>();
        private final AtomicLong ids = new AtomicLong();

        /** The named table, empty on first use; synchronized, in insertion order. */
        public Map<String, Object> table(String name) {
            return tables.computeIfAbsent(name, k -> Collections.synchronizedMap(new LinkedHashMap<>()));
        }

        /** A fresh key, unique while the server runs. */
        public String newId() {
            return String.valueOf(ids.incrementAndGet());
        }
    }
}

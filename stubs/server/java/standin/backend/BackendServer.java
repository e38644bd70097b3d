/*
 * Stand-in for the restaurant-ordering REST backend (Constant.BASE_URL) and the Google Places web
 * API (Constant.MAPS_API_BASE), which cannot be had here. One small HTTP server on 127.0.0.1
 * answers both: this class is the HTTP plumbing (parameters from the query string, form-urlencoded
 * or JSON bodies, the Bearer token check, routing, the generated images); Store keeps the state
 * and rules, Places the address search. State lives in memory for the run and starts from
 * stubs/server/seed.json.
 *
 * Run: mvn -q test-compile exec:java -Dexec.mainClass=standin.backend.BackendServer
 *      -Dexec.classpathScope=test -Dbackend.port=8080 (see the README)
 * Tests: BackendServer server = BackendServer.start(0); ... server.baseUrl() ... server.stop();
 * The seed is found through the system property backend.seed, else stubs/server/seed.json in the
 * working directory or one of its parents.
 */
package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import standin.backend.Json.HttpError;

/**
 * Each request goes through exchange: a trailing slash is dropped, and GET /images/<name>.png
 * returns a 96×96 solid-colour PNG, made once per name and cached. Any other path must match the
 * route table exactly, with the registered method. Routes added through route() need a Bearer
 * token that Store.site maps to a location; the two Places paths do not. An unknown token still
 * gets HTTP 200, with a refusal body. Handler results go out as JSON with status 200. An HttpError
 * supplies its own status and body, and any other runtime exception becomes a 500 whose meta names
 * the exception.
 */
public final class BackendServer {

    /** The request's parameters: query string plus form or JSON body, and the site its token names. */
    static final class Params {
        final Map<String, String> values = new LinkedHashMap<>();
        JsonObject json;       // the body when it was JSON
        String token = "";     // the Bearer token
        JsonObject site;       // the location it names (the first one for the restaurant's token)

        String get(String key, String fallback) {
            String v = values.get(key);
            return v == null ? fallback : v;
        }

        /** The plain parameters as a JSON object of strings. */
        JsonObject asObject() {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, String> e : values.entrySet()) o.addProperty(e.getKey(), e.getValue());
            return o;
        }
    }

    interface Handler {
        JsonObject handle(Params p);
    }

    private static final class Route {
        final String method;
        final boolean auth;
        final Handler handler;

        Route(String method, boolean auth, Handler handler) {
            this.method = method;
            this.auth = auth;
            this.handler = handler;
        }
    }

    private final HttpServer http;
    private final ExecutorService executor;
    private final String baseUrl;
    private final Store store;
    private final Places places;
    private final Map<String, String> imageColours = new HashMap<>();
    private final Map<String, byte[]> imageCache = new HashMap<>();
    private final Map<String, Route> routes = new HashMap<>();
    private final boolean log;

    private BackendServer(int port, Path seedFile, boolean log) throws IOException {
        this.log = log;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();

        // Image URLs in the seed are written as "${base}/images/..": they point back at this server.
        String text = new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8);
        JsonObject seed = Json.withBase(JsonParser.parseString(text), baseUrl).getAsJsonObject();
        store = new Store(seed);
        places = new Places(Json.arr(seed, "places"));
        JsonObject images = Json.obj(seed, "images");
        if (images != null) for (Map.Entry<String, JsonElement> e : images.entrySet()) imageColours.put(e.getKey(), e.getValue().getAsString());

        routes();
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::exchange);
        http.start();
    }

    private void routes() {
        route("POST", "/customer/register", store::register);
        route("POST", "/customer/login", store::login);
        route("POST", "/customer/retrieve", store::retrieve);
        route("POST", "/customer/update", store::update);
        route("POST", "/customer/password", store::changePassword);

        route("GET", "/customeraddress/all", store::addresses);
        route("POST", "/customeraddress/create", store::addressCreate);
        route("POST", "/customeraddress/update", store::addressUpdate);
        route("GET", "/customeraddress/delete", store::addressDelete);

        route("GET", "/customerpayment/all", store::cards);
        route("POST", "/customerpayment/create", store::cardCreate);
        route("POST", "/customerpayment/update", store::cardUpdate);
        route("GET", "/customerpayment/delete", store::cardDelete);

        route("POST", "/customerorder/create", store::orderCreate);
        route("GET", "/customerorder/all", store::orderList);
        route("GET", "/coupon/check", store::couponCheck);

        route("POST", "/app/endpoint", store::registerDevice);
        route("GET", "/app/pushnotificationlist", store::notifications);
        route("POST", "/app/feedback", store::feedback);

        route("GET", "/restaurant/retrieve", store::restaurantRetrieve);
        route("GET", "/restaurant/locations", store::restaurantLocations);
        route("GET", "/restaurant/about", store::restaurantAbout);
        route("GET", "/deliveryzone/all", store::deliveryZones);
        route("GET", "/discount/all", store::discountList);

        route("GET", "/category/withitems", store::categoriesWithItems);
        route("GET", "/menus/featuredlist", store::featuredItems);
        route("GET", "/menus/mostordereditems", store::mostOrderedItems);
        route("GET", "/menus/retrieve", store::menuItem);

        // Google Places needs no Bearer token (it takes key=..).
        routes.put("/maps/api/place/autocomplete/json", new Route("GET", false, places::autocomplete));
        routes.put("/maps/api/place/details/json", new Route("GET", false, places::details));
    }

    private void route(String method, String path, Handler handler) {
        routes.put(path, new Route(method, true, handler));
    }

    // ---------------------------------------------------------------- public API

    public static void main(String[] args) {
        int port = Integer.getInteger("backend.port", 8080);
        BackendServer server = start(port, findSeed(), true);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("Backend stand-in listening on " + server.baseUrl() + " (" + server.store.summary() + ")");
    }

    /** Starts a server on 127.0.0.1 (port 0 = a free port) with the seed file. */
    public static BackendServer start(int port) {
        return start(port, findSeed(), Boolean.getBoolean("backend.log"));
    }

    public static BackendServer start(int port, Path seedFile, boolean log) {
        try {
            return new BackendServer(port, seedFile, log);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:<port>", without a trailing slash. */
    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    static Path findSeed() {
        String configured = System.getProperty("backend.seed");
        if (configured != null) return Paths.get(configured);
        for (Path dir = Paths.get("").toAbsolutePath(); dir != null; dir = dir.getParent()) {
            Path seed = dir.resolve("stubs/server/seed.json");
            if (Files.isRegularFile(seed)) return seed;
        }
        throw new IllegalStateException("stubs/server/seed.json not found from " + Paths.get("").toAbsolutePath()
                + "; set -Dbackend.seed=<path>");
    }

    // ---------------------------------------------------------------- HTTP

    private void exchange(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
        String path = ex.getRequestURI().getPath();
        if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
        int status;
        JsonObject body;
        try {
            if (path.startsWith("/images/") && method.equals("GET")) {
                image(ex, path.substring("/images/".length()));
                return;
            }
            Route route = routes.get(path);
            if (route == null) throw new HttpError(404, "No endpoint at " + path);
            if (!route.method.equals(method)) throw new HttpError(405, path + " takes " + route.method + ", not " + method);
            Params p = params(ex);
            if (route.auth) {
                p.token = bearer(ex);
                p.site = store.site(p.token);
                if (p.site == null) throw new HttpError(200, Json.refuse(401, "Unauthorized: unknown restaurant token"));
            }
            body = route.handler.handle(p);
            status = 200;
        } catch (HttpError e) {
            status = e.status;
            body = e.body;
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            body = Json.meta(500, "Internal error: " + e);
        }
        if (log) System.out.println(method + " " + ex.getRequestURI() + " -> " + status + " " + body.getAsJsonObject().get("meta"));
        send(ex, status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String bearer(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        if (header == null) return "";
        header = header.trim();
        return header.regionMatches(true, 0, "Bearer ", 0, 7) ? header.substring(7).trim() : header;
    }

    /** Query string first, then the body: JSON when it looks like an object, form-urlencoded otherwise. */
    private static Params params(HttpExchange ex) throws IOException {
        Params p = new Params();
        decodeForm(ex.getRequestURI().getRawQuery(), p.values);
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
        // The app sends "Content-Type: application/json" on some form posts, so the body decides.
        if (body.startsWith("{")) {
            try {
                p.json = JsonParser.parseString(body).getAsJsonObject();
            } catch (JsonParseException | IllegalStateException e) {
                throw new HttpError(400, "The JSON body could not be read: " + e.getMessage());
            }
            for (Map.Entry<String, JsonElement> e : p.json.entrySet())
                if (e.getValue().isJsonPrimitive()) p.values.put(e.getKey(), e.getValue().getAsString());
        } else if (!body.isEmpty() && !body.equals("null")) {   // "null": the app's JSON failed
            decodeForm(body, p.values);
        }
        return p;
    }

    private static void decodeForm(String raw, Map<String, String> into) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(key, value);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** /images/<name>.png: a generated solid-colour PNG for each name listed in the seed's "images". */
    private void image(HttpExchange ex, String file) throws IOException {
        String name = file.endsWith(".png") ? file.substring(0, file.length() - 4) : null;
        String colour = name == null ? null : imageColours.get(name);
        if (colour == null) {
            send(ex, 404, "application/json; charset=utf-8", Json.meta(404, "No image " + file).toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] png;
        synchronized (imageCache) {
            png = imageCache.computeIfAbsent(name, n -> Png.solid(colour, 96, 96));
        }
        send(ex, 200, "image/png", png);
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}

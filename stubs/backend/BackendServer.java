/*
 * Answers the app SDK's HTTP calls from a JSON data file and from in-memory state. The constructor
 * loads the Catalog and State, registers each path pattern with its handler in addRoutes, and
 * starts the JDK HTTP server on a pool of eight daemon threads. exchange reads each request into a
 * Req. dispatch then picks the first route whose pattern matches the raw path and whose method
 * matches, and runs its handler under a lock on the shared State, checking the bearer token first
 * for routes registered with the C/ prefix. The handler's result becomes a 204, its own Reply, or
 * 200 JSON. Handlers report errors by throwing Fail, which exchange turns into that error reply;
 * any other exception becomes a 500.
 */
package backend;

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
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static backend.Catalog.arr;
import static backend.Catalog.iso;
import static backend.Catalog.n;
import static backend.Catalog.o;
import static backend.Catalog.s;
import static backend.Catalog.strs;
import static backend.State.now;

/**
 * Stands in for the TV service's backend, which can't be had here: a small HTTP server (the JDK's
 * com.sun.net.httpserver plus Gson) that answers the calls the app's SDK makes (the config and static
 * files, sign-in, household, profiles, PINs, catalogue, personal lists, recordings, search, channels,
 * programme guide, play sessions, radio feed, diagnostics) with the JSON shapes of the app's models.
 * Answers are computed from stubs/backend/data.json and the request; personal state lives in memory.
 *
 * Plain stand-ins inside it: the device-code sign-in issues unsigned JWT-shaped tokens once the code
 * is approved by the test-only call {@code /stub/approve?user_code=...} (the web page a user would
 * visit); billing answers unpaid (not entitled, purchases refused, no business offer) until the
 * test-only call {@code POST /stub/paid} marks the household as paid; the DRM licence call is refused
 * (the streams are clear). Start: {@code mvn -q -B -o compile exec:exec@server -Dserver.port=8765},
 * or {@link #start(int)} in-process.
 */
public final class BackendServer {

    private static final Path DATA = Path.of("stubs/backend/data.json");
    private static final Path STRINGS_ASSET = Path.of("src/main/assets/Strings/strings.csv");

    private final HttpServer http;
    private final ExecutorService pool;
    private final Catalog cat;
    private final State st;
    private final String ctap;
    private final List<Route> routes = new ArrayList<>();
    private final Map<Integer, byte[]> images = new HashMap<>();
    private final Random random = new Random();
    private boolean log;

    public static void main(String[] args) throws Exception {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        server.log = true;
        System.out.println("Backend replacement listening on " + server.baseUrl() + " (data " + DATA.toAbsolutePath() + ")");
        // Nothing ever counts this latch down, so main parks its thread for good and the server
        // keeps answering on its daemon pool until the process is killed.
        new CountDownLatch(1).await();
    }

    /** Starts the server on the port (0 picks a free one) with the data file beside this class. */
    public static BackendServer start(int port) throws IOException {
        try (Reader reader = Files.newBufferedReader(DATA)) {
            return new BackendServer(port, JsonParser.parseReader(reader).getAsJsonObject());
        }
    }

    private BackendServer(int port, JsonObject data) throws IOException {
        cat = new Catalog(data);
        st = new State(cat);
        ctap = "/" + s(cat.server, "ctap") + "/" + s(cat.server, "ctapVersion") + "/";
        addRoutes();
        http = HttpServer.create(new InetSocketAddress(port), 0);
        // Daemon threads let a JVM that started the server in-process through start exit without
        // calling stop.
        pool = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "backend-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::exchange);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    // ---------- plumbing ----------

    private interface Handler {
        Object handle(Req r) throws Exception;
    }

    private record Route(String method, Pattern pattern, boolean auth, Handler handler) {
    }

    /** A reply other than 200 JSON. */
    private record Reply(int status, String type, byte[] body, Map<String, String> headers) {
    }

    /** Thrown by a handler to answer with an error. */
    private static final class Fail extends RuntimeException {
        final Reply reply;

        Fail(Reply reply) {
            this.reply = reply;
        }
    }

    private static final class Req {
        String method, path, base, body, remote;
        Map<String, String> q = new HashMap<>();
        com.sun.net.httpserver.Headers headers;
        Matcher m;
        State.View v;
        State.Device device;

        String g(int group) {
            return m.group(group);
        }

        String p(String key) {
            return q.get(key);
        }

        int i(String key, int def) {
            try {
                return q.containsKey(key) ? Integer.parseInt(q.get(key)) : def;
            } catch (NumberFormatException e) {
                return def;
            }
        }

        JsonObject json() {
            try {
                JsonElement e = JsonParser.parseString(body);
                return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            } catch (Exception e) {
                return new JsonObject();
            }
        }

        Map<String, String> form() {
            return parseQuery(body);
        }
    }

    private static Map<String, String> parseQuery(String text) {
        Map<String, String> out = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) return out;
        for (String pair : text.split("&")) {
            int k = pair.indexOf('=');
            String key = URLDecoder.decode(k < 0 ? pair : pair.substring(0, k), StandardCharsets.UTF_8);
            out.putIfAbsent(key, k < 0 ? "" : URLDecoder.decode(pair.substring(k + 1), StandardCharsets.UTF_8));
        }
        return out;
    }

    private void route(String method, String path, Handler handler) {
        // A path written with the C/ prefix is matched under the ctap prefix built in the
        // constructor, and only such routes need an access token. For example, with ctap "/x/1/"
        // the path "C/channels" becomes the quoted "/x/1/" followed by "channels", matched
        // case-insensitively.
        boolean ctapPath = path.startsWith("C/");
        String regex = ctapPath ? Pattern.quote(ctap) + path.substring(2) : path;
        routes.add(new Route(method, Pattern.compile(regex, Pattern.CASE_INSENSITIVE), ctapPath, handler));
    }

    private void exchange(HttpExchange ex) throws IOException {
        Reply reply;
        Req r = new Req();
        try (InputStream in = ex.getRequestBody()) {
            r.method = ex.getRequestMethod();
            r.path = ex.getRequestURI().getRawPath();
            r.q = parseQuery(ex.getRequestURI().getRawQuery());
            r.headers = ex.getRequestHeaders();
            r.body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            r.remote = ex.getRemoteAddress().getAddress().getHostAddress();
            String host = r.headers.getFirst("Host");
            r.base = "http://" + (host != null ? host : "127.0.0.1:" + port());
            // The speed-test download skips dispatch and the State lock, so a long stream neither
            // holds up other calls nor is buffered into a byte array first.
            if (r.path.equals("/diagnostics/file")) {
                speedTestFile(ex, Long.parseLong(r.q.getOrDefault("bytes", "100000")));
                return;
            }
            reply = dispatch(r);
        } catch (Fail f) {
            reply = f.reply;
        } catch (Exception e) {
            e.printStackTrace();
            reply = error(500, "INTERNAL_ERROR", null);
        }
        if (log) System.out.println(r.method + " " + ex.getRequestURI() + " -> " + reply.status);
        reply.headers.forEach((k, val) -> ex.getResponseHeaders().add(k, val));
        if (reply.type != null) ex.getResponseHeaders().add("Content-Type", reply.type);
        // A length of -1 tells HttpServer there is no body, which a 204 needs; otherwise the exact
        // byte count is sent.
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    /** The speed test's download: as many bytes as asked, streamed, until the app stops reading. */
    private static void speedTestFile(HttpExchange ex, long bytes) throws IOException {
        ex.getResponseHeaders().add("Content-Type", "application/octet-stream");
        ex.sendResponseHeaders(200, bytes);
        byte[] chunk = new byte[64 * 1024];
        try (OutputStream out = ex.getResponseBody()) {
            // Writes full 64 KiB chunks and then a short last one: 100000 bytes go out as 65536
            // and then 34464.
            for (long left = bytes; left > 0; left -= chunk.length) out.write(chunk, 0, (int) Math.min(chunk.length, left));
        } catch (IOException closedByTheApp) {
            // the app reads for as long as the diagnostics file says, then closes the connection
        }
    }

    private Reply dispatch(Req r) throws Exception {
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(r.path);
            if (!m.matches()) continue;
            pathKnown = true;
            // A path that matched some route but under another method falls through, so the loop
            // ends in 405 rather than 404. Routes are tried in the order addRoutes registered
            // them.
            if (!route.method.equals(r.method)) continue;
            r.m = m;
            Object result;
            // Every handler runs holding the State lock, so households, devices, codes and
            // sessions are changed by one request at a time, although the pool has eight threads.
            synchronized (st) {
                if (route.auth) authenticate(r);
                result = route.handler.handle(r);
            }
            if (result == null) return new Reply(204, null, new byte[0], Map.of());
            if (result instanceof Reply reply) return reply;
            return json(200, result);
        }
        return error(pathKnown ? 405 : 404, pathKnown ? "METHOD_NOT_ALLOWED" : "NOT_FOUND", null);
    }

    private static Reply json(int status, Object body) {
        return new Reply(status, "application/json; charset=utf-8", Catalog.GSON.toJson(body).getBytes(StandardCharsets.UTF_8), Map.of());
    }

    private static Reply text(String type, String body) {
        return new Reply(200, type, body.getBytes(StandardCharsets.UTF_8), Map.of());
    }

    /** The error body the SDK parses: {id, errors, displayMessage, data{httpError, retriesLeft}}. */
    private static Reply error(int status, String id, Integer retriesLeft) {
        return json(status, o("id", id, "errors", List.of(id), "displayMessage", id, "data", o("httpError", String.valueOf(status), "retriesLeft", retriesLeft)));
    }

    private static Fail fail(int status, String id) {
        return new Fail(error(status, id, null));
    }

    private static Fail oauth(String error) {
        return new Fail(json(400, o("error", error)));
    }

    /** Replaces the address placeholders of the data with this server's address. */
    private static String withBase(JsonElement e, Req r) {
        return Catalog.GSON.toJson(e).replace("{base}", r.base).replace("{host}", r.base.substring(7).replaceAll(":\\d+$", ""));
    }

    private <T> JsonObject page(List<T> all, Req r, Function<T, JsonObject> f) {
        // A negative offset or limit counts as 0, and total is always the whole list size. For
        // example, offset=2 and limit=3 on 10 items give count 3 and total 10.
        int offset = Math.max(0, r.i("offset", 0)), limit = Math.max(0, r.i("limit", 1000));
        List<JsonObject> content = new ArrayList<>();
        for (int k = offset; k < all.size() && content.size() < limit; k++) content.add(f.apply(all.get(k)));
        return o("total", all.size(), "count", content.size(), "content", content);
    }

    // ---------- tokens ----------

    private static String b64(String text) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    /** An unsigned JWT-shaped token: the app decodes its claims without checking a signature. */
    private static String jwt(JsonObject claims) {
        // The third part is a fixed text, not a signature over the first two. claims reads only
        // the middle part, so any token with well-formed claims is taken as given.
        return b64("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + b64(claims.toString()) + "." + b64("stub");
    }

    private static JsonObject claims(String token) {
        try {
            String[] parts = token.split("\\.");
            return JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            return null;
        }
    }

    private JsonObject tokens(State.Household hh, State.Device d) {
        // Token lifetimes are read from the server section of the data file, in seconds, the same
        // unit as iat and exp.
        long now = now(), accessSeconds = n(cat.server, "accessTokenSeconds", 3600);
        JsonObject access = o("typ", "access", "sub", hh.id, "hh", hh.id, "dev", d.id, "client_id", d.clientId, "iat", now,
                "exp", now + accessSeconds, "jti", st.nextId("a"));
        JsonObject refresh = o("typ", "refresh", "sub", hh.id, "hh", hh.id, "dev", d.id, "client_id", d.clientId,
                "session_data", o("community", s(hh.src, "community")), "iat", now, "exp", now + n(cat.server, "refreshTokenSeconds", 86400), "jti", st.nextId("r"));
        return o("access_token", jwt(access), "refresh_token", jwt(refresh), "expires_in", accessSeconds, "token_type", "Bearer");
    }

    /** The household and device of a token of one of the given types, or null. */
    private State.Device tokenDevice(String token, String... types) {
        JsonObject c = token == null ? null : claims(token);
        // Nothing records issued tokens, so a token keeps working until its exp even after newer
        // ones are issued. It stops only when its household or device is gone.
        if (c == null || !List.of(types).contains(s(c, "typ")) || n(c, "exp", 0) < now()) return null;
        State.Household hh = st.households.get(s(c, "hh"));
        return hh == null ? null : hh.devices.get(s(c, "dev"));
    }

    private static String bearer(Req r) {
        String auth = r.headers.getFirst("Authorization");
        return auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : null;
    }

    private State.Household householdOf(State.Device d) {
        for (State.Household hh : st.households.values()) {
            if (hh.devices.get(d.id) == d) return hh;
        }
        return null;
    }

    private void view(Req r, State.Device d) {
        State.Household hh = householdOf(d);
        State.Profile p = hh.profiles.get(d.activeProfile);
        if (p == null) p = hh.defaultProfile(); // a device whose viewer is not chosen yet sees the default profile
        r.device = d;
        r.v = new State.View(r.base, hh, p, cat);
    }

    /** CTAP calls need a live access token; otherwise 401 with the header that makes the app refresh. */
    private void authenticate(Req r) {
        State.Device d = tokenDevice(bearer(r), "access");
        if (d == null) {
            throw new Fail(new Reply(401, "application/json", o("id", "INVALID_TOKEN", "errors", List.of("invalid_token")).toString().getBytes(StandardCharsets.UTF_8),
                    Map.of("WWW-Authenticate", "Bearer error=\"invalid_token\"")));
        }
        view(r, d);
    }

    /** OTT calls carry the external token (an access token is taken too). */
    private void authenticateExternal(Req r) {
        State.Device d = tokenDevice(bearer(r), "external", "access");
        if (d == null) throw fail(401, "INVALID_TOKEN");
        view(r, d);
    }

    private Object register(Req r) {
        JsonObject body = r.json();
        String persistent = s(body, "persistent_token");
        String clientId = persistent == null || persistent.isEmpty() ? st.nextId("cl-")
                : "cl-" + Integer.toHexString(persistent.hashCode() & 0x7fffffff);
        // The mask makes the hash a non-negative value below 2^32, which %012x pads to twelve hex
        // digits: a hash of 0x1a2b gives dev-000000001a2b.
        st.clients.putIfAbsent(clientId, String.format("dev-%012x", clientId.hashCode() & 0xffffffffL)); // device ids are 16 characters long
        return o("client_id", clientId);
    }

    private Object authorizeDevice(Req r) {
        String clientId = r.form().get("client_id");
        if (clientId == null || !st.clients.containsKey(clientId)) throw oauth("invalid_client");
        State.DeviceCode dc = new State.DeviceCode();
        dc.clientId = clientId;
        dc.deviceCode = Long.toHexString(random.nextLong() & Long.MAX_VALUE) + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        String letters = "BCDFGHJKLMNPQRSTVWXZ";
        StringBuilder code = new StringBuilder();
        // Eight letters with a dash before the fifth, nine characters in all, such as BCDF-GHJK;
        // the alphabet holds no vowels.
        for (int k = 0; k < 8; k++) code.append(k == 4 ? "-" : "").append(letters.charAt(random.nextInt(letters.length())));
        dc.userCode = code.toString();
        dc.expires = now() + n(cat.server, "deviceCodeSeconds", 300);
        st.deviceCodes.put(dc.deviceCode, dc);
        // The poll interval is fixed at five seconds, and token never answers slow_down however
        // often it is polled.
        return o("device_code", dc.deviceCode, "user_code", dc.userCode, "verification_uri", r.base + "/stub/approve",
                "verification_uri_complete", r.base + "/stub/approve?user_code=" + dc.userCode, "expires_in", dc.expires - now(), "interval", 5);
    }

    private Object token(Req r) {
        Map<String, String> f = r.form();
        String grant = f.getOrDefault("grant_type", "");
        // endsWith accepts both a bare device_code and a longer URN-style grant type that ends in
        // it.
        if (grant.endsWith("device_code")) {
            State.DeviceCode dc = st.deviceCodes.get(f.get("device_code"));
            if (dc == null || !dc.clientId.equals(f.get("client_id"))) throw oauth("invalid_grant");
            if (dc.expires < now()) throw oauth("expired_token");
            // Until approve sets a household, a poll gets authorization_pending. The code is
            // removed on its first successful exchange, so a second poll with it gets
            // invalid_grant.
            if (dc.household == null) throw oauth("authorization_pending");
            st.deviceCodes.remove(dc.deviceCode);
            State.Household hh = st.households.get(dc.household);
            // The device id comes from the client's registration, so the same client signed in
            // again to the same household reuses its device and active profile.
            State.Device d = hh.devices.get(st.clients.get(dc.clientId));
            if (d == null) {
                d = new State.Device();
                d.id = st.clients.get(dc.clientId);
                d.clientId = dc.clientId;
                d.registered = now();
                d.activeProfile = dc.noProfile ? null : hh.defaultProfile().id;
                hh.devices.put(d.id, d);
            }
            return tokens(hh, d);
        }
        // subject_token is checked before the grant type, so any request carrying one is treated
        // as swapping an access token for an external one.
        if (f.containsKey("subject_token")) {
            State.Device d = tokenDevice(f.get("subject_token"), "access");
            if (d == null) throw oauth("invalid_grant");
            return externalToken(householdOf(d), d);
        }
        if (grant.equals("refresh_token")) {
            State.Device d = tokenDevice(f.get("refresh_token"), "refresh");
            if (d == null) throw oauth("invalid_grant");
            // A refresh issues a fresh pair, and the refresh token just used stays usable until
            // its own exp.
            return "external_portal".equals(f.get("scope")) ? externalToken(householdOf(d), d) : tokens(householdOf(d), d);
        }
        throw oauth("unsupported_grant_type");
    }

    private Object externalToken(State.Household hh, State.Device d) {
        long seconds = n(cat.server, "accessTokenSeconds", 3600);
        JsonObject t = tokens(hh, d);
        // The refresh token from tokens is kept; only the access token is replaced by one of type
        // external, which authenticateExternal accepts.
        t.addProperty("access_token", jwt(o("typ", "external", "sub", hh.id, "hh", hh.id, "dev", d.id, "iat", now(), "exp", now() + seconds, "jti", st.nextId("x"))));
        return t;
    }

    /** Test-only: publishes a new configuration, its top-level fields replaced by those of the JSON body (e.g. {"Android": {"sw_version": "9.0.0"}}). */
    private Object publishConfig(Req r) {
        r.json().entrySet().forEach(e -> cat.data.getAsJsonObject("config").add(e.getKey(), e.getValue()));
        return cat.data.get("config");
    }

    /**
     * Test-only: the stand-in for the web page where the user approves a code (the newest pending one when none is given);
     * with profile=none the TV starts without an active profile, as a new device whose viewer is not chosen yet.
     */
    private Object approve(Req r) {
        String code = r.p("user_code");
        State.DeviceCode found = null;
        for (State.DeviceCode dc : st.deviceCodes.values()) {
            boolean pending = dc.household == null && dc.expires >= now();
            // Codes are compared without dashes and case-insensitively, so bcdfghjk matches
            // BCDF-GHJK. With no code given, the last pending code the loop reaches is taken.
            if (pending && (code == null || dc.userCode.replace("-", "").equalsIgnoreCase(code.replace("-", "")))) found = dc;
        }
        if (found == null) throw fail(404, "USER_CODE_NOT_FOUND");
        found.household = r.q.getOrDefault("household", st.households.keySet().iterator().next());
        found.noProfile = "none".equals(r.p("profile"));
        if (!st.households.containsKey(found.household)) throw fail(404, "HOUSEHOLD_NOT_FOUND");
        return o("user_code", found.userCode, "household", found.household, "approved", true);
    }

    /** Test-only: the only way a household becomes paid (all offers entitled, purchases accepted). */
    private Object setPaid(Req r) {
        State.Household hh = st.households.get(r.q.getOrDefault("household", st.households.keySet().iterator().next()));
        if (hh == null) throw fail(404, "HOUSEHOLD_NOT_FOUND");
        // Any paid value other than the text false, including a missing one, marks the household
        // paid.
        hh.paid = !"false".equals(r.p("paid"));
        return o("household", hh.id, "paid", hh.paid);
    }

    // ---------- routes ----------

    private void addRoutes() {
        route("POST", "/oauth2/register", this::register);
        route("POST", "/oauth2/device_authorization", this::authorizeDevice);
        route("POST", "/oauth2/token", this::token);
        route("GET", "/stub/approve", this::approve);
        route("POST", "/stub/approve", this::approve);
        route("POST", "/stub/paid", this::setPaid);
        route("POST", "/stub/config", this::publishConfig);
        route("GET", "/" + s(cat.server, "ctap") + "/about", r -> JsonParser.parseString(withBase(cat.server.get("about"), r)));
        route("GET", "/bttf/prod/config_[\\w]+\\.json", r -> text("application/json", withBase(cat.data.get("config"), r)));
        route("GET", "/bttf/prod/Json_diagnostics_\\w+\\.json", r -> text("application/json", withBase(cat.data.getAsJsonObject("static").get("diagnostics"), r)));
        route("GET", "/static/(em_mapping|shops|blue_dots|attachments|partner_tiles|diagnostics)\\.json",
                r -> text("application/json", withBase(cat.data.getAsJsonObject("static").get(r.g(1)), r)));
        route("GET", "/static/strings\\.csv", r -> text("text/csv; charset=utf-8", Files.exists(STRINGS_ASSET) ? Files.readString(STRINGS_ASSET) : csv(cat.data.getAsJsonObject("strings"))));
        route("GET", "/static/tags\\.csv", r -> text("text/csv; charset=utf-8", csv(cat.data.getAsJsonObject("tags"))));
        route("GET", "/static/cast\\.json", r -> {
            JsonObject castMap = new JsonObject();
            cat.people.forEach((id, name) -> castMap.addProperty(name, id));
            return castMap;
        });
        route("GET", "/images/.+", r -> new Reply(200, "image/png", image(r.path), Map.of()));
        route("GET", "/streams/(live|vod)/([^/]+)\\.(mpd|m3u8)", this::manifest);
        route("GET", "/radio/stations\\.xml", this::radioFeed);
        route("GET", "/radio/now/(\\d+)\\.xml", this::nowPlaying);
        route("GET", "/diagnostics/provider", r -> o("traits", o("ip_address", r.remote, "isp", s(cat.data, "isp"))));
        route("GET", "/ratings/search", this::ratingSearch);
        route("GET", "/ratings/document/title/([^/]+)/rating", r -> {
            Catalog.Item it = cat.item(r.g(1).replaceFirst("^tt-", ""));
            if (it == null) throw fail(404, "NOT_FOUND");
            return o("rating", it.src().get("score").getAsDouble());
        });
        route("GET", "/(?:partner|dev/api/v1/account)/esn/([^/]+)/intents/intents", this::partnerToken);
        route("GET", "/business/local/([^/]+)", this::businessChannel);
        // Every licence request gets 403 here, and play sessions report drmType none.
        route("POST", "/vgemultidrm/.+", r -> error(403, "LICENSE_REFUSED", null));
        route("POST", "/ott/(\\w+)", this::ott);

        route("GET", "C/resources/initial", this::resources);
        route("GET", "C/personal/clientToken", r -> o("clientToken", b64(o("hh", r.v.hh.id, "profile", r.v.p.id, "iat", now()).toString())));
        route("GET", "C/household/me", r -> householdInfo(r.v.hh));
        route("GET", "C/household/me/devices", r -> {
            List<JsonObject> devices = new ArrayList<>();
            for (State.Device d : r.v.hh.devices.values()) devices.add(device(d));
            return o("devices", devices);
        });
        route("DELETE", "C/household/me/devices/([^/]+)", r -> {
            if (r.v.hh.devices.remove(r.g(1)) == null) throw fail(404, "DEVICE_NOT_FOUND");
            return null;
        });
        route("GET", "C/household/me/diskQuota", this::diskQuota);
        route("GET", "C/devices/me", r -> device(r.device));
        route("POST", "C/devices/me/settings", r -> {
            r.json().entrySet().forEach(e -> r.device.settings.put(e.getKey(), e.getValue().isJsonNull() ? "" : e.getValue().getAsString()));
            return null;
        });
        route("GET", "C/devices/me/activeUserProfile", r -> o("activeUserProfile", r.device.activeProfile));
        route("PUT", "C/devices/me/activeUserProfile", r -> {
            String id = s(r.json(), "userProfileId");
            if (!r.v.hh.profiles.containsKey(id)) throw fail(404, "PROFILE_NOT_FOUND");
            r.device.activeProfile = id;
            return o("activeUserProfile", id);
        });
        route("GET", "C/platform/avatars", r -> platform(r).get("avatars"));
        route("GET", "C/platform/ages", r -> platform(r).get("ages"));
        route("GET", "C/userProfiles", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (State.Profile p : r.v.hh.profiles.values()) list.add(profile(p));
            return list;
        });
        route("POST", "C/userProfiles", this::addProfile);
        route("PATCH", "C/userProfiles/([^/]+)/settings", this::updateProfile);
        route("DELETE", "C/userProfiles/([^/]+)", this::deleteProfile);
        route("GET", "C/userProfiles/([^/]+)/settings/lockedChannels", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (String c : profileOf(r, r.g(1)).locked) list.add(o("channelId", c, "isTimeLocked", "false"));
            return list;
        });
        route("PUT", "C/userProfiles/([^/]+)/settings/lockedChannels", r -> {
            State.Profile p = profileOf(r, r.g(1));
            JsonElement body = JsonParser.parseString(r.body.isEmpty() ? "[]" : r.body);
            JsonArray list = body.isJsonArray() ? body.getAsJsonArray() : body.getAsJsonObject().getAsJsonArray("channelIds");
            p.locked.clear();
            for (JsonElement e : list) {
                String id = s(e.getAsJsonObject(), "channelId");
                if (!cat.channels.containsKey(id)) throw fail(400, "CHANNEL_NOT_FOUND");
                p.locked.add(id);
            }
            return null;
        });
        route("POST", "C/household/me/pins/(adult|parental)/?", this::pin);
        route("POST", "C/household/me/pins/parental/format", r -> {
            if (!pinFormat(s(r.json(), "pin"))) throw fail(400, "PIN_FORMAT_ERROR");
            return null;
        });
        route("GET", "C/household/me/pins/parental/status", r -> {
            boolean blocked = r.v.hh.blockedUntil.getOrDefault("parental", 0L) > now();
            return o("isBlocked", blocked, "retriesLeft", blocked ? 0 : r.v.hh.retries.get("parental"));
        });

        route("GET", "C/(?:shared/)?categories/?", r -> cat.category(rootCategory(r.v), r.v, true));
        route("GET", "C/(?:shared/)?categories/([^/]+)", r -> cat.category(categoryOf(r.g(1)), r.v, true));
        route("GET", "C/agg/favoriteCategories", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (String id : r.v.p.categoryFavorites) {
                if (cat.categories.containsKey(id)) list.add(cat.category(cat.categories.get(id), r.v, false));
            }
            return o("count", list.size(), "categories", list, "_links", o("self", o("href", "/agg/favoriteCategories")));
        });
        route("POST", "C/userprofiles/me/settings/favoriteCategories", r -> {
            r.v.p.categoryFavorites.add(categoryOf(s(r.json(), "categoryId")).get("id").getAsString());
            return null;
        });
        route("DELETE", "C/userprofiles/me/settings/favoriteCategories/([^/]+)", r -> removed(r.v.p.categoryFavorites.remove(r.g(1))));
        route("GET", "C/shared/bulkContent/([^/]+)", this::bulk);
        route("GET", "C/(?:agg|shared)/content", this::contentList);
        route("GET", "C/(?:contentinstances|shared/asset)/([^/]+)", r -> contentById(r.g(1), r.v));
        route("GET", "C/contentinstances/([^/]+)/nextEpisode", this::nextEpisode);
        route("GET", "C/contentinstances", r -> searchEvents(r));
        route("GET", "C/agg/recommendations/related", this::related);
        route("GET", "C/agg/recommendations/topList", this::topList);
        route("GET", "C/agg/recommendations/groupings/becauseYouWatchedGenre", this::becauseYouWatched);
        route("GET", "C/agg/recommendations", r -> {
            List<Catalog.Item> items = audienceItems(r.v, null);
            items.removeIf(it -> r.v.p.positions.containsKey(it.id()));
            items.sort(Comparator.comparingDouble((Catalog.Item it) -> it.src().get("score").getAsDouble()).reversed());
            return page(items, r, it -> cat.content(it, r.v));
        });
        route("GET", "C/agg/offers/([^/]+)", this::offer);

        route("GET", "C/agg/library/recent", r -> recent(r, r.p("recentSource")));
        route("GET", "C/agg/library/recent/nextEpisodes", r -> recent(r, "nextEpisodes"));
        route("DELETE", "C/agg/library/recent/show/([^/]+)", r -> removed(r.v.p.positions.keySet().removeIf(k -> k.startsWith(r.g(1) + "-s"))));
        route("DELETE", "C/agg/library/recent/([^/]+)", r -> removed(r.v.p.positions.remove(r.g(1)) != null
                | r.v.p.positions.keySet().removeIf(k -> k.startsWith(r.g(1) + "-s"))));
        route("GET", "C/agg/favorites", r -> {
            List<Catalog.Item> items = new ArrayList<>();
            for (String id : r.v.p.vodFavorites) {
                Catalog.Item it = cat.item(id);
                if (it != null && Catalog.audience(it.src(), r.p("topLevelFilterTag"))) items.add(0, it);
            }
            return page(items, r, it -> cat.content(it, r.v));
        });
        route("POST", "C/userprofiles/me/settings/vodFavorites", r -> {
            if (cat.item(r.p("contentInstanceId")) == null) throw fail(404, "CONTENT_NOT_FOUND");
            r.v.p.vodFavorites.add(r.p("contentInstanceId"));
            return null;
        });
        route("DELETE", "C/userprofiles/me/settings/vodFavorites/([^/]+)", r -> removed(r.v.p.vodFavorites.remove(r.g(1))));
        route("GET", "C/userprofiles/me/settings/favoritechannels", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (String id : r.v.p.channelFavorites) list.add(o("id", id));
            return list;
        });
        route("POST", "C/userprofiles/me/settings/favoritechannels/([^/]+)", r -> {
            r.v.p.channelFavorites.add(channelOf(r.g(1)).get("id").getAsString());
            return null;
        });
        route("DELETE", "C/userprofiles/me/settings/favoritechannels/([^/]+)", r -> removed(r.v.p.channelFavorites.remove(r.g(1))));
        route("GET", "C/personal/viewingHistory", r -> {
            String source = r.q.getOrDefault("source", "catchup,vod");
            List<JsonObject> list = new ArrayList<>();
            r.v.p.positions.forEach((key, pos) -> {
                if (source.contains(key.startsWith("ev_") ? "catchup" : "vod")) list.add(o("viewHistoryKey", key, "lastPlayPosition", pos[0]));
            });
            return o("viewingHistory", list);
        });
        route("GET", "C/personal/entitledOffers", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject offer : cat.offers.values()) {
                if (r.v.hh.paid && !"tvod".equals(s(offer, "type"))) list.add(o("offerKey", s(offer, "offerKey")));
            }
            return o("entitledOffers", list);
        });
        route("GET", "C/agg/library/vod", r -> {
            List<JsonObject> list = new ArrayList<>();
            r.v.hh.rentals.forEach((id, end) -> {
                if (end > now()) list.add(cat.content(cat.item(id), r.v));
            });
            return o("count", list.size(), "total", list.size(), "content", list);
        });
        route("POST", "C/household/me/purchase", this::purchase);

        route("GET", "C/agg/library/planner", this::planner);
        route("GET", "C/agg/library/bookings", this::bookings);
        route("POST", "C/agg/library/bookings", this::createBooking);
        route("DELETE", "C/agg/library/bookings/([^/]+)(/show)?", r -> {
            deleteBooking(r.v.hh, r.g(1), r.g(2) != null);
            return null;
        });
        route("POST", "C/agg/library/manageBookings", r -> {
            JsonArray list = r.json().getAsJsonArray("bookings");
            for (JsonElement e : list == null ? new JsonArray() : list) {
                JsonObject b = e.getAsJsonObject();
                deleteBooking(r.v.hh, s(b, "id"), "show".equals(s(b, "bookingType")));
            }
            return null;
        });
        route("GET", "C/personal/bookingRecurrences", r -> {
            Set<String> shows = new LinkedHashSet<>();
            for (State.Booking b : r.v.hh.bookings) {
                if ("show".equals(b.type)) shows.add(b.showId);
            }
            return o("bookingRecurrences", o("bookedShows", shows, "bookedSeasons", List.of()));
        });
        route("GET", "C/personal/bookingStates", r -> {
            long window = r.i("duration", 604800);
            List<JsonObject> list = new ArrayList<>();
            for (Catalog.Event e : recorded(r.v.hh, null)) {
                if (e.end() > now() - window && e.start() < now() + window) list.add(o("bookingStatesKey", e.id(), "recordingState", Catalog.recordingState(e)));
            }
            return o("bookingStates", list);
        });

        route("GET", "C/keywords/suggest", this::suggest);
        route("GET", "C/searchHistory/personal", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (String[] entry : r.v.p.searches) {
                JsonObject c = r.p("source") == null || r.p("source").equals(entry[1]) ? contentOrNull(entry[0], r.v) : null;
                if (c != null && list.size() < r.i("limit", 20)) list.add(c);
            }
            return o("total", list.size(), "count", list.size(), "content", list);
        });
        route("POST", "C/searchHistory", r -> {
            JsonObject body = r.json();
            if (contentOrNull(s(body, "contentId"), r.v) == null) throw fail(404, "CONTENT_NOT_FOUND");
            r.v.p.searches.removeIf(e -> e[0].equals(s(body, "contentId")));
            r.v.p.searches.addFirst(new String[]{s(body, "contentId"), s(body, "source")});
            while (r.v.p.searches.size() > 20) r.v.p.searches.removeLast();
            return null;
        });
        route("DELETE", "C/searchHistory/personal", r -> {
            r.v.p.searches.clear();
            return null;
        });
        route("DELETE", "C/searchHistory/personal/([^/]+)", r -> removed(r.v.p.searches.removeIf(e -> e[0].equals(r.g(1)))));

        route("GET", "C/shared/channels", this::sharedChannels);
        route("GET", "C/channels", this::channels);
        route("GET", "C/channels/recent", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (String id : r.v.p.recentChannels) list.add(cat.channel(cat.channels.get(id), r.v));
            return o("channels", list, "total", list.size(), "count", list.size());
        });
        route("DELETE", "C/userProfiles/me/history/recentChannels/([^/]+)", r -> removed(r.v.p.recentChannels.remove(r.g(1))));
        route("GET", "C/(?:shared|agg)/grid", this::grid);
        route("POST", "C/devices/me/playsessions", this::playSession);
        route("POST", "C/devices/me/playsessions/([^/]+)/keepAlive", this::keepAlive);
        route("DELETE", "C/devices/me/playsessions/([^/]+)", r -> {
            State.PlaySession ps = st.sessions.remove(r.g(1));
            if (ps == null) throw fail(404, "SESSION_NOT_FOUND");
            if (r.p("playPosition") != null) watched(ps, r.i("playPosition", 0));
            return null;
        });
    }

    private static Object removed(boolean found) {
        if (!found) throw fail(404, "NOT_FOUND");
        return null;
    }

    private static String csv(JsonObject rows) {
        StringBuilder out = new StringBuilder("\"key\",\"heb\",\"eng\",\"rus\"");
        rows.entrySet().forEach(e -> {
            out.append("\n\"").append(e.getKey()).append('"');
            for (JsonElement value : e.getValue().getAsJsonArray()) out.append(",\"").append(value.getAsString()).append('"');
        });
        return out.append('\n').toString();
    }

    /** A small solid PNG whose colour comes from the path, so different pictures tell apart; /images/solid/RRGGBB.png names its colour. */
    private byte[] image(String path) throws IOException {
        int[] palette = {0x1565C0, 0x2E7D32, 0xC62828, 0x6A1B9A, 0xEF6C00, 0x00838F, 0x4E342E, 0x37474F, 0xAD1457, 0x558B2F, 0x283593, 0x00695C};
        Matcher solid = Pattern.compile("/images/solid/([0-9A-Fa-f]{6})\\.png").matcher(path);
        // The colour comes from the path's hash, so the same path always gets the same picture.
        // PNGs are cached by colour, so each palette entry or named colour is encoded once.
        int colour = solid.matches() ? Integer.parseInt(solid.group(1), 16) : palette[Math.floorMod(path.hashCode(), palette.length)];
        byte[] png = images.get(colour);
        if (png == null) {
            BufferedImage img = new BufferedImage(64, 36, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 64; x++) {
                for (int y = 0; y < 36; y++) img.setRGB(x, y, new Color(colour).getRGB());
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            images.put(colour, png = out.toByteArray());
        }
        return png;
    }

    // ---------- household, device, profiles, PINs ----------

    private JsonObject platform(Req r) {
        JsonObject p = JsonParser.parseString(withBase(cat.data.get("platform"), r)).getAsJsonObject();
        for (JsonElement a : p.getAsJsonArray("avatars")) {
            String id = s(a.getAsJsonObject(), "avatarId");
            a.getAsJsonObject().add("media", arr(List.of(o("type", "regular", "mimeType", "image/png", "url", r.base + "/images/avatars/" + id + ".png", "height", 200, "width", 200))));
        }
        return p;
    }

    private JsonObject householdInfo(State.Household hh) {
        return o("id", hh.id, "community", s(hh.src, "community"), "householdOptions", hh.src.get("householdOptions"), "auxHouseholdId", s(hh.src, "auxHouseholdId"));
    }

    private static JsonObject device(State.Device d) {
        return o("id", d.id, "type", "androidTV", "drmType", "widevine", "settings", d.settings, "registeredDateTime", iso(d.registered),
                "deviceFeatures", List.of("catchup", "startover", "cDVR"), "activeUserProfile", d.activeProfile, "displayDeviceType", "TV");
    }

    private static JsonObject profile(State.Profile p) {
        return o("userProfileId", p.id, "userProfileSettings", p.settings);
    }

    private Object resources(Req r) {
        return o("platform", platform(r), "household", o("householdData", householdInfo(r.v.hh), "userProfileSettings", r.v.p.settings, "deviceData", device(r.device)));
    }

    private State.Profile profileOf(Req r, String id) {
        State.Profile p = "me".equalsIgnoreCase(id) ? r.v.p : r.v.hh.profiles.get(id);
        if (p == null) throw fail(404, "PROFILE_NOT_FOUND");
        return p;
    }

    /** Checks the name, age and avatar of a new or edited profile. */
    private void checkProfile(Req r, State.Profile self, String name, JsonElement maxAge, String avatar) {
        if (name != null) {
            if (name.isBlank() || name.length() > 20) throw fail(400, "PROFILE_NAME_INVALID");
            for (State.Profile p : r.v.hh.profiles.values()) {
                if (p != self && s(p.settings, "displayName").equalsIgnoreCase(name.trim())) throw fail(409, "PROFILE_NAME_EXISTS");
            }
        }
        if (maxAge != null && !cat.data.getAsJsonObject("profileTypes").has(maxAge.getAsString())) throw fail(400, "PROFILE_AGE_INVALID");
        if (avatar != null && !withBase(cat.data.getAsJsonObject("platform").get("avatars"), r).contains("\"" + avatar + "\"")) throw fail(400, "AVATAR_NOT_FOUND");
    }

    private Object addProfile(Req r) {
        JsonObject body = r.json();
        // A household holds at most six profiles; adding a seventh is refused with 403.
        if (r.v.hh.profiles.size() >= 6) throw fail(403, "PROFILES_LIMIT_REACHED");
        if (s(body, "displayName") == null || !body.has("maxAge")) throw fail(400, "PROFILE_FIELDS_MISSING");
        checkProfile(r, null, s(body, "displayName"), body.get("maxAge"), s(body, "avatarId"));
        String age = body.get("maxAge").getAsString();
        State.Profile p = new State.Profile(st.nextId("pr-"), o("displayName", s(body, "displayName").trim(), "maxAge", Integer.parseInt(age), "isDefault", false,
                "profileType", s(cat.data.getAsJsonObject("profileTypes"), age), "avatarId", body.has("avatarId") ? s(body, "avatarId") : "av-1", "isSystemDefined", false));
        r.v.hh.profiles.put(p.id, p);
        return new Reply(201, "application/json", profile(p).toString().getBytes(StandardCharsets.UTF_8), Map.of());
    }

    private Object updateProfile(Req r) {
        State.Profile p = profileOf(r, r.g(1));
        JsonObject body = r.json();
        checkProfile(r, p, s(body, "displayName"), body.get("maxAge"), s(body, "avatarId"));
        if (body.has("maxAge") && p.settings.get("isSystemDefined").getAsBoolean()) throw fail(403, "PROFILE_AGE_LOCKED");
        if (s(body, "displayName") != null) p.settings.addProperty("displayName", s(body, "displayName").trim());
        if (s(body, "avatarId") != null) p.settings.addProperty("avatarId", s(body, "avatarId"));
        if (body.has("maxAge")) {
            p.settings.addProperty("maxAge", body.get("maxAge").getAsInt());
            p.settings.addProperty("profileType", s(cat.data.getAsJsonObject("profileTypes"), body.get("maxAge").getAsString()));
        }
        return null;
    }

    private Object deleteProfile(Req r) {
        State.Profile p = profileOf(r, r.g(1));
        if (p.settings.get("isDefault").getAsBoolean() || p.settings.get("isSystemDefined").getAsBoolean()) throw fail(403, "PROFILE_NOT_DELETABLE");
        r.v.hh.profiles.remove(p.id);
        for (State.Device d : r.v.hh.devices.values()) {
            if (p.id.equals(d.activeProfile)) d.activeProfile = r.v.hh.defaultProfile().id;
        }
        return null;
    }

    private static boolean pinFormat(String pin) {
        return pin != null && pin.matches("\\d{4}");
    }

    /** Adult and parental PIN checks with a retry counter; a changed parental PIN when the body has newPin. */
    private Object pin(Req r) {
        String kind = r.g(1).toLowerCase(Locale.ROOT);
        JsonObject body = r.json();
        State.Household hh = r.v.hh;
        int allowed = n(cat.server, "pinRetries", 3);
        // While a kind is blocked, every attempt gets 403 with zero retries left. The first
        // attempt after the block ends restores the full retry count before the PIN is checked.
        if (hh.blockedUntil.getOrDefault(kind, 0L) > now()) throw new Fail(error(403, "PIN_MAX_RETRIES_EXCEEDED", 0));
        if (hh.blockedUntil.remove(kind) != null) hh.retries.put(kind, allowed);
        if (!hh.pins.containsKey(kind)) throw fail(400, "PIN_NOT_SET");
        if (!pinFormat(s(body, "pin"))) throw fail(400, "PIN_FORMAT_ERROR");
        if (!hh.pins.get(kind).equals(s(body, "pin"))) {
            // Each wrong PIN costs one retry. With pinRetries 3, the first two wrong tries answer
            // 400 with 2 and then 1 left, and the third blocks that kind for fifteen minutes.
            int left = hh.retries.get(kind) - 1;
            hh.retries.put(kind, left);
            if (left > 0) throw new Fail(error(400, "PIN_INVALID", left));
            hh.blockedUntil.put(kind, now() + 15 * 60);
            throw new Fail(error(403, "PIN_MAX_RETRIES_EXCEEDED", 0));
        }
        // A right PIN resets the counter. A newPin in the same body replaces the PIN of the kind
        // in the path, adult or parental, after the same four-digit check.
        hh.retries.put(kind, allowed);
        if (body.has("newPin")) {
            if (!pinFormat(s(body, "newPin"))) throw fail(400, "PIN_FORMAT_ERROR");
            hh.pins.put(kind, s(body, "newPin"));
        }
        return null;
    }

    // ---------- catalogue ----------

    private JsonObject rootCategory(State.View v) {
        return cat.categories.get(s(cat.data.getAsJsonObject("roots"), v.audience()));
    }

    private JsonObject categoryOf(String id) {
        JsonObject c = id == null ? null : cat.categories.get(id);
        if (c == null) throw fail(404, "CATEGORY_NOT_FOUND");
        return c;
    }

    private JsonObject channelOf(String id) {
        JsonObject c = id == null ? null : cat.channels.get(id);
        if (c == null) throw fail(404, "CHANNEL_NOT_FOUND");
        return c;
    }

    private Object contentById(String id, State.View v) {
        JsonObject c = contentOrNull(id, v);
        if (c == null) throw fail(404, "CONTENT_NOT_FOUND");
        return c;
    }

    /** A VOD item or a programme showing by id, or null. */
    private JsonObject contentOrNull(String id, State.View v) {
        Catalog.Item it = cat.item(id);
        if (it != null) return cat.content(it, v);
        Catalog.Event e = cat.event(id);
        return e == null ? null : cat.event(e, v, e.end() <= now() ? "catchup" : "ltv");
    }

    /** Movies and shows of the profile's audience (or the given tag). */
    private List<Catalog.Item> audienceItems(State.View v, String tag) {
        List<Catalog.Item> out = new ArrayList<>();
        for (Catalog.Item it : cat.catalogue()) {
            if (Catalog.audience(it.src(), tag != null ? tag : v.audience())) out.add(it);
        }
        return out;
    }

    /** The items of an asset-list category: its own list, or its query over the catalogue, sorted. */
    private List<Catalog.Item> categoryItems(JsonObject c, String sort) {
        List<Catalog.Item> items = new ArrayList<>();
        if (c.has("items")) {
            for (String id : strs(c, "items")) items.add(cat.item(id));
        } else if (c.has("query")) {
            for (Catalog.Item it : cat.catalogue()) {
                if (Catalog.matches(it, c.getAsJsonObject("query"))) items.add(it);
            }
        }
        Catalog.sortItems(items, sort != null ? sort : s(c, "sort"));
        return items;
    }

    private Object contentList(Req r) {
        if (r.p("q") != null) return search(r);
        if (r.p("showId") != null) {
            Catalog.Item show = cat.item(r.p("showId"));
            if (show == null || !show.type().equals("show")) throw fail(404, "CONTENT_NOT_FOUND");
            return page(cat.seasons(show.src()), r, it -> cat.content(it, r.v));
        }
        if (r.p("seasonId") != null) {
            Catalog.Item season = cat.item(r.p("seasonId"));
            if (season == null || !season.type().equals("season")) throw fail(404, "CONTENT_NOT_FOUND");
            return page(cat.episodes(season.src(), season.season()), r, it -> cat.content(it, r.v));
        }
        if (r.p("categoryId") != null) return page(categoryItems(categoryOf(r.p("categoryId")), r.p("sort")), r, it -> cat.content(it, r.v));
        List<Catalog.Item> items = audienceItems(r.v, r.p("topLevelFilterTag"));
        Catalog.sortItems(items, r.p("sort"));
        return page(items, r, it -> cat.content(it, r.v));
    }

    private Object bulk(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : categoryOf(r.g(1)).getAsJsonArray("children")) {
            JsonObject c = e.getAsJsonObject();
            if (!"assetList".equals(s(c, "model")) || c.has("special")) continue;
            List<Catalog.Item> items = categoryItems(c, null);
            List<JsonObject> content = new ArrayList<>();
            for (Catalog.Item it : items.subList(0, Math.min(items.size(), r.i("eventsLimit", 20)))) content.add(cat.content(it, r.v));
            list.add(o("id", s(c, "id"), "content", content, "count", content.size(), "total", items.size()));
        }
        return o("count", list.size(), "total", list.size(), "categories", list);
    }

    private Object nextEpisode(Req r) {
        Catalog.Item it = cat.item(r.g(1));
        if (it == null || it.type().equals("standalone")) throw fail(404, "CONTENT_NOT_FOUND");
        Catalog.Item next = null;
        if (it.type().equals("episode")) {
            next = cat.nextEpisode(it);
        } else {
            // the first episode of the show (or season) not watched to the end
            List<Catalog.Item> all = new ArrayList<>();
            for (Catalog.Item season : it.type().equals("show") ? cat.seasons(it.src()) : List.of(it)) all.addAll(cat.episodes(it.src(), season.season()));
            for (Catalog.Item ep : all) {
                // An episode counts as watched once its position reaches 95% of its length: one of
                // 2700 seconds needs 2565.
                if (next == null && r.v.position(ep.id()) < ep.seconds() * 95 / 100) next = ep;
            }
        }
        if (next == null) throw fail(404, "NO_NEXT_EPISODE");
        return cat.content(next, r.v);
    }

    private Object search(Req r) {
        String source = r.q.getOrDefault("source", "vod"), text = r.p("q");
        if (!source.equals("vod")) {
            JsonObject events = searchEvents(r);
            return o("total", events.getAsJsonArray("content").size(), "count", events.getAsJsonArray("content").size(), "content", events.get("content"));
        }
        List<Catalog.Item> items = new ArrayList<>();
        List<Catalog.Item> pool = audienceItems(r.v, r.p("topLevelFilterTag"));
        for (String id : cat.services.keySet()) pool.add(cat.item(id)); // services are in no category or list, only found by name
        for (Catalog.Item it : pool) {
            if (cat.relevance(it.src(), it.title(), text) > 0) items.add(it);
        }
        if ("title".equals(r.p("sort"))) {
            Catalog.sortItems(items, "title");
        } else {
            items.sort(Comparator.comparingInt((Catalog.Item it) -> -cat.relevance(it.src(), it.title(), text)).thenComparing(Catalog.Item::title));
        }
        return page(items, r, it -> cat.content(it, r.v));
    }

    /** Showings whose title holds q: coming ones for ltv, ended ones in the catch-up window for catchup. */
    private JsonObject searchEvents(Req r) {
        String text = r.q.getOrDefault("q", "").toLowerCase(Locale.ROOT);
        boolean past = "catchup".equals(r.p("source"));
        long now = now(), days = n(cat.server, "catchupDays", 7) * 86400L;
        List<Catalog.Event> found = new ArrayList<>();
        for (JsonObject ch : visibleChannels(r.v)) {
            for (Catalog.Event e : cat.events(ch, past ? now - days : now, past ? now : now + days)) {
                boolean inWindow = past ? e.end() <= now && cat.catchupAllowed(ch) : e.end() > now;
                if (inWindow && s(e.prog(), "title").toLowerCase(Locale.ROOT).contains(text)) found.add(e);
            }
        }
        found.sort(Comparator.comparingLong(Catalog.Event::start));
        if ("-date".equals(r.p("sort"))) java.util.Collections.reverse(found);
        List<JsonObject> content = new ArrayList<>();
        for (Catalog.Event e : found.subList(0, Math.min(found.size(), r.i("limit", 50)))) content.add(cat.event(e, r.v, past ? "catchup" : "ltv"));
        return o("content", content);
    }

    private Object suggest(Req r) {
        String text = r.q.getOrDefault("q", "").toLowerCase(Locale.ROOT);
        Set<String> names = new LinkedHashSet<>();
        if ("ltv".equals(r.p("source"))) {
            for (JsonObject ch : visibleChannels(r.v)) {
                for (Catalog.Event e : cat.events(ch, now(), now() + 86400)) names.add(s(e.prog(), "title"));
                names.add(s(ch, "name"));
            }
        } else {
            for (Catalog.Item it : audienceItems(r.v, r.p("topLevelFilterTag"))) names.add(it.title());
            names.addAll(cat.people.values());
        }
        List<JsonObject> list = new ArrayList<>();
        for (String name : names) {
            if (name.toLowerCase(Locale.ROOT).contains(text) && list.size() < r.i("limit", 6)) list.add(o("name", name));
        }
        return o("suggestions", list);
    }

    private Object ratingSearch(Req r) {
        String text = r.q.getOrDefault("keywords", "");
        List<JsonObject> list = new ArrayList<>();
        for (Catalog.Item it : cat.catalogue()) {
            String showType = it.type().equals("show") ? "tvSeries" : "movie";
            boolean typeOk = r.p("showtype") == null || r.p("showtype").equals(showType);
            boolean yearOk = r.p("year") == null || r.p("year").equals(String.valueOf(n(it.src(), "year", 0)));
            if (typeOk && yearOk && it.title().equalsIgnoreCase(text.trim())) {
                list.add(o("id", "tt-" + it.id(), "fields", o("showtype", showType, "year", n(it.src(), "year", 0), "title", it.title(), "aka", List.of(it.title()))));
            }
        }
        return list;
    }

    // ---------- recommendations ----------

    private Object related(Req r) {
        String id = r.p("contentId");
        if ("ltv".equals(r.p("source"))) {
            Catalog.Event base = cat.event(id);
            if (base == null) throw fail(404, "CONTENT_NOT_FOUND");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject ch : visibleChannels(r.v)) {
                Catalog.Event e = cat.eventAt(ch, now());
                boolean sameGenre = s(e.prog(), "genre").equals(s(base.prog(), "genre")) || strs(ch, "genres").stream().anyMatch(strs(base.ch(), "genres")::contains);
                if (ch != base.ch() && sameGenre && list.size() < r.i("limit", 10)) list.add(cat.event(e, r.v, "ltv"));
            }
            return o("content", list);
        }
        Catalog.Item base = cat.item(id);
        if (base == null) throw fail(404, "CONTENT_NOT_FOUND");
        List<String> genres = strs(base.src(), "genres");
        List<Catalog.Item> items = audienceItems(r.v, r.p("topLevelFilterTag"));
        items.removeIf(it -> it.src() == base.src() || strs(it.src(), "genres").stream().noneMatch(genres::contains));
        items.sort(Comparator.comparingLong((Catalog.Item it) -> -strs(it.src(), "genres").stream().filter(genres::contains).count())
                .thenComparingDouble(it -> -it.src().get("score").getAsDouble()));
        return page(items, r, it -> cat.content(it, r.v));
    }

    private Object topList(Req r) {
        if ("ltv".equals(r.p("source"))) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject ch : visibleChannels(r.v)) {
                if (list.size() < r.i("limit", 20)) list.add(cat.event(cat.eventAt(ch, now()), r.v, "ltv"));
            }
            return o("content", list);
        }
        List<Catalog.Item> items = audienceItems(r.v, r.p("topLevelFilterTag"));
        if (r.p("recommendationGenre") != null) items.removeIf(it -> !strs(it.src(), "genres").contains(r.p("recommendationGenre")));
        items.sort(Comparator.comparingDouble((Catalog.Item it) -> it.src().get("score").getAsDouble()).reversed());
        return page(items, r, it -> cat.content(it, r.v));
    }

    /** Groups of items sharing a genre with what the profile watched (or the best rated when nothing yet). */
    private Object becauseYouWatched(Req r) {
        Map<String, String> genres = new LinkedHashMap<>();
        List<String> keys = new ArrayList<>(r.v.p.positions.keySet());
        java.util.Collections.reverse(keys);
        for (String key : keys) {
            Catalog.Item it = cat.item(key);
            if (it != null) strs(it.src(), "genres").forEach(g -> genres.putIfAbsent(g, it.title()));
        }
        List<Catalog.Item> audience = audienceItems(r.v, null);
        audience.sort(Comparator.comparingDouble((Catalog.Item it) -> it.src().get("score").getAsDouble()).reversed());
        for (Catalog.Item it : audience) strs(it.src(), "genres").forEach(g -> genres.putIfAbsent(g, null));
        List<JsonObject> groups = new ArrayList<>();
        for (Map.Entry<String, String> g : genres.entrySet()) {
            List<JsonObject> content = new ArrayList<>();
            for (Catalog.Item it : audience) {
                boolean fits = strs(it.src(), "genres").contains(g.getKey()) && !r.v.p.positions.containsKey(it.id()) && !it.title().equals(g.getValue());
                if (fits && content.size() < r.i("recommendationLimit", 10)) content.add(cat.content(it, r.v));
            }
            if (!content.isEmpty() && groups.size() < r.i("limit", 3)) {
                groups.add(o("title", g.getValue() != null ? "Because you watched " + g.getValue() : "Top " + g.getKey(), "recommendationGenreId", g.getKey(),
                        "recommendationSubGenreId", g.getKey(), "recommendationSubGenreTitle", g.getKey(), "recommendedContent", content));
            }
        }
        return o("count", groups.size(), "total", groups.size(), "content", groups);
    }

    // ---------- personal lists ----------

    /** Continue watching (recentSource given) or recently watched (none), newest first, one entry a show. */
    private Object recent(Req r, String recentSource) {
        List<String> keys = new ArrayList<>(r.v.p.positions.keySet());
        java.util.Collections.reverse(keys);
        if ("catchup".equals(r.p("source"))) {
            List<JsonObject> list = new ArrayList<>();
            long oldest = now() - n(cat.server, "catchupDays", 7) * 86400L;
            for (String key : keys) {
                Catalog.Event e = cat.event(key);
                if (e != null && e.end() <= now() && e.end() > oldest && list.size() < r.i("limit", 50)) list.add(cat.event(e, r.v, "catchup"));
            }
            return o("total", list.size(), "count", list.size(), "content", list);
        }
        List<Catalog.Item> items = new ArrayList<>();
        Set<String> shows = new LinkedHashSet<>();
        for (String key : keys) {
            Catalog.Item it = cat.item(key);
            if (it == null || !Catalog.audience(it.src(), r.p("topLevelFilterTag")) || (it.showId() != null && !shows.add(it.showId()))) continue;
            boolean finished = r.v.position(key) >= it.seconds() * 95 / 100;
            if (recentSource == null || (!finished && recentSource.contains("partiallyViewed"))) {
                items.add(it);
            } else if (it.type().equals("episode") && recentSource.contains("nextEpisodes")) {
                Catalog.Item next = cat.nextEpisode(it);
                if (next != null) items.add(next);
            }
        }
        return page(items, r, it -> cat.content(it, r.v));
    }

    private void watched(State.PlaySession ps, long position) {
        State.Household hh = st.households.get(ps.household);
        State.Profile p = hh == null ? null : hh.profiles.get(ps.profile);
        ps.position = position;
        if (p != null && ps.key != null && position > 0) p.watched(ps.key, position);
    }

    // ---------- billing (unpaid unless a test set the household as paid) ----------

    private Object offer(Req r) {
        JsonObject offer = cat.offers.get(r.g(1));
        if (offer == null) throw fail(404, "OFFER_NOT_FOUND");
        boolean channel = offer.get("channel").getAsBoolean();
        return o("offerKey", s(offer, "offerKey"), "offerName", s(offer, "offerName"), "purchaseOptionKey", s(offer, "offerId"), "offerType", s(offer, "type"),
                "marketingMsg", s(offer, "offerName"), "price", s(offer, "price"), "currencySymbol", "\u20aa", "associatedChannels", channel,
                "associatedVODs", !channel, "isAuthorized", r.v.hh.paid && !"tvod".equals(s(offer, "type")),
                "media", cat.media(r.base, "offers/" + s(offer, "offerKey"), "regular"));
    }

    private Object purchase(Req r) {
        State.Household hh = r.v.hh;
        if (!strs(hh.src, "householdOptions").contains("PURCHASE-TVOD")) throw fail(403, "PURCHASE_NOT_ALLOWED");
        if (!hh.paid) throw fail(403, "PURCHASE_REFUSED");
        List<JsonObject> done = new ArrayList<>();
        JsonArray list = r.json().getAsJsonArray("purchase");
        for (JsonElement e : list == null ? new JsonArray() : list) {
            String id = s(e.getAsJsonObject(), "contentInstanceId");
            Catalog.Item it = cat.item(id);
            if (it == null || !it.src().has("price")) throw fail(404, "CONTENT_NOT_FOR_SALE");
            hh.rentals.put(id, now() + 48 * 3600);
            done.add(o("offerId", s(e.getAsJsonObject().getAsJsonObject("offer"), "offerId"), "purchaseId", st.nextId("pu-")));
        }
        return o("purchase", done);
    }

    private Object partnerToken(Req r) {
        authenticateExternal(r);
        return r.v.hh.paid ? o("token", jwt(o("typ", "partner", "esn", r.g(1), "hh", r.v.hh.id, "iat", now()))) : json(403, o("error_code", "NOT_ENTITLED"));
    }

    private Object businessChannel(Req r) {
        State.Household hh = st.households.get(r.g(1));
        if (hh == null) throw fail(404, "HOUSEHOLD_NOT_FOUND");
        if (!hh.paid) throw fail(403, "NOT_ENTITLED");
        String id = s(cat.data.getAsJsonObject("config").getAsJsonObject("business_app"), "local_channel_id");
        return o("hls_src", r.base + "/streams/live/" + id + ".m3u8", "mpd_src", r.base + "/streams/live/" + id + ".mpd");
    }

    /** The account and purchase operations (OTT): answers for an unpaid household unless set paid. */
    private Object ott(Req r) {
        authenticateExternal(r);
        State.Household hh = r.v.hh;
        JsonObject body = r.json();
        // OTT replies use messageCode 0 for success and 1 for refusal, so changes asked by an
        // unpaid household get 1.
        String op = r.g(1), ok = hh.paid ? "0" : "1", message = hh.paid ? "OK" : "The household is not set up for purchases";
        List<JsonObject> offers = new ArrayList<>(cat.offers.values());
        offers.removeIf(of -> "tvod".equals(s(of, "type")));
        switch (op) {
            case "DebtOrBlockedCustomer":
                return o("messageCode", s(hh.src, "debtCode"), "message", "99".equals(s(hh.src, "debtCode")) ? "OK" : "Debt");
            case "GetAccountDetailsExt":
                JsonObject item = hh.src.getAsJsonObject("phones").deepCopy();
                item.add("SERVICE_ADDRESS_ID", hh.src.get("serviceAddressId"));
                return o("GET_ACCOUNT_DETAILS_EXT", o("GET_ACCOUNT_DETAILS_EXT_ITEM", item));
            case "GetOfferForEngId": {
                List<JsonObject> items = new ArrayList<>();
                for (JsonObject of : offers) {
                    if (s(body, "engId") == null || s(body, "engId").equals(s(of, "mProduct")) || s(body, "engId").equals(s(of, "offerId")) || s(body, "engId").equals(s(of, "offerKey"))) {
                        items.add(o("mProductCode", s(of, "mProduct"), "marketingOfferId", s(of, "offerId"), "offerName", s(of, "offerName"), "offerPrice", s(of, "price"),
                                "packageChannelFlag", of.get("channel").getAsBoolean() ? "2" : "1", "offerTypeCode", s(of, "type")));
                    }
                }
                return o("getOfferForEngIdResponse", o("getOfferForEngIdItem", items));
            }
            case "GetCustomerChannels": {
                List<JsonObject> products = new ArrayList<>();
                for (JsonObject of : offers) {
                    products.add(o("mProduct", s(of, "mProduct"), "offerId", s(of, "offerId"), "offerType", s(of, "type"), "price", s(of, "price"),
                            "shortTitle", s(of, "offerName"), "shortText", s(of, "offerName"), "longText", s(of, "offerName"), "channelOrPack",
                            of.get("channel").getAsBoolean() ? "1" : "2", "channelOrder", "1", "legalText", "", "mProductParent", "",
                            "priceAndPeriod", List.of(), "dailyCharge", List.of(), "mProductSons", List.of()));
                }
                // The second category, order 999, lists the same products, but only when the
                // household is paid.
                return o("payload", o("categories", List.of(o("categoryOrder", "1", "mProducts", products), o("categoryOrder", "999", "mProducts", hh.paid ? products : List.of()))));
            }
            case "GetCatalogChannels": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject ch : cat.channels.values()) {
                    for (String key : strs(ch, "offerKeys")) {
                        JsonObject of = cat.offers.get(key);
                        list.add(o("mProduct", s(of, "mProduct"), "channelNum", n(ch, "number", 0), "shortTitle", s(ch, "name"), "longTitle", s(ch, "name"),
                                "price", Double.parseDouble(s(of, "price")), "longText", s(ch, "synopsis"), "channelPics", List.of()));
                    }
                }
                return list;
            }
            case "GetAccountTrOffersDetails": {
                List<JsonObject> packages = new ArrayList<>();
                for (JsonObject of : hh.paid ? offers : List.<JsonObject>of()) {
                    packages.add(o("OFFERID", Long.parseLong(s(of, "offerId")), "OFFERDESCRIPTION", s(of, "offerName"), "PRICE", Float.parseFloat(s(of, "price")),
                            "DESCRIPTION", s(of, "offerName"), "IMAGE_URL", r.base + "/images/offers/" + s(of, "offerKey") + ".png", "OFFER_TYPE_CODE", 1,
                            "START_DATE", iso(now() - 86400 * 30), "PROJECTED_END_DATE", iso(now() + 86400 * 335)));
                }
                return o("GET_ACCOUNT_TR_OFFERS_DETAILS", o("OFFERS", o("PRICEBOOK", o("OFFER", packages), "SECONDARY_OFFER", o("OFFER", List.of()),
                        "BENNEFIT", o("OFFER", List.of()), "ADDL_SERVICES", o("OFFER", List.of()))));
            }
            case "GetStreamingForCustomer": {
                // the partner streaming services the household can take: the offers with a streaming service code
                List<JsonObject> services = new ArrayList<>();
                for (JsonObject of : offers) {
                    if (s(of, "streamingServiceCode") == null) continue;
                    JsonObject bundle = o("marketingOfferId", s(of, "offerId"), "productCode", s(of, "mProduct"), "productName", s(of, "offerName"), "price", s(of, "price"),
                            "period1From", "1", "period1To", "12"); // the offer's price holds from the first month to the twelfth
                    services.add(o("streamingServiceCode", s(of, "streamingServiceCode"), "streamingServiceDescr", s(of, "offerName"), "streamingServiceAttributes", List.of(),
                            "streamingServiceOffers", List.of(o("offerId", s(of, "offerId"), "offerType", s(of, "type"), "price", s(of, "price"), "offerDescr", s(of, "offerName"),
                                    "status", hh.paid ? "A" : "N", "bundleOffers", List.of(bundle)))));
                }
                return o("payload", o("accountNumber", s(hh.src, "accountNumber"), "streamingServicesData", services), "messageCode", "0", "message", "OK");
            }
            case "GetSimulatePeriodServices": {
                double total = 0;
                JsonArray actions = body.getAsJsonArray("offersForActions");
                for (JsonElement a : actions == null ? new JsonArray() : actions) {
                    for (JsonObject of : offers) {
                        if (s(of, "offerId").equals(s(a.getAsJsonObject(), "offerId")) && "A".equals(s(a.getAsJsonObject(), "action"))) total += Double.parseDouble(s(of, "price"));
                    }
                }
                // this service writes its dates with milliseconds and a zone offset
                java.time.format.DateTimeFormatter ms = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX").withZone(java.time.ZoneOffset.UTC);
                return o("payload", o("accountNumber", s(hh.src, "accountNumber"), "offerPeriodItem", List.of(o("startPeriod", ms.format(java.time.Instant.ofEpochSecond(now())),
                        "endPeriod", ms.format(java.time.Instant.ofEpochSecond(now() + 86400 * 30)),
                        "period", "1", "offerPrice", String.format(Locale.ROOT, "%.2f", total), "monthsPeriodLeft", "1"))), "messageCode", "0", "message", "Success");
            }
            case "AddRemoveChannelsAndStreaming":
                return o("payload", null, "messageCode", ok, "message", message);
            case "SetStreamServiceAttr":
                return o("payload", o("returnStatus", ok, "accountNumber", s(hh.src, "accountNumber"), "returnStatusDescr", message), "messageCode", ok, "message", message);
            case "SendSmsByRequest":
                return o("messageCode", "0", "message", "OK");
            default:
                if (op.endsWith("AccountData")) return o("payload", o("serviceStatus", hh.paid ? "2" : "1"), "messageCode", "0", "message", "OK");
                throw fail(404, "OPERATION_NOT_FOUND");
        }
    }

    // ---------- recordings ----------

    /** The showings the household's bookings cover (one booking, or a whole show on its channel). */
    private List<Catalog.Event> recorded(State.Household hh, String showId) {
        Map<String, Catalog.Event> out = new LinkedHashMap<>();
        long horizon = now() + n(cat.server, "catchupDays", 7) * 86400L;
        for (State.Booking b : hh.bookings) {
            if ("show".equals(b.type)) {
                for (Catalog.Event e : cat.events(cat.channels.get(b.channelId), b.created, horizon)) {
                    if (b.showId.equals(s(e.prog(), "showId"))) out.putIfAbsent(e.id(), e);
                }
            } else {
                Catalog.Event e = cat.event(b.eventId);
                if (e != null) out.putIfAbsent(e.id(), e);
            }
        }
        List<Catalog.Event> list = new ArrayList<>(out.values());
        list.removeIf(e -> showId != null && !showId.equals(s(e.prog(), "showId")));
        list.sort(Comparator.comparingLong(Catalog.Event::start));
        return list;
    }

    private Object planner(Req r) {
        List<Catalog.Event> events = recorded(r.v.hh, r.p("showId"));
        if ("-date".equals(r.p("sort"))) java.util.Collections.reverse(events);
        return page(events, r, e -> {
            JsonObject j = cat.event(e, r.v, e.start() <= now() ? "pvr" : "ltv");
            if ("event".equals(s(j, "contentType"))) j.addProperty("contentType", "standalone"); // a recorded programme is a title of its own
            j.addProperty("recordingState", Catalog.recordingState(e));
            j.addProperty("contentDuration", e.end() - e.start());
            return j;
        });
    }

    private Object bookings(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (State.Booking b : r.v.hh.bookings) {
            Catalog.Event e = cat.event(b.eventId);
            JsonObject j = cat.booking(b, e, r.v);
            if ("show".equals(b.type)) j.addProperty("recordingState", "inProgress");
            boolean fits = (r.p("bookingType") == null || r.p("bookingType").equals(b.type)) && (r.p("showId") == null || r.p("showId").equals(b.showId))
                    && (r.p("recordingState") == null || r.p("recordingState").contains(s(j, "recordingState")));
            if (fits && list.size() < r.i("limit", 1000)) list.add(j);
        }
        if ("-date".equals(r.p("sort"))) java.util.Collections.reverse(list);
        return o("bookings", list, "total", list.size(), "count", list.size());
    }

    private Object createBooking(Req r) {
        JsonObject body = r.json();
        State.Household hh = r.v.hh;
        String type = body.has("bookingType") ? s(body, "bookingType") : "event";
        Catalog.Event e = cat.event(s(body, "contentInstanceId"));
        if (e == null) throw fail(404, "CONTENT_NOT_FOUND");
        JsonObject config = cat.data.getAsJsonObject("config");
        if (!strs(hh.src, "householdOptions").contains("CDVR")) throw fail(403, "CDVR_NOT_ALLOWED");
        if (strs(config, "channels_with_no_record").contains(s(e.ch(), "id"))) throw fail(403, "RECORDING_NOT_ALLOWED");
        if (e.end() <= now()) throw fail(400, "EVENT_ENDED");
        boolean show = type.equals("show") || type.equals("season");
        if (show && s(e.prog(), "showId") == null) throw fail(400, "NOT_A_SHOW");
        for (State.Booking b : hh.bookings) {
            boolean same = show ? "show".equals(b.type) && s(e.prog(), "showId").equals(b.showId) && s(e.ch(), "id").equals(b.channelId) : e.id().equals(b.eventId);
            if (same) throw fail(409, "BOOKING_ALREADY_EXISTS");
        }
        long used = 0;
        for (Catalog.Event booked : recorded(hh, null)) used += booked.end() - booked.start();
        // The quota is in minutes and durations are in seconds. With 600 minutes (36000 s) and
        // 35000 s already booked, an 1800-second showing is refused, since 36800 exceeds 36000.
        if (used + (e.end() - e.start()) > n(hh.src, "diskQuotaMinutes", 0) * 60L) throw fail(403, "QUOTA_EXCEEDED");
        State.Booking b = new State.Booking();
        b.id = st.nextId("bk-");
        b.type = show ? "show" : type;
        b.eventId = e.id();
        b.showId = s(e.prog(), "showId");
        b.channelId = s(e.ch(), "id");
        b.title = s(e.prog(), "title");
        // created is never later than the showing's start, so a show booking made mid-showing
        // still covers that showing in recorded.
        b.created = Math.min(now(), e.start());
        hh.bookings.add(b);
        return new Reply(201, "application/json", cat.booking(b, e, r.v).toString().getBytes(StandardCharsets.UTF_8), Map.of());
    }

    /** Deletes a booking by its id or by the showing it covers; with show, the whole show's booking. */
    private void deleteBooking(State.Household hh, String id, boolean show) {
        Catalog.Event e = cat.event(id);
        boolean removed = hh.bookings.removeIf(b -> b.id.equals(id) || (e != null && (id.equals(b.eventId) && !show
                || show && "show".equals(b.type) && b.showId != null && b.showId.equals(s(e.prog(), "showId")) && b.channelId.equals(s(e.ch(), "id")))));
        if (!removed) throw fail(404, "BOOKING_NOT_FOUND");
    }

    private Object diskQuota(Req r) {
        long quota = n(r.v.hh.src, "diskQuotaMinutes", 1) * 60L, used = 0, reserved = 0;
        for (Catalog.Event e : recorded(r.v.hh, null)) {
            long recordedSeconds = Math.max(0, Math.min(e.end(), now()) - e.start());
            used += recordedSeconds;
            reserved += e.end() - e.start() - recordedSeconds;
        }
        // Percentages are whole-number shares of the quota. With 60 minutes (3600 s), 900 s
        // recorded and 1800 s still to come, the answer is 25 used, 50 reserved and 25 available.
        int usedPct = (int) (used * 100 / quota), reservedPct = (int) (reserved * 100 / quota);
        return o("percentageUsed", usedPct, "percentageReserved", reservedPct, "percentageAvailable", Math.max(0, (quota - used - reserved) * 100 / quota));
    }

    // ---------- channels, guide, playback ----------

    /** Adults see every channel; tweens and kids the channels of their audience. */
    private List<JsonObject> visibleChannels(State.View v) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject ch : cat.channels.values()) {
            if (v.audience().equals("big") || Catalog.audience(ch, v.audience())) out.add(ch);
        }
        return out;
    }

    private Object sharedChannels(Req r) {
        JsonObject c = r.p("categoryId") == null ? null : categoryOf(r.p("categoryId"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject ch : visibleChannels(r.v)) {
            if (c != null && !Catalog.audience(ch, s(c.getAsJsonObject("query"), "audience"))) continue;
            JsonObject j = cat.channel(ch, r.v);
            if (c != null) {
                JsonArray schedule = new JsonArray();
                for (Catalog.Event e : cat.events(ch, now(), now() + 1)) schedule.add(cat.event(e, r.v, "ltv"));
                j.add("schedule", schedule);
            }
            if (list.size() < r.i("limit", 1000)) list.add(j);
        }
        return o("channels", list, "total", list.size(), "count", list.size());
    }

    private Object channels(Req r) {
        List<JsonObject> list = new ArrayList<>();
        if ("Radio".equalsIgnoreCase(r.p("genreId"))) {
            for (JsonObject ra : cat.radio.values()) list.add(cat.radioChannel(ra, r.v));
        } else if (r.p("channelId") != null) {
            JsonObject ch = cat.channel(channelOf(r.p("channelId")), r.v);
            return o("total", 1, "count", 1, "channels", List.of(ch), "channel", ch);
        } else {
            for (JsonObject ch : visibleChannels(r.v)) list.add(cat.channel(ch, r.v));
        }
        return o("channels", list, "total", list.size(), "count", list.size());
    }

    /**
     * The guide: channels (one by channelId, a genre by genreId, else all, up to limit) each with the
     * showings of [startDateTime, +duration hours) plus extraEvents after them; with pastEventsLimit
     * and no start, the last showings that ended; catchupFilter=onlyCatchup keeps ended showings of
     * catch-up channels inside the window, as catch-up instances; eventsLimit caps the showings a channel.
     */
    private Object grid(Req r) {
        long now = now(), oldest = now - n(cat.server, "catchupDays", 7) * 86400L;
        Long start = Catalog.parseTime(r.p("startDateTime"));
        int hours = r.i("duration", 1), extra = r.i("extraEvents", 0), past = r.i("pastEventsLimit", 0), perChannel = r.i("eventsLimit", Integer.MAX_VALUE);
        boolean onlyCatchup = "onlyCatchup".equals(r.p("catchupFilter"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject ch : visibleChannels(r.v)) {
            if (r.p("channelId") != null && !r.p("channelId").equals(s(ch, "id"))) continue;
            if (r.p("genreId") != null && !strs(ch, "genres").contains(r.p("genreId"))) continue;
            if (list.size() >= r.i("limit", 300)) break;
            List<Catalog.Event> events;
            if (start == null && past > 0) {
                events = cat.events(ch, now - 86400L, now);
                events.removeIf(e -> e.end() > now);
                events = events.subList(Math.max(0, events.size() - past), events.size());
            } else {
                long from = start != null ? start : now, to = from + hours * 3600L;
                events = cat.events(ch, from, to);
                if (extra > 0) events.addAll(cat.events(ch, to, to + 86400L).stream().filter(e -> e.start() >= to).limit(extra).toList());
            }
            if (onlyCatchup) events.removeIf(e -> e.end() > now || e.end() <= oldest || !cat.catchupAllowed(ch));
            JsonArray schedule = new JsonArray();
            for (Catalog.Event e : events.subList(0, Math.min(events.size(), perChannel))) schedule.add(cat.event(e, r.v, onlyCatchup ? "catchup" : "ltv"));
            JsonObject j = cat.channel(ch, r.v);
            j.add("schedule", schedule);
            list.add(j);
        }
        return o("channels", list, "total", list.size(), "count", list.size());
    }

    /** A play session for a channel (live), a VOD item, or a showing (catch-up, recording or start-over). */
    private Object playSession(Req r) {
        State.PlaySession ps = new State.PlaySession();
        ps.id = st.nextId("ps-");
        ps.household = r.v.hh.id;
        ps.profile = r.v.p.id;
        long now = now(), startTime, endTime;
        String url, kind;
        JsonObject restart = null;
        if (r.p("channelId") != null) {
            JsonObject ch = cat.channels.get(r.p("channelId")), ra = cat.radio.get(r.p("channelId"));
            if (ch == null && ra == null) throw fail(404, "CHANNEL_NOT_FOUND");
            if (ch != null && !r.v.entitled(ch.getAsJsonArray("offerKeys"), null)) throw fail(403, "1920-AUTHZ_NOT_AUTHORIZED");
            ps.channelId = r.p("channelId");
            kind = "LIVE";
            url = r.base + "/streams/live/" + ps.channelId + (ra != null ? ".m3u8" : ".mpd");
            if (ch != null) {
                Catalog.Event e = cat.eventAt(ch, now);
                startTime = e.start();
                endTime = e.end();
                restart = o("href", "/devices/me/playsessions?instanceId=" + e.id());
            } else {
                startTime = now;
                endTime = now + 3600;
            }
            if (!"pip".equals(r.p("sessionType"))) {
                r.v.p.recentChannels.remove(ps.channelId);
                r.v.p.recentChannels.addFirst(ps.channelId);
                while (r.v.p.recentChannels.size() > 10) r.v.p.recentChannels.removeLast();
            }
        } else {
            String id = r.p("instanceId");
            Catalog.Item it = cat.item(id);
            Catalog.Event e = cat.event(id);
            if (it != null) {
                if (!List.of("standalone", "episode", "trailer").contains(it.type())) throw fail(400, "CONTENT_NOT_PLAYABLE");
                if (!it.type().equals("trailer") && !r.v.entitled(it.src().getAsJsonArray("offerKeys"), id)) throw fail(403, "1920-AUTHZ_NOT_AUTHORIZED");
                startTime = now;
                endTime = now + it.seconds();
                kind = "VOD";
                url = r.base + "/streams/vod/" + id + ".mpd";
                ps.key = id;
            } else if (e != null) {
                if (!r.v.entitled(e.ch().getAsJsonArray("offerKeys"), null)) throw fail(403, "1920-AUTHZ_NOT_AUTHORIZED");
                boolean booked = r.v.booking(id) != null;
                long oldest = now - n(cat.server, "catchupDays", 7) * 86400L;
                if (e.start() > now) throw fail(400, "CONTENT_NOT_STARTED");
                if (e.end() <= now && !booked && (!cat.catchupAllowed(e.ch()) || e.end() <= oldest)) throw fail(404, "CATCHUP_NOT_AVAILABLE");
                startTime = e.start();
                endTime = e.end();
                // An ended showing plays as VOD under its own id and its position is kept in
                // viewing history. A running showing starts over on the channel's live stream from
                // its start, with no position kept.
                kind = e.end() <= now ? "VOD" : "STARTOVER";
                url = r.base + (e.end() <= now ? "/streams/vod/" + id + ".mpd" : "/streams/live/" + s(e.ch(), "id") + ".mpd?from=" + e.start());
                ps.key = e.end() <= now ? id : null;
                ps.channelId = s(e.ch(), "id");
            } else {
                throw fail(404, "CONTENT_NOT_FOUND");
            }
        }
        ps.blob = "contentType=" + kind + "&contentId=" + (ps.key != null ? ps.key : ps.channelId) + "&token=" + ps.id;
        // Sessions stay in memory until deleted; keepAlive only records the position and returns
        // the same blob.
        st.sessions.put(ps.id, ps);
        String self = "/devices/me/playsessions/" + ps.id;
        // Only a channel's session names its channel: the app matches a showing's session by the showing's id.
        return o("id", ps.id, "keepAliveRate", n(cat.server, "keepAliveRate", 300), "drmType", "none", "drmProperties", o("blob", ps.blob),
                "channelId", r.p("channelId"), "playbackStartTime", iso(startTime), "playbackEndTime", iso(endTime),
                "_links", o("playUrl", o("href", url), "keepAlive", o("href", ctap.substring(1) + self.substring(1) + "/keepAlive"),
                        "playSession", o("href", self), "href", o("href", self), "restartSession", restart));
    }

    private Object keepAlive(Req r) {
        State.PlaySession ps = st.sessions.get(r.g(1));
        if (ps == null) throw fail(404, "SESSION_NOT_FOUND");
        JsonObject body = r.json();
        if (body.has("playPosition")) watched(ps, body.get("playPosition").getAsLong());
        return o("streamingSession", o("sessionBlob", ps.blob));
    }

    /** A small DASH or HLS manifest: static with the item's duration for VOD, dynamic for live. */
    private Object manifest(Req r) {
        boolean live = r.g(1).equals("live"), hls = r.g(3).equals("m3u8");
        String id = r.g(2);
        long now = now(), duration, availability = now;
        if (live) {
            JsonObject ch = cat.channels.get(id);
            if (ch == null && !cat.radio.containsKey(id)) throw fail(404, "NOT_FOUND");
            duration = 0;
            if (ch != null) availability = r.p("from") != null ? Long.parseLong(r.p("from")) : cat.eventAt(ch, now).start();
        } else {
            Catalog.Item it = cat.item(id);
            Catalog.Event e = cat.event(id);
            if (it == null && e == null) throw fail(404, "NOT_FOUND");
            duration = it != null ? it.seconds() : e.end() - e.start();
        }
        boolean audioOnly = cat.radio.containsKey(id);
        if (hls) {
            StringBuilder m = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n");
            // Live lists six 10-second segments ending near now: 125 s after availability, first
            // is 12 and the list holds segments 6 to 11. VOD lists one segment per started 10
            // seconds, so 95 s gives 10.
            long first = live ? (now - availability) / 10 : 0, count = live ? 6 : (duration + 9) / 10;
            m.append("#EXT-X-MEDIA-SEQUENCE:").append(Math.max(0, first - 6)).append('\n');
            if (!live) m.append("#EXT-X-PLAYLIST-TYPE:VOD\n");
            for (long k = 0; k < count; k++) m.append("#EXTINF:10.0,\nseg-").append(Math.max(0, first - 6) + k).append(audioOnly ? ".aac\n" : ".ts\n");
            if (!live) m.append("#EXT-X-ENDLIST\n");
            return text("application/vnd.apple.mpegurl", m.toString());
        }
        String head = live
                ? "type=\"dynamic\" availabilityStartTime=\"" + iso(availability) + "\" publishTime=\"" + iso(now) + "\" timeShiftBufferDepth=\"PT2H\" minimumUpdatePeriod=\"PT10S\" suggestedPresentationDelay=\"PT10S\""
                : "type=\"static\" mediaPresentationDuration=\"PT" + duration + "S\"";
        StringBuilder m = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" profiles=\"urn:mpeg:dash:profile:isoff-live:2011\" minBufferTime=\"PT2S\" ")
                .append(head).append(">\n <Period id=\"0\" start=\"PT0S\">\n");
        String segments = "<SegmentTemplate timescale=\"1\" duration=\"4\" startNumber=\"1\" initialization=\"$RepresentationID$/init.mp4\" media=\"$RepresentationID$/$Number$.m4s\"/>";
        if (!audioOnly) {
            m.append("  <AdaptationSet id=\"1\" contentType=\"video\" mimeType=\"video/mp4\">\n   <Representation id=\"v720\" bandwidth=\"2500000\" width=\"1280\" height=\"720\" codecs=\"avc1.64001f\">")
                    .append(segments).append("</Representation>\n  </AdaptationSet>\n");
        }
        int set = 2;
        for (String lang : List.of("heb", "eng")) {
            m.append("  <AdaptationSet id=\"").append(set++).append("\" contentType=\"audio\" mimeType=\"audio/mp4\" lang=\"").append(lang)
                    .append("\">\n   <Representation id=\"a-").append(lang).append("\" bandwidth=\"128000\" codecs=\"mp4a.40.2\" audioSamplingRate=\"48000\">")
                    .append(segments).append("</Representation>\n  </AdaptationSet>\n");
        }
        if (!audioOnly) {
            for (String lang : List.of("heb", "eng")) {
                m.append("  <AdaptationSet id=\"").append(set++).append("\" contentType=\"text\" mimeType=\"application/mp4\" codecs=\"stpp\" lang=\"").append(lang)
                        .append("\">\n   <Representation id=\"t-").append(lang).append("\" bandwidth=\"1000\"><BaseURL>subtitles/").append(lang).append(".mp4</BaseURL></Representation>\n  </AdaptationSet>\n");
            }
        }
        return text("application/dash+xml", m.append(" </Period>\n</MPD>\n").toString());
    }

    private Object radioFeed(Req r) {
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<CHANNELS>\n");
        for (JsonObject ra : cat.radio.values()) {
            int number = n(ra, "number", 0);
            x.append(" <CHANNEL><NUMBER>").append(number).append("</NUMBER><NAME_HE>").append(s(ra, "name")).append("</NAME_HE><LOGO>")
                    .append(r.base).append("/images/radio/").append(number).append(".png</LOGO><AUDIO_ONLY_STREAM>").append(r.base).append("/streams/live/")
                    .append(s(ra, "id")).append(".m3u8</AUDIO_ONLY_STREAM><NOW_PLAYING>").append(r.base).append("/radio/now/").append(number)
                    .append(".xml</NOW_PLAYING><LAST5>").append(r.base).append("/radio/now/").append(number).append(".xml?last=5</LAST5></CHANNEL>\n");
        }
        return text("application/xml; charset=utf-8", x.append("</CHANNELS>\n").toString());
    }

    /** The track playing now on a station (tracks rotate every four minutes); last=N gives the N latest. */
    private Object nowPlaying(Req r) {
        JsonObject station = null;
        for (JsonObject ra : cat.radio.values()) {
            if (String.valueOf(n(ra, "number", 0)).equals(r.g(1))) station = ra;
        }
        if (station == null) throw fail(404, "NOT_FOUND");
        JsonArray tracks = station.getAsJsonArray("tracks");
        // Tracks change every 240 seconds. With five tracks, now()/240 = 1003 picks track 3, and
        // last=2 adds track 2.
        long slot = now() / 240;
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Tracks>\n");
        for (int k = 0; k < r.i("last", 1); k++) {
            JsonArray t = tracks.get((int) Math.floorMod(slot - k, (long) tracks.size())).getAsJsonArray();
            x.append(" <Track><Artist>").append(t.get(0).getAsString()).append("</Artist><Title>").append(t.get(1).getAsString()).append("</Title></Track>\n");
        }
        return text("application/xml; charset=utf-8", x.append("</Tracks>\n").toString());
    }
}

// Stand-in for the app's server, which cannot be had: a small HTTP server for local runs and tests.
// It keeps its state in memory, seeded from stubs/server/seed.json, and answers the paths the app posts to.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;

public class Backend {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final HttpServer server;
    private final Map<String, Function<Map<String, String>, JsonObject>> routes = new HashMap<>();
    private final Map<String, String> otps = new HashMap<>();
    private final Random random = new Random();
    JsonObject db;
    Jobs jobs;
    Exams exams;

    /** Starts the server on 127.0.0.1 at the given port (0 picks a free one). */
    public static Backend start(int port) throws IOException {
        Backend backend = new Backend(port);
        backend.server.start();
        return backend;
    }

    public static void main(String[] args) throws IOException {
        Backend backend = start(Integer.getInteger("inicio.server.port", 9503));
        System.out.println("Backend listening on 127.0.0.1:" + backend.port());
    }

    private Backend(int port) throws IOException {
        reset();
        new Accounts(this);
        new Jobs(this);
        new Profile(this);
        new Content(this);
        new Exams(this);
        new Payments(this);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Puts the state back to the seed. */
    public synchronized void reset() throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(System.getProperty("inicio.server.seed", "stubs/server/seed.json")))) {
            db = new Gson().fromJson(reader, JsonObject.class);
        }
        otps.clear();
    }

    /** The OTP last issued for a mobile number and not used yet, or null. */
    public synchronized String lastOtp(String mobile) {
        return otps.get(digits(mobile));
    }

    /** The stored account of a mobile number (live, so a test may change it), or null. */
    public synchronized JsonObject account(String mobile) {
        return userByMobile(mobile);
    }

    void on(String path, Function<Map<String, String>, JsonObject> route) {
        routes.put(path, route);
    }

    private void handle(HttpExchange exchange) throws IOException {
        // the raw text, so that a leading "//" is not read as a host name
        String path = exchange.getRequestURI().toString().split("\\?")[0].replaceAll("/+", "/");
        Function<Map<String, String>, JsonObject> route = routes.get(path);
        Map<String, String> params = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        int code = 200;
        JsonObject answer;
        if (route == null) {
            code = 404;
            answer = fail("Unknown path " + path);
        } else {
            try {
                synchronized (this) {
                    answer = route.apply(params);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
                code = 500;
                answer = fail(String.valueOf(e));
            }
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    // ---- state helpers shared by the areas ----

    String newOtp(String mobile) {
        String otp = String.format("%06d", random.nextInt(1000000));
        otps.put(digits(mobile), otp);
        return otp;
    }

    boolean useOtp(String mobile, String otp) {
        return otp.equals(otps.get(digits(mobile))) && otps.remove(digits(mobile)) != null;
    }

    int nextId() {
        int id = db.has("next_id") ? db.get("next_id").getAsInt() : 1000;
        db.addProperty("next_id", id + 1);
        return id;
    }

    /** A table of the state, for tests to read. */
    public JsonArray table(String name) {
        return arr(db, name);
    }

    JsonObject row(String table, String id) {
        return find(table(table), "id", id);
    }

    /** The [id, name] pair the app reads for company_id, country, department_id and state_id. */
    JsonArray pair(String table, String id) {
        JsonArray pair = new JsonArray();
        pair.add(num(id));
        pair.add(s(row(table, id), "name"));
        return pair;
    }

    /** {id, name} of each id in ids that the table holds. */
    JsonArray idNames(String table, JsonArray ids) {
        JsonArray out = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject row = row(table, id.getAsString());
            if (row != null) out.add(idName(row));
        }
        return out;
    }

    static JsonObject idName(JsonObject row) {
        JsonObject o = new JsonObject();
        o.addProperty("id", row.get("id").getAsInt());
        o.addProperty("name", s(row, "name"));
        return o;
    }

    JsonObject user(Map<String, String> p) {
        return find(table("users"), "id", p.get("inicio_id"));
    }

    JsonObject userByMobile(String mobile) {
        for (JsonElement e : table("users")) {
            String stored = digits(s(e.getAsJsonObject(), "mobile"));
            if (!stored.isEmpty() && stored.equals(digits(mobile))) return e.getAsJsonObject();
        }
        return null;
    }

    static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement e : array) {
            if (e.isJsonObject() && s(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    static boolean removeById(JsonArray array, String id) {
        for (int i = 0; i < array.size(); i++) {
            JsonElement e = array.get(i);
            if ((e.isJsonObject() ? s(e.getAsJsonObject(), "id") : e.getAsString()).equals(id)) {
                array.remove(i);
                return true;
            }
        }
        return false;
    }

    static boolean contains(JsonArray array, String value) {
        for (JsonElement e : array) if (e.getAsString().equals(value)) return true;
        return false;
    }

    static JsonArray arr(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonArray()) o.add(key, new JsonArray());
        return o.getAsJsonArray(key);
    }

    static JsonObject obj(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonObject()) o.add(key, new JsonObject());
        return o.getAsJsonObject(key);
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static String p(Map<String, String> params, String key) {
        return params.getOrDefault(key, "");
    }

    static int num(String value) {
        try {
            return (int) Double.parseDouble(value.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    static String digits(String value) {
        return value == null ? "" : value.replaceAll("\\D", "");
    }

    static String day(int offset) {
        return LocalDate.now().plusDays(offset).toString();
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("status", true);
        return o;
    }

    static JsonObject ok(JsonElement data) {
        JsonObject o = ok();
        o.add("data", data);
        return o;
    }

    static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", false);
        o.addProperty("message", message);
        return o;
    }
}

// Backend stand-in: the app's server, run on a loopback port (see README "Backend stand-in").
// One port serves every host the app names, each under its prefix (config/imp/ApiHosts):
// /fs/ and /jz/ the 分散式 and 集中式 main hosts, /iot/ the meter/lock platform, /device/ the
// gateway host, /h5/ the web pages; /files/ and /captcha/ are what the stand-in itself hands out.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StubServer {

    /** What a handler gets: the request as the app sent it, parsed. */
    public static final class Call {
        public String method;
        /** fs, jz, iot, device, h5 */
        public String mode;
        /** the path after the prefix, e.g. api/v1/auth */
        public String path;
        /** the path segments that matched {} in the pattern */
        public final List<String> ids = new ArrayList<>();
        /** query, form, JSON (the device wrapper's dt unwrapped) and multipart text fields in one map */
        public final Map<String, String> params = new LinkedHashMap<>();
        public JsonElement json;
        public final Map<String, byte[]> files = new HashMap<>();
        /** the request headers (first value of each) */
        public final Map<String, String> headers = new HashMap<>();
        /** the logged-in account, or null */
        public JsonObject user;
        /** http://host:port of this server, as the app reached it */
        public String base;

        public String param(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }

        public String header(String name) {
            String v = headers.get(name.toLowerCase());
            return v == null ? "" : v;
        }

        public int id(int i) {
            return Integer.parseInt(ids.get(i));
        }

        /** The style of envelope the path's family expects. */
        public String family() {
            if (mode.equals("device")) return "code";
            if (mode.equals("iot")) return path.startsWith("api/") ? "vo" : path.startsWith("sakura/") ? "plain" : "code";
            if (path.startsWith("api/v1/")) return "v1";
            if (path.startsWith("api/v2/")) return "v2";
            return "m4";
        }
    }

    /** A finished answer: status, body and type. */
    public static final class Reply {
        final int status;
        final byte[] body;
        final String type;

        public Reply(int status, byte[] body, String type) {
            this.status = status;
            this.body = body;
            this.type = type;
        }

        public static Reply json(int status, Object body) {
            return new Reply(status, GSON.toJson(body instanceof JsonElement ? (JsonElement) body : GSON.toJsonTree(body))
                    .getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        }
    }

    /** Thrown by a handler to refuse a call; rendered in the envelope of the path's family. */
    public static final class Fail extends RuntimeException {
        final int status;

        public Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    public interface Handler {
        /** Returns a Reply, or any object that is sent as JSON with status 200. */
        Object handle(Call c) throws Exception;
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final List<Object[]> ROUTES = new ArrayList<>();
    private static final Map<String, LinkedHashMap<Integer, JsonObject>> TABLES = new HashMap<>();
    private static final Map<String, Integer> NEXT_ID = new HashMap<>();
    private static JsonObject seed;
    private static HttpServer server;

    private StubServer() {
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8765));
    }

    /** Starts a fresh server (empty store) on 127.0.0.1:port (0 = a free port) and returns its base URL. */
    public static synchronized String start(int port) throws IOException {
        stop();
        reset();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", StubServer::serve);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * Empties the store and the account state, keeping the port: the app's hosts are read once per class load, so
     * tests start one server per run (app.server set before the app's classes load) and reset it between tests.
     */
    public static synchronized void reset() throws IOException {
        TABLES.clear();
        NEXT_ID.clear();
        ROUTES.clear();
        seed = loadSeed();
        Accounts.register();
        Frame.register();
        Schedule.register();
        Finance.register();
        Property.register();
        Bookings.register();
        Contracts.register();
        Bills.register();
        WorkOrders.register();
        Assets.register();
        Devices.register();
        Leads.register();
        Approvals.register();
        Locks.register();
        Meters.register();
        Water.register();
        Legacy.register();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** A handler that needs the token. pattern: group/path with {} for one segment, group = main (fs and jz), iot, device. */
    public static void on(String method, String pattern, Handler h) {
        route(method, pattern, h, true);
    }

    /** A handler reached without a token (login, registration, the page URLs...). */
    public static void open(String method, String pattern, Handler h) {
        route(method, pattern, h, false);
    }

    private static synchronized void route(String method, String pattern, Handler h, boolean auth) {
        ROUTES.add(new Object[]{method, pattern.split("/"), h, auth});
    }

    public static JsonElement seed(String key) {
        return seed.get(key);
    }

    static void log(String line) {
        System.out.println("[stubserver] " + line);
    }

    /** seed.json from -Dstubserver.seed, else stubs/stubserver/ above the working folder or above these classes. */
    private static JsonObject loadSeed() throws IOException {
        String name = "stubs/stubserver/seed.json";
        List<File> tried = new ArrayList<>();
        if (System.getProperty("stubserver.seed") != null) tried.add(new File(System.getProperty("stubserver.seed")));
        // Under Robolectric the sandbox loads these classes with no code location.
        java.net.URL here = StubServer.class.getProtectionDomain().getCodeSource() == null ? null : StubServer.class.getProtectionDomain().getCodeSource().getLocation();
        File[] starts = {new File(System.getProperty("user.dir")), new File(here == null ? "." : here.getPath())};
        for (File start : starts) {
            for (File dir = start.getAbsoluteFile(); dir != null; dir = dir.getParentFile()) tried.add(new File(dir, name));
        }
        for (File f : tried) {
            if (f.isFile()) {
                return JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        }
        throw new IOException(name + " not found: run from the project or set -Dstubserver.seed=<file>");
    }

    // ------------------------------------------------------------------ the store

    /** The table of one mode (fs, jz, iot, device; "" for what both modes share, e.g. accounts). */
    private static LinkedHashMap<Integer, JsonObject> table(String mode, String name) {
        return TABLES.computeIfAbsent(mode + "|" + name, k -> new LinkedHashMap<>());
    }

    public static synchronized JsonObject insert(String mode, String name, JsonObject rec) {
        int id = NEXT_ID.merge(mode + "|" + name, 1, Integer::sum);
        rec.addProperty("id", id);
        String now = now();
        rec.addProperty("created_at", now);
        rec.addProperty("updated_at", now);
        table(mode, name).put(id, rec);
        return rec;
    }

    public static synchronized JsonObject get(String mode, String name, int id) {
        return table(mode, name).get(id);
    }

    public static synchronized List<JsonObject> all(String mode, String name) {
        return new ArrayList<>(table(mode, name).values());
    }

    public static synchronized JsonObject update(String mode, String name, int id, Map<String, String> fields) {
        JsonObject rec = table(mode, name).get(id);
        if (rec == null) return null;
        fields.forEach((k, v) -> {
            if (!k.equals("id")) rec.addProperty(k, v);
        });
        rec.addProperty("updated_at", now());
        return rec;
    }

    public static synchronized JsonObject delete(String mode, String name, int id) {
        return table(mode, name).remove(id);
    }

    public static JsonObject record(Map<String, String> fields) {
        JsonObject o = new JsonObject();
        fields.forEach(o::addProperty);
        return o;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // ------------------------------------------------------------------ envelopes

    /** One record in the envelope of the family: v1/v2 {data:{type,id,attributes}}, m4 {status,msg,data}, code {code,msg,data}, vo the device wrapper, plain as is. */
    public static JsonElement one(String family, String type, JsonElement rec) {
        switch (family) {
            case "v1":
            case "v2":
                return wrap("data", resource(type, rec));
            case "m4":
                return status(rec);
            default:
                return device(family, rec);
        }
    }

    /** A page of records: v1 data.attributes.results, v2 data[] (+ meta.pagination, links.next for both), m4 {status,msg,data[],meta}, devices their wrappers. */
    public static JsonElement page(Call c, String type, List<JsonObject> recs) {
        int size = c.param("page_size").isEmpty() ? 20 : Integer.parseInt(c.param("page_size"));
        int page = c.param("page").isEmpty() ? 1 : Integer.parseInt(c.param("page"));
        int count = recs.size();
        int pages = Math.max(1, (count + size - 1) / size);
        JsonArray items = new JsonArray();
        for (JsonObject r : recs.subList(Math.min(count, (page - 1) * size), Math.min(count, page * size))) {
            items.add(c.family().matches("v1|m4|code|vo|plain") ? r : resource(type, r));
        }
        JsonObject pagination = new JsonObject();
        pagination.addProperty("page", page);
        pagination.addProperty("pages", pages);
        pagination.addProperty("count", count);
        JsonObject meta = wrap("pagination", pagination);
        JsonObject links = new JsonObject();
        if (page < pages) links.addProperty("next", c.base + "/" + c.mode + "/" + c.path + "?page=" + (page + 1) + "&page_size=" + size);
        switch (c.family()) {
            case "v1": {
                JsonObject body = wrap("data", resource(type, wrap("results", items)));
                body.add("meta", meta);
                body.add("links", links);
                return body;
            }
            case "v2": {
                JsonObject body = wrap("data", items);
                body.add("meta", meta);
                body.add("links", links);
                return body;
            }
            case "m4": {
                JsonObject body = status(items);
                body.add("meta", meta);
                return body;
            }
            default:
                return device(c.family(), items);
        }
    }

    public static JsonObject resource(String type, JsonElement attributes) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        JsonElement id = attributes.isJsonObject() ? attributes.getAsJsonObject().get("id") : null;
        o.addProperty("id", id == null ? "" : id.getAsString());
        o.add("attributes", attributes);
        return o;
    }

    public static JsonObject status(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", true);
        o.addProperty("msg", "");
        o.add("data", data);
        return o;
    }

    private static JsonElement device(String family, JsonElement data) {
        if (family.equals("plain")) return data;
        if (family.equals("vo")) {
            JsonObject head = new JsonObject();
            head.addProperty("rtc", "0");
            head.addProperty("eds", "成功");
            JsonObject o = wrap("headerResponseDataVO", head);
            o.add("dataResponseBodyVO", wrap("dt", data));
            return o;
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", "0");
        o.addProperty("msg", "成功");
        o.add("data", data);
        return o;
    }

    /** The refusal: main hosts {errors:{detail},detail,msg,status:false}, devices code -1 / rtc -1. */
    static JsonObject error(String family, String msg) {
        JsonObject o = new JsonObject();
        switch (family) {
            case "vo": {
                JsonObject head = new JsonObject();
                head.addProperty("rtc", "-1");
                head.addProperty("eds", msg);
                o.add("headerResponseDataVO", head);
                return o;
            }
            case "code":
            case "plain":
                o.addProperty("code", "-1");
                o.addProperty("msg", msg);
                return o;
            default:
                o.add("errors", wrap("detail", GSON.toJsonTree(msg)));
                o.addProperty("detail", msg);
                o.addProperty("status", false);
                o.addProperty("msg", msg);
                return o;
        }
    }

    public static JsonObject wrap(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    // ------------------------------------------------------------------ the generic store for what no handler takes

    /**
     * REST on the main hosts: path minus a numeric id is the collection; GET lists (filters: a field's value, field__gte,
     * field__lte, search over all fields; page/page_size) or reads one, POST creates, PUT/PATCH update, DELETE removes;
     * segments after the id (…/12/notify) update that record. Device hosts: what is sent is stored in the family
     * (the first two path segments) and a GET lists the family's records that match the query.
     */
    private static Object generic(Call c) {
        String[] seg = c.path.split("/");
        boolean device = c.mode.equals("iot") || c.mode.equals("device");
        int idAt = -1;
        for (int i = seg.length - 1; i >= 2 && !device; i--) {
            if (seg[i].matches("\\d+")) {
                idAt = i;
                break;
            }
        }
        String coll = device ? String.join("/", Arrays.copyOf(seg, Math.min(2, seg.length)))
                : String.join("/", Arrays.copyOf(seg, idAt < 0 ? seg.length : idAt));
        String type = coll.substring(coll.lastIndexOf('/') + 1);
        String account = c.user == null ? "" : c.user.get("id").getAsString();
        if (idAt >= 0) {
            int id = Integer.parseInt(seg[idAt]);
            JsonObject rec = get(c.mode, coll, id);
            if (rec == null || !account.equals(str(rec, "_account"))) throw new Fail(404, "未找到");
            if (c.method.equals("DELETE")) {
                delete(c.mode, coll, id);
            } else if (!c.method.equals("GET")) {
                rec = update(c.mode, coll, id, c.params);
            }
            return one(c.family(), type, rec);
        }
        if (c.method.equals("GET")) {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject r : all(c.mode, coll)) {
                if (account.equals(str(r, "_account")) && matches(r, c.params, device)) found.add(r);
            }
            return page(c, type, found);
        }
        JsonObject rec = record(c.params);
        if (device && c.json != null && c.json.isJsonArray()) rec.add("dt", c.json);
        if (device) rec.addProperty("action", c.path);
        rec.addProperty("_account", account);
        return one(c.family(), type, insert(c.mode, coll, rec));
    }

    private static boolean matches(JsonObject r, Map<String, String> q, boolean device) {
        for (Map.Entry<String, String> e : q.entrySet()) {
            String k = e.getKey(), v = e.getValue();
            if (v.isEmpty() || k.equals("page") || k.equals("page_size")) continue;
            if (k.equals("search")) {
                if (!r.toString().contains(v)) return false;
            } else if (k.endsWith("__gte") && r.has(k.substring(0, k.length() - 5))) {
                if (str(r, k.substring(0, k.length() - 5)).compareTo(v) < 0) return false;
            } else if (k.endsWith("__lte") && r.has(k.substring(0, k.length() - 5))) {
                if (str(r, k.substring(0, k.length() - 5)).compareTo(v) > 0) return false;
            } else if (r.has(k) && !str(r, k).equals(v)) {
                return false;
            }
        }
        return true;
    }

    public static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    // ------------------------------------------------------------------ HTTP

    private static void serve(HttpExchange ex) throws IOException {
        Call c = new Call();
        Reply reply;
        try {
            reply = dispatch(ex, c);
        } catch (Fail f) {
            reply = Reply.json(f.status, error(c.path == null ? "v1" : c.family(), f.getMessage()));
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.json(500, error(c.path == null ? "v1" : c.family(), "服务器错误: " + e));
        }
        log(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + reply.status);
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static Reply dispatch(HttpExchange ex, Call c) throws Exception {
        c.method = ex.getRequestMethod();
        c.base = "http://" + ex.getRequestHeaders().getFirst("Host");
        String raw = ex.getRequestURI().getRawPath().replaceFirst("^/+", "");
        int slash = raw.indexOf('/');
        c.mode = slash < 0 ? raw : raw.substring(0, slash);
        c.path = slash < 0 ? "" : raw.substring(slash + 1);
        String group = c.mode.equals("fs") || c.mode.equals("jz") ? "main" : c.mode;
        readParams(ex, c);
        ex.getRequestHeaders().forEach((k, v) -> c.headers.put(k.toLowerCase(), v.get(0)));
        synchronized (StubServer.class) {
            c.user = Accounts.byToken(ex.getRequestHeaders().getFirst("Authorization"));
        }
        String[] seg = (group + "/" + c.path).split("/");
        Object[] best = null;
        int bestScore = -1;
        List<String> bestIds = null;
        synchronized (StubServer.class) {
            for (Object[] r : ROUTES) {
                String[] p = (String[]) r[1];
                if (!r[0].equals(c.method) && !r[0].equals("*") || p.length != seg.length) continue;
                List<String> ids = new ArrayList<>();
                int score = 0;
                for (int i = 0; i < p.length && score >= 0; i++) {
                    if (p[i].equals("{}")) ids.add(decode(seg[i].replace("+", "%2B")));
                    else if (p[i].equals(seg[i])) score++;
                    else score = -1;
                }
                if (score >= bestScore && score >= 0) {
                    best = r;
                    bestScore = score;
                    bestIds = ids;
                }
            }
        }
        if (best == null && !group.matches("main|iot|device")) throw new Fail(404, "没有这个地址: " + raw);
        boolean auth = best == null || (Boolean) best[3];
        if (auth && c.user == null && !Accounts.wrappedUser(c)) throw new Fail(401, "认证令牌无效，请重新登录");
        Object out;
        if (best != null) {
            c.ids.addAll(bestIds);
            out = ((Handler) best[2]).handle(c);
        } else {
            synchronized (StubServer.class) {
                out = generic(c);
            }
        }
        return out instanceof Reply ? (Reply) out : Reply.json(200, out);
    }

    private static void readParams(HttpExchange ex, Call c) throws IOException {
        form(ex.getRequestURI().getRawQuery(), c.params);
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), c);
        } else if (body.length > 0 && (type.contains("json") || body[0] == '{' || body[0] == '[')) {
            JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (json.isJsonObject() && json.getAsJsonObject().has("dataRequestBodyVO")) {
                json = json.getAsJsonObject().getAsJsonObject("dataRequestBodyVO").get("dt");
            }
            c.json = json;
            if (json != null && json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                    if (!e.getValue().isJsonNull()) c.params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            }
        } else if (body.length > 0) {
            form(new String(body, StandardCharsets.UTF_8), c.params);
        }
        // What every request carries says nothing about the call.
        c.params.remove("terminal");
        c.params.remove("mobile_version");
        if ("1".equals(c.params.get("1"))) c.params.remove("1");
    }

    private static void form(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static void multipart(byte[] body, String boundary, Call c) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delim, 0);
        while (at >= 0) {
            int start = at + delim.length + 2;
            int next = indexOf(body, delim, start);
            if (next < 0 || start >= body.length) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = head.replaceAll("(?s).*\\bname=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=")) c.files.put(name, content);
            else c.params.put(name, new String(content, StandardCharsets.UTF_8));
            at = next;
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    static List<String> list(JsonElement array) {
        List<String> out = new ArrayList<>();
        if (array != null) array.getAsJsonArray().forEach(e -> out.add(e.getAsString()));
        return Collections.unmodifiableList(out);
    }
}

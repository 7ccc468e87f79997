// Backend stand-in: the customer leads (跟单 / 派单中心) side of the app's server. Leads are kept once for both
// hosts (the app sends server 1 for 集中式, 0 for 分散式), each with its log; the tabs, their counts and the
// follow-up staff (the accounts of the company) are computed from what the store holds.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.Reply;
import static stubserver.StubServer.str;

final class Leads {

    static final String CUSTOMERS = "api/v1/customers";
    /** status code → what the app shows (its PaidActivity.p5) and the colour of it */
    private static final Map<Integer, String[]> STATUS = new LinkedHashMap<>();
    /** the radio choices of the three tabs: 待分配 by urgency, 进行中 and 已完成 by status */
    private static final String[] URGENCY = {"暂缓", "正常", "紧急"};
    private static final List<Integer> GOING = Arrays.asList(2, 3, 4, 5, 8, 9, 10, 11);
    private static final List<Integer> DONE = Arrays.asList(6, 7);
    /** the statuses a follow-up may mark (PdNewStatusActivity) */
    private static final List<Integer> MARKS = Arrays.asList(3, 4, 5, 6, 8);
    private static final String[] FIELDS = {"name", "sex", "phone", "source", "urgency", "book_time", "comments", "wanted_day",
            "address", "min_rent", "max_rent", "length", "headcount", "house_type", "customer_type"};

    static {
        String[][] s = {{"待分配", "999999"}, {"待处理", "FF9900"}, {"已去电", "3399FF"}, {"已带看", "33AA66"}, {"推迟", "FF6666"},
                {"无效", "999999"}, {"已签约", "22AA55"}, {"放弃", "999999"}, {"审批中", "FF9900"}, {"已驳回", "FF3333"}, {"签约中", "3399FF"}};
        for (int i = 0; i < s.length; i++) STATUS.put(i + 1, s[i]);
    }

    private Leads() {
    }

    static void register() {
        StubServer.on("GET", "main/" + CUSTOMERS, Leads::list);
        StubServer.on("POST", "main/" + CUSTOMERS, c -> {
            synchronized (StubServer.class) {
                JsonObject r = new JsonObject();
                for (String f : FIELDS) put(r, f, c.param(f));
                check(r);
                if (!r.has("urgency")) r.addProperty("urgency", 1);
                r.addProperty("server", server(c));
                r.addProperty("_account", str(c.user, "id"));
                r.add("logs", new JsonArray());
                status(r, 1);
                r.addProperty("operator_id", "");
                r.addProperty("operator_name", "");
                r.addProperty("room_id", "");
                r.addProperty("room_source", 0);
                StubServer.insert("", CUSTOMERS, r);
                log(r, "录入客户" + r.get("name").getAsString() + "(" + name(c.user) + ")");
                if (!c.param("operator").isEmpty()) assign(r, c.param("operator"));
                return StubServer.one("v1", "customers", r);
            }
        });
        StubServer.on("GET", "main/" + CUSTOMERS + "/{}", c -> StubServer.one("v1", "customers", lead(c)));
        StubServer.on("PATCH", "main/" + CUSTOMERS + "/{}", c -> {
            synchronized (StubServer.class) {
                JsonObject r = lead(c);
                if (!c.param("new_operator").isEmpty()) {
                    assign(r, c.param("new_operator"));
                } else if (!c.param("new_status").isEmpty()) {
                    int to = Integer.parseInt(c.param("new_status"));
                    if (r.get("status").getAsInt() == 1) return fail(400, "请先分配客户");
                    if (!MARKS.contains(to)) return fail(400, "无效的客户状态");
                    status(r, to);
                    log(r, "标记为" + STATUS.get(to)[0] + (c.param("comments").isEmpty() ? "" : ": " + c.param("comments")));
                } else {
                    JsonObject edited = r.deepCopy();
                    for (String f : FIELDS) if (c.params.containsKey(f)) put(edited, f, c.param(f));
                    check(edited);
                    for (String f : FIELDS) if (c.params.containsKey(f)) put(r, f, c.param(f));
                    log(r, c.params.containsKey("name") ? "修改了基本信息" : "修改了租住需求");
                }
                return StubServer.one("v1", "customers", r);
            }
        });
        StubServer.on("DELETE", "main/" + CUSTOMERS + "/{}", c -> {
            synchronized (StubServer.class) {
                return StubServer.one("v1", "customers", StubServer.delete("", CUSTOMERS, lead(c).get("id").getAsInt()));
            }
        });
        // The staff a lead can go to: the account and the accounts of its company.
        StubServer.on("GET", "main/api/v1/operators", c -> {
            JsonArray staff = new JsonArray();
            for (JsonObject a : staff(c.user)) {
                JsonObject w = new JsonObject();
                w.addProperty("id", a.get("id").getAsInt());
                w.addProperty("type", a.has("role") ? a.get("role").getAsInt() : 1);
                w.addProperty("name", name(a));
                w.addProperty("role", str(a, "role_name"));
                staff.add(w);
            }
            return StubServer.wrap("data", StubServer.resource("operators", staff));
        });
    }

    /** title 1 待分配 (filter urgency), 2 进行中, 3 已完成 (filter status); search over name and phone; counts per choice. */
    private static Object list(StubServer.Call c) {
        synchronized (StubServer.class) {
            int title = c.param("title").matches("[123]") ? Integer.parseInt(c.param("title")) : 0;
            List<JsonObject> tab = new ArrayList<>();
            for (JsonObject r : StubServer.all("", CUSTOMERS)) {
                if (!str(r, "_account").equals(str(c.user, "id")) || !str(r, "server").equals(server(c))) continue;
                int st = r.get("status").getAsInt();
                if (title == 1 && st != 1 || title == 2 && !GOING.contains(st) || title == 3 && !DONE.contains(st)) continue;
                if (!c.param("search").isEmpty() && !str(r, "name").contains(c.param("search")) && !str(r, "phone").contains(c.param("search"))) continue;
                tab.add(r);
            }
            tab.sort((a, b) -> b.get("id").getAsInt() - a.get("id").getAsInt());
            JsonArray count = new JsonArray();
            count.add(choice("全部", tab.size(), "333333"));
            if (title == 1) {
                for (int u = 0; u < URGENCY.length; u++) count.add(choice(URGENCY[u], matching(tab, "urgency", u), u == 2 ? "FF3333" : "FF9900"));
            } else if (title > 1) {
                for (int st : title == 2 ? Arrays.asList(2, 3, 4, 5, 8) : DONE) count.add(choice(STATUS.get(st)[0], matching(tab, "status", st), STATUS.get(st)[1]));
            }
            List<JsonObject> shown = new ArrayList<>();
            for (JsonObject r : tab) {
                if (!c.param("urgency").isEmpty() && !str(r, "urgency").equals(c.param("urgency"))) continue;
                if (!c.param("status").isEmpty() && !str(r, "status").equals(c.param("status"))) continue;
                shown.add(r);
            }
            int size = c.param("page_size").isEmpty() ? 20 : Integer.parseInt(c.param("page_size"));
            int page = c.param("page").isEmpty() ? 1 : Integer.parseInt(c.param("page"));
            JsonArray data = new JsonArray();
            for (JsonObject r : shown.subList(Math.min(shown.size(), (page - 1) * size), Math.min(shown.size(), page * size))) {
                data.add(StubServer.resource("customers", r));
            }
            JsonObject pagination = new JsonObject();
            pagination.addProperty("page", page);
            pagination.addProperty("pages", Math.max(1, (shown.size() + size - 1) / size));
            pagination.addProperty("count", shown.size());
            JsonObject meta = StubServer.wrap("count", count);
            meta.add("pagination", pagination);
            JsonObject links = new JsonObject();
            links.addProperty("next", page * size < shown.size() ? c.base + "/" + c.mode + "/" + c.path + "?page=" + (page + 1) : "");
            JsonObject body = StubServer.wrap("data", data);
            body.add("meta", meta);
            body.add("links", links);
            return body;
        }
    }

    private static JsonObject choice(String verbose, int num, String color) {
        JsonObject o = new JsonObject();
        o.addProperty("verbose", verbose);
        o.addProperty("num", num);
        o.addProperty("color", color);
        return o;
    }

    private static int matching(List<JsonObject> recs, String field, int value) {
        int n = 0;
        for (JsonObject r : recs) if (str(r, field).equals(String.valueOf(value))) n++;
        return n;
    }

    /** 1 for the 集中式 host or when the app says so, else 0 */
    private static String server(StubServer.Call c) {
        if (c.param("server").matches("[01]")) return c.param("server");
        return c.mode.equals("jz") ? "1" : "0";
    }

    private static JsonObject lead(StubServer.Call c) {
        JsonObject r = StubServer.get("", CUSTOMERS, c.id(0));
        if (r == null || !str(r, "_account").equals(str(c.user, "id"))) throw new StubServer.Fail(404, "此客户不存在");
        return r;
    }

    /** source, urgency and length are numbers (the app reads them as int); an empty one is left out. */
    private static void put(JsonObject r, String f, String v) {
        if (!f.matches("source|urgency|length")) {
            r.addProperty(f, v);
        } else if (v.matches("\\d+")) {
            r.addProperty(f, Integer.parseInt(v));
        } else {
            r.remove(f);
        }
    }

    private static void check(JsonObject r) {
        if (str(r, "name").trim().isEmpty()) throw new StubServer.Fail(400, "请输入客户姓名");
        if (!str(r, "phone").matches("1\\d{10}")) throw new StubServer.Fail(400, "请输入正确的手机号码");
        if (!str(r, "min_rent").isEmpty() && !str(r, "max_rent").isEmpty()
                && Double.parseDouble(str(r, "min_rent")) > Double.parseDouble(str(r, "max_rent"))) {
            throw new StubServer.Fail(400, "最低租金不能高于最高租金");
        }
    }

    private static void assign(JsonObject r, String operator) {
        JsonObject to = null;
        for (JsonObject a : StubServer.all("", "accounts")) if (str(a, "id").equals(operator)) to = a;
        if (to == null) throw new StubServer.Fail(400, "没有这个员工");
        r.addProperty("operator_id", operator);
        r.addProperty("operator_name", name(to));
        if (r.get("status").getAsInt() == 1) status(r, 2);
        log(r, "分配给" + name(to));
    }

    private static void status(JsonObject r, int st) {
        r.addProperty("status", st);
        r.addProperty("status_display", STATUS.get(st)[0]);
        r.addProperty("status_color", STATUS.get(st)[1]);
    }

    /** newest first, as the detail's timeline shows it */
    private static void log(JsonObject r, String text) {
        JsonArray logs = r.getAsJsonArray("logs");
        JsonObject l = new JsonObject();
        l.addProperty("id", logs.size() + 1);
        l.addProperty("operated_at", StubServer.now());
        l.addProperty("log_str", text);
        JsonArray next = new JsonArray();
        next.add(l);
        next.addAll(logs);
        r.add("logs", next);
        r.addProperty("operated_at", StubServer.now());
    }

    private static List<JsonObject> staff(JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : StubServer.all("", "accounts")) {
            if (str(a, "id").equals(str(user, "id")) || !str(user, "company").isEmpty() && str(a, "company").equals(str(user, "company"))) out.add(a);
        }
        return out;
    }

    private static String name(JsonObject account) {
        return str(account, "name").isEmpty() ? str(account, "phone") : str(account, "name");
    }

    /** The refusal as these screens read it: errors.detail, error.detail and msg. */
    private static Reply fail(int status, String msg) {
        JsonObject o = StubServer.error("v1", msg);
        o.add("error", StubServer.wrap("detail", new com.google.gson.JsonPrimitive(msg)));
        return Reply.json(status, o);
    }
}

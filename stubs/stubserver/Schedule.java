// Backend stand-in: the schedule side of the app's server. Memos (api/v2/reminders) and the day's
// to-dos computed from what the store holds: unpaid bills due that day, contracts ending that day,
// memos with that deadline; and the month grid of days that have any (api/v2/todos/calendar).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.Fail;
import static stubserver.StubServer.str;

final class Schedule {

    static final String MEMOS = "api/v2/reminders";
    /** where bills and contracts are kept, and the fields that carry their due / end date */
    private static final String[] BILLS = {"api/v1/roomorders", "api/v1/houseorders", "api/m4/roomorders", "api/v1/roomrentorders", "api/v1/houserentorders"};
    private static final String[] BILL_DATES = {"expiration_time", "should_pay_time", "pay_date", "deadline_time", "start_time"};
    private static final String[] CONTRACTS = {"api/v1/roomcontracts", "api/v1/housecontracts"};
    private static final String[] CONTRACT_DATES = {"end_time", "end_date", "expiration_time"};

    private Schedule() {
    }

    static void register() {
        StubServer.on("GET", "main/" + MEMOS, c -> {
            String day = day(c);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject m : mine(c, MEMOS)) {
                if (day == null || str(m, "deadline_time").startsWith(day)) found.add(memo(m));
            }
            // to do and overdue first, processed last
            found.sort(Comparator.comparingInt(m -> m.get("status").getAsInt() == 2 ? 1 : 0));
            return StubServer.page(c, "reminders", found);
        });
        StubServer.on("POST", "main/" + MEMOS, c -> {
            JsonObject m = new JsonObject();
            m.addProperty("content", need(c, "content", "请填写备忘内容"));
            m.addProperty("deadline_time", date(need(c, "deadline_time", "请选择备忘日期")));
            m.addProperty("is_done", false);
            m.addProperty("_account", account(c));
            return StubServer.one("v2", "reminders", memo(StubServer.insert(c.mode, MEMOS, m)));
        });
        StubServer.on("*", "main/" + MEMOS + "/{}", c -> {
            JsonObject m = StubServer.get(c.mode, MEMOS, c.id(0));
            if (m == null || !str(m, "_account").equals(account(c))) throw new Fail(404, "未找到该备忘");
            switch (c.method) {
                case "DELETE":
                    StubServer.delete(c.mode, MEMOS, c.id(0));
                    return new StubServer.Reply(204, new byte[0], "application/json");
                case "PUT":
                    Map<String, String> f = new HashMap<>();
                    f.put("content", need(c, "content", "请填写备忘内容"));
                    f.put("deadline_time", date(need(c, "deadline_time", "请选择备忘日期")));
                    StubServer.update(c.mode, MEMOS, c.id(0), f);
                    break;
                case "PATCH":
                    if (!c.param("is_done").isEmpty()) m.addProperty("is_done", Boolean.parseBoolean(c.param("is_done")));
                    break;
                default:
                    break;
            }
            return StubServer.one("v2", "reminders", memo(m));
        });
        StubServer.on("GET", "main/api/v2/todos/order", c -> {
            JsonArray out = new JsonArray();
            for (String t : BILLS) {
            for (JsonObject b : due(c, new String[]{t}, BILL_DATES, day(c))) {
                if (paid(b)) continue;
                JsonObject a = new JsonObject();
                a.addProperty("id", b.get("id").getAsInt());
                a.addProperty("name", first(b, "customer_name", "room_name", "name", "house_name"));
                a.addProperty("content", "账单待收");
                a.addProperty("expiration_time", first(b, BILL_DATES));
                a.addProperty("rent_utilities", first(b, "amount", "rent_utilities", "rent_amount", "month_rental"));
                // 0 待处理, 1 应处理 (due today), 2 已逾期
                String due = first(b, BILL_DATES);
                int cmp = due.substring(0, Math.min(10, due.length())).compareTo(LocalDate.now().toString());
                a.addProperty("show_status", cmp < 0 ? 2 : cmp == 0 ? 1 : 0);
                out.add(StubServer.resource(t.contains("room") ? "roomrentorder" : "houserentorder", a));
            }
            }
            return StubServer.wrap("data", out);
        });
        StubServer.on("GET", "main/api/v2/todos/contract", c -> {
            JsonArray out = new JsonArray();
            for (String t : CONTRACTS) {
            for (JsonObject k : due(c, new String[]{t}, CONTRACT_DATES, day(c))) {
                String type = t.contains("room") ? "roomcontract" : "housecontract";
                JsonObject a = new JsonObject();
                a.addProperty("type", type);
                a.addProperty("id", k.get("id").getAsInt());
                a.addProperty("name", first(k, "customer_name", "landlord_name", "name"));
                a.addProperty("content", "合同到期");
                a.addProperty("expiration_time", first(k, CONTRACT_DATES));
                a.addProperty("status", 1);
                a.addProperty("show_status", 1);
                a.addProperty("show_status_name", "即将到期");
                a.addProperty("show_status_color", "#FF7F66");
                out.add(StubServer.resource(type, a));
            }
            }
            return StubServer.wrap("data", out);
        });
        // The month grid, Sunday first: rows of 7 cells, null outside the month.
        StubServer.on("GET", "main/api/v2/todos/calendar", c -> {
            LocalDate first = LocalDate.of(Integer.parseInt(c.param("year")), Integer.parseInt(c.param("month")), 1);
            JsonArray days = new JsonArray();
            JsonArray row = new JsonArray();
            for (int i = 0; i < first.getDayOfWeek().getValue() % 7; i++) row.add(JsonNull.INSTANCE);
            for (LocalDate d = first; d.getMonth() == first.getMonth(); d = d.plusDays(1)) {
                JsonObject cell = new JsonObject();
                cell.addProperty("day_number", d.getDayOfMonth());
                cell.addProperty("has_todos", hasTodos(c, d.toString()));
                row.add(cell);
                if (row.size() == 7) {
                    days.add(row);
                    row = new JsonArray();
                }
            }
            if (row.size() > 0) days.add(row);
            JsonObject theday = new JsonObject();
            theday.addProperty("year", first.getYear());
            theday.addProperty("month", first.getMonthValue());
            JsonObject body = new JsonObject();
            body.add("theday", theday);
            body.add("calendar", StubServer.wrap("days", days));
            return body;
        });
    }

    private static boolean hasTodos(StubServer.Call c, String day) {
        for (JsonObject m : mine(c, MEMOS)) {
            if (str(m, "deadline_time").startsWith(day) && !m.get("is_done").getAsBoolean()) return true;
        }
        for (JsonObject b : due(c, BILLS, BILL_DATES, day)) {
            if (!paid(b)) return true;
        }
        return !due(c, CONTRACTS, CONTRACT_DATES, day).isEmpty();
    }

    /** The memo as the app reads it: status 0 overdue, 1 to do, 2 processed. */
    private static JsonObject memo(JsonObject m) {
        JsonObject o = m.deepCopy();
        o.remove("_account");
        boolean done = m.get("is_done").getAsBoolean();
        o.addProperty("status", done ? 2 : str(m, "deadline_time").compareTo(LocalDate.now().toString()) < 0 ? 0 : 1);
        return o;
    }

    private static List<JsonObject> due(StubServer.Call c, String[] tables, String[] dateKeys, String day) {
        List<JsonObject> out = new ArrayList<>();
        for (String t : tables) {
            for (JsonObject r : mine(c, t)) {
                if (day == null || first(r, dateKeys).startsWith(day)) out.add(r);
            }
        }
        return out;
    }

    private static boolean paid(JsonObject b) {
        String s = str(b, "pay_status");
        return !str(b, "actual_pay_time").isEmpty() || s.equals("1") || s.equals("2") || s.equals("paid") || s.equals("true");
    }

    private static List<JsonObject> mine(StubServer.Call c, String table) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : StubServer.all(c.mode, table)) {
            if (str(r, "_account").equals(account(c))) out.add(r);
        }
        return out;
    }

    private static String first(JsonObject r, String... keys) {
        for (String k : keys) {
            if (!str(r, k).isEmpty()) return str(r, k);
        }
        return "";
    }

    private static String account(StubServer.Call c) {
        return c.user.get("id").getAsString();
    }

    /** year, month, day of the query as yyyy-MM-dd; null when absent */
    private static String day(StubServer.Call c) {
        if (c.param("year").isEmpty() || c.param("month").isEmpty() || c.param("day").isEmpty()) return null;
        return LocalDate.of(Integer.parseInt(c.param("year")), Integer.parseInt(c.param("month")), Integer.parseInt(c.param("day"))).toString();
    }

    private static String need(StubServer.Call c, String key, String message) {
        if (c.param(key).trim().isEmpty()) throw new Fail(400, message);
        return c.param(key).trim();
    }

    /** yyyy-MM-dd (a time after it is kept) or a refusal */
    private static String date(String s) {
        try {
            LocalDate.parse(s.length() > 10 ? s.substring(0, 10) : s);
            return s;
        } catch (RuntimeException e) {
            throw new Fail(400, "日期格式不对: " + s);
        }
    }
}

// Backend stand-in: the work-order (工单) handlers of the app's server. A ticket is filed for a
// tenant's contract (found by the tenant's phone among the contracts of Contracts), then assigned
// to one of the company's staff, marked and finished; each step is kept in its records. Lists by
// state (1 待处理, 2 处理中, 3 已完成) and search, with the ticket types in meta.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static stubserver.StubServer.Fail;
import static stubserver.StubServer.str;

/**
 * Registers handlers on StubServer that file, list, show, change and delete tickets, each kept as
 * a JsonObject under TICKETS and tied to its owner by an "_account" field holding the caller's id
 * as a string. ticket() loads a ticket by the path id and answers 404 when it is missing or
 * belongs to another account. item() builds a list row, and detail() adds the description and the
 * records in reverse order to that row. record() appends a timestamped entry, named after the
 * caller, to the ticket's record array. Finishing needs state 2, and a ticket in state 3 refuses
 * every further change.
 */
final class WorkOrders {

    static final String TICKETS = "api/v2/worktickets";
    private static final String[][] TYPES = {{"1", "维修"}, {"2", "保洁"}, {"3", "投诉"}, {"4", "其他"}};
    private static final String[] STATES = {"", "待处理", "处理中", "已完成"};

    private WorkOrders() {
    }

    static void register() {
        // 租客查询: the account's contracts whose tenant has this phone, newest first
        StubServer.on("GET", "main/api/v2/customercontracts", c -> {
            JsonArray list = new JsonArray();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject k : Property.mine(c, Contracts.CONTRACTS)) {
                if (!c.param("customer_phone").isEmpty() && str(k, "customer_phone").equals(c.param("customer_phone"))) found.add(0, k);
            }
            for (JsonObject k : found) {
                JsonObject o = new JsonObject();
                o.addProperty("contract_id", k.get("id").getAsInt());
                o.addProperty("room_id", k.get("room").getAsInt());
                o.addProperty("room_location", str(k, "location"));
                o.addProperty("source", 1);
                list.add(o);
            }
            return StubServer.wrap("data", list);
        });

        StubServer.on("GET", "main/" + TICKETS, c -> {
            List<JsonObject> kept = new ArrayList<>();
            for (JsonObject t : Property.mine(c, TICKETS)) {
                if (!c.param("status_type").isEmpty() && !str(t, "statue_type").equals(c.param("status_type"))) continue;
                String words = str(t, "customer_name") + str(t, "customer_phone") + str(t, "actual_phone") + str(t, "room_location");
                if (!c.param("search").isEmpty() && !words.contains(c.param("search"))) continue;
                kept.add(0, item(t));
            }
            // the rows as they are, not as v2 resources (WorkOrderActivity reads data[] as OrderItem)
            JsonObject body = (JsonObject) StubServer.page(c, "worktickets", kept);
            JsonArray rows = new JsonArray();
            body.getAsJsonArray("data").forEach(r -> rows.add(r.getAsJsonObject().get("attributes")));
            body.add("data", rows);
            JsonArray types = new JsonArray();
            for (String[] t : TYPES) {
                JsonObject o = new JsonObject();
                o.addProperty("code", t[0]);
                o.addProperty("name", t[1]);
                types.add(o);
            }
            body.getAsJsonObject("meta").add("ticket_types", types);
            return body;
        });

        // 新增工单: type, the tenant and the contract of the account, what to do, the dates and hours
        StubServer.on("POST", "main/" + TICKETS, c -> {
            String type = name(c.param("ticket_type"));
            if (type == null) throw new Fail(400, "请选择服务类型");
            if (c.param("customer_name").trim().isEmpty()) throw new Fail(400, "请填写租客姓名");
            if (!c.param("customer_phone").matches("1\\d{10}")) throw new Fail(400, "请填写正确的手机号");
            JsonObject k = c.param("contract_id").matches("\\d+") ? StubServer.get(c.mode, Contracts.CONTRACTS, Integer.parseInt(c.param("contract_id"))) : null;
            if (k == null || !str(k, "_account").equals(account(c))) throw new Fail(400, "该用户无租务合同");
            if (c.param("service_description").trim().isEmpty()) throw new Fail(400, "请填写服务内容");
            LocalDate from, to;
            try {
                from = LocalDate.parse(c.param("service_start_date"));
                to = LocalDate.parse(c.param("service_end_date"));
            } catch (RuntimeException e) {
                throw new Fail(400, "请填写服务日期");
            }
            if (to.isBefore(from)) throw new Fail(400, "结束日期不能小于开始日期");
            JsonObject t = new JsonObject();
            t.addProperty("ticket_type", type);
            t.addProperty("ticket_type_code", c.param("ticket_type"));
            t.addProperty("customer_name", c.param("customer_name").trim());
            t.addProperty("customer_phone", c.param("customer_phone"));
            t.addProperty("actual_phone", c.param("actual_phone"));
            t.addProperty("contract_id", k.get("id").getAsInt());
            t.addProperty("room_location", str(k, "location"));
            t.addProperty("service_description", c.param("service_description"));
            t.addProperty("service_datetime", from + (to.equals(from) ? "" : "~" + to) + " " + c.param("service_time"));
            t.addProperty("statue_type", 1);
            t.addProperty("service_name", "");
            t.add("workticket_records", new JsonArray());
            t.addProperty("_account", account(c));
            StubServer.insert(c.mode, TICKETS, t);
            record(c, t, "新建工单", c.param("service_description"));
            return StubServer.wrap("data", item(t));
        });

        StubServer.on("GET", "main/" + TICKETS + "/{}", c -> StubServer.wrap("data", detail(ticket(c))));

        // operate_type 2 指派 (service_id: one of the staff), 7 标记 (remark), 3 结束 (remark)
        StubServer.on("PATCH", "main/" + TICKETS + "/{}", c -> {
            JsonObject t = ticket(c);
            int state = t.get("statue_type").getAsInt();
            if (state == 3) throw new Fail(400, "工单已结束");
            switch (c.param("operate_type")) {
                case "2": {
                    JsonObject worker = null;
                    for (JsonObject w : staff(c)) {
                        if (str(w, "id").equals(c.param("service_id"))) worker = w;
                    }
                    if (worker == null) throw new Fail(400, "请选择处理人");
                    t.addProperty("service_id", worker.get("id").getAsInt());
                    t.addProperty("service_name", str(worker, "name"));
                    t.addProperty("statue_type", 2);
                    record(c, t, "指派给" + str(worker, "name"), "");
                    break;
                }
                case "7":
                    if (c.param("remark").trim().isEmpty()) throw new Fail(400, "请输入标记内容");
                    record(c, t, "标记", c.param("remark").trim());
                    break;
                case "3":
                    if (state != 2) throw new Fail(400, "工单尚未指派");
                    t.addProperty("statue_type", 3);
                    record(c, t, "结束工单", c.param("remark").trim());
                    break;
                default:
                    throw new Fail(400, "未知的操作");
            }
            return StubServer.wrap("data", detail(t));
        });

        StubServer.on("DELETE", "main/" + TICKETS + "/{}", c -> {
            JsonObject t = ticket(c);
            StubServer.delete(c.mode, TICKETS, t.get("id").getAsInt());
            return StubServer.wrap("data", item(t));
        });

        // 处理人: the company's staff (the account and its employees)
        StubServer.on("GET", "main/api/v2/ticketworks", c -> {
            JsonArray list = new JsonArray();
            for (JsonObject w : staff(c)) list.add(w);
            return StubServer.wrap("data", list);
        });
    }

    /** The account itself and the accounts of its company, each {id, name}. */
    private static List<JsonObject> staff(StubServer.Call c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : StubServer.all("", "accounts")) {
            if (a.get("id").getAsInt() == c.user.get("id").getAsInt() || str(a, "company").equals(str(c.user, "company")) && !str(c.user, "company").isEmpty()) {
                JsonObject w = new JsonObject();
                w.addProperty("id", a.get("id").getAsInt());
                w.addProperty("name", str(a, "name").isEmpty() ? str(a, "username") : str(a, "name"));
                out.add(w);
            }
        }
        return out;
    }

    private static void record(StubServer.Call c, JsonObject t, String operate, String remark) {
        JsonObject r = new JsonObject();
        r.addProperty("created_at", StubServer.now());
        r.addProperty("operate", operate);
        r.addProperty("remark", remark);
        r.addProperty("operator", str(c.user, "name").isEmpty() ? str(c.user, "username") : str(c.user, "name"));
        t.getAsJsonArray("workticket_records").add(r);
    }

    /** The list row (OrderItem). */
    private static JsonObject item(JsonObject t) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"ticket_type", "service_name", "service_datetime", "customer_name", "customer_phone", "actual_phone", "room_location"}) {
            o.addProperty(key, str(t, key));
        }
        o.addProperty("id", t.get("id").getAsInt());
        o.addProperty("ticket_status", STATES[t.get("statue_type").getAsInt()]);
        return o;
    }

    /** The detail (WorkItemDet) with its records, newest first. */
    private static JsonObject detail(JsonObject t) {
        JsonObject o = item(t);
        o.addProperty("statue_type", t.get("statue_type").getAsInt());
        o.addProperty("service_description", str(t, "service_description"));
        o.addProperty("service_pic_url", "");
        o.addProperty("created_at", str(t, "created_at"));
        o.addProperty("star_rating", "0");
        o.addProperty("comment", "");
        JsonArray records = new JsonArray();
        for (int i = t.getAsJsonArray("workticket_records").size() - 1; i >= 0; i--) records.add(t.getAsJsonArray("workticket_records").get(i));
        o.add("workticket_records", records);
        return o;
    }

    private static JsonObject ticket(StubServer.Call c) {
        JsonObject t = StubServer.get(c.mode, TICKETS, c.id(0));
        if (t == null || !str(t, "_account").equals(account(c))) throw new Fail(404, "工单不存在");
        return t;
    }

    private static String name(String code) {
        for (String[] t : TYPES) {
            if (t[0].equals(code)) return t[1];
        }
        return null;
    }

    private static String account(StubServer.Call c) {
        return c.user.get("id").getAsString();
    }
}

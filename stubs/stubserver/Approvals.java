// Backend stand-in: the approval workbench of the app's server (审批: contracts, bill edits, check-outs). The queue
// is computed from what the store holds: any contract, bill or eviction order that the other handlers (or what the
// app sent) left with approval_status "pending" gets a work item of its type; approving sets it "approved" and
// applies the change it holds (_pending: the fields it would change), refusing sets it "rejected" and drops that.
// Online signing of a contract (在线签约): the preview of the contract, and the landlord's signature, which needs
// the account's passed real-name check, online signing switched on and a signing credit (sign_balance).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.Fail;
import static stubserver.StubServer.str;

final class Approvals {

    static final String ITEMS = "workapproveds";
    /** work_type 1 contracts, 2 bills, 3 check-outs: the tables whose records may await approval */
    private static final String[][] SOURCES = {
            {"api/v1/roomcontracts", "api/v1/housecontracts"},
            {"api/m4/roomorders", "api/v1/roomorders", "api/v1/houseorders"},
            {"api/v4/evictionorder", "api/v1/roomevictionorders", "api/m4/evictionorder"}};

    private Approvals() {
    }

    static void register() {
        registerSigning();
        // work_type, app_status 0 (to do) / 1 (done), page, page_size
        StubServer.on("GET", "main/api/m4/workbench/workapproveds", c -> {
            synchronized (StubServer.class) {
                sync(c);
                String type = c.param("work_type");
                boolean done = c.param("app_status").equals("1");
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject w : StubServer.all(c.mode, ITEMS)) {
                    if (!str(w, "_account").equals(str(c.user, "id")) || !type.isEmpty() && !str(w, "work_type").equals(type)) continue;
                    if (done == str(w, "status").equals("0")) continue;
                    out.add(0, item(c, w));
                }
                return StubServer.page(c, ITEMS, out);
            }
        });
        StubServer.Handler detail = c -> {
            synchronized (StubServer.class) {
                sync(c);
                JsonObject w = work(c, c.param("work_approved_id"));
                JsonObject d = new JsonObject();
                d.addProperty("work_approved_id", w.get("id").getAsInt());
                d.addProperty("status", w.get("status").getAsInt());
                d.addProperty("approved_remark", str(w, "remark"));
                d.addProperty("can_process", str(w, "status").equals("0"));
                d.add("approved_records", w.getAsJsonArray("records"));
                JsonObject data = item(c, w);
                JsonObject rec = source(c, w);
                if (rec == null) rec = new JsonObject();
                for (String k : new String[]{"eviction_reason", "comments", "start_time", "end_time", "order_no"}) data.addProperty(k, str(rec, k));
                data.addProperty("ought_pay_time", first(rec, "ought_pay_time", "pay_date", "start_time"));
                data.addProperty("rent_order_type", "default");
                for (String k : new String[]{"amount", "rent_utilities", "paid_rent_utilities", "unpaid_rent_utilities", "discount_amount", "deposit",
                        "raw_amount", "raw_rent_utilities", "in_amount", "in_real_amount", "out_amount", "out_real_amount"}) {
                    if (str(rec, k).matches("-?\\d+(\\.\\d+)?")) data.addProperty(k, Double.parseDouble(str(rec, k)));
                }
                if (!data.has("rent_utilities") && data.has("amount")) data.add("rent_utilities", data.get("amount"));
                for (String k : new String[]{"ins", "outs", "equipment_list"}) if (rec.has(k) && rec.get(k).isJsonArray()) data.add(k, rec.get(k));
                // the change itself: who asked for it and when
                JsonObject change = new JsonObject();
                change.addProperty("id", w.get("id").getAsInt());
                change.addProperty("work_type", w.get("work_type").getAsInt());
                change.addProperty("status", w.get("status").getAsInt());
                change.addProperty("related_obj_id", w.get("record").getAsInt());
                JsonObject who = new JsonObject();
                who.addProperty("operate_name", str(c.user, "name").isEmpty() ? str(c.user, "phone") : str(c.user, "name"));
                who.addProperty("operate_type", str(rec, "_pending").isEmpty() ? "add" : "edit");
                who.addProperty("operate_time", str(w, "created_at"));
                change.add("data", who);
                data.add("approved_data", change);
                JsonObject room = new JsonObject();
                room.addProperty("display_name", str(data, "location"));
                data.add("room", room);
                data.add("approved_records", w.getAsJsonArray("records"));
                d.add("approved_data", data);
                return StubServer.status(d);
            }
        };
        StubServer.on("GET", "main/api/m4/workbench/approveddetail", detail);
        StubServer.on("GET", "main/api/v2/workbench/approveddetail", detail);
        // work_approved_id, status 1 pass / 2 refuse, remark
        StubServer.on("POST", "main/api/m4/workbench/approvedprocess", c -> {
            synchronized (StubServer.class) {
                sync(c);
                JsonObject w = work(c, c.param("work_approved_id"));
                String to = c.param("status");
                if (!to.equals("1") && !to.equals("2")) throw new Fail(400, "审批状态有误");
                if (!str(w, "status").equals("0")) throw new Fail(400, "该审批已处理");
                JsonObject rec = source(c, w);
                if (rec == null) throw new Fail(404, "审批的内容已不存在");
                JsonElement change = rec.remove("_pending");
                if (to.equals("1") && change != null && change.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : change.getAsJsonObject().entrySet()) rec.add(e.getKey(), e.getValue());
                    Contracts.approved(c, rec);
                }
                rec.addProperty("approval_status", to.equals("1") ? "approved" : "rejected");
                w.addProperty("status", Integer.parseInt(to));
                w.addProperty("remark", c.param("remark").trim());
                JsonObject r = new JsonObject();
                String now = StubServer.now();
                r.addProperty("work_approved_id", w.get("id").getAsInt());
                r.addProperty("operator", str(c.user, "name").isEmpty() ? str(c.user, "phone") : str(c.user, "name"));
                r.addProperty("work_node_name", "审批");
                r.addProperty("status_code", Integer.parseInt(to));
                r.addProperty("status", to.equals("1") ? "已通过" : "已驳回");
                r.addProperty("remark", c.param("remark").trim());
                r.addProperty("created_at", now);
                r.addProperty("created_date", now.substring(0, 10));
                r.addProperty("created_time", now.substring(11));
                w.getAsJsonArray("records").add(r);
                return StubServer.status(item(c, w));
            }
        });
    }

    /** The contract of this mode (tenant or owner) that the account holds, or a refusal. */
    private static JsonObject contract(StubServer.Call c) {
        String id = c.param("contract_id");
        for (String table : SOURCES[0]) {
            JsonObject k = id.matches("\\d+") ? StubServer.get(c.mode, table, Integer.parseInt(id)) : null;
            if (k != null && str(k, "_account").equals(str(c.user, "id"))) return k;
        }
        throw new Fail(404, "合同不存在");
    }

    /** Why this account may not sign online, or null. */
    private static String cannotSign(JsonObject user) {
        if (!str(user, "person_idauth").equals("2") && !str(user, "company_idauth").equals("2")) return "请先完成实名认证";
        if (!str(user, "open_status").equals("1")) return "请先开启在线签约功能";
        return null;
    }

    private static JsonObject signReply(String code, String msg, int balance) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.addProperty("balance", balance);
        return o;
    }

    static void registerSigning() {
        // contract_id → the page of the contract to look at and download, and the credit left
        StubServer.on("POST", "main/api/v2/online_sign/generate_contract_info", c -> {
            synchronized (StubServer.class) {
                JsonObject k = contract(c);
                int balance = c.user.has("sign_balance") ? c.user.get("sign_balance").getAsInt() : 0;
                String why = cannotSign(c.user);
                JsonObject o = signReply(why == null ? "1000" : "1001", why == null ? "" : why, balance);
                String page = c.base + "/h5/contract_" + k.get("id").getAsInt();
                o.addProperty("viewpdf_url", why == null ? page : "");
                o.addProperty("download_url", why == null ? page + "?download=1" : "");
                return o;
            }
        });
        // contract_id → the landlord's signature: one credit less, the contract signed
        StubServer.on("POST", "main/api/v2/online_sign/landload_auto_sign", c -> {
            synchronized (StubServer.class) {
                JsonObject k = contract(c);
                int balance = c.user.has("sign_balance") ? c.user.get("sign_balance").getAsInt() : 0;
                String why = cannotSign(c.user);
                if (why != null) return signReply("1001", why, balance);
                if (str(k, "sign_status").equals("1")) return signReply("1003", "该合同已签约", balance);
                if (balance <= 0) return signReply("1002", "电子合同份数不足，请前往商城购买", balance);
                c.user.addProperty("sign_balance", balance - 1);
                k.addProperty("sign_status", "1");
                k.addProperty("signed_at", StubServer.now());
                if (str(k, "show_status").equals("6")) k.remove("show_status");
                return signReply("1000", "签约成功", balance - 1);
            }
        });
    }

    /** A work item for each record of this mode that awaits (or awaited) approval and has none yet. */
    private static void sync(StubServer.Call c) {
        List<String> known = new ArrayList<>();
        for (JsonObject w : StubServer.all(c.mode, ITEMS)) known.add(str(w, "table") + "#" + str(w, "record"));
        for (int t = 0; t < SOURCES.length; t++) {
            for (String table : SOURCES[t]) {
                for (JsonObject rec : StubServer.all(c.mode, table)) {
                    if (!str(rec, "approval_status").equals("pending") || known.contains(table + "#" + str(rec, "id"))) continue;
                    JsonObject w = new JsonObject();
                    w.addProperty("work_type", t + 1);
                    w.addProperty("table", table);
                    w.addProperty("record", rec.get("id").getAsInt());
                    w.addProperty("_account", str(rec, "_account"));
                    w.addProperty("status", 0);
                    w.addProperty("remark", "");
                    w.add("records", new JsonArray());
                    StubServer.insert(c.mode, ITEMS, w);
                }
            }
        }
    }

    private static JsonObject work(StubServer.Call c, String id) {
        JsonObject w = id.matches("\\d+") ? StubServer.get(c.mode, ITEMS, Integer.parseInt(id)) : null;
        if (w == null || !str(w, "_account").equals(str(c.user, "id"))) throw new Fail(404, "没有这条审批");
        return w;
    }

    private static JsonObject source(StubServer.Call c, JsonObject w) {
        return StubServer.get(c.mode, str(w, "table"), w.get("record").getAsInt());
    }

    /** What the three lists show of an item: where, who, the term or the cycle, and its state. */
    private static JsonObject item(StubServer.Call c, JsonObject w) {
        JsonObject rec = source(c, w);
        if (rec == null) rec = new JsonObject();
        JsonObject o = new JsonObject();
        o.addProperty("work_approved_id", w.get("id").getAsInt());
        o.addProperty("work_type", w.get("work_type").getAsInt());
        o.addProperty("status", w.get("status").getAsInt());
        o.addProperty("location", first(rec, "location", "room_name", "house_name", "display_name", "address"));
        o.addProperty("customer_name", first(rec, "customer_name", "owner_name", "name"));
        o.addProperty("customer_phone", first(rec, "customer_phone", "phone"));
        String cycle = cut(first(rec, "start_time", "start_date")) + " 至 " + cut(first(rec, "end_time", "end_date"));
        o.addProperty("contract_cycle", first(rec, "contract_cycle").isEmpty() ? cycle : first(rec, "contract_cycle"));
        o.addProperty("order_cycle", cycle);
        o.addProperty("eviction_time", first(rec, "eviction_time", "end_time"));
        int id = rec.has("id") ? rec.get("id").getAsInt() : 0;
        o.addProperty(w.get("work_type").getAsInt() == 2 ? "order_id" : "contract_id", w.get("work_type").getAsInt() == 3 ? intOf(first(rec, "contract", "contract_id")) : id);
        o.addProperty("remark", str(w, "remark"));
        return o;
    }

    private static int intOf(String s) {
        return s.matches("\\d+") ? Integer.parseInt(s) : 0;
    }

    private static String cut(String date) {
        return date.length() > 10 ? date.substring(0, 10) : date;
    }

    private static String first(JsonObject rec, String... keys) {
        for (String k : keys) if (!str(rec, k).isEmpty()) return str(rec, k);
        return "";
    }
}

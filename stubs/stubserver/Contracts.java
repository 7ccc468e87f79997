// Backend stand-in: the contract handlers of the app's server (tenant contracts and the bills they
// generate, the one-shot request token, the decentral house picker). A contract is stored with its
// room, tenant and fees in api/v1/roomcontracts (where Property reads a room's contract), and its
// rent bills in api/v1/roomorders.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static stubserver.StubServer.Fail;
import static stubserver.StubServer.str;

final class Contracts {

    static final String CONTRACTS = "api/v1/roomcontracts";
    static final String BILLS = "api/v1/roomorders";
    static final String HOUSE_CONTRACTS = "api/v1/housecontracts";
    static final String HOUSE_BILLS = "api/v1/houseorders";
    private static final String TOKENS = "requesttokens";

    private Contracts() {
    }

    static void register() {
        // 防重复提交: a token the next create must carry in the RequestToken header; good once.
        StubServer.on("GET", "main/api/v2/requesttoken/get", c -> {
            JsonObject data = new JsonObject();
            data.addProperty("requestToken", newToken(c));
            return StubServer.wrap("data", data);
        });
        Lease.register();

        // 分散式房源选择: each house with its rooms and their rent status; rent_status=empty keeps
        // the houses that still have an empty room, area searches the address.
        StubServer.on("GET", "main/api/v2/house/search", c -> {
            JsonArray list = new JsonArray();
            for (JsonObject h : Property.mine(c, Property.HOUSES)) {
                if (!c.param("area").isEmpty() && !str(h, "name").contains(c.param("area"))) continue;
                JsonArray rooms = new JsonArray();
                boolean empty = false;
                for (JsonObject r : Property.roomsOf(c, "house_id", h.get("id").getAsInt())) {
                    JsonObject v = new JsonObject();
                    v.addProperty("id", r.get("id").getAsInt());
                    v.addProperty("name", str(r, "name"));
                    boolean free = Property.status(c, r) == 7;
                    empty |= free;
                    v.addProperty("rent_status", free ? "empty" : "rented");
                    v.addProperty("ammeter", 0);
                    rooms.add(v);
                }
                if (c.param("rent_status").equals("empty") && !empty) continue;
                JsonObject attributes = new JsonObject();
                attributes.addProperty("id", h.get("id").getAsInt());
                attributes.addProperty("address", str(h, "name"));
                attributes.add("rooms", rooms);
                list.add(StubServer.resource("houses", attributes));
            }
            return StubServer.wrap("data", list);
        });

        // 公寓索引 (the contract lists' building filter): each building with its floors.
        StubServer.on("GET", "main/api/v1/apartmentinds", c -> {
            JsonArray list = new JsonArray();
            for (JsonObject a : Property.mine(c, Property.APARTMENTS)) {
                if (!str(a, "is_concentrated").equals("1")) continue;
                JsonObject v = new JsonObject();
                v.addProperty("id", a.get("id").getAsInt());
                v.addProperty("name", str(a, "name"));
                JsonArray floors = new JsonArray();
                for (JsonObject f : Property.mine(c, Property.FLOORS)) {
                    if (!str(f, "apartment_id").equals(str(a, "id"))) continue;
                    JsonObject fv = new JsonObject();
                    fv.addProperty("id", f.get("id").getAsInt());
                    fv.addProperty("name", str(f, "name"));
                    fv.addProperty("num", (int) number(str(f, "num")));
                    fv.addProperty("room_total", Property.roomsOf(c, "floor_id", f.get("id").getAsInt()).size());
                    floors.add(fv);
                }
                v.add("floors", floors);
                list.add(v);
            }
            return StubServer.wrap("data", StubServer.resource("apartmentinds", StubServer.wrap("apartments", list)));
        });

        // 合同详情 (HetongDetail): the stored terms, tenant or owner, fees and pictures, with the state now.
        StubServer.on("GET", "main/" + CONTRACTS + "/{}", c -> StubServer.one("v1", "roomcontracts", detail(c, CONTRACTS, BILLS)));
        StubServer.on("GET", "main/" + HOUSE_CONTRACTS + "/{}", c -> StubServer.one("v1", "housecontracts", detail(c, HOUSE_CONTRACTS, HOUSE_BILLS)));

        // 添加业主合同: the token once, the house (分散式) or the building and its rooms (集中式), the owner
        // and the lease; stores the contract and the rent the landlord is paid (houseorders).
        StubServer.on("POST", "main/" + HOUSE_CONTRACTS, c -> {
            JsonObject token = token(c);
            String where;
            if (!c.param("house").isEmpty()) {
                JsonObject h = c.param("house").matches("\\d+") ? StubServer.get(c.mode, Property.HOUSES, Integer.parseInt(c.param("house"))) : null;
                if (h == null || !str(h, "_account").equals(account(c))) throw new Fail(404, "请选择房源");
                where = str(h, "name");
            } else {
                JsonObject a = c.param("apartment").matches("\\d+") ? StubServer.get(c.mode, Property.APARTMENTS, Integer.parseInt(c.param("apartment"))) : null;
                if (a == null || !str(a, "_account").equals(account(c))) throw new Fail(404, "请选择公寓");
                where = str(a, "name") + (c.param("room_comments").isEmpty() ? "" : "-" + c.param("room_comments"));
            }
            if (c.param("owner_name").isEmpty()) throw new Fail(400, "请填写业主姓名");
            LocalDate start = date(c.param("start_time"), "请选择合同开始时间");
            LocalDate end = date(c.param("end_time"), "请选择合同结束时间");
            if (!end.isAfter(start)) throw new Fail(400, "合同结束时间须晚于开始时间");
            double rent = money(c.param("month_rental"), "请填写正确的租金");
            token.addProperty("used", true);
            JsonObject k = StubServer.record(c.params);
            k.addProperty("location", where);
            k.addProperty("customer_name", c.param("owner_name"));
            k.addProperty("customer_phone", c.param("owner_phone"));
            k.addProperty("room", 0);
            k.addProperty("pay_method_f", cycle(c));
            k.addProperty("status", "normal");
            k.addProperty("show_status", 0);
            k.addProperty("_account", account(c));
            StubServer.insert(c.mode, HOUSE_CONTRACTS, k);
            store(c, HOUSE_BILLS, bills(k, start, end, rent));
            JsonObject out = StubServer.wrap("data", StubServer.resource("housecontracts", k));
            out.addProperty("id", k.get("id").getAsInt());
            return out;
        });

        // 编辑合同 (分散式, one section at a time): the fields sent replace the stored ones; a change of
        // the rent, the dates, the cycle, the collection day, the deposit or the fees makes the unpaid bills again.
        StubServer.on("PUT", "main/" + CONTRACTS + "/{}", c -> edit(c, CONTRACTS, BILLS));
        StubServer.on("PUT", "main/" + HOUSE_CONTRACTS + "/{}", c -> edit(c, HOUSE_CONTRACTS, HOUSE_BILLS));

        // 续租 (分散式 and owner contracts, XuzuActivity): a new term from the day after the old one ends,
        // with the old one's tenant or owner, cycle and collection day, the rent and fees sent, and its
        // bills (the deposit stays where it was paid: none on the new bills).
        StubServer.on("POST", "main/api/v1/roomcontractrenews", c -> renew(c, CONTRACTS, BILLS, "roomcontracts"));
        StubServer.on("POST", "main/api/v1/housecontractrenews", c -> renew(c, HOUSE_CONTRACTS, HOUSE_BILLS, "housecontracts"));

        // 合同列表 (tenant and owner): newest first; status is the state code, area / search look in the
        // address, the tenant or owner and the phone.
        StubServer.on("GET", "main/" + CONTRACTS, c -> list(c, CONTRACTS, BILLS));
        StubServer.on("GET", "main/" + HOUSE_CONTRACTS, c -> list(c, HOUSE_CONTRACTS, HOUSE_BILLS));

        // 添加租客合同: the token once, an empty room of the account, the tenant and the lease terms;
        // stores the contract (the room is then rented) and generates its bills.
        StubServer.on("POST", "main/" + CONTRACTS, c -> {
            JsonObject token = token(c);
            JsonObject room = room(c, c.param("room"));
            if (Property.contract(c, room) != null) throw new Fail(400, "该房间已出租");
            if (c.param("customer_name").isEmpty()) throw new Fail(400, "请填写租客姓名");
            LocalDate start = date(c.param("start_time"), "请选择合同开始时间");
            LocalDate end = date(c.param("end_time"), "请选择合同结束时间");
            if (!end.isAfter(start)) throw new Fail(400, "合同结束时间须晚于开始时间");
            double rent = money(c.param("month_rental"), "请填写正确的租金");
            money(c.param("deposit").isEmpty() ? "0" : c.param("deposit"), "请填写正确的押金");
            token.addProperty("used", true);
            boolean first = Property.mine(c, CONTRACTS).isEmpty();
            JsonObject k = StubServer.record(c.params);
            k.remove("RequestToken");
            k.addProperty("room", room.get("id").getAsInt());
            k.addProperty("room_id", room.get("id").getAsInt());
            k.addProperty("room_name", str(room, "name"));
            k.addProperty("location", location(c, room));
            k.addProperty("pay_method_f", cycle(c));
            k.addProperty("status", "normal");
            k.addProperty("show_status", c.param("signed").equals("1") ? 6 : 0);
            k.addProperty("_account", account(c));
            StubServer.insert(c.mode, CONTRACTS, k);
            List<JsonObject> bills = store(c, BILLS, bills(k, start, end, rent));
            JsonObject out = StubServer.wrap("data", StubServer.resource("roomcontracts", k));
            out.addProperty("id", k.get("id").getAsInt());
            out.addProperty("show_status", k.get("show_status").getAsInt());
            out.addProperty("electronic_balance", c.user.has("sign_balance") ? c.user.get("sign_balance").getAsInt() : 0);
            out.addProperty("is_first", first);
            out.addProperty("order_count", bills.size());
            out.add("smart_lock_data", locks(c, room));
            return out;
        });
    }

    /** The own-brand locks (Devices.LOCKS) installed in the room, as the contract forms read them (lock_type 1). */
    static JsonArray locks(StubServer.Call c, JsonObject room) {
        JsonArray out = new JsonArray();
        for (JsonObject l : Devices.locks(c)) {
            if (!str(l, "room_id").equals(str(room, "id"))) continue;
            JsonObject o = new JsonObject();
            o.addProperty("status", (int) number(str(l, "online")));
            o.addProperty("lock_type", 1);
            o.add("room_id", room.get("id"));
            o.add("serial_id", l.get("id"));
            o.addProperty("serial_num", str(l, "lock_code"));
            out.add(o);
        }
        return out;
    }

    private static com.google.gson.JsonElement renew(StubServer.Call c, String table, String billTable, String type) {
        JsonObject old = c.param("contract_id").matches("\\d+") ? StubServer.get(c.mode, table, Integer.parseInt(c.param("contract_id"))) : null;
        if (old == null || !str(old, "_account").equals(account(c))) throw new Fail(404, "未找到该合同");
        if (str(old, "status").equals("checkout")) throw new Fail(400, "合同已退租，不能续租");
        if (!str(old, "renewed_by").isEmpty()) throw new Fail(400, "该合同已续租");
        LocalDate start = date(c.param("start_time"), "请选择合同开始时间");
        LocalDate end = date(c.param("end_time"), "请选择合同结束时间");
        if (!start.equals(LocalDate.parse(str(old, "end_time").substring(0, 10)).plusDays(1))) throw new Fail(400, "续租合同须从原合同结束的次日开始");
        if (!end.isAfter(start)) throw new Fail(400, "合同结束时间须晚于开始时间");
        double rent = money(c.param("month_rental"), "请填写正确的租金");
        JsonObject k = old.deepCopy();
        for (String f : new String[]{"id", "created_at", "updated_at", "renewed_by", "actual_end_time", "ignore_time", "show_status"}) k.remove(f);
        for (String f : new ArrayList<>(k.keySet())) if (f.endsWith("_fees")) k.remove(f);
        c.params.forEach((f, v) -> {
            if (!f.matches("contract_id|contract_type|RequestToken")) k.addProperty(f, v);
        });
        k.addProperty("deposit", 0);
        k.addProperty("status", "normal");
        k.addProperty("show_status", c.param("signed").equals("1") ? 6 : 0);
        k.addProperty("renew_from", old.get("id").getAsInt());
        StubServer.insert(c.mode, table, k);
        old.addProperty("renewed_by", k.get("id").getAsInt());
        if (number(str(k, "pay_method_f")) >= 1) store(c, billTable, bills(k, start, end, rent));
        return StubServer.one("v1", type, k);
    }

    private static com.google.gson.JsonElement edit(StubServer.Call c, String table, String billTable) {
        JsonObject k = StubServer.get(c.mode, table, c.id(0));
        if (k == null || !str(k, "_account").equals(account(c))) throw new Fail(404, "未找到该合同");
        if (str(k, "status").equals("checkout")) throw new Fail(400, "合同已退租，不能编辑");
        JsonObject next = k.deepCopy();
        c.params.forEach((f, v) -> {
            if (!f.equals("id") && !f.equals("RequestToken")) next.addProperty(f, v);
        });
        if (c.params.containsKey("customer_name") && c.param("customer_name").isEmpty()) throw new Fail(400, "请填写租客姓名");
        if (c.params.containsKey("owner_name") && c.param("owner_name").isEmpty()) throw new Fail(400, "请填写业主姓名");
        LocalDate start = date(str(next, "start_time"), "请选择合同开始时间");
        LocalDate end = date(str(next, "end_time"), "请选择合同结束时间");
        if (!end.isAfter(start)) throw new Fail(400, "合同结束时间须晚于开始时间");
        double rent = money(str(next, "month_rental"), "请填写正确的租金");
        money(str(next, "deposit").isEmpty() ? "0" : str(next, "deposit"), "请填写正确的押金");
        if (c.params.containsKey("pay_method_f") && str(next, "segment_type").isEmpty()) next.addProperty("pay_method_f", cycle(c));
        boolean rebill = false;
        for (String f : next.keySet()) {
            if (f.matches("start_time|end_time|month_rental|deposit|pay_method_f|rent_pay_way|advanced_days|fixed_pay_date|ignore_time|.*_fees")
                    && !str(next, f).equals(str(k, f))) rebill = true;
        }
        if (str(c.user, "is_employee").equals("1")) {
            // a staff member's edit waits for approval (Approvals applies _pending, then approved())
            JsonObject pending = new JsonObject();
            for (String f : next.keySet()) if (!next.get(f).equals(k.get(f))) pending.add(f, next.get(f));
            k.add("_pending", pending);
            k.addProperty("approval_status", "pending");
            k.addProperty("approval_type", "contract_edit");
            return StubServer.one("v1", table.substring(table.lastIndexOf('/') + 1), k);
        }
        for (String f : next.keySet()) k.add(f, next.get(f));
        k.addProperty("updated_at", StubServer.now());
        if (rebill) rebill(c, k, billTable);
        return StubServer.one("v1", table.substring(table.lastIndexOf('/') + 1), k);
    }

    /** Drops the contract's unpaid bills and makes them again from its terms, after what the paid ones cover. */
    private static void rebill(StubServer.Call c, JsonObject k, String billTable) {
        if (number(str(k, "pay_method_f")) < 1) return;
        String paidTo = "";
        for (JsonObject b : Property.mine(c, billTable)) {
            if (!str(b, "contract").equals(str(k, "id"))) continue;
            if (str(b, "pay_status").equals("unpaid")) StubServer.delete(c.mode, billTable, b.get("id").getAsInt());
            else if (str(b, "end_time").compareTo(paidTo) > 0) paidTo = str(b, "end_time");
        }
        for (JsonObject b : bills(k, LocalDate.parse(str(k, "start_time").substring(0, 10)), LocalDate.parse(str(k, "end_time").substring(0, 10)), number(str(k, "month_rental")))) {
            if (str(b, "start_time").compareTo(paidTo) <= 0) continue;
            b.addProperty("_account", account(c));
            StubServer.insert(c.mode, billTable, b);
        }
    }

    /**
     * For Approvals, after it has applied an approved change to a record: a contract's bills follow
     * its terms now (a 集中式 form's contract through its plan, Lease.rebill).
     */
    static void approved(StubServer.Call c, JsonObject rec) {
        for (String[] t : new String[][]{{CONTRACTS, BILLS}, {HOUSE_CONTRACTS, HOUSE_BILLS}}) {
            if (!rec.has("id") || StubServer.get(c.mode, t[0], rec.get("id").getAsInt()) != rec) continue;
            if (rec.has("preview_by")) Lease.rebill(c, rec);
            else rebill(c, rec, t[1]);
        }
    }

    private static final java.util.Set<String> INTS = new java.util.HashSet<>(java.util.Arrays.asList("id", "room", "house",
            "apartment", "pay_method_f", "pay_method_y", "signed", "advanced_days", "fixed_pay_date", "free_days", "floor_num",
            "is_loan", "pending_order_id", "prepayment_money", "show_status"));

    /** One contract as HetongDetail reads it: numbers as numbers (the fees too), its state, its unpaid bills. */
    static JsonObject detail(StubServer.Call c, String table, String bills) {
        JsonObject k = StubServer.get(c.mode, table, c.id(0));
        if (k == null || !str(k, "_account").equals(account(c))) throw new Fail(404, "未找到该合同");
        JsonObject v = new JsonObject();
        for (Map.Entry<String, com.google.gson.JsonElement> e : k.entrySet()) {
            String f = e.getKey();
            if (f.startsWith("_")) continue;
            if (INTS.contains(f)) v.addProperty(f, (int) number(str(k, f)));
            else if (f.endsWith("_fees") || f.equals("month_rental") || f.equals("deposit") || f.endsWith("_unit_price") || f.endsWith("_meter_current")) v.addProperty(f, number(str(k, f)));
            else v.add(f, e.getValue());
        }
        JsonObject view = view(c, k, bills);
        v.addProperty("show_status", view.get("show_status").getAsInt());
        v.addProperty("show_status_name", str(view, "show_status_name"));
        v.addProperty("address", str(k, "location"));
        v.addProperty("apartment_name", str(k, "location"));
        // 水电费 are charged as a fixed fee unless the contract set another way (FeeActivity)
        for (String f : new String[]{"power_charge", "water_charge"}) {
            if (str(k, f).isEmpty()) v.addProperty(f, "fixed");
        }
        // 免租期 contracts carry a segment_type, 分段 ones several comma-joined terms
        v.addProperty("contract_type", !str(k, "segment_type").isEmpty() ? "rentfree" : str(k, "start_time").contains(",") ? "segmented" : "normal");
        int unpaid = 0;
        for (JsonObject b : Property.mine(c, bills)) {
            if (str(b, "contract").equals(str(k, "id")) && str(b, "pay_status").equals("unpaid")) unpaid++;
        }
        v.addProperty("un_confirm_order_num", unpaid);
        v.addProperty("can_renew", !str(k, "status").equals("checkout"));
        v.addProperty("normal_disable", false);
        v.add("segment_info_list", new JsonArray());
        return v;
    }

    /** A page of the contracts of the table, with their states now and the filters applied. */
    private static JsonObject list(StubServer.Call c, String table, String bills) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject k : Property.mine(c, table)) {
            if (str(k, "is_delete").equals("1")) continue;
            JsonObject v = view(c, k, bills);
            if (!c.param("status").matches("|-1") && !c.param("status").equals(str(v, "show_status"))) continue;
            if (!c.param("room").isEmpty() && !c.param("room").equals(str(v, "room"))) continue;
            if (!c.param("apartment").isEmpty() && !c.param("apartment").equals(apartmentOf(c, k))) continue;
            if (!c.param("area").isEmpty() && !str(v, "location").contains(c.param("area"))) continue;
            String q = c.param("search");
            if (!q.isEmpty() && !(str(v, "location") + "|" + str(v, "customer_name") + "|" + str(v, "customer_phone")).contains(q)) continue;
            found.add(0, v);
        }
        JsonObject body = StubServer.page(c, table.substring(table.lastIndexOf('/') + 1), found).getAsJsonObject();
        // the state filter's choices (CodeIdName) where the app reads them, data.attributes.meta; it sends
        // the code HtDetailActivity.statuscodes gives the picked name (不限 none), so names as STATES spells them
        JsonArray choices = new JsonArray();
        for (int i : new int[]{-1, 0, 1, 2, 3}) {
            JsonObject choice = new JsonObject();
            choice.addProperty("code", String.valueOf(i));
            choice.addProperty("name", i < 0 ? "不限" : STATES[i]);
            choices.add(choice);
        }
        body.getAsJsonObject("data").getAsJsonObject("attributes").add("meta", StubServer.wrap("status_choices", choices));
        return body;
    }

    /**
     * The list's view of a contract (RoomContract): numbers as numbers, and its state now:
     * 2 已退租, 4 审核中 (a change awaiting approval), 1 已到期, 6 待签约, 3 应处理 (a bill past its due date
     * unpaid), else 0 已生效.
     */
    static JsonObject view(StubServer.Call c, JsonObject k, String bills) {
        JsonObject v = new JsonObject();
        for (String f : new String[]{"start_time", "end_time", "actual_end_time", "status", "customer_name", "customer_phone",
                "customer_id_number", "customer_id_type", "location", "room_name", "comments", "offline_no", "rent_pay_way"}) {
            v.addProperty(f, str(k, f));
        }
        for (String f : new String[]{"id", "room", "pay_method_f", "signed", "advanced_days", "fixed_pay_date"}) {
            v.addProperty(f, (int) number(str(k, f)));
        }
        v.addProperty("month_rental", number(str(k, "month_rental")));
        v.addProperty("deposit", number(str(k, "deposit")));
        v.addProperty("owner_name", str(k, "owner_name"));
        v.addProperty("apartment_name", str(k, "location"));
        v.addProperty("type", bills.equals(BILLS) ? "roomcontracts" : "housecontracts");
        int show = state(c, k, bills);
        v.addProperty("show_status", show);
        v.addProperty("show_status_name", STATES[show]);
        return v;
    }

    private static final String[] STATES = {"已生效", "已到期", "已退租", "应处理", "审核中", "已驳回", "待签约(甲方)", "待签约(乙方)"};

    static int state(StubServer.Call c, JsonObject k, String bills) {
        if (str(k, "status").equals("checkout")) return 2;
        if (str(k, "approval_status").equals("pending")) return 4;
        if (str(k, "end_time").length() >= 10 && LocalDate.parse(str(k, "end_time").substring(0, 10)).isBefore(LocalDate.now())) return 1;
        if (str(k, "show_status").equals("6")) return 6;
        String today = LocalDate.now().toString();
        for (JsonObject b : Property.mine(c, bills)) {
            if (str(b, "contract").equals(str(k, "id")) && str(b, "pay_status").equals("unpaid") && str(b, "pay_date").compareTo(today) < 0) return 3;
        }
        return 0;
    }

    /**
     * The rent bills of a term: one per pay cycle (pay_method_f months) from the start, the last cut
     * at the end and charged by its days; the first also takes the deposit; the monthly fees
     * (*_fees) go on each bill by its months. Bills ending before ignore_time are not made. Each is
     * due on its start, less advanced_days, or on fixed_pay_date of the month before.
     */
    static List<JsonObject> bills(JsonObject k, LocalDate start, LocalDate end, double rent) {
        int cycle = Integer.parseInt(str(k, "pay_method_f"));
        double fees = 0;
        for (Map.Entry<String, com.google.gson.JsonElement> e : k.entrySet()) {
            if (e.getKey().endsWith("_fees") && !e.getKey().equals("free_fees")) fees += number(str(k, e.getKey()));
        }
        LocalDate ignore = str(k, "ignore_time").length() >= 10 ? LocalDate.parse(str(k, "ignore_time").substring(0, 10)) : null;
        List<JsonObject> out = new ArrayList<>();
        LocalDate from = start;
        for (int n = 1; !from.isAfter(end); n++) {
            LocalDate next = from.plusMonths(cycle);
            LocalDate to = next.minusDays(1).isAfter(end) ? end : next.minusDays(1);
            double months = months(from, to);
            JsonObject b = new JsonObject();
            stamp(b, k);
            b.addProperty("order_cycle", n);
            b.addProperty("start_time", from.toString());
            b.addProperty("end_time", to.toString());
            b.addProperty("pay_date", due(k, from).toString());
            b.addProperty("rent_amount", round(rent * months));
            b.addProperty("fees_amount", round(fees * months));
            b.addProperty("deposit", n == 1 ? round(number(str(k, "deposit"))) : 0);
            b.addProperty("amount", round(rent * months + fees * months + (n == 1 ? number(str(k, "deposit")) : 0)));
            b.addProperty("pay_status", "unpaid");
            b.addProperty("status", "unpaid");
            if (ignore == null || !to.isBefore(ignore)) out.add(b);
            from = next;
        }
        return out;
    }

    /** Stores the bills in the table as the account's; returns them. */
    static List<JsonObject> store(StubServer.Call c, String table, List<JsonObject> bills) {
        for (JsonObject b : bills) {
            b.addProperty("_account", account(c));
            StubServer.insert(c.mode, table, b);
        }
        return bills;
    }

    /** The contract's fields a bill of it carries. */
    static void stamp(JsonObject b, JsonObject k) {
        b.addProperty("contract", k.get("id").getAsInt());
        b.addProperty("contract_id", k.get("id").getAsInt());
        b.addProperty("room", k.get("room").getAsInt());
        b.addProperty("customer_name", str(k, "customer_name"));
        b.addProperty("customer_phone", str(k, "customer_phone"));
        b.addProperty("location", str(k, "location"));
    }

    /** The building a contract is in: its room's (tenant) or the one named (owner). */
    private static String apartmentOf(StubServer.Call c, JsonObject k) {
        if (!str(k, "apartment").isEmpty()) return str(k, "apartment");
        JsonObject room = StubServer.get(c.mode, Property.ROOMS, (int) number(str(k, "room")));
        return room == null ? "" : str(room, "apartment_id");
    }

    private static LocalDate due(JsonObject k, LocalDate from) {
        if (str(k, "rent_pay_way").equals("advanced") && !str(k, "advanced_days").isEmpty()) {
            return from.minusDays(Long.parseLong(str(k, "advanced_days")));
        }
        if (str(k, "rent_pay_way").equals("fixed") && !str(k, "fixed_pay_date").isEmpty()) {
            LocalDate before = from.minusMonths(1);
            return before.withDayOfMonth(Math.min(Integer.parseInt(str(k, "fixed_pay_date")), before.lengthOfMonth()));
        }
        if (str(k, "rent_pay_way").equals("prefixed") && !str(k, "fixed_pay_date").isEmpty()) {
            return from.withDayOfMonth(Math.min(Integer.parseInt(str(k, "fixed_pay_date")), from.lengthOfMonth()));
        }
        return from;
    }

    /** Whole months from..to, and the days left over as a share of a 30-day month. */
    static double months(LocalDate from, LocalDate to) {
        int whole = 0;
        while (!from.plusMonths(whole + 1).minusDays(1).isAfter(to)) whole++;
        long rest = to.toEpochDay() - from.plusMonths(whole).toEpochDay() + 1;
        return whole + rest / 30.0;
    }

    private static int cycle(StubServer.Call c) {
        String f = c.param("pay_method_f");
        if (f.isEmpty()) throw new Fail(400, "请选择收款周期");
        try {
            int n = Integer.parseInt(f);
            if (n >= 1 && n <= 12) return n;
        } catch (NumberFormatException ignored) {
        }
        throw new Fail(400, "收款周期不正确");
    }

    /** A new one-shot request token of the account. */
    static String newToken(StubServer.Call c) {
        JsonObject t = new JsonObject();
        t.addProperty("requestToken", UUID.randomUUID().toString().replace("-", ""));
        t.addProperty("used", false);
        t.addProperty("_account", account(c));
        StubServer.insert("", TOKENS, t);
        return str(t, "requestToken");
    }

    /** The RequestToken header: one this account was given and has not used (it is used up when the create succeeds). */
    static JsonObject token(StubServer.Call c) {
        String token = c.header("RequestToken");
        for (JsonObject t : StubServer.all("", TOKENS)) {
            if (str(t, "requestToken").equals(token) && str(t, "_account").equals(account(c))) {
                if (t.get("used").getAsBoolean()) throw new Fail(400, "请勿重复提交");
                return t;
            }
        }
        throw new Fail(400, "请求令牌无效，请重新提交");
    }

    static JsonObject room(StubServer.Call c, String id) {
        JsonObject room = id.matches("\\d+") ? StubServer.get(c.mode, Property.ROOMS, Integer.parseInt(id)) : null;
        if (room == null || !str(room, "_account").equals(account(c))) throw new Fail(404, "请选择房间");
        return room;
    }

    /** Where the room is: its house, or its apartment and floor. */
    static String location(StubServer.Call c, JsonObject room) {
        if (room.has("house_id")) {
            JsonObject h = StubServer.get(c.mode, Property.HOUSES, room.get("house_id").getAsInt());
            return h == null ? str(room, "name") : str(h, "name") + "-" + str(room, "name");
        }
        JsonObject a = StubServer.get(c.mode, Property.APARTMENTS, room.get("apartment_id").getAsInt());
        JsonObject f = StubServer.get(c.mode, Property.FLOORS, room.get("floor_id").getAsInt());
        return (a == null ? "" : str(a, "name")) + (f == null ? "" : str(f, "name")) + "-" + str(room, "name");
    }

    static LocalDate date(String s, String missing) {
        if (s.length() < 10) throw new Fail(400, missing);
        try {
            return LocalDate.parse(s.substring(0, 10));
        } catch (Exception e) {
            throw new Fail(400, missing);
        }
    }

    static double money(String s, String wrong) {
        try {
            double v = Double.parseDouble(s.trim());
            if (v >= 0) return v;
        } catch (NumberFormatException ignored) {
        }
        throw new Fail(400, wrong);
    }

    static double number(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String account(StubServer.Call c) {
        return c.user.get("id").getAsString();
    }
}

// Backend stand-in: the bill handlers of the app's server. The bills are those contracts generated
// (Contracts: tenant bills in api/v1/roomorders, owner bills in api/v1/houseorders, per mode), each
// with its amounts, paid state and meter readings. Lists by state and search (分散式 v1, 集中式 m4),
// the detail with the fees the contract charges, paying or collecting (marks the bill paid and writes
// the income or expense items of api/v2/moneyflows that the finance list shows), notifying the
// tenant, deleting, and a meter reading (the fee is the reading less the last one, times the price).
// A staff member's edit of a 集中式 bill is kept in _pending with approval_status "pending" for Approvals.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static stubserver.StubServer.Fail;
import static stubserver.StubServer.str;

final class Bills {

    static final String ROOM_BILLS = Contracts.BILLS;
    static final String HOUSE_BILLS = "api/v1/houseorders";
    /** the fee fields a contract charges per month, and their names */
    static final String[][] FEES = {{"water_fees", "水费"}, {"power_fees", "电费"}, {"gas_fees", "燃气费"},
            {"property_fees", "物业费"}, {"service_fees", "服务费"}, {"upkeep_fees", "维修费"}, {"cleaning_fees", "保洁费"},
            {"material_fees", "材料费"}, {"catv_fees", "有线电视"}, {"internet_fees", "宽带"}, {"sanitation_fees", "卫生"},
            {"other_fees", "其他"}};
    private static final String[] STATUS = {"待处理", "应处理", "已逾期", "已处理"};
    /** the metered kinds: meter id = contract id * 10 + index + 1 */
    private static final String[][] METERED = {{"water", "水费", "吨"}, {"power", "电费", "度"}, {"gas", "燃气费", "立方"}};
    private static final String[] PAY_METHODS = {"支付宝", "嘀嗒付", "微信", "现金", "银行转账"};
    /** 集中式 states: show_status code, name, colour */
    private static final String[][] CENTRAL_STATUS = {{"0", "未到期", "#42B377"}, {"1", "待收款", "#FFAE52"},
            {"2", "已逾期", "#FF5153"}, {"3", "已收款", "#CCCCCC"}};

    private Bills() {
    }

    static void register() {
        StubServer.on("GET", "main/api/v1/roomrentorders", c -> list(c, ROOM_BILLS));
        StubServer.on("GET", "main/api/v1/houserentorders", c -> list(c, HOUSE_BILLS));
        for (String table : new String[]{ROOM_BILLS, HOUSE_BILLS}) {
            String type = table.substring(table.lastIndexOf('/') + 1);
            StubServer.on("GET", "main/" + table + "/{}", c -> StubServer.one("v1", type, view(c, table, bill(c, table))));
            StubServer.on("DELETE", "main/" + table + "/{}", c -> {
                JsonObject b = bill(c, table);
                if (!c.param("keep").equals("1")) {
                    for (JsonObject f : StubServer.all(c.mode, Finance.FLOWS)) {
                        if (str(f, "_bill").equals(table + "/" + b.get("id").getAsInt())) StubServer.delete(c.mode, Finance.FLOWS, f.get("id").getAsInt());
                    }
                }
                StubServer.delete(c.mode, table, b.get("id").getAsInt());
                return StubServer.one("v1", type, b);
            });
        }
        StubServer.on("PATCH", "main/api/v1/payroomorders/{}", c -> pay(c, ROOM_BILLS));
        StubServer.on("PATCH", "main/api/v1/payhouseorders/{}", c -> pay(c, HOUSE_BILLS));
        StubServer.on("PATCH", "main/api/v1/sendroomorders/{}", c -> send(c, ROOM_BILLS));
        StubServer.on("PATCH", "main/api/v1/sendhouseorders/{}", c -> send(c, HOUSE_BILLS));
        StubServer.on("PATCH", "main/api/v1/meterroomorders/{}", Bills::read);

        // 集中式 (m4): the same bills, by apartment/floor/state/dates/words; the detail with its fee items,
        // collecting all or part of what is unpaid, notifying, deleting.
        StubServer.on("GET", "main/api/m4/roomorders", Bills::centralList);
        // 抄表 (集中式): the meters are the fees contracts charge by meter; a reading makes a bill of the use
        StubServer.on("GET", "main/api/m4/roomcontracts/meterorders", Bills::meters);
        StubServer.on("GET", "main/api/m4/roomcontracts/meterorders/{}", c -> StubServer.wrap("data", meter(c, c.id(0))));
        StubServer.on("POST", "main/api/m4/roomcontracts/meterorders", Bills::meterBill);
        // the bill screens' pickers: each apartment of the account, its floors, and the rooms let under a contract
        StubServer.on("GET", "main/api/m4/roomcontract/brief", c -> {
            JsonArray apartments = new JsonArray();
            for (JsonObject a : Property.mine(c, Property.APARTMENTS)) {
                JsonArray floors = new JsonArray();
                for (JsonObject f : Property.mine(c, Property.FLOORS)) {
                    if (!str(f, "apartment_id").equals(str(a, "id"))) continue;
                    JsonArray rooms = new JsonArray();
                    for (JsonObject r : Property.roomsOf(c, "floor_id", f.get("id").getAsInt())) {
                        JsonObject k = Property.contract(c, r);
                        if (k == null) continue;
                        JsonObject o = new JsonObject();
                        o.addProperty("room_id", r.get("id").getAsInt());
                        o.addProperty("room_name", str(r, "name"));
                        o.addProperty("contract_id", k.get("id").getAsInt());
                        o.addProperty("customer_name", str(k, "customer_name"));
                        rooms.add(o);
                    }
                    JsonObject fo = new JsonObject();
                    fo.addProperty("floor_id", str(f, "id"));
                    fo.addProperty("floor_name", str(f, "name"));
                    fo.add("rooms", rooms);
                    floors.add(fo);
                }
                JsonObject ao = new JsonObject();
                ao.addProperty("apartment_id", str(a, "id"));
                ao.addProperty("apartment_name", str(a, "name"));
                ao.add("floors", floors);
                apartments.add(ao);
            }
            return StubServer.status(apartments);
        });
        StubServer.on("GET", "main/api/m4/roomorders/config", c -> {
            JsonObject body = StubServer.status(feeConfig());
            body.add("meta", StubServer.wrap("discount", new com.google.gson.JsonPrimitive(false)));
            return body;
        });
        StubServer.on("GET", "main/api/m4/roomorders/{}", c -> {
            JsonObject body = StubServer.status(central(c, bill(c, ROOM_BILLS)));
            JsonObject meta = new JsonObject();
            meta.add("fee_config", feeConfig());
            JsonArray methods = new JsonArray();
            for (int i = 0; i < PAY_METHODS.length; i++) {
                JsonObject m = new JsonObject();
                m.addProperty("code", String.valueOf(i));
                m.addProperty("name", PAY_METHODS[i]);
                methods.add(m);
            }
            meta.add("pay_method_choice", methods);
            body.add("meta", meta);
            return body;
        });
        StubServer.on("PATCH", "main/api/m4/roomorders/{}", Bills::collect);
        StubServer.on("POST", "main/api/m4/roomorders", Bills::addBill);
        StubServer.on("PUT", "main/api/m4/roomorders/{}", c -> {
            JsonObject b = bill(c, ROOM_BILLS);
            if (number(str(b, "paid_amount")) > 0 || str(b, "pay_status").equals("paid")) throw new Fail(400, "已收款的账单不能编辑");
            JsonObject k = StubServer.get(c.mode, Contracts.CONTRACTS, b.get("contract").getAsInt());
            JsonObject edited = items(c, k);
            JsonObject change = new JsonObject();
            for (String key : new String[]{"rent_amount", "deposit"}) change.addProperty(key, 0);
            edited.entrySet().forEach(e -> change.add(e.getKey(), e.getValue()));
            change.addProperty("comments", c.param("comments"));
            // a staff member's edit waits for the owner's approval (Approvals: _pending applied when approved)
            if (str(c.user, "is_employee").equals("1")) {
                b.add("_pending", change);
                b.addProperty("approval_status", "pending");
            } else {
                change.entrySet().forEach(e -> b.add(e.getKey(), e.getValue()));
            }
            return StubServer.status(central(c, b));
        });
        // 同住人: the contract's roommates (those its tenant was given; none unless added)
        StubServer.on("GET", "main/api/v4/roomorders/{}/roommate", c -> {
            JsonObject k = StubServer.get(c.mode, Contracts.CONTRACTS, c.id(0));
            if (k == null || !str(k, "_account").equals(c.user.get("id").getAsString())) throw new Fail(404, "合同不存在");
            return StubServer.status(k.has("roommates") && k.get("roommates").isJsonArray() ? k.get("roommates") : new JsonArray());
        });
        StubServer.on("PATCH", "main/api/m4/roomorders/{}/notify", c -> {
            send(c, ROOM_BILLS);
            return StubServer.status(central(c, bill(c, ROOM_BILLS)));
        });
        StubServer.on("DELETE", "main/api/m4/roomorders/{}", c -> {
            JsonObject b = bill(c, ROOM_BILLS);
            if (b.has("paid_amount") && number(str(b, "paid_amount")) > 0) throw new Fail(400, "已收款的账单不能删除");
            StubServer.delete(c.mode, ROOM_BILLS, b.get("id").getAsInt());
            return StubServer.status(new JsonObject());
        });
    }

    // ------------------------------------------------------------------ 分散式

    /**
     * status: 0 待处理, 1 应处理, 2 已逾期, 3 已处理; area and search: words in the place or the tenant;
     * meter=by_meter: the bills still to read (a later bill of a contract charging by meter, not read yet).
     */
    private static Object list(StubServer.Call c, String table) {
        List<JsonObject> kept = new ArrayList<>();
        for (JsonObject b : Property.mine(c, table)) {
            JsonObject v = view(c, table, b);
            if (c.param("meter").equals("by_meter") && (!v.get("is_meter_need").getAsBoolean() || v.get("number").getAsInt() == 1
                    || v.get("has_read_meter").getAsBoolean() || v.get("pay_status").getAsInt() == 1)) continue;
            if (!c.param("status").isEmpty() && !str(v, "show_status").equals(c.param("status"))) continue;
            if (!c.param("area").isEmpty() && !str(v, "location").contains(c.param("area"))) continue;
            String words = str(v, "location") + str(v, "customer_name") + str(v, "customer_phone") + str(v, "owner_name");
            if (!c.param("search").isEmpty() && !words.contains(c.param("search"))) continue;
            kept.add(v);
        }
        kept.sort((a, b) -> str(a, "ought_pay_time").compareTo(str(b, "ought_pay_time")));
        return StubServer.page(c, table.substring(table.lastIndexOf('/') + 1), kept);
    }

    /**
     * The bill as the app reads it (list row and detail): its place and tenant, the period, the fees the
     * contract charges for its months (water and power by the reading when charged by meter), the total,
     * the state by the due date, and what is still to pay.
     */
    static JsonObject view(StubServer.Call c, String table, JsonObject b) {
        JsonObject k = contract(c, table, b);
        JsonObject v = new JsonObject();
        int id = b.get("id").getAsInt();
        v.addProperty("id", id);
        v.addProperty("contract", b.has("contract") ? b.get("contract").getAsInt() : 0);
        v.addProperty("contract_id", b.has("contract") ? b.get("contract").getAsInt() : 0);
        v.addProperty("number", number(str(b, "order_cycle")));
        v.addProperty("location", str(b, "location"));
        v.addProperty("apartment_name", str(b, "location"));
        v.addProperty("room", k == null ? "" : str(k, "room_name"));
        v.addProperty("room_name", k == null ? "" : str(k, "room_name"));
        v.addProperty("m_href", c.base + "/" + c.mode + "/" + table + "/" + id);
        v.addProperty("address", str(b, "location"));
        v.addProperty("customer_name", str(b, "customer_name"));
        v.addProperty("customer_phone", str(b, "customer_phone"));
        // an owner bill keeps its owner where a tenant bill keeps the tenant (Contracts.bills)
        boolean owner = table.equals(HOUSE_BILLS);
        v.addProperty("owner_name", owner ? str(b, "customer_name") : str(b, "owner_name"));
        v.addProperty("owner_phone", owner ? str(b, "customer_phone") : str(b, "owner_phone"));
        v.addProperty("start_time", str(b, "start_time"));
        v.addProperty("end_time", str(b, "end_time"));
        v.addProperty("ought_pay_time", str(b, "pay_date"));
        double rent = number(str(b, "rent_amount"));
        double months = k == null || number(str(k, "month_rental")) == 0 ? 1 : rent / number(str(k, "month_rental"));
        v.addProperty("amount", rent);
        v.addProperty("deposit", number(str(b, "deposit")));
        v.addProperty("rent_deposit", number(str(b, "deposit")));
        boolean meterNeed = false;
        double total = rent + number(str(b, "deposit"));
        JsonObject unpaid = new JsonObject();
        unpaid.addProperty("rent_amount", rent);
        unpaid.addProperty("rent_deposit", number(str(b, "deposit")));
        for (String[] fee : FEES) {
            String kind = fee[0].substring(0, fee[0].indexOf('_'));
            double amount;
            if (k != null && str(k, kind + "_charge").equals("by_meter")) {
                meterNeed = true;
                // charged by the reading: nothing until the meter is read
                amount = number(str(b, fee[0]));
                v.addProperty(kind + "_charge", "by_meter");
                v.addProperty(kind + "_unit_price", number(str(k, kind + "_unit_price")));
                String[] pre = previous(c, table, b, k, kind);
                v.addProperty(kind + "_meter_pre", number(pre[0]));
                v.addProperty(kind + "_meter_time_pre", pre[1]);
                v.addProperty(kind + "_meter", number(str(b, kind + "_meter")));
                v.addProperty(kind + "_meter_time", str(b, kind + "_meter_time"));
            } else {
                // a bill added by hand carries its own items; a generated one charges the contract's monthly fees
                amount = k == null || b.has(fee[0]) ? number(str(b, fee[0])) : round(number(str(k, fee[0])) * months);
                if (k != null && kind.matches("water|power|gas")) v.addProperty(kind + "_charge", str(k, kind + "_charge").isEmpty() ? "fixed" : str(k, kind + "_charge"));
            }
            v.addProperty(fee[0], amount);
            unpaid.addProperty(fee[0], amount);
            total += amount;
        }
        List<String> metered = new ArrayList<>();
        for (String[] m : METERED) if (str(v, m[0] + "_charge").equals("by_meter")) metered.add(m[1]);
        v.addProperty("type_fees", String.join("、", metered));
        v.addProperty("free_fees", 0);
        unpaid.addProperty("free_fees", 0);
        total = round(total);
        v.addProperty("rent_utilities", total);
        v.addProperty("is_meter", meterNeed);
        v.addProperty("is_meter_need", meterNeed);
        v.addProperty("has_read_meter", b.has("has_read_meter") && b.get("has_read_meter").getAsBoolean());
        boolean paid = str(b, "pay_status").equals("paid");
        int status = status(b);
        v.addProperty("show_status", status);
        v.addProperty("show_status_name", STATUS[status]);
        v.addProperty("ought_pay_status", status == 1 || status == 2 ? 1 : 0);
        v.addProperty("pay_status", paid ? 1 : 0);
        v.addProperty("pay_status_display", paid ? "已支付" : "未支付");
        // 0 none, 1 waiting for approval, 2 approved, 3 refused (approval_status, Approvals)
        String approval = str(b, "approval_status");
        v.addProperty("approved_status", approval.equals("pending") ? 1 : approval.equals("approved") ? 2 : approval.equals("rejected") ? 3 : 0);
        v.addProperty("pay_method", str(b, "pay_method"));
        v.addProperty("actual_pay_time", str(b, "actual_pay_time"));
        v.addProperty("notify_count", number(str(b, "notify_count")));
        unpaid.addProperty("unpaid_total_amount", paid ? 0 : total);
        v.add("unpaid_fees", unpaid);
        JsonObject paidFees = new JsonObject();
        paidFees.addProperty("pay_uuid", uuid(table, b));
        v.add("paid_fees", paidFees);
        return v;
    }

    /** 3 paid; else by the due date: 2 past it, 1 due within a week, 0 later or none. */
    static int status(JsonObject b) {
        if (str(b, "pay_status").equals("paid")) return 3;
        if (str(b, "pay_date").length() < 10) return 0;
        LocalDate due = LocalDate.parse(str(b, "pay_date").substring(0, 10));
        LocalDate today = LocalDate.now();
        if (due.isBefore(today)) return 2;
        return due.isAfter(today.plusDays(7)) ? 0 : 1;
    }

    /**
     * 收款/付款: the bill must be due, unpaid and the one the app showed (pay_uuid); pay_method 0-4 and the
     * pay date. Marks it paid and writes one finance item per fee paid: income from the tenant, expense to
     * the owner.
     */
    private static Object pay(StubServer.Call c, String table) {
        JsonObject b = bill(c, table);
        JsonObject v = view(c, table, b);
        if (str(b, "pay_status").equals("paid")) throw new Fail(400, "该账单已经收过租了！");
        if (v.get("ought_pay_status").getAsInt() == 0) throw new Fail(400, "该账单暂未到收租期");
        if (!c.param("pay_method").matches("[0-4]")) throw new Fail(400, "请选择支付方式");
        String day = c.param("actual_pay_time");
        try {
            LocalDate.parse(day.length() > 10 ? day.substring(0, 10) : day);
        } catch (RuntimeException e) {
            throw new Fail(400, "请选择支付时间");
        }
        boolean tenant = table.equals(ROOM_BILLS);
        if (tenant && !c.param("pay_uuid").equals(uuid(table, b))) throw new Fail(400, "账单已变更，请刷新后重试");
        if (tenant && v.get("is_meter_need").getAsBoolean() && v.get("number").getAsInt() != 1 && !v.get("has_read_meter").getAsBoolean()) {
            throw new Fail(400, "抄表后才能收款哦!");
        }
        List<String[]> items = new ArrayList<>();
        if (tenant) {
            items.add(new String[]{"rent_amount", "租金"});
            items.add(new String[]{"rent_deposit", "押金"});
            for (String[] fee : FEES) items.add(fee);
        }
        for (String[] item : items) {
            double amount = number(c.param(item[0]));
            if (amount > 0) flow(c, table, b, v, "0", item[0], item[1], amount);
        }
        if (!tenant) flow(c, table, b, v, "1", "rent_amount", "租金", v.get("rent_utilities").getAsDouble());
        b.addProperty("pay_status", "paid");
        b.addProperty("status", "paid");
        b.addProperty("pay_method", c.param("pay_method"));
        b.addProperty("actual_pay_time", day);
        b.addProperty("trade_serial_no", c.param("trade_serial_no"));
        return StubServer.one("v1", table.substring(table.lastIndexOf('/') + 1), view(c, table, b));
    }

    /** A finance item (Finance.FLOWS) of this bill, in the shape Finance stores its records. */
    private static void flow(StubServer.Call c, String table, JsonObject b, JsonObject v, String type, String field, String name, double amount) {
        JsonObject f = new JsonObject();
        f.addProperty("flow_type", type);
        f.addProperty("trade_info", str(v, "location"));
        f.addProperty("trader_name", table.equals(ROOM_BILLS) ? str(v, "customer_name") : str(v, "owner_name"));
        f.addProperty("fee_field", field);
        f.addProperty("fee_type", name);
        f.addProperty("amount", amount);
        f.addProperty("pay_method", c.param("pay_method"));
        f.addProperty("trade_at", c.param("actual_pay_time"));
        f.addProperty("remark", "账单收付款");
        f.addProperty("_bill", table + "/" + b.get("id").getAsInt());
        f.addProperty("_account", str(b, "_account"));
        StubServer.insert(c.mode, Finance.FLOWS, f);
    }

    /** 发送账单: to the tenant's (or owner's) phone; counts the notices sent. */
    private static Object send(StubServer.Call c, String table) {
        JsonObject b = bill(c, table);
        String phone = str(b, "customer_phone");
        if (phone.isEmpty()) throw new Fail(400, "请先录入租客手机号!");
        b.addProperty("notify_count", (int) number(str(b, "notify_count")) + 1);
        b.addProperty("notified_at", StubServer.now());
        return StubServer.one("v1", table.substring(table.lastIndexOf('/') + 1), view(c, table, b));
    }

    /**
     * 抄表: for each of power and water the contract charges by meter, the reading (not below the last one)
     * and its date; the fee is (reading - last reading) * the contract's unit price, whatever the app sent.
     */
    private static Object read(StubServer.Call c) {
        JsonObject b = bill(c, ROOM_BILLS);
        JsonObject k = contract(c, ROOM_BILLS, b);
        if (str(b, "pay_status").equals("paid")) throw new Fail(400, "该账单已支付");
        boolean any = false;
        for (String kind : new String[]{"power", "water"}) {
            if (k == null || !str(k, kind + "_charge").equals("by_meter")) continue;
            any = true;
            String now = c.param(kind + "_meter");
            double reading;
            try {
                reading = Double.parseDouble(now);
            } catch (NumberFormatException e) {
                throw new Fail(400, (kind.equals("power") ? "电表" : "水表") + "读数不正确");
            }
            double pre = number(previous(c, ROOM_BILLS, b, k, kind)[0]);
            if (reading < pre) throw new Fail(400, (kind.equals("power") ? "电表" : "水表") + "读数不能小于上次读数");
            if (c.param(kind + "_meter_time").length() < 10) throw new Fail(400, "请选择抄表时间");
            b.addProperty(kind + "_meter", reading);
            b.addProperty(kind + "_meter_time", c.param(kind + "_meter_time"));
            b.addProperty(kind + "_fees", round((reading - pre) * number(str(k, kind + "_unit_price"))));
        }
        if (!any) throw new Fail(400, "该账单无需抄表");
        b.addProperty("has_read_meter", true);
        return StubServer.one("v1", "roomorders", view(c, ROOM_BILLS, b));
    }

    // ------------------------------------------------------------------ 集中式

    /** apartment_id / floor_id of the room, show_status, due date from start_time to end_time, keywords in the place or tenant. */
    private static Object centralList(StubServer.Call c) {
        List<JsonObject> kept = new ArrayList<>();
        for (JsonObject b : Property.mine(c, ROOM_BILLS)) {
            JsonObject room = b.has("room") ? StubServer.get(c.mode, Property.ROOMS, b.get("room").getAsInt()) : null;
            if (!c.param("apartment_id").isEmpty() && (room == null || !str(room, "apartment_id").equals(c.param("apartment_id")))) continue;
            if (!c.param("floor_id").isEmpty() && (room == null || !str(room, "floor_id").equals(c.param("floor_id")))) continue;
            JsonObject v = central(c, b);
            if (!c.param("show_status").isEmpty() && !str(v, "show_status").equals(c.param("show_status"))) continue;
            String due = str(v, "ought_pay_time");
            if (!c.param("start_time").isEmpty() && due.compareTo(c.param("start_time")) < 0) continue;
            if (!c.param("end_time").isEmpty() && due.compareTo(c.param("end_time")) > 0) continue;
            if (!c.param("keywords").isEmpty() && !(str(v, "location") + str(v, "customer_name") + str(v, "customer_phone")).contains(c.param("keywords"))) continue;
            kept.add(v);
        }
        kept.sort((a, b) -> str(a, "ought_pay_time").compareTo(str(b, "ought_pay_time")));
        JsonObject body = (JsonObject) StubServer.page(c, "roomorders", kept);
        JsonArray choices = new JsonArray();
        for (String[] st : CENTRAL_STATUS) {
            JsonObject o = new JsonObject();
            o.addProperty("code", st[0]);
            o.addProperty("name", st[1]);
            choices.add(o);
        }
        body.getAsJsonObject("meta").add("show_status_choice", choices);
        return body;
    }

    /** The bill as the 集中式 screens read it (BillDetail / HouseBillMaster): the v1 view with its fee items and what is paid. */
    static JsonObject central(StubServer.Call c, JsonObject b) {
        JsonObject v = view(c, ROOM_BILLS, b);
        double total = v.get("rent_utilities").getAsDouble();
        double paid = round(number(str(b, "paid_amount")));
        JsonObject o = new JsonObject();
        o.addProperty("id", v.get("id").getAsInt());
        o.addProperty("contract_id", v.get("contract_id").getAsInt());
        o.addProperty("location", str(v, "location"));
        o.addProperty("customer_name", str(v, "customer_name"));
        o.addProperty("customer_phone", str(v, "customer_phone"));
        o.addProperty("start_time", str(v, "start_time"));
        o.addProperty("end_time", str(v, "end_time"));
        // the period as the edit screen splits it (start~end)
        o.addProperty("order_cycle", str(v, "start_time") + "~" + str(v, "end_time"));
        o.addProperty("ought_pay_time", str(v, "ought_pay_time"));
        o.addProperty("amount", v.get("amount").getAsDouble());
        o.addProperty("raw_amount", v.get("amount").getAsDouble());
        o.addProperty("deposit", v.get("deposit").getAsDouble());
        o.addProperty("rent_utilities", total);
        o.addProperty("raw_rent_utilities", String.valueOf(total));
        o.addProperty("paid_rent_utilities", paid);
        o.addProperty("unpaid_rent_utilities", round(total - paid));
        o.addProperty("discount_amount", 0);
        o.addProperty("comments", str(b, "comments"));
        // who bears the bill: its tenant
        o.addProperty("payer_name", str(v, "customer_name"));
        o.addProperty("pay_method", str(b, "pay_method"));
        o.addProperty("pay_status", v.get("pay_status").getAsInt());
        int status = v.get("show_status").getAsInt();
        o.addProperty("show_status", status);
        o.addProperty("show_status_name", CENTRAL_STATUS[status][1]);
        o.addProperty("show_status_color", CENTRAL_STATUS[status][2]);
        JsonObject dict = new JsonObject();
        dict.addProperty("show_status", status);
        dict.addProperty("show_status_name", CENTRAL_STATUS[status][1]);
        dict.addProperty("show_status_color", CENTRAL_STATUS[status][2]);
        dict.addProperty("show_status_type", status == 3 ? "paid" : "unpaid");
        dict.addProperty("show_status_type_name", status == 3 ? "已收款" : "未收款");
        o.add("show_status_dict", dict);
        o.addProperty("rent_order_type", "default");
        o.addProperty("rent_order_type_name", "租金账单");
        o.addProperty("notify_status", status != 3 && !str(v, "customer_phone").isEmpty());
        o.addProperty("payable_status", status != 3);
        o.addProperty("edit_status", status == 3 ? 0 : 1);
        o.addProperty("delete_status", paid == 0);
        o.addProperty("can_process", false);
        JsonArray items = new JsonArray();
        String[][] all = new String[FEES.length + 2][];
        all[0] = new String[]{"amount", "租金"};
        all[1] = new String[]{"deposit", "押金"};
        System.arraycopy(FEES, 0, all, 2, FEES.length);
        for (String[] fee : all) {
            double amount = v.get(fee[0]).getAsDouble();
            if (amount == 0) continue;
            JsonObject item = new JsonObject();
            item.addProperty("fee_name", fee[1]);
            item.addProperty("fee_type", feeType(fee[0]));
            item.addProperty("fee_sort", fee[0]);
            item.addProperty("fee_sort_name", fee[1]);
            // the colour of the fee's sort: rent, deposit, the other fees
            item.addProperty("fee_sort_color", fee[0].equals("amount") ? "#42B377" : fee[0].equals("deposit") ? "#FFAE52" : "#4A90E2");
            item.addProperty("amount", amount);
            item.addProperty("raw_amount", String.valueOf(amount));
            item.addProperty("flow_type", 0);
            item.addProperty("flow_type_name", "收款");
            item.addProperty("start_time", str(v, "start_time"));
            item.addProperty("end_time", str(v, "end_time"));
            items.add(item);
        }
        o.add("order_fees", items);
        o.add("rent_frees", new JsonArray());
        o.add("order_log", new JsonArray());
        JsonObject approved = new JsonObject();
        approved.add("approved_record", new JsonArray());
        o.add("approved_data", approved);
        return o;
    }

    /**
     * 确认收款: pay_amount (above 0, at most what is unpaid), pay_method 0-4 and a pay date not after today;
     * adds to what is paid (the bill is paid once nothing is left) and writes the income item.
     */
    private static Object collect(StubServer.Call c) {
        JsonObject b = bill(c, ROOM_BILLS);
        JsonObject o = central(c, b);
        double unpaid = o.get("unpaid_rent_utilities").getAsDouble();
        if (unpaid <= 0) throw new Fail(400, "该账单已收款");
        double amount;
        try {
            amount = Double.parseDouble(c.param("pay_amount"));
        } catch (NumberFormatException e) {
            throw new Fail(400, "请填写收款金额");
        }
        if (amount <= 0) throw new Fail(400, "收款金额须大于0");
        if (amount > unpaid + 0.001) throw new Fail(400, "支付金额不可以超过账单未支付金额");
        if (!c.param("pay_method").matches("[0-4]")) throw new Fail(400, "请选择支付方式");
        String day = c.param("actual_pay_time");
        try {
            if (LocalDate.parse(day.length() > 10 ? day.substring(0, 10) : day).isAfter(LocalDate.now())) throw new Fail(400, "收款日期不能大于今日");
        } catch (java.time.format.DateTimeParseException e) {
            throw new Fail(400, "请选择收款日期");
        }
        flow(c, ROOM_BILLS, b, view(c, ROOM_BILLS, b), "0", "rent_amount", "租金", amount);
        b.addProperty("paid_amount", round(number(str(b, "paid_amount")) + amount));
        b.addProperty("pay_method", c.param("pay_method"));
        b.addProperty("actual_pay_time", day);
        b.addProperty("trade_serial_no", c.param("trade_serial_no"));
        if (amount >= unpaid - 0.001) {
            b.addProperty("pay_status", "paid");
            b.addProperty("status", "paid");
        }
        return StubServer.status(central(c, b));
    }

    /**
     * 添加账单: a bill of the account's contract for start_time..end_time, due ought_pay_time, of the fee items
     * in order_fees (JSON: fee_type as in the config, amount, discount_value; flow_type 1 items are refunds,
     * taken off). The items must be known and the amounts not negative.
     */
    private static Object addBill(StubServer.Call c) {
        JsonObject k = c.param("contract_id").matches("\\d+") ? StubServer.get(c.mode, Contracts.CONTRACTS, Integer.parseInt(c.param("contract_id"))) : null;
        if (k == null || !str(k, "_account").equals(c.user.get("id").getAsString())) throw new Fail(400, "请选择房间信息");
        JsonObject b = items(c, k);
        Contracts.stamp(b, k);
        b.addProperty("order_cycle", 0);
        if (!b.has("rent_amount")) b.addProperty("rent_amount", 0);
        if (!b.has("deposit")) b.addProperty("deposit", 0);
        b.addProperty("comments", c.param("comments"));
        b.addProperty("pay_status", "unpaid");
        b.addProperty("status", "unpaid");
        b.addProperty("_account", str(k, "_account"));
        StubServer.insert(c.mode, ROOM_BILLS, b);
        return StubServer.status(central(c, b));
    }

    /** The period, due date and fee items (order_fees) a bill is added or edited with, as bill fields. */
    private static JsonObject items(StubServer.Call c, JsonObject k) {
        LocalDate from, to;
        try {
            from = LocalDate.parse(c.param("start_time"));
            to = LocalDate.parse(c.param("end_time"));
            LocalDate.parse(c.param("ought_pay_time"));
        } catch (RuntimeException e) {
            throw new Fail(400, "请选择账单周期和应收款时间");
        }
        if (to.isBefore(from)) throw new Fail(400, "开始时间不能比结束时间早");
        JsonArray items;
        try {
            items = com.google.gson.JsonParser.parseString(c.param("order_fees")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new Fail(400, "请添加杂费项");
        }
        if (items.size() == 0) throw new Fail(400, "请添加杂费项");
        // every fee field set: the bill charges what it lists, not the contract's monthly fees
        JsonObject b = new JsonObject();
        for (String[] fee : FEES) b.addProperty(fee[0], 0);
        for (com.google.gson.JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            String field = field(item.has("fee_type") ? item.get("fee_type").getAsInt() : 0);
            if (field == null) throw new Fail(400, "未知的费用类型");
            double amount = item.has("amount") ? item.get("amount").getAsDouble() : 0;
            double discount = item.has("discount_value") ? number(item.get("discount_value").getAsString()) : 0;
            if (amount < 0 || discount < 0 || discount > amount) throw new Fail(400, "费用金额不正确");
            double net = (item.has("flow_type") && item.get("flow_type").getAsInt() == 1 ? -1 : 1) * (amount - discount);
            b.addProperty(field, round(number(str(b, field)) + net));
        }
        b.addProperty("start_time", from.toString());
        b.addProperty("end_time", to.toString());
        b.addProperty("pay_date", c.param("ought_pay_time"));
        return b;
    }

    /** fee_type of a bill field: 101 租金, 102 押金, else the config number (FEES order, from 1). */
    private static int feeType(String field) {
        if (field.equals("amount") || field.equals("rent_amount")) return 101;
        if (field.equals("deposit")) return 102;
        for (int i = 0; i < FEES.length; i++) {
            if (FEES[i][0].equals(field)) return i + 1;
        }
        return 0;
    }

    private static String field(int feeType) {
        if (feeType == 101) return "rent_amount";
        if (feeType == 102) return "deposit";
        return feeType >= 1 && feeType <= FEES.length ? FEES[feeType - 1][0] : null;
    }

    /** The fee items a bill may carry, grouped as FeeType (display, fee_sort, fee_items). */
    private static JsonArray feeConfig() {
        JsonArray types = new JsonArray();
        JsonObject type = new JsonObject();
        type.addProperty("display", "常规费用");
        type.addProperty("fee_sort", "normal");
        JsonArray items = new JsonArray();
        for (int i = 0; i < FEES.length; i++) {
            JsonObject item = new JsonObject();
            item.addProperty("fee_type", i + 1);
            item.addProperty("fee_sort", FEES[i][0]);
            item.addProperty("name", FEES[i][1]);
            items.add(item);
        }
        type.add("fee_items", items);
        types.add(type);
        return types;
    }

    // ------------------------------------------------------------------ 集中式 抄表

    /** Every meter of the account's contracts: apartment_id, floor_id, meter_type (1 水 2 电 3 气), last reading between start_time and end_time. */
    private static Object meters(StubServer.Call c) {
        List<JsonObject> kept = new ArrayList<>();
        for (JsonObject k : Property.mine(c, Contracts.CONTRACTS)) {
            JsonObject room = StubServer.get(c.mode, Property.ROOMS, k.get("room").getAsInt());
            if (!c.param("apartment_id").isEmpty() && (room == null || !str(room, "apartment_id").equals(c.param("apartment_id")))) continue;
            if (!c.param("floor_id").isEmpty() && (room == null || !str(room, "floor_id").equals(c.param("floor_id")))) continue;
            for (int i = 0; i < METERED.length; i++) {
                if (!str(k, METERED[i][0] + "_charge").equals("by_meter")) continue;
                if (!c.param("meter_type").isEmpty() && !c.param("meter_type").equals(String.valueOf(i + 1))) continue;
                JsonObject m = meter(c, k.get("id").getAsInt() * 10 + i + 1);
                String day = str(m, "meter_time");
                if (!c.param("start_time").isEmpty() && day.compareTo(c.param("start_time")) < 0) continue;
                if (!c.param("end_time").isEmpty() && day.compareTo(c.param("end_time")) > 0) continue;
                kept.add(m);
            }
        }
        JsonObject body = (JsonObject) StubServer.page(c, "meterorders", kept);
        JsonArray types = new JsonArray();
        for (int i = 0; i < METERED.length; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("code", String.valueOf(i + 1));
            o.addProperty("name", METERED[i][1].replace("费", "表"));
            types.add(o);
        }
        body.getAsJsonObject("meta").add("meter_type_choices", types);
        return body;
    }

    /** A meter: its contract's place and tenant, the fee, the price, and the last reading (the contract's, or the latest bill's). */
    private static JsonObject meter(StubServer.Call c, int id) {
        int i = id % 10 - 1;
        JsonObject k = id / 10 > 0 ? StubServer.get(c.mode, Contracts.CONTRACTS, id / 10) : null;
        if (i < 0 || i >= METERED.length || k == null || !str(k, "_account").equals(c.user.get("id").getAsString())
                || !str(k, METERED[i][0] + "_charge").equals("by_meter")) throw new Fail(404, "未找到该表");
        String kind = METERED[i][0];
        String[] last = {str(k, kind + "_meter_current"), str(k, kind + "_meter_time")};
        for (JsonObject b : StubServer.all(c.mode, ROOM_BILLS)) {
            if (str(b, "contract").equals(str(k, "id")) && b.has(kind + "_meter") && str(b, kind + "_meter_time").compareTo(last[1]) >= 0) {
                last = new String[]{str(b, kind + "_meter"), str(b, kind + "_meter_time")};
            }
        }
        JsonObject m = new JsonObject();
        m.addProperty("id", id);
        m.addProperty("location", str(k, "location"));
        m.addProperty("customer_name", str(k, "customer_name"));
        m.addProperty("fee_type", i + 1);
        m.addProperty("fee_name", METERED[i][1]);
        m.addProperty("fee_sort_name", "周期性费用");
        m.addProperty("fee_unit", METERED[i][2]);
        m.addProperty("unit_price", number(str(k, kind + "_unit_price")));
        m.addProperty("meter_current", number(last[0]));
        m.addProperty("meter_time", last[1]);
        return m;
    }

    /**
     * 添加抄表账单: the reading (not below the last, read on or after the last reading's day) makes a bill of
     * (reading - last) * price for the days since the last reading, due on ought_pay_time.
     */
    private static Object meterBill(StubServer.Call c) {
        int id = c.param("meter_id").matches("\\d+") ? Integer.parseInt(c.param("meter_id")) : 0;
        JsonObject m = meter(c, id);
        JsonObject k = StubServer.get(c.mode, Contracts.CONTRACTS, id / 10);
        String kind = METERED[id % 10 - 1][0];
        double reading;
        try {
            reading = Double.parseDouble(c.param("meter_current"));
        } catch (NumberFormatException e) {
            throw new Fail(400, "请输入本次读数");
        }
        if (reading < m.get("meter_current").getAsDouble()) throw new Fail(400, "本次读数不能小于上次读数");
        String day = c.param("meter_time");
        if (day.length() < 10) throw new Fail(400, "请选择本次读数时间");
        if (day.compareTo(str(m, "meter_time")) < 0) throw new Fail(400, "当前读数时间不能小于上次读数时间");
        if (c.param("ought_pay_time").length() < 10) throw new Fail(400, "请选择应收款日期");
        JsonObject b = new JsonObject();
        Contracts.stamp(b, k);
        b.addProperty("order_cycle", 0);
        b.addProperty("start_time", str(m, "meter_time").isEmpty() ? day : str(m, "meter_time"));
        b.addProperty("end_time", day);
        b.addProperty("pay_date", c.param("ought_pay_time"));
        b.addProperty("rent_amount", 0);
        b.addProperty("deposit", 0);
        b.addProperty(kind + "_meter", reading);
        b.addProperty(kind + "_meter_time", day);
        b.addProperty(kind + "_fees", round((reading - m.get("meter_current").getAsDouble()) * m.get("unit_price").getAsDouble()));
        b.addProperty("has_read_meter", true);
        b.addProperty("is_share", c.param("is_share"));
        b.addProperty("comments", c.param("comments"));
        b.addProperty("pay_status", "unpaid");
        b.addProperty("status", "unpaid");
        b.addProperty("_account", str(k, "_account"));
        StubServer.insert(c.mode, ROOM_BILLS, b);
        return StubServer.status(central(c, b));
    }

    /** The last reading before this bill: the latest earlier bill of the contract read, else the contract's own. */
    private static String[] previous(StubServer.Call c, String table, JsonObject b, JsonObject k, String kind) {
        String[] out = {str(k, kind + "_meter_current"), str(k, kind + "_meter_time")};
        String latest = "";
        for (JsonObject o : StubServer.all(c.mode, table)) {
            if (o == b || !str(o, "contract").equals(str(b, "contract")) || !o.has(kind + "_meter")) continue;
            if (str(o, "start_time").compareTo(str(b, "start_time")) < 0 && str(o, "start_time").compareTo(latest) > 0) {
                latest = str(o, "start_time");
                out = new String[]{str(o, kind + "_meter"), str(o, kind + "_meter_time")};
            }
        }
        return out;
    }

    static JsonObject bill(StubServer.Call c, String table) {
        JsonObject b = StubServer.get(c.mode, table, c.id(0));
        if (b == null || !str(b, "_account").equals(c.user.get("id").getAsString())) throw new Fail(404, "账单不存在");
        return b;
    }

    /** The contract that generated the bill: a tenant contract (Contracts) or, for owner bills, a house contract. */
    static JsonObject contract(StubServer.Call c, String table, JsonObject b) {
        if (!b.has("contract")) return null;
        String contracts = table.equals(ROOM_BILLS) ? Contracts.CONTRACTS : "api/v1/housecontracts";
        return StubServer.get(c.mode, contracts, b.get("contract").getAsInt());
    }

    private static String uuid(String table, JsonObject b) {
        return Integer.toHexString((table + b.get("id").getAsInt() + str(b, "created_at")).hashCode());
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
}

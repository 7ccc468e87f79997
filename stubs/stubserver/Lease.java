// Backend stand-in: the v4 (集中式) tenant contract handlers of the app's server: the contract form's
// configuration, the bill preview, creating and updating a contract from the same terms. The preview
// and the contract come from one plan, so the preview shows the bills the contract gets. Contracts
// are kept with the classic ones (Contracts.CONTRACTS) and their bills in Contracts.BILLS.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.List;

import static stubserver.StubServer.Fail;
import static stubserver.StubServer.str;

final class Lease {

    private Lease() {
    }

    static void register() {
        // 合同配置: the choices of the form, the room's rent, and a request token when asked for.
        StubServer.on("GET", "main/api/m4/config/roomcontractconfigs", c -> StubServer.status(config(c, c.param("room_id"))));

        // 合同详情 (集中式): the contract as the form sent it, its state now, the fee items with their names,
        // its room and the form's choices.
        StubServer.on("GET", "main/api/m4/roomcontract/getcontractinfo", c -> {
            JsonObject k = contract(c, c.param("contract_id"));
            JsonObject data = config(c, str(k, "room"));
            JsonObject configs = data.getAsJsonObject("configs");
            configs.add("meter_configs", data.get("meter_configs"));
            data.add("contract", info(c, k));
            data.add("orders", Property.orders(c, k)); // its bills, as a deleted contract's page shows them
            return StubServer.status(data);
        });

        // 编辑合同: the new terms replace the old; the bills not yet paid are made again from them
        // (those the paid ones already cover are not).
        StubServer.on("POST", "main/api/m4/roomcontract/updatecontract", c -> {
            JsonObject k = contract(c, c.param("contract_id"));
            if (str(k, "status").equals("checkout")) throw new Fail(400, "合同已退租，不能编辑");
            if (!c.param("customer_type").equals("company") && c.param("customer_name").isEmpty()) throw new Fail(400, "请填写租客姓名");
            JsonObject terms = terms(c);
            terms.remove("room");
            terms.remove("room_id");
            terms.remove("contract_id");
            terms.remove("preview_by");
            for (String f : terms.keySet()) k.add(f, terms.get(f));
            k.addProperty("updated_at", StubServer.now());
            rebill(c, k);
            JsonObject data = new JsonObject();
            data.addProperty("id", k.get("id").getAsInt());
            data.addProperty("show_status", Contracts.state(c, k, Contracts.BILLS));
            return StubServer.status(data);
        });
        previewAndCreate();
        StubServer.on("POST", "main/api/v4/roomcontract/renewcontract", Lease::renew);
    }

    /** The form's choices (with a request token when asked for) and the room's rent. */
    static JsonObject config(StubServer.Call c, String roomId) {
        JsonObject data = new JsonObject();
        if (c.param("need_requesttoken").equals("1")) data.addProperty("request_token", Contracts.newToken(c));
        JsonObject k = new JsonObject();
        k.add("payment_cycle_choices", choices(new Object[][]{{"月付", 1}, {"两月付", 2}, {"季付", 3}, {"半年付", 6}, {"年付", 12}}));
        k.add("lease_time_choices", choices(new Object[][]{{"半年", 6}, {"一年", 12}, {"两年", 24}, {"三年", 36}}));
        k.add("rent_pay_way_choices", choices(new Object[][]{{"提前", "advanced", "天"}, {"固定", "fixed", "号"}, {"当月", "prefixed", "号"}}));
        k.add("discount_choices", choices(new Object[][]{{"优惠金额", "amount", "元"}, {"优惠比列", "rate", "%"}}));
        JsonArray deposits = choices(new Object[][]{{"押一", "1"}, {"押二", "2"}, {"押三", "3"}, {"自定义", "0"}});
        k.add("deposit_choices", deposits);
        k.add("deposit_choices_new", deposits);
        k.addProperty("rent_free", true);
        k.addProperty("discount", true);
        k.addProperty("natural_month_order", false);
        k.addProperty("forbid_rental_change", false);
        k.addProperty("forbid_deposit_change", false);
        k.addProperty("contract_segment_pay_method_f", false);
        JsonObject configs = new JsonObject();
        configs.add("contract_configs", k);
        JsonArray fees = new JsonArray();
        for (Object[] sort : new Object[][]{{"cycle", "周期费用", "元/月"}, {"one", "一次性费用", "元"}, {"deposit", "押金类费用", "元"}}) {
            JsonObject f = new JsonObject();
            f.addProperty("fee_sort", (String) sort[0]);
            f.addProperty("fee_sort_name", (String) sort[1]);
            f.addProperty("fee_sort_unit", (String) sort[2]);
            JsonArray types = new JsonArray();
            for (int i = 0; i < Bills.FEES.length; i++) {
                JsonObject t = new JsonObject();
                t.addProperty("name", Bills.FEES[i][1]);
                t.addProperty("code", i + 1);
                types.add(t);
            }
            f.add("fee_type_choices", types);
            f.add("fee_num_unit_choices", choices(new Object[][]{{"份", "1"}}));
            fees.add(f);
        }
        configs.add("fee_configs", StubServer.wrap("fee_choices", fees));
        data.add("configs", configs);
        JsonObject meters = new JsonObject();
        meters.add("meter_choices", new JsonArray());
        meters.add("meter_type_choices", choices(new Object[][]{{"水表", "water", "吨"}, {"电表", "power", "度"}, {"燃气表", "gas", "立方"}}));
        meters.add("meter_sort_choices", choices(new Object[][]{{"按读数", "reading"}}));
        meters.add("meter_price_choices", new JsonArray());
        data.add("meter_configs", meters);
        if (roomId.matches("\\d+")) {
            JsonObject room = Contracts.room(c, roomId);
            JsonObject r = new JsonObject();
            r.addProperty("id", room.get("id").getAsInt());
            r.addProperty("name", str(room, "name"));
            r.addProperty("display_name", Contracts.location(c, room));
            r.addProperty("price", number(str(room, "fix_price")));
            JsonObject a = room.has("apartment_id") ? StubServer.get(c.mode, Property.APARTMENTS, room.get("apartment_id").getAsInt()) : null;
            r.addProperty("apartment_name", a == null ? "" : str(a, "name"));
            data.add("room", r);
            data.addProperty("room_location", Contracts.location(c, room));
            data.addProperty("room_display_name", str(room, "name"));
        }
        return data;
    }

    private static void previewAndCreate() {

        // 账单预览: the bills the terms give, numbered from 1 (a paper contract's collected bills are
        // skipped at creation by the highest number checked, ignore_order).
        StubServer.on("POST", "main/api/m4/roomcontract/previeworders", c -> {
            JsonArray orders = new JsonArray();
            int n = 0;
            JsonObject k = terms(c);
            // an edit's preview: the bills that replace the unpaid ones
            List<JsonObject> bills = c.param("preview_by").equals("update") ? unpaidPart(c, contract(c, c.param("contract_id")), plan(c, k)) : plan(c, k);
            for (JsonObject b : bills) {
                b.addProperty("id", ++n);
                orders.add(b);
            }
            return StubServer.status(StubServer.wrap("orders", orders));
        });

        // 新建合同: the token once, an empty room, the tenant; the terms as previewed; the bills of the
        // plan after ignore_order.
        StubServer.on("POST", "main/api/m4/roomcontract/createcontract", c -> {
            JsonObject token = Contracts.token(c);
            JsonObject room = Contracts.room(c, c.param("room_id"));
            if (Property.contract(c, room) != null) throw new Fail(400, "该房间已出租");
            if (!c.param("customer_type").equals("company") && c.param("customer_name").isEmpty()) throw new Fail(400, "请填写租客姓名");
            JsonObject k = terms(c);
            List<JsonObject> bills = plan(c, k);
            token.addProperty("used", true);
            boolean first = Property.mine(c, Contracts.CONTRACTS).isEmpty();
            k.addProperty("room", room.get("id").getAsInt());
            k.addProperty("room_name", str(room, "name"));
            k.addProperty("location", Contracts.location(c, room));
            k.addProperty("status", "normal");
            k.addProperty("show_status", c.param("sign_status").equals("1") ? 6 : 0);
            k.addProperty("_account", c.user.get("id").getAsString());
            StubServer.insert(c.mode, Contracts.CONTRACTS, k);
            int made = save(c, k, bills, (int) number(c.param("ignore_order")));
            JsonObject data = new JsonObject();
            data.addProperty("id", k.get("id").getAsInt());
            data.addProperty("show_status", k.get("show_status").getAsInt());
            data.addProperty("is_first", first);
            data.addProperty("order_count", made);
            for (String f : new String[]{"customer_name", "customer_phone", "start_time", "end_time"}) data.addProperty(f, str(k, f));
            data.add("smart_lock_data", new JsonArray());
            return StubServer.status(data);
        });
    }

    /**
     * 续租: a new contract for the same room and tenant from the day after the old one ends, with its
     * own terms and bills; the old one records it (renewed_by) and the new one where it came from.
     */
    static Object renew(StubServer.Call c) {
        JsonObject token = Contracts.token(c);
        JsonObject old = contract(c, c.param("contract_id"));
        if (str(old, "status").equals("checkout")) throw new Fail(400, "合同已退租，不能续租");
        if (!str(old, "renewed_by").isEmpty()) throw new Fail(400, "该合同已续租");
        JsonObject k = terms(c);
        if (!str(k, "start_time").substring(0, 10).equals(LocalDate.parse(str(old, "end_time").substring(0, 10)).plusDays(1).toString())) {
            throw new Fail(400, "续租合同须从原合同结束的次日开始");
        }
        List<JsonObject> bills = plan(c, k);
        token.addProperty("used", true);
        for (String f : new String[]{"customer_type", "customer_name", "customer_phone", "customer_id_type", "customer_id_number"}) {
            if (str(k, f).isEmpty() && old.has(f)) k.add(f, old.get(f));
        }
        k.remove("contract_id");
        k.remove("preview_by");
        k.addProperty("room", old.get("room").getAsInt());
        k.addProperty("room_name", str(old, "room_name"));
        k.addProperty("location", str(old, "location"));
        k.addProperty("status", "normal");
        k.addProperty("show_status", 0);
        k.addProperty("renew_from", old.get("id").getAsInt());
        k.addProperty("_account", c.user.get("id").getAsString());
        StubServer.insert(c.mode, Contracts.CONTRACTS, k);
        old.addProperty("renewed_by", k.get("id").getAsInt());
        int made = save(c, k, bills, (int) number(c.param("ignore_order")));
        JsonObject data = new JsonObject();
        data.addProperty("id", k.get("id").getAsInt());
        data.addProperty("show_status", 0);
        data.addProperty("order_count", made);
        return StubServer.status(data);
    }

    /** A tenant contract of the account, by id. */
    static JsonObject contract(StubServer.Call c, String id) {
        JsonObject k = id.matches("\\d+") ? StubServer.get(c.mode, Contracts.CONTRACTS, Integer.parseInt(id)) : null;
        if (k == null || !str(k, "_account").equals(c.user.get("id").getAsString()) || str(k, "is_delete").equals("1") && !c.param("is_delete").equals("1")) throw new Fail(404, "未找到该合同");
        return k;
    }

    /** The contract as the detail and edit screens read it: numbers as numbers, fee items as lists with their names, its state. */
    static JsonObject info(StubServer.Call c, JsonObject k) {
        JsonObject v = new JsonObject();
        for (String f : k.keySet()) {
            if (f.startsWith("_") || f.equals("RequestToken")) continue;
            String val = str(k, f);
            if (f.matches("fees|meterfees|rentfrees|roommates")) v.add(f, array(val));
            else if (f.matches("id|room|pay_method_f|sign_status|habitancy_type|show_status")) v.addProperty(f, (int) number(val));
            else if (f.matches("month_rental|deposit|discount_value")) v.addProperty(f, number(val));
            else v.add(f, k.get(f));
        }
        if (v.has("fees")) {
            for (JsonElement e : v.getAsJsonArray("fees")) {
                JsonObject fee = e.getAsJsonObject();
                String sort = str(fee, "fee_sort");
                fee.addProperty("fee_sort_name", sort.equals("cycle") ? "周期费用" : sort.equals("deposit") ? "押金类费用" : "一次性费用");
                fee.addProperty("fee_sort_unit", sort.equals("cycle") ? "元/月" : "元");
                int type = (int) number(str(fee, "fee_type"));
                fee.addProperty("fee_type_name", type >= 1 && type <= Bills.FEES.length ? Bills.FEES[type - 1][1] : "其他");
            }
        }
        String way = str(k, "rent_pay_way");
        v.addProperty("rent_pay_way_name", way.equals("advanced") ? "提前" : way.equals("fixed") ? "固定" : "当月");
        v.addProperty("rent_pay_way_unit", way.equals("advanced") ? "天" : "号");
        v.addProperty("rent_pay_days", way.equals("advanced") ? str(k, "advanced_days") : str(k, "fixed_pay_date"));
        if (!v.has("roommates")) v.add("roommates", new JsonArray());
        if (!v.has("contract_type")) v.addProperty("contract_type", "normal");
        if (!v.has("customer_type")) v.addProperty("customer_type", "personal");
        if (!v.has("contract_sort")) v.addProperty("contract_sort", "paper");
        int show = Contracts.state(c, k, Contracts.BILLS);
        v.addProperty("show_status", show);
        v.addProperty("show_status_name", Contracts.view(c, k, Contracts.BILLS).get("show_status_name").getAsString());
        return v;
    }

    /** The bills of a plan that come after what the contract's paid bills cover. */
    static List<JsonObject> unpaidPart(StubServer.Call c, JsonObject k, List<JsonObject> plan) {
        String paidTo = "";
        for (JsonObject b : Property.mine(c, Contracts.BILLS)) {
            if (str(b, "contract").equals(str(k, "id")) && !str(b, "pay_status").equals("unpaid") && str(b, "end_time").compareTo(paidTo) > 0) paidTo = str(b, "end_time");
        }
        List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonObject b : plan) if (str(b, "start_time").compareTo(paidTo) > 0) out.add(b);
        return out;
    }

    /** Drops the contract's unpaid bills and makes them again from its terms now. */
    static int rebill(StubServer.Call c, JsonObject k) {
        List<JsonObject> bills = unpaidPart(c, k, plan(c, k));
        for (JsonObject b : Property.mine(c, Contracts.BILLS)) {
            if (str(b, "contract").equals(str(k, "id")) && str(b, "pay_status").equals("unpaid")) StubServer.delete(c.mode, Contracts.BILLS, b.get("id").getAsInt());
        }
        return save(c, k, bills, 0);
    }

    /** The contract terms sent (form fields, the room as room), checked: dates, rent, deposit and cycle. */
    static JsonObject terms(StubServer.Call c) {
        JsonObject k = StubServer.record(c.params);
        k.remove("RequestToken");
        LocalDate start = date(c.param("start_time"), "请选择租期开始时间");
        LocalDate end = date(c.param("end_time"), "请选择租期结束时间");
        if (!end.isAfter(start)) throw new Fail(400, "租期结束时间须晚于开始时间");
        money(c.param("month_rental"), "请填写正确的租金");
        money(c.param("deposit").isEmpty() ? "0" : c.param("deposit"), "请填写正确的押金");
        int cycle = (int) number(c.param("pay_method_f"));
        if (cycle < 1 || cycle > 36) throw new Fail(400, "收款周期不正确");
        k.addProperty("pay_method_f", cycle);
        if (c.param("room_id").matches("\\d+")) k.addProperty("room", Integer.parseInt(c.param("room_id")));
        else if (!k.has("room")) k.addProperty("room", 0);
        // 收款日: advanced = N days before the bill starts; fixed = day N of the month before; prefixed = day N of its month
        String days = c.param("rent_pay_days").replaceAll("\\D", "");
        if (c.param("rent_pay_way").equals("advanced")) k.addProperty("advanced_days", days.isEmpty() ? "0" : days);
        else k.addProperty("fixed_pay_date", days.isEmpty() ? "1" : days);
        return k;
    }

    /**
     * The bills of the terms (Contracts.bills: one per cycle, the deposit on the first), with the fee
     * items (cycle ones by the months of each bill, one-off and deposit ones on the first), the
     * discount (per bill, or once on the first or last) and the rent-free days taken off, as the
     * preview shows them.
     */
    static List<JsonObject> plan(StubServer.Call c, JsonObject k) {
        k.addProperty("id", k.has("id") ? k.get("id").getAsInt() : 0);
        LocalDate start = LocalDate.parse(str(k, "start_time").substring(0, 10));
        LocalDate end = LocalDate.parse(str(k, "end_time").substring(0, 10));
        double rent = number(str(k, "month_rental"));
        List<JsonObject> bills = Contracts.bills(k, start, end, rent);
        double cycleFees = 0, once = 0, depositFees = 0;
        for (JsonElement e : array(str(k, "fees"))) {
            JsonObject f = e.getAsJsonObject();
            double amount = number(str(f, "unit_price")) * (str(f, "fee_num").isEmpty() ? 1 : number(str(f, "fee_num")));
            switch (str(f, "fee_sort")) {
                case "cycle": cycleFees += amount; break;
                case "deposit": depositFees += amount; break;
                default: once += amount;
            }
        }
        JsonArray free = array(str(k, "rentfrees"));
        String discountType = str(k, "discount_type");
        double discountValue = number(str(k, "discount_value"));
        for (int i = 0; i < bills.size(); i++) {
            JsonObject b = bills.get(i);
            LocalDate from = LocalDate.parse(str(b, "start_time")), to = LocalDate.parse(str(b, "end_time"));
            double billRent = b.get("rent_amount").getAsDouble();
            double fees = b.get("fees_amount").getAsDouble() + cycleFees * months(from, to);
            double deposit = b.get("deposit").getAsDouble();
            if (i == 0) {
                fees += once;
                deposit += depositFees;
            }
            double discount = 0;
            if (str(k, "discount_sort").equals("cycle") || (!discountType.equals("once") && !discountType.isEmpty() && str(k, "discount_sort").isEmpty())) {
                discount = discountType.equals("rate") ? billRent * discountValue / 100 : discountValue * months(from, to);
            } else if (discountType.equals("once")) {
                boolean last = str(k, "discount_order").equals("last");
                if (i == (last ? bills.size() - 1 : 0)) discount = discountValue;
            }
            double rentfree = 0;
            for (JsonElement e : free) {
                JsonObject p = e.getAsJsonObject();
                if (str(p, "start_time").length() < 10 || str(p, "end_time").length() < 10) continue;
                LocalDate a = LocalDate.parse(str(p, "start_time").substring(0, 10)), z = LocalDate.parse(str(p, "end_time").substring(0, 10));
                LocalDate s = a.isAfter(from) ? a : from, t = z.isBefore(to) ? z : to;
                if (!t.isBefore(s)) rentfree += rent * (t.toEpochDay() - s.toEpochDay() + 1) / 30.0;
            }
            rentfree = Math.min(round(rentfree), billRent);
            discount = Math.min(round(discount), billRent - rentfree);
            double total = round(billRent + fees + deposit - discount - rentfree);
            b.addProperty("fees_amount", round(fees));
            b.addProperty("deposit", round(deposit));
            b.addProperty("deposit_amount", round(deposit));
            b.addProperty("discount_amount", discount);
            b.addProperty("rentfree_amount", rentfree);
            b.addProperty("rent_utilities", total);
            b.addProperty("amount", total);
            b.addProperty("ought_pay_time", str(b, "pay_date"));
            b.addProperty("order_cycle", str(b, "start_time") + "~" + str(b, "end_time"));
            b.addProperty("cycle_num", i + 1);
        }
        return bills;
    }

    /** Stores the contract's bills after the first `skip` of the plan; returns how many it made. */
    static int save(StubServer.Call c, JsonObject k, List<JsonObject> bills, int skip) {
        int made = 0;
        for (int i = skip; i < bills.size(); i++) {
            JsonObject b = bills.get(i);
            b.addProperty("contract", k.get("id").getAsInt());
            b.addProperty("contract_id", k.get("id").getAsInt());
            b.addProperty("room", k.get("room").getAsInt());
            b.addProperty("customer_name", str(k, "customer_name"));
            b.addProperty("customer_phone", str(k, "customer_phone"));
            b.addProperty("location", str(k, "location"));
            b.addProperty("_account", c.user.get("id").getAsString());
            StubServer.insert(c.mode, Contracts.BILLS, b);
            made++;
        }
        return made;
    }

    private static JsonArray choices(Object[][] rows) {
        JsonArray out = new JsonArray();
        for (Object[] r : rows) {
            JsonObject o = new JsonObject();
            o.addProperty("name", (String) r[0]);
            if (r[1] instanceof Integer) o.addProperty("code", (Integer) r[1]);
            else o.addProperty("code", (String) r[1]);
            if (r.length > 2) o.addProperty("unit", (String) r[2]);
            out.add(o);
        }
        return out;
    }

    private static JsonArray array(String json) {
        if (json.isEmpty()) return new JsonArray();
        try {
            JsonElement e = JsonParser.parseString(json);
            return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        } catch (RuntimeException e) {
            throw new Fail(400, "费用格式不正确");
        }
    }

    private static double months(LocalDate from, LocalDate to) {
        int whole = 0;
        while (!from.plusMonths(whole + 1).minusDays(1).isAfter(to)) whole++;
        return whole + (to.toEpochDay() - from.plusMonths(whole).toEpochDay() + 1) / 30.0;
    }

    static LocalDate date(String s, String missing) {
        if (s.length() < 10) throw new Fail(400, missing);
        try {
            return LocalDate.parse(s.substring(0, 10));
        } catch (RuntimeException e) {
            throw new Fail(400, missing);
        }
    }

    private static double money(String s, String wrong) {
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

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }
}

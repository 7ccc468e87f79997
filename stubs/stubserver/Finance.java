// Backend stand-in: the finance side of the app's server. Income and expense records
// (api/v2/moneyflows, kept per mode), the flow list with its totals computed from the records the
// filters keep, each record's detail, and the 集中式 flow list and detail (api/m4/finance/...).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static stubserver.StubServer.Fail;
import static stubserver.StubServer.str;

final class Finance {

    static final String FLOWS = "api/v2/moneyflows";
    /** the form field of each fee and its name, in the order the app lists them */
    private static final String[][] FEES = {{"rent_amount", "租金"}, {"rent_deposit", "押金"}, {"water_fees", "水费"},
            {"power_fees", "电费"}, {"gas_fees", "燃气费"}, {"property_fees", "物业费"}, {"service_fees", "服务费"},
            {"upkeep_fees", "维修费"}, {"cleaning_fees", "保洁费"}, {"material_fees", "材料费"}, {"catv_fees", "有线电视"},
            {"internet_fees", "宽带"}, {"sanitation_fees", "卫生"}, {"other_fees", "其他"}, {"free_fees", "优惠"}};
    private static final String[] PAY_METHODS = {"支付宝", "嘀嗒付", "微信", "现金", "银行转账"};
    private static final String[] FLOW_TYPES = {"收入", "支出"};

    private Finance() {
    }

    static void register() {
        StubServer.on("POST", "main/" + FLOWS, c -> {
            JsonObject f = new JsonObject();
            if (!c.param("flow_type").matches("[01]")) throw new Fail(400, "请选择收支类别");
            f.addProperty("flow_type", c.param("flow_type"));
            f.addProperty("trade_info", place(c));
            if (!c.param("apartment").isEmpty()) f.addProperty("apartment", c.param("apartment"));
            if (c.param("trader_name").trim().isEmpty()) throw new Fail(400, "请填写交易对象");
            f.addProperty("trader_name", c.param("trader_name").trim());
            String[] fee = null;
            for (String[] k : FEES) {
                if (!c.param(k[0]).isEmpty()) fee = k;
            }
            if (fee == null) throw new Fail(400, "请选择费用名称");
            double amount;
            try {
                amount = Double.parseDouble(c.param(fee[0]));
            } catch (NumberFormatException e) {
                throw new Fail(400, "费用金额不对: " + c.param(fee[0]));
            }
            if (amount <= 0) throw new Fail(400, "费用金额须大于0");
            f.addProperty("fee_field", fee[0]);
            f.addProperty("fee_type", fee[1]);
            f.addProperty("amount", amount);
            if (!c.param("pay_method").matches("[0-4]")) throw new Fail(400, "请选择支付方式");
            f.addProperty("pay_method", c.param("pay_method"));
            try {
                LocalDate.parse(c.param("trade_at").length() > 10 ? c.param("trade_at").substring(0, 10) : c.param("trade_at"));
            } catch (RuntimeException e) {
                throw new Fail(400, "请设置交易时间");
            }
            f.addProperty("trade_at", c.param("trade_at"));
            f.addProperty("remark", c.param("remark"));
            f.addProperty("_account", account(c));
            return StubServer.one("v2", "moneyflows", flow(StubServer.insert(c.mode, FLOWS, f)));
        });
        StubServer.on("GET", "main/" + FLOWS, c -> {
            String month = LocalDate.now().toString().substring(0, 7);
            List<JsonObject> kept = new ArrayList<>();
            for (JsonObject f : mine(c)) {
                if (c.param("this_month").equals("1") && !str(f, "trade_at").startsWith(month)) continue;
                if (!c.param("flow_type").isEmpty() && !str(f, "flow_type").equals(c.param("flow_type"))) continue;
                if (!c.param("pay_method").isEmpty() && !Arrays.asList(c.param("pay_method").split(",")).contains(str(f, "pay_method"))) continue;
                if (!inDates(f, c.param("trade_at__gte"), c.param("trade_at__lte"))) continue;
                kept.add(f);
            }
            List<JsonObject> views = new ArrayList<>();
            for (JsonObject f : kept) views.add(flow(f));
            JsonObject body = StubServer.page(c, "moneyflows", views).getAsJsonObject();
            double[] t = totals(kept);
            JsonObject counts = new JsonObject();
            counts.addProperty("incomes", t[0]);
            counts.addProperty("payout", t[1]);
            counts.addProperty("profit", t[0] - t[1]);
            counts.addProperty("pro_rate", t[0] == 0 ? 0 : (t[0] - t[1]) / t[0]);
            body.getAsJsonObject("meta").add("countinfos", counts);
            return body;
        });
        StubServer.on("*", "main/" + FLOWS + "/{}", c -> {
            JsonObject f = StubServer.get(c.mode, FLOWS, c.id(0));
            if (f == null || !str(f, "_account").equals(account(c))) throw new Fail(404, "未找到该流水");
            if (c.method.equals("DELETE")) {
                StubServer.delete(c.mode, FLOWS, c.id(0));
                return new StubServer.Reply(204, new byte[0], "application/json");
            }
            JsonObject a = flow(f);
            a.addProperty("real_amount", money(f.get("amount").getAsDouble()));
            a.addProperty("pay_method", PAY_METHODS[Integer.parseInt(str(f, "pay_method"))]);
            a.addProperty("trader_object", str(f, "trader_name"));
            // a flow recorded by hand covers no bill period
            a.addProperty("start_time", "-");
            a.addProperty("end_time", "-");
            return StubServer.one("v2", "moneyflows", a);
        });

        // 集中式 picker for a flow's room: the account's apartments, an apartment's floors, a floor's rooms.
        StubServer.on("GET", "main/api/v2/app/search/apartment", c -> {
            JsonArray out = new JsonArray();
            if (!c.param("floor_id").isEmpty()) {
                for (JsonObject r : Property.mine(c, Property.ROOMS)) {
                    if (str(r, "floor_id").equals(c.param("floor_id")) && str(r, "apartment_id").equals(c.param("apartment_id"))) out.add(pair(r));
                }
            } else if (!c.param("apartment_id").isEmpty()) {
                for (JsonObject fl : Property.mine(c, Property.FLOORS)) {
                    if (str(fl, "apartment_id").equals(c.param("apartment_id"))) out.add(pair(fl));
                }
            } else {
                for (JsonObject a : Property.mine(c, Property.APARTMENTS)) {
                    if (!str(a, "is_concentrated").equals("0")) out.add(pair(a));
                }
            }
            return StubServer.wrap("data", out);
        });

        // 集中式 流水明细: newest first, each with its month; totals and the filter menus in meta.
        StubServer.on("GET", "main/api/m4/finance/financeflowlist", c -> {
            List<JsonObject> kept = new ArrayList<>();
            for (JsonObject f : mine(c)) {
                if (!c.param("flow_type").isEmpty() && !str(f, "flow_type").equals(c.param("flow_type"))) continue;
                if (!c.param("pay_method").isEmpty() && !str(f, "pay_method").equals(c.param("pay_method"))) continue;
                if (!c.param("fee_type").isEmpty() && !str(f, "fee_field").equals(c.param("fee_type"))) continue;
                if (!c.param("apartment").isEmpty() && !str(f, "apartment").equals(c.param("apartment"))) continue;
                if (!inDates(f, c.param("stime"), c.param("etime"))) continue;
                kept.add(f);
            }
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject f : kept) items.add(central(c, f));
            JsonObject body = StubServer.page(c, "financeflowlist", items).getAsJsonObject();
            double[] t = totals(kept);
            JsonObject counts = new JsonObject();
            counts.addProperty("incomes", money(t[0]));
            counts.addProperty("expends", money(t[1]));
            JsonObject meta = body.getAsJsonObject("meta");
            meta.add("countinfos", counts);
            meta.add("fee_type_choices", choices(FEES));
            meta.add("pay_method_choices", choices(PAY_METHODS));
            meta.add("flow_type_choices", choices(FLOW_TYPES));
            JsonArray aparts = new JsonArray();
            for (JsonObject a : Property.mine(c, Property.APARTMENTS)) aparts.add(choice(a.get("id").getAsString(), str(a, "name")));
            meta.add("apartment_choices", aparts);
            return body;
        });
        StubServer.on("GET", "main/api/m4/finance/financeflowdetail", c -> {
            JsonObject f = c.param("id").matches("\\d+") ? StubServer.get(c.mode, FLOWS, Integer.parseInt(c.param("id"))) : null;
            if (f == null || !str(f, "_account").equals(account(c))) throw new Fail(404, "未找到该流水");
            JsonObject d = central(c, f);
            d.addProperty("transaction_id", String.format("LS%08d", f.get("id").getAsInt()));
            d.addProperty("flow_type_name", FLOW_TYPES[Integer.parseInt(str(f, "flow_type"))]);
            d.addProperty("trade_object", str(f, "trader_name"));
            d.addProperty("fee_cycle", str(f, "trade_at").substring(0, Math.min(10, str(f, "trade_at").length())));
            return StubServer.status(StubServer.wrap("financeflowdetail", d));
        });
    }

    /** The record as the flow list shows it (model Finance). */
    private static JsonObject flow(JsonObject f) {
        JsonObject a = new JsonObject();
        a.addProperty("id", f.get("id").getAsInt());
        a.addProperty("fee_type", str(f, "fee_type"));
        a.addProperty("fee_type_rough", str(f, "fee_type"));
        a.addProperty("flow_type", FLOW_TYPES[Integer.parseInt(str(f, "flow_type"))]);
        a.addProperty("real_amount", f.get("amount").getAsDouble());
        a.addProperty("remark", str(f, "remark"));
        a.addProperty("trade_at", str(f, "trade_at"));
        a.addProperty("trade_info", str(f, "trade_info"));
        a.addProperty("trader_name", str(f, "trader_name"));
        return a;
    }

    /** The record as the 集中式 list and detail read it. */
    private static JsonObject central(StubServer.Call c, JsonObject f) {
        JsonObject o = new JsonObject();
        o.addProperty("id", f.get("id").getAsInt());
        o.addProperty("amount", f.get("amount").getAsDouble());
        o.addProperty("fee_type_name", str(f, "fee_type"));
        o.addProperty("finance_month", str(f, "trade_at").substring(0, Math.min(7, str(f, "trade_at").length())));
        o.addProperty("flow_type", Integer.parseInt(str(f, "flow_type")));
        o.addProperty("managment_name", str(c.user, "name").isEmpty() ? str(c.user, "username") : str(c.user, "name"));
        o.addProperty("pay_method_name", PAY_METHODS[Integer.parseInt(str(f, "pay_method"))]);
        o.addProperty("trade_at", str(f, "trade_at"));
        o.addProperty("trade_info", str(f, "trade_info"));
        o.addProperty("trader_name", str(f, "trader_name"));
        return o;
    }

    /** Where the money came from or went: the 集中式 apartment and room, or the 分散式 house and room, of the account. */
    private static String place(StubServer.Call c) {
        String room = !c.param("room").isEmpty() ? c.param("room") : c.param("room_id");
        String house = !c.param("apartment").isEmpty() ? c.param("apartment") : c.param("house_id");
        JsonObject r = room.matches("\\d+") ? StubServer.get(c.mode, Property.ROOMS, Integer.parseInt(room)) : null;
        if (r == null || !str(r, "_account").equals(account(c))) throw new Fail(400, "请选择房间名称");
        JsonObject h = !c.param("house_id").isEmpty()
                ? StubServer.get(c.mode, Property.HOUSES, house.matches("\\d+") ? Integer.parseInt(house) : 0)
                : StubServer.get(c.mode, Property.APARTMENTS, house.matches("\\d+") ? Integer.parseInt(house) : 0);
        if (h == null || !str(h, "_account").equals(account(c))) throw new Fail(400, "请选择房源名称");
        String rel = !c.param("house_id").isEmpty() ? "house_id" : "apartment_id";
        if (!str(r, rel).equals(str(h, "id"))) throw new Fail(400, "房间不属于所选房源");
        return str(h, "name") + (str(h, "name").equals(str(r, "name")) ? "" : " " + str(r, "name"));
    }

    private static List<JsonObject> mine(StubServer.Call c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : StubServer.all(c.mode, FLOWS)) {
            if (str(f, "_account").equals(account(c))) out.add(f);
        }
        // newest first
        out.sort((a, b) -> str(b, "trade_at").compareTo(str(a, "trade_at")) != 0 ? str(b, "trade_at").compareTo(str(a, "trade_at"))
                : b.get("id").getAsInt() - a.get("id").getAsInt());
        return out;
    }

    private static boolean inDates(JsonObject f, String from, String to) {
        String day = str(f, "trade_at").substring(0, Math.min(10, str(f, "trade_at").length()));
        return (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0);
    }

    /** income, expense */
    private static double[] totals(List<JsonObject> flows) {
        double[] t = new double[2];
        for (JsonObject f : flows) t[Integer.parseInt(str(f, "flow_type"))] += f.get("amount").getAsDouble();
        return t;
    }

    private static String money(double v) {
        return String.format("%.2f", v);
    }

    private static JsonArray choices(String[][] pairs) {
        JsonArray a = new JsonArray();
        for (String[] p : pairs) a.add(choice(p[0], p[1]));
        return a;
    }

    private static JsonArray choices(String[] names) {
        JsonArray a = new JsonArray();
        for (int i = 0; i < names.length; i++) a.add(choice(String.valueOf(i), names[i]));
        return a;
    }

    private static JsonObject pair(JsonObject rec) {
        JsonObject o = new JsonObject();
        o.addProperty("id", rec.get("id").getAsInt());
        o.addProperty("name", str(rec, "name"));
        return o;
    }

    private static JsonObject choice(String code, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("name", name);
        return o;
    }

    private static String account(StubServer.Call c) {
        return c.user.get("id").getAsString();
    }
}

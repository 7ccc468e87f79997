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

import static stubserver.Contracts.date;
import static stubserver.Contracts.money;
import static stubserver.Contracts.months;
import static stubserver.Contracts.number;
import static stubserver.Contracts.round;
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
            JsonObject data = new JsonObject();
            if (str(c.user, "is_employee").equals("1")) {
                // a staff member's edit waits for approval (Approvals applies _pending, then Contracts.approved)
                k.add("_pending", terms);
                k.addProperty("approval_status", "pending");
                k.addProperty("approval_type", "contract_edit");
                data.addProperty("id", k.get("id").getAsInt());
                data.addProperty("show_status", 4);
                return StubServer.status(data);
            }
            for (String f : terms.keySet()) k.add(f, terms.get(f));
            k.addProperty("updated_at", StubServer.now());
            rebill(c, k);
            data.addProperty("id", k.get("id").getAsInt());
            data.addProperty("show_status", Contracts.state(c, k, Contracts.BILLS));
            return StubServer.status(data);
        });
        previewAndCreate();
        StubServer.on("POST", "main/api/v4/roomcontract/renewcontract", Lease::renew);
        roommates();

        // 退租 (分散式 and owner contracts, TuizuActivity): the contract ends on end_time, its unpaid
        // bills give way to an eviction order (cleared on 退租清算 like the 集中式 ones): the rent
        // added and the fees charged are taken, the rent returned and the deposit paid back.
        StubServer.on("POST", "main/api/v1/roomevictionorders", c -> evict(c, Contracts.CONTRACTS, Contracts.BILLS, "roomevictionorders"));
        StubServer.on("POST", "main/api/v1/houseevictionorders", c -> evict(c, Contracts.HOUSE_CONTRACTS, Contracts.HOUSE_BILLS, "houseevictionorders"));

        // 退租结算: what the tenant still owes up to the move-out day (ins) and is owed back (outs: the
        // deposit paid and the rent paid beyond that day), worked out from the contract's bills.
        StubServer.on("GET", "main/api/m4/roomcontract/getevictioninfo", c -> {
            JsonObject k = contract(c, c.param("contract_id"));
            if (str(k, "status").equals("checkout")) throw new Fail(400, "合同已退租");
            LocalDate day = c.param("eviction_time").length() >= 10 ? date(c.param("eviction_time"), "请选择退租日期") : LocalDate.now();
            JsonObject data = evictionInfo(c, k, info(c, k), settle(c, k, day),
                    new Object[][]{{"合同到期", "expire"}, {"租客提前退租", "tenant"}, {"房东提前收房", "landlord"}, {"其他", "other"}});
            data.addProperty("switch_config_4", false);
            return StubServer.status(data);
        });

        // 确认退租: the contract ends on the move-out day (the room is free again), its unpaid bills give
        // way to the eviction order, which waits for clearing — or for approval first when what is
        // actually taken or paid back differs from what is due.
        StubServer.on("POST", "main/api/m4/roomcontract/evictcontract", c -> {
            JsonObject k = contract(c, c.param("contract_id"));
            if (str(k, "status").equals("checkout")) throw new Fail(400, "合同已退租");
            LocalDate day = date(c.param("eviction_time"), "请选择退租日期");
            if (day.isBefore(LocalDate.parse(str(k, "start_time").substring(0, 10)))) throw new Fail(400, "退租日期不能早于合同开始日期");
            if (c.param("eviction_reason").isEmpty()) throw new Fail(400, "请选择退租原因");
            JsonObject order = new JsonObject();
            for (String f : new String[]{"eviction_reason", "comments", "pay_method", "trade_serial_no"}) order.addProperty(f, c.param(f));
            order.addProperty("eviction_time", day.toString());
            order.addProperty("contract", k.get("id").getAsInt());
            order.addProperty("room", k.get("room").getAsInt());
            order.addProperty("location", str(k, "location"));
            order.addProperty("customer_name", str(k, "customer_name"));
            order.addProperty("customer_phone", str(k, "customer_phone"));
            order.addProperty("contract_cycle", str(k, "start_time") + "~" + str(k, "end_time"));
            amounts(c, order);
            order.addProperty("_account", c.user.get("id").getAsString());
            StubServer.insert(c.mode, EVICTIONS, order);
            k.addProperty("status", "checkout");
            k.addProperty("actual_end_time", day.toString());
            k.addProperty("evictionorder_id", order.get("id").getAsInt());
            dropUnpaid(c, k, Contracts.BILLS);
            JsonObject data = new JsonObject();
            data.addProperty("id", order.get("id").getAsInt());
            data.addProperty("cleared_status", (int) number(str(order, "cleared_status")));
            return StubServer.status(data);
        });

        // 退租清算: the eviction orders by state (0 审核中, 1 待清算, 2 已驳回, 3 已清算), one order, and
        // clearing it (the money taken or paid back goes into the finance flow).
        StubServer.on("GET", "main/" + EVICTIONS, c -> {
            List<JsonObject> found = new java.util.ArrayList<>();
            for (JsonObject o : Property.mine(c, EVICTIONS)) {
                if (c.param("cleared_status").isEmpty() || c.param("cleared_status").equals(String.valueOf(cleared(o)))) found.add(0, eviction(o));
            }
            return StubServer.page(c, "evictionorder", found);
        });
        StubServer.on("GET", "main/" + EVICTIONS + "/{}", c -> {
            JsonObject body = StubServer.status(eviction(order(c)));
            body.add("meta", StubServer.wrap("pay_method_choices", payMethods()));
            return body;
        });
        StubServer.on("POST", "main/" + EVICTIONS + "/{}/cleared", c -> {
            JsonObject o = order(c);
            if (cleared(o) != 1) throw new Fail(400, cleared(o) == 3 ? "该清算单已清算" : "该清算单未通过审批");
            double in = number(str(o, "in_real_amount")), out = number(str(o, "out_real_amount"));
            double amount = money(c.param("cleared_amount"), "请输入正确的金额");
            if (Math.abs(amount - Math.abs(in - out)) > 0.004) throw new Fail(400, "清算金额应为" + round(Math.abs(in - out)) + "元");
            String when = c.param("actual_cleared_time");
            date(when, "请选择清算时间");
            if (!c.param("pay_method").matches("[0-4]")) throw new Fail(400, "请选择交易方式");
            o.addProperty("cleared_status", "3");
            o.addProperty("actual_cleared_time", when);
            o.addProperty("cleared_amount", round(amount));
            o.addProperty("pay_method", c.param("pay_method"));
            o.addProperty("trade_serial_no", c.param("trade_serial_no"));
            if (amount > 0) {
                JsonObject f = new JsonObject();
                f.addProperty("flow_type", in >= out ? "0" : "1");
                f.addProperty("trade_info", str(o, "location"));
                f.addProperty("trader_name", str(o, "customer_name"));
                f.addProperty("fee_field", "other_fees");
                f.addProperty("fee_type", "退租结算");
                f.addProperty("amount", round(amount));
                f.addProperty("pay_method", c.param("pay_method"));
                f.addProperty("trade_at", when);
                f.addProperty("remark", "退租清算");
                f.addProperty("_eviction", o.get("id").getAsInt());
                f.addProperty("_account", c.user.get("id").getAsString());
                StubServer.insert(c.mode, Finance.FLOWS, f);
            }
            return StubServer.status(eviction(o));
        });
        // 退租结算编辑 (TuizuEditActivity, an order sent back): the order with the fee and reason choices;
        // the items entered replace its own and it waits for approval again if the real amounts differ.
        StubServer.on("GET", "main/api/m4/evictionorder/{}", c -> {
            JsonObject o = order(c);
            JsonObject v = eviction(o);
            v.addProperty("contract_id", o.get("contract").getAsInt());
            v.addProperty("eviction_reason_code", str(o, "eviction_reason"));
            JsonObject body = StubServer.status(v);
            JsonObject meta = config(c, "").getAsJsonObject("configs");
            meta.add("eviction_reason_choices", choices(new Object[][]{{"合同到期", "expire"}, {"租客提前退租", "tenant"}, {"房东提前收房", "landlord"}, {"其他", "other"}}));
            body.add("meta", meta);
            return body;
        });
        StubServer.on("PUT", "main/api/m4/evictionorder/{}", c -> {
            JsonObject o = order(c);
            if (cleared(o) == 3) throw new Fail(400, "该清算单已清算");
            if (c.param("eviction_reason").isEmpty()) throw new Fail(400, "请选择退租原因");
            o.addProperty("eviction_reason", c.param("eviction_reason"));
            o.addProperty("eviction_time", date(c.param("eviction_time"), "请选择退租日期").toString());
            amounts(c, o);
            return StubServer.status(eviction(o));
        });
    }

    /**
     * An eviction order's ins and outs as sent, with their totals due and taken; where an amount taken differs
     * from the one due, the order waits for approval (cleared_status 0), else it is ready to clear (1).
     */
    private static void amounts(StubServer.Call c, JsonObject order) {
        boolean waived = false;
        for (String side : new String[]{"ins", "outs"}) {
            JsonArray items = array(c.param(side));
            double due = 0, real = 0;
            for (JsonElement e : items) {
                double a = number(str(e.getAsJsonObject(), "amount")), r = number(str(e.getAsJsonObject(), "real_amount"));
                waived |= Math.abs(a - r) > 0.004;
                due += a;
                real += r;
            }
            order.add(side, items);
            order.addProperty(side.equals("ins") ? "in_amount" : "out_amount", round(due));
            order.addProperty(side.equals("ins") ? "in_real_amount" : "out_real_amount", round(real));
        }
        order.addProperty("cleared_status", waived ? "0" : "1");
        order.remove("_pending");
        order.remove("approval_status");
        if (waived) {
            order.addProperty("approval_status", "pending");
            order.addProperty("approval_type", "eviction");
            JsonObject pending = new JsonObject();
            pending.addProperty("cleared_status", "1");
            order.add("_pending", pending);
        }
    }

    /**
     * 同住人 are kept on the contract (roommates, a list; the list Bills answers for
     * api/v4/roomorders/{id}/roommate): added, changed or removed by their roommate_id.
     */
    private static void roommates() {
        StubServer.on("POST", "main/api/v4/roomcontract/addroommate", c -> {
            JsonObject k = contract(c, c.param("contract_id"));
            if (str(k, "status").equals("checkout")) throw new Fail(400, "合同已退租");
            JsonArray list = roommatesOf(k);
            int id = 0;
            for (JsonElement e : list) id = Math.max(id, (int) number(str(e.getAsJsonObject(), "roommate_id")));
            JsonObject r = roommate(c, new JsonObject());
            r.addProperty("roommate_id", id + 1);
            living(r);
            list.add(r);
            if (c.param("is_add_order").equals("1")) {
                // 同住人的账单: the fee items entered, due on the day given
                double amount = 0;
                for (JsonElement e : array(c.param("order_fees"))) amount += number(str(e.getAsJsonObject(), "amount"));
                JsonObject b = new JsonObject();
                b.addProperty("start_time", c.param("start_time"));
                b.addProperty("end_time", c.param("end_time"));
                b.addProperty("pay_date", c.param("ought_pay_time"));
                b.addProperty("rent_amount", 0);
                b.addProperty("fees_amount", round(amount));
                b.addProperty("deposit", 0);
                b.addProperty("amount", round(amount));
                b.addProperty("pay_status", "unpaid");
                b.addProperty("status", "unpaid");
                b.addProperty("roommate_id", id + 1);
                save(c, k, java.util.Collections.singletonList(b), 0);
            }
            return StubServer.status(r);
        });
        StubServer.on("POST", "main/api/v4/roomcontract/updateroommate", c -> {
            JsonObject r = find(c, contract(c, c.param("contract_id")));
            return StubServer.status(roommate(c, r));
        });
        // 同住人退租: the roommate's own unpaid bills up to the day (ins); the roommate then reads 已退租.
        StubServer.on("GET", "main/api/v4/roomcontract/roommateevictioninfo", c -> {
            JsonObject k = contract(c, c.param("contract_id"));
            JsonObject r = find(c, k);
            LocalDate day = c.param("eviction_time").length() >= 10 ? date(c.param("eviction_time"), "请选择退租日期") : LocalDate.now();
            JsonObject who = new JsonObject();
            who.addProperty("customer_name", str(r, "roommate_name"));
            who.addProperty("customer_id_type", str(r, "roommate_idtype"));
            who.addProperty("customer_id_number", str(r, "roommate_idnumber"));
            who.addProperty("start_time", str(k, "start_time"));
            who.addProperty("end_time", str(k, "end_time"));
            JsonObject infos = new JsonObject();
            JsonArray ins = new JsonArray();
            for (JsonObject b : Property.mine(c, Contracts.BILLS)) {
                if (str(b, "contract").equals(str(k, "id")) && str(b, "roommate_id").equals(str(r, "roommate_id"))
                        && str(b, "pay_status").equals("unpaid") && str(b, "start_time").compareTo(day.toString()) <= 0) {
                    ins.add(item("杂费", number(str(b, "amount")), LocalDate.parse(str(b, "start_time")), LocalDate.parse(str(b, "end_time")), b));
                }
            }
            infos.add("ins", ins);
            infos.add("outs", new JsonArray());
            return StubServer.status(evictionInfo(c, k, who, infos, new Object[][]{{"租客提前退租", "tenant"}, {"其他", "other"}}));
        });
        StubServer.on("POST", "main/api/v4/roomcontract/roommateevict", c -> {
            JsonObject k = contract(c, c.param("contract_id"));
            JsonObject r = find(c, k);
            JsonObject dict = r.getAsJsonObject("action_and_status_dict");
            if (str(dict, "status").equals("evicted")) throw new Fail(400, "该同住人已退租");
            if (c.param("eviction_reason").isEmpty()) throw new Fail(400, "请选择退租原因");
            LocalDate day = date(c.param("eviction_time"), "请选择退租日期");
            dict.addProperty("status", "evicted");
            dict.addProperty("can_evic", false);
            dict.addProperty("can_edit", false);
            r.addProperty("eviction_time", day.toString());
            for (JsonObject b : Property.mine(c, Contracts.BILLS)) {
                if (str(b, "contract").equals(str(k, "id")) && str(b, "roommate_id").equals(str(r, "roommate_id"))
                        && str(b, "pay_status").equals("unpaid") && str(b, "start_time").compareTo(day.toString()) > 0) {
                    StubServer.delete(c.mode, Contracts.BILLS, b.get("id").getAsInt());
                }
            }
            return StubServer.status(r);
        });
        StubServer.on("POST", "main/api/v4/roomcontract/deleteroommate", c -> {
            JsonObject k = contract(c, c.param("contract_id"));
            JsonObject r = find(c, k);
            roommatesOf(k).remove(r);
            return StubServer.status(r);
        });
    }

    /** The move-out form's data: the room, the tenant (or roommate) leaving, what is settled, the choices. */
    private static JsonObject evictionInfo(StubServer.Call c, JsonObject k, JsonObject who, JsonObject infos, Object[][] reasons) {
        JsonObject data = new JsonObject();
        data.addProperty("room_display_name", str(k, "location"));
        data.add("contract", who);
        data.add("eviction_infos", infos);
        data.add("equipment_list", new JsonArray());
        data.add("pay_method_choices", payMethods());
        data.add("eviction_reason_choices", choices(reasons));
        data.add("configs", config(c, "").getAsJsonObject("configs"));
        return data;
    }

    private static JsonArray roommatesOf(JsonObject k) {
        if (!k.has("roommates") || !k.get("roommates").isJsonArray()) {
            // as the contract form sent them (SameLivePeopleActivity): numbered, living in
            JsonArray list = array(str(k, "roommates"));
            int n = 0;
            for (JsonElement e : list) {
                JsonObject r = e.getAsJsonObject();
                r.addProperty("roommate_id", ++n);
                living(r);
            }
            k.add("roommates", list);
        }
        return k.getAsJsonArray("roommates");
    }

    /** A roommate living in: can be checked out, deleted or edited. */
    private static void living(JsonObject r) {
        JsonObject dict = new JsonObject();
        dict.addProperty("status", "active");
        dict.addProperty("can_evic", true);
        dict.addProperty("can_delete", true);
        dict.addProperty("can_edit", true);
        r.add("action_and_status_dict", dict);
    }

    private static JsonObject find(StubServer.Call c, JsonObject k) {
        for (JsonElement e : roommatesOf(k)) {
            if (str(e.getAsJsonObject(), "roommate_id").equals(c.param("roommate_id"))) return e.getAsJsonObject();
        }
        throw new Fail(404, "未找到该同住人");
    }

    /** The roommate's fields as sent: a name and a phone are needed. */
    private static JsonObject roommate(StubServer.Call c, JsonObject r) {
        if (c.param("roommate_name").trim().isEmpty()) throw new Fail(400, "请填写同住人姓名");
        if (!c.param("roommate_phone").matches("1\\d{10}")) throw new Fail(400, "请填写正确的手机号码");
        for (String f : new String[]{"roommate_name", "roommate_phone", "roommate_idtype", "roommate_idnumber", "roommate_comment", "roommate_idpictures"}) {
            r.addProperty(f, c.param(f).trim());
        }
        return r;
    }

    private static Object evict(StubServer.Call c, String table, String billTable, String type) {
        JsonObject k = c.param("contract").matches("\\d+") ? StubServer.get(c.mode, table, Integer.parseInt(c.param("contract"))) : null;
        if (k == null || !str(k, "_account").equals(c.user.get("id").getAsString())) throw new Fail(404, "未找到该合同");
        if (str(k, "status").equals("checkout")) throw new Fail(400, "合同已退租");
        LocalDate day = date(c.param("end_time"), "请选择退租时间");
        if (day.isBefore(LocalDate.parse(str(k, "start_time").substring(0, 10)))) throw new Fail(400, "退租日期不能早于合同开始日期");
        JsonArray ins = new JsonArray(), outs = new JsonArray();
        double deposit = money(c.param("deposit").isEmpty() ? "0" : c.param("deposit"), "押金格式有误");
        if (deposit > number(str(k, "deposit")) + 0.004) throw new Fail(400, "押金不可比合同押金大");
        // deposit_type: 1 全退, 2 退部分 (the amount given), 0 不退
        if (deposit > 0 && !c.param("deposit_type").equals("0")) outs.add(entry("押金", deposit));
        if (number(c.param("rentamount_return")) > 0) outs.add(entry("租金", number(c.param("rentamount_return"))));
        if (number(c.param("rentamount_append")) > 0) ins.add(entry("租金", number(c.param("rentamount_append"))));
        for (String[] fee : Bills.FEES) {
            if (number(c.param(fee[0])) > 0) ins.add(entry(fee[1], number(c.param(fee[0]))));
        }
        JsonObject order = new JsonObject();
        order.addProperty("contract", k.get("id").getAsInt());
        order.addProperty("contract_type", type);
        order.addProperty("room", (int) number(str(k, "room")));
        order.addProperty("location", str(k, "location"));
        order.addProperty("customer_name", str(k, str(k, "customer_name").isEmpty() ? "owner_name" : "customer_name"));
        order.addProperty("customer_phone", str(k, str(k, "customer_phone").isEmpty() ? "owner_phone" : "customer_phone"));
        order.addProperty("contract_cycle", str(k, "start_time") + "~" + str(k, "end_time"));
        order.addProperty("eviction_time", day.toString());
        order.addProperty("eviction_type", c.param("eviction_type"));
        for (String side : new String[]{"ins", "outs"}) {
            JsonArray items = side.equals("ins") ? ins : outs;
            double sum = 0;
            for (JsonElement e : items) sum += number(str(e.getAsJsonObject(), "amount"));
            order.add(side, items);
            order.addProperty(side.equals("ins") ? "in_amount" : "out_amount", round(sum));
            order.addProperty(side.equals("ins") ? "in_real_amount" : "out_real_amount", round(sum));
        }
        order.addProperty("cleared_status", "1");
        order.addProperty("_account", c.user.get("id").getAsString());
        StubServer.insert(c.mode, EVICTIONS, order);
        k.addProperty("status", "checkout");
        k.addProperty("actual_end_time", day.toString());
        dropUnpaid(c, k, billTable);
        return StubServer.one("v1", type, eviction(order));
    }

    private static JsonObject entry(String type, double amount) {
        JsonObject i = new JsonObject();
        i.addProperty("e_type", type);
        i.addProperty("amount", round(amount));
        i.addProperty("real_amount", round(amount));
        i.addProperty("remark", "");
        return i;
    }

    static final String EVICTIONS = "api/v4/evictionorder";
    private static final String[] PAY_METHODS = {"支付宝", "嘀嗒付", "微信", "现金", "银行转账"};

    private static JsonArray payMethods() {
        Object[][] rows = new Object[PAY_METHODS.length][];
        for (int i = 0; i < rows.length; i++) rows[i] = new Object[]{PAY_METHODS[i], String.valueOf(i)};
        return choices(rows);
    }

    /** The order's state: a refused approval reads 已驳回, one waiting 审核中. */
    private static int cleared(JsonObject o) {
        if (str(o, "approval_status").equals("rejected")) return 2;
        if (str(o, "approval_status").equals("pending")) return 0;
        return (int) number(str(o, "cleared_status"));
    }

    private static JsonObject order(StubServer.Call c) {
        JsonObject o = StubServer.get(c.mode, EVICTIONS, c.id(0));
        if (o == null || !str(o, "_account").equals(c.user.get("id").getAsString())) throw new Fail(404, "未找到该清算单");
        return o;
    }

    /** An eviction order as the clearing screens read it. */
    private static JsonObject eviction(JsonObject o) {
        JsonObject v = new JsonObject();
        for (String f : o.keySet()) if (!f.startsWith("_")) v.add(f, o.get(f));
        v.addProperty("cleared_status", cleared(o));
        int pay = str(o, "pay_method").matches("[0-4]") ? Integer.parseInt(str(o, "pay_method")) : -1;
        v.addProperty("pay_method_display", pay < 0 ? "" : PAY_METHODS[pay]);
        v.addProperty("remark", str(o, "comments"));
        v.add("equipment_list", new JsonArray());
        v.add("approved_records", new JsonArray());
        return v;
    }

    /**
     * The settlement on a move-out day: each unpaid bill's rent and fees for its days up to that day
     * (ins); the deposit if it was paid, and the rent of paid bills for the days after it (outs).
     */
    static JsonObject settle(StubServer.Call c, JsonObject k, LocalDate day) {
        JsonArray ins = new JsonArray(), outs = new JsonArray();
        for (JsonObject b : Property.mine(c, Contracts.BILLS)) {
            if (!str(b, "contract").equals(str(k, "id"))) continue;
            LocalDate from = LocalDate.parse(str(b, "start_time")), to = LocalDate.parse(str(b, "end_time"));
            double days = to.toEpochDay() - from.toEpochDay() + 1;
            double charge = number(str(b, "rent_amount")) + number(str(b, "fees_amount")) - number(str(b, "discount_amount")) - number(str(b, "rentfree_amount"));
            boolean paid = !str(b, "pay_status").equals("unpaid");
            if (!paid && !from.isAfter(day)) {
                double used = Math.min(days, day.toEpochDay() - from.toEpochDay() + 1);
                ins.add(item("租金", round(charge * used / days), from, to.isAfter(day) ? day : to, b));
            }
            if (paid && number(str(b, "deposit")) > 0) outs.add(item("押金", number(str(b, "deposit")), from, to, b));
            if (paid && to.isAfter(day)) {
                LocalDate back = from.isAfter(day) ? from : day.plusDays(1);
                double left = to.toEpochDay() - back.toEpochDay() + 1;
                outs.add(item("租金", round(charge * left / days), back, to, b));
            }
        }
        JsonObject v = new JsonObject();
        v.add("ins", ins);
        v.add("outs", outs);
        return v;
    }

    private static JsonObject item(String type, double amount, LocalDate from, LocalDate to, JsonObject bill) {
        JsonObject i = new JsonObject();
        i.addProperty("e_type", type);
        i.addProperty("amount", amount);
        i.addProperty("real_amount", amount);
        i.addProperty("start_time", from.toString());
        i.addProperty("end_time", to.toString());
        i.addProperty("fee_cycle", str(bill, "start_time") + "~" + str(bill, "end_time"));
        i.addProperty("order_id", bill.get("id").getAsInt());
        i.addProperty("remark", "");
        return i;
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
            // the room's booking (Bookings), which the contract form takes its tenant from
            JsonObject booking = Bookings.of(c, room);
            if (booking != null) data.add("roombooking", Bookings.view(c, booking));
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
            if (k.has("roommates")) roommatesOf(k);
            StubServer.insert(c.mode, Contracts.CONTRACTS, k);
            int made = save(c, k, bills, (int) number(c.param("ignore_order")));
            JsonObject data = new JsonObject();
            data.addProperty("id", k.get("id").getAsInt());
            data.addProperty("show_status", k.get("show_status").getAsInt());
            data.addProperty("is_first", first);
            data.addProperty("order_count", made);
            for (String f : new String[]{"customer_name", "customer_phone", "start_time", "end_time"}) data.addProperty(f, str(k, f));
            data.add("smart_lock_data", Contracts.locks(c, room));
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
        dropUnpaid(c, k, Contracts.BILLS);
        return save(c, k, bills, 0);
    }

    /** Deletes the contract's unpaid bills from the table. */
    private static void dropUnpaid(StubServer.Call c, JsonObject k, String billTable) {
        for (JsonObject b : Property.mine(c, billTable)) {
            if (str(b, "contract").equals(str(k, "id")) && str(b, "pay_status").equals("unpaid")) StubServer.delete(c.mode, billTable, b.get("id").getAsInt());
        }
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
        List<JsonObject> rest = bills.subList(Math.min(skip, bills.size()), bills.size());
        for (JsonObject b : rest) Contracts.stamp(b, k);
        return Contracts.store(c, Contracts.BILLS, rest).size();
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

}

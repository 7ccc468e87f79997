// Backend stand-in: the room assets (资产) of the app's server. Each asset belongs to a room of the
// account (room_position), with its category, its place in the room (position), prices and dates; its state changes by scrap/lost/
// delete batches and by repairs (api/v4/equipmentservice: a repair sets it 维修 until the repair is
// finished). The room page (Property getroominfo) lists a room's assets through ofRoom.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.Fail;
import static stubserver.StubServer.str;

final class Assets {

    static final String ASSETS = "api/v4/roomequipment";
    static final String REPAIRS = "api/v4/equipmentservice";
    /** status_code → name, as AssetListActivity's state filter numbers them */
    private static final String[] STATUS = {"", "闲置", "未用", "维修", "报废", "遗失", "在用", "盘点中"};
    /** category code, name, unit and warranty months (the add form fills them in) */
    private static final String[][] CATEGORIES = {{"1", "家电", "台", "24"}, {"2", "家具", "件", "12"}, {"3", "其他", "个", "12"}};
    /** 所在方位: where in its room an asset stands */
    private static final String[][] PLACES = {{"1", "客厅"}, {"2", "卧室"}, {"3", "厨房"}, {"4", "卫生间"}};
    private static final String[][] REASONS = {{"1", "损坏"}, {"2", "老化"}, {"3", "其他"}};

    private Assets() {
    }

    static void register() {
        // the choices of the asset and repair forms: categories, places in a room, repair reasons, the staff
        StubServer.on("GET", "main/api/v4/equipment/options", c -> {
            JsonObject o = new JsonObject();
            o.add("category", choices(CATEGORIES));
            o.add("position", choices(PLACES));
            o.add("service_reason", choices(REASONS));
            o.add("supplier", new JsonArray());
            JsonObject me = new JsonObject();
            me.addProperty("id", c.user.get("id").getAsInt());
            me.addProperty("code", c.user.get("id").getAsString());
            me.addProperty("name", str(c.user, "name").isEmpty() ? str(c.user, "phone") : str(c.user, "name"));
            JsonArray staff = new JsonArray();
            staff.add(me);
            o.add("manager", staff);
            return StubServer.wrap("data", o);
        });

        // 资产概况: how many assets are in each state, and what they are worth (their prices)
        StubServer.on("GET", "main/api/v4/equipment/info", c -> {
            String[] keys = {"", "equipment_idle", "equipment_unused", "equipment_service", "equipment_scrap", "equipment_lost",
                    "equipment_used", "equipment_inventory"};
            int[] counts = new int[keys.length];
            double amount = 0;
            for (JsonObject a : Property.mine(c, ASSETS)) {
                counts[a.get("status_code").getAsInt()]++;
                amount += str(a, "price").matches("\\d+(\\.\\d+)?") ? Double.parseDouble(str(a, "price")) : 0;
            }
            JsonObject o = new JsonObject();
            for (int i = 1; i < keys.length; i++) o.addProperty(keys[i], counts[i]);
            o.addProperty("equipment_amount", amount);
            return StubServer.wrap("data", o);
        });

        // 添加资产: a name and a room of the account; in use from the day it is added
        StubServer.on("POST", "main/" + ASSETS, c -> {
            if (c.param("name").isEmpty()) throw new Fail(400, "请填写资产名称");
            JsonObject room = room(c, c.param("room_position"));
            JsonObject a = StubServer.record(c.params);
            a.addProperty("room_position", room.get("id").getAsInt());
            a.addProperty("status_code", 6);
            a.addProperty("_account", account(c));
            StubServer.insert(c.mode, ASSETS, a);
            a.addProperty("code", String.format("ZC%06d", a.get("id").getAsInt()));
            return StubServer.wrap("data", view(c, a));
        });
        // 资产列表 / 资产搜索: by state, category, own, building, what can be done with them, and keywords
        // (name, after-sales phone, code)
        StubServer.on("GET", "main/" + ASSETS, c -> {
            JsonArray list = new JsonArray();
            for (JsonObject a : Property.mine(c, ASSETS)) {
                JsonObject v = view(c, a);
                if (!c.param("status").isEmpty() && !c.param("status").equals("0") && !str(a, "status_code").equals(c.param("status"))) continue;
                if (!c.param("category").isEmpty() && !str(a, "category").equals(c.param("category"))) continue;
                if (!c.param("own").isEmpty() && !str(a, "own").equals(c.param("own"))) continue;
                JsonObject room = StubServer.get(c.mode, Property.ROOMS, a.get("room_position").getAsInt());
                if (!c.param("apartment_id").isEmpty() && (room == null || !str(room, "apartment_id").equals(c.param("apartment_id")))) continue;
                boolean allowed = true;
                for (String can : new String[]{"can_service", "can_deployment", "can_scrap", "can_lost"}) {
                    if (c.param(can).equals("1") && v.getAsJsonObject("action").get(can).getAsInt() != 1) allowed = false;
                }
                if (!allowed) continue;
                String words = str(a, "name") + "|" + str(a, "after_sales_tel") + "|" + str(a, "code");
                if (!c.param("keywords").isEmpty() && !words.contains(c.param("keywords"))) continue;
                list.add(v);
            }
            JsonObject body = StubServer.wrap("data", list);
            JsonObject meta = new JsonObject();
            JsonArray states = new JsonArray();
            for (int i = 1; i < STATUS.length; i++) {
                JsonObject o = new JsonObject();
                o.addProperty("code", i + "");
                o.addProperty("name", STATUS[i]);
                states.add(o);
            }
            meta.add("status", states);
            meta.add("category", choices(CATEGORIES));
            meta.add("own", choices(new String[][]{{"1", "自有"}, {"2", "租赁"}}));
            body.add("meta", meta);
            return body;
        });
        StubServer.on("GET", "main/" + ASSETS + "/{}", c -> StubServer.wrap("data", view(c, asset(c, c.id(0)))));
        // 编辑资产: the fields sent replace the asset's
        StubServer.on("PUT", "main/" + ASSETS + "/{}", c -> {
            JsonObject a = asset(c, c.id(0));
            if (c.params.containsKey("name") && c.param("name").isEmpty()) throw new Fail(400, "请填写资产名称");
            if (!c.param("room_position").isEmpty()) room(c, c.param("room_position"));
            for (Map.Entry<String, String> e : c.params.entrySet()) {
                if (!e.getKey().startsWith("_") && !e.getKey().equals("id") && !e.getKey().equals("status_code")) a.addProperty(e.getKey(), e.getValue());
            }
            return StubServer.wrap("data", view(c, a));
        });
        StubServer.on("DELETE", "main/" + ASSETS + "/{}", c -> {
            StubServer.delete(c.mode, ASSETS, asset(c, c.id(0)).get("id").getAsInt());
            return StubServer.wrap("data", new JsonObject());
        });
        // 报废 / 遗失 / 删除 of the assets named (equipment: ids joined by commas); one that is scrapped
        // or lost already cannot be again
        StubServer.on("POST", "main/" + ASSETS + "/batch_operation", c -> {
            String action = c.param("action");
            if (!action.matches("scrap|lost|delete")) throw new Fail(400, "未知操作");
            JsonArray done = new JsonArray();
            for (String id : c.param("equipment").split(",")) {
                JsonObject a = asset(c, id.trim().matches("\\d+") ? Integer.parseInt(id.trim()) : 0);
                int code = a.get("status_code").getAsInt();
                if (action.equals("delete")) {
                    StubServer.delete(c.mode, ASSETS, a.get("id").getAsInt());
                } else {
                    if (code == 4 || code == 5) throw new Fail(400, "该资产已" + STATUS[code]);
                    a.addProperty("status_code", action.equals("scrap") ? 4 : 5);
                }
                done.add(a.get("id").getAsInt());
            }
            return StubServer.wrap("data", StubServer.wrap("equipment", done));
        });

        // 资产维修: a repair of an asset in use or idle, with its reason and who reports it; the asset is 维修 until it ends
        StubServer.on("POST", "main/" + REPAIRS, c -> {
            JsonObject a = asset(c, c.param("equipment").matches("\\d+") ? Integer.parseInt(c.param("equipment")) : 0);
            int code = a.get("status_code").getAsInt();
            if (code != 1 && code != 2 && code != 6) throw new Fail(400, "该资产" + STATUS[code] + "，不能报修");
            if (c.param("reason").isEmpty()) throw new Fail(400, "请选择维修原因");
            JsonObject r = StubServer.record(c.params);
            r.addProperty("equipment", a.get("id").getAsInt());
            r.addProperty("status", 1);
            r.addProperty("_before", code);
            r.addProperty("_account", account(c));
            StubServer.insert(c.mode, REPAIRS, r);
            a.addProperty("status_code", 3);
            return StubServer.wrap("data", repair(c, r));
        });
        StubServer.on("GET", "main/" + REPAIRS, c -> {
            JsonArray list = new JsonArray();
            List<JsonObject> mine = Property.mine(c, REPAIRS);
            Collections.reverse(mine);
            for (JsonObject r : mine) {
                if (c.param("equipment").isEmpty() || str(r, "equipment").equals(c.param("equipment"))) list.add(repair(c, r));
            }
            return StubServer.wrap("data", list);
        });
        // 维修完成 (status 2): the asset is back to what it was before
        StubServer.on("PATCH", "main/" + REPAIRS + "/{}", c -> {
            JsonObject r = repairOf(c, c.id(0));
            if (c.param("status").equals("2") && r.get("status").getAsInt() == 1) {
                r.addProperty("status", 2);
                r.addProperty("finish_time", StubServer.now());
                JsonObject a = StubServer.get(c.mode, ASSETS, r.get("equipment").getAsInt());
                if (a != null && a.get("status_code").getAsInt() == 3) a.addProperty("status_code", r.get("_before").getAsInt());
            }
            return StubServer.wrap("data", repair(c, r));
        });
        StubServer.on("DELETE", "main/" + REPAIRS + "/{}", c -> {
            JsonObject r = repairOf(c, c.id(0));
            JsonObject a = StubServer.get(c.mode, ASSETS, r.get("equipment").getAsInt());
            if (r.get("status").getAsInt() == 1 && a != null && a.get("status_code").getAsInt() == 3) a.addProperty("status_code", r.get("_before").getAsInt());
            StubServer.delete(c.mode, REPAIRS, r.get("id").getAsInt());
            return StubServer.wrap("data", new JsonObject());
        });
    }

    /** The assets of a room, as its page lists them (room_equipment). */
    static JsonArray ofRoom(StubServer.Call c, JsonObject room) {
        JsonArray list = new JsonArray();
        for (JsonObject a : Property.mine(c, ASSETS)) {
            if (str(a, "room_position").equals(str(room, "id"))) list.add(view(c, a));
        }
        return list;
    }

    /** The asset as the detail and the lists read it: the names of its codes, and what can be done with it. */
    static JsonObject view(StubServer.Call c, JsonObject a) {
        JsonObject v = shown(a);
        int code = a.get("status_code").getAsInt();
        v.addProperty("status", STATUS[code]);
        v.addProperty("category_name", name(CATEGORIES, str(a, "category")));
        v.addProperty("position_name", name(PLACES, str(a, "position")));
        v.addProperty("own_name", str(a, "own").equals("2") ? "租赁" : "自有");
        JsonObject room = StubServer.get(c.mode, Property.ROOMS, a.get("room_position").getAsInt());
        v.addProperty("room_position_name", room == null ? "" : str(room, "name"));
        v.addProperty("manager_name", str(a, "manager").equals(c.user.get("id").getAsString()) ? str(c.user, "name") : "");
        boolean usable = code == 1 || code == 2 || code == 6;
        JsonObject action = new JsonObject();
        action.addProperty("can_scrap", code != 4 && code != 5 ? 1 : 0);
        action.addProperty("can_lost", code != 4 && code != 5 ? 1 : 0);
        action.addProperty("can_deployment", usable ? 1 : 0);
        action.addProperty("can_service", usable ? 1 : 0);
        v.add("action", action);
        boolean repaired = false;
        for (JsonObject r : Property.mine(c, REPAIRS)) repaired |= str(r, "equipment").equals(str(a, "id"));
        v.addProperty("can_click_service", repaired ? 1 : 0);
        return v;
    }

    private static JsonObject repair(StubServer.Call c, JsonObject r) {
        JsonObject v = shown(r);
        int status = r.get("status").getAsInt();
        v.addProperty("status_name", status == 1 ? "维修中" : "已完成");
        v.addProperty("reason_name", name(REASONS, str(r, "reason")));
        JsonObject a = StubServer.get(c.mode, ASSETS, r.get("equipment").getAsInt());
        v.addProperty("equipment_name", a == null ? "" : str(a, "name"));
        v.addProperty("sponsor_name", str(r, "sponsor").equals(c.user.get("id").getAsString()) ? str(c.user, "name") : "");
        return v;
    }

    private static JsonObject asset(StubServer.Call c, int id) {
        return Property.owned(c, ASSETS, String.valueOf(id), "资产不存在");
    }

    private static JsonObject repairOf(StubServer.Call c, int id) {
        return Property.owned(c, REPAIRS, String.valueOf(id), "维修记录不存在");
    }

    /** The record as the app reads it: without the store's own fields (_account, _before). */
    private static JsonObject shown(JsonObject rec) {
        JsonObject v = new JsonObject();
        for (Map.Entry<String, com.google.gson.JsonElement> e : rec.entrySet()) {
            if (!e.getKey().startsWith("_")) v.add(e.getKey(), e.getValue());
        }
        return v;
    }

    private static JsonObject room(StubServer.Call c, String id) {
        JsonObject r = id.matches("\\d+") ? StubServer.get(c.mode, Property.ROOMS, Integer.parseInt(id)) : null;
        if (r == null || !str(r, "_account").equals(account(c))) throw new Fail(400, "请选择资产所在房间");
        return r;
    }

    private static JsonArray choices(String[][] table) {
        JsonArray list = new JsonArray();
        for (String[] row : table) {
            JsonObject o = new JsonObject();
            o.addProperty("id", Integer.parseInt(row[0]));
            o.addProperty("code", row[0]);
            o.addProperty("name", row[1]);
            if (row.length > 3) {
                o.addProperty("unit", row[2]);
                o.addProperty("warranty_month", row[3]);
            }
            list.add(o);
        }
        return list;
    }

    private static String name(String[][] table, String code) {
        for (String[] row : table) if (row[0].equals(code)) return row[1];
        return "";
    }

    private static String account(StubServer.Call c) {
        return c.user.get("id").getAsString();
    }
}

// Backend stand-in: the room assets (资产) of the app's server. Each asset belongs to a room of the
// account, with its category, place in the room, prices and dates; its state changes by scrap/lost/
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
    /** status_code → name, as the asset screens switch on it */
    private static final String[] STATUS = {"", "在用", "闲置", "维修", "未用", "盘点中", "报废", "遗失"};
    private static final String[][] CATEGORIES = {{"1", "家电"}, {"2", "家具"}, {"3", "其他"}};
    private static final String[][] PLACES = {{"1", "客厅"}, {"2", "卧室"}, {"3", "厨房"}, {"4", "卫生间"}};
    private static final String[][] REASONS = {{"1", "损坏"}, {"2", "老化"}, {"3", "其他"}};

    private Assets() {
    }

    static void register() {
        // the choices of the asset and repair forms: categories, places in a room, repair reasons, the staff
        StubServer.on("GET", "main/api/v4/equipment/options", c -> {
            JsonObject o = new JsonObject();
            o.add("category", choices(CATEGORIES));
            o.add("room_position", choices(PLACES));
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
            String[] keys = {"", "equipment_used", "equipment_idle", "equipment_service", "equipment_unused", "equipment_inventory",
                    "equipment_scrap", "equipment_lost"};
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
            JsonObject room = room(c, c.param("position"));
            JsonObject a = StubServer.record(c.params);
            a.addProperty("position", room.get("id").getAsInt());
            a.addProperty("status_code", 1);
            a.addProperty("_account", account(c));
            StubServer.insert(c.mode, ASSETS, a);
            a.addProperty("code", String.format("ZC%06d", a.get("id").getAsInt()));
            return StubServer.wrap("data", view(c, a));
        });
        StubServer.on("GET", "main/" + ASSETS + "/{}", c -> StubServer.wrap("data", view(c, asset(c, c.id(0)))));
        // 编辑资产: the fields sent replace the asset's
        StubServer.on("PUT", "main/" + ASSETS + "/{}", c -> {
            JsonObject a = asset(c, c.id(0));
            if (c.params.containsKey("name") && c.param("name").isEmpty()) throw new Fail(400, "请填写资产名称");
            if (!c.param("position").isEmpty()) room(c, c.param("position"));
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
                    if (code == 6 || code == 7) throw new Fail(400, "该资产已" + STATUS[code]);
                    a.addProperty("status_code", action.equals("scrap") ? 6 : 7);
                }
                done.add(a.get("id").getAsInt());
            }
            return StubServer.wrap("data", StubServer.wrap("equipment", done));
        });

        // 资产维修: a repair of an asset in use or idle, with its reason and who reports it; the asset is 维修 until it ends
        StubServer.on("POST", "main/" + REPAIRS, c -> {
            JsonObject a = asset(c, c.param("equipment").matches("\\d+") ? Integer.parseInt(c.param("equipment")) : 0);
            int code = a.get("status_code").getAsInt();
            if (code != 1 && code != 2 && code != 4) throw new Fail(400, "该资产" + STATUS[code] + "，不能报修");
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
            if (str(a, "position").equals(str(room, "id"))) list.add(view(c, a));
        }
        return list;
    }

    /** The asset as the detail and the lists read it: the names of its codes, and what can be done with it. */
    static JsonObject view(StubServer.Call c, JsonObject a) {
        JsonObject v = new JsonObject();
        for (Map.Entry<String, com.google.gson.JsonElement> e : a.entrySet()) {
            if (!e.getKey().startsWith("_")) v.add(e.getKey(), e.getValue());
        }
        int code = a.get("status_code").getAsInt();
        v.addProperty("status", STATUS[code]);
        v.addProperty("category_name", name(CATEGORIES, str(a, "category")));
        v.addProperty("room_position_name", name(PLACES, str(a, "room_position")));
        v.addProperty("own_name", str(a, "own").equals("2") ? "租赁" : "自有");
        JsonObject room = StubServer.get(c.mode, Property.ROOMS, a.get("position").getAsInt());
        v.addProperty("position_name", room == null ? "" : str(room, "name"));
        v.addProperty("manager_name", str(a, "manager").equals(c.user.get("id").getAsString()) ? str(c.user, "name") : "");
        boolean usable = code == 1 || code == 2 || code == 4;
        JsonObject action = new JsonObject();
        action.addProperty("can_scrap", code != 6 && code != 7 ? 1 : 0);
        action.addProperty("can_lost", code != 6 && code != 7 ? 1 : 0);
        action.addProperty("can_deployment", usable ? 1 : 0);
        action.addProperty("can_service", usable ? 1 : 0);
        v.add("action", action);
        boolean repaired = false;
        for (JsonObject r : Property.mine(c, REPAIRS)) repaired |= str(r, "equipment").equals(str(a, "id"));
        v.addProperty("can_click_service", repaired ? 1 : 0);
        return v;
    }

    private static JsonObject repair(StubServer.Call c, JsonObject r) {
        JsonObject v = new JsonObject();
        for (Map.Entry<String, com.google.gson.JsonElement> e : r.entrySet()) {
            if (!e.getKey().startsWith("_")) v.add(e.getKey(), e.getValue());
        }
        int status = r.get("status").getAsInt();
        v.addProperty("status_name", status == 1 ? "维修中" : "已完成");
        v.addProperty("reason_name", name(REASONS, str(r, "reason")));
        JsonObject a = StubServer.get(c.mode, ASSETS, r.get("equipment").getAsInt());
        v.addProperty("equipment_name", a == null ? "" : str(a, "name"));
        v.addProperty("sponsor_name", str(r, "sponsor").equals(c.user.get("id").getAsString()) ? str(c.user, "name") : "");
        return v;
    }

    private static JsonObject asset(StubServer.Call c, int id) {
        JsonObject a = StubServer.get(c.mode, ASSETS, id);
        if (a == null || !str(a, "_account").equals(account(c))) throw new Fail(404, "资产不存在");
        return a;
    }

    private static JsonObject repairOf(StubServer.Call c, int id) {
        JsonObject r = StubServer.get(c.mode, REPAIRS, id);
        if (r == null || !str(r, "_account").equals(account(c))) throw new Fail(404, "维修记录不存在");
        return r;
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

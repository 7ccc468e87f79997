// Backend stand-in: the property tree of the app's server. 集中式: an apartment building with its
// floors and rooms (POST api/v1/apartments creates floor_num floors of floor_room_num rooms, api/v1/floors
// and api/v1/rooms add more); houses (分散式 api/v1/houses, 集中式 api/v4/aparthouse/houseadd) sit in a
// community (小区) under a building/unit, each with its rooms. The lists (v4 aparthouse views, v1/v2
// house lists and details, search) read the tree back; a room's rent status comes from the contracts
// the store holds for it (api/v1/roomcontracts), or its being stopped.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.Fail;
import static stubserver.StubServer.str;

final class Property {

    static final String APARTMENTS = "api/v1/apartments";
    static final String FLOORS = "api/v1/floors";
    static final String HOUSES = "api/v1/houses";
    static final String ROOMS = "api/v1/rooms";
    private static final String CONTRACTS = "api/v1/roomcontracts";

    private Property() {
    }

    static void register() {
        // 房源类型: the seed's types, the label the app shows being code.
        StubServer.on("GET", "main/api/v4/config/getapatrmenttypes", c -> {
            JsonArray types = new JsonArray();
            for (JsonElement e : StubServer.seed("apartment_types").getAsJsonArray()) {
                JsonObject t = e.getAsJsonObject().deepCopy();
                t.addProperty("code", str(t, "name"));
                types.add(t);
            }
            return StubServer.status(StubServer.wrap("apartment_config", types));
        });
        // 区域 (level 2: the city's districts) and 板块 (level 3: the district's blocks) from the seed's areas.
        StubServer.on("GET", "main/api/v1/city/search", c -> {
            JsonObject city = city(c.param("city"));
            if (city == null) throw new Fail(404, "没有这个城市");
            JsonArray results = new JsonArray();
            if (c.param("level").equals("3")) {
                if (!city.has(c.param("district"))) throw new Fail(404, "没有这个区域");
                city.getAsJsonArray(c.param("district")).forEach(results::add);
            } else {
                city.keySet().forEach(results::add);
            }
            return StubServer.wrap("results", results);
        });

        StubServer.on("POST", "main/" + APARTMENTS, c -> {
            JsonObject a = new JsonObject();
            for (String k : new String[]{"province", "city", "district", "block", "address", "name", "building_no", "unit_no", "type_name", "is_decorating", "remark"}) {
                a.addProperty(k, c.param(k));
            }
            if (c.param("name").isEmpty()) throw new Fail(400, "请填写公寓名称");
            int floors = count(c, "floor_num", "楼层总数");
            int perFloor = count(c, "floor_room_num", "每层房间数");
            boolean first = mine(c, APARTMENTS).isEmpty();
            a.addProperty("is_concentrated", "1");
            a.addProperty("_account", account(c));
            StubServer.insert(c.mode, APARTMENTS, a);
            for (int n = 1; n <= floors; n++) addFloor(c, a, n, perFloor);
            return added(APARTMENTS, a, first);
        });
        StubServer.on("POST", "main/" + FLOORS, c -> {
            JsonObject a = owned(c, APARTMENTS, c.param("apartment"), "未找到该公寓");
            if (c.param("num").trim().isEmpty()) throw new Fail(400, "请输入楼层名称");
            // a number is the floor's number (N层); other text, e.g. a community's 5栋, is its name
            boolean numbered = c.param("num").trim().matches("\\d+");
            int num = numbered ? count(c, "num", "楼层") : floorsOf(c, a).size() + 1;
            String name = numbered ? num + "层" : c.param("num").trim();
            for (JsonObject f : floorsOf(c, a)) {
                if (str(f, "name").equals(name)) throw new Fail(400, "该楼层已存在");
            }
            int perFloor = c.param("floor_room_num").isEmpty() ? 0 : count(c, "floor_room_num", "每层房间数");
            return StubServer.one("v1", "floors", addFloor(c, a, num, perFloor, name));
        });
        StubServer.Handler addRoom = c -> {
            if (!c.param("house_id").isEmpty()) {
                JsonObject h = owned(c, HOUSES, c.param("house_id"), "未找到该房源");
                int n = c.param("room_num").isEmpty() ? 1 : count(c, "room_num", "房间数");
                JsonObject last = null;
                for (int i = 0; i < n; i++) last = addRoom(c, h.get("floor_id").getAsInt(), h, roomName(c, h, i));
                return StubServer.one("v1", "rooms", last);
            }
            JsonObject f = owned(c, FLOORS, c.param("floor_id"), "未找到该楼层");
            if (c.param("name").isEmpty()) throw new Fail(400, "请填写房间号");
            for (JsonObject r : roomsOf(c, "floor_id", f.get("id").getAsInt())) {
                if (str(r, "name").equals(c.param("name"))) throw new Fail(400, "房间号已存在");
            }
            return StubServer.one("v1", "rooms", addRoom(c, f.get("id").getAsInt(), null, c.param("name")));
        };
        // 分散式 api/v1/rooms, 集中式 api/v4/aparthouse/roomhouseadd (config getUrlAddRoom)
        StubServer.on("POST", "main/" + ROOMS, addRoom);
        StubServer.on("POST", "main/api/v4/aparthouse/roomhouseadd", addRoom);

        StubServer.Handler addHouse = c -> {
            for (String[] need : new String[][]{{"area", "请填写小区名称"}, {"building_no", "请填写楼栋号"}, {"floor_no", "请填写楼层"}, {"house_no", "请填写门牌号"}}) {
                if (c.param(need[0]).isEmpty()) throw new Fail(400, need[1]);
            }
            boolean first = mine(c, HOUSES).isEmpty();
            JsonObject community = null;
            for (JsonObject a : mine(c, APARTMENTS)) {
                if (str(a, "is_concentrated").equals("0") && str(a, "name").equals(c.param("area")) && str(a, "city").equals(c.param("city"))) community = a;
            }
            if (community == null) {
                community = new JsonObject();
                for (String k : new String[]{"province", "city", "district", "block", "address"}) community.addProperty(k, c.param(k));
                community.addProperty("name", c.param("area"));
                community.addProperty("is_concentrated", "0");
                community.addProperty("_account", account(c));
                StubServer.insert(c.mode, APARTMENTS, community);
            }
            String building = c.param("building_no") + "栋" + (c.param("unit_no").isEmpty() ? "" : c.param("unit_no") + "单元");
            JsonObject floor = null;
            for (JsonObject f : floorsOf(c, community)) {
                if (str(f, "name").equals(building)) floor = f;
            }
            if (floor == null) floor = addFloor(c, community, floorsOf(c, community).size() + 1, 0, building);
            JsonObject h = new JsonObject();
            for (Map.Entry<String, String> e : c.params.entrySet()) h.addProperty(e.getKey(), e.getValue());
            h.addProperty("name", c.param("area") + building + c.param("house_no") + "室");
            h.addProperty("apartment_id", community.get("id").getAsInt());
            h.addProperty("floor_id", floor.get("id").getAsInt());
            h.addProperty("is_whole", String.valueOf(c.param("is_whole").equals("1") || c.param("is_whole").equals("true")));
            h.addProperty("_account", account(c));
            StubServer.insert(c.mode, HOUSES, h);
            int n = str(h, "is_whole").equals("true") ? 1 : c.param("room_num").isEmpty() ? 1 : count(c, "room_num", "房间数");
            for (int i = 0; i < n; i++) addRoom(c, floor.get("id").getAsInt(), h, roomName(c, h, i));
            return added(HOUSES, h, first);
        };
        StubServer.on("POST", "main/" + HOUSES, addHouse);
        StubServer.on("POST", "main/api/v4/aparthouse/houseadd", addHouse);

        // 集中式 list: one entry per building, each its own house group (display_type 0).
        StubServer.on("GET", "main/api/v4/aparthouse/newapartlist", c -> {
            JsonArray list = new JsonArray();
            for (JsonObject a : apartments(c, "1")) {
                JsonObject v = new JsonObject();
                v.addProperty("id", a.get("id").getAsInt());
                v.addProperty("city", str(a, "city"));
                v.addProperty("name", str(a, "name"));
                JsonArray group = new JsonArray();
                group.add(master(c, a));
                v.add("house_group", group);
                list.add(v);
            }
            JsonObject data = new JsonObject();
            data.addProperty("display_type", "0");
            data.add("apart_list", list);
            return StubServer.status(data);
        });
        // apartlist: the buildings (is_concentrated 1) or communities (0) as ApartMaster, an area's only when
        // area is given, and the cities/districts/blocks/areas they lie in.
        StubServer.on("GET", "main/api/v4/aparthouse/apartlist", c -> {
            JsonArray list = new JsonArray();
            JsonArray locations = new JsonArray();
            for (JsonObject a : apartments(c, c.param("is_concentrated").isEmpty() ? "1" : c.param("is_concentrated"))) {
                location(locations, a);
                if (!c.param("area").isEmpty() && !c.param("area").equals(str(a, "name")) && !c.param("area").equals(str(a, "district"))) continue;
                // each also its own house group (display_type 0), as RoomManager's refresh reads it
                JsonObject v = master(c, a);
                JsonArray group = new JsonArray();
                group.add(v.deepCopy());
                v.add("house_group", group);
                list.add(v);
            }
            JsonObject data = new JsonObject();
            data.addProperty("display_type", "0");
            data.add("apart_list", list);
            data.add("location_list", locations);
            return StubServer.status(data);
        });
        StubServer.on("GET", "main/api/v4/aparthouse/apartfloorlist", c -> {
            JsonObject a = owned(c, APARTMENTS, c.param("apartment_id"), "未找到该公寓");
            JsonArray floors = new JsonArray();
            for (JsonObject f : floorsOf(c, a)) floors.add(floorView(c, f));
            JsonObject data = new JsonObject();
            data.addProperty("apartment_id", a.get("id").getAsInt());
            data.add("floors", floors);
            return StubServer.status(data);
        });
        // A floor's rooms: in a building each room is its own entry, in a community each house with its rooms.
        StubServer.on("GET", "main/api/v4/aparthouse/apartfloorstats", c -> {
            JsonObject f = owned(c, FLOORS, c.param("floor_id"), "未找到该楼层");
            JsonArray houses = new JsonArray();
            List<JsonObject> rooms = roomsOf(c, "floor_id", f.get("id").getAsInt());
            List<JsonObject> inHouses = new ArrayList<>();
            for (JsonObject h : mine(c, HOUSES)) {
                if (!str(h, "floor_id").equals(str(f, "id"))) continue;
                JsonObject v = new JsonObject();
                v.addProperty("id", h.get("id").getAsInt());
                v.addProperty("name", str(h, "name"));
                for (String k : new String[]{"bedroom_num", "livingroom_num", "toilet_num"}) v.addProperty(k, intOf(h, k));
                v.addProperty("space", str(h, "space"));
                v.addProperty("toward", str(h, "toward"));
                JsonArray rs = new JsonArray();
                for (JsonObject r : rooms) {
                    if (str(r, "house_id").equals(str(h, "id"))) {
                        rs.add(roomView(c, r));
                        inHouses.add(r);
                    }
                }
                v.add("rooms", rs);
                houses.add(v);
            }
            for (JsonObject r : rooms) {
                if (inHouses.contains(r)) continue;
                JsonObject v = new JsonObject();
                v.addProperty("id", r.get("id").getAsInt());
                v.addProperty("name", str(r, "name"));
                JsonArray rs = new JsonArray();
                rs.add(roomView(c, r));
                v.add("rooms", rs);
                houses.add(v);
            }
            JsonObject data = new JsonObject();
            data.add("floor", floorView(c, f));
            data.add("roomhouses", houses);
            return StubServer.status(data);
        });
        // The buildings for search and pickers, with their floors and room counts; search by name.
        StubServer.on("GET", "main/api/v1/apartmentinds/brief", c -> {
            JsonArray list = new JsonArray();
            for (JsonObject a : apartments(c, "1")) {
                if (!c.param("search").isEmpty() && !str(a, "name").contains(c.param("search"))) continue;
                JsonObject v = master(c, a);
                JsonArray floors = new JsonArray();
                int total = 0, empty = 0;
                for (JsonObject f : floorsOf(c, a)) {
                    JsonObject fv = floorView(c, f);
                    total += fv.get("room_total").getAsInt();
                    empty += fv.get("room_empty").getAsInt();
                    floors.add(fv);
                }
                v.add("floors", floors);
                v.addProperty("room_total", total);
                v.addProperty("room_empty", empty);
                v.addProperty("is_smart_device", 0);
                // rent_status=empty: only buildings with an empty room (the pickers for a new room or tenant)
                if (c.param("rent_status").equals("empty") && empty == 0) continue;
                list.add(v);
            }
            return StubServer.wrap("data", StubServer.resource("apartmentinds", StubServer.wrap("apartments", list)));
        });
        // 公寓选择 (the 集中式 owner contract): the account's buildings and communities by their full names.
        StubServer.on("GET", "main/api/v4/aparthouse/apartbrief", c -> {
            JsonArray list = new JsonArray();
            for (JsonObject a : mine(c, APARTMENTS)) {
                JsonObject m = master(c, a);
                JsonObject v = new JsonObject();
                v.add("id", m.get("id"));
                v.add("fullname", m.get("show_name"));
                v.add("is_concentrated", m.get("is_concentrated"));
                list.add(v);
            }
            return StubServer.status(StubServer.wrap("apartments", list));
        });
        // 选择托管房源: the building's floors, each with its rooms.
        StubServer.on("GET", "main/api/v4/housecontract/roomhouses", c -> {
            JsonObject a = owned(c, APARTMENTS, c.param("apartment_id"), "未找到该公寓");
            JsonArray floors = new JsonArray();
            for (JsonObject f : floorsOf(c, a)) {
                JsonArray rooms = new JsonArray();
                for (JsonObject r : roomsOf(c, "floor_id", f.get("id").getAsInt())) {
                    JsonObject o = new JsonObject();
                    o.add("id", r.get("id"));
                    o.add("name", r.get("name"));
                    rooms.add(o);
                }
                JsonObject fo = new JsonObject();
                fo.add("id", f.get("id"));
                fo.add("name", f.get("name"));
                fo.add("roomhouses", rooms);
                floors.add(fo);
            }
            JsonObject data = new JsonObject();
            data.addProperty("apart_name", master(c, a).get("show_name").getAsString());
            data.add("floors", floors);
            return StubServer.status(data);
        });
        // The room page: the room with where it is and its status, its devices and equipment.
        StubServer.on("GET", "main/api/m4/roominfo/getroominfo", c -> {
            JsonObject r = owned(c, ROOMS, c.param("room_id"), "未找到该房间");
            JsonObject v = roomView(c, r);
            JsonObject a = StubServer.get(c.mode, APARTMENTS, r.get("apartment_id").getAsInt());
            JsonObject f = StubServer.get(c.mode, FLOORS, r.get("floor_id").getAsInt());
            for (String k : new String[]{"remark", "space", "toward", "bedroom_num", "livingroom_num", "toilet_num", "decorating_start_at", "decorating_end_at"}) {
                if (!str(r, k).isEmpty()) v.addProperty(k, str(r, k));
            }
            v.addProperty("apartment_name", str(a, "name"));
            v.addProperty("floor_name", str(f, "name"));
            v.addProperty("display_name", str(a, "name") + str(f, "name") + str(r, "name"));
            v.addProperty("address", str(a, "address"));
            v.addProperty("is_stop", status(c, r) == 9);
            v.addProperty("is_decorating", str(r, "is_decorating").equals("true"));
            v.addProperty("is_show", !str(r, "is_show").equals("false"));
            v.addProperty("show_status", status(c, r));
            JsonObject data = StubServer.wrap("room", v);
            data.add("smart_devices", new JsonArray());
            data.add("room_equipment", Assets.ofRoom(c, r));
            // the booking in force, or null (sent as null: the page shows its empty state for it)
            // 历史合同 (the room's contracts not in force), 已删除合同, 续租合同 (made by a renewal)
            JsonArray history = new JsonArray(), deleted = new JsonArray(), renewed = new JsonArray();
            JsonObject now = contract(c, r);
            for (JsonObject k : mine(c, CONTRACTS)) {
                if (!str(k, "room").equals(str(r, "id")) && !str(k, "room_id").equals(str(r, "id"))) continue;
                JsonObject h = new JsonObject();
                h.addProperty("contract_id", k.get("id").getAsInt());
                for (String key : new String[]{"start_time", "end_time", "customer_name", "status", "eviction_reason", "delete_people", "delete_time"}) h.addProperty(key, str(k, key));
                h.addProperty("renew_time", str(k, "created_at"));
                if (str(k, "is_delete").equals("1")) deleted.add(h);
                else if (k != now) history.add(h);
                if (!str(k, "is_delete").equals("1") && !str(k, "renew_from").isEmpty()) renewed.add(h);
            }
            data.add("contract_history", history);
            data.add("contract_delete", deleted);
            data.add("contract_renew", renewed);
            JsonObject booking = Bookings.of(c, r);
            data.add("roombooking", booking == null ? com.google.gson.JsonNull.INSTANCE : Bookings.view(c, booking));
            return new StubServer.Reply(200, new com.google.gson.GsonBuilder().serializeNulls().disableHtmlEscaping().create()
                    .toJson(StubServer.status(data)).getBytes(java.nio.charset.StandardCharsets.UTF_8), "application/json; charset=utf-8");
        });
        // 分散式 房源 (a house in a community): its detail, edit, a room more, delete (not while a room is let).
        StubServer.on("GET", "main/api/v4/aparthouse/roomhousedetail", c -> {
            JsonObject h = owned(c, HOUSES, c.param("room_house_id"), "未找到该房源");
            JsonObject attributes = StubServer.wrap("house", fangYuan(c, h));
            attributes.add("toward_choices", towards());
            return StubServer.wrap("data", StubServer.resource("roomhousedetail", attributes));
        });
        StubServer.on("PATCH", "main/api/v4/aparthouse/roomhousemod", c -> {
            JsonObject h = owned(c, HOUSES, c.param("room_house_id"), "未找到该房源");
            if (c.params.containsKey("name") && c.param("name").trim().isEmpty()) throw new Fail(400, "请输入房源名称");
            for (String k : new String[]{"name", "space", "toilet_num", "bedroom_num", "livingroom_num", "toward", "remark", "source_type"}) {
                if (c.params.containsKey(k)) h.addProperty(k, c.param(k).trim());
            }
            return StubServer.status(fangYuan(c, h));
        });
        StubServer.on("POST", "main/api/v4/aparthouse/roomhouseroomadd", c -> {
            JsonObject h = owned(c, HOUSES, c.param("room_house_id"), "未找到该房源");
            if (str(h, "is_whole").equals("true")) throw new Fail(400, "整租房源不能添加房间");
            addRoom(c, h.get("floor_id").getAsInt(), h, roomName(c, h, 0));
            return StubServer.status(fangYuan(c, h));
        });
        StubServer.on("DELETE", "main/api/v4/aparthouse/roomhousedel", c -> {
            JsonObject h = owned(c, HOUSES, c.param("room_house_id"), "未找到该房源");
            List<JsonObject> rooms = roomsOf(c, "house_id", h.get("id").getAsInt());
            for (JsonObject r : rooms) {
                if (contract(c, r) != null) throw new Fail(400, "房源有已出租的房间，不能删除");
            }
            for (JsonObject r : rooms) StubServer.delete(c.mode, ROOMS, r.get("id").getAsInt());
            StubServer.delete(c.mode, HOUSES, h.get("id").getAsInt());
            JsonObject o = StubServer.status(new JsonObject());
            o.addProperty("msg", "删除成功");
            return o;
        });
        // 编辑房间: the choices (朝向; no room layouts are kept, so the layout is not changed here) and the save.
        StubServer.on("GET", "main/api/m4/roominfo/roomeditinfo", c -> {
            owned(c, ROOMS, c.param("room_id"), "未找到该房间");
            JsonArray toward = towards();
            JsonObject data = new JsonObject();
            data.addProperty("can_change_layout", false);
            data.add("layouts", new JsonArray());
            data.add("toward_choices", toward);
            return StubServer.status(data);
        });
        StubServer.on("PATCH", "main/api/m4/roominfo/roominfomod", c -> {
            JsonObject r = owned(c, ROOMS, c.param("room_id"), "未找到该房间");
            if (c.param("name").trim().isEmpty()) throw new Fail(400, "请输入房间名称");
            for (JsonObject o : roomsOf(c, "floor_id", r.get("floor_id").getAsInt())) {
                if (o != r && str(o, "name").equals(c.param("name").trim())) throw new Fail(400, "房间号已存在");
            }
            if (!c.param("fix_price").isEmpty() && !c.param("fix_price").matches("\\d+(\\.\\d+)?")) throw new Fail(400, "请输入正确的租金");
            for (String k : new String[]{"space", "toilet_num", "bedroom_num", "livingroom_num", "toward", "is_show", "remark", "fix_price",
                    "is_decorating", "decorating_start_at", "decorating_end_at", "layout_id"}) {
                if (c.params.containsKey(k)) r.addProperty(k, c.param(k));
            }
            r.addProperty("name", c.param("name").trim());
            for (String[] k : new String[][]{{"bedroom_num", "bedRoomNum"}, {"livingroom_num", "livingRoomNum"}, {"toilet_num", "toiletNum"}, {"space", "room_area"}}) {
                if (c.params.containsKey(k[0])) r.addProperty(k[1], c.param(k[0]));
            }
            return StubServer.status(roomView(c, r));
        });
        // 停用 / 启用: a room under contract cannot be stopped.
        StubServer.on("PATCH", "main/api/v4/roominfo/roomstop", c -> {
            JsonObject r = owned(c, ROOMS, c.param("room_id"), "未找到该房间");
            boolean stop = c.param("is_stop").equals("1") || c.param("is_stop").equals("true");
            if (stop && contract(c, r) != null) throw new Fail(400, "房间已出租，不能停用");
            r.addProperty("is_stop", stop ? "1" : "0");
            JsonObject o = StubServer.status(roomView(c, r));
            o.addProperty("msg", stop ? "停用成功" : "启用成功");
            return o;
        });
        // 删除合同: the contract is kept, marked deleted (who and when), for the room's 已删除合同; its bills stay with it.
        StubServer.on("DELETE", "main/" + CONTRACTS + "/{}", c -> {
            JsonObject k = owned(c, CONTRACTS, c.ids.get(0), "未找到该合同");
            if (str(k, "is_delete").equals("1")) throw new Fail(404, "未找到该合同");
            k.addProperty("is_delete", "1");
            k.addProperty("delete_time", StubServer.now());
            k.addProperty("delete_people", str(c.user, "name").isEmpty() ? str(c.user, "phone") : str(c.user, "name"));
            return new StubServer.Reply(204, new byte[0], "application/json");
        });
        // 租客账单 of a contract, in the room page's groups: unpaid (due by today), later (due after), paid.
        StubServer.on("GET", "main/api/m4/roomcontract/orders", c -> {
            JsonObject k = owned(c, CONTRACTS, c.param("contract_id"), "未找到该合同");
            return StubServer.status(StubServer.wrap("orders", orders(c, k)));
        });
        // 删除房间: a room under contract stays.
        StubServer.on("DELETE", "main/" + ROOMS + "/{}", c -> {
            JsonObject r = owned(c, ROOMS, c.ids.get(0), "未找到该房间");
            if (contract(c, r) != null) throw new Fail(400, "房间已出租，不能删除");
            StubServer.delete(c.mode, ROOMS, r.get("id").getAsInt());
            return new StubServer.Reply(204, new byte[0], "application/json");
        });
        // 分散式 house list: each house with its rooms, by area (para=area, keyword) and rent filter (filter1).
        StubServer.on("GET", "main/api/v1/distributehouses", c -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject h : mine(c, HOUSES)) {
                // an empty keyword (no area chosen yet) filters nothing
                String keyword = c.param("keyword");
                if (c.param("para").equals("area") && !keyword.isEmpty() && !str(h, "area").equals(keyword)) continue;
                if (!c.param("para").matches("|all|area") && !keyword.isEmpty() && !str(h, c.param("para")).equals(keyword)) continue;
                if (c.param("para").isEmpty() && !keyword.isEmpty() && !(str(h, "area") + houseView(c, h).get("name").getAsString()).contains(keyword)) continue;
                JsonObject v = houseView(c, h);
                String filter = c.param("filter1");
                if (filter.equals("r_empty") && v.get("rent_status").getAsString().equals("rented")) continue;
                if (filter.equals("r_rented") && !v.get("rent_status").getAsString().equals("rented")) continue;
                if (filter.equals("r_decorating") && !str(h, "is_decorating").equals("true")) continue;
                found.add(v);
            }
            int size = c.param("page_size").isEmpty() ? 20 : Integer.parseInt(c.param("page_size"));
            int page = c.param("page").isEmpty() ? 1 : Integer.parseInt(c.param("page"));
            JsonArray data = new JsonArray();
            for (JsonObject v : found.subList(Math.min(found.size(), (page - 1) * size), Math.min(found.size(), page * size))) {
                data.add(StubServer.resource("distributehouses", v));
            }
            JsonObject body = StubServer.wrap("data", data);
            JsonObject links = new JsonObject();
            if (page * size < found.size()) links.addProperty("next", c.base + "/" + c.mode + "/" + c.path + "?page=" + (page + 1) + "&page_size=" + size);
            body.add("links", links);
            return body;
        });
        // The cascade of where the houses are: para all → cities, city → districts, district → blocks, block → areas.
        StubServer.on("GET", "main/api/v1/houseinds", c -> {
            String[] levels = {"all", "city", "district", "block"};
            String[] keys = {"city", "district", "block", "area"};
            int at = java.util.Arrays.asList(levels).indexOf(c.param("para").isEmpty() ? "all" : c.param("para"));
            if (at < 0) throw new Fail(400, "para 错误");
            JsonArray out = new JsonArray();
            List<String> seen = new ArrayList<>();
            for (JsonObject h : mine(c, HOUSES)) {
                if (at > 0 && !str(h, keys[at - 1]).equals(c.param("keyword"))) continue;
                String value = str(h, keys[at]);
                if (seen.contains(value)) continue;
                seen.add(value);
                JsonObject o = new JsonObject();
                o.addProperty(keys[at], value);
                out.add(o);
            }
            return StubServer.wrap("data", StubServer.resource("houseinds", StubServer.wrap("houseinds", out)));
        });
        StubServer.on("GET", "main/api/v2/houseinfos/{}", c -> {
            JsonObject h = owned(c, HOUSES, c.ids.get(0), "未找到该房源");
            JsonObject house = new JsonObject();
            for (String k : new String[]{"city", "block", "area", "address", "remark"}) house.addProperty(k, str(h, k));
            house.addProperty("id", h.get("id").getAsInt());
            house.addProperty("disctrict", str(h, "district"));
            house.addProperty("disctrict_block", str(h, "district") + str(h, "block"));
            house.addProperty("doorplate", str(h, "building_no") + "栋" + str(h, "unit_no") + "单元" + str(h, "house_no") + "室");
            house.addProperty("is_whole", str(h, "is_whole").equals("true"));
            house.addProperty("is_decorating", str(h, "is_decorating").equals("true"));
            house.addProperty("decorating_start_at", str(h, "decorating_start_at"));
            house.addProperty("decorating_end_at", str(h, "decorating_end_at"));
            JsonArray rooms = new JsonArray();
            int i = 0;
            for (JsonObject r : roomsOf(c, "house_id", h.get("id").getAsInt())) {
                JsonObject o = new JsonObject();
                o.addProperty("id", r.get("id").getAsInt());
                o.addProperty("room_name", str(r, "name"));
                o.addProperty("room_index", String.valueOf(++i));
                o.addProperty("rent_status", contract(c, r) == null ? "empty" : "rented");
                rooms.add(o);
            }
            house.addProperty("room_num", rooms.size());
            house.addProperty("rent_status", houseView(c, h).get("rent_status").getAsString());
            house.add("rooms", rooms);
            JsonObject attributes = StubServer.wrap("house", house);
            attributes.addProperty("area", str(h, "area"));
            attributes.addProperty("address", str(h, "address"));
            attributes.addProperty("location", str(h, "city") + str(h, "district") + str(h, "block"));
            attributes.add("smart_device", new JsonArray());
            attributes.add("smart_lock", new JsonArray());
            return StubServer.wrap("data", StubServer.resource("houseinfos", attributes));
        });
        StubServer.on("GET", "main/api/v2/roominfos/{}", c -> {
            JsonObject r = owned(c, ROOMS, c.ids.get(0), "未找到该房间");
            JsonObject a = StubServer.get(c.mode, APARTMENTS, r.get("apartment_id").getAsInt());
            JsonObject f = StubServer.get(c.mode, FLOORS, r.get("floor_id").getAsInt());
            JsonObject k = contract(c, r);
            JsonObject room = new JsonObject();
            room.addProperty("id", r.get("id").getAsInt());
            room.addProperty("name", str(r, "name"));
            room.addProperty("room_rent", k == null ? "empty" : "rented");
            room.addProperty("status", k == null ? "empty" : "rented");
            room.addProperty("apartment_name", str(a, "name"));
            room.addProperty("floor_num", str(f, "name"));
            room.addProperty("remark", str(r, "remark"));
            JsonObject attributes = StubServer.wrap("room", room);
            if (k != null) attributes.add("contract", StubServer.wrap("id", k.get("id")));
            attributes.add("smart_device", new JsonArray());
            attributes.add("smart_lock", new JsonArray());
            return StubServer.wrap("data", StubServer.resource("roominfos", attributes));
        });
        // 公寓详情: the building, where it is, its floors with their counts.
        StubServer.on("GET", "main/api/v1/apartmentinfos/{}", c -> {
            JsonObject a = owned(c, APARTMENTS, c.ids.get(0), "未找到该公寓");
            JsonObject attributes = new JsonObject();
            for (String k : new String[]{"province", "city", "district", "name", "address"}) attributes.addProperty(k, str(a, k));
            attributes.addProperty("location", str(a, "province") + str(a, "city") + str(a, "district") + str(a, "block"));
            JsonObject bean = new JsonObject();
            for (String k : new String[]{"city", "address", "block", "building_no", "unit_no", "type_name"}) bean.addProperty(k, str(a, k));
            bean.addProperty("id", a.get("id").getAsInt());
            bean.addProperty("disctrict", str(a, "district"));
            bean.addProperty("disctrict_block", str(a, "district") + str(a, "block"));
            bean.addProperty("remarks", str(a, "remark"));
            JsonArray floors = new JsonArray();
            int rooms = 0;
            for (JsonObject f : floorsOf(c, a)) {
                JsonObject fv = floorView(c, f);
                rooms += fv.get("room_total").getAsInt();
                floors.add(fv);
            }
            bean.addProperty("floor_num", floors.size());
            bean.addProperty("room_num", rooms);
            attributes.add("apartment", bean);
            attributes.add("floors", floors);
            attributes.addProperty("housecontract_count", 0);
            attributes.add("contract", new JsonArray());
            attributes.add("smart_device", new JsonArray());
            return StubServer.wrap("data", StubServer.resource("apartmentinfos", attributes));
        });
        // A building and its floors (ApartmentIndex, under data.attributes.data).
        StubServer.on("GET", "main/api/v1/apartmentinds/{}", c -> {
            JsonObject a = owned(c, APARTMENTS, c.ids.get(0), "未找到该公寓");
            JsonObject index = new JsonObject();
            index.addProperty("id", a.get("id").getAsInt());
            index.addProperty("name", str(a, "name"));
            JsonArray floors = new JsonArray();
            for (JsonObject f : floorsOf(c, a)) floors.add(floorView(c, f));
            index.add("floors", floors);
            return StubServer.wrap("data", StubServer.resource("apartmentinds", StubServer.wrap("data", index)));
        });
        // 楼层改名 (num) and 删除: a floor with a room under contract stays.
        StubServer.on("PUT", "main/" + FLOORS + "/{}", c -> {
            JsonObject f = owned(c, FLOORS, c.ids.get(0), "未找到该楼层");
            if (c.param("num").trim().isEmpty()) throw new Fail(400, "请输入楼层名称");
            boolean numbered = c.param("num").trim().matches("\\d+");
            if (numbered) f.addProperty("num", Integer.parseInt(c.param("num").trim()));
            f.addProperty("name", numbered ? c.param("num").trim() + "层" : c.param("num").trim());
            return StubServer.one("v1", "floors", floorView(c, f));
        });
        StubServer.on("DELETE", "main/" + FLOORS + "/{}", c -> {
            JsonObject f = owned(c, FLOORS, c.ids.get(0), "未找到该楼层");
            List<JsonObject> rooms = roomsOf(c, "floor_id", f.get("id").getAsInt());
            for (JsonObject r : rooms) {
                if (contract(c, r) != null) throw new Fail(400, "该楼层有已出租的房间，不能删除");
            }
            for (JsonObject r : rooms) StubServer.delete(c.mode, ROOMS, r.get("id").getAsInt());
            StubServer.delete(c.mode, FLOORS, f.get("id").getAsInt());
            return new StubServer.Reply(204, new byte[0], "application/json");
        });
        StubServer.on("GET", "main/" + FLOORS + "/{}", c -> {
            JsonObject f = owned(c, FLOORS, c.ids.get(0), "未找到该楼层");
            JsonObject v = floorView(c, f);
            JsonArray rooms = new JsonArray();
            for (JsonObject r : roomsOf(c, "floor_id", f.get("id").getAsInt())) rooms.add(roomView(c, r));
            v.add("rooms_info", rooms);
            return StubServer.one("v1", "floors", v);
        });
    }

    /** A contract's bills (Contracts.BILLS) as order rows, grouped unpaid / later / paid. */
    static JsonObject orders(StubServer.Call c, JsonObject k) {
        JsonObject groups = new JsonObject();
        for (String g : new String[]{"unpaid", "later", "paid"}) groups.add(g, new JsonArray());
        String today = LocalDate.now().toString();
        for (JsonObject b : mine(c, Contracts.BILLS)) {
            if (!str(b, "contract").equals(str(k, "id"))) continue;
            boolean paid = str(b, "pay_status").equals("paid");
            String group = paid ? "paid" : str(b, "pay_date").compareTo(today) <= 0 ? "unpaid" : "later";
            int show = paid ? 3 : str(b, "pay_date").compareTo(today) < 0 ? 2 : 1;
            JsonObject o = new JsonObject();
            o.addProperty("id", b.get("id").getAsInt());
            o.addProperty("rent_order_type_name", "租金");
            o.addProperty("rent_utilities", Double.parseDouble(str(b, "amount").isEmpty() ? "0" : str(b, "amount")));
            o.addProperty("ought_pay_time", str(b, "pay_date"));
            o.addProperty("location", str(b, "location"));
            o.addProperty("show_status", show);
            o.addProperty("show_status_name", show == 3 ? "已收款" : show == 2 ? "逾期" : "待收款");
            o.addProperty("show_status_color", show == 3 ? "#FF42B377" : show == 2 ? "#FFFF5153" : "#FFF5A623");
            o.add("show_status_dict", StubServer.wrap("show_status_type", new com.google.gson.JsonPrimitive(group)));
            groups.getAsJsonArray(group).add(o);
        }
        return groups;
    }

    // ------------------------------------------------------------------ the tree

    private static JsonObject addFloor(StubServer.Call c, JsonObject apartment, int num, int rooms) {
        return addFloor(c, apartment, num, rooms, num + "层");
    }

    private static JsonObject addFloor(StubServer.Call c, JsonObject apartment, int num, int rooms, String name) {
        JsonObject f = new JsonObject();
        f.addProperty("apartment_id", apartment.get("id").getAsInt());
        f.addProperty("num", num);
        f.addProperty("name", name);
        f.addProperty("_account", account(c));
        StubServer.insert(c.mode, FLOORS, f);
        for (int i = 1; i <= rooms; i++) addRoom(c, f.get("id").getAsInt(), null, String.format("%d%02d", num, i));
        return f;
    }

    private static JsonObject addRoom(StubServer.Call c, int floorId, JsonObject house, String name) {
        JsonObject floor = StubServer.get(c.mode, FLOORS, floorId);
        JsonObject r = new JsonObject();
        r.addProperty("floor_id", floorId);
        r.addProperty("apartment_id", floor.get("apartment_id").getAsInt());
        if (house != null) r.addProperty("house_id", house.get("id").getAsInt());
        r.addProperty("name", name);
        r.addProperty("is_stop", "0");
        r.addProperty("_account", account(c));
        return StubServer.insert(c.mode, ROOMS, r);
    }

    /** 整租 houses have one room named as the house; 合租 rooms are 房间A, 房间B... after those it has. */
    private static String roomName(StubServer.Call c, JsonObject house, int i) {
        if (str(house, "is_whole").equals("true")) return str(house, "name");
        int have = roomsOf(c, "house_id", house.get("id").getAsInt()).size();
        return "房间" + (char) ('A' + have);
    }

    private static JsonObject added(String table, JsonObject rec, boolean first) {
        JsonObject data = StubServer.resource(table.substring(table.lastIndexOf('/') + 1), rec);
        data.addProperty("is_first", first);
        return StubServer.wrap("data", data);
    }

    private static List<JsonObject> apartments(StubServer.Call c, String concentrated) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : mine(c, APARTMENTS)) {
            if (str(a, "is_concentrated").equals(concentrated)) out.add(a);
        }
        return out;
    }

    private static List<JsonObject> floorsOf(StubServer.Call c, JsonObject apartment) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : mine(c, FLOORS)) {
            if (str(f, "apartment_id").equals(str(apartment, "id"))) out.add(f);
        }
        out.sort((x, y) -> Integer.compare(x.get("num").getAsInt(), y.get("num").getAsInt()));
        return out;
    }

    static List<JsonObject> roomsOf(StubServer.Call c, String key, int id) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : mine(c, ROOMS)) {
            if (str(r, key).equals(String.valueOf(id))) out.add(r);
        }
        return out;
    }

    /** A building or community as the pickers read it (ApartMaster / house group). */
    private static JsonObject master(StubServer.Call c, JsonObject a) {
        JsonObject v = new JsonObject();
        boolean central = str(a, "is_concentrated").equals("1");
        String show = str(a, "name") + (central && !str(a, "building_no").isEmpty() ? str(a, "building_no") + "栋" : "")
                + (central && !str(a, "unit_no").isEmpty() ? str(a, "unit_no") + "单元" : "");
        v.addProperty("id", a.get("id").getAsInt());
        v.addProperty("name", str(a, "name"));
        v.addProperty("show_name", show);
        v.addProperty("house_info", show);
        v.addProperty("is_concentrated", central);
        v.addProperty("building_no", str(a, "building_no"));
        v.addProperty("unit_no", str(a, "unit_no"));
        v.addProperty("address", str(a, "address"));
        int total = 0;
        for (JsonObject f : floorsOf(c, a)) total += roomsOf(c, "floor_id", f.get("id").getAsInt()).size();
        v.addProperty("total_rooms", total);
        return v;
    }

    private static void location(JsonArray locations, JsonObject a) {
        JsonObject city = null;
        for (JsonElement e : locations) {
            if (str(e.getAsJsonObject(), "city").equals(str(a, "city"))) city = e.getAsJsonObject();
        }
        if (city == null) {
            city = new JsonObject();
            city.addProperty("city", str(a, "city"));
            city.add("districts", new JsonArray());
            locations.add(city);
        }
        JsonObject district = child(city.getAsJsonArray("districts"), "district", str(a, "district"), "blocks");
        JsonObject block = child(district.getAsJsonArray("blocks"), "block", str(a, "block"), "areas");
        child(block.getAsJsonArray("areas"), "area", str(a, "name"), null);
    }

    private static JsonObject child(JsonArray in, String key, String value, String listKey) {
        for (JsonElement e : in) {
            if (str(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        }
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        if (listKey != null) o.add(listKey, new JsonArray());
        in.add(o);
        return o;
    }

    private static JsonObject floorView(StubServer.Call c, JsonObject f) {
        JsonObject v = new JsonObject();
        v.addProperty("id", f.get("id").getAsInt());
        v.addProperty("name", str(f, "name"));
        v.addProperty("num", f.get("num").getAsInt());
        List<JsonObject> rooms = roomsOf(c, "floor_id", f.get("id").getAsInt());
        int empty = 0;
        for (JsonObject r : rooms) {
            if (status(c, r) == 7) empty++;
        }
        v.addProperty("room_total", rooms.size());
        v.addProperty("room_empty", empty);
        v.addProperty("is_smart_device", 0);
        return v;
    }

    /** A room card (NewRoom): its status from the contracts held for it. */
    static JsonObject roomView(StubServer.Call c, JsonObject r) {
        JsonObject v = new JsonObject();
        v.addProperty("id", r.get("id").getAsInt());
        v.addProperty("floor_id", r.get("floor_id").getAsInt());
        v.addProperty("name", str(r, "name"));
        if (!str(r, "fix_price").isEmpty()) v.addProperty("fix_price", Double.parseDouble(str(r, "fix_price")));
        for (String k : new String[]{"bedRoomNum", "livingRoomNum", "toiletNum"}) v.addProperty(k, intOf(r, k));
        if (!str(r, "room_area").isEmpty()) v.addProperty("room_area", str(r, "room_area"));
        JsonObject contract = contract(c, r);
        int status = status(c, r);
        JsonObject dict = new JsonObject();
        dict.addProperty("show_status", status);
        dict.addProperty("rc_id", contract == null ? 0 : contract.get("id").getAsInt());
        dict.addProperty("ro_id", 0);
        dict.addProperty("content1", STATUS[status]);
        dict.addProperty("content2", contract == null ? "" : str(contract, "start_time") + "至" + str(contract, "end_time"));
        dict.addProperty("content3", contract == null ? "" : str(contract, "customer_name"));
        v.add("show_status_dict", dict);
        v.addProperty("customer_name", contract == null ? "" : str(contract, "customer_name"));
        JsonObject booking = status == 8 ? Bookings.of(c, r) : null;
        v.addProperty("roombooking_customer_name", booking == null ? "" : str(booking, "customer_name"));
        v.addProperty("rent_status", status == 7 ? "empty" : "rented");
        // 1 when an own-brand meter is bound to the room
        int smart = 0;
        for (JsonObject m : Devices.meters(c, c.mode.equals("jz") ? "JIZHONG" : "FENSAN")) {
            if (str(m, "roomId").equals(str(r, "id"))) smart = 1;
        }
        v.addProperty("is_smart_device", smart);
        v.add("smart_devices", new JsonArray());
        return v;
    }

    /** A house in the 分散式 list: let when every room is under contract. */
    private static JsonObject houseView(StubServer.Call c, JsonObject h) {
        JsonObject v = new JsonObject();
        v.addProperty("house_id", h.get("id").getAsInt());
        v.addProperty("name", str(h, "building_no") + "栋" + str(h, "unit_no") + "单元" + str(h, "house_no") + "室");
        v.addProperty("area", str(h, "area"));
        JsonArray rooms = new JsonArray();
        boolean all = true;
        for (JsonObject r : roomsOf(c, "house_id", h.get("id").getAsInt())) {
            JsonObject k = contract(c, r);
            all &= k != null;
            JsonObject o = new JsonObject();
            o.addProperty("r_id", r.get("id").getAsInt());
            o.addProperty("name", str(r, "name"));
            o.addProperty("rent_status", k == null ? "empty" : "rented");
            o.addProperty("customer_name", k == null ? "" : str(k, "customer_name"));
            o.addProperty("can_renew", k != null);
            rooms.add(o);
        }
        v.addProperty("rent_status", all && rooms.size() > 0 ? "rented" : "empty");
        v.addProperty("can_renew", false);
        v.add("rooms", rooms);
        return v;
    }

    /** 朝向 choices (code is what is saved). */
    private static JsonArray towards() {
        JsonArray toward = new JsonArray();
        String[] sides = {"东", "南", "西", "北", "南北"};
        for (int i = 0; i < sides.length; i++) {
            JsonObject t = new JsonObject();
            t.addProperty("id", i + 1);
            t.addProperty("code", sides[i]);
            t.addProperty("name", sides[i]);
            toward.add(t);
        }
        return toward;
    }

    /** A house as the 房源详情 reads it (FangYuanDetail). */
    private static JsonObject fangYuan(StubServer.Call c, JsonObject h) {
        JsonObject a = StubServer.get(c.mode, APARTMENTS, h.get("apartment_id").getAsInt());
        JsonObject f = StubServer.get(c.mode, FLOORS, h.get("floor_id").getAsInt());
        JsonObject v = new JsonObject();
        v.addProperty("id", h.get("id").getAsInt());
        v.addProperty("apartment_id", h.get("apartment_id").getAsInt());
        v.addProperty("apart_name", a == null ? "" : str(a, "name"));
        v.addProperty("floor_name", f == null ? "" : str(f, "name"));
        for (String k : new String[]{"name", "address", "area", "district", "block", "space", "toward", "remark", "decorating_start_at", "decorating_end_at"}) {
            v.addProperty(k, str(h, k));
        }
        v.addProperty("toward_name", str(h, "toward"));
        v.addProperty("livingroom_num", intOf(h, "livingroom_num"));
        v.addProperty("toilet_num", intOf(h, "toilet_num"));
        v.addProperty("source_type", intOf(h, "source_type"));
        v.addProperty("is_concentrated", false);
        v.addProperty("is_whole", str(h, "is_whole").equals("true"));
        v.addProperty("is_decorating", str(h, "is_decorating").equals("true"));
        JsonArray rooms = new JsonArray();
        int i = 0;
        for (JsonObject r : roomsOf(c, "house_id", h.get("id").getAsInt())) {
            JsonObject o = new JsonObject();
            o.addProperty("id", r.get("id").getAsInt());
            o.addProperty("room_name", str(r, "name"));
            o.addProperty("room_index", String.valueOf(++i));
            o.addProperty("rent_status", contract(c, r) == null ? "empty" : "rented");
            rooms.add(o);
        }
        v.addProperty("room_num", rooms.size());
        v.add("rooms", rooms);
        return v;
    }

    private static final String[] STATUS = {"", "逾期", "待收款", "即将到期", "已到期", "审批中", "已驳回", "空房", "已预订", "已停用", "", "", "已签约"};

    /** 9 stopped, 4 its contract ended, 3 ending within 30 days, 12 under contract, 8 booked, 7 empty. */
    static int status(StubServer.Call c, JsonObject room) {
        if (str(room, "is_stop").equals("1") || str(room, "is_stop").equals("true")) return 9;
        JsonObject contract = contract(c, room);
        if (contract == null) return Bookings.of(c, room) != null ? 8 : 7;
        String end = str(contract, "end_time");
        if (end.length() >= 10) {
            LocalDate day = LocalDate.parse(end.substring(0, 10));
            if (day.isBefore(LocalDate.now())) return 4;
            if (day.isBefore(LocalDate.now().plusDays(30))) return 3;
        }
        return 12;
    }

    /** The room's contract in force: the store's room contract naming it that is not ended by a checkout. */
    static JsonObject contract(StubServer.Call c, JsonObject room) {
        JsonObject found = null;
        for (JsonObject k : mine(c, CONTRACTS)) {
            boolean its = str(k, "room").equals(str(room, "id")) || str(k, "room_id").equals(str(room, "id"));
            if (its && !str(k, "status").equals("checkout") && !str(k, "is_delete").equals("1")) found = k;
        }
        return found;
    }

    // ------------------------------------------------------------------ helpers

    /** The city by its name, or as the apartment page shows it (province-city). */
    private static JsonObject city(String name) {
        name = name.substring(name.indexOf('-') + 1);
        JsonObject areas = StubServer.seed("areas").getAsJsonObject();
        for (String province : areas.keySet()) {
            JsonObject cities = areas.getAsJsonObject(province);
            if (cities.has(name)) return cities.getAsJsonObject(name);
        }
        return null;
    }

    private static int count(StubServer.Call c, String key, String label) {
        try {
            int n = Integer.parseInt(c.param(key).trim());
            if (n > 0 && n <= 200) return n;
        } catch (NumberFormatException ignored) {
        }
        throw new Fail(400, "请输入正确的" + label);
    }

    private static int intOf(JsonObject o, String key) {
        try {
            return Integer.parseInt(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static JsonObject owned(StubServer.Call c, String table, String id, String missing) {
        JsonObject rec = id.matches("\\d+") ? StubServer.get(c.mode, table, Integer.parseInt(id)) : null;
        if (rec == null || !str(rec, "_account").equals(account(c))) throw new Fail(404, missing);
        return rec;
    }

    static List<JsonObject> mine(StubServer.Call c, String table) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : StubServer.all(c.mode, table)) {
            if (str(r, "_account").equals(account(c))) out.add(r);
        }
        return out;
    }

    private static String account(StubServer.Call c) {
        return c.user.get("id").getAsString();
    }
}

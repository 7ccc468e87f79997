// Backend stand-in: the meter device platforms beyond the list and detail (Devices.java): binding an
// own-brand meter to a house, floor or room (iot/sakura/ammeter/*), its hardware, sharing, charges and
// exceptions; the KK socket, meter and host platform (device/api/*); Yunding meters. A plain stand-in:
// it stores what the app sends and answers from what it holds; it commands no machine.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import static stubserver.StubServer.Fail;
import static stubserver.StubServer.str;

final class Meters {

    private static final String AM = "iot/sakura/ammeter/";
    /** meters the maker has made and not yet bound to anyone: ammeterCode, ammeterType TERMINAL|NODE */
    static final String STOCK = "ammeter_stock";
    /** the tokens token/request hands out: requestToken, used */
    private static final String TOKENS = "ammeter_tokens";

    private Meters() {
    }

    static void register() {
        registerExceptions();
        registerHardware();
        registerKkMeters();
        registerKkSockets();
        registerYunding();
        registerKkHosts();
        registerPlaceAndCharges();
        registerOldMeters();
        registerScenes();
        registerYdGateways();
        StubServer.on("GET", "iot/sakura/token/request", c -> {
            JsonObject t = new JsonObject();
            t.addProperty("requestToken", UUID.randomUUID().toString().replace("-", ""));
            t.addProperty("used", false);
            t.addProperty("_account", account(c));
            StubServer.insert("iot", TOKENS, t);
            return StubServer.wrap("data", StubServer.wrap("requestToken", t.get("requestToken")));
        });
        // the type of a meter code: from the maker's stock, or a meter already bound
        StubServer.on("GET", AM + "ammeterType/{}", c -> {
            String code = c.ids.get(0);
            for (JsonObject m : StubServer.all("iot", Devices.AMMETERS)) {
                if (str(m, "ammeterCode").equals(code)) throw new Fail(400, "该电表已被绑定");
            }
            return StubServer.wrap("ammeterType", stock(code).get("ammeterType"));
        });
        StubServer.on("GET", AM + "simpleHouseList/{}/{}", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject h : houses(c, c.ids.get(1))) {
                JsonObject o = new JsonObject();
                o.add("id", h.get("id"));
                o.add("name", h.get("name"));
                boolean exist = false;
                for (JsonObject m : Devices.meters(c, c.ids.get(1))) exist |= str(m, "houseId").equals(str(h, "id"));
                o.addProperty("exist", exist);
                out.add(o);
            }
            return out;
        });
        StubServer.on("GET", AM + "simpleFloorList/{}/{}", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject f : mine("jz", Property.FLOORS, c)) {
                if (str(f, "apartment_id").equals(c.ids.get(0))) out.add(place(f));
            }
            return out;
        });
        // rooms of a floor (集中式) or of a house (分散式)
        StubServer.on("GET", AM + "simpleRoomList/{}/{}", c -> {
            boolean central = c.ids.get(1).equals("JIZHONG");
            JsonArray out = new JsonArray();
            for (JsonObject r : mine(central ? "jz" : "fs", Property.ROOMS, c)) {
                if (str(r, central ? "floor_id" : "house_id").equals(c.ids.get(0))) out.add(place(r));
            }
            return out;
        });
        // main meters: BIND those in a house, NOT_BIND those in none
        StubServer.on("GET", AM + "allocationTerminalList/{}/{}/{}", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject m : Devices.meters(c, c.ids.get(1))) {
                if (!str(m, "ammeterType").equals("TERMINAL") || str(m, "houseId").isEmpty() == c.ids.get(2).equals("BIND")) continue;
                JsonObject o = Devices.view(m);
                o.addProperty("name", str(m, "ammeterCode"));
                o.addProperty("houseName", str(m, "homeName"));
                out.add(o);
            }
            return out;
        });
        StubServer.on("POST", AM + "addAmmeter", c -> {
            JsonObject t = token(c);
            String code = c.param("offLineSynCode");
            String type = str(stock(code), "ammeterType");
            if (!type.equals(c.param("ammeterType"))) throw new Fail(400, "电表类型不符");
            String sysMode = c.param("houseStructureType");
            JsonObject m = new JsonObject();
            m.addProperty("_account", account(c));
            m.addProperty("sysMode", sysMode);
            m.addProperty("ammeterCode", code);
            m.addProperty("ammeterType", type);
            if (type.equals("NODE")) {
                JsonObject main = StubServer.get("iot", Devices.AMMETERS, Integer.parseInt(c.param("parentAmmeterId").replaceAll("\\..*", "")));
                if (main == null || !str(main, "_account").equals(account(c))) throw new Fail(400, "请选择主表");
                m.addProperty("parentAmmeterId", main.get("id").getAsInt());
            }
            JsonObject h = house(c, sysMode, c.param("houseId"));
            m.add("houseId", h.get("id"));
            m.add("homeName", h.get("name"));
            String mode = sysMode.equals("JIZHONG") ? "jz" : "fs";
            if (!c.param("floorId").isEmpty()) {
                JsonObject f = StubServer.get(mode, Property.FLOORS, num(c.param("floorId")));
                m.add("floorId", f.get("id"));
                m.add("floorName", f.get("name"));
            }
            if (!c.param("roomId").isEmpty()) {
                JsonObject r = StubServer.get(mode, Property.ROOMS, num(c.param("roomId")));
                m.add("roomId", r.get("id"));
                m.add("roomName", r.get("name"));
            }
            m.addProperty("payMethod", "BEFORE");
            m.addProperty("electricityPrice", c.param("electricityPrice"));
            m.addProperty("ammeterOnlineStatus", "ON");
            m.addProperty("ammeterPowerStatus", "ON");
            m.addProperty("currentReading", 0);
            m.addProperty("balance", 0);
            StubServer.insert("iot", Devices.AMMETERS, m);
            t.addProperty("used", true);
            return Devices.view(m);
        });
    }

    /** 异常: each kind with how many of the account's meters of the mode show it, then the meters of one kind. */
    private static final String[][] EXCEPTIONS = {{"OWING_MONEY", "欠费"}, {"OFFLINE", "离线"}, {"POWER_OFF", "断电"}};

    private static boolean shows(JsonObject m, String kind) {
        switch (kind) {
            case "OWING_MONEY":
                return !str(m, "balance").isEmpty() && Double.parseDouble(str(m, "balance")) < 0;
            case "OFFLINE":
                return str(m, "ammeterOnlineStatus").equals("OFF");
            default:
                return str(m, "ammeterPowerStatus").equals("OFF");
        }
    }

    private static void registerExceptions() {
        // 搜索: the mode's meters whose code, house or room holds the text
        StubServer.on("GET", AM + "queryAmmeterList/{}/{}", c -> {
            JsonArray out = new JsonArray();
            String q = c.ids.get(1);
            for (JsonObject m : Devices.meters(c, c.ids.get(0))) {
                if (!(str(m, "ammeterCode") + " " + str(m, "homeName") + " " + str(m, "roomName")).contains(q)) continue;
                JsonObject o = new JsonObject();
                o.add("id", m.get("id"));
                o.addProperty("name", str(m, "ammeterCode"));
                o.addProperty("ammeterType", str(m, "ammeterType"));
                for (String[] k : new String[][]{{"houseName", "homeName"}, {"houseId", "houseId"}, {"floorName", "floorName"}, {"roomId", "roomId"}, {"roomName", "roomName"}}) {
                    o.addProperty(k[0], str(m, k[1]));
                }
                out.add(o);
            }
            return out;
        });
        StubServer.on("GET", AM + "exception/{}", c -> {
            JsonArray out = new JsonArray();
            for (String[] kind : EXCEPTIONS) {
                int n = 0;
                for (JsonObject m : Devices.meters(c, c.ids.get(0))) if (shows(m, kind[0])) n++;
                JsonObject o = new JsonObject();
                o.addProperty("exceptionCode", kind[0]);
                o.addProperty("exceptionName", kind[1]);
                o.addProperty("exceptionNum", n);
                out.add(o);
            }
            return out;
        });
        StubServer.on("GET", AM + "exception/{}/{}", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject m : Devices.meters(c, c.ids.get(1))) {
                if (!shows(m, c.ids.get(0))) continue;
                JsonObject o = new JsonObject();
                o.add("id", m.get("id"));
                o.addProperty("name", str(m, "ammeterCode"));
                o.addProperty("ammeterType", str(m, "ammeterType"));
                o.addProperty("houseName", str(m, "homeName"));
                o.addProperty("floorName", str(m, "floorName"));
                o.addProperty("roomName", str(m, "roomName"));
                o.addProperty("powerOnOff", str(m, "ammeterPowerStatus"));
                o.addProperty("addtime", str(m, "updated_at"));
                o.addProperty("money", str(m, "balance"));
                out.add(o);
            }
            return out;
        });
    }

    /** 设备详情, 上报时间, 更换, 解绑, 充值 of one own-brand meter. */
    private static void registerHardware() {
        StubServer.on("GET", AM + "hardwareInfo/{}", c -> {
            JsonObject m = meter(c, c.ids.get(0));
            JsonObject o = new JsonObject();
            o.add("ammetrId", m.get("id"));
            o.addProperty("deviceName", str(m, "ammeterCode"));
            o.addProperty("reportTime", str(m, "reportTime").isEmpty() ? 15 : Integer.parseInt(str(m, "reportTime")));
            o.addProperty("version", str(m, "version"));
            List<String> linked = new ArrayList<>();
            for (JsonObject n : StubServer.all("iot", Devices.AMMETERS)) {
                boolean child = str(n, "parentAmmeterId").equals(str(m, "id"));
                boolean parent = str(m, "parentAmmeterId").equals(str(n, "id"));
                if (child || parent) linked.add(str(n, "ammeterCode"));
            }
            o.addProperty("ammeters", String.join(",", linked));
            return o;
        });
        StubServer.on("PUT", AM + "setReportTime/{}/{}", c -> {
            JsonObject m = meter(c, c.ids.get(0));
            if (!c.ids.get(1).matches("5|10|15|20|30|60")) throw new Fail(400, "上报时间不正确");
            m.addProperty("reportTime", c.ids.get(1));
            return Devices.view(m);
        });
        // 解绑: the meter, and a main meter's children with it
        StubServer.on("PUT", AM + "unbind/{}", c -> {
            JsonObject m = meter(c, c.ids.get(0));
            for (JsonObject n : StubServer.all("iot", Devices.AMMETERS)) {
                if (str(n, "parentAmmeterId").equals(str(m, "id"))) StubServer.delete("iot", Devices.AMMETERS, n.get("id").getAsInt());
            }
            StubServer.delete("iot", Devices.AMMETERS, m.get("id").getAsInt());
            return StubServer.wrap("ammeterId", m.get("id"));
        });
        // 更换: another meter of the same type from the stock takes this one's place
        StubServer.on("PUT", AM + "change", c -> {
            JsonObject m = meter(c, c.param("ammeterId"));
            JsonObject s = stock(c.param("offLineSynCode"));
            if (!str(s, "ammeterType").equals(str(m, "ammeterType"))) throw new Fail(400, "主子表必须匹配一致!");
            if (c.param("reason").trim().isEmpty()) throw new Fail(400, "请输入更换原因");
            m.addProperty("ammeterCode", c.param("offLineSynCode"));
            m.addProperty("changeReason", c.param("reason"));
            return Devices.view(m);
        });
        // 充值: the amount joins the meter's balance; each payment is kept
        StubServer.on("PUT", AM + "ammeterPay", c -> {
            JsonObject t = token(c);
            JsonObject m = meter(c, c.param("ammeterId"));
            double money;
            try {
                money = Double.parseDouble(c.param("money"));
            } catch (NumberFormatException e) {
                throw new Fail(400, "充值金额不正确");
            }
            if (money <= 0) throw new Fail(400, "充值金额必须大于0");
            double balance = str(m, "balance").isEmpty() ? 0 : Double.parseDouble(str(m, "balance"));
            m.addProperty("balance", balance + money);
            JsonObject pay = new JsonObject();
            pay.addProperty("_account", account(c));
            pay.add("ammeterId", m.get("id"));
            pay.addProperty("money", money);
            pay.addProperty("payMethod", c.param("payMethod"));
            StubServer.insert("iot", "ammeter_pays", pay);
            t.addProperty("used", true);
            return Devices.view(m);
        });
    }

    private static JsonObject meter(StubServer.Call c, String id) {
        JsonObject m = id.matches("\\d+(\\.0)?") ? StubServer.get("iot", Devices.AMMETERS, num(id)) : null;
        if (m == null || !str(m, "_account").equals(account(c))) throw new Fail(400, "电表不存在");
        return m;
    }

    /** KK devices (gateway host): kind ammeter|socket|lock (the lock fields: Devices), apartmentId, apartmentName, floorId, floorName, roomId, roomName
     * (no roomId: not assigned), macName, macAddress, channel, gwName, version, ammeterPowerStatus ON|OFF,
     * ammeterOnlineStatus ON|OFF, currentReading, leftMoney, paymode BEFORE|AFTER, rentStatus, price, useCaseName */
    static final String KK_DEVICES = "kk_devices";
    /** their daily use: deviceId, date, power, money */
    static final String KK_USAGE = "kk_usage";
    private static final String KKA = "device/api/kkammeter/";

    /** KK's {code, msg, data}; code -1 with its msg is a refusal the screens read from a 200 reply */
    static JsonObject kk(com.google.gson.JsonElement data, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "0");
        o.addProperty("msg", msg);
        o.add("data", data);
        return o;
    }

    static JsonObject kkRefuse(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "-1");
        o.addProperty("msg", msg);
        return o;
    }

    static List<JsonObject> kkDevices(StubServer.Call c, String kind) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : mine("device", KK_DEVICES, c)) if (str(d, "kind").equals(kind)) out.add(d);
        return out;
    }

    static JsonObject kkDevice(StubServer.Call c, String id) {
        JsonObject d = id.matches("\\d+(\\.0)?") ? StubServer.get("device", KK_DEVICES, num(id)) : null;
        if (d == null || !str(d, "_account").equals(account(c))) throw new Fail(400, "设备不存在");
        return d;
    }

    /** the apartments holding the kind's assigned devices, each with its floors and counts */
    static JsonArray kkApartments(StubServer.Call c, String kind) {
        List<JsonObject> assigned = new ArrayList<>();
        for (JsonObject d : kkDevices(c, kind)) if (assigned(d)) assigned.add(d);
        return buildings(assigned, "apartmentId", "apartmentName");
    }

    /** the buildings (idKey, nameKey) holding these devices, each with its floors, counting the devices */
    static JsonArray buildings(List<JsonObject> devices, String idKey, String nameKey) {
        java.util.Map<String, JsonObject> aparts = new java.util.LinkedHashMap<>();
        java.util.Map<String, JsonObject> floors = new java.util.LinkedHashMap<>();
        for (JsonObject d : devices) {
            JsonObject a = aparts.computeIfAbsent(str(d, idKey), k -> {
                JsonObject o = new JsonObject();
                o.addProperty("id", num(k));
                o.addProperty("name", str(d, nameKey));
                o.addProperty("countDevice", "0");
                o.add("floorListVoList", new JsonArray());
                return o;
            });
            JsonObject f = floors.computeIfAbsent(str(d, idKey) + "/" + str(d, "floorId"), k -> {
                JsonObject o = new JsonObject();
                o.addProperty("id", num(str(d, "floorId")));
                o.addProperty("name", str(d, "floorName"));
                o.addProperty("countDevice", "0");
                a.getAsJsonArray("floorListVoList").add(o);
                return o;
            });
            for (JsonObject o : new JsonObject[]{a, f}) o.addProperty("countDevice", String.valueOf(num(str(o, "countDevice")) + 1));
        }
        JsonArray out = new JsonArray();
        aparts.values().forEach(out::add);
        return out;
    }

    /** given a room or a public area */
    static boolean assigned(JsonObject d) {
        return !str(d, "roomId").isEmpty() || !str(d, "publicZoneName").isEmpty();
    }

    static JsonObject kkView(JsonObject d) {
        JsonObject o = d.deepCopy();
        o.add("ammeterId", d.get("id"));
        o.add("homeName", d.get("apartmentName"));
        o.addProperty("updateTime", str(d, "updated_at"));
        return o;
    }

    /** the use of a device per day between start and end (yyyy-MM-dd or epoch milliseconds), oldest first */
    static JsonArray kkUsage(StubServer.Call c, JsonObject d) {
        JsonArray out = new JsonArray();
        String start = dayOf(c.param("start")), end = dayOf(c.param("end"));
        List<JsonObject> days = new ArrayList<>(StubServer.all("device", KK_USAGE));
        days.sort(java.util.Comparator.comparing(u -> str(u, "date")));
        for (JsonObject u : days) {
            String day = str(u, "date");
            if (str(u, "deviceId").equals(str(d, "id")) && day.compareTo(start) >= 0 && day.compareTo(end) <= 0) {
                JsonObject o = new JsonObject();
                o.addProperty("date", day);
                o.addProperty("power", str(u, "power"));
                o.addProperty("money", str(u, "money"));
                out.add(o);
            }
        }
        return out;
    }

    static JsonObject kkSwitch(StubServer.Call c, String kind, String field) {
        JsonObject d = kkDevice(c, c.param("id"));
        String to = c.param("onoff");
        if (!to.matches("ON|OFF")) return kkRefuse("参数错误");
        if (str(d, "ammeterOnlineStatus").equals("OFF")) return kkRefuse("设备离线，无法" + (to.equals("ON") ? "通电" : "断电"));
        d.addProperty(field, to);
        return kk(StubServer.wrap("onoff", new com.google.gson.JsonPrimitive(to)), to.equals("ON") ? "通电成功" : "断电成功");
    }

    static JsonObject kkRecharge(JsonObject d, StubServer.Call c) {
        double money;
        try {
            money = Double.parseDouble(c.param("money"));
        } catch (NumberFormatException e) {
            return kkRefuse("充值金额不正确");
        }
        if (money <= 0) return kkRefuse("充值金额必须大于0");
        double left = str(d, "leftMoney").isEmpty() ? 0 : Double.parseDouble(str(d, "leftMoney"));
        d.addProperty("leftMoney", left + money);
        JsonObject pay = new JsonObject();
        pay.addProperty("_account", account(c));
        pay.add("deviceId", d.get("id"));
        pay.addProperty("money", money);
        pay.addProperty("payMethod", c.param("payMethod"));
        StubServer.insert("device", "kk_pays", pay);
        return kk(kkView(d), "充值成功");
    }

    private static void registerKkMeters() {
        StubServer.on("GET", KKA + "index/apartmentList", c -> kk(kkApartments(c, "ammeter"), "成功"));
        StubServer.on("GET", KKA + "index/roomList", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject d : kkDevices(c, "ammeter")) {
                if (assigned(d) && str(d, "floorId").equals(c.param("floorId"))) out.add(kkView(d));
            }
            return kk(out, "成功");
        });
        StubServer.on("GET", KKA + "room/info", c -> {
            for (JsonObject d : kkDevices(c, "ammeter")) if (str(d, "roomId").equals(c.param("roomId"))) return kk(kkView(d), "成功");
            return kkRefuse("该房间没有电表");
        });
        // 刷新 here returns the stored record as it stands. No field is updated before the reply.
        StubServer.on("GET", KKA + "refresh/info", c -> kk(kkView(kkDevice(c, c.param("id"))), "刷新成功"));
        StubServer.on("GET", KKA + "switch/onoff", c -> kkSwitch(c, "ammeter", "ammeterPowerStatus"));
        StubServer.on("GET", KKA + "hardware/detail", c -> kk(kkView(kkDevice(c, c.param("id"))), "成功"));
        StubServer.on("GET", KKA + "recharge", c -> kkRecharge(kkDevice(c, c.param("id")), c));
        StubServer.on("GET", KKA + "electricity/detail", c -> kk(kkUsage(c, kkDevice(c, c.param("id"))), "成功"));
        // 删除: the device leaves its room and waits to be assigned again
        StubServer.on("GET", "device/api/device/distribute/delete", c -> {
            JsonObject d = kkDevice(c, c.param("id"));
            for (String k : new String[]{"roomId", "roomName", "floorId", "floorName", "apartmentId", "apartmentName", "publicZoneName"}) d.remove(k);
            return kk(kkView(d), "删除成功");
        });
    }

    /** a room's socket account (device host): roomId, leftMoney */
    static final String KK_ROOMS = "kk_socket_rooms";
    private static final String SO = "device/api/socket/";

    static double kkRoomMoney(StubServer.Call c, String roomId) {
        for (JsonObject r : mine("device", KK_ROOMS, c)) if (str(r, "roomId").equals(roomId)) return Double.parseDouble(str(r, "leftMoney"));
        return 0;
    }

    static List<JsonObject> kkSockets(StubServer.Call c, String roomId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : kkDevices(c, "socket")) if (str(d, "roomId").equals(roomId)) out.add(d);
        return out;
    }

    static double sum(List<JsonObject> ds, String field) {
        double t = 0;
        for (JsonObject d : ds) t += str(d, field).isEmpty() ? 0 : Double.parseDouble(str(d, field));
        return t;
    }

    /** a room as the socket screens read it: its sockets' use added up, the room's money, the first socket's settings */
    static JsonObject kkRoom(StubServer.Call c, String roomId) {
        List<JsonObject> ss = kkSockets(c, roomId);
        if (ss.isEmpty()) throw new Fail(400, "该房间没有插座");
        JsonObject first = ss.get(0);
        JsonObject o = new JsonObject();
        o.addProperty("roomId", num(roomId));
        for (String k : new String[]{"roomName", "apartmentName", "floorName", "payMode", "rentStatus", "electricityPrice", "useCase"}) {
            o.addProperty(k, str(first, k));
        }
        o.addProperty("socketCount", ss.size());
        o.addProperty("electricityDay", sum(ss, "electricityDay"));
        o.addProperty("electricityMonth", sum(ss, "electricityMonth"));
        o.addProperty("leftMoney", kkRoomMoney(c, roomId));
        return o;
    }

    static JsonObject socketInfo(JsonObject d) {
        JsonObject o = d.deepCopy();
        o.addProperty("name", str(d, "macName"));
        o.addProperty("updatedAt", str(d, "updated_at"));
        return o;
    }

    private static void registerKkSockets() {
        StubServer.on("GET", SO + "index/apartmentList", c -> {
            JsonArray aparts = kkApartments(c, "socket");
            for (com.google.gson.JsonElement e : aparts) {
                JsonObject a = e.getAsJsonObject();
                int on = 0, all = 0;
                for (JsonObject d : kkDevices(c, "socket")) {
                    if (!str(d, "apartmentId").equals(str(a, "id")) || str(d, "roomId").isEmpty()) continue;
                    all++;
                    if (str(d, "connectionStatus").equals("1")) on++;
                }
                a.addProperty("totalDevice", String.valueOf(all));
                a.addProperty("onlineDevice", String.valueOf(on));
                a.addProperty("offlineDevice", String.valueOf(all - on));
            }
            return kk(aparts, "成功");
        });
        StubServer.on("GET", SO + "index/roomList", c -> {
            java.util.Set<String> rooms = new java.util.LinkedHashSet<>();
            for (JsonObject d : kkDevices(c, "socket")) {
                if (!str(d, "roomId").isEmpty() && str(d, "floorId").equals(c.param("floorId"))) rooms.add(str(d, "roomId"));
            }
            JsonArray out = new JsonArray();
            for (String r : rooms) out.add(kkRoom(c, r));
            return kk(out, "成功");
        });
        StubServer.on("GET", SO + "room/info", c -> {
            JsonObject data = StubServer.wrap("socketRoomInfoVO", kkRoom(c, c.param("roomId")));
            JsonArray list = new JsonArray();
            for (JsonObject d : kkSockets(c, c.param("roomId"))) {
                JsonObject o = new JsonObject();
                o.add("id", d.get("id"));
                o.addProperty("name", str(d, "macName"));
                list.add(o);
            }
            data.add("socketListVO", list);
            // the tenant of the room's contract in force, if any
            String mode = c.mode;
            c.mode = "jz";
            JsonObject k = Property.contract(c, StubServer.wrap("id", new com.google.gson.JsonPrimitive(c.param("roomId"))));
            c.mode = mode;
            JsonObject renter = new JsonObject();
            if (k != null) {
                renter.addProperty("customerName", str(k, "customer_name"));
                renter.addProperty("customerPhone", str(k, "customer_phone"));
                renter.addProperty("checkInDate", str(k, "start_time").replaceAll(" .*", ""));
            }
            data.add("renterVO", k == null ? com.google.gson.JsonNull.INSTANCE : renter);
            return kk(data, "成功");
        });
        StubServer.Handler detail = c -> {
            JsonObject d = kkDevice(c, c.param("id"));
            JsonObject data = StubServer.wrap("socketInfo", socketInfo(d));
            c.params.put("start", "");
            c.params.put("end", "9999");
            data.add("usingDetail", kkUsage(c, d));
            return kk(data, c.path.contains("refresh") ? "刷新成功" : "成功");
        };
        StubServer.on("GET", SO + "detail/info", detail);
        StubServer.on("GET", SO + "refresh/info", detail);
        StubServer.on("GET", SO + "switch/onoff", c -> {
            JsonObject d = kkDevice(c, c.param("id"));
            String to = c.param("onoff");
            if (!to.matches("0|1")) return kkRefuse("参数错误");
            if (!str(d, "connectionStatus").equals("1")) return kkRefuse("插座离线，无法操作");
            d.addProperty("onoff", to);
            return kk(StubServer.wrap("onoff", new com.google.gson.JsonPrimitive(to)), to.equals("1") ? "开启成功" : "关闭成功");
        });
        // 房间充值: the room's money, shared by its sockets
        StubServer.on("POST", SO + "setsocket/topup", c -> {
            String roomId = c.param("roomId").replaceAll("\\.0$", "");
            kkRoom(c, roomId);
            double money;
            try {
                money = Double.parseDouble(c.param("money"));
            } catch (NumberFormatException e) {
                return kkRefuse("充值金额不正确");
            }
            if (money <= 0) return kkRefuse("充值金额必须大于0");
            JsonObject acc = null;
            for (JsonObject r : mine("device", KK_ROOMS, c)) if (str(r, "roomId").equals(roomId)) acc = r;
            if (acc == null) {
                acc = new JsonObject();
                acc.addProperty("_account", account(c));
                acc.addProperty("roomId", roomId);
                acc.addProperty("leftMoney", 0.0);
                StubServer.insert("device", KK_ROOMS, acc);
            }
            acc.addProperty("leftMoney", Double.parseDouble(str(acc, "leftMoney")) + money);
            JsonObject pay = new JsonObject();
            pay.addProperty("_account", account(c));
            pay.addProperty("roomId", roomId);
            pay.addProperty("money", money);
            pay.addProperty("payMethod", c.param("payMethod"));
            StubServer.insert("device", "kk_pays", pay);
            return kk(kkRoom(c, roomId), "充值成功");
        });
        // a room's use: its sockets' days added up
        StubServer.on("GET", SO + "room/electricity", c -> {
            java.util.Map<String, double[]> days = new java.util.TreeMap<>();
            for (JsonObject d : kkSockets(c, c.param("id"))) {
                for (com.google.gson.JsonElement e : kkUsage(c, d)) {
                    JsonObject u = e.getAsJsonObject();
                    double[] t = days.computeIfAbsent(str(u, "date"), k -> new double[2]);
                    t[0] += Double.parseDouble(str(u, "power"));
                    t[1] += Double.parseDouble(str(u, "money"));
                }
            }
            JsonArray out = new JsonArray();
            days.forEach((day, t) -> {
                JsonObject o = new JsonObject();
                o.addProperty("date", day);
                o.addProperty("power", String.valueOf(t[0]));
                o.addProperty("money", String.valueOf(t[1]));
                out.add(o);
            });
            return kk(out, "成功");
        });
        // 插座设置: the account's power limit for its sockets
        StubServer.on("GET", SO + "getsocket/power", c -> {
            if (kkDevices(c, "socket").isEmpty()) return kkRefuse("暂无插座");
            List<JsonObject> set = mine("device", "kk_socket_power", c);
            JsonObject o = new JsonObject();
            o.addProperty("overloadPowerValue", set.isEmpty() ? "2500" : str(set.get(0), "maxPower"));
            o.addProperty("overloadAutoOff", set.isEmpty() ? "0" : str(set.get(0), "overloadAutoOff"));
            o.addProperty("powerOnResume", set.isEmpty() ? "0" : str(set.get(0), "powerOnResume"));
            return kk(o, "成功");
        });
        StubServer.on("POST", SO + "setsocket/power", c -> {
            if (!c.param("maxPower").matches("\\d+")) return kkRefuse("请输入功率阀值");
            List<JsonObject> set = mine("device", "kk_socket_power", c);
            JsonObject o = set.isEmpty() ? new JsonObject() : set.get(0);
            for (String k : new String[]{"maxPower", "overloadAutoOff", "powerOnResume"}) o.addProperty(k, c.param(k));
            if (set.isEmpty()) {
                o.addProperty("_account", account(c));
                StubServer.insert("device", "kk_socket_power", o);
            }
            return kk(o, "保存成功");
        });
    }

    /** Yunding meters (iot): homeId, homeName, floorId, floorName, roomId, roomNo, uuid, type 1 GPRS|2 WIFI|3 on a
     * collector, electrifyStatus 1|0, online 1|0, allPower, surplus, payMod BEFORE|AFTER, powerRate, roomRentStatus,
     * elecollectorId, lastTime, smartRentingEnum 0 on|1 off */
    static final String YD_AMMETERS = "yd_ammeters";
    private static final String YD = "iot/api/ammeter/";

    static List<JsonObject> ydMeters(StubServer.Call c) {
        return mine("iot", YD_AMMETERS, c);
    }

    static JsonObject ydMeter(StubServer.Call c, String id) {
        JsonObject m = id.matches("\\d+") ? StubServer.get("iot", YD_AMMETERS, num(id)) : null;
        if (m == null || !str(m, "_account").equals(account(c))) throw new Fail(400, "电表不存在");
        return m;
    }

    /** a Yunding meter as the lists read it (DianBiaoActivity.Dian) */
    static JsonObject ydRow(JsonObject m) {
        JsonObject o = new JsonObject();
        o.add("ammeterId", m.get("id"));
        o.addProperty("ammeterCode", str(m, "uuid"));
        o.addProperty("homeName", str(m, "homeName"));
        o.addProperty("roomName", str(m, "roomNo"));
        o.addProperty("roomRentStatus", str(m, "roomRentStatus"));
        o.addProperty("payMethod", str(m, "payMod"));
        o.addProperty("ammeterType", str(m, "type"));
        o.addProperty("ammeterOnlineStatus", str(m, "online"));
        o.addProperty("ammeterPowerStatus", str(m, "electrifyStatus").equals("1") ? "1" : "2");
        o.addProperty("remainAccount", str(m, "surplus").isEmpty() ? 0 : Double.parseDouble(str(m, "surplus")));
        o.addProperty("currentReading", str(m, "allPower").isEmpty() ? 0 : Double.parseDouble(str(m, "allPower")));
        return o;
    }

    static JsonObject ydDetail(JsonObject m) {
        JsonObject o = m.deepCopy();
        o.addProperty("id", str(m, "id"));
        o.addProperty("address", str(m, "homeName"));
        o.addProperty("foolrName", str(m, "floorName"));
        o.addProperty("deviceName", str(m, "uuid"));
        return o;
    }

    private static void registerYunding() {
        StubServer.on("GET", YD + "houseList/{}/{}", c -> buildings(ydMeters(c), "homeId", "homeName"));
        StubServer.on("GET", YD + "ammeterList/{}/{}/{}", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject m : ydMeters(c)) {
                if (str(m, "homeId").equals(c.ids.get(1)) && str(m, "floorId").equals(c.ids.get(2))) out.add(ydRow(m));
            }
            return out;
        });
        // 抄表: the meter's reading taken now
        StubServer.on("GET", YD + "ammeterList/{}/{}", c -> {
            JsonObject m = ydMeter(c, c.ids.get(0));
            if (!str(m, "online").equals("1")) throw new Fail(400, "电表离线，无法抄表");
            // Only lastTime changes here. allPower and surplus keep their stored values, so the 抄表
            // reply shows no new reading.
            m.addProperty("lastTime", StubServer.now());
            return ydDetail(m);
        });
        // the meters on one collector
        StubServer.on("GET", YD + "ammeterList/{}", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject m : ydMeters(c)) {
                if (!str(m, "elecollectorId").equals(c.ids.get(0))) continue;
                JsonObject o = ydDetail(m);
                o.addProperty("ammeterId", str(m, "id"));
                o.addProperty("ammeterCode", str(m, "uuid"));
                o.addProperty("roomName", str(m, "roomNo"));
                o.addProperty("status", str(m, "online").equals("1") ? 1 : 0);
                out.add(o);
            }
            return out;
        });
        StubServer.on("GET", YD + "ammeterInfo/{}/{}", c -> ydDetail(ydMeter(c, c.ids.get(1))));
        for (String[] sw : new String[][]{{"poweron", "1"}, {"poweroff", "0"}}) {
            StubServer.on("GET", YD + sw[0] + "/{}/{}", c -> {
                JsonObject m = ydMeter(c, c.ids.get(0));
                if (!str(m, "online").equals("1")) throw new Fail(400, "电表离线，无法" + (sw[1].equals("1") ? "通电" : "断电"));
                // The switch only rewrites electrifyStatus on the stored meter. The reply reflects
                // that value and nothing else.
                m.addProperty("electrifyStatus", sw[1]);
                return ydDetail(m);
            });
        }
        StubServer.on("GET", YD + "smart/renting/{}/{}", c -> {
            JsonObject m = ydMeter(c, c.ids.get(0));
            if (!c.ids.get(1).matches("0|1")) throw new Fail(400, "参数错误");
            m.addProperty("smartRentingEnum", c.ids.get(1));
            return ydDetail(m);
        });
        // 充值 of a Yunding meter: the amount joins its balance
        StubServer.on("GET", YD + "recharge/{}/{}/{}/{}", c -> {
            JsonObject m = ydMeter(c, c.ids.get(0));
            double money;
            try {
                money = Double.parseDouble(c.ids.get(2));
            } catch (NumberFormatException e) {
                throw new Fail(400, "充值金额不正确");
            }
            if (money <= 0) throw new Fail(400, "充值金额必须大于0");
            m.addProperty("surplus", (str(m, "surplus").isEmpty() ? 0 : Double.parseDouble(str(m, "surplus"))) + money);
            return ydDetail(m);
        });
    }

    /** KK hosts (gateway host): smartDeviceId (the code on the host), name, online 1|0; a host with no _account is
     * not yet bound; currentMainframe 1 marks the account's current one */
    static final String KK_HOSTS = "kk_hosts";
    /** the gateways under a host: mainframeId, gwName, gwMac, gwIp, gwCurVersion, gwOnline 1|0, nodeNumber, searchUntil;
     * gateWayId is the id. KK devices carry mainframeId and gateWayId. */
    static final String KK_GATEWAYS = "kk_gateways";
    private static final String MF = "device/api/mainframe/";
    private static final String[][] KK_TYPES = {{"ammeter", "电表"}, {"socket", "插座"}, {"lock", "门锁"}, {"smoke", "烟感"}};

    static List<JsonObject> kkHosts(StubServer.Call c) {
        return mine("device", KK_HOSTS, c);
    }

    static JsonObject kkHost(StubServer.Call c, String smartDeviceId) {
        for (JsonObject h : kkHosts(c)) if (str(h, "smartDeviceId").equals(smartDeviceId)) return h;
        return null;
    }

    static JsonObject kkGateway(StubServer.Call c, String id) {
        JsonObject g = id.matches("\\d+") ? StubServer.get("device", KK_GATEWAYS, num(id)) : null;
        if (g == null || kkHost(c, str(g, "mainframeId")) == null) throw new Fail(400, "网关不存在");
        return g;
    }

    private static void registerKkHosts() {
        StubServer.on("GET", MF + "currentMainframe", c -> {
            for (JsonObject h : kkHosts(c)) if (str(h, "currentMainframe").equals("1")) return kk(h, "成功");
            return kkRefuse("暂无主机");
        });
        StubServer.on("GET", MF + "getmainframe", c -> {
            JsonArray out = new JsonArray();
            kkHosts(c).forEach(out::add);
            return kk(out, "成功");
        });
        // 添加主机: a host not yet bound to anyone, by its code; it becomes the current one
        StubServer.on("POST", MF + "addmainframe", c -> {
            JsonObject found = null;
            for (JsonObject h : StubServer.all("device", KK_HOSTS)) if (str(h, "smartDeviceId").equals(c.param("id"))) found = h;
            if (found == null) return kkRefuse("主机不存在");
            if (!str(found, "_account").isEmpty()) return kkRefuse(str(found, "_account").equals(account(c)) ? "该主机已添加" : "该主机已被绑定");
            for (JsonObject h : kkHosts(c)) h.addProperty("currentMainframe", "0");
            found.addProperty("_account", account(c));
            found.addProperty("currentMainframe", "1");
            return kk(found, "添加成功");
        });
        StubServer.on("POST", MF + "setcurrentMainframe", c -> {
            JsonObject h = kkHost(c, c.param("id"));
            if (h == null) return kkRefuse("主机不存在");
            for (JsonObject o : kkHosts(c)) o.addProperty("currentMainframe", o == h ? "1" : "0");
            return kk(h, "切换成功");
        });
        StubServer.on("POST", MF + "removemainframe", c -> {
            JsonObject h = kkHost(c, c.param("id"));
            if (h == null) return kkRefuse("主机不存在");
            h.remove("_account");
            h.addProperty("currentMainframe", "0");
            return kk(h, "解绑成功");
        });
        StubServer.on("GET", MF + "gatewayList", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject g : StubServer.all("device", KK_GATEWAYS)) {
                if (!str(g, "mainframeId").equals(c.param("currentMainframe")) || kkHost(c, str(g, "mainframeId")) == null) continue;
                JsonObject o = g.deepCopy();
                o.addProperty("gateWayId", str(g, "id"));
                // what the gateway has not reported yet is blank
                for (String k : new String[]{"gwMac", "gwIp", "gwCurVersion"}) o.addProperty(k, str(g, k));
                out.add(o);
            }
            return kk(out, "成功");
        });
        StubServer.on("POST", MF + "gateWayName", c -> {
            JsonObject g = kkGateway(c, c.param("id"));
            if (c.param("gateWayName").trim().isEmpty()) return kkRefuse("请输入网关名称");
            g.addProperty("gwName", c.param("gateWayName").trim());
            return kk(g, "修改成功");
        });
        // 组网: the gateway looks for new devices for two minutes
        StubServer.on("GET", MF + "networking", c -> {
            JsonObject g = kkGateway(c, c.param("gateWayId"));
            if (!str(g, "gwOnline").equals("1")) return kkRefuse("网关离线");
            // Only a deadline two minutes (120000 ms) ahead is stored. Nothing here searches for
            // devices or adds any to kk_devices.
            g.addProperty("searchUntil", System.currentTimeMillis() + 120000);
            return kk(g, "开始搜索设备");
        });
        // the host's devices not yet given a room or public area, by kind
        StubServer.on("GET", MF + "deviceList/undistributed", c -> {
            JsonArray out = new JsonArray();
            for (String[] t : KK_TYPES) {
                JsonArray ds = new JsonArray();
                for (JsonObject d : kkDevices(c, t[0])) {
                    if (!str(d, "mainframeId").equals(c.param("mainframId")) || assigned(d)) continue;
                    JsonObject o = new JsonObject();
                    o.addProperty("id", str(d, "id"));
                    o.addProperty("name", str(d, "macName"));
                    o.addProperty("type", t[0]);
                    ds.add(o);
                }
                if (ds.size() == 0) continue;
                JsonObject o = new JsonObject();
                o.addProperty("deviceType", t[0]);
                o.addProperty("deviceTypeName", t[1]);
                o.addProperty("deviceNum", String.valueOf(ds.size()));
                o.add("devices", ds);
                out.add(o);
            }
            return kk(out, "成功");
        });
        StubServer.on("GET", "device/api/device/distribute/page", c -> {
            JsonObject d = kkDevice(c, c.param("id"));
            JsonObject o = new JsonObject();
            o.addProperty("id", str(d, "id"));
            o.addProperty("name", str(d, "macName"));
            JsonObject g = str(d, "gateWayId").isEmpty() ? null : StubServer.get("device", KK_GATEWAYS, num(str(d, "gateWayId")));
            o.addProperty("gatewayName", g == null ? "" : str(g, "gwName"));
            o.addProperty("showButton", str(d, "kind").equals("socket") ? "1" : "0");
            return kk(o, "成功");
        });
        StubServer.on("GET", "device/api/device/distribute/detection", c -> {
            JsonObject d = kkDevice(c, c.param("id"));
            if (!str(d, "connectionStatus").equals("1") && !str(d, "ammeterOnlineStatus").equals("ON")) return kkRefuse("设备离线");
            // Nothing is sent to the device. The reply only echoes the id once either status field
            // shows it online.
            return kk(StubServer.wrap("id", d.get("id")), "检测指令已发送");
        });
        // 分配: the device goes to a room, or to a public area of the apartment (roomId 0)
        StubServer.on("POST", "device/api/device/distribute/room", c -> {
            JsonObject d = kkDevice(c, c.param("id"));
            if (c.param("name").trim().isEmpty()) return kkRefuse("请输入设备名称");
            JsonObject a = c.param("apartmentId").matches("\\d+") ? StubServer.get("jz", Property.APARTMENTS, num(c.param("apartmentId"))) : null;
            if (a == null || !str(a, "_account").equals(account(c))) return kkRefuse("请选择公寓");
            d.addProperty("macName", c.param("name").trim());
            d.add("apartmentId", a.get("id"));
            d.add("apartmentName", a.get("name"));
            boolean isPublic = c.param("roomId").isEmpty() || c.param("roomId").equals("0");
            if (isPublic) {
                if (c.param("publicZoneName").trim().matches("|0|1")) return kkRefuse("请输入公共区域名称");
                d.addProperty("publicZoneName", c.param("publicZoneName").trim());
                d.addProperty("floorId", 0);
                d.addProperty("floorName", "公共区域");
                for (String k : new String[]{"roomId", "roomName"}) d.remove(k);
            } else {
                JsonObject r = StubServer.get("jz", Property.ROOMS, num(c.param("roomId")));
                if (r == null || !str(r, "_account").equals(account(c))) return kkRefuse("请选择房间");
                JsonObject f = StubServer.get("jz", Property.FLOORS, r.get("floor_id").getAsInt());
                d.add("roomId", r.get("id"));
                d.add("roomName", r.get("name"));
                d.add("floorId", f.get("id"));
                d.add("floorName", f.get("name"));
                d.remove("publicZoneName");
            }
            return kk(kkView(d), "分配成功");
        });
    }

    /** a meter's daily readings (iot): ammeterId, date yyyy-MM-dd, initPower, lastPower, sharePower, money */
    static final String READINGS = "ammeter_readings";

    /** days whose date falls between two instants given in milliseconds (or as yyyy-MM-dd) */
    static boolean between(String day, String from, String to) {
        return !day.isEmpty() && day.compareTo(dayOf(from)) >= 0 && day.compareTo(dayOf(to)) <= 0;
    }

    static String dayOf(String t) {
        if (!t.matches("\\d{9,}")) return t;
        return java.time.Instant.ofEpochMilli(Long.parseLong(t)).atZone(java.time.ZoneId.systemDefault()).toLocalDate().toString();
    }

    /** 用电明细: the day's use is lastPower - initPower, listed for the days read (usingDetails) and drawn for each of
     * the window's last seven days, 0 where nothing was read (chartUsingDetails: the chart holds a week) */
    static JsonObject usage(String table, String id, String from, String to) {
        JsonArray chart = new JsonArray();
        JsonArray list = new JsonArray();
        List<JsonObject> days = new ArrayList<>();
        for (JsonObject r : StubServer.all("iot", table)) {
            if (str(r, "ammeterId").equals(id) && between(str(r, "date"), from, to)) days.add(r);
        }
        days.sort((a, b) -> str(a, "date").compareTo(str(b, "date")));
        java.util.Map<String, Double> used = new java.util.HashMap<>();
        for (JsonObject r : days) {
            double sub = Double.parseDouble(str(r, "lastPower")) - Double.parseDouble(str(r, "initPower"));
            JsonObject o = r.deepCopy();
            o.addProperty("ammeterId", num(id));
            o.addProperty("subPower", Math.round(sub * 100) / 100.0);
            list.add(o);
            used.merge(str(r, "date"), sub, Double::sum);
        }
        java.time.LocalDate last = java.time.LocalDate.parse(dayOf(to));
        for (java.time.LocalDate d = last.minusDays(6); !d.isAfter(last); d = d.plusDays(1)) {
            if (d.toString().compareTo(dayOf(from)) < 0) continue;
            JsonObject p = new JsonObject();
            p.addProperty("ammeterId", num(id));
            p.addProperty("date", d.toString());
            p.addProperty("subPower", Math.round(used.getOrDefault(d.toString(), 0.0) * 100) / 100.0);
            chart.add(p);
        }
        JsonObject out = new JsonObject();
        out.add("chartUsingDetails", chart);
        out.add("chartUsingDetais", chart);
        out.add("usingDetails", list);
        return out;
    }

    private static void registerPlaceAndCharges() {
        StubServer.on("GET", AM + "usingDetail/{}/{}/{}", c -> usage(READINGS, str(meter(c, c.ids.get(0)), "id"), c.ids.get(1), c.ids.get(2)));
        StubServer.on("GET", YD + "detailed/{}/{}/{}", c -> usage("yd_readings", str(ydMeter(c, c.ids.get(0)), "id"), c.ids.get(1), c.ids.get(2)));
        // 分配房源: where the meter stands now
        StubServer.on("GET", AM + "findAmmeterHomeInfo/{}", c -> {
            JsonObject m = meter(c, c.ids.get(0));
            JsonObject o = new JsonObject();
            o.add("ammeterId", m.get("id"));
            o.addProperty("ammeterType", str(m, "ammeterType"));
            o.addProperty("nodeCode", str(m, "ammeterType").equals("NODE") ? str(m, "ammeterCode") : "");
            JsonObject main = str(m, "parentAmmeterId").isEmpty() ? m : StubServer.get("iot", Devices.AMMETERS, num(str(m, "parentAmmeterId")));
            o.addProperty("terminalCode", main == null ? "" : str(main, "ammeterCode"));
            o.addProperty("houseId", str(m, "houseId").isEmpty() ? 0 : num(str(m, "houseId")));
            o.addProperty("houseName", str(m, "homeName"));
            o.addProperty("floorId", str(m, "floorId").isEmpty() ? 0 : num(str(m, "floorId")));
            o.addProperty("roomId", str(m, "roomId").isEmpty() ? 0 : num(str(m, "roomId")));
            o.addProperty("electricityPrice", str(m, "electricityPrice").isEmpty() ? 0 : Double.parseDouble(str(m, "electricityPrice")));
            return o;
        });
        // the meter moves to another floor or room of the house (a child needs a room)
        StubServer.on("PUT", AM + "updateAmmeter", c -> {
            JsonObject m = meter(c, c.param("ammeterId"));
            String mode = str(m, "sysMode").equals("JIZHONG") ? "jz" : "fs";
            JsonObject h = house(c, str(m, "sysMode"), c.param("houseId"));
            if (str(m, "ammeterType").equals("NODE") && c.param("roomId").isEmpty()) throw new Fail(400, "请选择房间");
            m.add("houseId", h.get("id"));
            m.add("homeName", h.get("name"));
            for (String[] k : new String[][]{{"floorId", "floorName", Property.FLOORS}, {"roomId", "roomName", Property.ROOMS}}) {
                if (c.param(k[0]).isEmpty()) {
                    m.remove(k[0]);
                    m.remove(k[1]);
                    continue;
                }
                JsonObject r = StubServer.get(mode, k[2], num(c.param(k[0])));
                if (r == null || !str(r, "_account").equals(account(c))) throw new Fail(400, "请选择" + (k[0].equals("roomId") ? "房间" : "楼层"));
                m.add(k[0], r.get("id"));
                m.add(k[1], r.get("name"));
            }
            double price = c.param("electricityPrice").isEmpty() ? 0 : Double.parseDouble(c.param("electricityPrice"));
            if (price > 0) m.addProperty("electricityPrice", price);
            return Devices.view(m);
        });
        // 收费 (后付费): the use since the last charge at the meter's price
        StubServer.on("GET", AM + "ammeterChargeInfo/{}/{}", c -> charge(c, meter(c, c.ids.get(1))));
        StubServer.on("PUT", AM + "confirmAmmeterCharge", c -> {
            JsonObject m = meter(c, c.param("ammeterId"));
            JsonObject due = charge(c, m);
            JsonObject o = new JsonObject();
            if (due.get("money").getAsDouble() <= 0) {
                o.addProperty("code", "-1");
                o.addProperty("msg", "暂无应收电费");
                return o;
            }
            m.addProperty("chargedReading", str(m, "currentReading"));
            m.addProperty("lastChargeDate", java.time.LocalDate.now().toString());
            due.addProperty("_account", account(c));
            StubServer.insert("iot", "ammeter_charges", due);
            o.addProperty("code", "0");
            o.addProperty("msg", "收费成功");
            o.add("data", due);
            return o;
        });
    }

    static JsonObject charge(StubServer.Call c, JsonObject m) {
        double now = str(m, "currentReading").isEmpty() ? 0 : Double.parseDouble(str(m, "currentReading"));
        double from = str(m, "chargedReading").isEmpty() ? 0 : Double.parseDouble(str(m, "chargedReading"));
        double price = str(m, "electricityPrice").isEmpty() ? 0 : Double.parseDouble(str(m, "electricityPrice"));
        JsonObject o = new JsonObject();
        o.add("ammeterId", m.get("id"));
        o.addProperty("money", Math.round((now - from) * price * 100) / 100.0);
        o.addProperty("homeName", str(m, "homeName"));
        o.addProperty("roomName", str(m, "roomName"));
        o.addProperty("renterName", str(m, "renterName"));
        o.addProperty("useElectricDate", (str(m, "lastChargeDate").isEmpty() ? str(m, "created_at").replaceAll(" .*", "") : str(m, "lastChargeDate")) + "~" + java.time.LocalDate.now());
        return o;
    }

    /** the previous version's meters on the main hosts (api/v2/smartdevice, per mode): house_name, room_name, price,
     * wiring, is_share, roominfos (the rooms sharing it); smart_id is the id */
    static final String SMART_DEVICES = "api/v2/smartdevice";

    private static JsonObject smartDevice(StubServer.Call c) {
        String id = c.param("smart_id");
        JsonObject d = id.matches("\\d+") ? StubServer.get(c.mode, SMART_DEVICES, num(id)) : null;
        if (d == null || !str(d, "_account").equals(account(c))) throw new Fail(404, "未找到该电表");
        return d;
    }

    private static void registerOldMeters() {
        // 电表列表: the account's meters by house (分散式) or by apartment floor (集中式), each with its rooms' meters
        StubServer.on("GET", "main/" + SMART_DEVICES, c -> {
            java.util.Map<String, JsonObject> groups = new java.util.LinkedHashMap<>();
            for (JsonObject d : mine(c.mode, SMART_DEVICES, c)) {
                String key = c.mode.equals("jz") ? str(d, "apartment_name") + "/" + str(d, "floor") : str(d, "house_name");
                JsonObject g = groups.computeIfAbsent(key, k -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("house", str(d, "house_name"));
                    o.addProperty("apartment", str(d, "apartment_name"));
                    o.addProperty("floor", str(d, "floor"));
                    o.addProperty("device_num", "0");
                    o.add("rooms", new JsonArray());
                    return o;
                });
                JsonObject r = new JsonObject();
                r.add("id", d.get("id"));
                r.addProperty("name", str(d, "name"));
                r.addProperty("room", str(d, "room_name"));
                r.addProperty("apartment", str(d, "apartment_name"));
                r.addProperty("floor", str(d, "floor"));
                r.addProperty("status", str(d, "status").isEmpty() ? 1 : num(str(d, "status")));
                r.addProperty("online", str(d, "online").isEmpty() ? "1" : str(d, "online"));
                r.addProperty("style", str(d, "style").isEmpty() ? 1 : num(str(d, "style")));
                g.getAsJsonArray("rooms").add(r);
                g.addProperty("device_num", String.valueOf(g.getAsJsonArray("rooms").size()));
            }
            JsonArray out = new JsonArray();
            groups.values().forEach(out::add);
            return StubServer.status(out);
        });
        // 分摊配置 of a meter: what it is set to, and the rooms sharing it
        StubServer.on("GET", "main/" + SMART_DEVICES + "/config", c -> {
            JsonObject d = smartDevice(c).deepCopy();
            d.addProperty("smart_id", str(d, "id"));
            if (!d.has("roominfos")) d.add("roominfos", new JsonArray());
            return StubServer.status(d);
        });
        StubServer.on("PUT", "main/" + SMART_DEVICES + "/update_config", c -> {
            JsonObject d = smartDevice(c);
            for (String k : new String[]{"price", "wiring", "is_share", "shares", "style"}) if (c.params.containsKey(k)) d.addProperty(k, c.param(k));
            return StubServer.status(d);
        });
    }

    /** 使用场景 and 分摊: a meter reads one room (ROOM), or the public area (PZ / IPZ) whose cost the rooms of its
     * house share through the meters in "shares" (ammeterId, ammeterCode, roomName, roomId, sharePercentage, floorName). */
    private static void registerScenes() {
        StubServer.on("GET", AM + "usingAreaInfo/{}/{}", c -> {
            JsonObject m = meter(c, c.ids.get(1));
            JsonObject o = new JsonObject();
            o.add("ammeterId", m.get("id"));
            o.addProperty("homeId", str(m, "houseId").isEmpty() ? 0 : num(str(m, "houseId")));
            o.addProperty("homeName", str(m, "homeName"));
            o.addProperty("floorId", str(m, "floorId").isEmpty() ? 0 : num(str(m, "floorId")));
            o.addProperty("floorName", str(m, "floorName"));
            String area = !str(m, "usingArea").isEmpty() ? str(m, "usingArea") : str(m, "roomId").isEmpty() ? "" : "ROOM";
            o.addProperty("usingArea", area);
            o.addProperty("readingArea", area.equals("ROOM") ? str(m, "roomName") : area.isEmpty() ? "" : "公共区域");
            o.addProperty("roomId", str(m, "roomId").isEmpty() ? 0 : num(str(m, "roomId")));
            o.add("ammeterShareInfoVOList", m.has("shares") ? m.get("shares") : new JsonArray());
            return o;
        });
        // the rooms of a house (分散式) or its floors with their rooms (集中式), to choose the room read
        StubServer.on("GET", AM + "useCaseChooseRoom/{}/{}", c -> {
            boolean central = c.ids.get(0).equals("JIZHONG");
            JsonObject o = new JsonObject();
            if (!central) {
                JsonArray rooms = new JsonArray();
                for (JsonObject r : mine("fs", Property.ROOMS, c)) if (str(r, "house_id").equals(c.ids.get(1))) rooms.add(place(r));
                o.add("roomList", rooms);
                return o;
            }
            JsonArray floors = new JsonArray();
            for (JsonObject f : mine("jz", Property.FLOORS, c)) {
                if (!str(f, "apartment_id").equals(c.ids.get(1))) continue;
                JsonObject fo = new JsonObject();
                fo.add("floorId", f.get("id"));
                fo.add("floorName", f.get("name"));
                JsonArray rooms = new JsonArray();
                for (JsonObject r : mine("jz", Property.ROOMS, c)) {
                    if (!str(r, "floor_id").equals(str(f, "id"))) continue;
                    JsonObject ro = place(r);
                    ro.add("floorId", f.get("id"));
                    rooms.add(ro);
                }
                fo.add("roomList", rooms);
                floors.add(fo);
            }
            o.add("floorList", floors);
            return o;
        });
        StubServer.on("PUT", AM + "updateUsingAreaInfo", c -> {
            JsonObject m = meter(c, c.param("ammeterId"));
            String area = c.param("usingArea");
            if (!area.matches("PZ|IPZ|ROOM")) throw new Fail(400, "非法的场景模式");
            JsonArray shares = new JsonArray();
            com.google.gson.JsonElement list = c.json != null && c.json.isJsonObject() ? c.json.getAsJsonObject().get("ammeterShareInfoVOList") : null;
            if (list != null && list.isJsonArray()) shares = list.getAsJsonArray();
            if (!area.equals("ROOM") && shares.size() == 0) throw new Fail(400, "公共区域必须要关联一个分摊电表");
            if (area.equals("ROOM")) {
                if (c.param("roomId").isEmpty()) throw new Fail(400, "请选择读表区域");
                String mode = str(m, "sysMode").equals("JIZHONG") ? "jz" : "fs";
                JsonObject r = StubServer.get(mode, Property.ROOMS, num(c.param("roomId")));
                if (r == null || !str(r, "_account").equals(account(c))) throw new Fail(400, "请选择读表区域");
                m.add("roomId", r.get("id"));
                m.add("roomName", r.get("name"));
                m.remove("shares");
            } else {
                m.add("shares", shares);
            }
            m.addProperty("usingArea", area);
            return Devices.view(m);
        });
        // 添加分摊房间: the house's other meters by floor, each with the room it reads
        StubServer.on("GET", AM + "ammeterRoomList/{}", c -> {
            JsonObject m = meter(c, c.ids.get(0));
            java.util.Map<String, JsonObject> floors = new java.util.LinkedHashMap<>();
            for (JsonObject n : Devices.meters(c, str(m, "sysMode"))) {
                if (n == m || !str(n, "houseId").equals(str(m, "houseId")) || str(n, "roomId").isEmpty()) continue;
                JsonObject f = floors.computeIfAbsent(str(n, "floorId"), k -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", k.isEmpty() ? 0 : num(k));
                    o.addProperty("name", str(n, "floorName"));
                    o.add("shareRoomVoList", new JsonArray());
                    return o;
                });
                JsonObject d = new JsonObject();
                d.add("id", n.get("roomId"));
                d.add("ammeterId", n.get("id"));
                d.addProperty("roomName", str(n, "roomName"));
                d.addProperty("ammeterName", str(n, "ammeterCode"));
                f.getAsJsonArray("shareRoomVoList").add(d);
            }
            JsonArray out = new JsonArray();
            floors.values().forEach(out::add);
            return out;
        });
    }

    /** Yunding gateways (iot): homeId, homeName, gateWayCode, gatewayName, status 1 online|0, provider, versions
     * (fireWareVersion, hardwareVersion, mediaVersion, kernelVersion, zigBeeVersion); locks on a gateway carry its id as gatewayId;
     * their collectors (yd_collectors): gatewayId, elecollectorCode, status, roomName, power, lqi...; meters on a
     * collector carry its id as elecollectorId. */
    static final String YD_GATEWAYS = "yd_gateways";
    static final String YD_COLLECTORS = "yd_collectors";

    static JsonObject ydOwned(StubServer.Call c, String table, String id, String missing) {
        JsonObject r = id.matches("\\d+") ? StubServer.get("iot", table, num(id)) : null;
        if (r == null || !str(r, "_account").equals(account(c))) throw new Fail(400, missing);
        return r;
    }

    private static void registerYdGateways() {
        StubServer.on("GET", YD + "gatewaylist/{}/{}", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject g : mine("iot", YD_GATEWAYS, c)) {
                if (!str(g, "homeId").equals(c.ids.get(0))) continue;
                JsonObject o = g.deepCopy();
                o.add("gateWayId", g.get("id"));
                o.addProperty("smart", String.valueOf(mine("iot", YD_COLLECTORS, c).stream().filter(k -> str(k, "gatewayId").equals(str(g, "id"))).count()));
                out.add(o);
            }
            return out;
        });
        StubServer.on("GET", YD + "elecollectorList/{}", c -> {
            ydOwned(c, YD_GATEWAYS, c.ids.get(0), "网关不存在");
            JsonArray out = new JsonArray();
            for (JsonObject k : mine("iot", YD_COLLECTORS, c)) {
                if (!str(k, "gatewayId").equals(c.ids.get(0))) continue;
                JsonObject o = k.deepCopy();
                o.addProperty("elecollectorId", str(k, "id"));
                out.add(o);
            }
            return out;
        });
        // a collector with the gateway it hangs on
        StubServer.on("GET", YD + "elecollectorinfo/{}", c -> {
            JsonObject k = ydOwned(c, YD_COLLECTORS, c.ids.get(0), "采集器不存在");
            JsonObject g = ydOwned(c, YD_GATEWAYS, str(k, "gatewayId"), "网关不存在");
            JsonObject o = ydGateway(g);
            for (java.util.Map.Entry<String, com.google.gson.JsonElement> e : k.entrySet()) o.add(e.getKey(), e.getValue());
            o.addProperty("gatewayId", num(str(g, "id")));
            o.addProperty("connectionStatus", str(k, "status"));
            return o;
        });
        // asked with the gateway's id alone (the request names no account)
        StubServer.open("POST", "iot/api/smartLockGateway/search/getSmartLockGatewayDetailInfo", c -> {
            JsonObject g = c.param("gatewayId").matches("\\d+") ? StubServer.get("iot", YD_GATEWAYS, num(c.param("gatewayId"))) : null;
            if (g == null) throw new Fail(400, "网关不存在");
            return StubServer.one("vo", "", ydGateway(g));
        });
        // the lock gateways of a house, asked with its id alone, each with its online and bound locks
        StubServer.open("POST", "iot/api/smartLockGateway/search/gatewayList", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject g : StubServer.all("iot", YD_GATEWAYS)) {
                if (!str(g, "homeId").equals(c.param("homeId"))) continue;
                JsonObject o = ydGateway(g);
                o.addProperty("connectionState", str(g, "status"));
                List<JsonObject> locks = ydGatewayLocks(g);
                o.addProperty("bindOnlineDeviceCountPercentage", locks.stream().filter(l -> str(l, "communicationStatus").equals("1")).count() + "/" + locks.size());
                out.add(o);
            }
            return StubServer.one("vo", "", StubServer.wrap("smartLockGatewayAndHouseInfoVOList", out));
        });
        StubServer.open("POST", "iot/api/smartLockGateway/search/smartLockHadBindGatewayList", c -> {
            JsonObject g = c.param("gatewayId").matches("\\d+") ? StubServer.get("iot", YD_GATEWAYS, num(c.param("gatewayId"))) : null;
            if (g == null) throw new Fail(400, "网关不存在");
            JsonObject o = ydGateway(g);
            JsonArray locks = new JsonArray();
            for (JsonObject l : ydGatewayLocks(g)) {
                JsonObject v = l.deepCopy();
                v.add("smartLockId", l.get("id"));
                locks.add(v);
            }
            o.add("smartLockGatewayHadBindRoomVOList", locks);
            return StubServer.one("vo", "", StubServer.wrap("smartLockGatewayHadBindVO", o));
        });
    }

    /** a Yunding gateway as its screens read it: code, state, place, maker, times bound and updated, name and versions */
    static JsonObject ydGateway(JsonObject g) {
        JsonObject o = g.deepCopy();
        o.addProperty("gatewayId", num(str(g, "id")));
        o.addProperty("gatewayCode", str(g, "gateWayCode"));
        o.addProperty("connectionStatus", str(g, "status"));
        o.addProperty("houseAddress", str(g, "homeName"));
        o.addProperty("houseName", str(g, "homeName"));
        o.addProperty("provider", str(g, "provider").isEmpty() ? "云丁" : str(g, "provider"));
        o.addProperty("bindTime", str(g, "created_at"));
        o.addProperty("updateTime", str(g, "updated_at"));
        for (String k : new String[]{"gatewayName", "fireWareVersion", "hardwareVersion", "mediaVersion", "kernelVersion", "zigBeeVersion"}) o.addProperty(k, str(g, k));
        return o;
    }

    /** the Yunding locks bound to a gateway */
    static List<JsonObject> ydGatewayLocks(JsonObject g) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : StubServer.all("iot", Devices.YD_LOCKS)) {
            if (str(l, "gatewayId").equals(str(g, "id")) && str(l, "_account").equals(str(g, "_account"))) out.add(l);
        }
        return out;
    }

    static String account(StubServer.Call c) {
        return c.user == null ? "" : c.user.get("id").getAsString();
    }

    private static int num(String s) {
        return (int) Double.parseDouble(s);
    }

    private static JsonObject stock(String code) {
        for (JsonObject s : StubServer.all("iot", STOCK)) {
            if (str(s, "ammeterCode").equals(code)) return s;
        }
        throw new Fail(400, "电表编码不存在");
    }

    private static JsonObject token(StubServer.Call c) {
        for (JsonObject t : StubServer.all("iot", TOKENS)) {
            if (str(t, "requestToken").equals(c.header("RequestToken")) && str(t, "_account").equals(account(c))) {
                if (t.get("used").getAsBoolean()) throw new Fail(400, "请勿重复提交");
                return t;
            }
        }
        throw new Fail(400, "请求令牌无效，请重新提交");
    }

    static List<JsonObject> mine(String mode, String table, StubServer.Call c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : StubServer.all(mode, table)) if (str(r, "_account").equals(account(c))) out.add(r);
        return out;
    }

    /** 集中式 the apartment buildings, 分散式 the houses, of the account's property */
    private static List<JsonObject> houses(StubServer.Call c, String sysMode) {
        if (!sysMode.equals("JIZHONG")) return mine("fs", Property.HOUSES, c);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : mine("jz", Property.APARTMENTS, c)) if (str(a, "is_concentrated").equals("1")) out.add(a);
        return out;
    }

    private static JsonObject house(StubServer.Call c, String sysMode, String id) {
        for (JsonObject h : houses(c, sysMode)) if (str(h, "id").equals(id.replaceAll("\\..*", ""))) return h;
        throw new Fail(400, "请选择房源");
    }

    private static JsonObject place(JsonObject r) {
        JsonObject o = new JsonObject();
        o.add("id", r.get("id"));
        o.add("name", r.get("name"));
        return o;
    }
}

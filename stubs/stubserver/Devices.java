// Backend stand-in: the device platforms (the meter/lock platform under /iot/, the gateway host under
// /device/). A plain stand-in: it stores the meters bound to the account with their place (house,
// floor, room), settings (price, pay method, overdue power-off), switch state, readings and renter,
// and answers each call from what it holds; it commands no machine.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.Fail;
import static stubserver.StubServer.str;

final class Devices {

    /** own-brand meters (iot): ammeterCode, ammeterType TERMINAL|NODE, sysMode JIZHONG|FENSAN, houseId, homeName,
     * floorId, floorName, roomId, roomName, roomRentStatus, payMethod BEFORE|AFTER, electricityPrice, ammeterOnlineStatus,
     * ammeterPowerStatus ON|OFF, currentReading, renterName, renterPhone, renterTime, overduePowerOff OPEN|CLOSE */
    static final String AMMETERS = "ammeters";
    /** own-brand locks (main host, per mode): room_num, gateway, remaining_battery, online 1|0, location (the house),
     * house_id, apartment_id, apartment_name, floor_id, floor_name, lock_code, install_addr...; serial_id is the id */
    static final String LOCKS = "smartlocks";
    /** their passwords and cards: serial_id, password, pwd_type 0 password|1 card, user_name, mobile, enable 1|0, valid_period, remark */
    static final String LOCK_PWDS = "smartlock_pwds";
    /** their open records: serial_id, unlock_time, lock_type, remarks_name, mobile */
    static final String LOCK_OPENS = "smartlock_opens";
    private static final String SL = "main/api/v2/smartlock/";
    /** smoke detectors (未来宽带, iot): homeId, homeName, floorId, floorName, name (the room), moteDevId, type, power,
     * lastTime, police 0|1 (alarming), status, gateWay, address */
    static final String SMOKES = "smokes";
    /** the accounts logged in to 未来宽带: userName */
    static final String SMOKE_LOGINS = "smoke_logins";
    private static final String SM = "iot/firework/smoke/";
    /** water meters (iot, 集中式): homeId, homeName, floorId, floorName, roomId, roomName, balance (the room's), meterType
     * 1 cold|2 hot, onoffStatus 1|0, currentAmount, updateAt, price */
    static final String WATERMETERS = "watermeters";
    /** the accounts that linked their Yunding account: url */
    static final String YUNDING_LOGINS = "yunding_logins";
    private static final String WM = "iot/api/watermeter/";
    // KK locks are the KK devices (Meters.KK_DEVICES) of kind lock: macName its name, apartmentId, apartmentName, floorId,
    // floorName, roomName (or publicZoneName), communicationStatus 1|0, powerRate; smartLockId is the id
    private static final String KK = "device/api/kksmartlock/";
    /** Yunding locks (iot): type 0 集中式|1 分散式, homeId, homeName, floorId, floorName, roomNo, lockName,
     * communicationStatus 1|0, powerRate, gatewayId (the Yunding gateway it is bound to); smartLockId is the id */
    static final String YD_LOCKS = "yd_locks";
    private static final String AM = "iot/sakura/ammeter/";

    private Devices() {
    }

    static void register() {
        registerLocks();
        registerSmokes();
        registerWater();
        registerKkLocks();
        StubServer.on("POST", "iot/api/smartLockGateway/search/getHadBindHouseList", Devices::ydHouses);
        StubServer.on("GET", AM + "houseList/{}/{}/{}", Devices::meterHouses);
        StubServer.on("GET", AM + "ammeterList/{}/{}/{}", c -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject m : meters(c, c.ids.get(0))) {
                boolean inHouse = c.ids.get(1).equals("0") ? str(m, "houseId").equals(c.ids.get(2))
                        : str(m, "houseId").equals(c.ids.get(1)) && str(m, "floorId").equals(c.ids.get(2));
                if (inHouse) found.add(view(m));
            }
            return StubServer.GSON.toJsonTree(found);
        });
        StubServer.on("GET", AM + "ammeterInfo/{}/{}", c -> view(meter(c, 1)));
        StubServer.on("GET", AM + "flushAmmeterInfo/{}/{}", c -> {
            JsonObject water = Water.flush(c, c.ids.get(1));
            return water != null ? water : view(meter(c, 1));
        });
        StubServer.on("GET", AM + "ammeterBindRenterInfo/{}/{}", c -> {
            JsonObject m = meter(c, 1);
            if (str(m, "renterName").isEmpty()) throw new Fail(400, "该电表暂无租客");
            return view(m);
        });
        StubServer.on("GET", AM + "ammeterShareInfo/{}/{}", c -> {
            JsonObject m = meter(c, 1);
            return m.has("shares") ? m.get("shares") : new JsonArray();
        });
        StubServer.on("GET", AM + "ammeterBindHomeInfo/{}/{}", c -> view(meter(c, 1)));
        StubServer.on("PUT", AM + "updateAmmeterPowerOnOff", c -> {
            JsonObject m = meter(c, "ammeterId");
            String to = c.param("powerOnOff");
            if (!to.matches("ON|OFF")) throw new Fail(400, "参数错误");
            if (str(m, "ammeterOnlineStatus").equals("OFF")) throw new Fail(400, "电表离线，无法" + (to.equals("ON") ? "通电" : "断电"));
            return set(m, "ammeterPowerStatus", to);
        });
        StubServer.on("PUT", AM + "updateAmmeterPrice", c -> {
            JsonObject water = Water.price(c);
            if (water != null) return water;
            JsonObject m = meter(c, "ammeterId");
            double price;
            try {
                price = Double.parseDouble(c.param("ammeterPrice"));
            } catch (NumberFormatException e) {
                throw new Fail(400, "电价格式错误");
            }
            if (price <= 0) throw new Fail(400, "电价必须大于0");
            return set(m, "electricityPrice", String.valueOf(price));
        });
        StubServer.on("PUT", AM + "updateAmmeterPayMethod", c -> {
            JsonObject m = meter(c, "ammeterId");
            String to = c.param("hardwareElectrictyPayMethod");
            if (!to.matches("BEFORE|AFTER")) throw new Fail(400, "付费模式错误");
            return set(m, "payMethod", to);
        });
        StubServer.on("PUT", AM + "updateAmmeterOverduePowerOff", c -> {
            JsonObject m = meter(c, "ammeterId");
            String to = c.param("hardwareElectrictyAutomatic");
            if (!to.matches("OPEN|CLOSE")) throw new Fail(400, "参数错误");
            return set(m, "overduePowerOff", to);
        });
    }

    private static void registerLocks() {
        StubServer.on("GET", SL + "apartment_list", c -> {
            Map<String, JsonObject> aparts = new LinkedHashMap<>();
            for (JsonObject l : locks(c)) {
                JsonObject a = new JsonObject();
                a.add("apartment_id", l.get("apartment_id"));
                a.add("apartment_name", l.get("apartment_name"));
                aparts.putIfAbsent(str(l, "apartment_id"), a);
            }
            JsonArray out = new JsonArray();
            aparts.values().forEach(out::add);
            return StubServer.status(out);
        });
        StubServer.on("GET", SL + "list", Devices::lockList);
        StubServer.on("GET", SL + "lockdetail", c -> StubServer.status(StubServer.wrap("device_info", lockView(lock(c)))));
        StubServer.on("GET", SL + "pwd_manage", c -> StubServer.status(StubServer.wrap("pwd_info", of(LOCK_PWDS, c, lock(c)))));
        StubServer.on("GET", SL + "unlockrecord", c -> StubServer.status(StubServer.wrap("unlock_record_list", of(LOCK_OPENS, c, lock(c)))));
        StubServer.on("POST", SL + "pwd_delete", c -> {
            JsonObject pwd = pwd(c, lock(c));
            StubServer.delete(c.mode, LOCK_PWDS, pwd.get("id").getAsInt());
            Locks.log(c, pwd, str(pwd, "pwd_type").equals("1") ? "删除门卡" : "删除密码");
            return StubServer.status(pwd);
        });
        StubServer.on("POST", SL + "change_pwd_status", c -> {
            // is_delete 0 freezes an active password and unfreezes a frozen one
            JsonObject pwd = pwd(c, null);
            String to = str(pwd, "enable").equals("1") ? "0" : "1";
            Locks.log(c, pwd, to.equals("0") ? "冻结" : "解冻");
            return StubServer.status(StubServer.update(c.mode, LOCK_PWDS, pwd.get("id").getAsInt(), Collections.singletonMap("enable", to)));
        });
        StubServer.on("POST", SL + "lock_unbind", c -> {
            JsonObject l = lock(c);
            for (JsonObject pwd : StubServer.all(c.mode, LOCK_PWDS)) {
                if (str(pwd, "serial_id").equals(str(l, "id"))) StubServer.delete(c.mode, LOCK_PWDS, pwd.get("id").getAsInt());
            }
            StubServer.delete(c.mode, LOCKS, l.get("id").getAsInt());
            return StubServer.status(lockView(l));
        });
    }

    private static void registerSmokes() {
        StubServer.on("POST", SM + "login", c -> {
            if (c.param("userName").isEmpty() || c.param("password").isEmpty()) throw new Fail(400, "请输入账号和密码");
            JsonObject login = new JsonObject();
            login.addProperty("_account", account(c));
            login.addProperty("userName", c.param("userName"));
            return code(StubServer.insert("iot", SMOKE_LOGINS, login));
        });
        StubServer.on("GET", SM + "judgelogin/{}", c -> {
            boolean in = false;
            for (JsonObject l : StubServer.all("iot", SMOKE_LOGINS)) in |= str(l, "_account").equals(account(c));
            JsonObject d = new JsonObject();
            d.addProperty("loginStatus", in ? "1" : "0");
            return code(d);
        });
        StubServer.on("GET", SM + "apartment/list/{}", c -> {
            Map<String, JsonObject> homes = new LinkedHashMap<>();
            for (JsonObject d : smokes(c)) {
                JsonObject h = homes.computeIfAbsent(str(d, "homeId"), k -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("homeId", Integer.parseInt(k));
                    o.addProperty("homeName", str(d, "homeName"));
                    return o;
                });
                boolean on = !str(d, "status").equals("0");
                bump(h, "installed", true);
                bump(h, "onLine", on);
                bump(h, "offLine", !on);
            }
            JsonArray out = new JsonArray();
            homes.values().forEach(out::add);
            return code(StubServer.wrap("apartmentVOS", out));
        });
        StubServer.on("POST", SM + "floor/list", c -> {
            Map<String, JsonObject> floors = new LinkedHashMap<>();
            for (JsonObject d : smokes(c)) {
                if (!str(d, "homeId").equals(c.param("homeId"))) continue;
                JsonObject f = new JsonObject();
                f.add("floorId", d.get("floorId"));
                f.add("floorName", d.get("floorName"));
                floors.putIfAbsent(str(d, "floorId"), f);
            }
            JsonArray out = new JsonArray();
            floors.values().forEach(out::add);
            return code(StubServer.wrap("floor", out));
        });
        StubServer.on("POST", SM + "firework/list", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject d : smokes(c)) if (str(d, "floorId").equals(c.param("floorId"))) out.add(smokeView(d));
            return code(StubServer.wrap("fireworkVOS", out));
        });
        StubServer.on("GET", SM + "firework/{}", c -> code(StubServer.wrap("moteDetailVO", smokeView(smoke(c)))));
        StubServer.on("GET", SM + "relieve/alert/{}", c -> {
            JsonObject d = smoke(c);
            if (str(d, "police").equals("0")) throw new Fail(400, "该烟感没有报警");
            StubServer.update("iot", SMOKES, d.get("id").getAsInt(), Collections.singletonMap("police", "0"));
            return code(smokeView(d));
        });
    }

    private static void registerWater() {
        // 0: linked to Yunding (the lists are shown); 1: not yet, with the page that links it
        StubServer.on("POST", "iot/api/constInfo/constInfo/setAmmeterAlarmRules", c -> {
            boolean in = false;
            for (JsonObject l : StubServer.all("iot", YUNDING_LOGINS)) in |= str(l, "_account").equals(account(c));
            JsonObject d = new JsonObject();
            d.addProperty("loginStatus", in ? "0" : "1");
            d.addProperty("url", c.base + "/h5/yunding/login?user=" + account(c));
            return StubServer.one("vo", "", d);
        });
        StubServer.on("POST", WM + "apartment/list", c -> {
            Map<String, JsonObject> homes = new LinkedHashMap<>();
            for (JsonObject w : StubServer.all("iot", WATERMETERS)) {
                if (!str(w, "_account").equals(account(c))) continue;
                JsonObject h = new JsonObject();
                h.addProperty("id", Integer.parseInt(str(w, "homeId")));
                h.addProperty("name", str(w, "homeName"));
                homes.putIfAbsent(str(w, "homeId"), h);
            }
            JsonArray out = new JsonArray();
            homes.values().forEach(out::add);
            return StubServer.one("vo", "", StubServer.wrap("homeList", out));
        });
        // The floor and room lists carry only the apartment or floor id, and no user.
        StubServer.open("POST", WM + "jz/floor/list", c -> {
            JsonObject apart = new JsonObject();
            Map<String, JsonObject> floors = new LinkedHashMap<>();
            for (JsonObject w : StubServer.all("iot", WATERMETERS)) {
                if (!str(w, "homeId").equals(c.param("apartmentId"))) continue;
                boolean on = str(w, "onoffStatus").equals("1");
                JsonObject f = floors.computeIfAbsent(str(w, "floorId"), k -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("floorId", Integer.parseInt(k));
                    o.addProperty("floorName", str(w, "floorName"));
                    return o;
                });
                for (JsonObject o : new JsonObject[]{apart, f}) {
                    bump(o, "watermeterNum", true);
                    bump(o, "watermeterOnLineNum", on);
                    bump(o, "watermeterOffLineNum", !on);
                }
            }
            JsonArray fl = new JsonArray();
            floors.values().forEach(fl::add);
            apart.add("floorList", fl);
            return StubServer.one("vo", "", apart);
        });
        StubServer.open("POST", WM + "jz/room/list", c -> {
            Map<String, JsonObject> rooms = new LinkedHashMap<>();
            for (JsonObject w : StubServer.all("iot", WATERMETERS)) {
                if (!str(w, "floorId").equals(c.param("floorId"))) continue;
                JsonObject r = rooms.computeIfAbsent(str(w, "roomId"), k -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("roomId", Integer.parseInt(k));
                    o.addProperty("roomName", str(w, "roomName"));
                    o.addProperty("balance", Double.parseDouble(str(w, "balance").isEmpty() ? "0" : str(w, "balance")));
                    o.add("waterSimpleList", new JsonArray());
                    return o;
                });
                JsonObject m = w.deepCopy();
                m.add("waterId", w.get("id"));
                r.getAsJsonArray("waterSimpleList").add(m);
            }
            JsonArray out = new JsonArray();
            rooms.values().forEach(out::add);
            return StubServer.one("vo", "", StubServer.wrap("roomSimpleList", out));
        });
    }

    private static void registerKkLocks() {
        StubServer.on("GET", KK + "getlockHome", c -> {
            Map<String, JsonObject> aparts = new LinkedHashMap<>();
            Map<String, JsonObject> floors = new LinkedHashMap<>();
            for (JsonObject l : kkLocks(c)) {
                boolean on = str(l, "communicationStatus").equals("1");
                JsonObject a = aparts.computeIfAbsent(str(l, "apartmentId"), k -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", Integer.parseInt(k));
                    o.addProperty("name", str(l, "apartmentName"));
                    o.add("floorListVoList", new JsonArray());
                    return o;
                });
                JsonObject f = floors.computeIfAbsent(str(l, "floorId"), k -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", Integer.parseInt(k));
                    o.addProperty("name", str(l, "floorName"));
                    a.getAsJsonArray("floorListVoList").add(o);
                    return o;
                });
                bump(a, "totalDevice", true);
                bump(a, "onlineDevice", on);
                bump(a, "offlineDevice", !on);
                bump(f, "countDevice", true);
                a.add("countDevice", a.get("totalDevice"));
            }
            JsonArray out = new JsonArray();
            aparts.values().forEach(out::add);
            return code(out);
        });
        StubServer.on("GET", KK + "getlockByFloor", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject l : kkLocks(c)) {
                if (!str(l, "floorId").equals(c.param("floorId"))) continue;
                JsonObject o = l.deepCopy();
                o.add("smartLockId", l.get("id"));
                o.addProperty("lockName", str(l, "macName"));
                o.addProperty("roomNo", str(l, "roomName").isEmpty() ? str(l, "publicZoneName") : str(l, "roomName"));
                out.add(o);
            }
            return code(out);
        });
    }

    /** the houses of the account's Yunding locks of one type, each with its floors and their locks */
    private static Object ydHouses(StubServer.Call c) {
        Map<String, JsonObject> homes = new LinkedHashMap<>();
        Map<String, JsonObject> floors = new LinkedHashMap<>();
        for (JsonObject l : StubServer.all("iot", YD_LOCKS)) {
            if (!str(l, "_account").equals(account(c)) || !str(l, "type").equals(c.param("type"))) continue;
            boolean on = str(l, "communicationStatus").equals("1");
            JsonObject h = homes.computeIfAbsent(str(l, "homeId"), k -> {
                JsonObject o = new JsonObject();
                o.addProperty("homeId", Integer.parseInt(k));
                o.addProperty("homeName", str(l, "homeName"));
                o.add("floorVoList", new JsonArray());
                return o;
            });
            JsonObject f = floors.computeIfAbsent(str(l, "homeId") + "/" + str(l, "floorId"), k -> {
                JsonObject o = new JsonObject();
                o.addProperty("floorId", Integer.parseInt(str(l, "floorId")));
                o.addProperty("floorName", str(l, "floorName"));
                o.add("roomAndPublicZoneVoList", new JsonArray());
                h.getAsJsonArray("floorVoList").add(o);
                return o;
            });
            JsonObject lock = l.deepCopy();
            lock.add("smartLockId", l.get("id"));
            f.getAsJsonArray("roomAndPublicZoneVoList").add(lock);
            for (JsonObject o : new JsonObject[]{h, f}) {
                bump(o, "lockCount", true);
                bump(o, "onlineCount", on);
            }
            bump(h, "offlineCount", !on);
        }
        JsonArray out = new JsonArray();
        homes.values().forEach(out::add);
        return StubServer.one("vo", "", StubServer.wrap("smartLockGatewayServiceHadBindHouseList", out));
    }

    static List<JsonObject> kkLocks(StubServer.Call c) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject l : Meters.kkDevices(c, "lock")) if (Meters.assigned(l)) found.add(l);
        return found;
    }

    private static String account(StubServer.Call c) {
        return c.user == null ? "" : c.user.get("id").getAsString();
    }

    static JsonObject code(com.google.gson.JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "0");
        o.addProperty("msg", "成功");
        o.add("data", data);
        return o;
    }

    static List<JsonObject> smokes(StubServer.Call c) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject d : StubServer.all("iot", SMOKES)) if (str(d, "_account").equals(account(c))) found.add(d);
        return found;
    }

    private static JsonObject smoke(StubServer.Call c) {
        for (JsonObject d : smokes(c)) if (str(d, "id").equals(c.ids.get(0))) return d;
        throw new Fail(400, "烟感不存在");
    }

    private static JsonObject smokeView(JsonObject d) {
        JsonObject o = d.deepCopy();
        o.add("moteId", d.get("id"));
        o.addProperty("runState", str(d, "police"));
        // where it is installed: the address the platform keeps, else its home, floor and room
        o.addProperty("address", str(d, "address").isEmpty() ? str(d, "homeName") + str(d, "floorName") + str(d, "name") : str(d, "address"));
        for (String k : new String[]{"gateWay", "lastTime", "power", "type"}) o.addProperty(k, str(d, k));
        return o;
    }

    static List<JsonObject> locks(StubServer.Call c) {
        String account = c.user == null ? "" : c.user.get("id").getAsString();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject l : StubServer.all(c.mode, LOCKS)) {
            if (str(l, "_account").equals(account)) found.add(l);
        }
        return found;
    }

    private static JsonObject lock(StubServer.Call c) {
        for (JsonObject l : locks(c)) {
            if (str(l, "id").equals(c.param("serial_id"))) return l;
        }
        throw new Fail(400, "门锁不存在");
    }

    private static JsonObject pwd(StubServer.Call c, JsonObject lock) {
        JsonObject pwd = c.param("password_id").matches("\\d+") ? StubServer.get(c.mode, LOCK_PWDS, Integer.parseInt(c.param("password_id"))) : null;
        if (pwd == null || lock != null && !str(pwd, "serial_id").equals(str(lock, "id"))) throw new Fail(400, "密码不存在");
        lock(withSerial(c, str(pwd, "serial_id")));
        return pwd;
    }

    private static StubServer.Call withSerial(StubServer.Call c, String serial) {
        c.params.put("serial_id", serial);
        return c;
    }

    private static JsonArray of(String table, StubServer.Call c, JsonObject lock) {
        JsonArray out = new JsonArray();
        for (JsonObject r : StubServer.all(c.mode, table)) {
            if (str(r, "serial_id").equals(str(lock, "id"))) {
                JsonObject o = r.deepCopy();
                o.add("password_id", r.get("id"));
                out.add(o);
            }
        }
        return out;
    }

    static JsonObject lockView(JsonObject l) {
        JsonObject o = l.deepCopy();
        o.add("serial_id", l.get("id"));
        return o;
    }

    /** 分散式: the houses with their locks; 集中式: an apartment's floors with counts, or one floor's locks. */
    private static Object lockList(StubServer.Call c) {
        List<JsonObject> ls = locks(c);
        // 集中式 without an apartment: the first apartment that has locks
        if (c.param("apartment_id").isEmpty() && c.mode.equals("jz") && !ls.isEmpty()) c.params.put("apartment_id", str(ls.get(0), "apartment_id"));
        if (c.param("apartment_id").isEmpty()) {
            Map<String, JsonObject> houses = new LinkedHashMap<>();
            for (JsonObject l : ls) {
                JsonObject h = houses.computeIfAbsent(str(l, "house_id"), k -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("location", str(l, "location"));
                    o.add("rooms", new JsonArray());
                    return o;
                });
                h.getAsJsonArray("rooms").add(lockView(l));
                count(h, l);
            }
            JsonArray out = new JsonArray();
            houses.values().forEach(out::add);
            return StubServer.status(StubServer.wrap("house_list", out));
        }
        List<JsonObject> inApart = new ArrayList<>();
        for (JsonObject l : ls) if (str(l, "apartment_id").equals(c.param("apartment_id"))) inApart.add(l);
        if (!c.param("floor_id").isEmpty()) {
            JsonArray out = new JsonArray();
            for (JsonObject l : inApart) if (str(l, "floor_id").equals(c.param("floor_id"))) out.add(lockView(l));
            return StubServer.status(StubServer.wrap("floor_info", StubServer.wrap("lock_list", out)));
        }
        JsonObject info = new JsonObject();
        info.addProperty("apartment_id", Integer.parseInt(c.param("apartment_id")));
        Map<String, JsonObject> floors = new LinkedHashMap<>();
        for (JsonObject l : inApart) {
            info.add("apartment_name", l.get("apartment_name"));
            count(info, l);
            count(floors.computeIfAbsent(str(l, "floor_id"), k -> {
                JsonObject o = new JsonObject();
                o.addProperty("floor_id", Integer.parseInt(k));
                o.addProperty("floor_name", str(l, "floor_name"));
                return o;
            }), l);
        }
        JsonObject data = StubServer.wrap("apartment_info", info);
        JsonArray fl = new JsonArray();
        floors.values().forEach(fl::add);
        data.add("floor_list", fl);
        // the first floor's locks come with it (the previous version's central list shows them at once)
        if (fl.size() > 0) {
            JsonObject first = fl.get(0).getAsJsonObject().deepCopy();
            JsonArray locks = new JsonArray();
            for (JsonObject l : inApart) if (str(l, "floor_id").equals(str(first, "floor_id"))) locks.add(lockView(l));
            first.add("lock_list", locks);
            data.add("floor_info", first);
        }
        return StubServer.status(data);
    }

    /** installed, online, offline and low-battery (under 20%) counts */
    private static void count(JsonObject o, JsonObject lock) {
        boolean online = str(lock, "online").equals("1");
        bump(o, "intalled_count", true);
        bump(o, "online_count", online);
        bump(o, "offline_count", !online);
        String battery = str(lock, "remaining_battery").replace("%", "");
        bump(o, "low_battery_count", battery.matches("\\d+") && Integer.parseInt(battery) < 20);
    }

    private static void bump(JsonObject o, String key, boolean when) {
        o.addProperty(key, (o.has(key) ? o.get(key).getAsInt() : 0) + (when ? 1 : 0));
    }

    /** The meters of the account in one mode (JIZHONG or FENSAN). */
    static List<JsonObject> meters(StubServer.Call c, String sysMode) {
        String account = c.user == null ? "" : c.user.get("id").getAsString();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject m : StubServer.all("iot", AMMETERS)) {
            if (str(m, "_account").equals(account) && str(m, "sysMode").equals(sysMode)) found.add(m);
        }
        return found;
    }

    private static JsonObject meter(StubServer.Call c, int idAt) {
        return meter(c, c.ids.get(idAt), "");
    }

    private static JsonObject meter(StubServer.Call c, String key) {
        return meter(c, c.param(key), key);
    }

    private static JsonObject meter(StubServer.Call c, String id, String key) {
        String account = c.user == null ? "" : c.user.get("id").getAsString();
        JsonObject m = id.matches("\\d+") ? StubServer.get("iot", AMMETERS, Integer.parseInt(id)) : null;
        if (m == null || !str(m, "_account").equals(account)) throw new Fail(400, "电表不存在");
        return m;
    }

    private static JsonObject set(JsonObject m, String field, String value) {
        StubServer.update("iot", AMMETERS, m.get("id").getAsInt(), Collections.singletonMap(field, value));
        return view(m);
    }

    /** A meter as the screens read it: the record, with its id also as ammeterId and its balance as remainAccount. */
    static JsonObject view(JsonObject m) {
        JsonObject o = m.deepCopy();
        o.add("ammeterId", m.get("id"));
        o.addProperty("remainAccount", str(m, "balance").isEmpty() ? 0 : Double.parseDouble(str(m, "balance")));
        return o;
    }

    /**
     * BIND: 集中式 the apartments holding meters with their floors and counts, 分散式 the houses holding meters;
     * NOT_BIND: the meters with no place yet.
     */
    private static Object meterHouses(StubServer.Call c) {
        List<JsonObject> ms = meters(c, c.ids.get(1));
        if (c.ids.get(2).equals("NOT_BIND")) {
            JsonArray out = new JsonArray();
            for (JsonObject m : ms) {
                if (!str(m, "houseId").isEmpty()) continue;
                JsonObject u = view(m);
                u.addProperty("name", str(m, "ammeterCode"));
                out.add(u);
            }
            return out;
        }
        Map<String, JsonObject> houses = new LinkedHashMap<>();
        Map<String, JsonObject> floors = new LinkedHashMap<>();
        for (JsonObject m : ms) {
            String h = str(m, "houseId");
            if (h.isEmpty()) continue;
            JsonObject house = houses.computeIfAbsent(h, k -> {
                JsonObject o = new JsonObject();
                o.addProperty("id", Integer.parseInt(k));
                o.addProperty("name", str(m, "homeName"));
                o.addProperty("countDevice", "0");
                o.add("floorListVoList", new JsonArray());
                return o;
            });
            house.addProperty("countDevice", String.valueOf(house.get("countDevice").getAsInt() + 1));
            if (c.ids.get(1).equals("JIZHONG")) {
                JsonObject floor = floors.computeIfAbsent(h + "/" + str(m, "floorId"), k -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", Integer.parseInt(str(m, "floorId")));
                    o.addProperty("name", str(m, "floorName"));
                    o.addProperty("countDevice", "0");
                    house.getAsJsonArray("floorListVoList").add(o);
                    return o;
                });
                floor.addProperty("countDevice", String.valueOf(floor.get("countDevice").getAsInt() + 1));
            }
        }
        JsonArray out = new JsonArray();
        houses.values().forEach(out::add);
        return out;
    }
}

// Backend stand-in: the door-lock platforms (own brand under the main hosts' api/v2/smartlock/, Yunding under the
// meter platform's smartlock/ and smartLockGateway/, KK under the gateway host's api/kksmartlock/) and the Yunding
// login page. A plain stand-in: it stores the locks, gateways, passwords and cards with their state (frozen,
// deleted), the operations done on them and the open records, and answers from what it holds; it commands no lock.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.Fail;
import static stubserver.StubServer.str;

final class Locks {

    /** own-brand gateways (main host, per mode): gateway (its code), verifycode, remark, house_id, apartment_id,
     * floor_id, install_addr, communication_status 1|0, install_time, operator */
    static final String GATEWAYS = "smartlock_gateways";
    /** what was done to a lock: serial_id, operation_type, user_name, mobile, operation_time */
    static final String OPS = "smartlock_ops";
    /** the lock's network reports: serial_id, report_time, network_status_type, network_status */
    static final String REPORTS = "smartlock_reports";
    private static final String SL = "main/api/v2/smartlock/";
    /** Yunding homes and rooms of the linked Yunding account (iot): homeName, thirdRoomName, dataType (5 public
     * area); the id is the third room id, thirdHomeId the home's. roomId/localHomeId once paired with a local room. */
    static final String YD_ROOMS = "yd_rooms";
    private static final String YD = "iot/api/";

    private Locks() {
    }

    static void register() {
        StubServer.on("POST", SL + "pwd_create", c -> {
            JsonObject lock = lock(c);
            JsonObject p = new JsonObject();
            p.addProperty("serial_id", lock.get("id").getAsInt());
            p.addProperty("pwd_type", c.param("password_type").equals("1") ? 1 : 0);
            p.addProperty("user_name", c.param("user_name"));
            p.addProperty("mobile", c.param("mobile"));
            p.addProperty("digit_pwd_type", Integer.parseInt(c.param("digit_pwd_type").matches("[0-5]") ? c.param("digit_pwd_type") : "5"));
            fill(c, p, lock, -1);
            p.addProperty("enable", 1);
            StubServer.insert(c.mode, Devices.LOCK_PWDS, p);
            log(c, p, p.get("pwd_type").getAsInt() == 1 ? "添加门卡" : "添加密码");
            return StubServer.status(p);
        });
        StubServer.on("POST", SL + "pwd_modify", c -> {
            JsonObject p = StubServer.get(c.mode, Devices.LOCK_PWDS, c.param("password_id").matches("\\d+") ? Integer.parseInt(c.param("password_id")) : -1);
            if (p == null) throw new Fail(400, "密码不存在");
            c.params.put("serial_id", str(p, "serial_id"));
            JsonObject lock = lock(c);
            fill(c, p, lock, p.get("id").getAsInt());
            StubServer.update(c.mode, Devices.LOCK_PWDS, p.get("id").getAsInt(), Map.of("password", str(p, "password"),
                    "valid_period", str(p, "valid_period"), "remark", str(p, "remark")));
            log(c, p, p.get("pwd_type").getAsInt() == 1 ? "修改门卡" : "修改密码");
            return StubServer.status(p);
        });
        StubServer.on("POST", SL + "lock_history_status", c -> StubServer.status(StubServer.wrap("status_list", of(c, REPORTS, lock(c)))));
        StubServer.on("POST", SL + "lock_history_operations", c -> {
            JsonArray out = new JsonArray();
            for (com.google.gson.JsonElement e : of(c, OPS, lock(c))) {
                JsonObject o = e.getAsJsonObject();
                JsonObject remark = new JsonObject();
                remark.add("user_name", o.get("user_name"));
                remark.add("mobile", o.get("mobile"));
                o.add("remark", remark);
                out.add(o);
            }
            return StubServer.status(StubServer.wrap("operation_list", out));
        });
        StubServer.on("GET", SL + "lock_check", c -> {
            for (JsonObject l : StubServer.all(c.mode, Devices.LOCKS)) {
                if (str(l, "lock_code").equals(c.param("serial_num"))) throw new Fail(400, "该门锁已被绑定");
            }
            return StubServer.status(new JsonObject());
        });
        StubServer.on("POST", SL + "lock_add", Locks::addLock);
        StubServer.on("POST", SL + "gateway_add", Locks::addGateway);
        StubServer.on("GET", SL + "gateway_list", Locks::gateways);
        StubServer.on("GET", SL + "gateway_details", c -> StubServer.status(gatewayView(c, gateway(c, c.param("gateway")))));
        StubServer.on("GET", SL + "binded_locks", c -> {
            JsonObject gw = gateway(c, c.param("gateway"));
            JsonArray out = new JsonArray();
            for (JsonObject l : Devices.locks(c)) if (str(l, "gateway").equals(str(gw, "gateway"))) out.add(Devices.lockView(l));
            return StubServer.status(StubServer.wrap("locks_list", out));
        });
        StubServer.on("POST", SL + "gateway_unbind", c -> {
            JsonObject gw = gateway(c, c.param("gateway_id"));
            // the locks it served stay bound to their rooms, offline until another gateway serves them
            for (JsonObject l : Devices.locks(c)) {
                if (str(l, "gateway").equals(str(gw, "gateway"))) StubServer.update(c.mode, Devices.LOCKS, l.get("id").getAsInt(), Map.of("gateway", "", "online", "0"));
            }
            StubServer.delete(c.mode, GATEWAYS, gw.get("id").getAsInt());
            return StubServer.status(gw);
        });
        registerYunding();
        registerYundingLocks();
        registerKkLocks();
    }

    /** password (6 to 16 digits, not another of the lock's), valid_period from enable_time and disable_time, remark */
    private static void fill(StubServer.Call c, JsonObject p, JsonObject lock, int self) {
        String pwd = c.param("password");
        if (!pwd.matches("\\d{6,16}")) throw new Fail(400, "密码须为6-16位数字");
        for (JsonObject other : StubServer.all(c.mode, Devices.LOCK_PWDS)) {
            if (str(other, "serial_id").equals(str(lock, "id")) && str(other, "password").equals(pwd) && other.get("id").getAsInt() != self) {
                throw new Fail(400, "该密码已存在");
            }
        }
        String from = c.param("enable_time"), to = c.param("disable_time");
        if (from.isEmpty() || to.isEmpty()) throw new Fail(400, "请选择有效期");
        if (to.compareTo(from) <= 0) throw new Fail(400, "结束时间须晚于开始时间");
        p.addProperty("password", pwd);
        p.addProperty("valid_period", from + "," + to);
        p.addProperty("remark", c.param("remark"));
    }

    /** Notes what was done to a password or card, for the lock's log. */
    static void log(StubServer.Call c, JsonObject pwd, String what) {
        JsonObject o = new JsonObject();
        o.add("serial_id", pwd.get("serial_id"));
        o.addProperty("operation_type", what);
        o.add("user_name", pwd.get("user_name"));
        o.add("mobile", pwd.get("mobile"));
        o.addProperty("operation_time", StubServer.now());
        StubServer.insert(c.mode, OPS, o);
    }

    private static JsonObject lock(StubServer.Call c) {
        for (JsonObject l : Devices.locks(c)) if (str(l, "id").equals(c.param("serial_id"))) return l;
        throw new Fail(400, "门锁不存在");
    }

    private static JsonArray of(StubServer.Call c, String table, JsonObject lock) {
        JsonArray out = new JsonArray();
        for (JsonObject r : StubServer.all(c.mode, table)) if (str(r, "serial_id").equals(str(lock, "id"))) out.add(r.deepCopy());
        return out;
    }

    private static String account(StubServer.Call c) {
        return c.user == null ? "" : c.user.get("id").getAsString();
    }

    /** A lock bound to a room: its house (分散式) or apartment and floor (集中式), served by the gateway there if any. */
    private static Object addLock(StubServer.Call c) {
        String code = c.param("serial_num");
        if (code.isEmpty()) throw new Fail(400, "请输入门锁编码");
        for (JsonObject l : StubServer.all(c.mode, Devices.LOCKS)) {
            if (str(l, "lock_code").equals(code)) throw new Fail(400, "该门锁已被绑定");
        }
        JsonObject room = c.param("room_id").matches("\\d+") ? StubServer.get(c.mode, Property.ROOMS, Integer.parseInt(c.param("room_id"))) : null;
        if (room == null || !str(room, "_account").equals(account(c))) throw new Fail(400, "房间不存在");
        for (JsonObject l : Devices.locks(c)) {
            if (str(l, "room_id").equals(str(room, "id"))) throw new Fail(400, "该房间已安装门锁");
        }
        JsonObject l = new JsonObject();
        l.addProperty("_account", account(c));
        l.addProperty("lock_code", code);
        l.addProperty("room_id", room.get("id").getAsInt());
        l.addProperty("room_num", str(room, "name"));
        l.addProperty("remark", c.param("remark"));
        JsonObject floor = StubServer.get(c.mode, Property.FLOORS, room.get("floor_id").getAsInt());
        JsonObject apart = StubServer.get(c.mode, Property.APARTMENTS, room.get("apartment_id").getAsInt());
        String place;
        if (!str(room, "house_id").isEmpty()) {
            JsonObject house = StubServer.get(c.mode, Property.HOUSES, room.get("house_id").getAsInt());
            l.addProperty("house_id", house.get("id").getAsInt());
            l.addProperty("location", str(house, "name"));
            place = str(house, "name");
        } else {
            place = str(apart, "name") + str(floor, "name");
        }
        l.addProperty("apartment_id", apart.get("id").getAsInt());
        l.addProperty("apartment_name", str(apart, "name"));
        l.addProperty("floor_id", floor.get("id").getAsInt());
        l.addProperty("floor_name", str(floor, "name"));
        l.addProperty("install_addr", place + str(room, "name"));
        JsonObject gw = null;
        for (JsonObject g : mine(c, GATEWAYS)) {
            if (!str(room, "house_id").isEmpty() ? str(g, "house_id").equals(str(room, "house_id")) : str(g, "floor_id").equals(str(floor, "id"))) gw = g;
        }
        l.addProperty("gateway", gw == null ? "" : str(gw, "gateway"));
        l.addProperty("online", gw == null ? 0 : 1);
        l.addProperty("remaining_battery", "100%");
        l.addProperty("install_time", StubServer.now());
        l.addProperty("operator", str(c.user, "phone"));
        return StubServer.status(Devices.lockView(StubServer.insert(c.mode, Devices.LOCKS, l)));
    }

    /** A gateway put in a house (分散式) or on a floor (集中式); the locks there without one go online through it. */
    private static Object addGateway(StubServer.Call c) {
        String code = c.param("gateway");
        if (code.isEmpty()) throw new Fail(400, "请输入网关编码");
        for (JsonObject g : StubServer.all(c.mode, GATEWAYS)) {
            if (str(g, "gateway").equals(code)) throw new Fail(400, "该网关已被绑定");
        }
        JsonObject g = new JsonObject();
        g.addProperty("_account", account(c));
        g.addProperty("gateway", code);
        g.addProperty("verifycode", c.param("verifycode"));
        g.addProperty("remark", c.param("remark"));
        String key = c.param("floor_id").isEmpty() ? "house_id" : "floor_id";
        String table = key.equals("house_id") ? Property.HOUSES : Property.FLOORS;
        JsonObject place = c.param(key).matches("\\d+") ? StubServer.get(c.mode, table, Integer.parseInt(c.param(key))) : null;
        if (place == null || !str(place, "_account").equals(account(c))) throw new Fail(400, key.equals("house_id") ? "房源不存在" : "楼层不存在");
        g.addProperty(key, place.get("id").getAsInt());
        JsonObject apart = StubServer.get(c.mode, Property.APARTMENTS, place.get("apartment_id").getAsInt());
        g.addProperty("apartment_id", apart.get("id").getAsInt());
        g.addProperty("install_addr", key.equals("house_id") ? str(place, "name") : str(apart, "name") + str(place, "name"));
        g.addProperty("communication_status", 1);
        g.addProperty("install_time", StubServer.now());
        g.addProperty("operator", str(c.user, "phone"));
        StubServer.insert(c.mode, GATEWAYS, g);
        for (JsonObject l : Devices.locks(c)) {
            if (str(l, "gateway").isEmpty() && str(l, key).equals(str(place, "id"))) {
                StubServer.update(c.mode, Devices.LOCKS, l.get("id").getAsInt(), Map.of("gateway", code, "online", "1"));
            }
        }
        return StubServer.status(g);
    }

    private static List<JsonObject> mine(StubServer.Call c, String table) {
        return mine(c, c.mode, table);
    }

    private static List<JsonObject> mine(StubServer.Call c, String mode, String table) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject r : StubServer.all(mode, table)) if (str(r, "_account").equals(account(c))) found.add(r);
        return found;
    }

    private static JsonObject gateway(StubServer.Call c, String id) {
        for (JsonObject g : mine(c, GATEWAYS)) if (str(g, "id").equals(id)) return g;
        throw new Fail(400, "网关不存在");
    }

    /** The gateway with its id, online state and the counts of the locks it serves. */
    private static JsonObject gatewayView(StubServer.Call c, JsonObject g) {
        JsonObject o = g.deepCopy();
        o.add("gateway_id", g.get("id"));
        o.add("online", g.get("communication_status"));
        JsonObject info = new JsonObject();
        int bound = 0, online = 0;
        for (JsonObject l : Devices.locks(c)) {
            if (!str(l, "gateway").equals(str(g, "gateway"))) continue;
            bound++;
            if (str(l, "online").equals("1")) online++;
        }
        info.addProperty("binded", bound);
        info.addProperty("online", online);
        info.addProperty("offline", bound - online);
        o.add("general_info", info);
        o.addProperty("house_num", bound);
        return o;
    }

    /** 分散式 all gateways; 集中式 the apartment's floors with their lock counts, or one floor's gateways. */
    private static Object gateways(StubServer.Call c) {
        JsonArray out = new JsonArray();
        if (c.param("apartment_id").isEmpty()) {
            for (JsonObject g : mine(c, GATEWAYS)) out.add(gatewayView(c, g));
            return StubServer.status(StubServer.wrap("gateways_list", out));
        }
        if (!c.param("floor_id").isEmpty()) {
            for (JsonObject g : mine(c, GATEWAYS)) if (str(g, "floor_id").equals(c.param("floor_id"))) out.add(gatewayView(c, g));
            return StubServer.status(StubServer.wrap("floor_info", StubServer.wrap("gateway_list", out)));
        }
        JsonObject apart = StubServer.get(c.mode, Property.APARTMENTS, Integer.parseInt(c.param("apartment_id")));
        JsonObject info = new JsonObject();
        info.addProperty("apartment_id", Integer.parseInt(c.param("apartment_id")));
        info.addProperty("apartment_name", apart == null ? "" : str(apart, "name"));
        Map<String, JsonObject> floors = new LinkedHashMap<>();
        for (JsonObject g : mine(c, GATEWAYS)) {
            if (!str(g, "apartment_id").equals(c.param("apartment_id"))) continue;
            JsonObject f = StubServer.get(c.mode, Property.FLOORS, g.get("floor_id").getAsInt());
            floors.computeIfAbsent(str(f, "id"), k -> {
                JsonObject o = new JsonObject();
                o.addProperty("floor_id", f.get("id").getAsInt());
                o.addProperty("floor_name", str(f, "name"));
                return o;
            });
        }
        for (JsonObject l : Devices.locks(c)) {
            if (!str(l, "apartment_id").equals(c.param("apartment_id"))) continue;
            boolean on = str(l, "online").equals("1");
            floors.computeIfAbsent(str(l, "floor_id"), k -> {
                JsonObject o = new JsonObject();
                o.addProperty("floor_id", Integer.parseInt(k));
                o.addProperty("floor_name", str(l, "floor_name"));
                return o;
            });
            for (JsonObject o : new JsonObject[]{info, floors.get(str(l, "floor_id"))}) {
                if (o == null) continue;
                bump(o, "intalled_count", true);
                bump(o, "online_count", on);
                bump(o, "offline_count", !on);
                bump(o, "low_battery_count", false);
            }
        }
        floors.values().forEach(out::add);
        JsonObject data = StubServer.wrap("apartment_info", info);
        data.add("floor_list", out);
        // the first floor's gateways come with it (the previous version's central list shows them at once)
        if (out.size() > 0) {
            JsonObject first = out.get(0).getAsJsonObject().deepCopy();
            JsonArray gws = new JsonArray();
            for (JsonObject g : mine(c, GATEWAYS)) if (str(g, "floor_id").equals(str(first, "floor_id"))) gws.add(gatewayView(c, g));
            first.add("gateway_list", gws);
            data.add("floor_info", first);
        }
        return StubServer.status(data);
    }

    private static void bump(JsonObject o, String key, boolean when) {
        o.addProperty(key, (o.has(key) ? o.get(key).getAsInt() : 0) + (when ? 1 : 0));
    }

    // ------------------------------------------------------------------ Yunding: the login page and the room pairing

    private static void registerYunding() {
        // The page the link screens open to log in to Yunding: it grants this server access for the account.
        StubServer.open("GET", "h5/yunding/login", c -> new StubServer.Reply(200, ("<html><body><form method=\"post\" action=\""
                + c.base + "/h5/open/v1/login_grant\"><input type=\"hidden\" name=\"user\" value=\"" + c.param("user")
                + "\"><input name=\"userName\"><input name=\"password\" type=\"password\"><button>授权并登录</button></form></body></html>")
                .getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8"));
        StubServer.open("POST", "h5/open/v1/login_grant", c -> {
            if (c.param("userName").isEmpty() || c.param("password").isEmpty()) throw new Fail(400, "请输入云丁账号和密码");
            if (!c.param("user").matches("\\d+") || StubServer.get("", "accounts", Integer.parseInt(c.param("user"))) == null) throw new Fail(400, "授权链接无效");
            JsonObject login = new JsonObject();
            login.addProperty("_account", c.param("user"));
            login.addProperty("userName", c.param("userName"));
            StubServer.insert("iot", Devices.YUNDING_LOGINS, login);
            // back to the app's platform address, which the login screen waits for
            return new StubServer.Reply(200, ("<html><head><meta http-equiv=\"refresh\" content=\"0;url=" + c.base
                    + "/iot/api/\"></head></html>").getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
        });
        StubServer.on("POST", YD + "constInfo/constInfo/getYunDingLoginStatus", c -> {
            // answered, not refused: the login screen reads the grant from the header's rtc
            if (ydLogin(c) == null) return StubServer.error("vo", "未授权");
            return StubServer.one("vo", "", new JsonObject());
        });
        StubServer.on("POST", YD + "constInfo/constInfo/del/yunding/user/token", c -> {
            JsonObject login = ydLogin(c);
            if (login == null) throw new Fail(400, "未登录云丁");
            StubServer.delete("iot", Devices.YUNDING_LOGINS, login.get("id").getAsInt());
            return StubServer.one("vo", "", new JsonObject());
        });
        StubServer.on("POST", YD + "smartlock/search/home", c -> {
            if (ydLogin(c) == null) throw new Fail(400, "未登录云丁");
            return StubServer.one("vo", "", ydHomes(c));
        });
        StubServer.on("POST", YD + "smartlock/association/confirm", c -> {
            JsonObject third = ydRoom(c);
            JsonObject room = c.param("roomId").matches("\\d+") ? StubServer.get("fs", Property.ROOMS, Integer.parseInt(c.param("roomId"))) : null;
            if (room == null || !str(room, "_account").equals(account(c)) || str(room, "house_id").isEmpty()) throw new Fail(400, "房间不存在");
            for (JsonObject r : mine(c, "iot", YD_ROOMS)) {
                if (str(r, "roomId").equals(str(room, "id"))) throw new Fail(400, "该房间已关联");
                // a Yunding home pairs with one local house
                if (str(r, "thirdHomeId").equals(str(third, "thirdHomeId")) && !str(r, "localHomeId").isEmpty()
                        && !str(r, "localHomeId").equals(str(room, "house_id"))) throw new Fail(400, "该云丁房源已关联其他房源");
            }
            return StubServer.one("vo", "", StubServer.update("iot", YD_ROOMS, third.get("id").getAsInt(),
                    Map.of("roomId", str(room, "id"), "localHomeId", str(room, "house_id"))));
        });
        // The app sends no user with this one: the Yunding room it names is enough.
        StubServer.open("POST", YD + "smartlock/association/cancel", c -> {
            JsonObject third = c.param("thirdRoomId").matches("\\d+") ? StubServer.get("iot", YD_ROOMS, Integer.parseInt(c.param("thirdRoomId"))) : null;
            if (third == null) throw new Fail(400, "云丁房间不存在");
            if (str(third, "roomId").isEmpty()) throw new Fail(400, "该房间未关联");
            // a public area's pairing goes with every room of its home
            for (JsonObject r : StubServer.all("iot", YD_ROOMS)) {
                boolean sameHome = str(r, "_account").equals(str(third, "_account")) && str(r, "thirdHomeId").equals(str(third, "thirdHomeId"));
                if (str(r, "id").equals(str(third, "id")) || str(third, "dataType").equals("5") && sameHome) {
                    StubServer.update("iot", YD_ROOMS, r.get("id").getAsInt(), Map.of("roomId", "", "localHomeId", ""));
                }
            }
            return StubServer.one("vo", "", third);
        });
    }

    // ------------------------------------------------------------------ Yunding locks: passwords, records, exceptions

    /** Yunding passwords (iot): smartLockId, password, name (its type), pwdUserName, sendToMobile, validTimeStart,
     * validTimeEnd, status 已生效|已冻结, statusCode, autoCollection 1|0 */
    static final String YD_PWDS = "yd_pwds";
    /** what was done to a Yunding lock: smartLockId, operatorType, passwordName, userName, mobile, createdTime, describe */
    static final String YD_OPS = "yd_ops";
    /** its open records: smartLockId, passwordName, userName, mobile, createdTime */
    static final String YD_OPENS = "yd_opens";
    /** its exceptions: smartLockId, exceptionName, description, createdTime */
    static final String YD_EXCEPTIONS = "yd_exceptions";
    /** its temporary passwords: smartLockId, password, time (valid until) */
    static final String YD_TEMPORARY = "yd_temporary";
    private static final String[] YD_TYPES = {"租客密码", "保洁密码", "其他"};

    // The lock screens send the lock or the password they mean and no user: the platform knows them by their id.
    private static void registerYundingLocks() {
        StubServer.open("POST", YD + "smartlock/password/list", c -> {
            return StubServer.one("vo", "", StubServer.wrap("passwordList", pwdViews("iot", YD_PWDS, ydLock(c))));
        });
        StubServer.open("POST", YD + "smartlock/password/add", c -> {
            JsonObject lock = ydLock(c);
            String pwd = newPwd(c, "iot", YD_PWDS, lock);
            JsonObject p = new JsonObject();
            p.addProperty("smartLockId", str(lock, "id"));
            p.addProperty("password", pwd);
            String type = c.param("digit_pwd_type");
            p.addProperty("name", type.matches("[0-2]") ? YD_TYPES[Integer.parseInt(type)] : "管理密码");
            p.addProperty("pwdUserName", c.param("user_name"));
            p.addProperty("sendToMobile", c.param("mobile"));
            p.addProperty("validTimeStart", c.param("enable_time"));
            p.addProperty("validTimeEnd", c.param("disable_time"));
            p.addProperty("description", c.param("remark"));
            p.addProperty("status", "已生效");
            p.addProperty("statusCode", 1);
            p.addProperty("autoCollection", 0);
            StubServer.insert("iot", YD_PWDS, p);
            ydLog(p, "添加密码");
            return StubServer.one("vo", "", ydPwdView(p));
        });
        StubServer.open("POST", YD + "smartlock/password/update", c -> {
            JsonObject p = ydPwd(c);
            if (!c.param("password").matches("\\d{6}")) throw new Fail(400, "密码须为6位数字");
            ydLog(p, "修改密码");
            return StubServer.one("vo", "", ydPwdView(StubServer.update("iot", YD_PWDS, p.get("id").getAsInt(), Map.of("password", c.param("password"),
                    "validTimeStart", c.param("enable_time"), "validTimeEnd", c.param("disable_time")))));
        });
        StubServer.open("POST", YD + "smartlock/password/delete", c -> {
            JsonObject p = ydPwd(c);
            StubServer.delete("iot", YD_PWDS, p.get("id").getAsInt());
            ydLog(p, "删除密码");
            return StubServer.one("vo", "", ydPwdView(p));
        });
        for (String[] to : new String[][]{{"frozen", "已冻结", "冻结密码"}, {"unfrozen", "已生效", "解冻密码"}}) {
            StubServer.open("POST", YD + "smartlock/password/" + to[0], c -> {
                JsonObject p = ydPwd(c);
                if (str(p, "status").equals(to[1])) throw new Fail(400, "密码已是" + to[1] + "状态");
                ydLog(p, to[2]);
                return StubServer.one("vo", "", ydPwdView(StubServer.update("iot", YD_PWDS, p.get("id").getAsInt(), Map.of("status", to[1]))));
            });
        }
        for (String[] to : new String[][]{{"open", "1"}, {"close", "0"}}) {
            StubServer.open("POST", YD + "smartlock/automatic/collection/" + to[0], c -> StubServer.one("vo", "",
                    ydPwdView(StubServer.update("iot", YD_PWDS, ydPwd(c).get("id").getAsInt(), Map.of("autoCollection", to[1])))));
        }
        // 临时密码: the lock's six-digit password of the moment, valid ten minutes, then another
        StubServer.open("POST", YD + "/smartlock/gettemporary", c -> {
            c.params.put("serial_id", c.param("smartLockId"));
            JsonObject lock = ydLock(c), t = null;
            for (JsonObject o : StubServer.all("iot", YD_TEMPORARY)) {
                if (str(o, "smartLockId").equals(str(lock, "id")) && str(o, "time").compareTo(StubServer.now()) > 0) t = o;
            }
            if (t == null) {
                t = new JsonObject();
                t.addProperty("smartLockId", str(lock, "id"));
                t.addProperty("password", String.format("%06d", new java.util.Random().nextInt(1000000)));
                t.addProperty("time", java.time.LocalDateTime.now().plusMinutes(10).format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
                StubServer.insert("iot", YD_TEMPORARY, t);
            }
            return StubServer.one("vo", "", t);
        });
        StubServer.open("POST", YD + "smartlock/search/openlockrecord", c -> StubServer.one("vo", "", StubServer.wrap("openRecords", byDay(YD_OPENS, ydLock(c)))));
        StubServer.open("POST", YD + "smartlock/search/lock_history_operations", c -> StubServer.one("vo", "", StubServer.wrap("historyOperations", byDay(YD_OPS, ydLock(c)))));
        StubServer.open("POST", YD + "smartlock/search/exceptionRecords", c -> StubServer.one("vo", "", StubServer.wrap("exceptionRecords", byDay(YD_EXCEPTIONS, ydLock(c)))));
        StubServer.open("POST", YD + "smartlock/search/lockinfo", c -> {
            JsonObject l = ydLock(c);
            JsonObject o = l.deepCopy();
            o.addProperty("lockId", str(l, "id"));
            o.addProperty("lockCode", str(l, "lockName"));
            o.addProperty("roomName", str(l, "roomNo"));
            o.addProperty("power", str(l, "powerRate"));
            o.addProperty("connectionStatus", str(l, "communicationStatus"));
            o.addProperty("provider", "云丁");
            return StubServer.one("vo", "", StubServer.wrap("smartlockinfo", o));
        });
    }

    // ------------------------------------------------------------------ KK locks (gateway host): passwords, records

    /** KK passwords (device): smartLockId, name (its type), password, pwdUserName, sendToMobile, validTimeStart,
     * validTimeEnd, status 已生效|已冻结 */
    static final String KK_PWDS = "kk_pwds";
    /** what was done to a KK lock (smartLockId, operatorType, passwordName, userName, mobile, createdTime, describe)
     * and its open records (smartLockId, passwordName, userName, mobile, createdTime) */
    static final String KK_OPS = "kk_ops";
    static final String KK_OPENS = "kk_opens";
    private static final String KK = "device/api/kksmartlock/";

    private static void registerKkLocks() {
        StubServer.on("GET", KK + "getpasswordlist", c -> {
            return Devices.code(pwdViews("device", KK_PWDS, kkLock(c)));
        });
        StubServer.on("GET", KK + "opendoorRecord", c -> Devices.code(byDay("device", KK_OPENS, kkLock(c))));
        StubServer.on("POST", KK + "add/password", c -> {
            JsonObject lock = kkLock(c);
            String pwd = newPwd(c, "device", KK_PWDS, lock);
            JsonObject p = new JsonObject();
            p.addProperty("smartLockId", str(lock, "id"));
            p.addProperty("name", kkType(c));
            p.addProperty("password", pwd);
            p.addProperty("pwdUserName", c.param("name"));
            p.addProperty("sendToMobile", c.param("phone"));
            p.addProperty("validTimeStart", c.param("startTime"));
            p.addProperty("validTimeEnd", c.param("endTime"));
            p.addProperty("status", "已生效");
            p.addProperty("statusCode", 1);
            p.addProperty("description", "");
            StubServer.insert("device", KK_PWDS, p);
            log("device", KK_OPS, p, "添加密码");
            return Devices.code(ydPwdView(p));
        });
        StubServer.on("POST", KK + "update/password", c -> {
            JsonObject p = kkPwd(c);
            if (!c.param("password").matches("\\d{6}")) throw new Fail(400, "密码须为6位数字");
            log("device", KK_OPS, p, "修改密码");
            return Devices.code(ydPwdView(StubServer.update("device", KK_PWDS, p.get("id").getAsInt(), Map.of("password", c.param("password"),
                    "validTimeStart", c.param("startTime"), "validTimeEnd", c.param("endTime"), "name", kkType(c), "pwdUserName", c.param("name")))));
        });
        StubServer.on("POST", KK + "remove/password", c -> {
            JsonObject p = kkPwd(c);
            StubServer.delete("device", KK_PWDS, p.get("id").getAsInt());
            log("device", KK_OPS, p, "删除密码");
            return Devices.code(ydPwdView(p));
        });
        // frozen is the state the screen shows now: a frozen password is unfrozen, an active one frozen
        StubServer.on("POST", KK + "frozen/password", c -> {
            JsonObject p = kkPwd(c);
            boolean frozen = str(p, "status").equals("已冻结");
            log("device", KK_OPS, p, frozen ? "解冻密码" : "冻结密码");
            return Devices.code(ydPwdView(StubServer.update("device", KK_PWDS, p.get("id").getAsInt(), Map.of("status", frozen ? "已生效" : "已冻结"))));
        });
        StubServer.on("GET", KK + "lockInformation", c -> {
            JsonObject l = kkLock(c);
            JsonObject o = l.deepCopy();
            o.addProperty("name", str(l, "macName"));
            o.addProperty("status", str(l, "communicationStatus").equals("1") ? 1 : 2);
            o.addProperty("power", Integer.parseInt(str(l, "powerRate").matches("\\d+") ? str(l, "powerRate") : "0"));
            return Devices.code(o);
        });
        // the lock's operations, asked with its id as serial_id
        StubServer.open("POST", "device/api//smartlock/search/lock_history_operations", c -> {
            JsonObject lock = c.param("serial_id").matches("\\d+") ? StubServer.get("device", Meters.KK_DEVICES, Integer.parseInt(c.param("serial_id"))) : null;
            if (lock == null || !str(lock, "kind").equals("lock")) throw new Fail(400, "门锁不存在");
            return StubServer.one("vo", "", StubServer.wrap("historyOperations", byDay("device", KK_OPS, lock)));
        });
    }

    /** the passwords of the lock (Yunding or KK table), as the screens read them */
    private static JsonArray pwdViews(String mode, String table, JsonObject lock) {
        JsonArray out = new JsonArray();
        for (JsonObject p : StubServer.all(mode, table)) if (str(p, "smartLockId").equals(str(lock, "id"))) out.add(ydPwdView(p));
        return out;
    }

    /** the password asked for a new one on the lock: six digits the lock does not hold yet */
    private static String newPwd(StubServer.Call c, String mode, String table, JsonObject lock) {
        String pwd = c.param("password");
        if (!pwd.matches("\\d{6}")) throw new Fail(400, "密码须为6位数字");
        for (JsonObject p : StubServer.all(mode, table)) {
            if (str(p, "smartLockId").equals(str(lock, "id")) && str(p, "password").equals(pwd)) throw new Fail(400, "该密码已存在");
        }
        return pwd;
    }

    private static JsonObject kkLock(StubServer.Call c) {
        for (JsonObject l : Devices.kkLocks(c)) if (str(l, "id").equals(c.param("smartLockId"))) return l;
        throw new Fail(400, "门锁不存在");
    }

    /** the label of the KK password type the call sends: 1 保洁密码, 5 其他密码, else 租客密码 */
    private static String kkType(StubServer.Call c) {
        return c.param("type").equals("1") ? "保洁密码" : c.param("type").equals("5") ? "其他密码" : "租客密码";
    }

    private static JsonObject kkPwd(StubServer.Call c) {
        JsonObject p = c.param("passwordId").matches("\\d+") ? StubServer.get("device", KK_PWDS, Integer.parseInt(c.param("passwordId"))) : null;
        if (p == null) throw new Fail(400, "密码不存在");
        kkLock(c);
        return p;
    }

    private static JsonObject ydLock(StubServer.Call c) {
        JsonObject l = c.param("serial_id").matches("\\d+") ? StubServer.get("iot", Devices.YD_LOCKS, Integer.parseInt(c.param("serial_id"))) : null;
        if (l == null) throw new Fail(400, "门锁不存在");
        return l;
    }

    private static JsonObject ydPwd(StubServer.Call c) {
        JsonObject p = c.param("password_id").matches("\\d+") ? StubServer.get("iot", YD_PWDS, Integer.parseInt(c.param("password_id"))) : null;
        if (p == null) throw new Fail(400, "密码不存在");
        return p;
    }

    private static JsonObject ydPwdView(JsonObject p) {
        JsonObject o = p.deepCopy();
        o.addProperty("smartLockPasswordId", str(p, "id"));
        return o;
    }

    private static void ydLog(JsonObject pwd, String what) {
        log("iot", YD_OPS, pwd, what);
    }

    private static void log(String mode, String table, JsonObject pwd, String what) {
        JsonObject o = new JsonObject();
        o.add("smartLockId", pwd.get("smartLockId"));
        o.addProperty("operatorType", what);
        o.add("passwordName", pwd.get("name"));
        o.add("userName", pwd.get("pwdUserName"));
        o.add("mobile", pwd.get("sendToMobile"));
        o.addProperty("createdTime", StubServer.now());
        o.addProperty("describe", what + " " + str(pwd, "password").replaceAll(".(?=.{2})", "*"));
        StubServer.insert(mode, table, o);
    }

    /** The lock's records of a table, newest day first, keyed by day (yyyy-MM-dd) with their time of day. */
    private static JsonObject byDay(String table, JsonObject lock) {
        return byDay("iot", table, lock);
    }

    private static JsonObject byDay(String mode, String table, JsonObject lock) {
        java.util.TreeMap<String, JsonArray> days = new java.util.TreeMap<>(java.util.Collections.reverseOrder());
        for (JsonObject r : StubServer.all(mode, table)) {
            if (!str(r, "smartLockId").equals(str(lock, "id"))) continue;
            String at = str(r, "createdTime");
            JsonObject o = r.deepCopy();
            o.addProperty("yearMonthDay", at.length() >= 10 ? at.substring(0, 10) : at);
            o.addProperty("hourMinuteSecond", at.length() > 11 ? at.substring(11) : "");
            days.computeIfAbsent(str(o, "yearMonthDay"), k -> new JsonArray()).add(o);
        }
        JsonObject out = new JsonObject();
        days.forEach(out::add);
        return out;
    }

    private static JsonObject ydLogin(StubServer.Call c) {
        for (JsonObject l : StubServer.all("iot", Devices.YUNDING_LOGINS)) if (str(l, "_account").equals(account(c))) return l;
        return null;
    }

    private static JsonObject ydRoom(StubServer.Call c) {
        for (JsonObject r : mine(c, "iot", YD_ROOMS)) if (str(r, "id").equals(c.param("thirdRoomId"))) return r;
        throw new Fail(400, "云丁房间不存在");
    }

    /** The account's local houses with their rooms, and its Yunding homes with theirs, each with its pairing. */
    private static JsonObject ydHomes(StubServer.Call c) {
        List<JsonObject> thirds = mine(c, "iot", YD_ROOMS);
        JsonArray local = new JsonArray();
        for (JsonObject h : mine(withMode(c, "fs"), Property.HOUSES)) {
            JsonObject o = new JsonObject();
            o.addProperty("homeId", str(h, "id"));
            o.addProperty("homeName", str(h, "name"));
            o.addProperty("homeType", "1");
            o.addProperty("userId", account(c));
            o.addProperty("thirdHomeId", "");
            JsonArray rooms = new JsonArray();
            for (JsonObject r : Property.roomsOf(c, "house_id", h.get("id").getAsInt())) {
                JsonObject room = new JsonObject();
                room.addProperty("homeId", str(h, "id"));
                room.addProperty("roomId", str(r, "id"));
                room.addProperty("roomName", str(r, "name"));
                room.addProperty("dataType", "1");
                room.addProperty("roomAssociationStatus", "0");
                for (JsonObject t : thirds) {
                    if (str(t, "roomId").equals(str(r, "id"))) {
                        room.addProperty("roomAssociationStatus", "1");
                        room.addProperty("thirdRoomId", str(t, "id"));
                        room.addProperty("thirdRoomName", str(t, "thirdRoomName"));
                        o.addProperty("thirdHomeId", str(t, "thirdHomeId"));
                    }
                }
                rooms.add(room);
            }
            o.add("rooms", rooms);
            local.add(o);
        }
        Map<String, JsonObject> homes = new LinkedHashMap<>();
        for (JsonObject t : thirds) {
            JsonObject home = homes.computeIfAbsent(str(t, "thirdHomeId"), k -> {
                JsonObject o = new JsonObject();
                o.addProperty("homeId", k);
                o.addProperty("homeName", str(t, "homeName"));
                o.addProperty("homeType", "1");
                o.addProperty("userId", account(c));
                o.addProperty("localHomeId", "");
                o.add("rooms", new JsonArray());
                return o;
            });
            JsonObject room = new JsonObject();
            room.addProperty("thirdHomeId", str(t, "thirdHomeId"));
            room.addProperty("thirdRoomId", str(t, "id"));
            room.addProperty("thirdRoomName", str(t, "thirdRoomName"));
            room.addProperty("dataType", str(t, "dataType").isEmpty() ? "1" : str(t, "dataType"));
            room.addProperty("uuid", "yd-" + str(t, "id"));
            room.addProperty("manufactory", "YD");
            boolean paired = !str(t, "roomId").isEmpty();
            room.addProperty("roomAssociationStatus", paired ? "1" : "0");
            if (paired) {
                JsonObject r = StubServer.get("fs", Property.ROOMS, Integer.parseInt(str(t, "roomId")));
                room.addProperty("roomId", str(t, "roomId"));
                room.addProperty("roomName", r == null ? "" : str(r, "name"));
                home.addProperty("localHomeId", str(t, "localHomeId"));
            }
            home.getAsJsonArray("rooms").add(room);
        }
        JsonArray third = new JsonArray();
        homes.values().forEach(third::add);
        JsonObject data = StubServer.wrap("localHomeList", local);
        data.add("thirdHomeList", third);
        return data;
    }

    private static StubServer.Call withMode(StubServer.Call c, String mode) {
        c.mode = mode;
        return c;
    }
}

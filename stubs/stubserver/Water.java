// Backend stand-in: the water-meter platform (iot/sakura/watermeter/* for 丰电 meters, iot/api/watermeter/* for
// the own-brand ones) and the smoke platforms (iot/firework/smoke/* 未来宽带 gateways and room links,
// device/api/firwork/* KK detectors). A plain stand-in: it stores the meters and gateways as made (stock, no
// account) and as bound by an account to a house and room, with price, daily readings, shares, online state,
// meter and gateway records and alarms, and answers each call from what it holds; it commands no machine.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.Contracts.round;
import static stubserver.StubServer.Fail;
import static stubserver.StubServer.str;

final class Water {

    /** 丰电 devices: code, ammeterType GATEWAY|WATERMETER; once bound: _account, houseId, houseName, area, floorName,
     * houseStructureType JIZHONG|FENSAN, concentrated (集中式 also floorId); a meter also parentAmmeterId (its gateway), type COLD|HEAT,
     * roomId, roomName, price, reading, time; status ON|OFF */
    static final String FD = "fd_watermeters";
    /** the request tokens token/request hands out (Meters): requestToken, used */
    private static final String TOKENS = "ammeter_tokens";
    private static final String WM = "iot/sakura/watermeter/";

    private Water() {
    }

    static void register() {
        registerOwnBrand();
        registerGateways();
        registerRecords();
        registerSmokeGateways();
        registerSmokeLinks();
        registerKkSmokes();
        // the kind of a device code: from the maker's stock; a bound one cannot be added again
        StubServer.on("GET", WM + "watermetertype/{}", c -> {
            JsonObject d = device(c.ids.get(0));
            if (!str(d, "_account").isEmpty()) throw new Fail(400, "该设备已被绑定");
            JsonObject o = new JsonObject();
            o.add("type", d.get("ammeterType"));
            return o;
        });
        // no structure: the gardens (areas) that hold a gateway; with it: the gateways of that mode (and area),
        // those with meters bound (Allocated) and those without (noAllocated)
        StubServer.on("GET", WM + "house/{}", c -> {
            if (c.param("houseStructureType").isEmpty()) {
                Set<String> areas = new LinkedHashSet<>();
                for (JsonObject g : gateways(c)) areas.add(str(g, "area"));
                JsonArray out = new JsonArray();
                areas.forEach(out::add);
                return out;
            }
            JsonArray allocated = new JsonArray(), free = new JsonArray();
            for (JsonObject g : gateways(c)) {
                if (!str(g, "houseStructureType").equals(c.param("houseStructureType"))) continue;
                if (!c.param("area").isEmpty() && !str(g, "area").equals(c.param("area"))) continue;
                JsonObject o = g.deepCopy();
                o.addProperty("name", str(g, "code"));
                (metersOf(g).isEmpty() ? free : allocated).add(o);
            }
            JsonObject o = StubServer.wrap("Allocated", allocated);
            o.add("noAllocated", free);
            return o;
        });
        // the rooms of a house (集中式: of an apartment), as the main host of that mode holds them
        StubServer.on("GET", WM + "room/{}/{}", c -> {
            JsonArray out = new JsonArray();
            boolean jz = c.ids.get(1).equals("JIZHONG");
            for (JsonObject r : StubServer.all(jz ? "jz" : "fs", Property.ROOMS)) {
                if (!str(r, "_account").equals(account(c)) || !str(r, jz ? "apartment_id" : "house_id").equals(c.ids.get(0))) continue;
                JsonObject o = new JsonObject();
                o.add("id", r.get("id"));
                o.add("name", r.get("name"));
                out.add(o);
            }
            return out;
        });
        StubServer.on("POST", WM + "addwatermeter", c -> {
            JsonObject token = null;
            for (JsonObject t : StubServer.all("iot", TOKENS)) {
                if (str(t, "requestToken").equals(c.header("RequestToken")) && str(t, "_account").equals(account(c))) token = t;
            }
            if (token == null) throw new Fail(400, "请求令牌无效，请重新提交");
            if (token.get("used").getAsBoolean()) throw new Fail(400, "请勿重复提交");
            JsonObject d = device(c.param("offLineSynCode"));
            if (!str(d, "_account").isEmpty()) throw new Fail(400, "该设备已被绑定");
            JsonObject g = gateway(c, c.param("parentAmmeterId"));
            if (!c.param("electricityPrice").matches("\\d+(\\.\\d+)?")) throw new Fail(400, "请输入正确的水费单价");
            for (JsonObject m : metersOf(g)) {
                if (str(m, "type").equals(c.param("type"))) throw new Fail(400, "该主表已绑定" + ("COLD".equals(c.param("type")) ? "冷水表" : "热水表"));
            }
            Map<String, String> f = new LinkedHashMap<>();
            f.put("_account", account(c));
            for (String k : new String[]{"houseId", "houseName", "area", "floorId", "floorName", "houseStructureType"}) f.put(k, str(g, k));
            f.put("parentAmmeterId", str(g, "id"));
            f.put("type", c.param("type"));
            f.put("roomId", c.param("roomId"));
            f.put("roomName", roomName(c, str(g, "houseStructureType").equals("JIZHONG") ? "jz" : "fs", c.param("roomId")));
            f.put("price", c.param("electricityPrice"));
            f.put("reading", "0.0");
            f.put("status", "ON");
            f.put("time", StubServer.now());
            StubServer.update("iot", TOKENS, token.get("id").getAsInt(), java.util.Collections.singletonMap("used", "true"));
            return StubServer.update("iot", FD, d.get("id").getAsInt(), f);
        });
        // 分散式: the houses with a gateway, each with the count of its meters
        StubServer.on("GET", WM + "houseList/{}", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject g : gateways(c)) {
                if (!str(g, "houseStructureType").equals("FENSAN")) continue;
                JsonObject o = new JsonObject();
                o.add("id", g.get("id"));
                o.add("name", g.get("houseName"));
                o.addProperty("countDevice", String.valueOf(metersOf(g).size()));
                out.add(o);
            }
            return out;
        });
        // a gateway first, then its meters
        StubServer.on("GET", WM + "watermeterList/{}", c -> {
            JsonObject g = gateway(c, c.ids.get(0));
            JsonArray out = new JsonArray();
            out.add(brief(g));
            for (JsonObject m : metersOf(g)) out.add(brief(m));
            return out;
        });
        StubServer.on("GET", WM + "watermeterInfo/{}", c -> {
            JsonObject g = gateway(c, c.ids.get(0));
            JsonArray out = new JsonArray();
            for (JsonObject m : metersOf(g)) out.add(detail(g, m));
            return out;
        });
        // 集中式: the apartments with a gateway, their floors, the rooms of a floor with their meters, one room's meters
        StubServer.on("GET", WM + "apartment/{}", c -> {
            Map<String, JsonObject> homes = new LinkedHashMap<>();
            for (JsonObject g : gateways(c)) {
                if (!str(g, "houseStructureType").equals("JIZHONG")) continue;
                JsonObject h = homes.computeIfAbsent(str(g, "houseId"), k -> {
                    JsonObject o = new JsonObject();
                    o.add("houseId", g.get("houseId"));
                    o.add("houseName", g.get("houseName"));
                    o.addProperty("watermeteronline", 0);
                    o.addProperty("watermeteroffline", 0);
                    return o;
                });
                for (JsonObject m : metersOf(g)) {
                    String k = str(m, "status").equals("ON") ? "watermeteronline" : "watermeteroffline";
                    h.addProperty(k, h.get(k).getAsInt() + 1);
                }
            }
            return array(homes.values());
        });
        StubServer.on("GET", WM + "watermeterjzList/{}", c -> {
            Map<String, JsonObject> floors = new LinkedHashMap<>();
            for (JsonObject g : gateways(c)) {
                if (!str(g, "houseStructureType").equals("JIZHONG") || !str(g, "houseId").equals(c.ids.get(0))) continue;
                JsonObject f = floors.computeIfAbsent(str(g, "floorId"), k -> {
                    JsonObject o = new JsonObject();
                    o.add("id", g.get("floorId"));
                    o.add("name", g.get("floorName"));
                    o.addProperty("countDevice", "0");
                    return o;
                });
                f.addProperty("countDevice", String.valueOf(Integer.parseInt(str(f, "countDevice")) + metersOf(g).size()));
            }
            return array(floors.values());
        });
        StubServer.on("GET", WM + "watermeterjzList/{}/{}", c -> {
            Map<String, JsonObject> rooms = new LinkedHashMap<>();
            for (JsonObject g : gateways(c)) {
                if (!str(g, "houseStructureType").equals(c.ids.get(1)) || !str(g, "floorId").equals(c.ids.get(0))) continue;
                for (JsonObject m : metersOf(g)) {
                    JsonObject r = rooms.computeIfAbsent(str(m, "roomId"), k -> {
                        JsonObject o = new JsonObject();
                        o.addProperty("roomId", Integer.parseInt(k.isEmpty() ? "0" : k));
                        o.add("roomName", m.get("roomName"));
                        o.add("ammeterId", g.get("id"));
                        o.add("watermeterListVOList", new JsonArray());
                        return o;
                    });
                    JsonObject b = brief(m);
                    b.add("upDateAt", m.get("time"));
                    r.getAsJsonArray("watermeterListVOList").add(b);
                }
            }
            return array(rooms.values());
        });
        StubServer.on("GET", WM + "watermeterjzInfo/{}/{}", c -> {
            JsonObject g = gateway(c, c.ids.get(0));
            JsonArray meters = new JsonArray();
            JsonObject house = new JsonObject();
            house.add("houseName", g.get("houseName"));
            for (JsonObject m : metersOf(g)) {
                if (!str(m, "roomId").equals(c.ids.get(1))) continue;
                JsonObject d = detail(g, m);
                d.addProperty("status", str(m, "status").equals("ON") ? "0" : "1");
                d.addProperty("concentrated", str(g, "concentrated").equals("true"));
                meters.add(d);
                house.add("roomName", m.get("roomName"));
                house.addProperty(str(m, "type").equals("COLD") ? "clodPrice" : "heatPrice", Double.parseDouble(str(m, "price")));
            }
            JsonObject o = StubServer.wrap("watermeterPageVOS", meters);
            o.add("watermeterHouseInformation", house);
            return o;
        });
        StubServer.on("GET", WM + "usingDetail/{}/{}/{}", Water::usingDetail);
        // the room meters under a gateway that a public-area meter can share its use out to
        StubServer.on("GET", WM + "ammeterRoomList/{}", c -> {
            JsonObject g = gateway(c, c.ids.get(0));
            JsonObject floor = new JsonObject();
            floor.add("id", g.get("houseId"));
            floor.add("name", g.get("houseName"));
            JsonArray rooms = new JsonArray();
            for (JsonObject m : metersOf(g)) {
                if (str(m, "roomId").isEmpty() || str(m, "roomId").equals("0")) continue;
                JsonObject o = new JsonObject();
                o.addProperty("id", Integer.parseInt(str(m, "roomId")));
                o.add("ammeterId", m.get("id"));
                o.add("roomName", m.get("roomName"));
                o.add("ammeterName", m.get("code"));
                rooms.add(o);
            }
            floor.add("shareRoomVoList", rooms);
            JsonArray out = new JsonArray();
            out.add(floor);
            return out;
        });
        // the rooms a public-area meter's use is shared out to, each with its percentage
        StubServer.on("GET", WM + "share/{}", c -> {
            JsonObject m = fdMeter(c, c.ids.get(0));
            JsonObject o = new JsonObject();
            o.add("ammeterId", m.get("id"));
            o.addProperty("usingArea", str(m, "usingCase"));
            JsonArray list = new JsonArray();
            for (JsonObject sh : StubServer.all("iot", FD_SHARES)) if (str(sh, "ammeterId").equals(str(m, "id"))) list.add(sh);
            o.add("ammeterShareInfoVOList", list);
            return o;
        });
        StubServer.on("PUT", WM + "updateUsingAreaInfo", c -> {
            JsonObject body = c.json != null && c.json.isJsonObject() ? c.json.getAsJsonObject() : new JsonObject();
            JsonObject m = fdMeter(c, c.param("ammeterId"));
            JsonArray list = body.has("ammeterShareInfoVOList") ? body.getAsJsonArray("ammeterShareInfoVOList") : new JsonArray();
            if (list.size() == 0) throw new Fail(400, "独立公共区域模式必须要关联一个分摊水表");
            double sum = 0;
            for (com.google.gson.JsonElement e : list) sum += e.getAsJsonObject().get("sharePercentage").getAsDouble();
            if (Math.abs(sum - 100) > 1e-6) throw new Fail(400, "分摊百分比总合必须等于100%");
            for (JsonObject sh : StubServer.all("iot", FD_SHARES)) {
                if (str(sh, "ammeterId").equals(str(m, "id"))) StubServer.delete("iot", FD_SHARES, sh.get("id").getAsInt());
            }
            for (com.google.gson.JsonElement e : list) {
                JsonObject sh = e.getAsJsonObject().deepCopy();
                sh.remove("id");
                sh.add("ammeterId", m.get("id"));
                StubServer.insert("iot", FD_SHARES, sh);
            }
            return StubServer.update("iot", FD, m.get("id").getAsInt(), java.util.Collections.singletonMap("usingCase", c.param("usingArea")));
        });
        StubServer.on("PUT", WM + "unbind/{}", c -> {
            JsonObject m = fdMeter(c, c.ids.get(0));
            JsonObject stock = new JsonObject();
            stock.add("code", m.get("code"));
            stock.add("ammeterType", m.get("ammeterType"));
            StubServer.delete("iot", FD, m.get("id").getAsInt());
            StubServer.insert("iot", FD, stock);
            return new JsonObject();
        });
    }

    /** Own-brand meters (集中式, Devices.WATERMETERS): one room's meters with its prices, pay mode and renter; reading a meter. */
    static void registerOwnBrand() {
        // like the floor and room lists, it carries only the room id
        StubServer.open("POST", "iot/api/watermeter/jz/room/detail", c -> {
            JsonObject room = new JsonObject();
            JsonArray meters = new JsonArray();
            for (JsonObject w : StubServer.all("iot", Devices.WATERMETERS)) {
                if (!str(w, "roomId").equals(c.param("roomId"))) continue;
                room.add("apartmentName", w.get("homeName"));
                room.add("roomName", w.get("roomName"));
                room.addProperty("paymode", str(w, "paymode").isEmpty() ? "BEFORE" : str(w, "paymode"));
                room.add("balance", w.get("balance"));
                for (String k : new String[]{"contractStatus", "customerName", "customerPhone", "startTime"}) if (w.has(k)) room.add(k, w.get(k));
                if (w.has("price")) room.add(str(w, "meterType").equals("1") ? "coldPrice" : "hotPrice", w.get("price"));
                JsonObject m = new JsonObject();
                m.add("waterId", w.get("id"));
                m.add("waterUuid", w.get("waterUuid"));
                m.add("currentAmount", w.get("currentAmount"));
                m.add("meterType", w.get("meterType"));
                m.add("onoffStatus", w.get("onoffStatus"));
                m.add("updateAt", w.get("updateAt"));
                m.add("gatewayUuId", w.get("gatewayUuId"));
                meters.add(m);
            }
            if (meters.size() == 0) throw new Fail(400, "该房间没有水表");
            JsonObject dt = StubServer.wrap("roomDetail", room);
            dt.add("waterDetailList", meters);
            return StubServer.one("vo", "", dt);
        });
        // a recharge taken offline (cash, transfer...): it joins the balance of the room's meters
        StubServer.on("POST", "iot/api/watermeter/account/recharge/virtual", c -> {
            double amount = positive(c.param("amount"), "充值金额不正确", "充值金额必须大于0");
            JsonObject last = null;
            for (JsonObject w : StubServer.all("iot", Devices.WATERMETERS)) {
                if (!str(w, "_account").equals(account(c)) || !str(w, "roomId").equals(c.param("roomId"))) continue;
                double balance = str(w, "balance").isEmpty() ? 0 : Double.parseDouble(str(w, "balance"));
                last = StubServer.update("iot", Devices.WATERMETERS, w.get("id").getAsInt(), java.util.Collections.singletonMap("balance", String.valueOf(balance + amount)));
            }
            if (last == null) throw new Fail(400, "该房间没有水表");
            JsonObject pay = new JsonObject();
            pay.addProperty("_account", account(c));
            pay.addProperty("roomId", c.param("roomId"));
            pay.addProperty("amount", amount);
            pay.addProperty("payChannel", c.param("payChannel"));
            StubServer.insert("iot", "water_pays", pay);
            return StubServer.one("vo", "", last);
        });
        // the platform reads the meter now: the reading stays what the meter last sent, its time is now
        StubServer.on("POST", "iot/api/watermeter/readwatermeteramount", c -> {
            JsonObject w = StubServer.get("iot", Devices.WATERMETERS, Integer.parseInt(c.param("watermeterId")));
            if (w == null || !str(w, "_account").equals(account(c))) throw new Fail(400, "水表不存在");
            if (!str(w, "onoffStatus").equals("1")) throw new Fail(400, "水表离线，无法抄表");
            return StubServer.one("vo", "", StubServer.update("iot", Devices.WATERMETERS, w.get("id").getAsInt(),
                    java.util.Collections.singletonMap("updateAt", StubServer.now().substring(0, 16))));
        });
    }

    /** own-brand gateways (集中式): homeId, houseName, uuid, onoffStatus 1|0, address, brand, description, createTime,
     * updateTime; a meter names its gateway in smartGatewayId */
    static final String GATEWAYS = "water_gateways";
    /** their online/offline records: smartGatewayId, exceptionType 6 online|7 offline, createdAt (ms) */
    static final String GATEWAY_ALERTS = "water_gateway_alerts";
    /** a meter's online/offline records: watermeterId, exceptionType 3 offline|other online, createdAt (ms) */
    static final String METER_ALERTS = "water_meter_alerts";

    /** The gateways of an apartment, one gateway's meters and its records, a meter's records; like the room lists they carry only the id. */
    static void registerGateways() {
        StubServer.open("POST", "iot/api/watermeter/jz/watermeter_gateway/list", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject g : StubServer.all("iot", GATEWAYS)) {
                if (!str(g, "homeId").equals(c.param("apartmentId"))) continue;
                JsonObject o = new JsonObject();
                o.add("smartGatewayId", g.get("id"));
                o.add("uuid", g.get("uuid"));
                o.add("houseName", g.get("houseName"));
                o.add("onoffStatus", g.get("onoffStatus"));
                int all = 0, on = 0;
                for (JsonObject w : gatewayMeters(g)) {
                    all++;
                    if (str(w, "onoffStatus").equals("1")) on++;
                }
                o.addProperty("watermeterNum", all);
                o.addProperty("watermeterOnLineNum", on);
                out.add(o);
            }
            return StubServer.one("vo", "", StubServer.wrap("jzWatermeterGatewayVOS", out));
        });
        StubServer.open("POST", "iot/api/watermeter/jz/watermeter_gateway/detail", c -> {
            JsonObject g = StubServer.get("iot", GATEWAYS, Integer.parseInt(c.param("gatewayId")));
            if (g == null) throw new Fail(400, "网关不存在");
            JsonArray meters = new JsonArray();
            for (JsonObject w : gatewayMeters(g)) {
                JsonObject o = new JsonObject();
                o.add("uuid", w.get("waterUuid"));
                o.add("name", w.get("roomName"));
                o.add("connectionStatus", w.get("onoffStatus"));
                o.addProperty("waterType", str(w, "meterType").equals("1") ? "冷水表" : "热水表");
                meters.add(o);
            }
            JsonObject gw = g.deepCopy();
            gw.add("smartGatewayId", g.get("id"));
            gw.addProperty("connectionStatus", str(g, "onoffStatus"));
            JsonObject dt = StubServer.wrap("watermeterDetailVOS", meters);
            dt.add("watermeterGatewayDetailVO", gw);
            return StubServer.one("vo", "", dt);
        });
        StubServer.open("POST", "iot/api/watermeter/exception/watermeter_gateway", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject a : StubServer.all("iot", GATEWAY_ALERTS)) if (str(a, "smartGatewayId").equals(c.param("gatewayId"))) out.add(a);
            return StubServer.one("vo", "", StubServer.wrap("exceptionVOS", out));
        });
        StubServer.open("POST", "iot/api/watermeter/exception/watermeter", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject a : StubServer.all("iot", METER_ALERTS)) if (str(a, "watermeterId").equals(c.param("watermeterId"))) out.add(a);
            return StubServer.one("vo", "", StubServer.wrap("exceptionVOS", out));
        });
    }

    /** the daily records of the own-brand meters: watermeterId, date yyyy/MM/dd, initial, last (the readings at the day's start and end) */
    static final String READINGS = "water_readings";
    private static final java.time.format.DateTimeFormatter DAY = java.time.format.DateTimeFormatter.ofPattern("yyyy/MM/dd");

    /** A meter's days from startTime to endTime (newest first) with use and cost at its price; the chart sums them into chartNum spans. */
    static void registerRecords() {
        StubServer.open("POST", "iot/api/watermeter/record/list", c -> StubServer.one("vo", "", StubServer.wrap("recordList", days(c))));
        StubServer.open("POST", "iot/api/watermeter/record/chart", c -> {
            JsonArray list = days(c);
            java.time.LocalDate from = day(c.param("startTime")), to = day(c.param("endTime"));
            int spans = Math.max(1, Math.min(Integer.parseInt(c.param("chartNum").isEmpty() ? "7" : c.param("chartNum")),
                    (int) (to.toEpochDay() - from.toEpochDay()) + 1));
            long per = (to.toEpochDay() - from.toEpochDay() + spans) / spans;
            JsonArray chart = new JsonArray();
            for (int i = 0; i < spans; i++) {
                java.time.LocalDate a = from.plusDays(i * per), b = i == spans - 1 ? to : a.plusDays(per - 1);
                JsonObject o = new JsonObject();
                o.addProperty("start", a.format(DAY));
                o.addProperty("end", b.format(DAY));
                double used = 0, amount = 0;
                for (com.google.gson.JsonElement e : list) {
                    JsonObject d = e.getAsJsonObject();
                    java.time.LocalDate at = day(str(d, "date"));
                    if (at.isBefore(a) || at.isAfter(b)) continue;
                    used += d.get("used").getAsDouble();
                    amount += d.get("amount").getAsDouble();
                    if (!o.has("last")) o.add("last", d.get("last"));
                    o.add("initial", d.get("initial"));
                }
                o.addProperty("used", round(used));
                o.addProperty("amount", round(amount));
                chart.add(o);
            }
            JsonObject dt = StubServer.wrap("recordChart", chart);
            dt.add("recordList", list);
            return StubServer.one("vo", "", dt);
        });
    }

    private static JsonArray days(StubServer.Call c) {
        JsonObject meter = StubServer.get("iot", Devices.WATERMETERS, Integer.parseInt(c.param("watermeterId")));
        if (meter == null) throw new Fail(400, "水表不存在");
        double price = meter.has("price") ? meter.get("price").getAsDouble() : 0;
        java.time.LocalDate from = day(c.param("startTime")), to = day(c.param("endTime"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject r : StubServer.all("iot", READINGS)) {
            if (!str(r, "watermeterId").equals(str(meter, "id"))) continue;
            java.time.LocalDate at = day(str(r, "date"));
            if (at.isBefore(from) || at.isAfter(to)) continue;
            double used = round(r.get("last").getAsDouble() - r.get("initial").getAsDouble());
            JsonObject o = new JsonObject();
            o.add("date", r.get("date"));
            o.add("initial", r.get("initial"));
            o.add("last", r.get("last"));
            o.addProperty("used", used);
            o.addProperty("amount", round(used * price));
            found.add(o);
        }
        found.sort((x, y) -> str(y, "date").compareTo(str(x, "date")));
        return array(found);
    }

    private static java.time.LocalDate day(String s) {
        try {
            return java.time.LocalDate.parse(s, DAY);
        } catch (java.time.format.DateTimeParseException e) {
            throw new Fail(400, "日期格式错误");
        }
    }

    /** 未来宽带 smoke gateways: name, mac, state 1 online|0, lastTime, install, type, version */
    static final String SMOKE_GATEWAYS = "smoke_gateways";

    static void registerSmokeGateways() {
        StubServer.on("GET", "iot/firework/smoke/gatewaylist/{}", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject g : StubServer.all("iot", SMOKE_GATEWAYS)) {
                if (!str(g, "_account").equals(account(c))) continue;
                JsonObject o = g.deepCopy();
                o.add("gateWaiId", g.get("id"));
                out.add(o);
            }
            return StubServer.one("code", "", StubServer.wrap("gateWayVOS", out));
        });
        StubServer.on("GET", "iot/firework/smoke/gateway/details/{}", c -> {
            JsonObject g = StubServer.get("iot", SMOKE_GATEWAYS, c.id(0));
            if (g == null || !str(g, "_account").equals(account(c))) throw new Fail(400, "网关不存在");
            JsonObject o = new JsonObject();
            for (String k : new String[]{"name", "mac", "install", "lastTime", "type", "version"}) o.addProperty(k, str(g, k));
            o.add("status", g.get("state"));
            return StubServer.one("code", "", StubServer.wrap("gateWayDetail", o));
        });
    }

    /** the 未来宽带 detectors linked to a local (集中式) room: smart_id (the detector's moteDevId), homeId, floorId, roomId, roomName */
    static final String SMOKE_LINKS = "smoke_links";

    /** The 未来宽带 homes with their detectors (linked or not) beside the local apartments with their rooms; linking and unlinking. */
    static void registerSmokeLinks() {
        StubServer.on("GET", "iot/firework/smoke/searchhome/{}", c -> {
            Map<String, JsonObject> homes = new LinkedHashMap<>();
            for (JsonObject d : Devices.smokes(c)) {
                JsonObject h = homes.computeIfAbsent(str(d, "homeId"), k -> {
                    JsonObject o = new JsonObject();
                    o.add("homeId", d.get("homeId"));
                    o.add("homeName", d.get("homeName"));
                    o.add("roomVOS", new JsonArray());
                    return o;
                });
                JsonObject r = new JsonObject();
                r.addProperty("smart_id", str(d, "moteDevId"));
                JsonObject link = link(c, str(d, "moteDevId"));
                r.addProperty("roomAssociationStatus", link == null ? "0" : "1");
                if (link != null) for (String k : new String[]{"homeId", "floorId", "roomId", "roomName"}) r.addProperty(k, str(link, k));
                h.getAsJsonArray("roomVOS").add(r);
            }
            Map<String, JsonObject> local = new LinkedHashMap<>();
            for (JsonObject a : StubServer.all("jz", Property.APARTMENTS)) {
                if (!str(a, "_account").equals(account(c))) continue;
                JsonObject o = new JsonObject();
                o.addProperty("homeId", str(a, "id"));
                o.add("homeName", a.get("name"));
                o.add("roomVOS", new JsonArray());
                local.put(str(a, "id"), o);
            }
            for (JsonObject r : StubServer.all("jz", Property.ROOMS)) {
                JsonObject a = local.get(str(r, "apartment_id"));
                if (a == null) continue;
                JsonObject o = new JsonObject();
                o.addProperty("homeId", str(r, "apartment_id"));
                o.addProperty("floorId", str(r, "floor_id"));
                o.addProperty("roomId", str(r, "id"));
                o.add("roomName", r.get("name"));
                a.getAsJsonArray("roomVOS").add(o);
            }
            JsonObject data = StubServer.wrap("thiredHomeList", array(homes.values()));
            data.add("localHostList", array(local.values()));
            return StubServer.one("code", "", data);
        });
        StubServer.on("POST", "iot/firework/smoke/association/confirm", c -> {
            boolean known = false;
            for (JsonObject d : Devices.smokes(c)) known |= str(d, "moteDevId").equals(c.param("smart_id"));
            if (!known) throw new Fail(400, "设备不存在");
            if (link(c, c.param("smart_id")) != null) throw new Fail(400, "该设备已关联房间");
            JsonObject room = c.param("roomId").matches("\\d+") ? StubServer.get("jz", Property.ROOMS, Integer.parseInt(c.param("roomId"))) : null;
            if (room == null || !str(room, "_account").equals(account(c))) throw new Fail(400, "房间不存在");
            JsonObject l = new JsonObject();
            l.addProperty("_account", account(c));
            l.addProperty("smart_id", c.param("smart_id"));
            l.addProperty("homeId", str(room, "apartment_id"));
            l.addProperty("floorId", str(room, "floor_id"));
            l.addProperty("roomId", str(room, "id"));
            l.add("roomName", room.get("name"));
            return StubServer.one("code", "", StubServer.insert("iot", SMOKE_LINKS, l));
        });
        StubServer.on("POST", "iot/firework/smoke/association/cancel", c -> {
            JsonObject l = link(c, c.param("smart_id"));
            if (l == null) throw new Fail(400, "该设备未关联房间");
            return StubServer.one("code", "", StubServer.delete("iot", SMOKE_LINKS, l.get("id").getAsInt()));
        });
    }

    private static JsonObject link(StubServer.Call c, String smartId) {
        for (JsonObject l : StubServer.all("iot", SMOKE_LINKS)) {
            if (str(l, "_account").equals(account(c)) && str(l, "smart_id").equals(smartId)) return l;
        }
        return null;
    }

    /** KK smoke detectors are KK devices (Meters.KK_DEVICES) of kind firework, with deviceName, power, status 1|0,
     * alarmActive 1|0, alarmType (0 sensor, 1 tamper, 2 low battery...), time; their alarms: deviceId, time, content */
    static final String KK_ALARMS = "kk_smoke_alarms";

    static void registerKkSmokes() {
        StubServer.on("GET", "device/api/firwork/getfireworkHome", c -> {
            JsonArray aparts = Meters.kkApartments(c, "firework");
            for (com.google.gson.JsonElement e : aparts) {
                JsonObject a = e.getAsJsonObject();
                int on = 0, off = 0;
                for (JsonObject d : Meters.kkDevices(c, "firework")) {
                    if (str(d, "roomId").isEmpty() || !str(d, "apartmentId").equals(str(a, "id"))) continue;
                    if (str(d, "status").equals("1")) on++;
                    else off++;
                }
                a.addProperty("totalDevice", String.valueOf(on + off));
                a.addProperty("onlineDevice", String.valueOf(on));
                a.addProperty("offlineDevice", String.valueOf(off));
            }
            return Meters.kk(aparts, "成功");
        });
        StubServer.on("GET", "device/api/firwork/getfireworkFloor", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject d : Meters.kkDevices(c, "firework")) {
                if (str(d, "roomId").isEmpty() || !str(d, "floorId").equals(c.param("floorId"))) continue;
                JsonObject o = d.deepCopy();
                o.add("name", d.get("roomName"));
                out.add(o);
            }
            return Meters.kk(out, "成功");
        });
        StubServer.on("GET", "device/api/firwork/getfirework", c -> {
            JsonObject d = Meters.kkDevice(c, c.param("firworkId"));
            JsonObject info = new JsonObject();
            info.addProperty("name", str(d, "roomName"));
            info.addProperty("deviceCode", str(d, "deviceName"));
            info.addProperty("gateWayName", str(d, "gwName"));
            info.addProperty("status", str(d, "status"));
            info.addProperty("power", str(d, "power"));
            info.addProperty("time", str(d, "time"));
            info.addProperty("smartDeviceId", str(d, "id"));
            JsonObject data = StubServer.wrap("firworkInfo", info);
            data.add("firworkExceptionLists", alarms(d, ""));
            return Meters.kk(data, "成功");
        });
        // the alarms of one day (yyyy-MM-dd)
        StubServer.on("GET", "device/api/firwork/getfirework/alarm", c -> Meters.kk(alarms(Meters.kkDevice(c, c.param("firworkId")), c.param("time")), "成功"));
    }

    private static JsonArray alarms(JsonObject d, String day) {
        JsonArray out = new JsonArray();
        for (JsonObject a : StubServer.all("device", KK_ALARMS)) {
            if (str(a, "deviceId").equals(str(d, "id")) && str(a, "time").startsWith(day)) {
                JsonObject o = new JsonObject();
                o.add("time", a.get("time"));
                o.add("content", a.get("content"));
                out.add(o);
            }
        }
        return out;
    }

    private static List<JsonObject> gatewayMeters(JsonObject g) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject w : StubServer.all("iot", Devices.WATERMETERS)) if (str(w, "smartGatewayId").equals(str(g, "id"))) out.add(w);
        return out;
    }

    /** the shares of a 丰电 public-area meter: ammeterId (that meter), roomId, roomName, floorId, floorName, ammeterCode, sharePercentage */
    static final String FD_SHARES = "fd_shares";

    private static JsonObject fdMeter(StubServer.Call c, String id) {
        for (JsonObject d : StubServer.all("iot", FD)) {
            if (str(d, "id").equals(id) && str(d, "_account").equals(account(c)) && d.has("parentAmmeterId")) return d;
        }
        throw new Fail(400, "水表不存在");
    }

    /**
     * The platform's price call (ammeter/updateAmmeterPrice) serves its water meters too; the stand-in keeps them in
     * another table, so an id that is no electric meter of the account and is one of its 丰电 water meters is priced
     * here (else null: Devices answers).
     */
    static JsonObject price(StubServer.Call c) {
        JsonObject m = waterNotElectric(c, c.param("ammeterId"));
        if (m == null) return null;
        double price = positive(c.param("ammeterPrice"), "水价格式错误", "水价必须大于0");
        return StubServer.update("iot", FD, m.get("id").getAsInt(), java.util.Collections.singletonMap("price", String.valueOf(price)));
    }

    /** Reading a 丰电 meter now (ammeter/flushAmmeterInfo, as price): its reading stays what it last sent, its time is now. */
    static JsonObject flush(StubServer.Call c, String id) {
        JsonObject m = waterNotElectric(c, id);
        if (m == null) return null;
        if (!str(m, "status").equals("ON")) throw new Fail(400, "水表离线，无法抄表");
        return StubServer.update("iot", FD, m.get("id").getAsInt(), java.util.Collections.singletonMap("time", StubServer.now()));
    }

    private static JsonObject waterNotElectric(StubServer.Call c, String id) {
        JsonObject electric = id.matches("\\d+") ? StubServer.get("iot", Devices.AMMETERS, Integer.parseInt(id)) : null;
        if (electric != null && str(electric, "_account").equals(account(c))) return null;
        try {
            return fdMeter(c, id);
        } catch (Fail e) {
            return null;
        }
    }

    /** the daily records of the 丰电 meters: ammeterId, date yyyy-MM-dd, initPower, lastPower, sharePower (what the shared areas put on it) */
    static final String FD_READINGS = "fd_readings";

    /** A 丰电 meter's days between two times (ms): the chart oldest first, the list newest first; subPower = own use + share. */
    private static JsonObject usingDetail(StubServer.Call c) {
        JsonObject m = fdMeter(c, c.ids.get(0));
        String from, to;
        try {
            java.time.ZoneId zone = java.time.ZoneId.systemDefault();
            from = java.time.Instant.ofEpochMilli(Long.parseLong(c.ids.get(1))).atZone(zone).toLocalDate().toString();
            to = java.time.Instant.ofEpochMilli(Long.parseLong(c.ids.get(2))).atZone(zone).toLocalDate().toString();
        } catch (NumberFormatException e) {
            throw new Fail(400, "时间格式错误");
        }
        List<JsonObject> days = new ArrayList<>();
        for (JsonObject r : StubServer.all("iot", FD_READINGS)) {
            String day = str(r, "date");
            if (!str(r, "ammeterId").equals(str(m, "id")) || day.compareTo(from) < 0 || day.compareTo(to) > 0) continue;
            JsonObject o = new JsonObject();
            double init = r.get("initPower").getAsDouble(), last = r.get("lastPower").getAsDouble();
            double share = r.has("sharePower") ? r.get("sharePower").getAsDouble() : 0;
            o.add("ammeterId", m.get("id"));
            o.addProperty("date", day);
            o.addProperty("initPower", init);
            o.addProperty("lastPower", last);
            o.addProperty("sharePower", share);
            o.addProperty("subPower", round(last - init + share));
            days.add(o);
        }
        days.sort((x, y) -> str(x, "date").compareTo(str(y, "date")));
        JsonArray chart = array(days), list = new JsonArray();
        for (int i = days.size() - 1; i >= 0; i--) list.add(days.get(i));
        JsonObject o = StubServer.wrap("chartUsingDetails", chart);
        o.add("usingDetails", list);
        return o;
    }

    private static JsonObject brief(JsonObject d) {
        JsonObject o = new JsonObject();
        o.add("ammeterId", d.get("id"));
        o.add("code", d.get("code"));
        o.addProperty("type", str(d, "type"));
        o.addProperty("status", str(d, "status"));
        if (d.has("reading")) o.addProperty("reading", Double.parseDouble(str(d, "reading")));
        return o;
    }

    private static JsonObject detail(JsonObject g, JsonObject m) {
        JsonObject o = new JsonObject();
        o.add("watermeterId", m.get("id"));
        o.add("watermeterCode", m.get("code"));
        o.addProperty("gatewayId", str(g, "id"));
        o.add("gatewayCode", g.get("code"));
        o.add("type", m.get("type"));
        o.addProperty("price", Double.parseDouble(str(m, "price")));
        o.add("reading", m.get("reading"));
        o.add("time", m.get("time"));
        o.addProperty("usingCase", str(m, "usingCase"));
        o.add("share", new JsonArray());
        return o;
    }

    private static JsonObject device(String code) {
        for (JsonObject d : StubServer.all("iot", FD)) if (str(d, "code").equals(code)) return d;
        throw new Fail(400, "设备编号不存在");
    }

    private static List<JsonObject> gateways(StubServer.Call c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : StubServer.all("iot", FD)) {
            if (str(d, "_account").equals(account(c)) && str(d, "ammeterType").equals("GATEWAY")) out.add(d);
        }
        return out;
    }

    private static JsonObject gateway(StubServer.Call c, String id) {
        for (JsonObject g : gateways(c)) if (str(g, "id").equals(id)) return g;
        throw new Fail(400, "请选择主表");
    }

    private static List<JsonObject> metersOf(JsonObject g) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : StubServer.all("iot", FD)) if (str(d, "parentAmmeterId").equals(str(g, "id"))) out.add(d);
        return out;
    }

    private static String roomName(StubServer.Call c, String mode, String roomId) {
        for (JsonObject r : StubServer.all(mode, Property.ROOMS)) {
            if (str(r, "id").equals(roomId) && str(r, "_account").equals(account(c))) return str(r, "name");
        }
        return "";
    }

    /** An amount that must be a number above 0. */
    private static double positive(String s, String wrong, String notAbove) {
        double v;
        try {
            v = Double.parseDouble(s);
        } catch (NumberFormatException e) {
            throw new Fail(400, wrong);
        }
        if (v <= 0) throw new Fail(400, notAbove);
        return v;
    }

    private static JsonArray array(java.util.Collection<JsonObject> items) {
        JsonArray out = new JsonArray();
        items.forEach(out::add);
        return out;
    }

    private static String account(StubServer.Call c) {
        return c.user == null ? "" : c.user.get("id").getAsString();
    }
}

// Backend stand-in: room bookings (房间预定, api/m4/customer/roombooking*). A room holds one booking at a
// time while it has no contract in force; a booking names a person or one of the account's company
// customers (api/m4/customer/companylist, kept by the generic store). The room page reads the booking
// back (Property getroominfo), the history lists a room's bookings, newest first.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static stubserver.StubServer.Fail;
import static stubserver.StubServer.str;

final class Bookings {

    static final String BOOKINGS = "api/m4/customer/roombooking";
    static final String COMPANIES = "api/m4/customer/companylist";
    private static final String[] FIELDS = {"customer_type", "customer_name", "customer_phone", "booking_time", "customer_idtype", "customer_idnumber", "remark"};

    private Bookings() {
    }

    static void register() {
        StubServer.on("POST", "main/api/m4/customer/roombookingadd", c -> {
            JsonObject room = room(c, c.param("room_id"));
            if (Property.status(c, room) == 9) throw new Fail(400, "房间已停用，不能预定");
            if (of(c, room) != null) throw new Fail(400, "该房间已被预定");
            JsonObject b = new JsonObject();
            b.addProperty("room_id", room.get("id").getAsInt());
            b.addProperty("_account", c.user.get("id").getAsString());
            fill(c, b);
            StubServer.insert(c.mode, BOOKINGS, b);
            return StubServer.status(view(c, b));
        });
        StubServer.on("PATCH", "main/api/m4/customer/roombookingmod", c -> {
            JsonObject b = booking(c);
            fill(c, b);
            return StubServer.status(view(c, b));
        });
        StubServer.on("DELETE", "main/api/m4/customer/roombookingdel", c -> {
            JsonObject b = booking(c);
            StubServer.delete(c.mode, BOOKINGS, b.get("id").getAsInt());
            JsonObject o = StubServer.status(new JsonObject());
            o.addProperty("msg", "删除成功");
            return o;
        });
        StubServer.on("GET", "main/api/m4/customer/roombookingdetail", c -> {
            JsonObject b = booking(c);
            JsonObject detail = view(c, b);
            JsonObject room = StubServer.get(c.mode, Property.ROOMS, b.get("room_id").getAsInt());
            if (room != null) {
                JsonObject a = StubServer.get(c.mode, Property.APARTMENTS, room.get("apartment_id").getAsInt());
                JsonObject f = StubServer.get(c.mode, Property.FLOORS, room.get("floor_id").getAsInt());
                detail.addProperty("room_display_name", str(a, "name") + str(f, "name") + str(room, "name"));
            }
            detail.addProperty("created_at", str(b, "created_at"));
            return StubServer.status(StubServer.wrap("detail", detail));
        });
        StubServer.on("GET", "main/api/m4/customer/roombookinglist", c -> {
            JsonObject room = room(c, c.param("room_id"));
            JsonArray history = new JsonArray();
            for (JsonObject b : all(c, room)) history.add(view(c, b));
            return StubServer.status(StubServer.wrap("history", history));
        });
    }

    /** The room's booking in force: its latest, while no contract holds the room. */
    static JsonObject of(StubServer.Call c, JsonObject room) {
        if (Property.contract(c, room) != null) return null;
        List<JsonObject> all = all(c, room);
        return all.isEmpty() ? null : all.get(0);
    }

    /** A booking as the app reads it (HtConfigBean.RoomBook, RoomBookActivity.Com, the history rows). */
    static JsonObject view(StubServer.Call c, JsonObject b) {
        JsonObject v = b.deepCopy();
        v.remove("_account");
        boolean company = str(b, "customer_type").equals("company");
        v.addProperty("customer_type_name", company ? "企业客户" : "个人客户");
        v.addProperty("customer_idtype_name", str(b, "customer_idtype").equals("passport") ? "护照" : str(b, "customer_idtype").equals("id") ? "身份证" : "");
        JsonObject com = company ? StubServer.get(c.mode, COMPANIES, b.get("company_id").getAsInt()) : null;
        if (com != null) {
            for (String k : new String[]{"company_name", "telephone", "leader", "leader_phone", "address"}) v.addProperty(k, str(com, k));
        }
        return v;
    }

    private static void fill(StubServer.Call c, JsonObject b) {
        for (String k : FIELDS) {
            if (c.params.containsKey(k)) b.addProperty(k, c.param(k).trim());
        }
        if (str(b, "customer_name").isEmpty()) throw new Fail(400, "请输入预定人姓名");
        if (!str(b, "customer_phone").matches("1\\d{10}")) throw new Fail(400, "请输入正确的手机号码");
        if (!str(b, "booking_time").matches("\\d{4}-\\d{2}-\\d{2}.*")) throw new Fail(400, "请选择预定时间");
        if (str(b, "customer_type").equals("company")) {
            String id = c.params.containsKey("customer_company_id") ? c.param("customer_company_id") : str(b, "company_id");
            JsonObject com = id.matches("\\d+") ? StubServer.get(c.mode, COMPANIES, Integer.parseInt(id)) : null;
            if (com == null || !str(com, "_account").equals(c.user.get("id").getAsString())) throw new Fail(404, "未找到该企业客户");
            b.addProperty("company_id", com.get("id").getAsInt());
        } else {
            b.remove("company_id");
        }
    }

    private static List<JsonObject> all(StubServer.Call c, JsonObject room) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : Property.mine(c, BOOKINGS)) {
            if (str(b, "room_id").equals(str(room, "id"))) out.add(b);
        }
        Collections.reverse(out);
        return out;
    }

    private static JsonObject room(StubServer.Call c, String id) {
        return Property.owned(c, Property.ROOMS, id, "未找到该房间");
    }

    private static JsonObject booking(StubServer.Call c) {
        return Property.owned(c, BOOKINGS, c.param("id"), "未找到该预定");
    }
}

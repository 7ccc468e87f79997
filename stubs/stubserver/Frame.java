// Backend stand-in: the app frame of the app's server. Page URLs and the pages, home cards and hub
// tiles, permission flags, versions, picture upload and the files it serves, the city lists.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import static stubserver.StubServer.Fail;
import static stubserver.StubServer.Reply;

final class Frame {

    /** upload id → the bytes sent */
    private static final Map<Integer, byte[]> FILES = new HashMap<>();

    private Frame() {
    }

    static void register() {
        synchronized (StubServer.class) {
            FILES.clear();
        }
        // The keys SplashActivity saves, each pointing at a page served under /h5/.
        StubServer.open("GET", "main/api/get_mobile_url", c -> {
            JsonObject o = new JsonObject();
            for (String key : StubServer.seed("pages").getAsJsonObject().keySet()) {
                o.addProperty(key, c.base + "/h5/" + key);
            }
            return o;
        });
        StubServer.open("*", "h5/{}", c -> page(c.ids.get(0)));
        StubServer.open("*", "h5", c -> page(""));
        // The cards of the mode's main screen, each hub card with its tiles.
        StubServer.on("GET", "main/api/v2/mobile/homepage", c -> {
            JsonArray pages = StubServer.seed("homepage").getAsJsonObject().getAsJsonArray(c.mode).deepCopy();
            return StubServer.wrap("data", StubServer.wrap("pages", pages));
        });
        // All flags granted to the account that registered the company (is_employee 0), none to others.
        StubServer.on("GET", "main/api/v1/employerpmss/{}", c -> {
            JsonObject attributes = StubServer.wrap("page_codes", flags(c.user, c.id(0) == c.user.get("id").getAsInt()));
            attributes.addProperty("id", c.id(0));
            attributes.addProperty("type", c.param("type"));
            return StubServer.one("v1", "employerpmss", attributes);
        });
        // The same flags for the older screens: data.attributes.concentrated (集中式) and .distribute (分散式).
        StubServer.on("GET", "main/api/v1/permissions", c -> {
            JsonObject attributes = StubServer.wrap("concentrated", flags(c.user, true));
            attributes.add("distribute", flags(c.user, true));
            attributes.addProperty("id", c.user.get("id").getAsInt());
            return StubServer.one("v1", "permissions", attributes);
        });
        StubServer.Handler version = c -> {
            String terminal = c.param("terminal").isEmpty() ? "ANDROID" : c.param("terminal");
            JsonObject newest = null;
            for (JsonElement e : StubServer.seed("versions").getAsJsonArray()) {
                JsonObject v = e.getAsJsonObject();
                if (StubServer.str(v, "terminal").equals(terminal)
                        && (newest == null || v.get("id").getAsInt() > newest.get("id").getAsInt())) newest = v;
            }
            if (newest == null) throw new Fail(404, "没有版本信息");
            newest = newest.deepCopy();
            newest.addProperty("download_url", c.base + "/" + StubServer.str(newest, "download_url"));
            return StubServer.one("v1", "versions", newest);
        };
        // The main screen's membership ad: shown to accounts that are not members (vip_level 1).
        StubServer.on("GET", "main/api/v2/vip/ad", c -> {
            JsonObject ad = new JsonObject();
            ad.addProperty("is_show", StubServer.str(c.user, "vip_level").equals("1") ? "0" : "1");
            ad.addProperty("url", c.base + "/h5/vip_introduce");
            return StubServer.wrap("data", ad);
        });
        // Applying for membership (level, duration, phone): is_apply 1 when this account has applied before.
        StubServer.on("GET", "main/api/vip/apply/phone", c -> {
            synchronized (StubServer.class) {
                String account = StubServer.str(c.user, "id");
                boolean before = false;
                for (JsonObject a : StubServer.all("", "vip_applications")) before |= StubServer.str(a, "_account").equals(account);
                JsonObject rec = StubServer.record(c.params);
                rec.addProperty("_account", account);
                StubServer.insert("", "vip_applications", rec);
                JsonObject o = new JsonObject();
                o.addProperty("is_apply", before ? "1" : "0");
                return o;
            }
        });
        StubServer.open("GET", "main/api/versions", version);
        StubServer.open("GET", "main/api/versions_3", version);
        // multipart part Filedata: kept, answered with its id and the URL that serves it.
        StubServer.open("POST", "main/api/picture/image_upload", c -> {
            byte[] data = c.files.get("Filedata");
            if (data == null) throw new Fail(400, "没有上传文件");
            synchronized (StubServer.class) {
                JsonObject rec = new JsonObject();
                rec.addProperty("size", data.length);
                rec.addProperty("_account", c.user == null ? "" : StubServer.str(c.user, "id"));
                StubServer.insert("", "pictures", rec);
                FILES.put(rec.get("id").getAsInt(), data);
                JsonObject o = new JsonObject();
                o.addProperty("id", rec.get("id").getAsInt());
                o.addProperty("url", c.base + "/files/" + rec.get("id").getAsInt());
                return o;
            }
        });
        StubServer.open("GET", "files/{}", c -> {
            synchronized (StubServer.class) {
                byte[] data = c.ids.get(0).matches("\\d+") ? FILES.get(c.id(0)) : null;
                if (data == null) throw new Fail(404, "文件不存在");
                return new Reply(200, data, "application/octet-stream");
            }
        });
        // The APK the version check names: no build is served, only what says so.
        StubServer.open("GET", "files/apk/{}", c -> new Reply(200, "no apk on the stand-in".getBytes(StandardCharsets.UTF_8),
                "application/vnd.android.package-archive"));
        // province_list=1: the provinces; province=X: its cities.
        StubServer.on("GET", "main/api/v2/area/city_list", c -> {
            JsonObject areas = StubServer.seed("areas").getAsJsonObject();
            JsonArray result = new JsonArray();
            if (!c.param("province").isEmpty()) {
                if (!areas.has(c.param("province"))) throw new Fail(404, "没有这个省份");
                areas.getAsJsonObject(c.param("province")).keySet().forEach(result::add);
            } else {
                areas.keySet().forEach(result::add);
            }
            return StubServer.wrap("result", result);
        });
    }

    private static JsonObject flags(JsonObject account, boolean self) {
        boolean owner = self && StubServer.str(account, "is_employee").equals("0");
        JsonObject codes = new JsonObject();
        for (String flag : StubServer.list(StubServer.seed("flags"))) codes.addProperty(flag, owner);
        return codes;
    }

    private static Reply page(String key) {
        JsonElement title = StubServer.seed("pages").getAsJsonObject().get(key);
        String t = title == null ? key : title.getAsString();
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + t + "</title></head><body><h1>" + t
                + "</h1></body></html>";
        return new Reply(200, html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }
}

// Backend stand-in: the account side of the app's server. Phone check, picture captcha, SMS code
// (written to the stand-in's log instead of a phone), registration, login, passwords, the account.
package stubserver;

import com.google.gson.JsonPrimitive;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import javax.imageio.ImageIO;

import static stubserver.StubServer.Fail;
import static stubserver.StubServer.Reply;

public final class Accounts {

    private static final SecureRandom RANDOM = new SecureRandom();
    /** token → account id */
    private static final Map<String, Integer> TOKENS = new HashMap<>();
    /** captcha token → {phone, answer} */
    private static final Map<String, String[]> CAPTCHAS = new HashMap<>();
    /** phone → SMS code sent */
    private static final Map<String, String> SMS = new HashMap<>();
    /** phone_code_token → phone + " " + code */
    private static final Map<String, String> PHONE_TOKENS = new HashMap<>();
    /** account id → why the account is abnormal (frozen); its info reply carries this as the error */
    private static final Map<Integer, String> ABNORMAL = new HashMap<>();

    private Accounts() {
    }

    /** The SMS code last sent to this phone (what the log shows), for tests that play the user. */
    public static String sms(String phone) {
        synchronized (StubServer.class) {
            return SMS.get(phone);
        }
    }

    /** The text of the picture captcha with this token, for tests that play the user. */
    public static String captcha(String token) {
        synchronized (StubServer.class) {
            String[] c = CAPTCHAS.get(token);
            return c == null ? null : c[1];
        }
    }

    static JsonObject byToken(String header) {
        if (header == null || !header.startsWith("token ")) return null;
        Integer id = TOKENS.get(header.substring(6).trim());
        return id == null ? null : StubServer.get("", "accounts", id);
    }

    /** The platform's wrapped posts carry no token: the user is dt.userId or dt.id (the account's "user"). */
    static boolean wrappedUser(StubServer.Call c) {
        if (!c.family().equals("vo")) return false;
        String who = !c.param("userId").isEmpty() ? c.param("userId") : c.param("id");
        for (JsonObject a : StubServer.all("", "accounts")) {
            if (StubServer.str(a, "user").equals(who) && !who.isEmpty()) {
                c.user = a;
                return true;
            }
        }
        return false;
    }

    private static JsonObject byPhone(String phone) {
        for (JsonObject a : StubServer.all("", "accounts")) {
            if (StubServer.str(a, "phone").equals(phone) || StubServer.str(a, "username").equals(phone)) return a;
        }
        return null;
    }

    /** The account as the app reads it (model User): everything but the password. */
    static JsonObject view(JsonObject account) {
        JsonObject o = account.deepCopy();
        o.remove("password");
        return o;
    }

    private static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(RANDOM.nextInt(10));
        return sb.toString();
    }

    private static String sendSms(String phone) {
        String code = digits(6);
        SMS.put(phone, code);
        StubServer.log("短信验证码 " + phone + ": " + code);
        return code;
    }

    private static void checkSms(String phone, String code) {
        if (code.isEmpty() || !code.equals(SMS.get(phone))) throw new Fail(400, "短信验证码错误");
    }

    private static String phoneOfToken(String token, String code) {
        String v = PHONE_TOKENS.get(token);
        if (v == null || !v.endsWith(" " + code)) throw new Fail(400, "手机验证已失效，请重新获取验证码");
        return v.substring(0, v.indexOf(' '));
    }

    private static String newToken(JsonObject account) {
        String t = UUID.randomUUID().toString().replace("-", "");
        TOKENS.put(t, account.get("id").getAsInt());
        return t;
    }

    private static void setPassword(String phone, String pwd) {
        JsonObject a = byPhone(phone);
        if (a == null) throw new Fail(404, "该手机号未注册");
        if (pwd.length() < 6) throw new Fail(400, "请输入至少6位长度的密码");
        a.addProperty("password", pwd);
        SMS.remove(phone);
    }

    /** A new account that owns its company (what registration makes): is_employee 0, every permission. */
    public static JsonObject add(String phone, String password) {
        synchronized (StubServer.class) {
            JsonObject a = new JsonObject();
            a.addProperty("phone", phone);
            a.addProperty("username", phone);
            a.addProperty("password", password);
            for (String k : new String[]{"name", "company", "company_brand", "province", "city", "avatar"}) a.addProperty(k, "");
            a.addProperty("is_employee", "0");
            a.addProperty("role", 1);
            a.addProperty("role_name", "管理员");
            a.addProperty("open_status", 0);
            a.addProperty("vip_level", 0);
            a.addProperty("vip_surplus_day", 0);
            a.addProperty("person_idauth", 0);
            a.addProperty("company_idauth", 0);
            StubServer.insert("", "accounts", a);
            a.addProperty("user", a.get("id").getAsInt());
            return a;
        }
    }

    static void register() {
        synchronized (StubServer.class) {
            TOKENS.clear();
            CAPTCHAS.clear();
            SMS.clear();
            PHONE_TOKENS.clear();
            ABNORMAL.clear();
        }
        // 2xx = registered, 404 = free (both flows read the status).
        StubServer.open("GET", "main/api/v1/users/{}/check", c -> {
            synchronized (StubServer.class) {
                if (byPhone(c.ids.get(0)) != null) return StubServer.wrap("data", StubServer.wrap("phone", new JsonPrimitive(c.ids.get(0))));
                JsonObject err = StubServer.error("v1", "该手机号未注册");
                err.getAsJsonObject("errors").add("msg", StubServer.wrap("phone", new JsonPrimitive("该手机号未注册")));
                return Reply.json(404, err);
            }
        });
        // The older flow: the code straight to the phone.
        StubServer.open("GET", "main/api/v1/verifycode", c -> {
            synchronized (StubServer.class) {
                sendSms(c.param("phone"));
                return StubServer.status(new JsonObject());
            }
        });
        StubServer.open("GET", "main/api/v2/account/check_phone_code", c -> {
            synchronized (StubServer.class) {
                if (!c.param("phone").matches("1\\d{10}")) throw new Fail(400, "请输入正确的手机号码");
                String token = UUID.randomUUID().toString().replace("-", "");
                String answer = digits(4);
                CAPTCHAS.put(token, new String[]{c.param("phone"), answer});
                StubServer.log("图片验证码 " + token + ": " + answer);
                JsonObject data = new JsonObject();
                data.addProperty("captcha_img", c.base + "/captcha/" + token);
                data.addProperty("token", token);
                data.addProperty("count", answer.length());
                return StubServer.status(data);
            }
        });
        StubServer.open("GET", "main/api/v2/account/refresh_captcha", c -> {
            synchronized (StubServer.class) {
                String[] cap = CAPTCHAS.get(c.param("token"));
                if (cap == null) throw new Fail(400, "验证码已失效");
                cap[1] = digits(4);
                StubServer.log("图片验证码 " + c.param("token") + ": " + cap[1]);
                return png(cap[1]);
            }
        });
        StubServer.open("GET", "captcha/{}", c -> {
            synchronized (StubServer.class) {
                String[] cap = CAPTCHAS.get(c.ids.get(0));
                if (cap == null) throw new Fail(404, "验证码已失效");
                return png(cap[1]);
            }
        });
        StubServer.open("GET", "main/api/v2/account/send_verify_code", c -> {
            synchronized (StubServer.class) {
                String[] cap = CAPTCHAS.get(c.param("token"));
                if (cap == null || !cap[0].equals(c.param("phone"))) throw new Fail(400, "图片验证码已失效，请刷新");
                if (!cap[1].equals(c.param("captcha"))) throw new Fail(400, "图片验证码错误");
                CAPTCHAS.remove(c.param("token"));
                sendSms(cap[0]);
                JsonObject o = StubServer.status(new JsonObject());
                o.addProperty("msg", "短信验证码已发送");
                return o;
            }
        });
        StubServer.open("GET", "main/api/v2/validate_phone_code", c -> {
            synchronized (StubServer.class) {
                String phone = c.param("username"), code = c.param("code");
                checkSms(phone, code);
                String token = UUID.randomUUID().toString().replace("-", "");
                PHONE_TOKENS.put(token, phone + " " + code);
                JsonObject o = new JsonObject();
                o.addProperty("username", phone);
                o.addProperty("code", code);
                o.addProperty("phone_code_token", token);
                return o;
            }
        });
        StubServer.open("POST", "main/api/v1/users/register", c -> {
            synchronized (StubServer.class) {
                String phone = phoneOfToken(c.param("phone_code_token"), c.param("code"));
                if (!phone.equals(c.param("phone").isEmpty() ? c.param("username") : c.param("phone"))) throw new Fail(400, "手机号与验证码不符");
                if (byPhone(phone) != null) throw new Fail(400, "该手机号已注册");
                if (c.param("password").length() < 6) throw new Fail(400, "请输入至少6位长度的密码");
                PHONE_TOKENS.remove(c.param("phone_code_token"));
                SMS.remove(phone);
                JsonObject a = add(phone, c.param("password"));
                a.addProperty("url_from", c.param("url_from"));
                JsonObject data = new JsonObject();
                data.addProperty("status", "0");
                data.addProperty("token", newToken(a));
                data.addProperty("id", a.get("id").getAsInt());
                return StubServer.wrap("data", data);
            }
        });
        StubServer.open("POST", "main/api/v1/auth", c -> {
            synchronized (StubServer.class) {
                JsonObject a = byPhone(c.param("username"));
                if (c.param("username").isEmpty() || a == null || !StubServer.str(a, "password").equals(c.param("password"))) {
                    throw new Fail(400, "用户名或密码错误");
                }
                JsonObject o = new JsonObject();
                o.addProperty("token", newToken(a));
                o.addProperty("username", StubServer.str(a, "username"));
                return o;
            }
        });
        // Change with the SMS code (phone or username, code, new_pwd).
        StubServer.open("PUT", "main/api/v1/users/set_password", c -> {
            synchronized (StubServer.class) {
                String phone = c.param("phone").isEmpty() ? c.param("username") : c.param("phone");
                checkSms(phone, c.param("code"));
                setPassword(phone, c.param("new_pwd"));
                return StubServer.wrap("data", StubServer.wrap("status", new JsonPrimitive("0")));
            }
        });
        // Reset with the token validate_phone_code handed out.
        StubServer.open("POST", "main/api/v2/users/reset_password", c -> {
            synchronized (StubServer.class) {
                String phone = phoneOfToken(c.param("phone_code_token"), c.param("code"));
                if (!phone.equals(c.param("username"))) throw new Fail(400, "手机号与验证码不符");
                setPassword(phone, c.param("new_pwd"));
                PHONE_TOKENS.remove(c.param("phone_code_token"));
                return StubServer.status(new JsonObject());
            }
        });
        StubServer.on("GET", "main/api/v1/accounts/info", c -> {
            synchronized (StubServer.class) {
                String reason = ABNORMAL.get(c.user.get("id").getAsInt());
                return reason == null ? StubServer.wrap("data", view(c.user)) : StubServer.error("", reason);
            }
        });
        StubServer.on("GET", "main/api/v1/accounts", c -> StubServer.wrap("data", view(c.user)));
        StubServer.Handler update = c -> {
            synchronized (StubServer.class) {
                if (c.id(0) != c.user.get("id").getAsInt()) throw new Fail(403, "无权修改该账户");
                for (String k : new String[]{"name", "company", "company_brand", "province", "city", "avatar"}) {
                    if (c.params.containsKey(k)) c.user.addProperty(k, c.params.get(k));
                }
                c.user.addProperty("updated_at", StubServer.now());
                return StubServer.wrap("data", view(c.user));
            }
        };
        StubServer.on("PUT", "main/api/v1/accounts/{}", update);
        StubServer.on("PATCH", "main/api/v1/accounts/{}", update);
        // The welcome questionnaire after registering: kept, and its name and company fill the new account.
        StubServer.on("POST", "main/api/v2/census/welcomereport", c -> {
            synchronized (StubServer.class) {
                for (String k : new String[]{"surname", "sex", "company_type", "room_num", "work_type", "is_used_other", "company_name"}) {
                    if (c.param(k).isEmpty()) throw new Fail(400, "问卷未填写完整: " + k);
                }
                JsonObject report = StubServer.record(c.params);
                report.addProperty("_account", StubServer.str(c.user, "id"));
                StubServer.insert("", "welcomereports", report);
                if (StubServer.str(c.user, "name").isEmpty()) c.user.addProperty("name", c.param("surname"));
                if (StubServer.str(c.user, "company").isEmpty()) c.user.addProperty("company", c.param("company_name"));
                return StubServer.status(report);
            }
        });
        // The shop's session ends with the app's.
        StubServer.on("GET", "main/api/v2/youzan_logout", c -> StubServer.status(new JsonObject()));
        // The device's push settings: one record per account, replaced by each post, removed on logout.
        StubServer.on("POST", "main/api/v2/registrationid", c -> {
            synchronized (StubServer.class) {
                JsonObject rec = setting(c.user);
                if (rec == null) {
                    rec = new JsonObject();
                    rec.addProperty("_account", StubServer.str(c.user, "id"));
                    rec.addProperty("system_notification", "1");
                    rec.addProperty("notice_and_morningreading", "1");
                    StubServer.insert("", "registrationids", rec);
                }
                for (String k : new String[]{"registration_id", "system_notification", "notice_and_morningreading"}) {
                    if (c.params.containsKey(k)) rec.addProperty(k, c.params.get(k));
                }
                return StubServer.status(rec);
            }
        });
        StubServer.on("DELETE", "main/api/v2/registrationid/{}", c -> {
            synchronized (StubServer.class) {
                JsonObject rec = setting(c.user);
                if (rec != null) StubServer.delete("", "registrationids", rec.get("id").getAsInt());
                return StubServer.status(new JsonObject());
            }
        });
        // The platform's announcements (seed), newest first, each a page under /h5/.
        StubServer.on("GET", "main/api/v2/mobile/announcement", c -> {
            java.util.List<JsonObject> list = new java.util.ArrayList<>();
            for (com.google.gson.JsonElement e : StubServer.seed("announcements").getAsJsonArray()) {
                JsonObject a = e.getAsJsonObject().deepCopy();
                a.addProperty("url", c.base + "/h5/" + StubServer.str(a, "page"));
                list.add(a);
            }
            return StubServer.page(c, "announcement", list);
        });
        // The morning read of the day and whether this account has read it; Power BI for members.
        StubServer.on("GET", "main/api/v2/morningreadsstatus", c -> {
            synchronized (StubServer.class) {
                JsonObject read = StubServer.seed("morningread").getAsJsonObject();
                JsonObject o = new JsonObject();
                o.addProperty("is_read", c.user.has("morning_read_at") && StubServer.str(c.user, "morning_read_at").compareTo(StubServer.str(read, "created_at")) >= 0 ? 1 : 0);
                o.addProperty("morningread_title", StubServer.str(read, "title"));
                o.addProperty("morningread_created_at", StubServer.str(read, "created_at"));
                int member = c.user.get("vip_level").getAsInt() > 0 ? 1 : 0;
                o.addProperty("show_powerbi", member);
                o.addProperty("powerbi_caspain", member);
                o.addProperty("powerbi_volga", member);
                return o;
            }
        });
        // Power BI's 申请: an application for membership, kept with the main screen's (Frame: api/vip/apply/phone).
        StubServer.on("GET", "main/api/v2/vip/apply/status", c -> {
            synchronized (StubServer.class) {
                JsonObject rec = StubServer.record(c.params);
                rec.addProperty("_account", StubServer.str(c.user, "id"));
                rec.addProperty("phone", StubServer.str(c.user, "phone"));
                StubServer.insert("", "vip_applications", rec);
                return StubServer.status(new JsonObject());
            }
        });
        // Real-name checks (idauth_type 1 personal, 2 company): the ID number must be a valid one
        // (18 characters, check digit) and the phone the account's; the outcome is the account's
        // person_idauth / company_idauth (2 passed, 3 failed).
        StubServer.on("GET", "main/api/v2/account/idauthentication_show", c -> {
            synchronized (StubServer.class) {
                String type = c.param("idauth_type").isEmpty() ? "1" : c.param("idauth_type");
                JsonObject found = new JsonObject();
                for (JsonObject r : StubServer.all("", "idauths")) {
                    if (StubServer.str(r, "_account").equals(StubServer.str(c.user, "id")) && StubServer.str(r, "idauth_type").equals(type)) found = r;
                }
                return coded("1000", "", found);
            }
        });
        StubServer.on("POST", "main/api/v2/account/idauthentication_apply", c -> {
            synchronized (StubServer.class) {
                String type = c.param("idauth_type").isEmpty() ? "1" : c.param("idauth_type");
                String why = !idCard(c.param("id_card")) ? "身份证号码有误"
                        : !c.param("phone").equals(StubServer.str(c.user, "phone")) ? "手机号与账户不符"
                        : type.equals("2") && (c.param("company_name").isEmpty() || c.param("legal").isEmpty() || c.param("company_id_card").isEmpty()) ? "企业信息不完整"
                        : type.equals("1") && (c.param("name").isEmpty() || c.param("pictures").split(",").length < 2) ? "请上传身份证正反面照片"
                        : null;
                JsonObject r = StubServer.record(c.params);
                r.addProperty("_account", StubServer.str(c.user, "id"));
                r.addProperty("idauth_type", type);
                r.addProperty("idauth_status", why == null ? 2 : 3);
                StubServer.insert("", "idauths", r);
                c.user.addProperty(type.equals("2") ? "company_idauth" : "person_idauth", why == null ? 2 : 3);
                return coded(why == null ? "1000" : "1001", why == null ? "认证成功" : why, r);
            }
        });
        // Online signing: the contracts left to sign, and the switch (on only once a check passed).
        StubServer.on("GET", "main/api/v2/electronicsign/balance", c -> {
            JsonObject o = new JsonObject();
            o.addProperty("count", c.user.has("sign_balance") ? c.user.get("sign_balance").getAsInt() : 0);
            return coded("1000", "", o);
        });
        StubServer.on("PATCH", "main/api/v2/electronicsign/config", c -> {
            synchronized (StubServer.class) {
                boolean on = c.param("status").equals("1");
                if (on && c.user.get("person_idauth").getAsInt() != 2 && c.user.get("company_idauth").getAsInt() != 2) {
                    throw new Fail(400, "需通过个人/企业认证才能开启在线签约的功能");
                }
                c.user.addProperty("open_status", on ? 1 : 0);
                return coded("1000", "状态修改成功", new JsonObject());
            }
        });
        StubServer.on("PATCH", "main/api/v2/morningreadsstatus/{}", c -> {
            synchronized (StubServer.class) {
                c.user.addProperty("morning_read_at", StubServer.now());
                return StubServer.status(new JsonObject());
            }
        });
    }

    private static JsonObject coded(String code, String msg, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data);
        return o;
    }

    /** A mainland ID number: 17 digits and the ISO 7064 check character. */
    static boolean idCard(String id) {
        if (!id.matches("\\d{17}[\\dXx]")) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    private static JsonObject setting(JsonObject user) {
        for (JsonObject r : StubServer.all("", "registrationids")) {
            if (StubServer.str(r, "_account").equals(StubServer.str(user, "id"))) return r;
        }
        return null;
    }

    /** Marks the account abnormal (frozen) for this reason, as the platform would. */
    public static void abnormal(JsonObject account, String reason) {
        synchronized (StubServer.class) {
            ABNORMAL.put(account.get("id").getAsInt(), reason);
        }
    }

    /** A session for the account, as a login would give (for tests that start past the login). */
    public static String token(JsonObject account) {
        synchronized (StubServer.class) {
            return newToken(account);
        }
    }

    /** The captcha as a PNG: the digits drawn in 3x5 blocks, no font needed. */
    private static Reply png(String text) throws Exception {
        String[] font = {"111101101101111", "010110010010111", "111001111100111", "111001111001111", "101101111001001",
                "111100111001111", "111100111101111", "111001001001001", "111101111101111", "111101111001111"};
        int s = 5;
        BufferedImage img = new BufferedImage(text.length() * 4 * s + s, 7 * s, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < img.getWidth(); x++) for (int y = 0; y < img.getHeight(); y++) img.setRGB(x, y, 0xF2F2F2);
        for (int i = 0; i < text.length(); i++) {
            String g = font[text.charAt(i) - '0'];
            for (int p = 0; p < 15; p++) {
                if (g.charAt(p) != '1') continue;
                for (int dx = 0; dx < s; dx++) for (int dy = 0; dy < s; dy++) {
                    img.setRGB(s + (i * 4 + p % 3) * s + dx, s + (p / 3) * s + dy, 0x1F3A93);
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new Reply(200, out.toByteArray(), "image/png");
    }
}

/*
 * Base class for the contract UI tests, run under Robolectric. StubServer is started once per JVM
 * and its address is kept in the app.server property. Before each test the server and the toasts
 * are reset and a fresh account is added; login writes that account's token into the app's
 * preferences so screens start signed in. request is the raw HTTP call that tests use to create
 * data the way the app's screens would post it, and house, apartment, tenantContract and
 * centralContract build on it. The remaining helpers open activities, run the main looper until a
 * condition holds, and find, type into and click views by id or by text.
 */
package com.velnevia.missouririver.contracts;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.mvcui.HetongDetailActivity;
import com.velnevia.missouririver.mvcui.hetong.HtDetailActivity;
import com.velnevia.missouririver.ui.activity.CentralContractActivity;
import com.velnevia.missouririver.ui.activity.TenantContractActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.Accounts;
import stubserver.StubServer;

/**
 * What the contract tests share: the stand-in server (app.server set before the app's classes load),
 * an account logged in in the mode asked for, its houses made on the stand-in, and driving screens
 * until the app's requests come back.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ContractTest {

    /**
     * Replaced before every test in fresh(); login and request read its token, so they only work
     * after fresh has run.
     */
    static JsonObject account;

    @BeforeClass
    public static void server() throws Exception {
        // Only the first test class to run starts the server. Later classes find the property
        // already set and reuse that address.
        if (System.getProperty("app.server") == null) {
            System.setProperty("app.server", StubServer.start(0));
        }
    }

    @After
    public void repliesHandled() {
        com.velnevia.missouririver.myui.MainTest.handleReplies();
    }

    @Before
    public void fresh() throws Exception {
        // The server is reset before the account is added, so the new account survives into the
        // test.
        StubServer.reset();
        ShadowToast.reset();
        account = Accounts.add("13700137000", "secret88");
    }

    /** The token and mode a past login left in the app's preferences (share_data). */
    protected static void login(String mode) {
        // commit writes the preferences synchronously, so the values are in place before any
        // screen opened afterwards reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("share_data", Context.MODE_PRIVATE).edit()
                .putString("1.0", "1.0").putString("token", Accounts.token(account))
                .putString("user_name", "13700137000").putString("sys_mode", mode).commit();
    }

    /** A call to the stand-in on the mode's host (fs / jz) as the logged-in account; no form for a GET. */
    protected static JsonObject call(String method, String mode, String path, String... form) throws Exception {
        return request(method, mode, path, null, form);
    }

    /** A tenant contract made on the decentral host with this request token, as AddZukeActivity posts it. */
    protected static JsonObject callWithToken(String token, String... form) throws Exception {
        return request("POST", "fs", "api/v1/roomcontracts", token, form);
    }

    protected static JsonObject request(String method, String mode, String path, String token, String... form) throws Exception {
        // The URL is app.server/mode/path; path may carry its own query string, as
        // centralContract's config call does.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("app.server") + "/" + mode + "/" + path).openConnection();
        c.setRequestMethod(method);
        // Every request is sent as the current account. token only adds the RequestToken header
        // that contract creation uses.
        c.setRequestProperty("Authorization", "token " + Accounts.token(account));
        if (token != null) c.setRequestProperty("RequestToken", token);
        if (form.length > 0) {
            StringBuilder body = new StringBuilder();
            // form holds name/value pairs: an odd trailing name is dropped. Values are URL-encoded
            // as UTF-8, but names are not encoded.
            for (int i = 0; i + 1 < form.length; i += 2) {
                body.append(body.length() > 0 ? "&" : "").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
            }
            // A body is sent only when form is non-empty, so a GET without fields sends none.
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        // getInputStream throws on an HTTP error status, so a refused request fails the test
        // instead of returning. The reply must be a JSON object.
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** A 合租 house of two rooms (房间A, 房间B) on the decentral host, as AddHouseActivity makes it. */
    protected static void house() throws Exception {
        call("POST", "fs", "api/v1/houses", "province", "浙江省", "city", "杭州市", "district", "西湖区", "block", "文三",
                "area", "阳光小区", "building_no", "3", "unit_no", "1", "floor_no", "5", "house_no", "502",
                "is_whole", "0", "room_num", "2");
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup takes the activity through create, start and resume; idle then runs the work those
        // steps posted.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (a frame at a time, so lists lay out) until the condition holds. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // The limit is 15 s of wall time. Each turn advances the looper's clock by 20 ms and then
        // sleeps 20 ms of real time, giving background network threads time to answer. A timeout
        // reports the latest toast, which often names the refusal.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what + "; last toast: " + ShadowToast.getTextOfLatestToast());
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void waitForToast(String text) {
        // String.valueOf turns a missing toast into "null", so the comparison never throws.
        waitFor("toast " + text, () -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /** The next screen the activity opened, waiting for it. */
    static Intent next(Activity activity) {
        // A one-element array carries the intent out of the lambda. getNextStartedActivity
        // consumes the intent, so each started screen is returned only once.
        Intent[] seen = new Intent[1];
        waitFor("a screen opened by " + activity.getClass().getSimpleName(),
                () -> (seen[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return seen[0];
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** The shown view of the activity whose text is this, or null. */
    static View find(View view, String text) {
        return find(view, text, true);
    }

    /**
     * With shown true, any subtree that is not shown is skipped entirely. The search is
     * depth-first and returns the first match; pick passes false because adapter views built
     * off-screen are never shown.
     */
    static View find(View view, String text, boolean shown) {
        if (shown && !view.isShown()) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View v = find(((ViewGroup) view).getChildAt(i), text, shown);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Clicks the shown text, or the nearest clickable view holding it. */
    static void clickText(Activity activity, String text) {
        View v = find(activity.getWindow().getDecorView(), text);
        if (v == null) fail("no view shows " + text);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    /** An apartment building of two floors of two rooms (101, 102, 201, 202) on the central host. */
    protected static void apartment() throws Exception {
        call("POST", "jz", "api/v1/apartments", "province", "浙江省", "city", "杭州市", "district", "西湖区", "block", "文三",
                "address", "文三路1号", "name", "阳光公寓", "floor_num", "2", "floor_room_num", "2");
    }

    /** A tenant contract on the mode's first room (of house() or apartment()) from today for a year, paid each quarter, as the contract forms post it; its record. */
    protected static JsonObject tenantContract(String mode, String name, String rent, String... more) throws Exception {
        String room = StubServer.str(StubServer.all(mode, "api/v1/rooms").get(0), "id");
        // A contract post needs a request token, fetched first from the requesttoken endpoint on
        // the same host.
        String token = call("GET", mode, "api/v2/requesttoken/get").getAsJsonObject("data").get("requestToken").getAsString();
        LocalDate today = LocalDate.now();
        // The deposit equals the rent. The term ends the day before the same date next year, so a
        // start on the 10th ends on the 9th.
        List<String> form = new ArrayList<>(List.of("room", room, "customer_name", name, "start_time", today.toString(),
                "end_time", today.plusYears(1).minusDays(1).toString(), "month_rental", rent, "deposit", rent, "pay_method_f", "3"));
        form.addAll(List.of(more));
        request("POST", mode, "api/v1/roomcontracts", token, form.toArray(new String[0]));
        List<JsonObject> all = StubServer.all(mode, "api/v1/roomcontracts");
        // The last record in the list is returned as the contract just made.
        return all.get(all.size() - 1);
    }

    /** 赵六's contract made as the central contract form posts it (createcontract), on room 101 from today for a year, 2500 a month 季付. */
    protected static void centralContract(String... more) throws Exception {
        apartment();
        String room = StubServer.str(StubServer.all("jz", "api/v1/rooms").get(0), "id");
        // The central host takes its token from the contract config with need_requesttoken=1,
        // under a different field name, request_token.
        String token = call("GET", "jz", "api/m4/config/roomcontractconfigs?need_requesttoken=1").getAsJsonObject("data").get("request_token").getAsString();
        LocalDate today = LocalDate.now();
        List<String> form = new ArrayList<>(List.of("room_id", room, "customer_name", "赵六", "customer_phone", "13600000000",
                "customer_type", "personal", "start_time", today.toString(), "end_time", today.plusYears(1).minusDays(1).toString(),
                "month_rental", "2500", "deposit", "2500", "pay_method_f", "3", "rent_pay_way", "advanced", "rent_pay_days", "5"));
        form.addAll(List.of(more));
        request("POST", "jz", "api/m4/roomcontract/createcontract", token, form.toArray(new String[0]));
    }

    /** The central tenant contracts (集中式 租客合同) as the app opens them, once they show 赵六. */
    protected static CentralContractActivity centralList() {
        CentralContractActivity list = open(CentralContractActivity.class, new Intent()
                .setClassName(RuntimeEnvironment.getApplication(), "com.velnevia.missouririver.ui.activity.CentralContractActivity")
                .putExtra("contract", "roomcontracts"));
        waitFor("the contracts", () -> find(list.getWindow().getDecorView(), "赵六") != null);
        return list;
    }

    /** 赵六's contract detail as its row in the central list opens it, once it shows this text. */
    protected static HtDetailActivity centralDetail(String shows) {
        CentralContractActivity list = centralList();
        clickRow(list, "赵六");
        HtDetailActivity detail = open(HtDetailActivity.class, next(list));
        waitFor("the detail", () -> find(detail.getWindow().getDecorView(), shows) != null);
        return detail;
    }

    /** The tenant contracts (分散式) as the app opens them, once they show this name. */
    protected static TenantContractActivity tenantList(String name) {
        TenantContractActivity list = open(TenantContractActivity.class,
                new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.velnevia.missouririver.ui.activity.TenantContractActivity"));
        waitFor("the contracts", () -> find(list.getWindow().getDecorView(), name) != null);
        return list;
    }

    /** 张三's contract detail as its row in the tenant contracts (分散式) opens it. */
    protected static HetongDetailActivity tenantDetail() {
        TenantContractActivity list = tenantList("张三");
        clickRow(list, "张三");
        HetongDetailActivity detail = open(HetongDetailActivity.class, next(list));
        // Waits until etName reads 张三, that is, until the detail's data has loaded.
        waitFor("the contract", () -> "张三".equals(text(detail, R.id.etName)));
        return detail;
    }

    /** The list row (a child of a RecyclerView) showing this text. */
    static View row(Activity activity, String text) {
        View v = find(activity.getWindow().getDecorView(), text);
        if (v == null) fail("no row shows " + text);
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)) v = (View) v.getParent();
        return v;
    }

    static String rowText(Activity activity, String text, int id) {
        return ((TextView) row(activity, text).findViewById(id)).getText().toString();
    }

    /** Clicks the row's item view (llItem), as the list binds its click there. */
    static void clickRow(Activity activity, String text) {
        row(activity, text).findViewById(R.id.llItem).performClick();
        idle();
    }

    /** Picks the row showing this text in the choice list the app shows (DialogUtil.showSingleList); "" picks the first. */
    static void pick(String row) {
        ListView[] list = new ListView[1];
        // Polls until a dialog is showing and contains lvList, since the choice list may appear
        // only after a reply.
        waitFor("a choice list", () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog == null || !dialog.isShowing()) return false;
            list[0] = dialog.getWindow().findViewById(R.id.lvList);
            return list[0] != null;
        });
        ListView lv = list[0];
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View item = lv.getAdapter().getView(i, null, lv);
            // Items are made by getView(i, null, lv) and are never attached, so find ignores
            // visibility. An empty row text matches item 0.
            if (row.isEmpty() || find(item, row, false) != null) {
                lv.performItemClick(item, i, i);
                idle();
                return;
            }
        }
        fail("no row " + row);
    }
}

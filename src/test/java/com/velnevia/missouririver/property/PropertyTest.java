package com.velnevia.missouririver.property;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velnevia.missouririver.R;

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
import java.util.function.BooleanSupplier;

import stubserver.Accounts;
import stubserver.StubServer;

/**
 * What the property tests share: the stand-in server (app.server set before the app's classes load),
 * an account logged in in the mode asked for, calls to the stand-in as that account, and driving
 * screens until the app's requests come back.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PropertyTest {

    static JsonObject account;

    @BeforeClass
    public static void server() throws Exception {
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
        StubServer.reset();
        ShadowToast.reset();
        account = Accounts.add("13900139000", "secret88");
        login("centralize_mode");
    }

    /** The token and mode a past login left in the app's preferences (share_data). */
    static void login(String mode) {
        RuntimeEnvironment.getApplication().getSharedPreferences("share_data", Context.MODE_PRIVATE).edit()
                .putString("1.0", "1.0").putString("token", Accounts.token(account))
                .putString("user_name", "13900139000").putString("sys_mode", mode).commit();
    }

    /** A call to the stand-in on the mode's host (fs / jz) as the logged-in account; form is null for a GET. */
    static JsonObject call(String method, String mode, String path, String... form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("app.server") + "/" + mode + "/" + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Authorization", "token " + Accounts.token(account));
        if (form.length > 0) {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i + 1 < form.length; i += 2) {
                body.append(body.length() > 0 ? "&" : "").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
            }
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** A tenant contract on the room, as the contract screens leave it in the stand-in's store. */
    static int contract(String mode, int room, String customer) {
        JsonObject k = new JsonObject();
        k.addProperty("room", room);
        k.addProperty("room_id", room);
        k.addProperty("customer_name", customer);
        k.addProperty("start_time", "2026-01-01");
        k.addProperty("end_time", "2099-12-31");
        k.addProperty("status", "normal");
        k.addProperty("_account", account.get("id").getAsString());
        return StubServer.insert(mode, "api/v1/roomcontracts", k).get("id").getAsInt();
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (the app's requests come back on it). */
    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what + "; last toast: " + ShadowToast.getTextOfLatestToast());
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** The single-choice list the app shows (DialogUtil.showSingleList) once its data has come: picks row position. */
    public static ListView waitForList() {
        ListView[] list = new ListView[1];
        waitFor("a choice list", () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (!(dialog instanceof AlertDialog) || !dialog.isShowing()) return false;
            list[0] = dialog.getWindow().findViewById(R.id.lvList);
            return list[0] != null;
        });
        return list[0];
    }

    public static void pick(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }
}

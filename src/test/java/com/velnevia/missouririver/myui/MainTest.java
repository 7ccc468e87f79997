/*
 * Runs the shared setup for main-screen and hub tests under Robolectric. One StubServer per JVM is
 * started and its address is put in the app.server property. Before each test, the server, toasts
 * and the static user state in MyApp are reset, and a fresh account is registered and written into
 * the login preferences. Screens are opened with Robolectric and then polled, with the main looper
 * idled between checks, until every network call they started has come back. Helpers then read
 * list rows and texts, and click cards.
 */
package com.velnevia.missouririver.myui;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.model.User;
import com.velnevia.missouririver.model.UserPerssion;
import com.velnevia.missouririver.mvcui.baseui.HanBaseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.Accounts;
import stubserver.StubServer;

/**
 * What the main-screen and hub tests share: the stand-in server (one per run, app.server set before
 * the app's classes load), a logged-in account in the mode asked for, the main screen started as
 * the splash starts it, and reading and clicking what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class MainTest {

    /**
     * Used both as the account's phone number and as user_name in the login preferences.
     */
    public static final String PHONE = "13800138000";
    /**
     * Replaced in every fresh() call; login() reads its token from here and employee() reads its
     * id.
     */
    public static JsonObject account;

    @BeforeClass
    public static void server() throws Exception {
        // Only the first test class in a run starts a server; later classes see the property
        // already set and reuse that address.
        if (System.getProperty("app.server") == null) {
            System.setProperty("app.server", StubServer.start(0));
        }
    }

    @After
    public void repliesHandled() {
        // Replies still in flight are drained here so their callbacks cannot run during the next
        // test's reset.
        handleReplies();
    }

    /** Replies still on their way are handled in this test, not in the set-up of the next one. */
    public static void handleReplies() {
        okhttp3.Dispatcher utils = com.zhy.http.okhttp.OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        // Both OkHttp dispatchers are counted, the one behind OkHttpUtils and the one
        // HanBaseActivity hands out, because screens may send through either.
        okhttp3.Dispatcher base = HanBaseActivity.getInstance().dispatcher();
        waitFor("the replies on their way", () -> utils.runningCallsCount() + base.runningCallsCount() == 0);
        // One more idle so callbacks that the last finished call posted to the main looper run
        // before returning.
        idle();
    }

    @Before
    public void fresh() throws Exception {
        // The server and toast state are cleared before the account is added, and the static
        // permission and user objects are replaced so one test's login leaves nothing behind.
        StubServer.reset();
        ShadowToast.reset();
        MyApp.userPerssion = new UserPerssion();
        MyApp.sUser = new User();
        account = Accounts.add(PHONE, "secret88");
        // Decentralize mode is the default; a test that needs another mode calls login() again
        // before opening its screen, as AddHouseTest.fill does.
        login("decentralize_mode");
    }

    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("share_data", Context.MODE_PRIVATE);
    }

    public static void login(String mode) {
        // commit() writes synchronously, so the token and sys_mode are already stored when a
        // screen built right after reads them.
        prefs().edit().putString("1.0", "1.0").putString("token", Accounts.token(account))
                .putString("user_name", PHONE).putString("sys_mode", mode).commit();
    }

    /** An account of the company that is not its owner: the server grants it no permission. */
    public static void employee() {
        // Sets is_employee to "1" on this account's row in the server's accounts table.
        StubServer.update("", "accounts", account.get("id").getAsInt(), Collections.singletonMap("is_employee", "1"));
    }

    /** The main screen, once its calls (cards, account, permissions, version...) have come back. */
    public static MainActivityApp3 openMain() {
        // setup() takes the activity through create, start, resume and visible, so the requests it
        // sends on start-up are already queued when settle begins.
        MainActivityApp3 main = Robolectric.buildActivity(MainActivityApp3.class).setup().get();
        settle(main);
        return main;
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Only HanBaseActivity exposes requestCount and callList, so other screens are returned
        // without waiting.
        if (activity instanceof HanBaseActivity) settle((HanBaseActivity) activity);
        return activity;
    }

    /** Waits until the screen has no request open (each reply may send the next). */
    public static void settle(HanBaseActivity screen) {
        // The first idle lets requests posted during start-up actually go out before the counters
        // are checked.
        idle();
        // Both conditions must hold; a reply can decrement requestCount while its handler queues a
        // new call, and the polling loop keeps waiting through such a chain.
        waitFor("the replies of " + screen.getClass().getSimpleName(), () -> screen.requestCount == 0 && screen.callList.isEmpty());
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitFor(String what, BooleanSupplier condition) {
        // The deadline is 15 seconds of wall time; each pass idles the main looper so finished
        // replies get delivered, then tests the condition.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            // The latest toast text is put in the failure because screens usually report server
            // errors that way.
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what + "; last toast: " + ShadowToast.getTextOfLatestToast());
            try {
                // A 20 ms pause gives the OkHttp threads time between polls; an interrupt turns
                // into an AssertionError so the test fails rather than looping on.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The screen the activity opened last, or null. */
    public static Intent next(Activity activity) {
        // Robolectric removes the intent it returns, so a second call gives the one started before
        // it, or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    public static String screenOf(Intent intent) {
        // Expects an explicit intent; an intent with no component makes getComponent() null and
        // this throws.
        return intent.getComponent().getClassName();
    }

    /** Lays a list out so that its rows exist as views. */
    public static void layout(View view) {
        // An exact 1080 by 4000 pixel size forces a RecyclerView to create row views; rows that
        // would fall below 4000 pixels are not created.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }

    /** The rows of a list as shown, each row's view. */
    public static List<View> rows(ViewGroup list) {
        layout(list);
        List<View> rows = new ArrayList<>();
        // Children come in layout order, which is top to bottom for a vertical list.
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    /** The texts of the TextViews under a view, hidden ones too. */
    public static List<String> allTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        // Recursion goes depth first, so the texts come out in view-tree order; visibility is
        // never checked, and EditTexts and Buttons count because they are TextViews.
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(allTexts(((ViewGroup) view).getChildAt(i)));
        return texts;
    }

    public static String text(View row, int id) {
        // A row without that id gives null from findViewById and fails here with a
        // NullPointerException.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The titles of the main screen's cards, top to bottom. */
    public static List<String> cardTitles(MainActivityApp3 main) {
        List<String> titles = new ArrayList<>();
        for (View row : rows((RecyclerView) main.findViewById(R.id.list))) titles.add(text(row, R.id.content1));
        return titles;
    }

    public static View card(MainActivityApp3 main, String title) {
        for (View row : rows((RecyclerView) main.findViewById(R.id.list))) {
            // The first card with that title is returned, so if titles repeat, later ones are
            // never reached.
            if (text(row, R.id.content1).equals(title)) return row;
        }
        throw new AssertionError("no card " + title + " in " + cardTitles(main));
    }

    /** Taps a card and returns the screen it opened. */
    public static Intent openCard(MainActivityApp3 main, String title) {
        card(main, title).performClick();
        // The idle runs the click handler's posted work, so the activity it starts is already
        // recorded before next() reads it.
        idle();
        return next(main);
    }
}

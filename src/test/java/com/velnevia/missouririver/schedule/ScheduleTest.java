/*
 * Gives the schedule and memo tests their shared setup and the helpers that drive the app's
 * screens. Once per JVM it starts StubServer and publishes its base URL in the app.server system
 * property. Before each test it clears server and toast state, registers an account and writes a
 * past login for it into share_data. After each test it hands off to MainTest's reply handling.
 * The helpers open screens through Robolectric and pump the main looper until the app's
 * asynchronous replies land. They also reach into lists, dialogs, the "+" menu and the title bar
 * to tap what a user would.
 */
package com.velnevia.missouririver.schedule;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.myui.MainActivityApp3;
import com.velnevia.missouririver.widget.MyTitleBar;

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
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.function.BooleanSupplier;

import stubserver.Accounts;
import stubserver.StubServer;

/**
 * What the schedule and memo tests share: the stand-in server (one per run, app.server set before
 * the app's classes load), a logged-in account in the mode asked for, and driving screens until the
 * app's requests come back.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScheduleTest {

    /**
     * The account registered by fresh() for the current test. login, get and post all read its
     * token, so they only work after fresh() has run. It is static so the static helpers of
     * subclasses can use it.
     */
    protected static JsonObject account;

    @BeforeClass
    public static void server() throws Exception {
        // The server is started only when the property is absent, so a value supplied from outside
        // is kept and later test classes reuse the first server. The returned string is the base
        // URL that get and post put before every path.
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
        // Reset comes first so that the account added next, and the login written from its token,
        // belong to this test alone.
        StubServer.reset();
        ShadowToast.reset();
        account = Accounts.add("13800138000", "secret88");
        // Every test starts in decentralize_mode. A test that needs the central mode calls login
        // again, which overwrites sys_mode before any screen opens.
        login("decentralize_mode");
    }

    /** The token and mode a past login left in the app's preferences (share_data). */
    protected static void login(String mode) {
        // commit() writes synchronously, so the token, user name and mode are stored before any
        // screen opened afterwards reads share_data.
        RuntimeEnvironment.getApplication().getSharedPreferences("share_data", Context.MODE_PRIVATE).edit()
                .putString("1.0", "1.0").putString("token", Accounts.token(account))
                .putString("user_name", "13800138000").putString("sys_mode", mode).commit();
    }

    /** What the stand-in answers on a path of the mode's host (fs / jz), as the app's token. */
    protected static JsonObject get(String mode, String pathAndQuery) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("app.server") + "/" + mode + "/" + pathAndQuery).openConnection();
        // Uses the same token the app stores at login, so the reply holds the same account's data
        // the screens would see.
        c.setRequestProperty("Authorization", "token " + Accounts.token(account));
        // HttpURLConnection.getInputStream throws on an error status, so a failed request fails
        // the test instead of returning a body. The body must be a JSON object, or getAsJsonObject
        // throws.
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** A form POST to the stand-in as the app's token (data the app's other screens would have made). */
    protected static JsonObject post(String mode, String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("app.server") + "/" + mode + "/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", "token " + Accounts.token(account));
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // The form is sent exactly as given, so the caller must URL-encode the values.
        // getInputStream below completes the request and reads the reply.
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start, post-create, resume and visible.
        // idle() then runs whatever those steps posted to the main looper.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    protected static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    protected static void idle() {
        // Runs the tasks queued on the main looper that are due now. Activity callbacks and reply
        // handlers run only when this is called.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (the app's requests come back on it). */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // The deadline is 15 seconds of wall time. Replies come from real HTTP, so the loop must
        // both pump the looper and sleep in real time.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            // The condition is checked right after each idle, so a reply posted during the last
            // sleep is processed before it is tested.
            if (condition.getAsBoolean()) return;
            // The latest toast goes into the failure message so a timeout shows what the screen
            // last reported.
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what + "; last toast: " + ShadowToast.getTextOfLatestToast());
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure rather than being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    protected static void waitForToast(String text) {
        // String.valueOf turns a missing toast (null) into "null", so the comparison never throws.
        // Only an exact match of the text ends the wait.
        waitFor("toast " + text, () -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * The click handler may post work, so the looper is run before the caller inspects the result.
     */
    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** The main screen, started as the launcher chain leaves it, once its first replies are in. */
    protected static MainActivityApp3 openMain() {
        MainActivityApp3 main = Robolectric.buildActivity(MainActivityApp3.class).setup().get();
        // The screen counts as ready only when requestCount is 0 and callList is empty. Both
        // fields are read directly from MainActivityApp3.
        waitFor("the main screen's replies", () -> main.requestCount == 0 && main.callList.isEmpty());
        return main;
    }

    /** Taps the main screen's card with this title; returns the screen it opened. */
    protected static Intent card(MainActivityApp3 main, String title) {
        RecyclerView list = main.findViewById(R.id.list);
        // The list has no size in this test environment. Measuring it to 1080 by 4000 and laying
        // it out binds the card rows, so getChildCount sees them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // A card matches when its content1 text equals the title exactly, and the first
            // matching row is tapped.
            if (title.equals(((TextView) row.findViewById(R.id.content1)).getText().toString())) {
                row.performClick();
                idle();
                return shadowOf(main).getNextStartedActivity();
            }
        }
        throw new AssertionError("no card " + title);
    }

    /** Picks an entry of the main screen's "+" menu; returns the screen it opened. */
    protected static Intent plus(MainActivityApp3 main, int itemId) throws Exception {
        // The button shows the popup. The item tap is then delivered straight to the screen's own
        // listener, using the menu item found by id. getDeclaredField only looks at fields
        // declared on MainActivityApp3 itself, so renaming either field fails here with
        // NoSuchFieldException.
        main.findViewById(R.id.show_popupMenu).performClick();
        Field menu = main.getClass().getDeclaredField("menu");
        Field listener = main.getClass().getDeclaredField("onMenuItemClickListener");
        menu.setAccessible(true);
        listener.setAccessible(true);
        PopupMenu popup = (PopupMenu) menu.get(main);
        ((PopupMenu.OnMenuItemClickListener) listener.get(main)).onMenuItemClick(popup.getMenu().findItem(itemId));
        idle();
        return shadowOf(main).getNextStartedActivity();
    }

    /** Taps the row with this text in the single-choice list dialog the screen showed. */
    protected static void pick(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog shown must hold a ListView with id lvList in its window.
        ListView list = dialog.getWindow().getDecorView().findViewById(R.id.lvList);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are compared by String.valueOf of the adapter item, so the item's toString must
            // equal the text exactly.
            if (text.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                // With a null view, performItemClick still calls the list's item click listener
                // with position i and id i.
                list.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        // Reached only when no row matched, so a missing option fails the test instead of passing
        // silently.
        fail("no row " + text + " in the list dialog");
    }

    /** Sets the date in the date dialog the screen showed and confirms it. */
    protected static void pickDate(LocalDate date) {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from 0 and LocalDate counts them from 1, so March (3) is
        // passed as 2.
        dialog.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        // Pressing the positive button hands the updated date to the screen's date-set callback.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The title bar's right-hand group: tvOne, ivOne, ivTwo, tvTwo */
    protected static ViewGroup titleRight(Activity activity, int titleBarId) {
        MyTitleBar bar = activity.findViewById(titleBarId);
        for (int i = 0; i < bar.getChildCount(); i++) {
            // The first LinearLayout child of the bar is taken as the right-hand group, so that
            // group must come before any other LinearLayout in the bar.
            if (bar.getChildAt(i) instanceof android.widget.LinearLayout) return (ViewGroup) bar.getChildAt(i);
        }
        throw new AssertionError("no right-hand group in the title bar");
    }

    /** The title bar's right-hand text button (保存) */
    protected static void clickTitleText(Activity activity, int titleBarId) {
        // Index 3 is the fourth child, tvTwo in the order given above. Reordering that group makes
        // this tap hit a different view.
        titleRight(activity, titleBarId).getChildAt(3).performClick();
        idle();
    }
}

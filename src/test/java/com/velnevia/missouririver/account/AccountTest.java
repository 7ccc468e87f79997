/*
 * Base class for the account tests: it starts a StubServer once per run unless app.server is set,
 * resets it before each test and calls MainTest.handleReplies after each. Helpers seed a logged-in
 * account in share_data, open screens and the main screen, and poll the main looper through
 * waitFor until requests come back or a toast, dialog or started screen appears; next, dialogWith
 * and waitForToast all build on waitFor. Finding and clicking by text walk the shown views depth
 * first.
 */
package com.velnevia.missouririver.account;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velnevia.missouririver.myui.MainActivityApp3;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubserver.Accounts;
import stubserver.StubServer;

/**
 * What the account tests share: the stand-in server (one per run, app.server set before the app's
 * classes load), an account on it, and driving screens until the app's requests come back.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AccountTest {

    static final String PHONE = "13800138000";
    static final String PASSWORD = "secret88";

    @BeforeClass
    public static void server() throws Exception {
        // @BeforeClass runs for each subclass, but the property check means only the first one in
        // a run starts a server.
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
    }

    /** The app's own preferences (share_data), as the screens read them. */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("share_data", Context.MODE_PRIVATE);
    }

    /** An account on the stand-in, logged in on the device as a past login left it. */
    static JsonObject loggedIn() {
        JsonObject account = Accounts.add(PHONE, PASSWORD);
        // Writes "1.0" so the guide is skipped, the account's token, the user name and
        // decentralize_mode; commit writes before returning, so the next screen built sees them.
        prefs().edit().putString("1.0", "1.0").putString("token", Accounts.token(account))
                .putString("user_name", PHONE).putString("sys_mode", "decentralize_mode").commit();
        return account;
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** The main screen of the logged-in account, its first requests answered; clicks a drawer item there and returns the screen it opens. */
    static Intent fromMain(int item) {
        MainActivityApp3 main = main();
        // performClick needs no touch, so the drawer item is clicked without the drawer being
        // opened.
        main.findViewById(item).performClick();
        return next(main);
    }

    /** The same through a card of the main screen, by its title. */
    static Intent fromMain(String card) {
        MainActivityApp3 main = main();
        View list = main.findViewById(com.velnevia.missouririver.R.id.list);
        // The list is measured and laid out by hand at 1080 by 4000 px so its rows exist and can
        // be found by text before clickText looks for the card.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        clickText(main, card);
        return next(main);
    }

    private static MainActivityApp3 main() {
        MainActivityApp3 main = Robolectric.buildActivity(MainActivityApp3.class).setup().get();
        // The screen counts as ready once it has no open requests and an empty callList; one more
        // frame then lets its lists lay out.
        waitFor("the main screen's replies", () -> main.requestCount == 0 && main.callList.isEmpty());
        idle();
        return main;
    }

    static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** Runs what is due on the main looper, a frame on (lists lay out their rows on the next frame). */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
    }

    /** Runs the main looper until the condition holds (the app's requests come back on it). */
    static void waitFor(String what, BooleanSupplier condition) {
        // The 15 s limit is wall-clock time; each round idles one 16 ms frame and then sleeps 20
        // ms so replies from other threads can arrive, and a timeout reports the latest toast.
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
        // String.valueOf turns the toast's CharSequence into a String so equals compares contents;
        // with no toast it gives "null" and the wait goes on.
        waitFor("toast " + text, () -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /** The next screen the activity opened, waiting for it. */
    static Intent next(Activity activity) {
        // The one-element array keeps the intent the lambda took, since getNextStartedActivity
        // removes it from the queue and a second call would miss it.
        Intent[] seen = new Intent[1];
        waitFor("a screen opened by " + activity.getClass().getSimpleName(),
                () -> (seen[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return seen[0];
    }

    /** The newest dialog on screen that holds this view (the loading dialogs come and go around it). */
    static android.app.Dialog dialogWith(int id) {
        android.app.Dialog[] found = new android.app.Dialog[1];
        waitFor("a dialog with " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id), () -> {
            java.util.List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
            // Scans newest first, so the latest showing dialog with this id is chosen over older
            // ones.
            for (int i = shown.size() - 1; i >= 0; i--) {
                if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
                    found[0] = shown.get(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The shown view of the activity whose text is this (list rows, title-bar texts). */
    static View withText(Activity activity, String text) {
        View found = find(activity.getWindow().getDecorView(), text);
        if (found == null) fail("no view shows " + text);
        return found;
    }

    private static View find(View view, String text) {
        if (!view.isShown()) return null;
        // Only a whole-text match counts, so a view whose text merely contains the query is passed
        // over.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View v = find(group.getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    static boolean shows(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text) != null;
    }

    /** Clicks the shown text, or the nearest clickable view holding it. */
    static void clickText(Activity activity, String text) {
        View v = withText(activity, text);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    static void click(Activity activity, int id) {
        View v = activity.findViewById(id);
        v.performClick();
        idle();
    }
}

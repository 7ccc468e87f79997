/*
 * Walks the app by real touch events on a 360 by 740 dp screen drawn with native graphics.
 * ownServer swaps in its own StubServer address for this class and sharedServer puts the earlier
 * one back. The one test seeds an account, calls the lease helpers, clears preferences and goes
 * splash → guide by swipes → chooser → login → main, then covers hubs, cards, "+" menu items and
 * the drawer. Every screen passes through show, which waits for its requests and runs check over
 * the view tree for zero-size or off-window content and an empty title; tap and tapFor send a down
 * and an up at a control's centre and fetch the started intent.
 */
package com.velnevia.missouririver;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static com.velnevia.missouririver.myui.MainTest.PHONE;
import static com.velnevia.missouririver.myui.MainTest.handleReplies;
import static com.velnevia.missouririver.myui.MainTest.idle;
import static com.velnevia.missouririver.myui.MainTest.next;
import static com.velnevia.missouririver.myui.MainTest.settle;
import static com.velnevia.missouririver.myui.MainTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velnevia.missouririver.bills.BillsTest;
import com.velnevia.missouririver.bills.CentralBillsTest;
import com.velnevia.missouririver.myui.MainActivityApp3;
import com.velnevia.missouririver.myui.MainTest;
import com.velnevia.missouririver.mvcui.baseui.HanBaseActivity;
import com.velnevia.missouririver.ui.activity.SplashActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.Accounts;
import stubserver.StubServer;

/**
 * The way in by touch on a phone of 360 by 740 dp, drawn natively: from the first start through the guide,
 * the chooser and the login to the main screen, then in either mode each hub's tiles and the first row of each tile's list,
 * the other cards, each item of the "+" menu and the drawer. Every touch lands in the middle of its control
 * and opens what it should, and every screen reached shows its title and its controls and texts with a size,
 * inside the window or in something that scrolls.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class TouchWalkTest {

    /** The server the other tests share, if one runs: drawn natively, this test has a sandbox and a stand-in of its own. */
    private static String shared;

    @BeforeClass
    public static void ownServer() throws Exception {
        // The earlier address is saved, possibly null, so sharedServer can restore it after this
        // class.
        shared = System.getProperty("app.server");
        System.setProperty("app.server", StubServer.start(0));
    }

    @AfterClass
    public static void sharedServer() {
        // The property is cleared rather than set to null, since System.setProperty rejects a null
        // value.
        if (shared == null) System.clearProperty("app.server");
        else System.setProperty("app.server", shared);
    }

    @Test
    public void everyWayInFromTheStartIsReachedByTouch() throws Exception {
        MainTest.account = Accounts.add(PHONE, "secret88");
        BillsTest.lease();
        CentralBillsTest.leaseCentral();
        // commit writes before returning, so the preferences are empty when the splash reads them
        // and this counts as a first run that opens the guide.
        MainTest.prefs().edit().clear().commit();
        Activity splash = show(SplashActivity.class, null);
        // 2100 ms lets the splash's 2 s timer fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        Activity guide = show(next(splash));
        ViewPager pages = guide.findViewById(R.id.vpGuide);
        // Three swipes move the guide from its first page to the last of its four.
        for (int page = 0; page < 3; page++) swipeLeft(guide);
        View last = null;
        // The pager keeps neighbouring pages as children too, so the page in view is the child
        // whose left edge equals the pager's scroll offset.
        for (int i = 0; i < pages.getChildCount(); i++) if (pages.getChildAt(i).getLeft() == pages.getScrollX()) last = pages.getChildAt(i);
        Activity chooser = show(tapFor(guide, last.findViewById(R.id.ivItem)));
        Activity login = show(tapFor(chooser, chooser.findViewById(R.id.tvToLogin)));
        // The field is tapped first, as a user's touch would focus it; its text is then set
        // directly, not typed.
        tap(login.findViewById(R.id.etUserName));
        ((EditText) login.findViewById(R.id.etUserName)).setText(PHONE);
        ((EditText) login.findViewById(R.id.etPwd)).setText("secret88");
        tap(login.findViewById(R.id.tvLogin));
        // The login's reply arrives on the main looper, so waitFor idles it until a started screen
        // is queued; peek leaves that intent for next to take.
        waitFor("the login's reply", () -> shadowOf(login).peekNextStartedActivity() != null);
        MainActivityApp3 main = (MainActivityApp3) show(next(login));
        hubs(main);
        // The hubs are walked once before this tap on brand1 and settle, and once after.
        tap(main.findViewById(R.id.brand1));
        settle(main);
        hubs(main);
        for (String card : new String[]{"待办事项", "财务流水", "派单中心"}) show(tapFor(main, withText(main, card)));
        // The "+" menu is reopened for each of its six items, since each pick opens another
        // screen; the popup is the newest window, so its list is looked up in the last of
        // WindowManagerGlobal's window views.
        for (int item = 0; item < 6; item++) {
            tap(main.findViewById(R.id.show_popupMenu));
            List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
            show(tapFor(main, list(windows.get(windows.size() - 1)).getChildAt(item)));
        }
        tap(main.findViewById(R.id.drawer));
        // frames runs a second of drawn frames so the drawer's slide finishes before isDrawerOpen
        // is checked.
        frames(main.getWindow().getDecorView());
        assertTrue(((DrawerLayout) main.findViewById(R.id.drawerLayout)).isDrawerOpen(Gravity.START));
        show(tapFor(main, main.findViewById(R.id.settting)));
        handleReplies();
    }

    /** Each tile of the two hubs, and the first row of the list each tile opens. */
    private void hubs(MainActivityApp3 main) {
        for (String card : new String[]{"租务管理", "智能硬件"}) {
            Activity hub = show(tapFor(main, withText(main, card)));
            // The 租务管理 hub holds its tiles in recycleView; the other hub holds them in devices.
            ViewGroup tiles = hub.findViewById(card.equals("租务管理") ? R.id.recycleView : R.id.devices);
            assertTrue(tiles.getChildCount() > 0);
            for (int i = 0; i < tiles.getChildCount(); i++) {
                View tile = tiles.getChildAt(i);
                // Where a tile holds llItem, the touch lands at llItem's centre instead of the
                // tile's.
                if (tile.findViewById(R.id.llItem) != null) tile = tile.findViewById(R.id.llItem);
                tap(tile);
                Intent opened = next(hub);
                // A tile that opens no screen must show a dialog instead, which is dismissed
                // before the next tile is tapped.
                if (opened != null) firstRow(show(opened));
                else {
                    Dialog said = ShadowDialog.getLatestDialog();
                    assertTrue("a touch on tile " + i + " opened nothing", said != null && said.isShowing());
                    said.dismiss();
                }
            }
        }
    }

    /** Touches the first row of the screen's list, where it has one, and checks the screen it opens. */
    private Activity firstRow(Activity screen) {
        ViewGroup list = list(screen.getWindow().getDecorView());
        // A screen with no shown, non-empty list is returned without a further tap.
        if (list == null) return screen;
        show(tapFor(screen, list.getChildAt(0)));
        return screen;
    }

    private static ViewGroup list(View view) {
        if (!view.isShown()) return null;
        // RecyclerView is matched by class-name suffix, so any class named so counts without a
        // compile dependency on it; a list counts only with at least one row.
        if ((view instanceof AbsListView || view.getClass().getSimpleName().endsWith("RecyclerView")) && ((ViewGroup) view).getChildCount() > 0) return (ViewGroup) view;
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            ViewGroup found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** The shown text, as laid out on the screen. */
    private static View withText(Activity screen, String text) {
        List<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText((ArrayList<View>) found, text, View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText matches any text containing the query, ignoring case, so only a shown
        // view whose whole text equals the title is taken; each match is cast to TextView.
        for (View view : found) if (view.isShown() && ((TextView) view).getText().toString().equals(text)) return view;
        throw new AssertionError("no " + text + " on " + screen.getClass().getSimpleName());
    }

    /** Starts the screen an intent names, lets its replies come back and checks what it shows. */
    private Activity show(Intent intent) {
        assertTrue("no screen opened", intent != null);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return show(screen, intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private Activity show(Class<? extends Activity> screen, Intent intent) {
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // HanBaseActivity screens count their open requests, so the wait lasts until requestCount
        // is back to 0; other screens skip it.
        if (activity instanceof HanBaseActivity) waitFor("the replies of " + screen.getSimpleName(), () -> ((HanBaseActivity) activity).requestCount == 0);
        handleReplies();
        // One more 16 ms frame lets layout work posted by the replies run before the tree is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        List<String> faults = new ArrayList<>();
        View root = activity.getWindow().getDecorView();
        // The decor view's bounds are the window, and the walk starts outside any scroller, so
        // vertical overflow faults at the top level.
        check(root, new Rect(0, 0, root.getWidth(), root.getHeight()), false, faults);
        View title = root.findViewById(R.id.title);
        // Only a shown title view with empty text faults; a screen with no title view, or a hidden
        // one, passes.
        if (title instanceof TextView && title.isShown() && ((TextView) title).length() == 0) faults.add("the title bar has no title");
        if (!faults.isEmpty()) fail(screen.getSimpleName() + ": " + faults);
        return activity;
    }

    /** A shown control or text with no size, or outside the window where nothing scrolls it in. */
    private static void check(View view, Rect window, boolean scrolls, List<String> faults) {
        // INVISIBLE and GONE views are skipped along with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // Content is a TextView with text or any EditText, even empty, an ImageView with a
        // drawable, or any other view that is clickable and has a background; anything else never
        // faults itself.
        boolean content = view instanceof TextView ? ((TextView) view).length() > 0 || view instanceof EditText
                : view instanceof ImageView ? ((ImageView) view).getDrawable() != null : view.isClickable() && view.getBackground() != null;
        Rect at = place(view);
        // The else keeps a 0 px view from also being reported off screen; sideways overflow always
        // faults, while a bottom below the window faults only when no ancestor scrolls.
        if (content && (view.getWidth() == 0 || view.getHeight() == 0)) faults.add(name(view) + " is 0 px");
        else if (content && (at.left < window.left || at.right > window.right || !scrolls && (at.top < window.top || at.bottom > window.bottom)))
            faults.add(name(view) + " at " + at.toShortString() + " is off the screen");
        // Zero-size groups are not entered, so children of a collapsed parent are never reported.
        if (view instanceof ViewGroup && view.getWidth() > 0 && view.getHeight() > 0) {
            // Once an ancestor scrolls, inner stays true for every descendant;
            // canScrollVertically(1) also counts views that can scroll further down.
            boolean inner = scrolls || view instanceof ScrollView || view instanceof AbsListView || view.canScrollVertically(1)
                    || view.getClass().getSimpleName().matches(".*(RecyclerView|NestedScrollView|ViewPager).*");
            // Horizontal scrollers, RecyclerViews, ViewPagers and TabLayouts are not entered at
            // all, since their children may lie sideways outside the window while scrolled away.
            if (view instanceof HorizontalScrollView || view.getClass().getSimpleName().matches(".*(RecyclerView|ViewPager|TabLayout).*")) return;
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) check(((ViewGroup) view).getChildAt(i), window, inner, faults);
        }
    }

    private static Rect place(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Window coordinates, so the rect compares directly with the decor view's bounds that
        // start at 0,0.
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    private static String name(View view) {
        // The id's entry name is added only when the view has an id, and a TextView's text is
        // appended in quotes, giving the class, id and text in fault messages.
        String id = view.getId() == View.NO_ID ? "" : " " + view.getResources().getResourceEntryName(view.getId());
        return view.getClass().getSimpleName() + id + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "");
    }

    /** Touches the middle of a shown control and returns the screen that opened. */
    private static Intent tapFor(Activity screen, View control) {
        tap(control);
        Intent next = next(screen);
        assertTrue("a touch on " + name(control) + " opened nothing", next != null);
        return next;
    }

    private static void tap(View control) {
        Rect at = place(control);
        View root = control.getRootView();
        // Only the centre must fall inside the root, so a control partly off screen is still
        // tapped when its middle is shown.
        assertTrue(name(control) + " at " + at.toShortString() + " is not on the screen",
                at.width() > 0 && at.height() > 0 && new Rect(0, 0, root.getWidth(), root.getHeight()).contains(at.centerX(), at.centerY()));
        long now = SystemClock.uptimeMillis();
        touch(root, now, MotionEvent.ACTION_DOWN, at.centerX(), at.centerY());
        // The up comes 60 ms after the down at the same point, well under the long-press timeout,
        // so it counts as a click.
        touch(root, now + 60, MotionEvent.ACTION_UP, at.centerX(), at.centerY());
        // View posts the click on the up, so idling past the pressed-state duration lets it run
        // and queue any started screen before tapFor reads it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration() + 16));
    }

    private static void swipeLeft(Activity screen) {
        View root = screen.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        int y = root.getHeight() / 2;
        touch(root, now, MotionEvent.ACTION_DOWN, root.getWidth() - 20, y);
        // Ten moves of 30 px, 10 ms apart, carry the finger from 20 px inside the right edge to
        // 320 px inside it: 300 px left in about 110 ms.
        for (int step = 1; step <= 10; step++) touch(root, now + step * 10, MotionEvent.ACTION_MOVE, root.getWidth() - 20 - step * 30, y);
        touch(root, now + 110, MotionEvent.ACTION_UP, root.getWidth() - 320, y);
        // Drawing frames lets the pager settle on the new page before the next swipe starts.
        frames(root);
    }

    /** A second of frames, each drawn as a display draws it (what scrolls or slides moves on a drawn frame). */
    private static void frames(View root) {
        // A bitmap the size of the root; 60 frames of 16 ms are about one second.
        Canvas display = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(display);
        }
    }

    private static void touch(View root, long time, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(time, time, action, x, y, 0);
        root.dispatchTouchEvent(event);
        // dispatchTouchEvent handles the event before returning, so it can be recycled at once.
        event.recycle();
    }
}

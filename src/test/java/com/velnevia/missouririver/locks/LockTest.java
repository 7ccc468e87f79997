/*
 * Shared steps for the lock tests, built on MainTest. They open the own-brand lock list and
 * detail, read and find texts in a laid-out view tree, click the right view, pick from the app's
 * choice list, confirm dialogs and call the server directly. Lookups walk the tree depth-first and
 * return the first match. RecyclerViews are laid out before their children are read, because their
 * rows exist only after layout. Helpers that follow a click rely on started or next returning the
 * intent the activity asked to start; the caller then builds the next screen from it.
 */
package com.velnevia.missouririver.locks;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.mvcui.DianBiaoTest;
import com.velnevia.missouririver.mvcui.HubsTest;
import com.velnevia.missouririver.mvcui.MensuoActivity;
import com.velnevia.missouririver.mvcui.MsDetailActivity;
import com.velnevia.missouririver.mvcui.ZhinengyingjianActivity;
import com.velnevia.missouririver.myui.MainTest;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** What the lock tests share: the own-brand lock list reached from the 智能硬件 hub, and finding shown texts. */
public abstract class LockTest extends MainTest {

    /** 智能硬件 → 智能门锁 (own brand) → the first lock of the first house → its detail. */
    static MsDetailActivity detailOfFirstLock() {
        // The preference is committed before the hub opens so it is read when 智能门锁 is tapped.
        prefs().edit().putInt("device_lock", 1).commit();
        ZhinengyingjianActivity hub = HubsTest.hub(ZhinengyingjianActivity.class, "智能硬件");
        MensuoActivity list = DianBiaoTest.device(MensuoActivity.class, HubsTest.tap(hub, "智能门锁"));
        // The list holds houses, each with an inner_list of locks. Clicking the first lock's view
        // with id a opens its detail, so at least one lock must be seeded or get(0) fails.
        View house = rows((RecyclerView) list.findViewById(R.id.recycleView)).get(0);
        rows((RecyclerView) house.findViewById(R.id.inner_list)).get(0).findViewById(R.id.a).performClick();
        return DianBiaoTest.device(MsDetailActivity.class, next(list));
    }

    /** Every text shown under root, laid out first. */
    static List<String> texts(View root) {
        layout(root);
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // Visibility is checked on each TextView itself, not on its parents.
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) out.add(((TextView) v).getText().toString());
        // Nested lists are laid out before the walk descends into them, so their rows are present.
        if (v instanceof RecyclerView) layout(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** The list row (a direct child of a RecyclerView) that shows text. */
    static View rowWith(View root, String text) {
        layout(root);
        View found = find(root, text);
        assertNotNull("no row showing " + text + " in " + texts(root), found);
        return found;
    }

    private static View find(View v, String text) {
        // For a RecyclerView, each direct row is checked for an exact match among all its texts,
        // and the row itself is returned. Children are searched only when no row matches, so the
        // outermost matching row wins over rows of nested lists.
        if (v instanceof RecyclerView) {
            layout(v);
            for (int i = 0; i < ((RecyclerView) v).getChildCount(); i++) {
                View row = ((RecyclerView) v).getChildAt(i);
                List<String> in = new ArrayList<>();
                collect(row, in);
                if (in.contains(text)) return row;
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The view of that id that listens to clicks (the pages of a screen may hold the same ids). */
    static View clickable(View v, int id) {
        // Views with the id but no listener are passed over. The first view in depth-first order
        // that has both is returned, or null if none does.
        if (v.getId() == id && v.hasOnClickListeners()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = clickable(((ViewGroup) v).getChildAt(i), id);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** A call to the stand-in on the mode's host (fs / jz) as the logged-in account, with a form. */
    static void call(String method, String mode, String path, String... form) throws Exception {
        // The URL is the app.server system property, then the mode, then the path.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(System.getProperty("app.server") + "/" + mode + "/" + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Authorization", "token " + stubserver.Accounts.token(account));
        StringBuilder body = new StringBuilder();
        // Values are URL-encoded as UTF-8 and names are not. The i + 1 bound drops a trailing name
        // that has no value.
        for (int i = 0; i + 1 < form.length; i += 2) body.append(i > 0 ? "&" : "").append(form[i]).append('=').append(java.net.URLEncoder.encode(form[i + 1], "UTF-8"));
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(body.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        // Any status other than 200 fails the test with the path and the code.
        if (c.getResponseCode() != 200) throw new AssertionError(path + " -> " + c.getResponseCode());
    }

    /** A 合租 house of two rooms (房间A, 房间B) on the decentral host: 阳光小区3栋1单元502室. */
    static void house() throws Exception {
        call("POST", "fs", "api/v1/houses", "province", "浙江省", "city", "杭州市", "district", "西湖区", "block", "文三",
                "area", "阳光小区", "building_no", "3", "unit_no", "1", "floor_no", "5", "house_no", "502", "is_whole", "0", "room_num", "2");
    }

    /** Clicks the shown text, or the nearest clickable view holding it. */
    static void clickText(Activity a, String text) {
        View v = shown(root(a), text);
        assertNotNull("no view shows " + text + " in " + texts(root(a)), v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    static View shown(View v, String text) {
        // isShown is false when this view or any ancestor is not visible, so whole hidden branches
        // are skipped.
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = shown(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Picks the row showing this text in the choice list the app shows (DialogUtil.showSingleList). */
    static void pick(String row) {
        // The one-slot array lets the lambda pass the found list out.
        android.widget.ListView[] list = new android.widget.ListView[1];
        // Waits until the latest dialog is showing and holds the lvList view.
        waitFor("a choice list", () -> {
            android.app.Dialog d = ShadowDialog.getLatestDialog();
            if (d == null || !d.isShowing()) return false;
            list[0] = d.getWindow().findViewById(R.id.lvList);
            return list[0] != null;
        });
        android.widget.ListView lv = list[0];
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // Each item view is built from the adapter, not taken from the screen, so rows that
            // are not laid out are checked too. Matching is exact against the item's texts.
            View item = lv.getAdapter().getView(i, null, lv);
            List<String> in = new ArrayList<>();
            collect(item, in);
            if (in.contains(row)) {
                // The position is passed as both the position and the id of the click.
                lv.performItemClick(item, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + row);
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Presses the positive button of the dialog shown last. */
    static void confirm() {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        // Both support and framework alert dialogs are handled. Any other dialog type would fail
        // the cast.
        if (d instanceof android.support.v7.app.AlertDialog) {
            ((android.support.v7.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        idle();
    }

    static Intent started(Activity a) {
        // Fails the test with "nothing opened" when the activity recorded no start.
        Intent i = next(a);
        assertNotNull("nothing opened", i);
        return i;
    }
}

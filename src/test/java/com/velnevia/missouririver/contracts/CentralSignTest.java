/*
 * Tests the 集中式 tenant contract form and its bill preview, and holds helpers the other contract
 * tests reuse. form() opens ZukeHetongActivity as the list's "+" does, and room() picks 阳光公寓's
 * room 102 through three HtSelectActivity screens. lease() fills in a year at 2500 a month 季付, and
 * filled() chains these and taps 下一步. preview() opens HtZdPreview from the form's next intent and
 * waits for a given number of bill rows, and row() reads one back. Tests then save from the
 * preview and compare the stub server's stored contracts and bills with what the preview showed.
 */
package com.velnevia.missouririver.contracts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.mvcui.hetong.HtSelectActivity;
import com.velnevia.missouririver.mvcui.hetong.HtZdPreview;
import com.velnevia.missouririver.mvcui.hetong.ZukeHetongActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.List;

import stubserver.StubServer;

/** 集中式: the tenant contract form with its bill preview; the contract gets the previewed bills. */
public class CentralSignTest extends ContractTest {

    /** The form as the central contract list's "+" opens it. */
    static ZukeHetongActivity form() {
        ZukeHetongActivity form = open(ZukeHetongActivity.class, new Intent()
                .setClassName(RuntimeEnvironment.getApplication(), "com.velnevia.missouririver.mvcui.hetong.ZukeHetongActivity")
                .putExtra("title", "添加租客合同"));
        // The text 一年 shows once the contract config has loaded; filling in the form earlier would
        // race with it.
        waitFor("the contract config", () -> find(form.getWindow().getDecorView(), "一年") != null);
        return form;
    }

    /** Clicks the n-th row of the screen's list once it shows. */
    static void clickRow(Activity screen, int n) {
        RecyclerView list = screen.findViewById(R.id.recycleView);
        // Waits for more than n children so getChildAt(n) is not null; only rows already laid out
        // can be clicked.
        waitFor("the rows", () -> list.getChildCount() > n);
        list.getChildAt(n).performClick();
        // idle() lets the click's work finish before the caller reads the result.
        idle();
    }

    /** Picks the row of an AlertDialog list (HintDialog.getListDialog) showing this text. */
    static void pickListDialog(String text) {
        // Takes whichever dialog opened last, so this must follow the click that opened the list.
        Dialog d = ShadowDialog.getLatestDialog();
        ListView lv = ((AlertDialog) d).getListView();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // Items are matched by their String.valueOf text, and the first exact match is picked.
            if (text.equals(String.valueOf(lv.getAdapter().getItem(i)))) {
                // The row view is passed with both position and id set to i, as a tap would
                // deliver them.
                lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
                idle();
                return;
            }
        }
        // Fails the test, rather than leaving the dialog open, when no item matches.
        throw new AssertionError("no choice " + text);
    }

    /**
     * Hands a result to the screen under its request code (both pickers open HtSelectActivity with
     * intents Robolectric cannot tell apart, so receiveResult would find the first).
     */
    static void result(Activity screen, int requestCode, Intent data) throws Exception {
        // onActivityResult is looked up on the screen's own class and made accessible, since it is
        // not public there.
        java.lang.reflect.Method m = screen.getClass().getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        m.setAccessible(true);
        m.invoke(screen, requestCode, Activity.RESULT_OK, data);
        idle();
    }

    /** 阳光公寓 → its first floor → room 102, through HtSelectActivity as the form opens it. */
    static void room(ZukeHetongActivity form) throws Exception {
        click(form, R.id.text_house_name);
        Intent toHouses = next(form);
        HtSelectActivity houses = open(HtSelectActivity.class, toHouses);
        clickRow(houses, 0);
        // The house picker's result goes back through receiveResult, which matches it by its
        // intent.
        shadowOf(form).receiveResult(toHouses, Activity.RESULT_OK, shadowOf(houses).getResultIntent());
        idle();
        assertEquals("阳光公寓", text(form, R.id.text_house_name));
        click(form, R.id.text_room_name);
        Intent toFloors = next(form);
        HtSelectActivity floors = open(HtSelectActivity.class, toFloors);
        clickRow(floors, 0);
        // Picking a floor opens the rooms picker from the floors screen, not from the form.
        Intent toRooms = next(floors);
        HtSelectActivity rooms = open(HtSelectActivity.class, toRooms);
        waitFor("the rooms", () -> find(rooms.getWindow().getDecorView(), "102") != null);
        // Row 1 is room 102, the second room on the floor.
        clickRow(rooms, 1);
        // The rooms result returns to the floors screen, which then sets its own result for the
        // form.
        shadowOf(floors).receiveResult(toRooms, Activity.RESULT_OK, shadowOf(rooms).getResultIntent());
        idle();
        // Delivered under request code 15 by reflection, because receiveResult would match the
        // house picker's intent first.
        result(form, 15, shadowOf(floors).getResultIntent());
        assertEquals("102", text(form, R.id.text_room_name));
    }

    /** A year from today, 2500 a month, 季付 collected 5 days ahead. */
    static void lease(ZukeHetongActivity form) {
        LocalDate today = LocalDate.now();
        // The start date defaults to today.
        assertEquals(today.toString(), text(form, R.id.text_starttime));
        type(form, R.id.text_endtime, today.plusYears(1).minusDays(1).toString());
        type(form, R.id.edit_zujin, "2500");
        type(form, R.id.edit_yajin, "2500");
        click(form, R.id.text_select_zhouqi);
        pickListDialog("季付");
        click(form, R.id.text_shoukuan_riqi);
        // The sheet's ok button is looked up before the picker is changed, both from the same
        // latest dialog.
        View sheet = ShadowDialog.getLatestDialog().findViewById(R.id.ok);
        ((android.widget.NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.date)).setValue(5);
        sheet.performClick();
        idle();
        assertEquals("提前5天", text(form, R.id.text_shoukuan_riqi));
    }

    /** The form filled in for this tenant (none when "") in room 102 for a year, then 下一步. */
    static ZukeHetongActivity filled(String name) throws Exception {
        apartment();
        ZukeHetongActivity form = form();
        room(form);
        // An empty name leaves the field blank, so the form's name check refuses 下一步.
        if (!name.isEmpty()) type(form, R.id.edit_custom_name, name);
        type(form, R.id.edit_custom_phone, "13812345678");
        lease(form);
        // 下一步; the caller reads the started intent with next(form).
        click(form, R.id.text_ok);
        return form;
    }

    /** The bill preview the form opened, once it shows the four quarters. */
    static HtZdPreview preview(Intent toPreview) {
        // A year of 季付 makes four bills.
        return preview(toPreview, 4);
    }

    /** The bill preview the form opened, once it shows this many bills. */
    static HtZdPreview preview(Intent toPreview, int bills) {
        HtZdPreview preview = open(HtZdPreview.class, toPreview);
        waitFor("the preview", () -> ((RecyclerView) preview.findViewById(R.id.recycleView)).getChildCount() == bills);
        return preview;
    }

    /** The preview's bills, as shown: cycle, amount, due day. */
    static String[] row(HtZdPreview preview, int n) {
        RecyclerView list = preview.findViewById(R.id.recycleView);
        View v = list.getChildAt(n);
        // Returns the cycle, amount and due day as shown; n must be a row that has been laid out.
        return new String[]{((TextView) v.findViewById(R.id.text_date_range)).getText().toString(),
                ((TextView) v.findViewById(R.id.text_money)).getText().toString(),
                ((TextView) v.findViewById(R.id.text_shoukuan_date)).getText().toString()};
    }

    @Test
    public void previewAndSign() throws Exception {
        login("centralize_mode");
        ZukeHetongActivity form = filled("孙七");
        Intent toPreview = next(form);
        assertEquals(HtZdPreview.class.getName(), toPreview.getComponent().getClassName());
        HtZdPreview preview = preview(toPreview);
        LocalDate start = LocalDate.now();
        // 季付 over a year: four bills of three months, the first with the deposit, each due 5 days early
        assertEquals(start + "~" + start.plusMonths(3).minusDays(1), row(preview, 0)[0]);
        // 3 × 2500 rent plus the 2500 deposit.
        assertEquals("10000.0", row(preview, 0)[1]);
        assertEquals(start.minusDays(5).toString(), row(preview, 0)[2]);
        assertEquals("7500.0", row(preview, 3)[1]);
        // 4 × 7500 + 2500 deposit = 32500.
        assertTrue(text(preview, R.id.text_m).startsWith("合计：32500元"));

        click(preview, R.id.text_ok);
        waitFor("the contract saved", preview::isFinishing);
        JsonObject k = StubServer.all("jz", "api/v1/roomcontracts").get(0);
        assertEquals("孙七", StubServer.str(k, "customer_name"));
        assertEquals("102", StubServer.str(k, "room_name"));
        List<JsonObject> bills = StubServer.all("jz", "api/v1/roomorders");
        assertEquals(4, bills.size());
        for (int i = 0; i < 4; i++) {
            // The stored amount as a double string, e.g. 10000.0, must equal the shown text.
            assertEquals(row(preview, i)[1], String.valueOf(bills.get(i).get("amount").getAsDouble()));
            assertEquals(row(preview, i)[2], StubServer.str(bills.get(i), "pay_date"));
        }
        // Handing the preview's result back to the form makes the form finish.
        shadowOf(form).receiveResult(toPreview, Activity.RESULT_OK, shadowOf(preview).getResultIntent());
        assertTrue(form.isFinishing());
    }

    /** A tenant with a 护照: the contract keeps the document's type and number. */
    @Test
    public void tenantWithAPassport() throws Exception {
        login("centralize_mode");
        apartment();
        ZukeHetongActivity form = form();
        room(form);
        type(form, R.id.edit_custom_name, "孙七");
        type(form, R.id.edit_custom_phone, "13812345678");
        click(form, R.id.text_select_sfz);
        ListView types = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Item 1 of the ID type dialog is the passport, stored as "passport".
        types.performItemClick(types.getAdapter().getView(1, null, types), 1, 1);
        type(form, R.id.edit_sfz_code, "E12345678");
        lease(form);
        click(form, R.id.text_ok);
        HtZdPreview preview = preview(next(form));
        click(preview, R.id.text_ok);
        waitFor("the contract saved", preview::isFinishing);
        JsonObject k = StubServer.all("jz", "api/v1/roomcontracts").get(0);
        assertEquals("passport", StubServer.str(k, "customer_id_type"));
        assertEquals("E12345678", StubServer.str(k, "customer_id_number"));
    }

    /** A paper contract's bills already collected (checked in the preview) are not made again. */
    @Test
    public void collectedBillsSkipped() throws Exception {
        login("centralize_mode");
        ZukeHetongActivity form = filled("孙七");
        HtZdPreview preview = preview(next(form));
        ((RecyclerView) preview.findViewById(R.id.recycleView)).getChildAt(1).findViewById(R.id.text_date_range).performClick();
        idle();
        assertTrue(text(preview, R.id.text_m).startsWith("合计：15000元"));
        click(preview, R.id.text_ok);
        waitFor("the contract saved", preview::isFinishing);
        List<JsonObject> bills = StubServer.all("jz", "api/v1/roomorders");
        // Two bills are left, the first starting six months from today.
        assertEquals(2, bills.size());
        assertEquals(LocalDate.now().plusMonths(6).toString(), StubServer.str(bills.get(0), "start_time"));
    }

    /** No name, then a one-character name: each is refused before the preview. */
    @Test
    public void nameRequired() throws Exception {
        login("centralize_mode");
        ZukeHetongActivity form = filled("");
        waitForToast("请输入租客姓名");
        // No next activity means the preview was never started.
        assertEquals(null, shadowOf(form).getNextStartedActivity());
        // One character, below the two the form requires.
        type(form, R.id.edit_custom_name, "孙");
        click(form, R.id.text_ok);
        waitForToast("用户姓名至少2个字符");
        assertEquals(null, shadowOf(form).getNextStartedActivity());
    }

    /** The room is let while the preview is open: the refusal is shown and no second contract is made. */
    @Test
    public void roomLetMeanwhile() throws Exception {
        login("centralize_mode");
        ZukeHetongActivity form = filled("孙七");
        HtZdPreview preview = preview(next(form));
        // rooms.get(1) is 102, the room the form picked.
        String room = StubServer.str(StubServer.all("jz", "api/v1/rooms").get(1), "id");
        String token = call("GET", "jz", "api/v2/requesttoken/get").getAsJsonObject("data").get("requestToken").getAsString();
        // Another contract for the same room is posted through the API with a fresh request token
        // while the preview is open.
        request("POST", "jz", "api/v1/roomcontracts", token, "room", room, "customer_name", "李四", "start_time", "2026-01-01",
                "end_time", "2026-12-31", "month_rental", "1800", "deposit", "1800", "pay_method_f", "1");
        click(preview, R.id.text_ok);
        waitForToast("该房间已出租");
        assertFalse(preview.isFinishing());
        // Only the contract posted directly is stored.
        assertEquals(1, StubServer.all("jz", "api/v1/roomcontracts").size());
    }
}

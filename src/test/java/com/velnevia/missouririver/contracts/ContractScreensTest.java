/*
 * Drives the screens that the central contract form, the contract detail, the room page and the
 * settlement detail open, then checks what each one saves. Each test fills in a sub-screen and
 * saves it through save or the screen's own button. It then hands the sub-screen's result Intent
 * back to the form with CentralSignTest.result and that screen's request code: 14 for
 * co-residents, 22 for fees, 12 for the number, 11 for pictures. sign then finishes the form and
 * reaches the bill preview. Screens that read getCallingActivity are opened with openForResult.
 * Stored results are read back from StubServer.
 */
package com.velnevia.missouririver.contracts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.model.UserPerssion;
import com.velnevia.missouririver.mvcui.RoomInfoActivity;
import com.velnevia.missouririver.mvcui.hetong.AddRoommateActivity;
import com.velnevia.missouririver.property.ScreenTextsTest;
import com.velnevia.missouririver.mvcui.hetong.HtAddFeeActivity;
import com.velnevia.missouririver.mvcui.hetong.HtDetailActivity;
import com.velnevia.missouririver.mvcui.hetong.HtFujianActivity;
import com.velnevia.missouririver.mvcui.hetong.HtZhengjianActivity;
import com.velnevia.missouririver.mvcui.hetong.HtZdPreview;
import com.velnevia.missouririver.mvcui.hetong.SameLivePeopleActivity;
import com.velnevia.missouririver.mvcui.hetong.TuizuEditActivity;
import com.velnevia.missouririver.mvcui.hetong.TzClearDetailActivity;
import com.velnevia.missouririver.mvcui.hetong.ZukeHetongActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/**
 * The contract screens opened from the others: co-residents, fees, 合同编号 and 证件照片 of the central form,
 * the detail's 附件, a refused check-out settlement edited, a roommate added from the room page.
 */
public class ContractScreensTest extends ContractTest {

    /** The form's 同住人 → SameLivePeopleActivity → 添加 one with this name → 保存; the screen. */
    static SameLivePeopleActivity coResident(ZukeHetongActivity form, String name) {
        // text_tzr_info opens the co-resident screen. text_add_people adds a row, and child 0 of
        // llContain is that first row.
        click(form, R.id.text_tzr_info);
        SameLivePeopleActivity mates = open(SameLivePeopleActivity.class, next(form));
        click(mates, R.id.text_add_people);
        View mate = ((ViewGroup) mates.findViewById(R.id.llContain)).getChildAt(0);
        ((TextView) mate.findViewById(R.id.edit_custom_name)).setText(name);
        ((TextView) mate.findViewById(R.id.edit_custom_phone)).setText("13500000000");
        // right_click saves. With an empty name the save is refused and the screen stays open,
        // which coResidentNeedsAName relies on.
        click(mates, R.id.right_click);
        return mates;
    }

    /** Signs the filled form (room 102, 孙七, a year 季付) through its bill preview; the preview. */
    static HtZdPreview sign(ZukeHetongActivity form) throws Exception {
        // The room, tenant and lease are filled in before text_ok, and the preview opens with the
        // Intent that next returns for the form.
        CentralSignTest.room(form);
        type(form, R.id.edit_custom_name, "孙七");
        type(form, R.id.edit_custom_phone, "13812345678");
        CentralSignTest.lease(form);
        click(form, R.id.text_ok);
        return CentralSignTest.preview(next(form));
    }

    @Test
    public void coResidentSignedWithTheContract() throws Exception {
        login("centralize_mode");
        apartment();
        ZukeHetongActivity form = CentralSignTest.form();
        SameLivePeopleActivity mates = coResident(form, "钱八");
        assertTrue(mates.isFinishing());
        // Request code 14 routes the co-resident result into the form, which then counts the
        // entries as "1人".
        CentralSignTest.result(form, 14, shadowOf(mates).getResultIntent());
        assertEquals("1人", text(form, R.id.text_tzr_info));
        HtZdPreview preview = sign(form);
        click(preview, R.id.text_ok);
        waitFor("the contract saved", preview::isFinishing);
        // The saved contract carries the co-resident in its roommates array, stored as
        // roommate_name.
        JsonArray kept = StubServer.all("jz", "api/v1/roomcontracts").get(0).getAsJsonArray("roommates");
        assertEquals(1, kept.size());
        assertEquals("钱八", StubServer.str(kept.get(0).getAsJsonObject(), "roommate_name"));
    }

    @Test
    public void coResidentNeedsAName() throws Exception {
        login("centralize_mode");
        apartment();
        ZukeHetongActivity form = CentralSignTest.form();
        SameLivePeopleActivity mates = coResident(form, "");
        waitForToast("同住人1的必要信息有误，请确认！");
        assertFalse(mates.isFinishing());
    }

    /** The form's 添加杂费 → a one-off 水费 of 100 × 2: the form lists it and the first bill carries it. */
    @Test
    public void feeAddedToTheForm() throws Exception {
        login("centralize_mode");
        apartment();
        ZukeHetongActivity form = CentralSignTest.form();
        // A count of "2" at 100 each makes a fee of 200.
        HtAddFeeActivity fee = fee(form, "2");
        assertTrue(fee.isFinishing());
        CentralSignTest.result(form, 22, shadowOf(fee).getResultIntent());
        assertTrue(find(form.getWindow().getDecorView(), "水费") != null);
        HtZdPreview preview = sign(form);
        // The first bill reads 10200.0, that is 10000 plus the 200 fee. The total 32700 is 10200
        // plus 22500 for the remaining bills.
        assertEquals("10200.0", CentralSignTest.row(preview, 0)[1]);
        assertTrue(text(preview, R.id.text_m).startsWith("合计：32700元"));
    }

    @Test
    public void feeNeedsAQuantity() throws Exception {
        login("centralize_mode");
        apartment();
        ZukeHetongActivity form = CentralSignTest.form();
        // An empty quantity is refused with 请输入数量 and the fee screen stays open.
        HtAddFeeActivity fee = fee(form, "");
        waitForToast("请输入数量");
        assertFalse(fee.isFinishing());
    }

    /** 添加计数费用 with a config that lists no meter readings (no meter_choices): the meter picked shows its unit. */
    @Test
    public void meterFeeWithoutMeterReadings() throws Exception {
        login("centralize_mode");
        apartment();
        JsonObject config = call("GET", "jz", "api/m4/config/roomcontractconfigs").getAsJsonObject("data");
        // The config is fetched from the stub, then meter_choices is removed from meter_configs
        // before the JSON string is passed as obj4. The screen is opened directly with that config
        // and the title2 string.
        config.getAsJsonObject("meter_configs").remove("meter_choices");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HtAddFeeActivity.class).putExtra("obj4", config.toString())
                .putExtra("title", RuntimeEnvironment.getApplication().getString(R.string.title2));
        HtAddFeeActivity fee = open(HtAddFeeActivity.class, intent);
        ViewGroup rows = fee.findViewById(R.id.ll_jishu);
        ((ViewGroup) rows.getChildAt(1)).getChildAt(1).performClick();
        CentralSignTest.pickListDialog("水表");
        assertEquals("吨", text(fee, R.id.text_jsdanwei));
    }

    /** A 押金类费用 (no discount row) of 2 saved and reopened with what it returned, as the form reopens its row. */
    @Test
    public void depositFeeReopened() throws Exception {
        login("centralize_mode");
        apartment();
        JsonObject config = call("GET", "jz", "api/m4/config/roomcontractconfigs").getAsJsonObject("data");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HtAddFeeActivity.class).putExtra("obj4", config.toString())
                .putExtra("title", RuntimeEnvironment.getApplication().getString(R.string.title1));
        HtAddFeeActivity fee = open(HtAddFeeActivity.class, intent);
        waterFee(fee, "押金类费用");
        type(fee, R.id.edit_zf_num, "2");
        save(fee);
        assertTrue(fee.isFinishing());
        // The result Intent holds ContentValues under EasyActivity.Key_Map, and fee_num keeps the
        // typed quantity as the string "2".
        assertEquals("2", ((android.content.ContentValues) shadowOf(fee).getResultIntent().getParcelableExtra(com.velnevia.missouririver.mvcui.baseui.EasyActivity.Key_Map)).getAsString("fee_num"));
        // Reopening copies the first Intent and adds every extra of the result, the way the form
        // reopens a saved row. The price (child 2 of ll_zafei), the quantity and an empty discount
        // must all come back.
        HtAddFeeActivity again = open(HtAddFeeActivity.class, new Intent(intent).putExtras(shadowOf(fee).getResultIntent()));
        assertEquals("100", ((TextView) ((ViewGroup) ((ViewGroup) again.findViewById(R.id.ll_zafei)).getChildAt(2)).getChildAt(1)).getText().toString());
        assertEquals("2", text(again, R.id.edit_zf_num));
        assertEquals("", text(again, R.id.et_youhui));
    }

    /** A 一次性费用 (discount row shown) saved and reopened with what it returned: the price keeps its unit 元, not the quantity's 份. */
    @Test
    public void oneOffFeeReopenedKeepsItsPriceUnit() throws Exception {
        login("centralize_mode");
        apartment();
        ZukeHetongActivity form = CentralSignTest.form();
        HtAddFeeActivity fee = fee(form, "2");
        // The fee's own Intent is copied here, so the reopened screen sees the same title and
        // config as the one that saved the fee.
        HtAddFeeActivity again = open(HtAddFeeActivity.class, new Intent(fee.getIntent()).putExtras(shadowOf(fee).getResultIntent()));
        // After reopening, each unit label keeps its own unit: the price keeps 元 and the quantity
        // keeps 份.
        assertEquals("元", text(again, R.id.text_zfdanwei));
        assertEquals("份", text(again, R.id.text_zf_num));
    }

    /** On the fee screen: this kind, 水费, 100. */
    static void waterFee(HtAddFeeActivity fee, String kind) {
        // In ll_zafei, row 0 is the kind, row 1 the fee name and row 2 the price; child 1 of each
        // row is its value view. The kind is picked first, then the name, then the price is typed.
        ViewGroup rows = fee.findViewById(R.id.ll_zafei);
        ((ViewGroup) rows.getChildAt(0)).getChildAt(1).performClick();
        CentralSignTest.pickListDialog(kind);
        ((ViewGroup) rows.getChildAt(1)).getChildAt(1).performClick();
        CentralSignTest.pickListDialog("水费");
        ((TextView) ((ViewGroup) rows.getChildAt(2)).getChildAt(1)).setText("100");
    }

    /** 添加杂费 on the form: 一次性费用 水费, 100 a 份, this many, 保存. */
    static HtAddFeeActivity fee(ZukeHetongActivity form, String count) {
        // The fee screen opens from the form's "+ 添加杂费" text. The discount is set to 0 and count
        // may be empty. The screen is returned whether or not the save finished it.
        clickText(form, "+ 添加杂费");
        HtAddFeeActivity fee = open(HtAddFeeActivity.class, next(form));
        waterFee(fee, "一次性费用");
        type(fee, R.id.et_youhui, "0");
        type(fee, R.id.edit_zf_num, count);
        save(fee);
        return fee;
    }

    /** A screen the app opens for a result (getCallingActivity is its caller). */
    static <T extends Activity> T openForResult(Class<T> screen, Activity caller) {
        // The activity is built, but not yet created, with the Intent the caller started.
        ActivityController<T> c = Robolectric.buildActivity(screen, next(caller));
        // The calling activity is set before setup, so onCreate already sees getCallingActivity;
        // setting it after setup would come too late for the screen's first run.
        shadowOf(c.get()).setCallingActivity(caller.getComponentName());
        // setup runs the activity through create, start and resume before it is returned.
        T activity = c.setup().get();
        idle();
        return activity;
    }

    /** The open photo menu's 从相册选择, and a picture from the album handed back to screen. */
    static void fromAlbum(Activity screen) throws Exception {
        // tvAlbum is 从相册选择 in the photo menu opened by the previous click, and next(screen) is the
        // album request that the menu starts.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tvAlbum).performClick();
        idle();
        Intent album = next(screen);
        // A real 8×8 PNG is written to a temp file, so the screen can decode what it gets back;
        // the file is removed when the JVM exits.
        java.io.File photo = java.io.File.createTempFile("photo", ".png");
        photo.deleteOnExit();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // receiveResult answers that very album Intent with RESULT_OK and a file Uri, as a picker
        // app would.
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
        idle();
    }

    static void save(com.velnevia.missouririver.mvcui.baseui.EasyActivity screen) {
        // Each screen that goes through save has its save action in the title bar's
        // right_container.
        screen.titleBar.findViewById(R.id.right_container).performClick();
        idle();
    }

    /** The form's 合同编号 → HtFujianActivity: the number and note entered are kept on the contract. */
    @Test
    public void contractNumberSignedWithTheContract() throws Exception {
        login("centralize_mode");
        apartment();
        ZukeHetongActivity form = CentralSignTest.form();
        click(form, R.id.text_hetong_bianhao);
        // The number screen is opened for a result so it can hand the number and note back. It
        // saves them as offline_no and comments.
        HtFujianActivity number = openForResult(HtFujianActivity.class, form);
        type(number, R.id.edit_bianhao, "HT-2026-001");
        type(number, R.id.edit_note, "纸质合同已签");
        save(number);
        assertTrue(number.isFinishing());
        CentralSignTest.result(form, 12, shadowOf(number).getResultIntent());
        assertEquals("HT-2026-001", text(form, R.id.text_hetong_bianhao));
        HtZdPreview preview = sign(form);
        click(preview, R.id.text_ok);
        waitFor("the contract saved", preview::isFinishing);
        JsonObject k = StubServer.all("jz", "api/v1/roomcontracts").get(0);
        assertEquals("HT-2026-001", StubServer.str(k, "offline_no"));
        assertEquals("纸质合同已签", StubServer.str(k, "comments"));
    }

    /** The detail's 查看附件 shows the contract's number and note, read-only. */
    @Test
    public void attachmentsShownFromTheDetail() throws Exception {
        login("centralize_mode");
        centralContract("offline_no", "HT-2026-002", "comments", "押一付三");
        HtDetailActivity detail = centralDetail("租客姓名:  赵六");
        clickText(detail, "查看附件");
        HtFujianActivity shown = open(HtFujianActivity.class, next(detail));
        assertEquals("HT-2026-002", text(shown, R.id.edit_bianhao));
        assertEquals("押一付三", text(shown, R.id.edit_note));
        // The detail opens the same screen read-only: the number field is disabled.
        assertFalse(shown.findViewById(R.id.edit_bianhao).isEnabled());
    }

    /** The form's 证件照片 → HtZhengjianActivity → 相册: the picture picked is uploaded with the contract. */
    @Test
    public void idPictureSignedWithTheContract() throws Exception {
        login("centralize_mode");
        apartment();
        ZukeHetongActivity form = CentralSignTest.form();
        // Robolectric grants no runtime permission by default, so these two are granted before the
        // picture screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(form, R.id.text_sfz_info);
        HtZhengjianActivity pictures = openForResult(HtZhengjianActivity.class, form);
        android.support.v7.widget.RecyclerView grid = pictures.findViewById(R.id.pic);
        // The grid starts with just the add cell; clicking its img_src opens the photo menu that
        // fromAlbum uses.
        waitFor("the add button", () -> grid.getChildCount() == 1);
        grid.getChildAt(0).findViewById(R.id.img_src).performClick();
        idle();
        fromAlbum(pictures);
        save(pictures);
        assertTrue(pictures.isFinishing());
        CentralSignTest.result(form, 11, shadowOf(pictures).getResultIntent());
        // One picture shows as 1 of 5. The saved contract's customerid_pictures is a ";"-separated
        // string with one entry.
        assertEquals("(证件照片1/5)", text(form, R.id.text_sfz_info));
        HtZdPreview preview = sign(form);
        click(preview, R.id.text_ok);
        waitFor("the contract saved", preview::isFinishing);
        JsonObject k = StubServer.all("jz", "api/v1/roomcontracts").get(0);
        assertEquals(1, StubServer.str(k, "customerid_pictures").split(";").length);
    }

    /** 赵六's room page (room 101, as its card opens it) → 更多操作 → 添加同住人; the form. */
    static AddRoommateActivity addRoommate() throws Exception {
        centralContract();
        // the first quarter is paid: the contract reads 已生效 (0), the state that offers 添加同住人
        StubServer.update("jz", "api/v1/roomorders", StubServer.all("jz", "api/v1/roomorders").get(0).get("id").getAsInt(),
                java.util.Map.of("pay_status", "paid"));
        // Permissions are reset to a fresh UserPerssion with its default fields before the room
        // page opens.
        MyApp.userPerssion = new UserPerssion();
        int contract = StubServer.all("jz", "api/v1/roomcontracts").get(0).get("id").getAsInt();
        // The room page is opened as its card opens it: obj is 1, and obj3 is the contract's
        // stored id.
        RoomInfoActivity page = open(RoomInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), RoomInfoActivity.class)
                .putExtra("title", "101").putExtra("obj", 1).putExtra("right_text", "").putExtra("obj3", contract));
        // The show_status tag is set only once the contract has loaded, which is when 更多操作 can be
        // used.
        waitFor("the contract", () -> page.findViewById(R.id.show_status).getTag() != null);
        click(page, R.id.text_bianji);
        // The menu is read through its private popupMenu field, so the item tag3 (添加同住人) can be
        // invoked without showing the popup.
        java.lang.reflect.Field menu = RoomInfoActivity.class.getDeclaredField("popupMenu");
        menu.setAccessible(true);
        ((android.support.v7.widget.PopupMenu) menu.get(page)).getMenu().performIdentifierAction(R.id.tag3, 0);
        idle();
        return open(AddRoommateActivity.class, next(page));
    }

    @Test
    public void roommateAddedFromTheRoomPage() throws Exception {
        login("centralize_mode");
        AddRoommateActivity form = addRoommate();
        // Every text on the form is collected. The listed labels must all be present, and the ones
        // passed to noneOf must not be.
        java.util.List<String> shown = ScreenTextsTest.shown(form);
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("通讯录", "姓名", "手机号", "身份证", "证件号码", "创建账单", "保存")));
        ScreenTextsTest.noneOf(shown, "读数电话", "名称", "字数", "处理时间", "选择身份证", "确定");
        type(form, R.id.edit_custom_name, "钱八");
        type(form, R.id.edit_custom_phone, "13500000000");
        click(form, R.id.tvSave);
        waitFor("the roommate saved", form::isFinishing);
        JsonArray mates = StubServer.all("jz", "api/v1/roomcontracts").get(0).getAsJsonArray("roommates");
        assertEquals(1, mates.size());
        assertEquals("钱八", StubServer.str(mates.get(0).getAsJsonObject(), "roommate_name"));
        assertEquals("13500000000", StubServer.str(mates.get(0).getAsJsonObject(), "roommate_phone"));
    }

    /** 护照 picked as the roommate's document: its number is kept, not refused as an ID card number. */
    @Test
    public void roommateWithAPassport() throws Exception {
        login("centralize_mode");
        AddRoommateActivity form = addRoommate();
        type(form, R.id.edit_custom_name, "钱八");
        type(form, R.id.edit_custom_phone, "13500000000");
        // text_select_sfz opens a list of document types. Item 1 is the passport, which is stored
        // as roommate_idtype "passport" with the number kept as typed.
        click(form, R.id.text_select_sfz);
        android.widget.ListView types = ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView();
        types.performItemClick(types.getAdapter().getView(1, null, types), 1, 1);
        type(form, R.id.edit_sfz_code, "E12345678");
        click(form, R.id.tvSave);
        waitFor("the roommate saved", form::isFinishing);
        JsonObject mate = StubServer.all("jz", "api/v1/roomcontracts").get(0).getAsJsonArray("roommates").get(0).getAsJsonObject();
        assertEquals("passport", StubServer.str(mate, "roommate_idtype"));
        assertEquals("E12345678", StubServer.str(mate, "roommate_idnumber"));
    }

    @Test
    public void roommateNeedsAPhone() throws Exception {
        login("centralize_mode");
        AddRoommateActivity form = addRoommate();
        type(form, R.id.edit_custom_name, "钱八");
        // Without a phone the save is refused with a toast and the form stays open.
        click(form, R.id.tvSave);
        waitForToast("请填写姓名或手机号");
        assertFalse(form.isFinishing());
    }

    /** A refused settlement (2000 of the 2500 deposit back) → 编辑 → the whole deposit back: it can be cleared now. */
    @Test
    public void refusedSettlementEdited() throws Exception {
        login("centralize_mode");
        // checkedOut gives a settlement with 2000 of the deposit back. It is then stored as
        // rejected, so the detail reads 已驳回 and offers 编辑.
        ClearEvictionTest.checkedOut("2000");
        int id = StubServer.all("jz", "api/v4/evictionorder").get(0).get("id").getAsInt();
        StubServer.update("jz", "api/v4/evictionorder", id, java.util.Map.of("approval_status", "rejected"));
        TzClearDetailActivity detail = ClearEvictionTest.order("已驳回", false);
        MyApp.userPerssion = new UserPerssion();
        MyApp.userPerssion.evictionorder_editor = true;
        assertEquals("编辑", text(detail, R.id.text_clear));
        click(detail, R.id.text_clear);
        TuizuEditActivity edit = open(TuizuEditActivity.class, next(detail));
        ViewGroup outs = edit.findViewById(R.id.ll_outs);
        // The edit screen fills ll_outs once the order loads; the row at index 1 holds the deposit
        // amount.
        waitFor("the order", () -> outs.getChildCount() == 3);
        ((TextView) outs.getChildAt(1).findViewById(R.id.edit_m)).setText("2500");
        // Raising that row to 2500 changes the total to 退2500.00元.
        waitFor("the totals", () -> text(edit, R.id.tvTotalReturn).equals("合计：退2500.00元"));
        click(edit, R.id.text_tuizu);
        waitFor("the settlement saved", edit::isFinishing);
        // The saved order returns the whole 2500, is marked cleared ("1"), and has its
        // approval_status reset to empty.
        JsonObject order = StubServer.all("jz", "api/v4/evictionorder").get(0);
        assertEquals(2500.0, order.get("out_real_amount").getAsDouble(), 0.001);
        assertEquals("1", StubServer.str(order, "cleared_status"));
        assertEquals("", StubServer.str(order, "approval_status"));
    }
}

/*
 * Drives the tenant-bill screens of a single-house lease under Robolectric against the server
 * named by the app.server system property, checking both what the screens show and what the server
 * then holds. Each server-backed test seeds a house and contract with lease(), opens the main
 * screen, finds bill ids through bills(), and opens a detail with detail(), which waits until the
 * amount has loaded. call() is the one HTTP path for seeding and checking, and CentralBillsTest
 * reuses it with the "jz" mode. Payments, meter readings and menu items are driven by tapping
 * views, and asynchronous outcomes are awaited through the toast they raise.
 */
package com.velnevia.missouririver.bills;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.support.v7.widget.PopupMenu;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.keryui.AddBillActivity;
import com.velnevia.missouririver.keryui.EditBillActivity;
import com.velnevia.missouririver.model.BillDetailBean;
import com.velnevia.missouririver.myui.MainTest;
import com.velnevia.missouririver.otherui.BillDetailActivity;
import com.velnevia.missouririver.otherui.MeterReadingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import stubserver.Accounts;
import stubserver.StubServer;

/**
 * 分散式 租客账单: the bills a tenant contract generated, their detail, collecting the rent (the bill
 * is paid and the finance list shows the income), and reading the meters of a later bill.
 * The detail is opened with the Intent BillActivity.skipBill builds (BillListTest goes through the list).
 */
public class BillsTest extends MainTest {

    /** A 合租 house, and a contract on its first room from today for a year: 1500 a month paid monthly, 50 of property fee, water by meter at 5 a ton from 100. */
    public static void lease() throws Exception {
        // With is_whole 0 and room_num 2 the house is let by room; the contract below goes on the
        // first room the server lists.
        call("POST", "fs", "api/v1/houses", null, "province", "浙江省", "city", "杭州市", "district", "西湖区", "block", "文三",
                "area", "阳光小区", "building_no", "3", "unit_no", "1", "floor_no", "5", "house_no", "502", "is_whole", "0", "room_num", "2");
        String room = StubServer.str(StubServer.all("fs", "api/v1/rooms").get(0), "id");
        // A fresh request token is fetched right before the contract POST and sent in its
        // RequestToken header; the other calls pass null and send none.
        String token = call("GET", "fs", "api/v2/requesttoken/get", null).getAsJsonObject("data").get("requestToken").getAsString();
        LocalDate today = LocalDate.now();
        // The end date is one day before the same date next year, so the term spans exactly twelve
        // monthly periods, which is why collectTheFirstRent expects 12 bills.
        call("POST", "fs", "api/v1/roomcontracts", token, "room", room, "customer_name", "张三", "customer_phone", "13912345678",
                "start_time", today.toString(), "end_time", today.plusYears(1).minusDays(1).toString(), "month_rental", "1500",
                "deposit", "1500", "pay_method_f", "1", "property_fees", "50", "water_charge", "by_meter", "water_unit_price", "5",
                "water_meter_current", "100", "water_meter_time", today.toString());
    }

    /** A call to the stand-in as the logged-in account (form fields for POST/PUT/PATCH), as the app's OkHttp sends it. */
    public static JsonObject call(String method, String mode, String path, String token, String... form) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        // Fields are taken as key/value pairs; the i + 1 bound drops a trailing key that has no
        // value.
        for (int i = 0; i + 1 < form.length; i += 2) body.add(form[i], form[i + 1]);
        // A query string, when there is one, travels inside path, as bills() does; mode selects
        // the server area, "fs" here and "jz" in CentralBillsTest. OkHttp rejects a body on GET
        // and requires one on POST, PUT and PATCH, so GET and DELETE get null and the rest get the
        // form, even when it is empty.
        Request.Builder request = new Request.Builder().url(System.getProperty("app.server") + "/" + mode + "/" + path)
                .header("Authorization", "token " + Accounts.token(account))
                .method(method, method.equals("GET") || method.equals("DELETE") ? null : body.build());
        if (token != null) request.header("RequestToken", token);
        // try-with-resources closes the response; a reply that is not a JSON object throws instead
        // of returning.
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /** The bills the 租客账单 list shows, in due order, as the app reads them (data.attributes.results). */
    static JsonArray bills(String query) throws Exception {
        // query must start with "&" because page_size already opened the query string; a page of
        // 20 covers the 12 or 13 bills these tests create.
        return call("GET", "fs", "api/v1/roomrentorders?page_size=20" + query, null).getAsJsonObject("data")
                .getAsJsonObject("attributes").getAsJsonArray("results");
    }

    /** The detail as BillActivity.skipBill opens it. */
    static BillDetailActivity detail(int id) {
        // key_id goes in as a String, not an int.
        Intent intent = new Intent().setClassName("com.velnevia.missouririver", BillDetailActivity.class.getName())
                .putExtra("title", "租客账单详情").putExtra("key_id", id + "").putExtra("right_icon", R.drawable.icon_titlebar_more);
        BillDetailActivity screen = open(BillDetailActivity.class, intent);
        // The wait ends once the amount shows the "￥" prefix, so every caller gets a screen that
        // already shows its bill's amount.
        waitFor("the bill", () -> ((TextView) screen.findViewById(R.id.tv_zhangdan_jine)).getText().toString().startsWith("￥"));
        return screen;
    }

    static String text(BillDetailActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void collectTheFirstRent() throws Exception {
        lease();
        openMain();
        JsonArray list = bills("");
        assertEquals(12, list.size());
        int first = list.get(0).getAsJsonObject().get("id").getAsInt();
        // show_status is 1 while the bill is unpaid (待支付); after payment the same bill is found
        // under status=3 with show_status 3.
        assertEquals(1, list.get(0).getAsJsonObject().get("show_status").getAsInt());

        BillDetailActivity screen = detail(first);
        assertEquals("待支付", text(screen, R.id.status_kery));
        assertEquals("张三", text(screen, R.id.etName_kery));
        // 1500 rent + 1500 deposit + 50 property fee; the first bill needs no reading
        assertEquals("￥3050.0", text(screen, R.id.tv_zhangdan_jine));
        assertEquals(View.GONE, screen.findViewById(R.id.tvRelet_kery).getVisibility());

        // The pay-way dialog is a fragment, so idle() lets its transaction run before it is looked
        // up by tag.
        screen.findViewById(R.id.tvRent_kery).performClick();
        idle();
        DialogFragment pay = (DialogFragment) screen.getFragmentManager().findFragmentByTag("selectPayWayDialog");
        pay.getView().findViewById(R.id.rbCash).performClick();
        pay.getView().findViewById(R.id.tvPayConfirm).performClick();
        waitFor("the payment", () -> "收款成功!".equals(ShadowToast.getTextOfLatestToast()));
        // A successful collection closes the detail.
        assertTrue(screen.isFinishing());

        assertEquals(3, bills("&status=3").get(0).getAsJsonObject().get("show_status").getAsInt());
        JsonArray flows = call("GET", "fs", "api/v2/moneyflows", null).getAsJsonArray("data");
        double income = 0;
        for (int i = 0; i < flows.size(); i++) income += flows.get(i).getAsJsonObject().getAsJsonObject("attributes").get("real_amount").getAsDouble();
        // The one payment records three money flows, and their real_amount values add up to the
        // bill's 3050.
        assertEquals(3, flows.size());
        assertEquals(3050.0, income, 0.001);
    }

    @Test
    public void readTheWaterMeterOfTheSecondBill() throws Exception {
        lease();
        openMain();
        int second = bills("").get(1).getAsJsonObject().get("id").getAsInt();
        BillDetailActivity screen = detail(second);
        // The second bill has no meter reading yet: it shows 未出账, offers the reading button, and
        // refuses collection at once with a toast.
        assertEquals("未出账", text(screen, R.id.status_kery));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvRelet_kery).getVisibility());
        screen.findViewById(R.id.tvRent_kery).performClick();
        assertEquals("抄表后才能收款哦!", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.tvRelet_kery).performClick();
        // The tap starts the meter screen; the Intent it produced is opened here as that screen.
        Intent toMeter = next(screen);
        MeterReadingActivity meter = open(MeterReadingActivity.class, toMeter);
        // The previous reading is the contract's water_meter_current of 100.
        assertEquals("100.0", ((TextView) meter.findViewById(R.id.tvShuiBefore)).getText().toString());
        ((TextView) meter.findViewById(R.id.etDushuShuiNow)).setText("112");
        // (112 − 100) tons at 5 a ton gives the 60 that the screen totals while the number is
        // typed.
        assertEquals("￥60.0", ((TextView) meter.findViewById(R.id.shuifei_total)).getText().toString());
        meter.rightText.performClick();
        // Without a reading time the save is refused on the page.
        assertEquals("请选择水表抄表时间!", ShadowToast.getTextOfLatestToast());
        ((TextView) meter.findViewById(R.id.tvShuiTime)).setText(LocalDate.now().plusMonths(1).toString());
        meter.rightText.performClick();
        waitFor("the reading", () -> "抄表完成!".equals(ShadowToast.getTextOfLatestToast()));
        // 514 is the result code the meter screen finishes with after a reading is saved.
        assertEquals(514, shadowOf(meter).getResultCode());

        JsonObject bill = call("GET", "fs", "api/v1/roomorders/" + second, null).getAsJsonObject("data").getAsJsonObject("attributes");
        assertEquals(60.0, bill.get("water_fees").getAsDouble(), 0.001);
        // 1500 rent + 50 property fee + 60 water; the second bill carries no deposit.
        assertEquals(1610.0, bill.get("rent_utilities").getAsDouble(), 0.001);
        assertTrue(bill.get("has_read_meter").getAsBoolean());
    }

    @Test
    public void aReadingBelowTheLastOneIsRefused() throws Exception {
        lease();
        openMain();
        int second = bills("").get(1).getAsJsonObject().get("id").getAsInt();
        BillDetailActivity screen = detail(second);
        screen.findViewById(R.id.tvRelet_kery).performClick();
        MeterReadingActivity meter = open(MeterReadingActivity.class, next(screen));
        ((TextView) meter.findViewById(R.id.etDushuShuiNow)).setText("90");
        ((TextView) meter.findViewById(R.id.tvShuiTime)).setText(LocalDate.now().toString());
        // 90 is below the previous 100, which would make the usage negative.
        meter.rightText.performClick();
        // The refusal is awaited rather than read at once, and the screen stays open so the
        // reading can be corrected.
        waitFor("the refusal", () -> "抄表失败!请检测数据是否正常".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(meter.isFinishing());
        JsonObject bill = call("GET", "fs", "api/v1/roomorders/" + second, null).getAsJsonObject("data").getAsJsonObject("attributes");
        assertFalse(bill.get("has_read_meter").getAsBoolean());
    }

    /** A reading typed, then corrected down to the last one (no water used): it is taken, and the bill's total gains no water fee. */
    @Test
    public void aReadingCorrectedToTheLastOneAddsNoFee() throws Exception {
        lease();
        openMain();
        BillDetailActivity screen = detail(bills("").get(1).getAsJsonObject().get("id").getAsInt());
        String total = text(screen, R.id.tv_zhangdan_jine);
        screen.findViewById(R.id.tvRelet_kery).performClick();
        Intent toMeter = next(screen);
        MeterReadingActivity meter = open(MeterReadingActivity.class, toMeter);
        ((TextView) meter.findViewById(R.id.etDushuShuiNow)).setText("112");
        ((TextView) meter.findViewById(R.id.etDushuShuiNow)).setText("100");
        ((TextView) meter.findViewById(R.id.tvShuiTime)).setText(LocalDate.now().toString());
        // Typing 112 and then 100 ends at zero usage (100 − 100), so the saved reading adds 0 × 5
        // to the bill.
        meter.rightText.performClick();
        waitFor("the reading", () -> "抄表完成!".equals(ShadowToast.getTextOfLatestToast()));
        // Hands the meter screen's result to the detail as its onActivityResult would get it, so
        // the total below is read after the detail has handled the reading.
        shadowOf(screen).receiveResult(toMeter, shadowOf(meter).getResultCode(), shadowOf(meter).getResultIntent());
        assertEquals(total, text(screen, R.id.tv_zhangdan_jine));
    }

    @Test
    public void sendTheBillToTheTenant() throws Exception {
        lease();
        openMain();
        int first = bills("").get(0).getAsJsonObject().get("id").getAsInt();
        BillDetailActivity screen = detail(first);
        screen.findViewById(R.id.tvSend_kery).performClick();
        waitFor("the notice", () -> "已成功发送账单至租客!".equals(ShadowToast.getTextOfLatestToast()));
        // One tap of send brings the bill's notify_count to 1.
        assertEquals(1, call("GET", "fs", "api/v1/roomorders/" + first, null).getAsJsonObject("data")
                .getAsJsonObject("attributes").get("notify_count").getAsInt());
    }

    @Test
    public void aBillNotYetDueCannotBeCollected() throws Exception {
        lease();
        openMain();
        // the third bill: due in two months, and its meter read so that only the due date stands in the way
        JsonObject third = bills("").get(2).getAsJsonObject();
        // The reading is set directly on the server with PATCH, skipping the meter screen.
        call("PATCH", "fs", "api/v1/meterroomorders/" + third.get("id").getAsInt(), null, "water_meter", "100",
                "water_meter_time", LocalDate.now().toString());
        BillDetailActivity screen = detail(third.get("id").getAsInt());
        screen.findViewById(R.id.tvRent_kery).performClick();
        assertEquals("该账单暂未到收租期", ShadowToast.getTextOfLatestToast());
        // Nothing was collected, so no bill is in the paid status 3.
        assertEquals(0, bills("&status=3").size());
    }

    /** 添加 from the bill's menu (AddBillActivity): the bill is kept as sent, with no due date of the stand-in's own, and the list still reads. */
    @Test
    public void addABillFromTheDetail() throws Exception {
        lease();
        openMain();
        // Set on the shared MyApp.userPerssion before the detail opens, so the screen has the
        // permission from the start.
        MyApp.userPerssion.landlord_order_add = true;
        BillDetailActivity screen = detail(bills("").get(0).getAsJsonObject().get("id").getAsInt());
        screen.rightImg.performClick();
        // The private popupMenu and menuItemClickListener fields are read by reflection, so the
        // listener can be called with the add item as a tap on it would be; renaming either field
        // breaks this test.
        java.lang.reflect.Field menu = BillDetailActivity.class.getDeclaredField("popupMenu");
        menu.setAccessible(true);
        java.lang.reflect.Field listener = BillDetailActivity.class.getDeclaredField("menuItemClickListener");
        listener.setAccessible(true);
        ((PopupMenu.OnMenuItemClickListener) listener.get(screen)).onMenuItemClick(((PopupMenu) menu.get(screen)).getMenu().findItem(R.id.add));
        AddBillActivity add = open(AddBillActivity.class, next(screen));
        // The bill spans ten days, from a month ahead to from + 9, and falls due on its first day,
        // with 100 rent and no deposit.
        LocalDate from = LocalDate.now().plusMonths(1);
        ((TextView) add.findViewById(R.id.tvBeginTime)).setText(from.toString());
        ((TextView) add.findViewById(R.id.tvEndTime)).setText(from.plusDays(9).toString());
        ((TextView) add.findViewById(R.id.tvShouldSolveTime)).setText(from.toString());
        ((TextView) add.findViewById(R.id.zujin)).setText("100");
        ((TextView) add.findViewById(R.id.yajin)).setText("0");
        add.findViewById(R.id.right_click).performClick();
        waitFor("the new bill", () -> "账单创建成功!".equals(ShadowToast.getTextOfLatestToast()));
        // The twelve contract bills plus the one added.
        assertEquals(13, bills("").size());
    }

    /** 编辑 of a bill whose dates came with dots (2024.01.05 ~ 2024.02.04): a later end date picked is taken. */
    @Test
    public void editADottedBillsEndDate() {
        // The bill is built in memory from JSON with dotted dates, so this test makes no server
        // call.
        BillDetailBean bill = new com.google.gson.Gson().fromJson("{\"id\":1,\"amount\":\"1500\",\"start_time\":\"2024.01.05\",\"end_time\":\"2024.02.04\"}", BillDetailBean.class);
        EditBillActivity edit = open(EditBillActivity.class, new Intent().putExtra("obj", bill).putExtra("iszuke", true));
        edit.findViewById(R.id.llEndTime).performClick();
        android.app.DatePickerDialog pick = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 2 is March; the field then shows the date
        // with hyphens.
        pick.updateDate(2024, 2, 4);
        pick.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("2024-03-04", ((TextView) edit.findViewById(R.id.tvEndTime)).getText().toString());
    }

    /** The bill was deleted on another phone while this one showed it: the server refuses, the screen says so and stays. */
    @Test
    public void collectingADeletedBillFails() throws Exception {
        lease();
        openMain();
        int first = bills("").get(0).getAsJsonObject().get("id").getAsInt();
        BillDetailActivity screen = detail(first);
        // Deleted on the server after the detail has loaded, so the screen still shows the bill.
        call("DELETE", "fs", "api/v1/roomorders/" + first, null);
        screen.findViewById(R.id.tvRent_kery).performClick();
        idle();
        DialogFragment pay = (DialogFragment) screen.getFragmentManager().findFragmentByTag("selectPayWayDialog");
        pay.getView().findViewById(R.id.tvPayConfirm).performClick();
        // A confirm without a payment way is refused on the page, synchronously.
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        pay.getView().findViewById(R.id.rbWechat).performClick();
        pay.getView().findViewById(R.id.tvPayConfirm).performClick();
        waitFor("the refusal", () -> "收款失败!".equals(ShadowToast.getTextOfLatestToast()));
        // On failure the detail stays open and no money flow is written.
        assertFalse(screen.isFinishing());
        assertEquals(0, call("GET", "fs", "api/v2/moneyflows", null).getAsJsonArray("data").size());
    }
}

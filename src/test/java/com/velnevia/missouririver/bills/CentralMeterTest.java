/*
 * Checks the central-mode meter reading screens against the stub server. leaseWithWaterMeter posts
 * a contract whose water is charged by meter. fromHub opens the 抄表 list through its hub tile, and
 * readFromList taps the single meter row and waits until the reading form shows the last reading.
 * Tests fill the form, save it, then read back the bills and meter orders; the new bill is found
 * as the one whose amount is 0.
 */
package com.velnevia.missouririver.bills;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.myui.MainTest;
import com.velnevia.missouririver.otherui.bill.MeterListActivity;
import com.velnevia.missouririver.otherui.bill.MeterReadDetail;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import stubserver.StubServer;

/**
 * 集中式 抄表: the water meter of a contract charged by meter, read from the 抄表 list; the reading
 * makes a bill of the use at the contract's price. Reached from the main screen: 租务管理 → 抄表.
 */
public class CentralMeterTest extends MainTest {

    /** An apartment room let from today with water by meter at 5 a ton, read at 100 when let. */
    static void leaseWithWaterMeter() throws Exception {
        login("centralize_mode");
        BillsTest.call("POST", "jz", "api/v1/apartments", null, "province", "浙江省", "city", "杭州市", "name", "阳光公寓", "building_no", "2",
                "floor_num", "1", "floor_room_num", "2", "type_name", "公寓");
        String room = StubServer.str(StubServer.all("jz", "api/v1/rooms").get(0), "id");
        String token = BillsTest.call("GET", "jz", "api/v2/requesttoken/get", null).getAsJsonObject("data").get("requestToken").getAsString();
        LocalDate today = LocalDate.now();
        // water_charge set to by_meter, with a unit price of 5 and a current reading of 100, gives
        // the contract one water meter that starts at 100.
        BillsTest.call("POST", "jz", "api/v1/roomcontracts", token, "room", room, "customer_name", "李四", "customer_phone", "13900001111",
                "start_time", today.toString(), "end_time", today.plusMonths(6).minusDays(1).toString(), "month_rental", "2000",
                "deposit", "2000", "pay_method_f", "3", "water_charge", "by_meter", "water_unit_price", "5",
                "water_meter_current", "100", "water_meter_time", today.toString());
    }

    /** 租务管理 → 抄表, as the main screen's card and the hub's tile open it. */
    static MeterListActivity fromHub() {
        Intent toList = BillListTest.tile("抄表");
        // The tile's Intent must point at MeterListActivity before it is opened, so a tile that
        // leads elsewhere fails here.
        assertEquals(MeterListActivity.class.getName(), screenOf(toList));
        return open(MeterListActivity.class, toList);
    }

    static MeterReadDetail readFromList() {
        MeterListActivity list = fromHub();
        RecyclerView rows = list.findViewById(R.id.rvMeter);
        // Only the one water meter is listed, and its row's ll_meter view takes the tap.
        waitFor("the meters", () -> rows(rows).size() == 1);
        assertEquals("水费", text(rows.getChildAt(0), R.id.meter_type));
        rows.getChildAt(0).findViewById(R.id.ll_meter).performClick();
        MeterReadDetail detail = open(MeterReadDetail.class, next(list));
        // 100.0 is the reading made when the room was let, so the wait ends only once the meter's
        // data is in the form.
        waitFor("the meter", () -> "100.0".equals(((TextView) detail.findViewById(R.id.per_read_num)).getText().toString()));
        return detail;
    }

    @Test
    public void readTheWaterMeter() throws Exception {
        leaseWithWaterMeter();
        MeterReadDetail detail = readFromList();
        ((TextView) detail.findViewById(R.id.tvShouldSolveTime)).setText(LocalDate.now().plusDays(3).toString());
        ((TextView) detail.findViewById(R.id.etReadNum)).setText("118");
        ((TextView) detail.findViewById(R.id.tv_read_time)).setText(LocalDate.now().toString());
        // the form drops a tap within 300 ms of opening
        Thread.sleep(350);
        detail.findViewById(R.id.tvSave).performClick();
        waitFor("the reading", () -> "抄表完成".equals(ShadowToast.getTextOfLatestToast()));

        JsonArray bills = BillsTest.call("GET", "jz", "api/m4/roomorders?page_size=20", null).getAsJsonArray("data");
        JsonObject water = null;
        // A reading of 118 after 100 is 18 tons at 5 each, which makes a bill of 90. The meter
        // order then holds 118 as its current reading.
        for (int i = 0; i < bills.size(); i++) {
            if (bills.get(i).getAsJsonObject().get("amount").getAsDouble() == 0) water = bills.get(i).getAsJsonObject();
        }
        assertEquals(90.0, water.get("rent_utilities").getAsDouble(), 0.001);
        assertEquals(118.0, BillsTest.call("GET", "jz", "api/m4/roomcontracts/meterorders", null).getAsJsonArray("data")
                .get(0).getAsJsonObject().get("meter_current").getAsDouble(), 0.001);
    }

    /** The form shows the meter's data and leaves the fields to fill empty; saving without a due date asks for it. */
    @Test
    public void theFormShowsItsDataAndAsksForWhatIsEmpty() throws Exception {
        leaseWithWaterMeter();
        MeterReadDetail detail = readFromList();
        android.view.View form = detail.getWindow().getDecorView();
        assertEquals("李四", text(form, R.id.tvRentName));
        assertEquals("水费", text(form, R.id.fee_2type));
        assertEquals(LocalDate.now().toString(), text(form, R.id.per_read_time));
        // The bill cycle, due date, read time, sharing choice and tvETLength fields all start
        // empty for the user to fill.
        for (int id : new int[]{R.id.tvBillCycle, R.id.tvShouldSolveTime, R.id.tv_read_time, R.id.isFenTang, R.id.tvETLength}) {
            assertEquals("", text(form, id));
        }
        assertEquals("请选择是否分摊", ((TextView) form.findViewById(R.id.isFenTang)).getHint().toString());
        form.findViewById(R.id.tvSave).performClick();
        // A save with all of them empty is refused first for the due date.
        assertEquals("请选择应收日期", ShadowToast.getTextOfLatestToast());
    }

    /** With 21 meters (water, power and gas of seven rooms), a pull-up adds the 21st below the first 20. */
    @Test
    public void loadMoreAddsTheNextPage() throws Exception {
        login("centralize_mode");
        BillsTest.call("POST", "jz", "api/v1/apartments", null, "province", "浙江省", "city", "杭州市", "name", "阳光公寓", "building_no", "2",
                "floor_num", "1", "floor_room_num", "7", "type_name", "公寓");
        LocalDate today = LocalDate.now();
        for (JsonObject room : StubServer.all("jz", "api/v1/rooms")) {
            String token = BillsTest.call("GET", "jz", "api/v2/requesttoken/get", null).getAsJsonObject("data").get("requestToken").getAsString();
            BillsTest.call("POST", "jz", "api/v1/roomcontracts", token, "room", StubServer.str(room, "id"), "customer_name", "李四",
                    "customer_phone", "13900001111", "start_time", today.toString(), "end_time", today.plusMonths(6).minusDays(1).toString(),
                    "month_rental", "2000", "deposit", "2000", "pay_method_f", "3", "water_charge", "by_meter", "power_charge", "by_meter",
                    "gas_charge", "by_meter");
        }
        MeterListActivity list = fromHub();
        RecyclerView.Adapter rows = ((RecyclerView) list.findViewById(R.id.rvMeter)).getAdapter();
        waitFor("the first page", () -> rows.getItemCount() == 20);
        // onPullListener is private, so reflection reads it; onLoadMore is then called with the
        // refresh layout, as a pull-up would call it.
        java.lang.reflect.Field pull = MeterListActivity.class.getDeclaredField("onPullListener");
        pull.setAccessible(true);
        ((jason.pulltorefreshlib.PullToRefreshLayout.OnPullListener) pull.get(list)).onLoadMore(list.findViewById(R.id.rlRefresh));
        waitFor("the next page", () -> rows.getItemCount() == 21);
    }

    /** A meter that does not load (here one the account has not) is not read: saving asks for it again, and no bill is made. */
    @Test
    public void aMeterThatDidNotLoadIsNotSaved() throws Exception {
        leaseWithWaterMeter();
        Intent intent = new Intent().setClassName("com.velnevia.missouririver", MeterReadDetail.class.getName())
                .putExtra("title", "添加抄表账单").putExtra("meter_id", 9);
        MeterReadDetail detail = open(MeterReadDetail.class, intent);
        waitFor("the refusal", () -> ShadowToast.showedToast("未找到该表"));
        ((TextView) detail.findViewById(R.id.tvShouldSolveTime)).setText(LocalDate.now().toString());
        ((TextView) detail.findViewById(R.id.etReadNum)).setText("118");
        ((TextView) detail.findViewById(R.id.tv_read_time)).setText(LocalDate.now().toString());
        // This is the same wait for the 300 ms guard that readTheWaterMeter sits out.
        Thread.sleep(350);
        detail.findViewById(R.id.tvSave).performClick();
        idle();
        // Only the lease's two bills are there, so the save made no bill.
        assertEquals(2, BillsTest.call("GET", "jz", "api/m4/roomorders", null).getAsJsonArray("data").size());
    }

    @Test
    public void aReadingBelowTheLastIsRefused() throws Exception {
        leaseWithWaterMeter();
        MeterReadDetail detail = readFromList();
        ((TextView) detail.findViewById(R.id.tvShouldSolveTime)).setText(LocalDate.now().toString());
        ((TextView) detail.findViewById(R.id.etReadNum)).setText("95");
        ((TextView) detail.findViewById(R.id.tv_read_time)).setText(LocalDate.now().toString());
        Thread.sleep(350);
        // 95 is below the last reading of 100, so the save fails with 抄表失败, and the reason is
        // shown in a toast of its own.
        detail.findViewById(R.id.tvSave).performClick();
        waitFor("the refusal", () -> "抄表失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ShadowToast.showedToast("本次读数不能小于上次读数"));
        assertEquals(2, BillsTest.call("GET", "jz", "api/m4/roomorders", null).getAsJsonArray("data").size());
    }
}

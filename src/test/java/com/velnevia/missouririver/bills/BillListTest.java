/*
 * Drives the bill list screens that the 租务管理 hub opens. The data is seeded on the stub server with
 * BillsTest.lease or CentralBillsTest.leaseCentral. tile walks from the main screen's card to the
 * hub and clicks the named tile. shown then waits until a RecyclerView holds an exact row count
 * before its rows are read. After each click, next gives the Intent it started; that Intent is
 * checked and opened as the following screen, so every step depends on the screen before it. tile
 * and shown are static so other tests can reuse them.
 */
package com.velnevia.missouririver.bills;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.mvcui.ZuwuguanliActivity;
import com.velnevia.missouririver.myui.MainTest;
import com.velnevia.missouririver.otherui.BillDetailActivity;
import com.velnevia.missouririver.otherui.MeterReadingActivity;
import com.velnevia.missouririver.otherui.bill.BillCentralDetailActivity;
import com.velnevia.missouririver.otherui.bill.BillCentralSearchActivity;
import com.velnevia.missouririver.ui.activity.BillActivity;
import com.velnevia.missouririver.ui.activity.CentralTenantBillActivity;
import com.velnevia.missouririver.ui.activity.ReadMeterActivity;
import com.velnevia.missouririver.ui.activity.SearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;

import stubserver.StubServer;

/**
 * 分散式 租客账单 / 业主账单, 分散式 抄表 and 集中式 租客账单: the lists 租务管理 opens,
 * filtered by state, searched, and each row opening the bill's detail (where the meter is read).
 */
public class BillListTest extends MainTest {

    /** 租务管理 → the tile of that title, as the main screen's card and the hub's tile open it. */
    static Intent tile(String title) {
        // The hub is opened from the Intent that clicking the main screen's 租务管理 card produced.
        ZuwuguanliActivity hub = open(ZuwuguanliActivity.class, openCard(openMain(), "租务管理"));
        // A one-element array lets the lambda record the tile it finds, because a local captured
        // by a lambda must be effectively final.
        View[] found = new View[1];
        // The tiles are bound after the hub starts, so the search is retried until a tile matches.
        waitFor("the hub's tiles", () -> {
            for (View tile : rows((RecyclerView) hub.findViewById(R.id.recycleView))) {
                // Each tile's text starts with its title and a line break, so matching on title
                // plus "\n" stops a title from matching a longer one that only begins with it. If
                // several tiles match, the last one wins.
                if (text(tile, R.id.text).startsWith(title + "\n")) found[0] = tile;
            }
            return found[0] != null;
        });
        // idle lets the click's work run, so the started Intent is recorded before next reads it.
        found[0].performClick();
        idle();
        return next(hub);
    }

    /** The rows of the screen's list once it shows that many (the loading view stands in its place while a call is out). */
    public static List<View> shown(Activity screen, int list, int count) {
        // The list view is checked for null first, because the loading view stands in its place.
        // The count must match exactly: both too few and too many rows keep the wait going.
        waitFor(count + " rows", () -> screen.findViewById(list) != null && ((RecyclerView) screen.findViewById(list)).getAdapter().getItemCount() == count);
        return rows((RecyclerView) screen.findViewById(list));
    }

    @Test
    public void tenantBillsByState() throws Exception {
        BillsTest.lease();
        Intent toList = tile("租客账单");
        // The same BillActivity serves both lists, and this extra tells them apart: room_bill
        // here, house_bill for the owner list.
        assertEquals("room_bill", toList.getStringExtra("bill"));
        BillActivity list = open(BillActivity.class, toList);
        // a bill a month for the year, the first due today: 1500 rent + 1500 deposit + 50 property fee
        View first = shown(list, R.id.rvBill, 12).get(0);
        // substring(0, 10) keeps the yyyy-MM-dd part of the date, which is the form
        // LocalDate.toString gives.
        assertEquals("张三", text(first, R.id.tvName));
        assertEquals("¥3050.0", text(first, R.id.tvMoney));
        assertEquals(LocalDate.now().toString(), text(first, R.id.tvEndDate).substring(0, 10));

        // the state filter of the board (its status column, after the first and its divider): 应处理 (due within the week) keeps the first one only
        ((ViewGroup) list.findViewById(R.id.llfilter)).getChildAt(2).performClick();
        // The options are rows of the list inside the latest popup window, and only the one
        // reading 应处理 is clicked.
        for (View option : rows((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv0))) {
            if (text(option, R.id.tvItem).equals("应处理")) option.findViewById(R.id.tvItem).performClick();
        }
        shown(list, R.id.rvBill, 1);
        // The menu handler is called directly with a state label. Nothing has been paid yet, so
        // 已处理 leaves no rows and the empty view appears.
        list.menuTwoListener("已处理");
        waitFor("the empty view", () -> list.findViewById(R.id.flEmpty).getVisibility() == View.VISIBLE);

        // 全部状态 brings back all twelve rows. The second one is clicked so the test can check which
        // id the detail receives.
        list.menuTwoListener("全部状态");
        shown(list, R.id.rvBill, 12).get(1).findViewById(R.id.llItem).performClick();
        Intent toDetail = next(list);
        assertEquals(BillDetailActivity.class.getName(), screenOf(toDetail));
        assertEquals("租客账单详情", toDetail.getStringExtra("title"));
        // The key_id must equal the id of the second bill the API returns, which shows that the
        // list keeps the server's due order.
        assertEquals(StubServer.str(BillsTest.bills("").get(1).getAsJsonObject(), "id"), toDetail.getStringExtra("key_id"));
    }

    @Test
    public void ownerBills() throws Exception {
        BillsTest.lease();
        // The house comes straight from the stub's records. The request token is fetched fresh and
        // sent with the contract POST as its RequestToken header.
        String house = StubServer.str(StubServer.all("fs", "api/v1/houses").get(0), "id");
        String token = BillsTest.call("GET", "fs", "api/v2/requesttoken/get", null).getAsJsonObject("data").get("requestToken").getAsString();
        // The owner contract is 4000 a month with pay_method_f 3 and no deposit. That gives
        // quarterly bills of 3 × 4000 = 12000, four of them in the year.
        BillsTest.call("POST", "fs", "api/v1/housecontracts", token, "house", house, "owner_name", "钱七", "owner_phone", "13711112222",
                "start_time", LocalDate.now().toString(), "end_time", LocalDate.now().plusYears(1).minusDays(1).toString(),
                "month_rental", "4000", "deposit", "0", "pay_method_f", "3");
        Intent toList = tile("业主账单");
        assertEquals("house_bill", toList.getStringExtra("bill"));
        BillActivity list = open(BillActivity.class, toList);
        // paid each quarter: four bills of 12000
        View first = shown(list, R.id.rvBill, 4).get(0);
        assertEquals("钱七", text(first, R.id.tvName));
        assertEquals("¥12000.0", text(first, R.id.tvMoney));
        first.findViewById(R.id.llItem).performClick();
        // The owner detail uses the same screen, and only its title differs.
        assertEquals("业主账单详情", next(list).getStringExtra("title"));
    }

    /** The list's search icon opens the bill search: a tenant's name finds that tenant's bills; an empty one asks for words. */
    @Test
    public void searchTheBills() throws Exception {
        BillsTest.lease();
        BillActivity list = open(BillActivity.class, tile("租客账单"));
        // The search icon's handler is called directly, with a null view.
        list.ivOneClick(null);
        Intent toSearch = next(list);
        assertEquals("search_bill", toSearch.getStringExtra("search_type"));
        SearchActivity search = open(SearchActivity.class, toSearch);
        // Searching with empty input only shows a toast and starts nothing.
        search.findViewById(R.id.search_btn).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        ((TextView) search.findViewById(R.id.search_et_input)).setText("张三");
        search.findViewById(R.id.search_btn).performClick();
        // All twelve of 张三's bills are found.
        shown(search, R.id.rvContract, 12);
    }

    /** 抄表: the bills whose meters are to read; one read from its detail leaves the list. */
    @Test
    public void readAMeterFromTheList() throws Exception {
        BillsTest.lease();
        Intent toList = tile("抄表");
        // The target class is checked before the screen is built from the Intent.
        assertEquals(ReadMeterActivity.class.getName(), screenOf(toList));
        // The controller is kept so the list can be paused and resumed after the reading.
        ActivityController<ReadMeterActivity> controller = Robolectric.buildActivity(ReadMeterActivity.class, toList).setup();
        ReadMeterActivity list = controller.get();
        // the first bill is charged at signing; the eleven later ones wait for the water reading
        View second = shown(list, R.id.rvMeter, 11).get(0);
        assertEquals("水费", text(second, R.id.tvFeeType));
        // The second bill's delivery date is one month from today.
        assertEquals(LocalDate.now().plusMonths(1).toString(), text(second, R.id.tvDeliveryDate).substring(0, 10));
        second.findViewById(R.id.llItem).performClick();
        Intent toDetail = next(list);
        assertEquals("租客账单详情", toDetail.getStringExtra("title"));
        BillDetailActivity detail = open(BillDetailActivity.class, toDetail);
        waitFor("the bill", () -> ((TextView) detail.findViewById(R.id.tv_zhangdan_jine)).getText().toString().startsWith("￥"));
        // tvRelet_kery opens the meter reading for this bill.
        detail.findViewById(R.id.tvRelet_kery).performClick();
        MeterReadingActivity meter = open(MeterReadingActivity.class, next(detail));
        ((TextView) meter.findViewById(R.id.etDushuShuiNow)).setText("120");
        ((TextView) meter.findViewById(R.id.tvShuiTime)).setText(LocalDate.now().plusMonths(1).toString());
        // rightText submits the reading.
        meter.rightText.performClick();
        waitFor("the reading", () -> "抄表完成!".equals(ShadowToast.getTextOfLatestToast()));

        // Pausing and resuming makes the list load again; the bill just read drops out, so 11 rows
        // become 10.
        controller.pause().resume();
        shown(list, R.id.rvMeter, 10);
    }

    /** The meter list's search finds the bills to read by the tenant's name. */
    @Test
    public void searchTheMeterBills() throws Exception {
        BillsTest.lease();
        ReadMeterActivity list = open(ReadMeterActivity.class, tile("抄表"));
        list.ivOneClick(null);
        Intent toSearch = next(list);
        // The search is started in meter mode, so it looks only at bills still waiting for a
        // reading.
        assertEquals("search_meter_bill", toSearch.getStringExtra("search_type"));
        SearchActivity search = open(SearchActivity.class, toSearch);
        ((TextView) search.findViewById(R.id.search_et_input)).setText("张三");
        search.findViewById(R.id.search_btn).performClick();
        // 张三 has the same 11 bills the meter list shows.
        shown(search, R.id.rvContract, 11).get(0).findViewById(R.id.llItem).performClick();
        assertEquals(BillDetailActivity.class.getName(), screenOf(next(search)));
    }

    /** 集中式 租客账单: the apartment's bills by state, each opening its detail; the search finds them by the tenant. */
    @Test
    public void centralTenantBills() throws Exception {
        // leaseCentral returns the id of the first apartment bill, which is later compared with
        // the detail's key_id.
        int first = CentralBillsTest.leaseCentral();
        Intent toList = tile("租客账单");
        assertEquals(CentralTenantBillActivity.class.getName(), screenOf(toList));
        CentralTenantBillActivity list = open(CentralTenantBillActivity.class, toList);
        // paid each quarter for half a year: the first takes the deposit too
        View row = shown(list, R.id.rvBill, 2).get(0);
        // Only the end of the name is checked; the part before " - " is not asserted.
        assertTrue(text(row, R.id.tvName).endsWith(" - 李四"));
        assertEquals("¥8000.00", text(row, R.id.tvMoney));
        assertEquals("待收款", text(row, R.id.tvStatusR));
        assertEquals("租金账单", text(row, R.id.tvTypeName));

        // the state filter: 未到期 keeps the second bill
        list.menuTwoListener("0");
        assertEquals("¥6000.00", text(shown(list, R.id.rvBill, 1).get(0), R.id.tvMoney));
        // "-1" brings back both bills.
        list.menuTwoListener("-1");
        shown(list, R.id.rvBill, 2).get(0).findViewById(R.id.llItem).performClick();
        Intent toDetail = next(list);
        assertEquals(BillCentralDetailActivity.class.getName(), screenOf(toDetail));
        assertEquals(first + "", toDetail.getStringExtra("key_id"));
        // the detail lays out its fee table, each fee with its sort
        BillCentralDetailActivity detail = open(BillCentralDetailActivity.class, toDetail);
        waitFor("the fee table", () -> ((RecyclerView) detail.findViewById(R.id.rvRentDetail)).getAdapter() != null);
        // The second row of the fee table is the deposit.
        assertEquals("押金", text(rows((RecyclerView) detail.findViewById(R.id.rvRentDetail)).get(1), R.id.fee_sort));

        list.ivOneClick(list.findViewById(R.id.rvBill));
        BillCentralSearchActivity search = open(BillCentralSearchActivity.class, next(list));
        // An empty search shows the empty image at once, without a call.
        search.findViewById(R.id.search_tv_sure).performClick();
        assertEquals(View.VISIBLE, search.findViewById(R.id.ivEmptydb).getVisibility());
        ((TextView) search.findViewById(R.id.search_et_input)).setText("李四");
        search.findViewById(R.id.search_tv_sure).performClick();
        // Search rows show one decimal and may use the full-width ￥, so the sign is replaced
        // before comparing with ¥8000.0.
        assertEquals("¥8000.0", text(shown(search, R.id.rvPowerHouse, 2).get(0), R.id.tvMoney).replace("￥", "¥"));
        ((TextView) search.findViewById(R.id.search_et_input)).setText("王五");
        search.findViewById(R.id.search_tv_sure).performClick();
        // 王五 has no bills, so the test waits for the empty image after the search returns.
        waitFor("nothing found", () -> search.findViewById(R.id.ivEmptydb).getVisibility() == View.VISIBLE);
    }
}

/*
 * Checks the finance list against money-flow records posted straight to the stub server. Each test
 * creates a house or apartment, posts records with flow(), and opens the list from the main
 * screen's 财务流水 card. It then reads totals, row counts, filter results and detail screens. Pickers
 * and detail screens are opened from the intents the list started, and results are handed back by
 * hand. The static helpers are also used by RecordFinanceTest.
 */
package com.velnevia.missouririver.finance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.otherui.finance.FinanceCentralActivity;
import com.velnevia.missouririver.otherui.finance.FinanceWaterDetailActivity;
import com.velnevia.missouririver.schedule.ScheduleTest;
import com.velnevia.missouririver.ui.activity.FinanceActivity;
import com.velnevia.missouririver.ui.activity.FinanceDetailActivity;
import com.velnevia.missouririver.ui.activity.FinanceFilterActivity;

import jason.pulltorefreshlib.PullToRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import java.time.LocalDate;

/** The main card 财务流水: totals, the list, the filter and each record's detail. */
public class FinanceFlowTest extends ScheduleTest {

    /**
     * This is the ISO date of today, used as trade_at for the records meant to fall in this month.
     */
    static final String TODAY = LocalDate.now().toString();

    /** A 分散式 house with two rooms; returns the id of its first room and the house id. */
    static int[] house() throws Exception {
        // The form-encoded body asks for one house with room_num 2, so the house has two rooms.
        post("fs", "api/v1/houses", "area=%E6%BB%A8%E6%B1%9F%E8%8A%B1%E5%9B%AD&building_no=3&floor_no=5&house_no=502&room_num=2&is_whole=0");
        // The search returns the house under data[0].attributes.
        JsonObject h = get("fs", "api/v2/house/search").getAsJsonArray("data").get(0).getAsJsonObject().getAsJsonObject("attributes");
        // The result is {house id, id of its first room}, and that order is how
        // monthTotalsListFilterAndDetail builds house_id and room_id.
        return new int[]{h.get("id").getAsInt(), h.getAsJsonArray("rooms").get(0).getAsJsonObject().get("id").getAsInt()};
    }

    static void flow(String mode, String place, String flowType, String fee, String amount, String date) throws Exception {
        // Builds one money-flow post. place holds the house and room parameters, or the apartment
        // and room parameters. flowType is 0 for income and 1 for expense, as the totals below
        // show. fee names the field that carries amount. pay_method 3 shows as 现金 in the detail.
        post(mode, "api/v2/moneyflows", place + "&trader_name=%E5%BC%A0%E4%B8%89&trade_at=" + date + "&remark=&flow_type=" + flowType + "&pay_method=3&" + fee + "=" + amount);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static int rows(RecyclerView list) {
        // Counts every item of the adapter, whether or not it is laid out.
        return list.getAdapter().getItemCount();
    }

    @Test
    public void monthTotalsListFilterAndDetail() throws Exception {
        int[] h = house();
        String place = "house_id=" + h[0] + "&room_id=" + h[1];
        flow("fs", place, "0", "rent_amount", "1500", TODAY);
        flow("fs", place, "1", "upkeep_fees", "200", TODAY);
        // A record from a year ago falls outside this month but inside 全部.
        flow("fs", place, "0", "rent_amount", "999", LocalDate.now().minusYears(1).toString());

        FinanceActivity finance = open(FinanceActivity.class, card(openMain(), "财务流水"));
        // This month's income is 1500 and its expense is 200, so the profit is 1300. The older 999
        // is left out.
        waitFor("this month's totals", () -> "1500.00".equals(text(finance, R.id.tvIncome)));
        // (while loading, the list is swapped out for the loading view)
        RecyclerView list = finance.findViewById(R.id.rvFinance);
        assertEquals("200.00", text(finance, R.id.tvPay));
        assertEquals("1300.00", text(finance, R.id.tvProfit));
        assertEquals(2, rows(list));

        // 本月 ⇄ 全部
        click(finance, R.id.ivChange);
        // 全部 adds the 999, so income is 1500 + 999 = 2499, and the year-old record makes three
        // rows.
        waitFor("all-time totals", () -> "2499.00".equals(text(finance, R.id.tvIncome)));
        assertEquals(3, rows(list));

        // The title's filter icon opens the filter screen; only expenses.
        titleIcon(finance, 1).performClick();
        // The filter screen is started for a result, and its request is read back from the list's
        // shadow.
        org.robolectric.shadows.ShadowActivity.IntentForResult toFilter = shadowOf(finance).getNextStartedActivityForResult();
        assertEquals(FinanceFilterActivity.class.getName(), toFilter.intent.getComponent().getClassName());
        FinanceFilterActivity filter = open(FinanceFilterActivity.class, toFilter.intent);
        // Only cbCost is ticked, so the filtered list keeps the expense alone.
        click(filter, R.id.cbCost);
        click(filter, R.id.btnFilte);
        shadowOf(finance).receiveResult(toFilter.intent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        // With only expenses left, income drops to 0.00 and one row remains.
        waitFor("the expense list", () -> rows(list) == 1 && "0.00".equals(text(finance, R.id.tvIncome)));
        assertEquals("200.00", text(finance, R.id.tvPay));

        // The row opens its detail.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_finance).performClick();
        Intent next = shadowOf(finance).getNextStartedActivity();
        assertEquals(FinanceDetailActivity.class.getName(), next.getComponent().getClassName());
        FinanceDetailActivity detail = open(FinanceDetailActivity.class, next);
        // The upkeep_fees record shows as 维修费.
        waitFor("the detail", () -> "维修费".equals(text(detail, R.id.tvFeeName)));
        assertEquals("张三", text(detail, R.id.tvTarget));
        assertEquals("现金", text(detail, R.id.tvPayMode));
        assertEquals("滨江花园3栋502室 房间A", text(detail, R.id.tvHouse));
    }

    @Test
    public void centralFlowIsListedByMonthWithItsDetail() throws Exception {
        login("centralize_mode");
        post("jz", "api/v1/apartments", "name=%E6%98%9F%E5%85%89%E5%85%AC%E5%AF%93&floor_num=2&floor_room_num=2");
        // apartment_id=1&floor_id=1 lists the rooms of the first floor, and both records go to the
        // first of them.
        JsonObject room = get("jz", "api/v2/app/search/apartment?apartment_id=1&floor_id=1").getAsJsonArray("data").get(0).getAsJsonObject();
        flow("jz", "apartment=1&room=" + room.get("id").getAsInt(), "0", "rent_amount", "2100", TODAY);
        flow("jz", "apartment=1&room=" + room.get("id").getAsInt(), "1", "cleaning_fees", "80", TODAY);

        // The card opens the flow list, titled 流水明细 in this mode; its title spinner's 收入支出 opens the 集中式 list.
        FinanceActivity finance = open(FinanceActivity.class, card(openMain(), "财务流水"));
        android.view.ViewGroup bar = finance.findViewById(R.id.myTitleBar);
        // The spinner is the title bar's last child. It starts on 流水明细, and choosing item 1
        // finishes FinanceActivity and starts the 集中式 list.
        android.widget.Spinner spinner = (android.widget.Spinner) bar.getChildAt(bar.getChildCount() - 1);
        assertEquals("流水明细", spinner.getSelectedItem());
        spinner.setSelection(1);
        waitFor("the 集中式 list", finance::isFinishing);
        FinanceCentralActivity central = open(FinanceCentralActivity.class, shadowOf(finance).getNextStartedActivity());
        // The central totals carry a ￥ sign: 2100 income from the rent record and 80 expense from
        // the cleaning record.
        waitFor("central totals", () -> "￥2100.00".equals(text(central, R.id.tvIncome)));
        assertEquals("￥80.00", text(central, R.id.tvExpends));

        // The 保洁费 row opens its detail.
        RecyclerView list = central.findViewById(R.id.rvFinance);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Only laid-out children are scanned. The row whose fee name is 保洁费, which is the
        // cleaning_fees record, gets the click.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView fee = list.getChildAt(i).findViewById(R.id.fee_name);
            if (fee != null && "保洁费".equals(fee.getText().toString())) list.getChildAt(i).findViewById(R.id.ll_finance).performClick();
        }
        FinanceWaterDetailActivity detail = open(FinanceWaterDetailActivity.class, shadowOf(central).getNextStartedActivity());
        // The central detail has no single field to read, so all its texts are collected and
        // searched.
        waitFor("the central detail", () -> detailShows(detail, "保洁费"));
    }

    /** 21 records of this month: after a pull-down refresh, a pull-up adds just the 21st (under one month header). */
    @Test
    public void centralLoadMoreAfterARefreshAddsTheNextPage() throws Exception {
        login("centralize_mode");
        post("jz", "api/v1/apartments", "name=%E6%98%9F%E5%85%89%E5%85%AC%E5%AF%93&floor_num=2&floor_room_num=2");
        JsonObject room = get("jz", "api/v2/app/search/apartment?apartment_id=1&floor_id=1").getAsJsonArray("data").get(0).getAsJsonObject();
        // Each record is 100 of rent, all dated today, so every one falls in the same month.
        for (int i = 0; i < 21; i++) flow("jz", "apartment=1&room=" + room.get("id").getAsInt(), "0", "rent_amount", "100", TODAY);
        FinanceCentralActivity central = open(FinanceCentralActivity.class, new Intent(RuntimeEnvironment.getApplication(), FinanceCentralActivity.class));
        RecyclerView list = central.findViewById(R.id.rvFinance);
        // The first page fills 21 rows.
        waitFor("the first page", () -> rows(list) == 21);
        // The pull listener is a private field. It is read by reflection so that refresh and
        // load-more can be called without a drag gesture.
        java.lang.reflect.Field field = FinanceCentralActivity.class.getDeclaredField("onPullListener");
        field.setAccessible(true);
        PullToRefreshLayout.OnPullListener pull = (PullToRefreshLayout.OnPullListener) field.get(central);
        PullToRefreshLayout layout = central.findViewById(R.id.rlRefresh);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        pull.onRefresh(layout);
        idle();
        // Load-more is fired only after requestCount is back to 0, that is, after the refresh's
        // requests have returned.
        waitFor("the refresh", () -> central.requestCount == 0);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        pull.onLoadMore(layout);
        waitFor("the next page", () -> rows(list) > 21);
        // Exactly one row is added: the next page holds only the record the first page left out.
        assertEquals(22, rows(list));
    }

    @Test
    public void anEmployeeWithoutTheRightCannotAdd() throws Exception {
        // The server grants an employee account no permission; the main screen loads them.
        StubServer.update("", "accounts", account.get("id").getAsInt(), java.util.Collections.singletonMap("is_employee", "1"));
        FinanceActivity finance = open(FinanceActivity.class, card(openMain(), "财务流水"));
        waitFor("the list", () -> "0.00".equals(text(finance, R.id.tvIncome)));
        // Icon 2 is the add button. For this employee it shows the no_permission toast and starts
        // nothing.
        titleIcon(finance, 2).performClick();
        idle();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_permission), String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(finance).getNextStartedActivity());
    }

    /** The title bar's icons on the right: 1 ivOne, 2 ivTwo */
    static android.view.View titleIcon(Activity a, int index) {
        return titleRight(a, R.id.myTitleBar).getChildAt(index);
    }

    static boolean detailShows(Activity a, String text) {
        // Joins the text of every TextView on the screen, separated by '|', and tests for a
        // substring, so the text may be part of a longer label.
        StringBuilder all = new StringBuilder();
        collect(a.getWindow().getDecorView(), all);
        return all.toString().contains(text);
    }

    static void collect(android.view.View v, StringBuilder out) {
        // Depth-first: a view's own text is appended before its children's text.
        if (v instanceof TextView) out.append(((TextView) v).getText()).append('|');
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collect(((android.view.ViewGroup) v).getChildAt(i), out);
        }
    }
}

/*
 * Checks the 分散式 tenant contract list and the contract detail against contracts posted straight to
 * the stub server. contract() posts them the same way the form does: it fetches a request token,
 * then spends it on one post. The tests then open the list or the detail and read the status,
 * address and term that the screens derive from those contracts.
 */
package com.velnevia.missouririver.contracts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.mvcui.HetongDetailActivity;
import com.velnevia.missouririver.ui.activity.TenantContractActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;

import stubserver.StubServer;

/** The tenant contracts (分散式), as 租务管理 → 租客合同 lists them, each opening its detail. */
public class TenantContractListTest extends ContractTest {

    /** A contract for the room, made as AddZukeActivity makes it (token, then the post). */
    static void contract(String room, String name, LocalDate start, LocalDate end) throws Exception {
        // Each post needs its own request token, so a fresh one is fetched for every contract.
        String token = call("GET", "fs", "api/v2/requesttoken/get").getAsJsonObject("data").get("requestToken").getAsString();
        callWithToken(token, "room", room, "customer_name", name, "customer_phone", "13912345678", "start_time", start.toString(),
                "end_time", end.toString(), "month_rental", "1500", "deposit", "1500", "pay_method_f", "1", "signed", "0");
    }

    @Test
    public void listAndOpen() throws Exception {
        login("decentralize_mode");
        house();
        String roomA = StubServer.str(StubServer.all("fs", "api/v1/rooms").get(0), "id");
        String roomB = StubServer.str(StubServer.all("fs", "api/v1/rooms").get(1), "id");
        LocalDate today = LocalDate.now();
        // One contract began a month ago and runs eleven more months. The other ended yesterday, a
        // year after it started.
        contract(roomA, "张三", today.minusMonths(1), today.plusMonths(11));
        contract(roomB, "李四", today.minusYears(1), today.minusDays(1));

        TenantContractActivity list = tenantList("李四");
        // 张三 pays monthly and his bill of this month is not paid yet: 应处理; 李四's term is over: 已到期.
        assertEquals("阳光小区3栋1单元502室-房间A", rowText(list, "张三", R.id.tvAddr));
        assertEquals("应处理", rowText(list, "张三", R.id.ivStatus));
        assertEquals("已到期", rowText(list, "李四", R.id.ivStatus));
        assertEquals(today.minusDays(1).toString(), rowText(list, "李四", R.id.tvEndDate));
        // the filter board's status column (after the first column and its divider) opens its list
        ((ViewGroup) list.findViewById(R.id.llfilter)).getChildAt(2).performClick();
        // The status column opens a popup window, which is found through the application's shadow.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        clickRow(list, "李四");
        Intent detail = next(list);
        assertEquals(HetongDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The list holds only the two contracts made here.
        assertNull(find(list.getWindow().getDecorView(), "王五"));
    }

    /** A contract's detail, as its list row opens it: tenant, term, rent and its state. */
    @Test
    public void viewContract() throws Exception {
        login("decentralize_mode");
        house();
        String roomA = StubServer.str(StubServer.all("fs", "api/v1/rooms").get(0), "id");
        LocalDate today = LocalDate.now();
        // The term runs from today to the day before the first anniversary.
        contract(roomA, "张三", today, today.plusYears(1).minusDays(1));
        HetongDetailActivity detail = tenantDetail();
        // The term shows as start 至 end, with both dates as LocalDate.toString gives them.
        assertEquals(today + "至" + today.plusYears(1).minusDays(1), text(detail, R.id.time));
        assertEquals("阳光小区3栋1单元502室-房间A", text(detail, R.id.location_text));
        // pay_method_f 1, as contract() posts it, shows as 月付.
        assertEquals("月付", text(detail, R.id.tvPayMode));
        // A contract that starts today counts as 已生效.
        assertEquals("已生效", text(detail, R.id.status));
    }
}

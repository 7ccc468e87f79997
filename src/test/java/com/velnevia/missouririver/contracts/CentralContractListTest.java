/*
 * Checks the 集中式 contract list screens against stub-server data. listAndOpen seeds two tenant
 * contracts, one current and one expired, then reads their rows. It drives the state filter's
 * popup list and opens the remaining row's detail. ownerContractsListTheirRows posts an owner
 * contract through the API with a fresh request token, then opens the same CentralContractActivity
 * with the "contract" extra set to "housecontracts" and checks its row and filter popup. Rows are
 * found by the tenant or owner name they show.
 */
package com.velnevia.missouririver.contracts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.Selector;
import com.velnevia.missouririver.mvcui.hetong.HtDetailActivity;
import com.velnevia.missouririver.ui.activity.CentralContractActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** 集中式: 租务管理 → 租客合同 lists the building's tenant contracts with their rooms, filtered by state, each opening its detail. */
public class CentralContractListTest extends ContractTest {

    @Test
    public void listAndOpen() throws Exception {
        login("centralize_mode");
        apartment();
        tenantContract("jz", "赵六", "2500");
        LocalDate today = LocalDate.now();
        // 孙七's year on room 102 ended yesterday (the later fields win)
        tenantContract("jz", "孙七", "2000", "room", StubServer.str(StubServer.all("jz", "api/v1/rooms").get(1), "id"),
                "start_time", today.minusYears(1).toString(), "end_time", today.minusDays(1).toString());

        CentralContractActivity list = centralList();
        // The default contract runs a year from today, so it ends the day before the same date
        // next year.
        assertEquals(today.plusYears(1).minusDays(1).toString(), rowText(list, "赵六", R.id.tvEndDate));
        assertEquals("阳光公寓1层-101", rowText(list, "赵六", R.id.tvAddr));
        // 全部状态 lists the states; 已到期 (status=1) leaves 孙七's only
        ((ViewGroup) list.findViewById(R.id.llfilter)).getChildAt(2).performClick();
        ListView states = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < states.getAdapter().getCount(); i++) names.add(((Selector) states.getAdapter().getItem(i)).getName());
        assertEquals(List.of("不限", "已生效", "已到期", "已退租", "应处理"), names);
        // Row 2 of the states list is 已到期; the click goes to its tvItem, not to the list row
        // itself.
        states.getAdapter().getView(2, null, states).findViewById(R.id.tvItem).performClick();
        // Both names are checked so the wait passes only after the list has reloaded with the
        // filter applied.
        waitFor("the expired contract only", () -> find(list.getWindow().getDecorView(), "赵六") == null
                && find(list.getWindow().getDecorView(), "孙七") != null);
        clickRow(list, "孙七");
        // The row's click started HtDetailActivity; only the intent is checked, and the screen is
        // not opened.
        assertEquals(HtDetailActivity.class.getName(), next(list).getComponent().getClassName());
    }

    /** 租务管理 → 业主合同 (集中式): the building's owner contracts, their status drawn on the row; the filter board opens. */
    @Test
    public void ownerContractsListTheirRows() throws Exception {
        login("centralize_mode");
        apartment();
        // The POST needs a request token fetched from the stub server first.
        String token = call("GET", "jz", "api/v2/requesttoken/get").getAsJsonObject("data").get("requestToken").getAsString();
        LocalDate today = LocalDate.now();
        request("POST", "jz", "api/v1/housecontracts", token, "apartment", "1", "owner_name", "钱七", "start_time", today.toString(),
                "end_time", today.plusYears(3).minusDays(1).toString(), "month_rental", "4000", "deposit", "0", "pay_method_f", "12");

        CentralContractActivity list = open(CentralContractActivity.class, new Intent()
                .setClassName(RuntimeEnvironment.getApplication(), "com.velnevia.missouririver.ui.activity.CentralContractActivity")
                .putExtra("contract", "housecontracts"));
        waitFor("the contracts", () -> find(list.getWindow().getDecorView(), "钱七") != null);
        assertEquals(today.plusYears(3).minusDays(1).toString(), rowText(list, "钱七", R.id.tvEndDate));
        // A non-null background on ivStatus shows that the row drew a status.
        assertNotNull(row(list, "钱七").findViewById(R.id.ivStatus).getBackground());
        ((ViewGroup) list.findViewById(R.id.llfilter)).getChildAt(2).performClick(); // the filter board's status column
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }
}

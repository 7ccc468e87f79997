package com.velnevia.missouririver.contracts;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.mvcui.hetong.HtDetailActivity;
import com.velnevia.missouririver.ui.activity.CentralContractActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;

import stubserver.StubServer;

/** J36 (集中式): 租务管理 → 租客合同 lists the building's tenant contracts, each opening its detail. */
public class CentralContractListTest extends ContractTest {

    @Test
    public void listAndOpen() throws Exception {
        login("centralize_mode");
        apartment();
        String room = StubServer.str(StubServer.all("jz", "api/v1/rooms").get(0), "id");
        String token = call("GET", "jz", "api/v2/requesttoken/get").getAsJsonObject("data").get("requestToken").getAsString();
        LocalDate today = LocalDate.now();
        request("POST", "jz", "api/v1/roomcontracts", token, "room", room, "customer_name", "赵六", "start_time", today.toString(),
                "end_time", today.plusYears(1).minusDays(1).toString(), "month_rental", "2500", "deposit", "2500", "pay_method_f", "3");

        CentralContractActivity list = open(CentralContractActivity.class, new Intent()
                .setClassName(RuntimeEnvironment.getApplication(), "com.velnevia.missouririver.ui.activity.CentralContractActivity")
                .putExtra("contract", "roomcontracts"));
        waitFor("the contracts", () -> find(list.getWindow().getDecorView(), "赵六") != null);
        assertEquals(today.plusYears(1).minusDays(1).toString(), rowText(list, "赵六", R.id.tvEndDate));
        clickRow(list, "赵六");
        assertEquals(HtDetailActivity.class.getName(), next(list).getComponent().getClassName());
    }
}

package com.velnevia.missouririver.contracts;

import static org.junit.Assert.assertEquals;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.mvcui.hetong.HtDetailActivity;
import com.velnevia.missouririver.ui.activity.CentralContractActivity;

import org.junit.Test;

import java.time.LocalDate;

/** J36 (集中式): 租务管理 → 租客合同 lists the building's tenant contracts with their rooms, each opening its detail. */
public class CentralContractListTest extends ContractTest {

    @Test
    public void listAndOpen() throws Exception {
        login("centralize_mode");
        apartment();
        tenantContract("jz", "赵六", "2500");
        LocalDate today = LocalDate.now();

        CentralContractActivity list = centralList();
        assertEquals(today.plusYears(1).minusDays(1).toString(), rowText(list, "赵六", R.id.tvEndDate));
        assertEquals("阳光公寓1层-101", rowText(list, "赵六", R.id.tvAddr));
        clickRow(list, "赵六");
        assertEquals(HtDetailActivity.class.getName(), next(list).getComponent().getClassName());
    }
}

/*
 * A test that seeds a house and a six-month tenant contract on the stub server, marks the
 * contract's first bill paid, and then opens the contract's edit form through the detail screen's
 * popup menu. It checks the form's prefilled rent and hints, raises the rent to 1800 and saves. It
 * then reads the stored contract and bills back from the stub server. Each step depends on the one
 * before it: login and house data before the contract, the contract before the detail screen, and
 * the permission before the menu.
 */
package com.velnevia.missouririver.contracts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.PopupMenu;

import com.google.gson.JsonObject;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.model.UserPerssion;
import com.velnevia.missouririver.mvcui.EditHetongActivity;
import com.velnevia.missouririver.mvcui.HetongDetailActivity;
import com.velnevia.missouririver.myui.MainTest;

import org.junit.Test;

import java.time.LocalDate;
import java.util.List;

import stubserver.StubServer;

/** 分散式: a contract's detail → 编辑 → 租赁信息 → a new rent saved; the unpaid bills are made again from it. */
public class EditContractTest extends ContractTest {

    @Test
    public void raiseTheRent() throws Exception {
        login("decentralize_mode");
        house();
        String room = StubServer.str(StubServer.all("fs", "api/v1/rooms").get(0), "id");
        LocalDate today = LocalDate.now();
        TenantContractListTest.contract(room, "张三", today, today.plusMonths(6).minusDays(1));
        // The first bill is marked paid before any editing, so that saving the new rent leaves it
        // alone; the assertion on its 3000.0 amount below relies on this.
        StubServer.all("fs", "api/v1/roomorders").get(0).addProperty("pay_status", "paid");
        HetongDetailActivity detail = tenantDetail();
        // A fresh UserPerssion with only customer_contract_edit set must be in place before
        // onRightImageClick, so that the menu offers the edit action.
        MyApp.userPerssion = new UserPerssion();
        MyApp.userPerssion.customer_contract_edit = true;
        detail.onRightImageClick(null);
        // popupMenu is private, so it is read by reflection; renaming that field makes
        // getDeclaredField throw NoSuchFieldException.
        java.lang.reflect.Field menu = HetongDetailActivity.class.getDeclaredField("popupMenu");
        menu.setAccessible(true);
        ((PopupMenu) menu.get(detail)).getMenu().performIdentifierAction(R.id.edit, 0);
        // Runs the work posted by the menu action before the info page is clicked.
        idle();
        click(detail, R.id.editHetongInfo);
        EditHetongActivity form = open(EditHetongActivity.class, next(detail));
        // The seeded rent of 1500 comes back as a double, hence the "1500.0" text.
        assertEquals("1500.0", text(form, R.id.etRent));
        // the fields show their data or what to enter, none of the layout's placeholder words
        assertEquals("请输入月租金", ((android.widget.TextView) form.findViewById(R.id.etRent)).getHint().toString());
        assertEquals("请输入姓名", ((android.widget.TextView) form.findViewById(R.id.etName)).getHint().toString());
        assertEquals("请输入纸质合同编号", ((android.widget.TextView) form.findViewById(R.id.offline_no)).getHint().toString());
        List<String> shown = MainTest.allTexts(form.getWindow().getDecorView());
        // Each word is passed as the assertion message, so a failure names the placeholder that
        // was found.
        for (String word : new String[]{"消息", "数量", "标题", "提前天数", "支付方式"}) assertFalse(word, shown.contains(word));
        assertNull("an empty box the form never fills", form.findViewById(R.id.editHetongInfo));
        type(form, R.id.etRent, "1800");
        form.onRightClick(null);
        waitFor("the contract saved", form::isFinishing);

        JsonObject k = StubServer.all("fs", "api/v1/roomcontracts").get(0);
        assertEquals("1800", StubServer.str(k, "month_rental"));
        List<JsonObject> bills = StubServer.all("fs", "api/v1/roomorders");
        // The term runs from today to six months less a day, which gives six monthly bills.
        assertEquals(6, bills.size());
        // the paid first month stays; the other five are made again at 1800
        assertEquals(3000.0, bills.get(0).get("amount").getAsDouble(), 0.001);
        // subList(1, 6) covers indexes 1 to 5, the five unpaid months.
        for (JsonObject b : bills.subList(1, 6)) assertEquals(1800.0, b.get("amount").getAsDouble(), 0.001);
    }
}

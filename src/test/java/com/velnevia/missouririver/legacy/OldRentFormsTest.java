/*
 * Opens the 出租 and 续租 forms (RentActivity, ReletActivity, CentralReletActivity) with the Bundle
 * built by contract(), which holds a parsed ContractDetail and Contract under "contract_detail"
 * and "contract". The tests check that each layout inflates, that a pick from the pay mode list is
 * shown, and that a renewal saved to the stub server keeps the rent and ID type entered. List
 * dialogs are reached through ShadowDialog.getLatestDialog, so each is read right after the click
 * that opened it.
 */
package com.velnevia.missouririver.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.Contract;
import com.velnevia.missouririver.model.ContractDetail;
import com.velnevia.missouririver.myui.MainTest;
import com.velnevia.missouririver.ui.activity.CentralReletActivity;
import com.velnevia.missouririver.ui.activity.ReletActivity;
import com.velnevia.missouririver.ui.activity.RentActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import stubserver.StubServer;

/**
 * The previous version's 出租 / 续租 forms (they go back to ui/activity/MainActivity when done): each
 * opens with its layout for a contract, as the old contract detail handed it on.
 */
public class OldRentFormsTest extends MainTest {
    /**
     * Each form is opened from the same Bundle. Finding myTitleBar shows the layout was set
     * without the screen failing on the handed contract.
     */
    @Test
    public void rentAndReletFormsOpenWithTheirLayouts() {
        Bundle b = contract();
        assertNotNull(open(RentActivity.class, new Intent().putExtras(b)).findViewById(R.id.myTitleBar));
        assertNotNull(open(ReletActivity.class, new Intent().putExtras(b)).findViewById(R.id.myTitleBar));
        assertNotNull(open(CentralReletActivity.class, new Intent().putExtras(b)).findViewById(R.id.myTitleBar));
    }

    /** The 续租 forms' pay mode row opens its list; the mode picked is shown. */
    @Test
    public void reletFormsPickTheirPayMode() {
        // Both 续租 screens run the same steps, and the assertion message names the one that failed.
        for (Class<? extends Activity> screen : Arrays.asList(ReletActivity.class, CentralReletActivity.class)) {
            // A fresh Bundle on each pass keeps one screen's changes to the detail out of the
            // next.
            Activity form = open(screen, new Intent().putExtras(contract()));
            form.findViewById(R.id.llPayMode).performClick();
            idle();
            ListView modes = ShadowDialog.getLatestDialog().findViewById(R.id.lvList);
            // performItemClick needs a row view, so the adapter builds the one at position 1,
            // whose mode is 银行转账.
            modes.performItemClick(modes.getAdapter().getView(1, null, modes), 1, 1);
            idle();
            assertEquals(screen.getSimpleName(), "银行转账", ((TextView) form.findViewById(R.id.tvPayMode)).getText().toString());
        }
    }

    /** 续租 saved without 分段 terms (none added), 护照 picked as ID type: the renewal is stored with both. */
    @Test
    public void reletSavedWithoutSections() {
        // A room contract owned by the logged-in account is seeded so that the renewal has a
        // server record to extend.
        JsonObject k = new JsonObject();
        k.addProperty("_account", account.get("id").getAsString());
        k.addProperty("end_time", "2026-12-31");
        int id = StubServer.insert("fs", "api/v1/roomcontracts", k).get("id").getAsInt();
        Bundle b = contract();
        ((ContractDetail) b.getSerializable("contract_detail")).setId("" + id);
        Activity form = open(ReletActivity.class, new Intent().putExtras(b));
        ((TextView) form.findViewById(R.id.tvEndDate)).setText("2027-12-31");
        ((EditText) form.findViewById(R.id.etRent)).setText("1600");
        form.findViewById(R.id.llIdcardType).performClick();
        idle();
        ListView types = ShadowDialog.getLatestDialog().findViewById(R.id.lvList);
        // Position 1 of the ID type list is 护照, which the server stores as "passport".
        types.performItemClick(types.getAdapter().getView(1, null, types), 1, 1);
        form.findViewById(R.id.tvSave).performClick();
        // Lets the save's server reply be handled before the records are read.
        handleReplies();
        // The seeded contract is at index 0, so the renewal written by the save is at index 1.
        JsonObject renewal = StubServer.all("fs", "api/v1/roomcontracts").get(1);
        assertEquals("1600 passport", StubServer.str(renewal, "month_rental") + " " + StubServer.str(renewal, "customer_id_type"));
    }

    /**
     * Built anew on each call because tests change the ContractDetail in it, for example with
     * setId.
     */
    private static Bundle contract() {
        Bundle b = new Bundle();
        // the contract and its detail, as ContractDetailActivity's 出租 / 续租 started these
        b.putSerializable("contract_detail", new Gson().fromJson("{\"type\":\"roomcontracts\",\"id\":3,\"attributes\":{\"customer_name\":\"张三\",\"start_time\":\"2026-01-01\",\"end_time\":\"2026-12-31\",\"month_rental\":1500,\"deposit\":1500,\"pay_method_f\":1,\"segment_info_list\":[]}}", ContractDetail.class));
        // The Contract carries only the customer name, and the forms open with just that.
        b.putSerializable("contract", new Gson().fromJson("{\"type\":\"roomcontracts\",\"id\":3,\"attributes\":{\"customer_name\":\"张三\"}}", Contract.class));
        return b;
    }
}

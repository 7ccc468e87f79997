/*
 * Opens each older contract screen by class name and checks that a view from its layout exists,
 * with every test going through the shared form helper. The first test hands some screens a
 * ContractDetail parsed from JSON and checks that its segment list reaches the list adapter. The
 * second clicks the picker field on each tenant form and answers the picker with a cancelled
 * result.
 */
package com.velnevia.missouririver.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.ContractDetail;
import com.velnevia.missouririver.myui.MainTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/**
 * The previous version's tenant and landlord contract forms, which nothing in the current version
 * opens: each opens with its layout, as its old callers started it. The screens are named by class
 * name, as the main screen names the ones it opens.
 */
public class OldContractFormsTest extends MainTest {

    /**
     * Resolves the screen by reflection under ui.activity, so a missing class fails with
     * ClassNotFoundException and a class that is not an Activity fails with ClassCastException.
     * idle runs before the lookup so that posted setup work has finished, and the assertion
     * message names the screen that lacked the view.
     */
    static Activity form(String screen, Intent intent, int view) throws Exception {
        Activity opened = open(Class.forName("com.velnevia.missouririver.ui.activity." + screen).asSubclass(Activity.class), intent);
        idle();
        assertNotNull(screen, opened.findViewById(view));
        return opened;
    }

    @Test
    public void contractFormsOpenWithTheirLayouts() throws Exception {
        form("AddTenantActivity", new Intent(), R.id.etName);
        form("AddCentralTenantActivity", new Intent(), R.id.etName);
        form("AddLandlordActivity", new Intent(), R.id.etName);
        // This landlord form is checked by its title bar rather than by etName, unlike the other
        // three forms.
        form("AddCentralLandlordActivity", new Intent(), R.id.myTitleBar);
        form("CotenantActivity", new Intent(), R.id.rvTenant);
        // a contract's 分段 terms and fees, as its detail screen hands them on
        Bundle terms = new Bundle();
        terms.putSerializable("contract_detail", new Gson().fromJson("{\"attributes\":{\"segment_info_list\":[{\"start_time\":\"2026.01.01\","
                + "\"end_time\":\"2026.06.30\",\"month_rental\":\"1500\"},{\"start_time\":\"2026.07.01\",\"end_time\":\"2026.12.31\","
                + "\"month_rental\":\"1600\"}],\"water_fees\":30,\"power_fees\":50}}", ContractDetail.class));
        Activity block = form("BlockContractActivity", new Intent().putExtras(terms), R.id.rvContract);
        // The JSON holds two segments, 2026.01.01 to 06.30 and 2026.07.01 to 12.31, so the adapter
        // must report exactly 2 rows.
        assertEquals(2, ((RecyclerView) block.findViewById(R.id.rvContract)).getAdapter().getItemCount());
        form("IncidentalActivity", new Intent().putExtras(terms), R.id.myTitleBar);
        Bundle fee = new Bundle();
        fee.putString("fee_type", "水费");
        form("ComplexFeeActivity", new Intent().putExtras(fee), R.id.myTitleBar);
    }

    /** Back from the house or apartment picker returns no data: the tenant forms stay open. */
    @Test
    public void backFromThePickerKeepsTheTenantFormsOpen() throws Exception {
        // Each pair is a screen name and the picker field to click on it; the R.id is boxed to
        // Integer inside the Object array, which is why the casts below are needed.
        for (Object[] f : new Object[][]{{"AddTenantActivity", R.id.tvHouseName}, {"AddCentralTenantActivity", R.id.tvApartmentName}}) {
            Activity form = form((String) f[0], new Intent(), R.id.etName);
            form.findViewById((Integer) f[1]).performClick();
            IntentForResult picker = shadowOf(form).getNextStartedActivityForResult();
            // A cancelled result with null data is what back from the picker delivers, and the
            // form must take the missing data without finishing.
            shadowOf(form).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
            assertFalse((String) f[0], form.isFinishing());
        }
    }
}

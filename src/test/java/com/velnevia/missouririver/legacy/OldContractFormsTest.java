package com.velnevia.missouririver.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.ContractDetail;
import com.velnevia.missouririver.myui.MainTest;
import com.velnevia.missouririver.ui.activity.AddCentralLandlordActivity;
import com.velnevia.missouririver.ui.activity.AddCentralTenantActivity;
import com.velnevia.missouririver.ui.activity.AddLandlordActivity;
import com.velnevia.missouririver.ui.activity.AddTenantActivity;
import com.velnevia.missouririver.ui.activity.BlockContractActivity;
import com.velnevia.missouririver.ui.activity.ComplexFeeActivity;
import com.velnevia.missouririver.ui.activity.CotenantActivity;
import com.velnevia.missouririver.ui.activity.IncidentalActivity;

import org.junit.Test;

/**
 * The previous version's tenant and landlord contract forms, which nothing in the current version
 * opens: each opens with its layout, as its old callers started it.
 */
public class OldContractFormsTest extends MainTest {

    static <T extends Activity> T form(Class<T> screen, Intent intent, int view) {
        T opened = open(screen, intent);
        idle();
        assertNotNull(screen.getSimpleName(), opened.findViewById(view));
        return opened;
    }

    @Test
    public void contractFormsOpenWithTheirLayouts() {
        form(AddTenantActivity.class, new Intent(), R.id.etName);
        form(AddCentralTenantActivity.class, new Intent(), R.id.etName);
        form(AddLandlordActivity.class, new Intent(), R.id.etName);
        form(AddCentralLandlordActivity.class, new Intent(), R.id.myTitleBar);
        form(CotenantActivity.class, new Intent(), R.id.rvTenant);
        // a contract's 分段 terms and fees, as its detail screen hands them on
        Bundle terms = new Bundle();
        terms.putSerializable("contract_detail", new Gson().fromJson("{\"attributes\":{\"segment_info_list\":[{\"start_time\":\"2026.01.01\","
                + "\"end_time\":\"2026.06.30\",\"month_rental\":\"1500\"},{\"start_time\":\"2026.07.01\",\"end_time\":\"2026.12.31\","
                + "\"month_rental\":\"1600\"}],\"water_fees\":30,\"power_fees\":50}}", ContractDetail.class));
        BlockContractActivity block = form(BlockContractActivity.class, new Intent().putExtras(terms), R.id.rvContract);
        assertEquals(2, ((RecyclerView) block.findViewById(R.id.rvContract)).getAdapter().getItemCount());
        form(IncidentalActivity.class, new Intent().putExtras(terms), R.id.myTitleBar);
        Bundle fee = new Bundle();
        fee.putString("fee_type", "水费");
        form(ComplexFeeActivity.class, new Intent().putExtras(fee), R.id.myTitleBar);
    }
}

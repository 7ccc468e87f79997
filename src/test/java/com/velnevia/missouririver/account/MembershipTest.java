/*
 * Covers two ways a non-member applies for Power BI. One is the intro page's apply button followed
 * by a confirmation dialog; the other is the purchase image in the advertisement dialog the main
 * screen shows. Both ways must leave a vip_applications record on the stub server that carries the
 * account's phone.
 */
package com.velnevia.missouririver.account;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.ui.activity.ShowPowerBIActivity;

import com.velnevia.missouririver.myui.MainActivityApp3;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The Power BI page of a non-member: 申请 → confirm → the application reaches the server. */
public class MembershipTest extends AccountTest {

    @Test
    public void applyForPowerBI() {
        JsonObject account = loggedIn();
        ShowPowerBIActivity intro = open(ShowPowerBIActivity.class, fromMain("Power BI"));
        click(intro, R.id.apply_now);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tvConfirm).performClick();
        waitForToast("工作人员会尽快联系您，请耐心等待");
        // The record is only checked after the toast appears, because the request completes
        // asynchronously.
        assertEquals(1, StubServer.all("", "vip_applications").size());
        assertEquals(PHONE, StubServer.str(StubServer.all("", "vip_applications").get(0), "phone"));
        assertEquals(StubServer.str(account, "id"), StubServer.str(StubServer.all("", "vip_applications").get(0), "_account"));
    }

    @Test
    public void theMainScreensVipAdApplies() {
        loggedIn();
        // Creating and resuming the main screen makes it show the advertisement dialog that
        // dialogWith then finds by its purchase image.
        Robolectric.buildActivity(MainActivityApp3.class).setup();
        Dialog ad = dialogWith(R.id.ivPurchase);
        ad.findViewById(R.id.ivPurchase).performClick();
        Dialog done = dialogWith(R.id.tvContent);
        assertEquals("申请已提交，我们会尽快与您联系", ((TextView) done.findViewById(R.id.tvContent)).getText().toString());
        assertEquals(PHONE, StubServer.str(StubServer.all("", "vip_applications").get(0), "phone"));
    }
}

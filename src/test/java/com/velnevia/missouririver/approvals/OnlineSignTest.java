/*
 * Tests the online-signing screen against the stub server. A contract is created through the
 * contract helpers, the stub account's verification, signing switch and credit balance are set
 * directly, and the screen is opened with the extras the contract detail sends. The sign button
 * shows a confirm dialog quoting the balance. Confirming spends one credit and marks the contract
 * signed, and a purchase prompt follows. The message helper returns an empty string when no dialog
 * or message view exists, so waitFor can poll it at any moment.
 */
package com.velnevia.missouririver.approvals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.contracts.ContractTest;
import com.velnevia.missouririver.otherui.onlinesign.ElectronicSignActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** 在线签约 — the contract's preview, the landlord's signature paid with a credit; the shop sells nothing. */
public class OnlineSignTest extends ContractTest {

    /** A verified account with 3 credits signs: 2 left, the contract signed; the shop (billing) stays closed. */
    @Test
    public void signWithACredit() throws Exception {
        int id = contract();
        JsonObject user = account("2", "1", 3);
        ElectronicSignActivity sign = open(ElectronicSignActivity.class, fromContract(id));
        WebView page = sign.findViewById(R.id.web_view);
        // The preview URL ends with the contract id, so the wait passes only for this contract's
        // page. String.valueOf turns a null URL into "null", so polling before the load does not
        // throw.
        waitFor("the contract's page", () -> String.valueOf(shadowOf(page).getLastLoadedUrl()).endsWith("/h5/contract_" + id));

        sign.findViewById(R.id.doSign).performClick();
        idle();
        // The dialog quotes 3 credits before signing. After signing, 2 remain, both in the prompt
        // and in the stored sign_balance.
        assertEquals("是否确定进行签约？\n当前剩余3份合同", message(ShadowDialog.getLatestDialog()));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        waitFor("the purchase prompt", () -> message(ShadowDialog.getLatestDialog()).startsWith("当前剩余2份合同"));
        assertEquals("2", StubServer.str(user, "sign_balance"));
        // sign_status "1" marks a signed contract. The no-credit test expects it to stay empty.
        assertEquals("1", StubServer.str(StubServer.get("fs", "api/v1/roomcontracts", id), "sign_status"));

        // Confirming the purchase prompt tries to open the shop, which is not set up in tests,
        // hence this toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        idle();
        waitForToast("水滴商城未初始化");
    }

    /** No credit left: signing is refused before anything is sent. */
    @Test
    public void noCreditNoSignature() throws Exception {
        int id = contract();
        account("2", "1", 0);
        ElectronicSignActivity sign = open(ElectronicSignActivity.class, fromContract(id));
        WebView page = sign.findViewById(R.id.web_view);
        waitFor("the contract's page", () -> shadowOf(page).getLastLoadedUrl() != null);
        // With 0 credits, the tap shows the purchase message instead of a signing confirmation.
        sign.findViewById(R.id.doSign).performClick();
        idle();
        assertEquals("您的电子合同份数已用完，请前往水滴商城购买。", message(ShadowDialog.getLatestDialog()));
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        assertTrue(sign.isFinishing());
        // An empty sign_status after cancelling shows that no signing request was made.
        assertEquals("", StubServer.str(StubServer.get("fs", "api/v1/roomcontracts", id), "sign_status"));
    }

    /** 集中式: without a passed real-name check the server shows no contract and says why. */
    @Test
    public void anUnverifiedAccountCannotSign() throws Exception {
        login("centralize_mode");
        apartment();
        int id = tenantContract("jz", "赵六", "2500").get("id").getAsInt();
        // Verification 0 does not count as passed, so the server refuses and no page URL is ever
        // loaded.
        account("0", "0", 3);
        ElectronicSignActivity sign = open(ElectronicSignActivity.class, fromContract(id));
        waitForToast("请先完成实名认证");
        assertNull(shadowOf((WebView) sign.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    /** The credit shop (YouzanActivity) shows the page it is given; buying goes through the shop's page, not the app. */
    @Test
    public void theShopShowsItsPage() {
        String shop = System.getProperty("app.server") + "/h5/shop";
        com.velnevia.missouririver.ui.activity.YouzanActivity yz = open(com.velnevia.missouririver.ui.activity.YouzanActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), com.velnevia.missouririver.ui.activity.YouzanActivity.class)
                        .putExtra("url", shop).putExtra("data_token", "{\"code\":0}"));
        WebView page = yz.findViewById(R.id.yz_view);
        assertEquals(shop, shadowOf(page).getLastLoadedUrl());
    }

    /** A tenant contract of a 分散式 house, as AddZukeActivity posts it. */
    private static int contract() throws Exception {
        login("decentralize_mode");
        house();
        return tenantContract("fs", "孙八", "2000", "customer_phone", "13612345678").get("id").getAsInt();
    }

    /** The account's real-name check (2 passed), its online-signing switch and its credits, as the function switch (设置 → 功能开关) and a purchase leave them. */
    private static JsonObject account(String idauth, String open, int credits) {
        // The string arguments are parsed to ints before they are stored. For example,
        // account("2", "1", 3) stores 2, 1 and 3 as numbers.
        JsonObject user = StubServer.all("", "accounts").get(0);
        user.addProperty("person_idauth", Integer.parseInt(idauth));
        user.addProperty("open_status", Integer.parseInt(open));
        user.addProperty("sign_balance", credits);
        return user;
    }

    /** What the contract detail (HetongDetailActivity, a contract awaiting signature) sends. */
    private static Intent fromContract(int id) {
        return new Intent(RuntimeEnvironment.getApplication(), ElectronicSignActivity.class)
                .putExtra("title", "在线签约合同预览").putExtra("hetong_id", id).putExtra("view", "room");
    }

    private static String message(Dialog dialog) {
        // No dialog may have shown yet, so a null dialog gives an empty message instead of an
        // exception.
        TextView t = dialog == null ? null : dialog.findViewById(R.id.message);
        return t == null ? "" : t.getText().toString();
    }
}

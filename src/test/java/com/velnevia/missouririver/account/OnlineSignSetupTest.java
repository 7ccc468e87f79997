/*
 * Walks the online-signing switch through the company verification it requires. MyApp.sUser is
 * filled from the stub account so the screens read its verification and open status. Turning the
 * switch on first raises a dialog that leads to the verification screen, whose company form posts
 * to the stub server. After success the user object and the server record both hold company_idauth
 * 2; the switch is then turned on, and open status 1 is saved when the screen is left. The second
 * case shows a malformed ID number refused locally and a phone unlike the account's refused by the
 * server, leaving company_idauth at 3.
 */
package com.velnevia.missouririver.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.model.User;
import com.velnevia.missouririver.otherui.onlinesign.CompanyAuthActivity;
import com.velnevia.missouririver.ui.activity.FunctionSwitchActivity;
import com.velnevia.missouririver.ui.activity.OnlineSignActivity;
import com.velnevia.missouririver.ui.activity.Setting_Activity;
import com.velnevia.missouririver.ui.activity.ToAuthenticateActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** 设置 → 功能开关: online signing needs a real-name check; the company check, then the switch turned on. */
public class OnlineSignSetupTest extends AccountTest {

    @Test
    public void companyCheckThenSwitchOn() {
        JsonObject account = loggedIn();
        int id = account.get("id").getAsInt();
        // Deserialising the account JSON into User gives the screens the same verification fields
        // that the server record holds.
        MyApp.sUser = new Gson().fromJson(account, User.class);
        Setting_Activity setting = open(Setting_Activity.class, fromMain(R.id.settting));
        click(setting, R.id.rlFunctionSwitch);
        Intent toSwitch = shadowOf(setting).getNextStartedActivity();
        FunctionSwitchActivity onlineSign = open(FunctionSwitchActivity.class, toSwitch);

        // While the company is unverified, the switch raises a dialog instead of toggling; the
        // dialog's ok button starts the verification screen.
        click(onlineSign, R.id.cb_switch);
        Dialog needCheck = ShadowDialog.getLatestDialog();
        needCheck.findViewById(R.id.ok).performClick();
        Intent toCheck = shadowOf(onlineSign).getNextStartedActivity();
        assertEquals(ToAuthenticateActivity.class.getName(), toCheck.getComponent().getClassName());
        ToAuthenticateActivity check = open(ToAuthenticateActivity.class, toCheck);
        assertEquals("未认证", ((TextView) check.findViewById(R.id.company_authenticate)).getText().toString());
        click(check, R.id.rlCompany);
        CompanyAuthActivity company = open(CompanyAuthActivity.class, shadowOf(check).getNextStartedActivity());
        type(company, R.id.company_name, "清河公寓管理有限公司");
        type(company, R.id.company_code, "91330106MA2B0XXXX1");
        type(company, R.id.faren_name, "王五");
        type(company, R.id.legal_code, "11010519491231002X");
        type(company, R.id.company_tel, PHONE);
        type(company, R.id.et_email, "wang@example.com");
        click(company, R.id.tvConfirm);
        waitForToast("认证成功");
        // The success updates the in-memory user as well as the server record, and both are
        // checked.
        assertEquals(2, MyApp.sUser.getCompany_idauth());
        assertEquals("2", StubServer.str(StubServer.get("", "accounts", id), "company_idauth"));
        // A fresh screen built after the update shows the verified label, and its company row now
        // opens the result screen instead of the form.
        check = open(ToAuthenticateActivity.class, toCheck);
        assertEquals("已认证", ((TextView) check.findViewById(R.id.company_authenticate)).getText().toString());
        click(check, R.id.rlCompany);
        OnlineSignActivity result = open(OnlineSignActivity.class, shadowOf(check).getNextStartedActivity());
        assertEquals("认证成功", ((TextView) result.findViewById(R.id.tv_title)).getText().toString());

        // The switch on the still-open onlineSign screen is clicked again; now that the company is
        // verified, it loads the contract balance polled below.
        click(onlineSign, R.id.cb_switch);
        waitFor("the balance", () -> "当前剩余0份合同".equals(((TextView) onlineSign.findViewById(R.id.tv_show_status)).getText().toString()));
        // Leaving the screen is what sends the new open status, so the toast is awaited after
        // onBackPressed.
        onlineSign.onBackPressed();
        waitForToast("状态修改成功");
        assertEquals(1, MyApp.sUser.getOpen_status());
        assertEquals("1", StubServer.str(StubServer.get("", "accounts", id), "open_status"));
    }

    @Test
    public void aWrongIdNumberFailsTheCheck() {
        JsonObject account = loggedIn();
        MyApp.sUser = new Gson().fromJson(account, User.class);
        CompanyAuthActivity company = open(CompanyAuthActivity.class);
        type(company, R.id.company_name, "清河公寓管理有限公司");
        type(company, R.id.company_code, "91330106MA2B0XXXX1");
        type(company, R.id.faren_name, "王五");
        // This ID number differs from the accepted one only in its last character, and the refusal
        // toast is already the latest one without waiting.
        type(company, R.id.legal_code, "110105194912310021");
        type(company, R.id.company_tel, PHONE);
        type(company, R.id.et_email, "wang@example.com");
        click(company, R.id.tvConfirm);
        assertEquals("请输入正确的法人身份证号码", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        type(company, R.id.legal_code, "11010519491231002X");
        // With a valid ID and a phone other than the account's, the local checks pass and the
        // server refuses, so the toast is awaited.
        type(company, R.id.company_tel, "13111111111");
        click(company, R.id.tvConfirm);
        waitForToast("手机号与账户不符");
        assertEquals(3, MyApp.sUser.getCompany_idauth());
    }
}

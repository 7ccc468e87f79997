/*
 * Covers password change and reset through the ResetPassWordActivity form, whose mode comes from
 * the operate extra (modify_pwd or reset_pwd), and the separate forgot-password screen reached
 * from login. smsCode requests the SMS: a picture captcha dialog comes first, answered with what
 * Accounts.captcha returns for the token on its ok button, and Accounts.sms then gives the code
 * sent to the phone. Each test submits code and new password, then either reads the password back
 * from the stub accounts record or checks the toasts that refuse a bad code, a short password and
 * an unknown phone.
 */
package com.velnevia.missouririver.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.ui.activity.LoginActivity;
import com.velnevia.missouririver.ui.activity.ResetPassWordActivity;
import com.velnevia.missouririver.ui.activity.ResetPwdActivity;
import com.velnevia.missouririver.ui.activity.Setting_Activity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.Accounts;
import stubserver.StubServer;

/** Change the password while logged in (设置 → 修改登录密码), and reset a forgotten one. */
public class PasswordTest extends AccountTest {

    /**
     * Opens the form directly in the given operate mode with a title extra, without going through
     * the settings screen.
     */
    static ResetPassWordActivity screen(String operate) {
        return open(ResetPassWordActivity.class, new Intent(RuntimeEnvironment.getApplication(), ResetPassWordActivity.class)
                .putExtra("operate", operate).putExtra("title", "修改登入密码"));
    }

    /** 获取验证码: the phone check, then the picture captcha typed as the stand-in drew it, then the SMS. */
    static void smsCode(Activity screen) {
        click(screen, R.id.tvCode);
        Dialog captcha = dialogWith(R.id.code_pic);
        // The ok button's tag holds the captcha token, which Accounts.captcha turns into the
        // matching answer typed below.
        String token = String.valueOf(captcha.findViewById(R.id.ok).getTag());
        ((EditText) captcha.findViewById(R.id.code)).setText(Accounts.captcha(token));
        captcha.findViewById(R.id.ok).performClick();
        waitForToast("短信验证码稍候会发送到手机");
    }

    @Test
    public void changePassword() {
        JsonObject account = loggedIn();
        Setting_Activity setting = open(Setting_Activity.class, fromMain(R.id.settting));
        click(setting, R.id.rlResetPwd);
        ResetPassWordActivity change = open(ResetPassWordActivity.class, next(setting));
        // In modify mode the phone field is filled from the saved user name.
        assertEquals(PHONE, ((EditText) change.findViewById(R.id.etTel)).getText().toString());
        smsCode(change);
        type(change, R.id.etCode, Accounts.sms(PHONE));
        type(change, R.id.etPwd, "newpass99");
        click(change, R.id.tvReset);
        // A successful change starts the login screen.
        Intent login = next(change);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("newpass99", StubServer.str(StubServer.get("", "accounts", account.get("id").getAsInt()), "password"));
    }

    /** 修改登录密码 for a login name without digits: the screen opens, its phone left empty and open to typing. */
    @Test
    public void changePasswordOfANameWithoutDigits() {
        loggedIn();
        prefs().edit().putString("user_name", "wangwu").commit();
        ResetPassWordActivity change = screen("modify_pwd");
        assertEquals("", ((EditText) change.findViewById(R.id.etTel)).getText().toString());
        assertTrue(change.findViewById(R.id.etTel).isEnabled());
    }

    @Test
    public void resetForgottenPassword() {
        JsonObject account = Accounts.add(PHONE, PASSWORD);
        ResetPassWordActivity reset = screen("reset_pwd");
        type(reset, R.id.etTel, PHONE);
        smsCode(reset);
        type(reset, R.id.etCode, Accounts.sms(PHONE));
        type(reset, R.id.etPwd, "again777");
        click(reset, R.id.tvReset);
        waitForToast("重置密码成功");
        // In reset mode success finishes the form instead of starting login.
        assertTrue(reset.isFinishing());
        assertEquals("again777", StubServer.str(StubServer.get("", "accounts", account.get("id").getAsInt()), "password"));
    }

    @Test
    public void wrongCodeShortPasswordAndUnknownPhoneAreRefused() {
        Accounts.add(PHONE, PASSWORD);
        ResetPassWordActivity reset = screen("reset_pwd");
        type(reset, R.id.etTel, PHONE);
        smsCode(reset);
        // Replacing the first character with x makes the code wrong while keeping its length.
        type(reset, R.id.etCode, "x" + Accounts.sms(PHONE).substring(1));
        type(reset, R.id.etPwd, "again777");
        click(reset, R.id.tvReset);
        waitForToast("短信验证码错误");
        // The reset button is enabled again after the refusal, so the same form can be submitted
        // again below.
        assertTrue(reset.findViewById(R.id.tvReset).isEnabled());

        // Resubmitting with a 5-character password brings the at-least-6 message.
        type(reset, R.id.etPwd, "12345");
        click(reset, R.id.tvReset);
        waitForToast("请输入长度至少6位的密码");

        // Requesting a code for a phone with no stub account is refused with the not-registered
        // toast.
        type(reset, R.id.etTel, "13900000000");
        click(reset, R.id.tvCode);
        waitForToast("该手机号未注册");
    }

    @Test
    public void forgotPasswordFromTheLoginScreen() {
        JsonObject account = Accounts.add(PHONE, PASSWORD);
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.tvResetPwd);
        Intent forgot = next(login);
        assertEquals(ResetPwdActivity.class.getName(), forgot.getComponent().getClassName());
        ResetPwdActivity reset = open(ResetPwdActivity.class, forgot);
        type(reset, R.id.etTel, PHONE);
        // The code is requested without smsCode's captcha step, so the test polls until the stub
        // holds a code for the phone.
        click(reset, R.id.tvCode);
        waitFor("the SMS code", () -> Accounts.sms(PHONE) != null);
        type(reset, R.id.etCode, Accounts.sms(PHONE));
        type(reset, R.id.etPwd, "forgot123");
        click(reset, R.id.tvReset);
        waitForToast("修改成功");
        assertTrue(reset.isFinishing());
        assertEquals("forgot123", StubServer.str(StubServer.get("", "accounts", account.get("id").getAsInt()), "password"));
    }
}

/*
 * Checks two entries on the settings screen. Logout goes through a confirmation dialog; after it,
 * the login screen starts with a cleared task, and shared preferences lose the token and other
 * keys while the user name and the 1.0 key survive. The password-change entry is gated by the flag
 * on MyApp.userPerssion, which the test sets directly before each click.
 */
package com.velnevia.missouririver.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.ui.activity.LoginActivity;
import com.velnevia.missouririver.ui.activity.ResetPassWordActivity;
import com.velnevia.missouririver.ui.activity.Setting_Activity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 设置 → 退出登录 → confirm: preferences cleared but the account name, the login screen. */
public class LogoutTest extends AccountTest {

    @Test
    public void logOut() {
        loggedIn();
        // An extra key written beforehand shows that logout removes more than the token.
        prefs().edit().putString("key_url_service", "http://x/h5/service").commit();
        Setting_Activity setting = open(Setting_Activity.class, fromMain(R.id.settting));
        click(setting, R.id.tvLogout);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.ok).performClick();

        Intent login = next(setting);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The clear-task flag makes the login screen replace the whole back stack, so Back cannot
        // return to the logged-in screens.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(prefs().contains("token"));
        assertFalse(prefs().contains("key_url_service"));
        assertEquals(PHONE, prefs().getString("user_name", ""));
        assertTrue(prefs().contains("1.0"));
    }

    @Test
    public void changingThePasswordNeedsTheRight() {
        loggedIn();
        Setting_Activity setting = open(Setting_Activity.class);
        // The flag is set after the screen has opened, and the click still honours it, so it is
        // read when the row is clicked.
        MyApp.userPerssion.account_pwd_mod = false;
        click(setting, R.id.rlResetPwd);
        assertTrue(ShadowToast.showedToast("该账号无修改密码权限"));
        assertNull(shadowOf(setting).getNextStartedActivity());

        MyApp.userPerssion.account_pwd_mod = true;
        click(setting, R.id.rlResetPwd);
        Intent change = shadowOf(setting).getNextStartedActivity();
        assertEquals(ResetPassWordActivity.class.getName(), change.getComponent().getClassName());
        // The form is started in modify_pwd mode; PasswordTest covers what that mode does.
        assertEquals("modify_pwd", change.getStringExtra("operate"));
    }
}

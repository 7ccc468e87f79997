/*
 * Exercises login against stub accounts in three cases: from the splash screen with no token,
 * through the login form, to the main screen; a wrong password; and a stored token the server
 * refuses. Accounts.add registers the phone and password on the stub server before the form is
 * used. Afterwards the test inspects shared preferences for the saved token and user name, and the
 * next started activity for where navigation went.
 */
package com.velnevia.missouririver.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.myui.MainActivityApp3;
import com.velnevia.missouririver.ui.activity.LoginActivity;
import com.velnevia.missouririver.ui.activity.MsgNotifyActivity;
import com.velnevia.missouririver.ui.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.Accounts;

/** Log in from the start (splash without a token), a wrong password, a 401 back to login. */
public class LoginTest extends AccountTest {

    @Test
    public void logInFromTheStart() {
        Accounts.add(PHONE, PASSWORD);
        // The splash screen opens with this key already stored and no token, and under those
        // conditions it leads to login, as asserted below.
        prefs().edit().putString("1.0", "1.0").commit();
        SplashActivity splash = open(SplashActivity.class);
        // Advances the main looper's clock by 2.5 seconds so that the splash screen's delayed
        // navigation runs without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        Intent toLogin = next(splash);
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

        LoginActivity login = open(LoginActivity.class, toLogin);
        type(login, R.id.etUserName, PHONE);
        type(login, R.id.etPwd, PASSWORD);
        click(login, R.id.tvLogin);
        assertEquals(MainActivityApp3.class.getName(), next(login).getComponent().getClassName());
        assertFalse(prefs().getString("token", "").isEmpty());
        assertEquals(PHONE, prefs().getString("user_name", ""));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() {
        Accounts.add(PHONE, PASSWORD);
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.etUserName, PHONE);
        type(login, R.id.etPwd, "wrong-one");
        click(login, R.id.tvLogin);
        waitForToast("用户名或密码错误");
        assertTrue(prefs().getString("token", "").isEmpty());
        // No activity was started after the refusal, so the user stays on the form.
        assertEquals(null, shadowOf(login).getNextStartedActivity());

        type(login, R.id.etUserName, PHONE);
        type(login, R.id.etPwd, "");
        click(login, R.id.tvLogin);
        // With the password empty the form refuses before any request, so the toast is already the
        // latest one and no wait is needed.
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRejectedTokenLaterReturnsToLogin() {
        loggedIn();
        prefs().edit().putString("token", "expired").commit();
        MsgNotifyActivity messages = open(MsgNotifyActivity.class);
        Intent back = next(messages);
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(prefs().getString("token", "").isEmpty());
        // The refusal clears the token but keeps the stored user name.
        assertEquals(PHONE, prefs().getString("user_name", ""));
    }
}

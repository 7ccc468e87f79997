/*
 * Checks, under Robolectric, which screen each step of the start chain opens. The static block
 * gives every test a StubServer address unless one is set, and setUp holds the share_data
 * preferences the tests seed and read. afterSplash runs the splash past its timer and returns the
 * intent it started, so the three splash tests differ only in what they seed: nothing, the "1.0"
 * key, or "1.0" with a token. The guide and chooser tests build those screens directly and click
 * their controls.
 */
package com.velnevia.missouririver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.velnevia.missouririver.manager.CrashHandler;
import com.velnevia.missouririver.myui.MainActivityApp3;
import com.velnevia.missouririver.ui.activity.CheckLoginActivity;
import com.velnevia.missouririver.ui.activity.GuideActivity;
import com.velnevia.missouririver.ui.activity.LoginActivity;
import com.velnevia.missouririver.ui.activity.SplashActivity;
import com.velnevia.missouririver.ui.activity.ZhuceActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubserver.StubServer;

/**
 * The start chain: MyApp → splash → guide on a first run, the guide's last page → the
 * 登录/注册 chooser → login or register; later starts go by the stored token.
 */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {
    static {
        // Runs once when the class loads, before any activity is built, so the app sees the
        // address; one already set by another class is kept.
        if (System.getProperty("app.server") == null) {
            try {
                System.setProperty("app.server", StubServer.start(0));
            } catch (java.io.IOException e) {
                // A static initializer cannot throw a checked exception, so the IOException is
                // rethrown unchecked and the class fails to initialize.
                throw new IllegalStateException(e);
            }
        }
    }

    private SharedPreferences prefs;

    @Before
    public void setUp() {
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("share_data", Context.MODE_PRIVATE);
    }

    /** Starts the splash, lets its 2 s timer run out and returns the screen it opened. */
    private Intent afterSplash() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 2100 ms is just past the 2 s timer, so it has fired once idleFor returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    @Test
    public void firstRun_splashOpensGuide() {
        // The application has installed CrashHandler as the default handler before any activity is
        // built.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        Intent next = afterSplash();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        // On a first run the splash writes the "1.0" key; its presence is what the next test seeds
        // to skip the guide.
        assertTrue(prefs.contains("1.0"));
    }

    @Test
    public void noToken_splashOpensLogin() {
        // With "1.0" present and no token, the splash skips the guide and opens login with a title
        // extra.
        prefs.edit().putString("1.0", "1.0").apply();
        Intent next = afterSplash();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("账户登录", next.getStringExtra("title"));
    }

    @Test
    public void token_splashOpensMainInDecentralMode() {
        prefs.edit().putString("1.0", "1.0").putString("token", "t0k3n").apply();
        Intent next = afterSplash();
        assertEquals(MainActivityApp3.class.getName(), next.getComponent().getClassName());
        // With a token the splash also writes sys_mode as decentralize_mode.
        assertEquals("decentralize_mode", prefs.getString("sys_mode", ""));
    }

    @Test
    public void guideLastPage_opensChooser() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.vpGuide);
        assertEquals(4, pager.getAdapter().getCount());
        // Four pages, so index 3 is the last one.
        pager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        // After setCurrentItem and an idle, the page-3 fragment has been added, so instantiateItem
        // hands back that fragment and getView is not null.
        Fragment last = (Fragment) ((FragmentPagerAdapter) pager.getAdapter()).instantiateItem(pager, 3);
        last.getView().findViewById(R.id.ivItem).performClick();
        assertEquals(CheckLoginActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        // The guide finishes itself after starting the chooser.
        assertTrue(guide.isFinishing());
    }

    @Test
    public void chooserLogin_opensLoginScreen() {
        CheckLoginActivity chooser = Robolectric.buildActivity(CheckLoginActivity.class).setup().get();
        chooser.findViewById(R.id.tvToLogin).performClick();
        Intent next = shadowOf(chooser).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The clicked intent is passed to buildActivity, so the login screen gets whatever extras
        // the chooser put on it.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertNotNull(login.findViewById(R.id.etUserName));
        assertNotNull(login.findViewById(R.id.etPwd));
    }

    @Test
    public void chooserRegister_opensRegisterScreen() {
        CheckLoginActivity chooser = Robolectric.buildActivity(CheckLoginActivity.class).setup().get();
        chooser.findViewById(R.id.tvToRegist).performClick();
        Intent next = shadowOf(chooser).getNextStartedActivity();
        assertEquals(ZhuceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("账户注册", next.getStringExtra("title"));
        assertNotNull(Robolectric.buildActivity(ZhuceActivity.class, next).setup().get());
    }
}

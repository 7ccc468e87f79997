/*
 * Drives the feedback screen end to end against the stub server: a logged-in account fills the
 * content and phone fields and submits, then the test reads back what the server stored in the fs
 * feedbacks collection. A second case submits empty and then malformed input and checks that the
 * screen stays open and nothing reaches the server. A third case replaces the saved token after
 * login and expects the screen to start the login activity and clear the token. The account record
 * returned by loggedIn() is what the stored owner field is matched against.
 */
package com.velnevia.missouririver.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.ui.activity.FeedbackActivity;
import com.velnevia.missouririver.ui.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

/** 意见反馈 sent and the form closed; its checks; a rejected session on an MVP screen goes to login. */
public class FeedbackTest extends AccountTest {

    @Test
    public void sendFeedback() {
        JsonObject account = loggedIn();
        FeedbackActivity feedback = open(FeedbackActivity.class, fromMain(R.id.yijianfankui));
        type(feedback, R.id.etContent, "账单页面希望能按月筛选");
        type(feedback, R.id.etTel, "13700001111");
        click(feedback, R.id.tvSave);
        waitFor("the form to close", feedback::isFinishing);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        List<JsonObject> stored = StubServer.all("fs", "api/v1/feedbacks");
        assertEquals(1, stored.size());
        // The server keeps content and phone joined with no separator in one detail field, so the
        // expected value is the two typed strings concatenated.
        assertEquals("账单页面希望能按月筛选13700001111", StubServer.str(stored.get(0), "detail"));
        assertEquals(StubServer.str(account, "id"), StubServer.str(stored.get(0), "_account"));
    }

    @Test
    public void emptyContentOrABadPhoneStaysOnTheForm() {
        loggedIn();
        FeedbackActivity feedback = open(FeedbackActivity.class);
        click(feedback, R.id.tvSave);
        assertEquals("请填写您宝贵的意见", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.etContent, "好用");
        type(feedback, R.id.etTel, "12345");
        click(feedback, R.id.tvSave);
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        assertTrue(StubServer.all("fs", "api/v1/feedbacks").isEmpty());
    }

    @Test
    public void aRejectedSessionGoesBackToLogin() {
        loggedIn();
        // Overwriting the token after logging in leaves the account on the server but makes the
        // submit carry a token that is refused.
        prefs().edit().putString("token", "expired").commit();
        FeedbackActivity feedback = open(FeedbackActivity.class);
        type(feedback, R.id.etContent, "好用");
        click(feedback, R.id.tvSave);
        Intent[] seen = new Intent[1];
        // The one-slot array lets the lambda keep the intent it found, since a lambda may only
        // capture effectively final locals; polling is needed because the refusal arrives
        // asynchronously.
        waitFor("the login screen", () -> (seen[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), seen[0].getComponent().getClassName());
        assertEquals("", prefs().getString("token", ""));
    }
}

/*
 * Drives registration through Robolectric and checks the result in the stub server's records. The
 * login chooser starts the register screen, and the phone number is followed by a picture captcha,
 * an SMS code and then a password. The expected captcha and SMS answers are read back from the
 * Accounts helper rather than from the screen. The welcome survey that follows registration is
 * filled in, and its answers are checked in the stored account and report. The other tests check
 * each refusal toast in order, and that the terms link hands the saved preference URL to the
 * in-app browser.
 */
package com.velnevia.missouririver.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.JsonObject;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.otherui.QuestionSurveyActivity;
import com.velnevia.missouririver.ui.activity.CheckLoginActivity;
import com.velnevia.missouririver.ui.activity.WebviewActivity;
import com.velnevia.missouririver.ui.activity.ZhuceActivity;

import org.junit.Test;

import stubserver.Accounts;
import stubserver.StubServer;

/** 注册 from the login chooser (phone, picture captcha, SMS code, password), then the welcome survey. */
public class RegisterTest extends AccountTest {

    /**
     * This number must not already be in Accounts, or registration is refused as already
     * registered, which is the case the refusal test builds on purpose with PHONE.
     */
    static final String NEW_PHONE = "13912345678";

    /** The chooser's 注册, the phone, the captcha, the SMS code: returns the register screen at the password step. */
    static ZhuceActivity toPasswordStep(String phone) {
        CheckLoginActivity chooser = open(CheckLoginActivity.class);
        click(chooser, R.id.tvToRegist);
        // getNextStartedActivity pops the intent the chooser queued, so it must be read before
        // anything else starts an activity.
        Intent toRegister = shadowOf(chooser).getNextStartedActivity();
        assertEquals(ZhuceActivity.class.getName(), toRegister.getComponent().getClassName());
        ZhuceActivity register = open(ZhuceActivity.class, toRegister);
        type(register, R.id.etTel, phone);
        click(register, R.id.tvCode);
        // Accounts.captcha maps the ok button's tag to the answer the stub server expects, so the
        // test never reads the picture itself.
        Dialog captcha = dialogWith(R.id.code_pic);
        ((EditText) captcha.findViewById(R.id.code)).setText(Accounts.captcha(String.valueOf(captcha.findViewById(R.id.ok).getTag())));
        captcha.findViewById(R.id.ok).performClick();
        // This dialog appears only after the captcha is accepted. Accounts.sms(phone) returns the
        // code the stub issued for that number, or null when none was issued, as the refusal test
        // asserts.
        Dialog code = dialogWith(R.id.send_code);
        ((EditText) code.findViewById(R.id.listener)).setText(Accounts.sms(phone));
        code.findViewById(R.id.send_code).performClick();
        // The password field shows only once the SMS code is accepted, so typing into it before
        // this wait would hit a hidden field.
        waitFor("the password step", () -> register.findViewById(R.id.etPwd).isShown());
        return register;
    }

    @Test
    public void registerAndAnswerTheWelcomeSurvey() {
        ZhuceActivity register = toPasswordStep(NEW_PHONE);
        type(register, R.id.etPwd, "mypass123");
        click(register, R.id.tvRegist);
        Intent toSurvey = next(register);
        assertEquals(QuestionSurveyActivity.class.getName(), toSurvey.getComponent().getClassName());
        // The survey gets the login token under "key_author". An empty token would mean the
        // register response carried none.
        String token = toSurvey.getStringExtra("key_author");
        assertFalse(token.isEmpty());

        QuestionSurveyActivity survey = open(QuestionSurveyActivity.class, toSurvey);
        ViewPager pages = (ViewPager) survey.findViewById(R.id.viewpager);
        ((EditText) survey.findViewById(R.id.et_name)).setText("王");
        // The index is the zero-based position of the button inside its RadioGroup. For example,
        // index 1 of rgCompany is the choice stored below as company_type.
        check(survey, R.id.rgSex, 0);
        check(survey, R.id.rgCompany, 1);
        check(survey, R.id.rgHouseNo, 0);
        check(survey, R.id.rgServices, 2);
        check(survey, R.id.rgUsed, 1);
        ((EditText) survey.findViewById(R.id.etCompanyName)).setText("清河公寓管理有限公司");
        // Starting on page 0, five taps reach the last page, index 5, as asserted next. The sixth
        // tap is made on that last page, after which the thanks dialog is expected. idle() runs
        // the pager's posted work after each tap.
        for (int i = 0; i < 6; i++) {
            survey.findViewById(R.id.right_click).performClick();
            idle();
        }
        assertEquals(5, pages.getCurrentItem());
        Dialog thanks = dialogWith(R.id.finish);

        // The test created only one account and one report, so get(0) is that record.
        JsonObject account = StubServer.all("", "accounts").get(0);
        assertEquals(NEW_PHONE, StubServer.str(account, "phone"));
        assertEquals("mypass123", StubServer.str(account, "password"));
        assertEquals("王", StubServer.str(account, "name"));
        assertEquals("清河公寓管理有限公司", StubServer.str(account, "company"));
        JsonObject report = StubServer.all("", "welcomereports").get(0);
        // The report stores the text labels of the chosen buttons, not their indices.
        assertEquals("二房东", StubServer.str(report, "company_type"));
        assertEquals("管家", StubServer.str(report, "work_type"));
        thanks.findViewById(R.id.finish).performClick();
        // Tapping finish on the thanks dialog must close the survey screen.
        assertTrue(survey.isFinishing());
    }

    /**
     * getChildAt returns null for an index past the group's children, so a wrong index fails here
     * with an exception.
     */
    static void check(QuestionSurveyActivity survey, int group, int index) {
        ((RadioButton) ((RadioGroup) survey.findViewById(group)).getChildAt(index)).setChecked(true);
    }

    @Test
    public void aRegisteredPhoneAShortPasswordAndAWrongCaptchaAreRefused() {
        // Registering PHONE first makes the second attempt below hit the already-registered check.
        Accounts.add(PHONE, PASSWORD);
        ZhuceActivity register = open(ZhuceActivity.class);
        // Five digits fail the phone-format check, which produces the first toast.
        type(register, R.id.etTel, "12345");
        click(register, R.id.tvCode);
        waitForToast("请输入正确的手机号码");
        type(register, R.id.etTel, PHONE);
        click(register, R.id.tvCode);
        waitForToast("该手机号已注册");

        type(register, R.id.etTel, NEW_PHONE);
        click(register, R.id.tvCode);
        Dialog captcha = dialogWith(R.id.code_pic);
        ((EditText) captcha.findViewById(R.id.code)).setText("wrong");
        captcha.findViewById(R.id.ok).performClick();
        waitForToast("图片验证码错误");

        // Five characters are below the six-character minimum that the toast names.
        type(register, R.id.etPwd, "12345");
        click(register, R.id.tvRegist);
        waitForToast("请输入至少6位长度的密码");
        // The captcha was answered wrongly, so no SMS code was ever issued for this number.
        assertNull(Accounts.sms(NEW_PHONE));
    }

    @Test
    public void theTermsOpenAsAWebPage() {
        // commit() writes synchronously, so the register screen already sees the URL on its first
        // click.
        prefs().edit().putString("key_url_service", "http://127.0.0.1/h5/service").commit();
        ZhuceActivity register = open(ZhuceActivity.class);
        click(register, R.id.tvProtocol);
        Intent terms = shadowOf(register).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals("http://127.0.0.1/h5/service", terms.getStringExtra("url"));
    }
}

/*
 * Edits the profile from the server-loaded user info screen. The name changes through the
 * single-field edit screen, then the province and city are chosen through two list screens, and
 * each change is checked in the stub accounts record. Last, a fresh profile screen's save action
 * is pressed, showing that the chosen city survives a full profile save. text() reads a TextView's
 * current text for the polls.
 */
package com.velnevia.missouririver.account;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.ui.activity.CitySelectActivity;
import com.velnevia.missouririver.ui.activity.ProvinceSelectActivity;
import com.velnevia.missouririver.ui.activity.UpdateInfoActivity;
import com.velnevia.missouririver.ui.activity.UserInfoActivity;

import org.junit.Test;

import stubserver.StubServer;

/** My profile from the server, a field edited, the province and city chosen and kept when the profile is saved. */
public class ProfileTest extends AccountTest {

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void editNameAndChooseCity() {
        JsonObject account = loggedIn();
        int id = account.get("id").getAsInt();
        UserInfoActivity profile = open(UserInfoActivity.class, fromMain(R.id.touserActivity));
        // The phone field showing the account's phone means the profile request has filled the
        // screen.
        waitFor("the profile", () -> PHONE.equals(text(profile, R.id.tvTel)));

        click(profile, R.id.rlUserName);
        Intent edit = next(profile);
        assertEquals(UpdateInfoActivity.class.getName(), edit.getComponent().getClassName());
        UpdateInfoActivity update = open(UpdateInfoActivity.class, edit);
        type(update, R.id.etInfo, "李四");
        clickText(update, "保存");
        // Polling isFinishing waits for the asynchronous save to close the edit screen before the
        // server record is read.
        waitFor("the save", update::isFinishing);
        assertEquals("李四", StubServer.str(StubServer.get("", "accounts", id), "name"));

        click(profile, R.id.rlCity);
        Intent toProvince = next(profile);
        ProvinceSelectActivity province = open(ProvinceSelectActivity.class, toProvince);
        waitFor("the provinces", () -> shows(province, "浙江省"));
        clickText(province, "浙江省");
        Intent toCity = next(province);
        assertEquals(CitySelectActivity.class.getName(), toCity.getComponent().getClassName());
        CitySelectActivity city = open(CitySelectActivity.class, toCity);
        waitFor("the cities", () -> shows(city, "杭州市"));
        clickText(city, "杭州市");
        // Choosing the city stores both province and city on the server with no separate save
        // step.
        waitFor("the city saved", () -> "杭州市".equals(StubServer.str(StubServer.get("", "accounts", id), "city")));
        assertEquals("浙江省", StubServer.str(StubServer.get("", "accounts", id), "province"));

        // saving the profile (the title bar's right text) keeps the chosen city
        UserInfoActivity again = open(UserInfoActivity.class);
        waitFor("the profile again", () -> shows(again, "浙江省 杭州市"));
        // Child 2 of the title bar holds the right-side views, and the action pressed is its last
        // child.
        android.view.ViewGroup right = (android.view.ViewGroup) ((android.view.ViewGroup) again.findViewById(R.id.myTitleBar)).getChildAt(2);
        right.getChildAt(right.getChildCount() - 1).performClick();
        // The label 编辑 appearing marks that the save request has completed, so the server record
        // can be read.
        waitFor("the profile saved", () -> shows(again, "编辑"));
        assertEquals("杭州市", StubServer.str(StubServer.get("", "accounts", id), "city"));
    }
}

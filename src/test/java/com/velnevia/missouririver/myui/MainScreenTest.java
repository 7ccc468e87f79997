/*
 * Opens the main screen under different modes and accounts and checks its cards, drawer, "+" menu,
 * card dragging, server-driven dialogs and unread dots. CARDS is the default order of the cards.
 * Each test changes state first, such as login mode, prefs, StubServer rows, account flags or the
 * push database, and only then calls openMain, which builds the screen from that state. Started
 * screens are read with next, and settle or idle runs pending work before views or prefs are
 * checked.
 */
package com.velnevia.missouririver.myui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.config.imp.ApiCentralConfig;
import com.google.gson.JsonObject;
import com.velnevia.greendao.DaoMaster;
import com.velnevia.missouririver.model.Card;
import com.velnevia.missouririver.ui.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.Accounts;
import stubserver.StubServer;

/** The main screen: the cards, their order, the drawer, the "+" menu, the mode switch, the calls behind it. */
public class MainScreenTest extends MainTest {

    /**
     * The default order for a fresh account; aDraggedOrderIsKeptForItsModeOnly expects central
     * mode to show it even after the decentral order changed.
     */
    static final List<String> CARDS = Arrays.asList("待办事项", "财务流水", "租务管理", "智能硬件", "派单中心", "报表统计", "经营分析", "Power BI");

    @Test
    public void showsTheCardsOfTheModeAndTheAccount() {
        MainActivityApp3 main = openMain();
        assertEquals(CARDS, cardTitles(main));
        assertEquals("房源、合同、账单", text(card(main, "租务管理"), R.id.content2));
        // The drawer's phone line is a Tel: prefix and two spaces followed by the account's phone.
        assertEquals("Tel:  " + PHONE, text(main.findViewById(R.id.touserActivity), R.id.tel));
        // The permission flags are filled from the account on start;
        // anAbnormalAccountIsSentBackToLogin checks that the same flag stays false there.
        assertTrue(MyApp.userPerssion.landlord_house_add);
    }

    @Test
    public void eachCardOpensItsScreen() {
        MainActivityApp3 main = openMain();
        Intent rent = openCard(main, "租务管理");
        assertEquals("com.velnevia.missouririver.mvcui.ZuwuguanliActivity", screenOf(rent));
        // The rent card passes its 11 tiles to the hub as a parcelable list extra, the same count
        // HubsTest finds on screen.
        assertEquals(11, rent.<Card.NextPage>getParcelableArrayListExtra("list").size());
        assertEquals("com.velnevia.missouririver.mvcui.ZhinengyingjianActivity", screenOf(openCard(main, "智能硬件")));
        assertEquals("com.velnevia.missouririver.ui.activity.ScheduleActivity", screenOf(openCard(main, "待办事项")));
        assertEquals("com.velnevia.missouririver.ui.activity.FinanceActivity", screenOf(openCard(main, "财务流水")));
        assertEquals("com.velnevia.missouririver.mvcui.PaidActivity", screenOf(openCard(main, "派单中心")));
        Intent report = openCard(main, "报表统计");
        assertEquals("com.velnevia.missouririver.ui.activity.WebviewActivity", screenOf(report));
        assertTrue(report.getStringExtra("url").endsWith("/h5/statistics"));
        assertEquals("com.velnevia.missouririver.ui.activity.ShowPowerBIActivity", screenOf(openCard(main, "Power BI")));
    }

    @Test
    public void aDraggedOrderIsKeptForItsModeOnly() {
        MainActivityApp3 main = openMain();
        RecyclerView list = main.findViewById(R.id.list);
        // The list must be laid out before view holders exist at positions 0 and 1.
        layout(list);
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        RecyclerView.ViewHolder second = list.findViewHolderForAdapterPosition(1);
        // onMove swaps the first two cards, clearView ends the drag as a release would, and finish
        // closes this screen so openMain builds a new one.
        main.callback.onMove(list, first, second);
        main.callback.clearView(list, second);
        main.finish();

        // Only the first two swap: 待办事项 and 财务流水 trade places and 租务管理 stays third.
        assertEquals(Arrays.asList("财务流水", "待办事项", "租务管理"), cardTitles(openMain()).subList(0, 3));
        login("centralize_mode");
        // In central mode the saved decentral order does not apply, and the default order is back.
        assertEquals(CARDS, cardTitles(openMain()));
    }

    @Test
    public void theDrawerSwitchesTheModeAndReloadsItsCards() {
        MainActivityApp3 main = openMain();
        CheckBox exchange = main.findViewById(R.id.exchange_text);
        assertEquals("切换至集中式", exchange.getText().toString());
        // The drawer's exchange check box switches the mode; settle lets the reload finish before
        // prefs and cards are read.
        exchange.performClick();
        settle(main);
        assertEquals("centralize_mode", prefs().getString("sys_mode", ""));
        // The API config object changes with the mode, not only the saved pref.
        assertTrue(MyApp.SApiconfig instanceof ApiCentralConfig);
        assertEquals("公寓、房间、账单", text(card(main, "租务管理"), R.id.content2));
        // brand1 is checked after the switch to central, and clicking it below switches back to
        // decentral.
        assertTrue(((CheckBox) main.findViewById(R.id.brand1)).isChecked());
        assertEquals("切换至分散式", exchange.getText().toString());

        main.findViewById(R.id.brand1).performClick();
        settle(main);
        assertEquals("decentralize_mode", prefs().getString("sys_mode", ""));
        assertEquals("房源、合同、账单", text(card(main, "租务管理"), R.id.content2));
    }

    @Test
    public void theDrawerItemsOpenTheirScreens() {
        MainActivityApp3 main = openMain();
        main.findViewById(R.id.touserActivity).performClick();
        assertEquals("com.velnevia.missouririver.ui.activity.UserInfoActivity", screenOf(next(main)));
        main.findViewById(R.id.huiyuanjieshao).performClick();
        Intent vip = next(main);
        assertEquals("com.velnevia.missouririver.ui.activity.WebviewActivity", screenOf(vip));
        assertTrue(vip.getStringExtra("url").endsWith("/h5/vip_introduce"));
        main.findViewById(R.id.xiaoxitongzhi).performClick();
        assertEquals("com.velnevia.missouririver.ui.activity.MsgNotifyActivity", screenOf(next(main)));
        main.findViewById(R.id.yijianfankui).performClick();
        assertEquals("com.velnevia.missouririver.ui.activity.FeedbackActivity", screenOf(next(main)));
        main.findViewById(R.id.aboutUs).performClick();
        assertEquals("com.velnevia.missouririver.ui.activity.AboutUsActivity", screenOf(next(main)));
        main.findViewById(R.id.settting).performClick();
        Intent settings = next(main);
        assertEquals("com.velnevia.missouririver.ui.activity.Setting_Activity", screenOf(settings));
        assertEquals("设置", settings.getStringExtra("title"));
    }

    /**
     * Copies the item titles in menu order, for comparing with an expected list.
     */
    static List<String> titles(Menu menu) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) titles.add(menu.getItem(i).getTitle().toString());
        return titles;
    }

    @Test
    public void thePlusMenuHoldsWhatTheAccountMayDo() {
        MainActivityApp3 main = openMain();
        main.findViewById(R.id.show_popupMenu).performClick();
        // The owner account gets all six entries; the employee further down gets only 新访客 and 备忘.
        assertEquals(Arrays.asList("新访客", "房源", "租客合同", "业主合同", "账单", "备忘"), titles(main.menu.getMenu()));
        // Items are fired through the screen's listener field, with each item found by its id.
        main.onMenuItemClickListener.onMenuItemClick(main.menu.getMenu().findItem(R.id.house));
        assertEquals("com.velnevia.missouririver.ui.activity.AddHouseActivity", screenOf(next(main)));
        main.onMenuItemClickListener.onMenuItemClick(main.menu.getMenu().findItem(R.id.zuke));
        Intent tenant = next(main);
        assertEquals("com.velnevia.missouririver.mvcui.AddZukeActivity", screenOf(tenant));
        assertEquals("添加租客合同", tenant.getStringExtra("title"));

        employee();
        main = openMain();
        main.findViewById(R.id.show_popupMenu).performClick();
        assertEquals(Arrays.asList("新访客", "备忘"), titles(main.menu.getMenu()));
    }

    @Test
    public void thePlusMenuOpensTheScreensOfTheMode() {
        login("centralize_mode");
        MainActivityApp3 main = openMain();
        main.findViewById(R.id.show_popupMenu).performClick();
        main.onMenuItemClickListener.onMenuItemClick(main.menu.getMenu().findItem(R.id.house));
        assertEquals("com.velnevia.missouririver.ui.activity.AddApartmentActivity", screenOf(next(main)));
        main.onMenuItemClickListener.onMenuItemClick(main.menu.getMenu().findItem(R.id.zhangdan));
        assertEquals("com.velnevia.missouririver.ui.activity.AddCentralFinanceActivity", screenOf(next(main)));
        main.onMenuItemClickListener.onMenuItemClick(main.menu.getMenu().findItem(R.id.house_owner));
        assertEquals("com.velnevia.missouririver.mvcui.YeZhuHetongActivity", screenOf(next(main)));
    }

    @Test
    public void aRejectedTokenReturnsToLogin() {
        // A token the server rejects: the screen starts LoginActivity, clears the token and keeps
        // the user name.
        prefs().edit().putString("token", "expired").commit();
        MainActivityApp3 main = openMain();
        Intent back = next(main);
        assertEquals(LoginActivity.class.getName(), screenOf(back));
        assertEquals("", prefs().getString("token", ""));
        assertEquals(PHONE, prefs().getString("user_name", ""));
    }

    @Test
    public void anAbnormalAccountIsSentBackToLogin() {
        // Marks the account abnormal with the message the dialog must show; the loop picks that
        // AlertDialog out of all shown dialogs, since other dialogs may be open too.
        Accounts.abnormal(account, "账户已被冻结");
        MainActivityApp3 main = openMain();
        AlertDialog dialog = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView message = d.findViewById(android.R.id.message);
            if (d instanceof AlertDialog && message != null && message.getText().toString().equals("账户已被冻结")) dialog = (AlertDialog) d;
        }
        assertTrue(dialog.isShowing());
        assertFalse(MyApp.userPerssion.landlord_house_add);
        // Confirming the dialog leads to LoginActivity once idle runs the click's work.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(LoginActivity.class.getName(), screenOf(next(main)));
    }

    @Test
    public void unreadMessagesOfTheModeShowTheDots() {
        login("centralize_mode");
        // Writes an unread push straight into the pushdb database, with the current token and
        // IS_READ 0.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), "pushdb", null);
        android.database.sqlite.SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL("insert into PUSH (CONTENT, TOKEN, IS_READ) values (?, ?, 0)", new Object[]{"{\"pattern\":1}", prefs().getString("token", "")});
        db.close();
        MainActivityApp3 main = openMain();
        // The count arrives after start, so the test waits for msg_1; msg_2 is then expected to be
        // visible too.
        waitFor("the unread count", () -> main.findViewById(R.id.msg_1).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, main.findViewById(R.id.msg_2).getVisibility());
        // Opening the message screen hides msg_1.
        main.findViewById(R.id.xiaoxitongzhi).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.msg_1).getVisibility());
    }

    @Test
    public void theMembershipAdShowsOnTheDaysFirstStartAndApplies() {
        MainActivityApp3 main = openMain();
        // The day's first start shows the membership ad as the latest dialog.
        Dialog ad = ShadowDialog.getLatestDialog();
        ad.findViewById(R.id.ivPurchase).performClick();
        settle(main);
        assertEquals("申请已提交，我们会尽快与您联系", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tvContent));
        // The stored application row carries the account's phone.
        assertEquals(PHONE, StubServer.str(StubServer.all("", "vip_applications").get(0), "phone"));

        // A second start on the same day adds no dialog, so the shown count stays the same.
        int shown = ShadowDialog.getShownDialogs().size();
        openMain();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void aNewerVersionIsOfferedOnceADay() {
        JsonObject newer = new JsonObject();
        newer.addProperty("id", 2);
        newer.addProperty("terminal", "ANDROID");
        newer.addProperty("version", "1.1");
        newer.addProperty("update_status", 1);
        newer.addProperty("detail", "修复了已知问题");
        newer.addProperty("download_url", "files/apk/1.1.apk");
        // Appends a newer Android version with update details to the seeded versions list.
        StubServer.seed("versions").getAsJsonArray().add(newer);
        // the device's clock at today's date, as the app's own dates (new Date()) see it
        ShadowSystemClock.advanceBy(Duration.ofMillis(System.currentTimeMillis() - SystemClock.uptimeMillis()));
        MainActivityApp3 main = openMain();
        // The update hint shows on this first start with the version's detail text.
        assertTrue(main.upgrad_hint.isShowing());
        assertEquals("修复了已知问题", text(main.upgrad_hint.getWindow().getDecorView(), R.id.message));
        // A second start on the same day does not create the hint at all, so the field stays null.
        assertNull(openMain().upgrad_hint);
    }
}

/*
 * Opens screens one by one in Robolectric, some over records seeded on the stub server, and checks
 * what each shows or which screen it starts. owned seeds a bare record tied to the logged-in
 * account, so main screens see a house or apartment. lead posts a customer over HTTP and returns
 * its id. guideShown looks for a visible GuideView in the window. The started field keeps the
 * Intent caught inside waitFor lambdas, since a lambda cannot assign a local variable. Main
 * screens are opened only after ApiBaseConfig is set to the config of the matching mode.
 */
package com.velnevia.missouririver.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.model.UserPerssion;
import com.velnevia.missouririver.mvcui.IntelligentWaterMeterActivity;
import com.velnevia.missouririver.otherui.fdwater.FDWaterListActivity;
import com.velnevia.missouririver.model.NewsMaster;
import com.velnevia.missouririver.myui.MainActivityApp3;
import com.velnevia.missouririver.myui.MainTest;
import com.velnevia.missouririver.myui.PaiDanActivity;
import com.velnevia.missouririver.otherui.news.CompanyNewsActivity;
import com.velnevia.missouririver.otherui.news.News3ListActivity;
import com.velnevia.missouririver.otherui.news.NewsDetailActivity;
import com.velnevia.missouririver.config.imp.ApiBaseConfig;
import com.velnevia.missouririver.config.imp.ApiCentralConfig;
import com.velnevia.missouririver.config.imp.ApiDecentralConfig;
import com.velnevia.missouririver.ui.activity.AddDocumentaryActivity;
import com.velnevia.missouririver.ui.activity.BigGiftActivity;
import com.velnevia.missouririver.ui.activity.CentralQuickOperateActivity;
import com.velnevia.missouririver.ui.activity.CentralRoomDetailActivity;
import com.velnevia.missouririver.ui.activity.CentralizeMainActivity;
import com.velnevia.missouririver.ui.activity.DocumentaryDetailActivity;
import com.velnevia.missouririver.ui.activity.DocumentaryFilterActivity;
import com.velnevia.missouririver.ui.activity.DocumentaryStatusChangedActivity;
import com.velnevia.missouririver.ui.activity.DocumentaryScheduleActivity;
import com.velnevia.missouririver.ui.activity.HelpActivity;
import com.velnevia.missouririver.ui.activity.MainActivity;
import com.velnevia.missouririver.ui.activity.MoreActivity;
import com.velnevia.missouririver.ui.activity.QuickOperateActivity;
import com.velnevia.missouririver.ui.activity.SettingActivity;
import com.velnevia.missouririver.ui.activity.UpgradeActivity;
import com.velnevia.missouririver.ui.activity.WebviewActivity;
import com.velnevia.missouririver.widget.GuideView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * The previous version's screens, which nothing in the current version opens: each opens with its
 * layout and shows what it was given or what the server holds.
 */
public class OldScreensTest extends MainTest {

    /**
     * The login details come as extras, and tapping iv_to_main must end with the main screen
     * started.
     */
    @Test
    public void bigGiftLogsInAndOpensTheMainScreen() {
        BigGiftActivity gift = open(BigGiftActivity.class,
                new Intent().putExtra("user_name", PHONE).putExtra("user_psd", "secret88"));
        gift.findViewById(R.id.iv_to_main).performClick();
        // The assignment inside the lambda keeps the Intent that ended the wait, so it can be
        // checked below.
        waitFor("the main screen", () -> (started = next(gift)) != null);
        assertEquals(MainActivityApp3.class.getName(), screenOf(started));
    }

    /**
     * A newer forced version seeded on the server makes the main screen start UpgradeActivity with
     * the notes and without a cancel button.
     */
    @Test
    public void aNewerForcedVersionOpensTheUpgradeWithItsNotesAndNoWayToSkipIt() {
        JsonObject newer = new JsonObject();
        newer.addProperty("id", 2);
        newer.addProperty("terminal", "ANDROID");
        // the previous version compares a version code with the app's
        newer.addProperty("version", "99");
        // force_update true is what must hide the cancel button checked below.
        newer.addProperty("force_update", true);
        newer.addProperty("detail", "修复了账单的问题");
        newer.addProperty("download_url", "files/apk/1.1.apk");
        // The "versions" seed is an array, and the newer version is appended to it.
        StubServer.seed("versions").getAsJsonArray().add(newer);
        // A house is owned so the main screen does not open a first-run flow instead.
        owned("fs", "api/v1/houses");
        ApiBaseConfig.setApiconfig(RuntimeEnvironment.getApplication(), ApiDecentralConfig.getInstance());
        MainActivity main = open(MainActivity.class, new Intent());
        // Intents for other screens are passed over until the upgrade one arrives.
        waitFor("the upgrade screen", () -> (started = next(main)) != null && screenOf(started).equals(UpgradeActivity.class.getName()));
        UpgradeActivity upgrade = open(UpgradeActivity.class, started);
        assertEquals("修复了账单的问题", ((TextView) upgrade.findViewById(R.id.tvContent)).getText().toString());
        assertEquals(View.GONE, upgrade.findViewById(R.id.cancle).getVisibility());
        // The progress bar stays hidden until a download starts, which nothing here does.
        assertEquals(View.GONE, upgrade.findViewById(R.id.pbRate).getVisibility());
    }

    @Test
    public void documentaryDetailShowsTheLeadFromTheServer() throws Exception {
        // lead posts min_rent 2000, which the detail must show in etMinMoney.
        int id = lead("王五", "13900001111");
        DocumentaryDetailActivity detail = open(DocumentaryDetailActivity.class,
                new Intent().putExtra("documentary_id", String.valueOf(id)).putExtra("tab", "0"));
        EditText name = detail.findViewById(R.id.etName);
        // The detail fills from a server reply, so the name is waited for before the other fields
        // are read.
        waitFor("the lead", () -> name.getText().toString().equals("王五"));
        assertEquals("13900001111", ((EditText) detail.findViewById(R.id.etTel)).getText().toString());
        assertEquals("2000", ((EditText) detail.findViewById(R.id.etMinMoney)).getText().toString());
    }

    @Test
    public void newsScreensOpen() {
        CompanyNewsActivity news = open(CompanyNewsActivity.class, new Intent());
        assertNotNull(news.findViewById(R.id.gvTitle));
        News3ListActivity list = open(News3ListActivity.class, new Intent().putExtra("title", "行业").putExtra("menu_id", "1"));
        assertNotNull(list.findViewById(R.id.radiogroup_title));
        // A NewsMaster parsed from JSON is passed as the news_item extra, as a list row would pass
        // it.
        NewsMaster item = new Gson().fromJson("{\"id\":3,\"headline\":\"租房旺季\",\"intro\":\"简介\",\"author\":\"小编\","
                + "\"create_time\":\"2020-01-02\"}", NewsMaster.class);
        NewsDetailActivity detail = open(NewsDetailActivity.class, new Intent().putExtra("news_item", item));
        idle();
        assertEquals("租房旺季", ((TextView) detail.findViewById(R.id.title_detail)).getText().toString());
        // The date is shown after the prefix 发布于.
        assertEquals("发布于2020-01-02", ((TextView) detail.findViewById(R.id.news_create)).getText().toString());
    }

    /**
     * Walks the old main screen's guide pop, its four pages and indicators, and the guide restart
     * from help, then the 集中式 main screen.
     */
    @Test
    public void oldMainScreensOpenWithTheirFourPagesInBothModes() {
        // with a house (分散式) and an apartment (集中式) the guide's next task is the owner contract
        owned("fs", "api/v1/houses");
        owned("jz", "api/v1/apartments");
        ApiBaseConfig.setApiconfig(RuntimeEnvironment.getApplication(), ApiDecentralConfig.getInstance());
        // The controller is kept so that help's Intent can later be delivered to this same
        // instance.
        ActivityController<MainActivity> mainScreen = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        MainActivity main = mainScreen.get();
        // The pop is a PopupWindow, read through the application shadow once it appears.
        waitFor("the owner task's pop", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.jump));
        // task3 is stored as 0 once the owner task pop has been shown.
        assertEquals(0, prefs().getInt("task3", -1));
        ViewPager pages = main.findViewById(R.id.vpMain);
        assertEquals(4, pages.getAdapter().getCount());
        assertTrue(main.findViewById(R.id.id_indicator_one).isSelected());
        main.findViewById(R.id.id_indicator_four).performClick();
        // The fourth indicator selects page index 2, not 3.
        assertEquals(2, pages.getCurrentItem());
        main.findViewById(R.id.id_indicator_three).performClick();
        // The third indicator starts QuickOperateActivity instead of turning the page.
        assertEquals(QuickOperateActivity.class.getName(), screenOf(next(main)));
        // help's 切换 guide comes back to the main screen with task 1: the mask over the title bar's mode label
        HelpActivity help = open(HelpActivity.class, new Intent());
        help.findViewById(R.id.change_manager_guide).performClick();
        Intent guide = next(help);
        assertEquals(MainActivity.class.getName(), screenOf(guide));
        // Delivered as a new Intent to the running instance, which must then show the guide's
        // GuideView.
        mainScreen.newIntent(guide);
        assertTrue(guideShown(main));
        assertTrue(prefs().getBoolean("backFlag", false));

        login("centralize_mode");
        ApiBaseConfig.setApiconfig(RuntimeEnvironment.getApplication(), ApiCentralConfig.getInstance());
        CentralizeMainActivity central = open(CentralizeMainActivity.class, new Intent());
        idle();
        assertEquals(4, ((ViewPager) central.findViewById(R.id.vpMain)).getAdapter().getCount());
        central.findViewById(R.id.id_indicator_three).performClick();
        assertEquals(CentralQuickOperateActivity.class.getName(), screenOf(next(central)));
    }

    /** 租务管理's 智能水表 tile opens the water meters the hardware hub opens: 分散式 蜂电's list, 集中式 the brand stored. */
    @Test
    public void rentalWaterMeterTileOpensTheWaterMeters() {
        // Seeds both kinds of property so the main screens open without first-run prompts.
        owned("fs", "api/v1/houses");
        owned("jz", "api/v1/apartments");
        ApiBaseConfig.setApiconfig(RuntimeEnvironment.getApplication(), ApiDecentralConfig.getInstance());
        MainActivity main = open(MainActivity.class, new Intent());
        // Granted on MyApp's static permissions before the tile is tapped, which is when the tile
        // reads it.
        MyApp.userPerssion = new UserPerssion();
        MyApp.userPerssion.smart_water_view = true;
        while (next(main) != null) ;
        main.findViewById(R.id.watermeter).performClick();
        assertEquals(FDWaterListActivity.class.getName(), screenOf(next(main)));

        login("centralize_mode");
        ApiBaseConfig.setApiconfig(RuntimeEnvironment.getApplication(), ApiCentralConfig.getInstance());
        CentralizeMainActivity central = open(CentralizeMainActivity.class, new Intent());
        idle();
        MyApp.userPerssion.smart_water_view = true;
        while (next(central) != null) ;
        central.findViewById(R.id.watermeter).performClick();
        assertEquals(IntelligentWaterMeterActivity.class.getName(), screenOf(next(central)));
    }

    /** 设置's 清除缓存 empties the app's cache folder. */
    @Test
    public void clearCacheEmptiesTheCacheFolder() throws Exception {
        SettingActivity settings = open(SettingActivity.class, new Intent());
        // A file is put in a folder under the cache directory so that the cache is not empty
        // before the clear.
        java.io.File images = new java.io.File(settings.getCacheDir(), "image_manager_disk_cache");
        images.mkdirs();
        java.nio.file.Files.write(new java.io.File(images, "photo.0").toPath(), new byte[]{1, 2, 3});
        settings.findViewById(R.id.rlClear).performClick();
        // Zero entries means the folder is removed too, not only the file in it.
        assertEquals(0, settings.getCacheDir().list().length);
    }

    @Test
    public void helpMoreAndQuickOperateOpenTheirTargets() {
        // Each tap is checked by the component of the Intent it starts. 集中式 quick operate only has
        // its layout checked.
        MoreActivity more = open(MoreActivity.class, new Intent());
        more.findViewById(R.id.rlHelp).performClick();
        assertEquals(HelpActivity.class.getName(), screenOf(next(more)));
        HelpActivity help = open(HelpActivity.class, new Intent());
        help.findViewById(R.id.rlHelpOne).performClick();
        assertEquals(WebviewActivity.class.getName(), screenOf(next(help)));
        QuickOperateActivity quick = open(QuickOperateActivity.class, new Intent());
        quick.findViewById(R.id.tvDocumentary).performClick();
        assertEquals(AddDocumentaryActivity.class.getName(), screenOf(next(quick)));
        CentralQuickOperateActivity centralQuick = open(CentralQuickOperateActivity.class, new Intent());
        assertNotNull(centralQuick.findViewById(R.id.tvApartment));
    }

    @Test
    public void documentaryScheduleShowsTheLead() throws Exception {
        // The schedule view loads the lead by id and must list one log row for 录入客户.
        int id = lead("赵六", "13900002222");
        DocumentaryScheduleActivity schedule = open(DocumentaryScheduleActivity.class,
                new Intent().putExtra("documentary_id", String.valueOf(id)).putExtra("tab", "1"));
        // the loading view stands in for the content until the lead has come back
        waitFor("the lead", () -> schedule.findViewById(R.id.tvName) != null
                && ((TextView) schedule.findViewById(R.id.tvName)).getText().toString().equals("赵六"));
        // its log (录入客户) is a row whose progress node, laid out with wrap_content, takes room to show
        RecyclerView logs = schedule.findViewById(R.id.rvSchedule);
        // The log row comes from the server reply, so the RecyclerView is waited on before it is
        // measured.
        waitFor("the log row", () -> logs.getChildCount() == 1);
        assertTrue(logs.getChildAt(0).findViewById(R.id.vSchedule).getHeight() > 0);
    }

    /** A lead signed into an apartment's room: its 查看 opens that room's detail. */
    @Test
    public void aSignedLeadOfAnApartmentShowsItsRoom() throws Exception {
        // The lead's status, room_id and room_source are updated to the values the schedule reads
        // for a signed lead.
        int id = lead("郑一", "13900007777");
        java.util.Map<String, String> signed = new java.util.HashMap<>();
        signed.put("status", "7");
        signed.put("room_id", "41");
        signed.put("room_source", "2");
        StubServer.update("", "api/v1/customers", id, signed);
        DocumentaryScheduleActivity schedule = open(DocumentaryScheduleActivity.class,
                new Intent().putExtra("documentary_id", String.valueOf(id)).putExtra("tab", "已完成"));
        // the loading view stands in for the content until the lead has come back
        waitFor("the signed lead", () -> schedule.findViewById(R.id.tvDistribution) != null
                && ((TextView) schedule.findViewById(R.id.tvDistribution)).getText().toString().equals("查看"));
        schedule.findViewById(R.id.tvDistribution).performClick();
        started = next(schedule);
        assertEquals(CentralRoomDetailActivity.class.getName(), screenOf(started));
        // The room id goes on as a String extra, so "41" is compared as text.
        assertEquals("41", started.getStringExtra("room"));
    }

    @Test
    public void paiDanListsTheLeadsOfItsTabsAndTheirScreensOpen() throws Exception {
        // A new lead is posted, so the 待分配 tab has one lead row after its statistics row.
        lead("钱七", "13900003333");
        ApiBaseConfig.setApiconfig(RuntimeEnvironment.getApplication(), ApiDecentralConfig.getInstance());
        PaiDanActivity paiDan = open(PaiDanActivity.class, new Intent());
        ViewPager pages = paiDan.findViewById(R.id.viewpager);
        assertEquals(3, pages.getAdapter().getCount());
        // the first tab (待分配): the statistics row, then the new lead
        View first = ((android.support.v4.app.FragmentPagerAdapter) pages.getAdapter()).getItem(0).getView();
        // the loading view stands in for the list until the leads have come back
        waitFor("the leads", () -> {
            RecyclerView list = first.findViewById(R.id.rvDocumentary);
            // Two items are the statistics row and the one lead. The adapter may still be missing
            // while the loading view shows.
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 2;
        });
        // The filter and status screens are only checked for their layouts, the status screen with
        // a lead of its own.
        DocumentaryFilterActivity filter = open(DocumentaryFilterActivity.class, new Intent().putExtra("tab", "待分配"));
        assertNotNull(filter.findViewById(R.id.myTitleBar));
        int id = lead("孙八", "13900004444");
        DocumentaryStatusChangedActivity status = open(DocumentaryStatusChangedActivity.class,
                new Intent().putExtra("documentary_id", String.valueOf(id)).putExtra("tab", "跟进中"));
        assertNotNull(status.findViewById(R.id.tflStatus));
    }

    /** 派单's statistics row, laid out without sizes or colours of its own: its numbers and their labels show. */
    @Test
    public void paiDanStatisticsShowTheirNumbers() throws Exception {
        // Posts a lead so the statistics row has numbers to show.
        lead("吴十", "13900006666");
        ApiBaseConfig.setApiconfig(RuntimeEnvironment.getApplication(), ApiDecentralConfig.getInstance());
        PaiDanActivity paiDan = open(PaiDanActivity.class, new Intent());
        ViewPager pages = paiDan.findViewById(R.id.viewpager);
        View first = ((android.support.v4.app.FragmentPagerAdapter) pages.getAdapter()).getItem(0).getView();
        waitFor("the statistics", () -> first.findViewById(R.id.llStatistic) != null
                && ((ViewGroup) first.findViewById(R.id.llStatistic)).getChildCount() > 0);
        ViewGroup item = (ViewGroup) ((ViewGroup) first.findViewById(R.id.llStatistic)).getChildAt(0);
        // Text size and alpha are checked because the row sets no size or colour of its own. Zero
        // size or alpha would hide the numbers.
        assertTrue(((TextView) item.getChildAt(0)).getTextSize() > 0);
        assertTrue(android.graphics.Color.alpha(((TextView) item.getChildAt(1)).getCurrentTextColor()) > 0);
    }

    /** Enter on a hardware keyboard reaches the remarks' action listener on key down and again on key up: one status change is sent. */
    @Test
    public void enterOnTheRemarksSendsTheStatusOnce() throws Exception {
        int id = lead("周九", "13900005555");
        // Status 2 is set so the status screen offers the options; child 1 is tapped below.
        StubServer.update("", "api/v1/customers", id, java.util.Collections.singletonMap("status", "2"));
        DocumentaryStatusChangedActivity status = open(DocumentaryStatusChangedActivity.class,
                new Intent().putExtra("documentary_id", String.valueOf(id)).putExtra("tab", "跟进中"));
        ((ViewGroup) status.findViewById(R.id.tflStatus)).getChildAt(1).performClick();
        EditText remarks = status.findViewById(R.id.etRemarks);
        remarks.setText("看了两套");
        // Both the down and the up Enter events are sent, as a hardware keyboard does, and the
        // listener may be reached by each.
        remarks.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        remarks.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // The screen finishing marks the first save, but a second request could still arrive
        // afterwards.
        waitFor("the status saved", status::isFinishing);
        // Idles ten times with 50 ms pauses so that a duplicate request would land before the log
        // is counted.
        for (int i = 0; i < 10; i++) {
            idle();
            Thread.sleep(50);
        }
        String logs = StubServer.str(StubServer.get("", "api/v1/customers", id), "logs");
        // Split with limit -1 keeps empty trailing parts, so the count of parts minus 1 equals the
        // number of matches. For example, one entry gives 2 parts, so the count is 1.
        assertEquals(1, logs.split("标记为已带看: 看了两套", -1).length - 1);
    }

    /**
     * Only direct children of the decor view are checked, and a GuideView counts only while
     * isShown is true.
     */
    private static boolean guideShown(android.app.Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof GuideView && decor.getChildAt(i).isShown()) return true;
        }
        return false;
    }

    /**
     * The record holds only _account, which is enough for the main screens to count a house or
     * apartment as owned.
     */
    private static void owned(String mode, String table) {
        JsonObject rec = new JsonObject();
        rec.addProperty("_account", account.get("id").getAsString());
        StubServer.insert(mode, table, rec);
    }

    /**
     * Set inside waitFor lambdas and read after them, because a lambda cannot assign a local
     * variable.
     */
    private Intent started;

    /** A lead as the leads screens post it. */
    private static int lead(String name, String phone) throws Exception {
        // The stub server's base address comes from the app.server system property, and the lead
        // is always posted under the "fs" mode.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("app.server") + "/fs/api/v1/customers").openConnection();
        c.setRequestMethod("POST");
        // Uses the token that login stored in prefs, or an empty one if none is stored.
        c.setRequestProperty("Authorization", "token " + prefs().getString("token", ""));
        c.setDoOutput(true);
        // Only the name is URL-encoded because it may be Chinese. The other values are ASCII, and
        // min_rent 2000 is what the detail tests expect.
        String form = "name=" + URLEncoder.encode(name, "UTF-8") + "&sex=male&phone=" + phone + "&urgency=1&source=2&min_rent=2000&max_rent=3000&server=0";
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // The reply's data.id is the new customer's id, which the tests pass on as documentary_id.
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonObject("data").get("id").getAsInt();
    }
}

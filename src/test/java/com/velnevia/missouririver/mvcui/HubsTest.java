/*
 * Drives the two hubs reached from the main screen's cards and checks which screen each tile
 * starts and with which extras. hub opens the main screen, taps the named card and builds the
 * requested hub class from the intent that card started. tile and the ZuwuguanliActivity tap find
 * a RecyclerView row by the first line of its text, while tiles and the ZhinengyingjianActivity
 * tap read the GridView of devices by exact title. Each tap clicks, lets pending work run, and
 * returns the hub's next started intent, so one hub can be tapped several times in a row. Mode and
 * device prefs must be set before hub is called, because the hub is built from them.
 */
package com.velnevia.missouririver.mvcui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.myui.MainActivityApp3;
import com.velnevia.missouririver.myui.MainTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The hubs the main screen opens: 租务管理 and 智能硬件, their tiles for each mode. */
public class HubsTest extends MainTest {

    /** The hub the main screen's card opens, as the card opens it. */
    public static <T extends android.app.Activity> T hub(Class<T> screen, String card) {
        // A new main screen is opened on every call, which is why the second hub in
        // deviceHubOpensTheScreenOfTheModeAndBrand follows the later login.
        MainActivityApp3 main = openMain();
        // The card's intent, with extras such as the tile list, is what the hub screen is built
        // from.
        return open(screen, openCard(main, card));
    }

    static View tile(ZuwuguanliActivity hub, String title) {
        // A one-element array lets the lambda, which may only capture effectively final locals,
        // hand the matching row back.
        View[] found = new View[1];
        waitFor("tile " + title, () -> {
            for (View row : rows((RecyclerView) hub.findViewById(R.id.recycleView))) {
                // Tile text is the title, a newline, then more lines, so matching on title plus
                // newline keeps a title from matching a longer one that starts with it; with
                // duplicates the last matching row wins because the loop does not stop.
                if (text(row, R.id.text).startsWith(title + "\n")) found[0] = row;
            }
            // Returning false lets waitFor try again, so rows the adapter fills later are still
            // found.
            return found[0] != null;
        });
        return found[0];
    }

    static Intent tap(ZuwuguanliActivity hub, String title) {
        tile(hub, title).performClick();
        // The click's work runs only when the looper idles, so the started intent is read after
        // it.
        idle();
        return next(hub);
    }

    @Test
    public void rentHubShowsItsTilesAndOpensTheDecentralScreens() {
        ZuwuguanliActivity hub = hub(ZuwuguanliActivity.class, "租务管理");
        // Waits for the adapter to fill first, so the count below does not fail on timing alone.
        waitFor("the hub's tiles", () -> !rows((RecyclerView) hub.findViewById(R.id.recycleView)).isEmpty());
        // 11 matches the size of the list extra the rent card passes in, checked in
        // MainScreenTest.eachCardOpensItsScreen.
        assertEquals(11, rows((RecyclerView) hub.findViewById(R.id.recycleView)).size());
        assertEquals("com.velnevia.missouririver.ui.activity.HouseActivity", screenOf(tap(hub, "房源管理")));
        assertEquals("com.velnevia.missouririver.ui.activity.TenantContractActivity", screenOf(tap(hub, "租客合同")));
        // The same BillActivity class serves several bills, so the "bill" extra is checked as well
        // as the class.
        Intent bills = tap(hub, "租客账单");
        assertEquals("com.velnevia.missouririver.ui.activity.BillActivity", screenOf(bills));
        assertEquals("room_bill", bills.getStringExtra("bill"));
        assertEquals("com.velnevia.missouririver.mvcui.hetong.HtSpListActivity", screenOf(tap(hub, "合同审批")));
    }

    @Test
    public void rentHubOpensTheCentralScreens() {
        // Central mode changes the tile set, so 公寓管理, 业主合同 and 抄表 are looked for instead of the
        // decentral tiles.
        login("centralize_mode");
        ZuwuguanliActivity hub = hub(ZuwuguanliActivity.class, "租务管理");
        Intent house = tap(hub, "公寓管理");
        assertEquals("com.velnevia.missouririver.mvcui.room_manager.RoomManagerActivity", screenOf(house));
        assertEquals("公寓管理", house.getStringExtra("title"));
        Intent contracts = tap(hub, "业主合同");
        assertEquals("com.velnevia.missouririver.ui.activity.CentralContractActivity", screenOf(contracts));
        assertEquals("housecontracts", contracts.getStringExtra("contract"));
        assertEquals("com.velnevia.missouririver.otherui.bill.MeterListActivity", screenOf(tap(hub, "抄表")));
    }

    static List<View> tiles(ZhinengyingjianActivity hub) {
        // Waits until the GridView has children, then reads them again, so the returned list is
        // the filled one.
        waitFor("the hub's tiles", () -> !rows((GridView) hub.findViewById(R.id.devices)).isEmpty());
        return rows((GridView) hub.findViewById(R.id.devices));
    }

    public static Intent tap(ZhinengyingjianActivity hub, String title) {
        for (View tile : tiles(hub)) {
            // Exact match here, unlike the rent hub's first-line match, because the device title
            // has its own view.
            if (text(tile, R.id.device_title).equals(title)) {
                // The click goes to the tile's inner llItem view rather than to the tile root.
                tile.findViewById(R.id.llItem).performClick();
                idle();
                return next(hub);
            }
        }
        // A missing title fails the test at once instead of returning null, which callers read as
        // a tap that started no screen.
        throw new AssertionError("no tile " + title);
    }

    @Test
    public void deviceHubOpensTheScreenOfTheModeAndBrand() {
        login("centralize_mode");
        // With device_power 2 and device_lock 1, the central asserts below expect
        // KongKeDianBiaoActivity for the meter tile and MensuoActivity for the lock tile.
        prefs().edit().putInt("device_power", 2).putInt("device_lock", 1).commit();
        ZhinengyingjianActivity hub = hub(ZhinengyingjianActivity.class, "智能硬件");
        List<String> titles = new ArrayList<>();
        for (View tile : tiles(hub)) titles.add(text(tile, R.id.device_title));
        // The four device tiles in the order the hub lists them in central mode.
        assertEquals(java.util.Arrays.asList("智能电表", "智能门锁", "智能烟感", "智能水表"), titles);
        assertEquals("com.velnevia.missouririver.mvcui.kongke.KongKeDianBiaoActivity", screenOf(tap(hub, "智能电表")));
        Intent lock = tap(hub, "智能门锁");
        assertEquals("com.velnevia.missouririver.mvcui.MensuoActivity", screenOf(lock));
        assertEquals("网关列表", lock.getStringExtra("right_text"));
        assertEquals("com.velnevia.missouririver.otherui.smokewarn.SmokeMainActivity", screenOf(tap(hub, "智能烟感")));
        assertEquals("com.velnevia.missouririver.mvcui.IntelligentWaterMeterActivity", screenOf(tap(hub, "智能水表")));

        // Logging in again switches to decentral mode, and a new hub is built because the old one
        // was made with central settings.
        login("decentralize_mode");
        hub = hub(ZhinengyingjianActivity.class, "智能硬件");
        assertEquals("com.velnevia.missouririver.mvcui.DianBiaoActivity", screenOf(tap(hub, "智能电表")));
        assertEquals("com.velnevia.missouririver.otherui.fdwater.FDWaterListActivity", screenOf(tap(hub, "智能水表")));
        // In decentral mode the smoke tile starts no screen, so tap returns null.
        assertNull(tap(hub, "智能烟感"));
    }

    @Test
    public void deviceHubTilesNeedTheViewPermission() {
        // employee() gives an account without the meter view permission, so the tap starts nothing
        // and a toast explains why.
        employee();
        ZhinengyingjianActivity hub = hub(ZhinengyingjianActivity.class, "智能硬件");
        assertNull(tap(hub, "智能电表"));
        assertEquals("无智能电表查看权限", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deviceHubPlusPopupOpensTheAddScreens() {
        login("centralize_mode");
        ZhinengyingjianActivity hub = hub(ZhinengyingjianActivity.class, "智能硬件");
        // The title bar's right picture opens the add popup held in popView.
        hub.titleBar.findViewById(R.id.right_pic).performClick();
        assertTrue(hub.popView.isShowing());
        View pop = hub.popView.getContentView();
        // In central mode the popup shows the tv_kong_icon entry, which is used further down.
        assertEquals(View.VISIBLE, pop.findViewById(R.id.tv_kong_icon).getVisibility());
        pop.findViewById(R.id.name1).performClick();
        Intent link = next(hub);
        assertEquals("com.velnevia.missouririver.mvcui.YdLinkHouseActivity", screenOf(link));
        assertTrue(link.getBooleanExtra("isFromMain", false));

        // The popup is reopened before each entry; name2 leads through a second dialog whose gw
        // button chooses adding a gateway.
        hub.titleBar.findViewById(R.id.right_pic).performClick();
        hub.popView.getContentView().findViewById(R.id.name2).performClick();
        hub.dialog.findViewById(R.id.gw).performClick();
        Intent gateway = next(hub);
        assertEquals("com.velnevia.missouririver.mvcui.MsAddLockOrGateWayActivity", screenOf(gateway));
        assertEquals("添加网关", gateway.getStringExtra("title"));

        hub.titleBar.findViewById(R.id.right_pic).performClick();
        hub.popView.getContentView().findViewById(R.id.tv_kong_icon).performClick();
        assertEquals("com.velnevia.missouririver.mvcui.kongke.AddKongKeActivity", screenOf(next(hub)));

        hub.titleBar.findViewById(R.id.right_pic).performClick();
        hub.popView.getContentView().findViewById(R.id.name4).performClick();
        Intent[] smoke = new Intent[1];
        // name4 waits on the smoke platform's answer, so the intent appears only later; assigning
        // inside the condition keeps the intent that ended the wait.
        waitFor("the smoke platform's answer", () -> (smoke[0] = next(hub)) != null);
        assertEquals("com.velnevia.missouririver.otherui.smokewarn.WeiLaiLoginActivity", screenOf(smoke[0]));
        assertEquals("登录未来宽带", smoke[0].getStringExtra("title"));
    }
}

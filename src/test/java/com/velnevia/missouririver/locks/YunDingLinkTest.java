/*
 * Drives the Yunding account link from the 智能硬件 hub. linkScreen opens the link screen through the
 * hub's popup. grant acts for the user on the login page over plain HTTP, and the web view is then
 * told the page finished at the address the server led back to. The first test logs in, pairs
 * Yunding room A01 with a local room and unpairs it, checking yd_rooms after each step. The second
 * sends an empty password and checks the refusal toast and that yunding_logins stays empty.
 */
package com.velnevia.missouririver.locks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.mvcui.DianBiaoTest;
import com.velnevia.missouririver.mvcui.HubsTest;
import com.velnevia.missouririver.mvcui.YdLinkHouseActivity;
import com.velnevia.missouririver.mvcui.YunDingLoginActivity;
import com.velnevia.missouririver.mvcui.ZhinengyingjianActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer;

/** Logging in to Yunding from 智能硬件 "+" → 关联设备, then pairing a Yunding room with a local room and undoing it. */
public class YunDingLinkTest extends LockTest {

    /**
     * Adds a room under home YD-H1 owned by the logged-in account through _account; it must be
     * inserted before the link screen opens so the screen's list includes it.
     */
    static void ydRoom(String room) {
        JsonObject r = new JsonObject();
        r.addProperty("_account", account.get("id").getAsString());
        r.addProperty("thirdHomeId", "YD-H1");
        r.addProperty("homeName", "云丁和平里");
        r.addProperty("thirdRoomName", room);
        r.addProperty("dataType", "1");
        StubServer.insert("iot", "yd_rooms", r);
    }

    /** "+" → 关联设备 on the hub. */
    static YdLinkHouseActivity linkScreen() throws Exception {
        ZhinengyingjianActivity hub = HubsTest.hub(ZhinengyingjianActivity.class, "智能硬件");
        hub.findViewById(R.id.right_pic).performClick();
        // The popup is held in the private field popView and not in the activity's view tree, so
        // reflection is how its content view and the name1 item are reached.
        java.lang.reflect.Field f = ZhinengyingjianActivity.class.getDeclaredField("popView");
        f.setAccessible(true);
        ((android.widget.PopupWindow) f.get(hub)).getContentView().findViewById(R.id.name1).performClick();
        idle();
        // started gives the intent the hub launched; its target is checked before
        // YdLinkHouseActivity is built from it.
        Intent intent = started(hub);
        assertEquals(YdLinkHouseActivity.class.getName(), screenOf(intent));
        return DianBiaoTest.device(YdLinkHouseActivity.class, intent);
    }

    /** What the login page does: the user fills the form, the page sends it and leads back to the app's address. */
    static String grant(String page, String user, String password) throws Exception {
        String html;
        // The page is read with a plain URL stream outside the WebView and decoded as UTF-8.
        try (InputStream in = new URL(page).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Regexes pull the form's action address and the user field's value out of the HTML; the
        // assert fails the test if either is absent.
        Matcher action = Pattern.compile("action=\"([^\"]+)\"").matcher(html);
        Matcher id = Pattern.compile("name=\"user\" value=\"([^\"]*)\"").matcher(html);
        assertTrue(action.find() && id.find());
        HttpURLConnection c = (HttpURLConnection) new URL(action.group(1)).openConnection();
        c.setDoOutput(true);
        // The body is form-encoded by hand: userName is URL-encoded, while the user value and the
        // password are sent as given.
        c.getOutputStream().write(("user=" + id.group(1) + "&userName=" + URLEncoder.encode(user, "UTF-8") + "&password=" + password).getBytes(StandardCharsets.UTF_8));
        // getInputStream sends the request and throws an IOException on an HTTP error status,
        // which the refusal test catches; on success the reply must hold a url=… redirect, whose
        // target is returned.
        try (InputStream in = c.getInputStream()) {
            Matcher back = Pattern.compile("url=([^\"]+)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            assertTrue(back.find());
            return back.group(1);
        }
    }

    @Test
    public void logInToYundingThenPairARoomAndUndoIt() throws Exception {
        // house() sets up the local house whose room is paired below; the two Yunding rooms give
        // two rows on the link screen.
        house();
        ydRoom("A01");
        ydRoom("A02");
        YdLinkHouseActivity link = linkScreen();
        // Confirming the dialog the link screen shows starts the login screen, whose intent is
        // taken with started.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        idle();
        Intent toLogin = started(link);
        YunDingLoginActivity login = DianBiaoTest.device(YunDingLoginActivity.class, toLogin);
        WebView web = login.findViewById(R.id.webview);
        String page = shadowOf(web).getLastLoadedUrl();
        // The web view must have loaded the server's login page, whose base address comes from the
        // app.server system property.
        assertTrue(page, page.startsWith(System.getProperty("app.server") + "/h5/yunding/login"));
        String back = grant(page, "yd_owner", "pw123456");
        // The page-finished callback is called by hand with the address grant led back to; the
        // login screen reacts to that address, toasts 授权成功 and closes itself.
        shadowOf(web).getWebViewClient().onPageFinished(web, back);
        DianBiaoTest.waitReplies(login);
        assertEquals("授权成功", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());

        // The second visit is made after the login; the two spinners must already hold the Yunding
        // home and the local house.
        link = linkScreen();
        texts(root(link));
        idle();
        assertEquals("云丁和平里", String.valueOf(((android.widget.Spinner) link.findViewById(R.id.yunding_house)).getSelectedItem()));
        assertEquals("阳光小区3栋1单元502室", String.valueOf(((android.widget.Spinner) link.findViewById(R.id.shuidi_house)).getSelectedItem()));
        // Clicking the local-room cell of row A01 opens a PopupMenu kept in the private field
        // popupMenu, reached by reflection; it must hold two rooms with 房间A first.
        rowWith(root(link), "A01").findViewById(R.id.shuidi_text).performClick();
        idle();
        java.lang.reflect.Field f = YdLinkHouseActivity.class.getDeclaredField("popupMenu");
        f.setAccessible(true);
        android.view.Menu rooms = ((android.support.v7.widget.PopupMenu) f.get(link)).getMenu();
        assertEquals(2, rooms.size());
        assertEquals("房间A", rooms.getItem(0).getTitle().toString());
        // Choosing 房间A sends the pairing; the first yd_rooms row (A01) must then hold that menu
        // item's id as roomId, and the row shows the room name.
        rooms.performIdentifierAction(rooms.getItem(0).getItemId(), 0);
        DianBiaoTest.waitReplies(link);
        JsonObject a01 = StubServer.all("iot", "yd_rooms").get(0);
        assertEquals(String.valueOf(rooms.getItem(0).getItemId()), StubServer.str(a01, "roomId"));
        assertTrue(texts(root(link)).contains("房间A"));

        // Undoing asks for confirmation; after it A01's roomId reads as the empty string.
        rowWith(root(link), "A01").findViewById(R.id.cancel).performClick();
        idle();
        confirm();
        DianBiaoTest.waitReplies(link);
        assertEquals("", StubServer.str(StubServer.all("iot", "yd_rooms").get(0), "roomId"));
    }

    @Test
    public void aGrantWithoutPasswordIsRefusedAndTheLoginPageSaysSo() throws Exception {
        // No house or rooms are inserted here; only the login path is exercised.
        YdLinkHouseActivity link = linkScreen();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        idle();
        YunDingLoginActivity login = DianBiaoTest.device(YunDingLoginActivity.class, started(link));
        WebView web = login.findViewById(R.id.webview);
        // With an empty password the form answers with an error status, so grant throws before
        // returning any redirect.
        try {
            grant(shadowOf(web).getLastLoadedUrl(), "yd_owner", "");
        } catch (java.io.IOException refused) {
            // the page shows the refusal; the user leaves it and the app asks the platform anyway
        }
        // The finished page is reported as the server's /iot/api/ address, not a redirect target,
        // so the app's check fails: the toast reports failure with a three-second close and no
        // login is stored.
        shadowOf(web).getWebViewClient().onPageFinished(web, System.getProperty("app.server") + "/iot/api/");
        DianBiaoTest.waitReplies(login);
        assertEquals("授权失败,页面将在3秒后关闭", ShadowToast.getTextOfLatestToast());
        assertTrue(StubServer.all("iot", "yunding_logins").isEmpty());
    }
}

/*
 * Covers the message notification screen. It merges two server-fed entries with a water-helper
 * entry built from pushes kept in a local greenDAO database. Each push row carries the JSON
 * payload, the token of the session it belongs to and an unread flag, and opening the helper list
 * marks the rows read. The second case stores pushes of two patterns and checks that the
 * centralised mode's summary comes from the pattern 1 push.
 */
package com.velnevia.missouririver.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velnevia.greendao.DaoMaster;
import com.velnevia.greendao.Push;
import com.velnevia.greendao.PushDao;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.ui.activity.MsgNotifyActivity;
import com.velnevia.missouririver.ui.activity.WaterHelperActivity;
import com.velnevia.missouririver.ui.activity.WebviewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** 消息通知: the announcement and the morning read from the server, 水滴助手 from the local push database. */
public class MessagesTest extends AccountTest {

    /**
     * Sample payload: the today block gives the summary line asserted below, for example hall 5
     * and today_message_time 14 yield 14日剩余待办:5个, roomrentorder 3 yields 租客账单3个, and
     * houserentorder 1 yields 业主账单1个.
     */
    static final String PUSH = "{\"tag\":1,\"pattern\":2,\"push_message_time\":\"2026-12-14 08:00\",\"today\":{\"hall\":\"5\",\"roomrentorder\":\"3\","
            + "\"houserentorder\":\"1\",\"roomcontract\":\"1\",\"housecontract\":\"0\",\"today_message_time\":\"14\"},"
            + "\"tomorrow\":{\"hall\":\"2\",\"roomrentorder\":\"2\",\"houserentorder\":\"0\",\"roomcontract\":\"0\",\"housecontract\":\"0\",\"tomorrow_message_time\":\"15\"}}";

    /** A push as the push receiver keeps it: the payload, the session it came for, unread. */
    static PushDao pushes() {
        // Each call opens the same pushdb file, so a DAO obtained later sees the rows inserted
        // through an earlier one.
        SQLiteDatabase db = new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), "pushdb", null).getWritableDatabase();
        return new DaoMaster(db).newSession().getPushDao();
    }

    @Test
    public void readMessages() {
        loggedIn();
        // The row is stored under the current token with read flag 0, so it counts as an unread
        // push for this session.
        pushes().insert(new Push(null, PUSH, prefs().getString("token", ""), 0));
        MsgNotifyActivity messages = open(MsgNotifyActivity.class, fromMain(R.id.xiaoxitongzhi));
        waitFor("the announcement and the morning read", () -> shows(messages, "春节期间客服安排") && shows(messages, "房东如何做好租后管理"));
        withText(messages, "14日剩余待办:5个,租客账单3个,业主账单1个,租客合同1个,业主合同0");
        for (String word : new String[]{"水表时间", "水表标题", "水表内容"}) assertFalse(word, shows(messages, word));

        clickText(messages, "春节期间客服安排");
        Intent page = shadowOf(messages).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
        // The announcement opens in a web view at the address in the app.server system property
        // followed by the message page path.
        assertEquals(System.getProperty("app.server") + "/h5/message", page.getStringExtra("url"));

        clickText(messages, "水滴助手");
        Intent helper = shadowOf(messages).getNextStartedActivity();
        assertEquals(WaterHelperActivity.class.getName(), helper.getComponent().getClassName());
        WaterHelperActivity list = open(WaterHelperActivity.class, helper);
        withText(list, "14日剩余待办：5");
        withText(list, "租客账单  3");
        // Counts the pushes still flagged unread (IS_READ = 0); it drops to zero once the helper
        // list has been opened.
        Cursor unread = pushes().getDatabase().rawQuery("SELECT COUNT(*) FROM PUSH WHERE IS_READ = ?", new String[]{"0"});
        unread.moveToFirst();
        assertEquals(0, unread.getInt(0));
        unread.close();
    }

    @Test
    public void eachModeShowsItsOwnPushes() {
        loggedIn();
        prefs().edit().putString("sys_mode", "centralize_mode").commit();
        String token = prefs().getString("token", "");
        // The first push is rewritten to pattern 1 with hall 9, so the summary reads 9 only if
        // centralize_mode picks it over the unchanged pattern 2 push, which still has hall 5.
        pushes().insert(new Push(null, PUSH.replace("\"pattern\":2", "\"pattern\":1").replace("\"hall\":\"5\"", "\"hall\":\"9\""), token, 0));
        pushes().insert(new Push(null, PUSH, token, 0));
        MsgNotifyActivity messages = open(MsgNotifyActivity.class);
        waitFor("the helper", () -> shows(messages, "水滴助手"));
        withText(messages, "14日剩余待办:9个,租客账单3个,业主账单1个,租客合同1个,业主合同0");
    }
}

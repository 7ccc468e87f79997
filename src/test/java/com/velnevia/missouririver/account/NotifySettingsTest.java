/*
 * Turns off the system notification switch on the notification settings screen and checks both
 * copies of the choice. One copy is the registrationids record on the stub server, which also
 * carries the other switch, still at 1. The other is the sysNotify boolean in shared preferences,
 * which a reopened screen reads back as unchecked.
 */
package com.velnevia.missouririver.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.CheckBox;

import com.google.gson.JsonObject;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.ui.activity.MsgNotifySetActivity;
import com.velnevia.missouririver.ui.activity.Setting_Activity;

import org.junit.Test;

import java.util.List;

import stubserver.StubServer;

/** 设置 → 消息提醒: each switch is kept on the device and sent with the other to the server. */
public class NotifySettingsTest extends AccountTest {

    @Test
    public void turnOffSystemNotifications() {
        loggedIn();
        Setting_Activity setting = open(Setting_Activity.class, fromMain(R.id.settting));
        click(setting, R.id.rlMsgNotify);
        MsgNotifySetActivity settings = open(MsgNotifySetActivity.class, next(setting));
        CheckBox system = (CheckBox) settings.findViewById(R.id.cbSysNotifiy);
        system.performClick();
        // Lets queued main-thread work run so the click's request is issued before the server is
        // polled.
        idle();
        // Polls until the record exists and holds 0, since the upload completes asynchronously
        // after the click.
        waitFor("the setting stored", () -> !StubServer.all("", "registrationids").isEmpty()
                && "0".equals(StubServer.str(StubServer.all("", "registrationids").get(0), "system_notification")));
        List<JsonObject> stored = StubServer.all("", "registrationids");
        assertEquals("1", StubServer.str(stored.get(0), "notice_and_morningreading"));
        assertFalse(prefs().getBoolean("sysNotify", true));

        MsgNotifySetActivity again = open(MsgNotifySetActivity.class);
        assertFalse(((CheckBox) again.findViewById(R.id.cbSysNotifiy)).isChecked());
    }
}

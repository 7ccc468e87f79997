/*
 * Covers the KK socket screens for device_power 2. socket seeds socket records through kkDevice
 * and overwrites the socket fields, room opens the floor's room list and the first room's detail,
 * and openSocket clicks a cell of that detail's socket grid. The tests then recharge the room,
 * switch sockets through their checkbox and save the socket power limit, checking toasts and the
 * StubServer tables each action writes.
 */
package com.velnevia.missouririver.meters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.mvcui.kongke.ChaZuoDetailActivity;
import com.velnevia.missouririver.mvcui.kongke.KKAddMoneyActivity;
import com.velnevia.missouririver.mvcui.kongke.KongDianBiaoDetailActivity;
import com.velnevia.missouririver.mvcui.kongke.KongKeDianBiaoActivity;
import com.velnevia.missouririver.mvcui.kongke.SetChaZuoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** KK sockets per room (集中式, device_power 2): the floor's rooms, a room with its tenant recharged, a socket switched off. */
public class KkSocketTest extends MeterScreens {

    /**
     * Builds on kkDevice with kind socket, so room ids follow the same 30-plus rule.
     * connectionStatus carries the online state ("1" online, "2" offline in these tests), separate
     * from the ammeterOnlineStatus that kkDevice sets to ON, and onoff starts at "1".
     */
    static JsonObject socket(String room, String mac, String online) {
        JsonObject d = KkMeterTest.kkDevice("socket", room, "ON");
        d.addProperty("macName", mac);
        d.addProperty("connectionStatus", online);
        d.addProperty("onoff", "1");
        d.addProperty("gatewayName", "网关A");
        // Each socket reports 1.5 for the day, so a room with two sockets shows 当日用电：3.0.
        d.addProperty("electricityDay", 1.5);
        d.addProperty("electricityMonth", 20);
        d.addProperty("currentPowerValue", 60);
        d.addProperty("payMode", "BEFORE");
        d.addProperty("electricityPrice", 1.2);
        return d;
    }

    static KongKeDianBiaoActivity rooms() {
        return meterList(2, KongKeDianBiaoActivity.class);
    }

    /**
     * Expects room 301 with exactly two sockets as the first row, so every caller seeds two
     * sockets in 301.
     */
    static KongDianBiaoDetailActivity room() {
        KongKeDianBiaoActivity rooms = rooms();
        View row = rows((RecyclerView) rooms.findViewById(R.id.recycleView)).get(0);
        assertEquals("301（预付费）", text(row, R.id.house_name));
        assertEquals("插座数量：2", text(row, R.id.shebei_num));
        assertEquals("当日用电：3.0", text(row, R.id.dian_num));
        row.performClick();
        return device(KongDianBiaoDetailActivity.class, next(rooms));
    }

    /** The socket at that place of the room's grid. */
    static ChaZuoDetailActivity openSocket(KongDianBiaoDetailActivity detail, int at) {
        GridView grid = detail.findViewById(R.id.mygrid);
        // The grid is laid out first so it has children for performItemClick to reach. In these
        // tests, position 1 is S-2, the second socket seeded.
        layout(grid);
        shadowOf(grid).performItemClick(at);
        return device(ChaZuoDetailActivity.class, next(detail));
    }

    /**
     * The contract is stored for room 31, the id kkDevice gives 301, and the detail shows its
     * tenant from it. The room balance starts at 0.0 and is written to kk_socket_rooms, apart from
     * the sockets' own leftMoney.
     */
    @Test
    public void roomRechargedThenSocketSwitchedOff() {
        socket("301", "S-1", "1");
        JsonObject s2 = socket("301", "S-2", "1");
        JsonObject k = new JsonObject();
        k.addProperty("_account", account.get("id").getAsString());
        k.addProperty("room", 31);
        k.addProperty("customer_name", "张三");
        k.addProperty("customer_phone", "13912345678");
        k.addProperty("start_time", "2026-12-01");
        StubServer.insert("jz", "api/v1/roomcontracts", k);
        KongDianBiaoDetailActivity detail = room();
        assertEquals("剩余金额：0.0元", ((TextView) detail.findViewById(R.id.tv_shengyu)).getText().toString());
        assertEquals("租客姓名：张三", ((TextView) detail.findViewById(R.id.tv_zuke_name)).getText().toString());
        assertEquals("入住时间：2026-12-01", ((TextView) detail.findViewById(R.id.tv_ruzhu_time)).getText().toString());

        detail.findViewById(R.id.bt_chongzhi).performClick();
        KKAddMoneyActivity pay = device(KKAddMoneyActivity.class, next(detail));
        pay(pay, "30", 0);
        waitReplies(pay);
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
        assertEquals("30.0", StubServer.str(StubServer.all("device", "kk_socket_rooms").get(0), "leftMoney"));

        // Unchecking the socket's checkbox sends the switch-off by itself, with no confirm step.
        // onoff must then read "0".
        ChaZuoDetailActivity socket = openSocket(detail, 1);
        assertEquals("设备号：S-2", ((TextView) socket.findViewById(R.id.tv_shebei_num)).getText().toString());
        ((CheckBox) socket.findViewById(R.id.cb_is_sign)).setChecked(false);
        waitReplies(socket);
        assertEquals("关闭成功", ShadowToast.getTextOfLatestToast());
        assertEquals("0", StubServer.str(StubServer.get("device", "kk_devices", s2.get("id").getAsInt()), "onoff"));
    }

    /**
     * A socket with connectionStatus "2" refuses the switch with a toast, and its stored onoff
     * stays "1".
     */
    @Test
    public void offlineSocketKeepsItsState() {
        JsonObject s = socket("301", "S-1", "2");
        socket("301", "S-2", "1");
        KongDianBiaoDetailActivity detail = room();
        ChaZuoDetailActivity socket = openSocket(detail, 0);
        ((CheckBox) socket.findViewById(R.id.cb_is_sign)).setChecked(false);
        waitReplies(socket);
        assertEquals("插座离线，无法操作", ShadowToast.getTextOfLatestToast());
        assertEquals("1", StubServer.str(StubServer.get("device", "kk_devices", s.get("id").getAsInt()), "onoff"));
    }

    /**
     * The limit keeps only the digits of what was typed: "千瓦" has none and is refused, while
     * "1800w" is saved as 1800. The checked box stores overloadAutoOff as "1", and powerOnResume,
     * left untouched, stays "0".
     */
    @Test
    public void powerLimitSavedFromTheLastDigits() {
        socket("301", "S-1", "1");
        KongKeDianBiaoActivity rooms = rooms();
        rooms.findViewById(R.id.right_click).performClick();
        SetChaZuoActivity set = device(SetChaZuoActivity.class, next(rooms));
        EditText limit = set.findViewById(R.id.tv_warn);
        assertEquals("大于2500w报警", limit.getHint().toString());
        limit.setText("千瓦");
        set.findViewById(R.id.right_click).performClick();
        assertEquals("请输入功率阀值", ShadowToast.getTextOfLatestToast());
        idle();
        limit.setText("1800w");
        ((CheckBox) set.findViewById(R.id.cb_is_sign)).setChecked(true);
        set.findViewById(R.id.right_click).performClick();
        waitReplies(set);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        JsonObject saved = StubServer.all("device", "kk_socket_power").get(0);
        assertEquals("1800", StubServer.str(saved, "maxPower"));
        assertEquals("1", StubServer.str(saved, "overloadAutoOff"));
        assertEquals("0", StubServer.str(saved, "powerOnResume"));
    }
}

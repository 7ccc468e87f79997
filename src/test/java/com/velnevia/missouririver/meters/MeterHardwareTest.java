package com.velnevia.missouririver.meters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.mvcui.DbChargeActivity;
import com.velnevia.missouririver.mvcui.DbDetailActivity;
import com.velnevia.missouririver.mvcui.DbHwDetailActivity;
import com.velnevia.missouririver.mvcui.DianBiaoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** J56: a meter's detail opens its hardware (report interval, unbind) and its recharge. */
public class MeterHardwareTest extends MeterScreens {

    /** The detail as the list opens it, after the main screen has loaded the account's permissions. */
    static DbDetailActivity detail(JsonObject m) {
        openMain();
        DianBiaoActivity.Dian d = new DianBiaoActivity.Dian();
        d.ammeterId = m.get("id").getAsInt();
        return device(DbDetailActivity.class, new Intent().putExtra("obj", d).putExtra("title", "电表详情"));
    }

    static int id(JsonObject m) {
        return m.get("id").getAsInt();
    }

    @Test
    public void reportIntervalSetThenMeterUnbound() {
        JsonObject m = meter("FENSAN", 5, "和平里5号", "整租", "FD501");
        DbDetailActivity detail = detail(m);
        detail.findViewById(R.id.hardware_detail).performClick();
        Intent hw = shadowOf(detail).peekNextStartedActivityForResult().intent;
        assertEquals(DbHwDetailActivity.class.getName(), screenOf(hw));
        DbHwDetailActivity screen = device(DbHwDetailActivity.class, hw);
        assertEquals("FD501", ((TextView) screen.findViewById(R.id.device_name)).getText().toString());
        assertEquals("15分钟", ((TextView) screen.findViewById(R.id.upLoadTime)).getText().toString());

        screen.findViewById(R.id.upLoadTime).performClick();
        Dialog times = ShadowDialog.getLatestDialog();
        ListView list = findList(times);
        shadowOf(list).performItemClick(4);
        waitReplies(screen);
        assertEquals("30", StubServer.str(StubServer.get("iot", "ammeters", id(m)), "reportTime"));
        assertEquals("30分钟", ((TextView) screen.findViewById(R.id.upLoadTime)).getText().toString());

        screen.onRightClick(null);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        waitReplies(screen);
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        assertNull(StubServer.get("iot", "ammeters", id(m)));
    }

    static ListView findList(Dialog d) {
        java.util.ArrayDeque<android.view.View> todo = new java.util.ArrayDeque<>();
        todo.add(d.getWindow().getDecorView());
        while (!todo.isEmpty()) {
            android.view.View v = todo.poll();
            if (v instanceof ListView) return (ListView) v;
            if (v instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) todo.add(((android.view.ViewGroup) v).getChildAt(i));
            }
        }
        throw new AssertionError("no list in the dialog");
    }

    @Test
    public void rechargeNeedsAnAmountThenJoinsTheBalance() {
        JsonObject m = meter("FENSAN", 5, "和平里5号", "整租", "FD501");
        DbDetailActivity detail = detail(m);
        detail.findViewById(R.id.charge).performClick();
        Intent pay = next(detail);
        assertEquals(DbChargeActivity.class.getName(), screenOf(pay));
        DbChargeActivity charge = device(DbChargeActivity.class, pay);
        charge.findViewById(R.id.tvPay).performClick();
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        ((EditText) charge.findViewById(R.id.etMoney)).setText("50");
        charge.findViewById(R.id.tvPay).performClick();
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        ((android.view.ViewGroup) charge.findViewById(R.id.radioGroup)).getChildAt(1).performClick();
        charge.findViewById(R.id.tvPay).performClick();
        waitFor("the recharge", () -> "充值成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("60.0", StubServer.str(StubServer.get("iot", "ammeters", id(m)), "balance"));
        assertEquals("1", StubServer.str(StubServer.all("iot", "ammeter_pays").get(0), "payMethod"));
    }
}

/*
 * Checks the exception drill-down from the meter list: the warning icon and its sync item open the
 * kinds of exception with their counts, a kind opens its meters, and a meter opens
 * DbDetailActivity with its id.
 */
package com.velnevia.missouririver.meters;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.mvcui.DbDetailActivity;
import com.velnevia.missouririver.mvcui.DianBiaoActivity;
import com.velnevia.missouririver.otherui.ExceptTypesActivity;
import com.velnevia.missouririver.otherui.ExceptionalSituationActivity;

import org.junit.Test;

import java.util.Collections;
import java.util.List;

import stubserver.StubServer;

/** The meter list's 异常 opens the kinds of exception with their counts, a kind its meters, a meter its detail. */
public class MeterExceptionsTest extends MeterScreens {

    /**
     * Three meters are seeded: one with a negative balance, one offline, and one JIZHONG meter
     * with neither. The first two kinds count 1 each and the third counts 0.
     */
    @Test
    public void owingMeterFoundUnderItsKind() {
        JsonObject owing = meter("FENSAN", 5, "和平里5号", "整租", "FD501");
        StubServer.update("iot", "ammeters", owing.get("id").getAsInt(), Collections.singletonMap("balance", "-35.5"));
        JsonObject off = meter("FENSAN", 6, "和平里6号", "整租", "FD601");
        StubServer.update("iot", "ammeters", off.get("id").getAsInt(), Collections.singletonMap("ammeterOnlineStatus", "OFF"));
        meter("JIZHONG", 7, "阳光公寓", "201", "FD701");

        DianBiaoActivity list = device(DianBiaoActivity.class, tile(hub(), "智能电表"));
        list.findViewById(R.id.warn_icon).performClick();
        later(400);
        list.findViewById(R.id.tv_sync_warn).performClick();
        Intent kinds = next(list);
        assertEquals(ExceptionalSituationActivity.class.getName(), screenOf(kinds));
        ExceptionalSituationActivity situation = device(ExceptionalSituationActivity.class, kinds);
        List<View> rows = rows((RecyclerView) situation.findViewById(R.id.rvExcDatas));
        assertEquals("欠费", text(rows.get(0), R.id.tv_exc_type));
        assertEquals("1", text(rows.get(0), R.id.tv_exc_num));
        assertEquals("1", text(rows.get(1), R.id.tv_exc_num));
        assertEquals("0", text(rows.get(2), R.id.tv_exc_num));

        rows.get(0).performClick();
        ExceptTypesActivity meters = device(ExceptTypesActivity.class, next(situation));
        View row = rows((RecyclerView) meters.findViewById(R.id.rvPowerHouse)).get(0);
        assertEquals("FD501(主表)", text(row, R.id.dev_id));
        // The owed sum is shown as the positive of the stored balance: -35.5 reads 35.5元.
        assertEquals("35.5元", text(row, R.id.qianfei_jine));
        row.performClick();
        Intent detail = next(meters);
        assertEquals(DbDetailActivity.class.getName(), screenOf(detail));
        // The detail receives the meter as a serialized Dian whose ammeterId must be the owing
        // meter's id.
        assertEquals(owing.get("id").getAsInt(), ((DianBiaoActivity.Dian) detail.getSerializableExtra("obj")).ammeterId);
    }
}

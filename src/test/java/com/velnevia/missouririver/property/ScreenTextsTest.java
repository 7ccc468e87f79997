/*
 * Checks what the add-floor and apartment detail screens actually display. shown walks a screen's
 * view tree depth-first, collecting each visible TextView's text, or its hint when the text is
 * empty. noneOf then asserts that the listed words are absent. Both screens are reached from
 * RoomManagerActivity: the "+" menu's floor row gives AddFloorActivity, and the building detail
 * link gives ApartmentDetailActivity.
 */
package com.velnevia.missouririver.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.model.UserPerssion;
import com.velnevia.missouririver.mvcui.room_manager.RoomManagerActivity;
import com.velnevia.missouririver.ui.activity.AddFloorActivity;
import com.velnevia.missouririver.ui.activity.ApartmentDetailActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 公寓管理 → 添加楼层 and → 公寓详情 show their labels and the building's data, and none of the words the layouts
 * held in place of them (gyxx, h1, 消息, 温度, 功能一, 名称信息, ...).
 */
public class ScreenTextsTest extends PropertyTest {

    /** What the screen shows: each visible text, or the hint of an empty one (lists are not laid out). */
    public static List<String> shown(Activity screen) {
        List<String> out = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A hidden or gone view stops the walk for its whole subtree, so a visible child of a
        // hidden parent is never collected.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // An empty text with a hint yields the hint, and an empty text without one yields the
            // empty string. String.valueOf turns the CharSequence into a String so contains can
            // match it.
            out.add(String.valueOf(t.getText().length() == 0 && t.getHint() != null ? t.getHint() : t.getText()));
        }
        // Children are visited in order, so the list follows the layout's order.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** None of words is shown. */
    public static void noneOf(List<String> shown, String... words) {
        // The failure message names the word and prints the whole list.
        for (String w : words) assertTrue(w + " in " + shown, !shown.contains(w));
    }

    @Test
    public void addFloorAndTheApartmentDetailShowLabelsAndData() throws Exception {
        call("POST", "jz", "api/v1/apartments", "province", "浙江省", "city", "杭州市", "name", "阳光公寓", "building_no", "2",
                "floor_num", "2", "floor_room_num", "3", "type_name", "公寓");
        MyApp.userPerssion = new UserPerssion();
        // Only room_floor_add is set, which is enough for the "+" menu's floor row.
        MyApp.userPerssion.room_floor_add = true;
        RoomManagerActivity manager = RoomManagerTest.openFromHub();
        waitFor("the floor's rooms", () -> RoomManagerTest.rooms(manager) != null && RoomManagerTest.rooms(manager).getItemCount() == 3);

        // plus returns the intent the floor row started, and it is opened directly; without the
        // flag it would be null.
        List<String> addFloor = shown(open(AddFloorActivity.class, RoomManagerTest.plus(manager, 2)));
        assertTrue(addFloor.toString(), addFloor.containsAll(Arrays.asList("公寓信息", "公寓名称：", "请选择公寓", "楼层名称", "房间数量", "单元", "保存")));
        noneOf(addFloor, "gyxx", "h1", "消息", "地址", "单位", "公寓名称");

        manager.findViewById(R.id.text_appartment_detail).performClick();
        Intent toDetail = shadowOf(manager).getNextStartedActivity();
        assertEquals(ApartmentDetailActivity.class.getName(), toDetail.getComponent().getClassName());
        ApartmentDetailActivity detail = open(ApartmentDetailActivity.class, toDetail);
        TextView floors = detail.findViewById(R.id.tvTotalFloor);
        // The total-floor text filling in is taken as the sign that the building has loaded.
        waitFor("the apartment", () -> floors.getText().length() > 0);
        List<String> shown = shown(detail);
        // 2 and 6 are shown strings: two floors and, at three rooms per floor, 2 × 3 = 6 rooms.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("阳光公寓", "2", "6", "业主合同", "公寓信息", "公寓名称", "公寓地址", "公寓备注", "暂无设备")));
        noneOf(shown, "温度", "功能一", "消息", "名称信息", "暂停标题", "合计楼层", "合计房间");
        new Instrumentation().callActivityOnDestroy(manager);
    }
}

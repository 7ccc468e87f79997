/*
 * Builds popup menus in code. Each public show method pairs a fixed row of labels with the
 * listener's callbacks in the same order and hands both to showMenu. showMenu lays the labels out
 * as text rows in a focusable PopupWindow placed under the title bar at the right edge, and each
 * row closes the popup before running its callback. showPopupWindowLocation instead places a
 * window the caller built under any view.
 */
package com.velnevia.missouririver.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 弹出窗口: 在视图下方显示筛选窗口; 标题栏右上角的操作菜单｡
 */
public class PopwindowUtil {

    /**
     * Callbacks in label order for showApartmentMenu: 添加公寓, 添加楼层, 添加房间.
     */
    public interface PopwindowApartmentMenuListener {
        void addApartment();

        void addFloor();

        void addRoom();
    }

    /**
     * Callbacks in label order for showRoomMenu: 添加房间, 编辑楼层, 删除楼层.
     */
    public interface PopwindowRoomMenuListener {
        void addRoom();

        void editFloor();

        void delFloor();
    }

    /**
     * Used by showRoomDetailMenu: 编辑房间, then 删除房间.
     */
    public interface PopwindowRoomDetailMenuListener {
        void editClickListener();

        void delClickListener();
    }

    /**
     * Used by the first showHouseDetailMenu overload: 添加房间, 编辑房源, 删除房源.
     */
    public interface PopwindowHouseDetailMenuListener {
        void addClickListener();

        void editClickListener();

        void delClickListener();
    }

    /**
     * Shared by showApartmentDetailMenu and the second showHouseDetailMenu overload; only the
     * labels differ.
     */
    public interface PopwindowApartmentDetailMenuListener {
        void editFloor();

        void editApartment();

        void delApartment();
    }

    public interface PopwindowMeterDetailMenuListener {
        void unbindClickListener();

        void divideClickListener();

        void wifiConfigListener();
    }

    /** 在 anchor 正下方显示 popupWindow(左边与屏幕对齐) */
    public static void showPopupWindowLocation(View anchor, PopupWindow popupWindow) {
        // Screen coordinates of the anchor's top-left corner.
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // NO_GRAVITY with x 0 puts the window at the screen's left edge. y is the anchor's bottom,
        // so an anchor at y 200 that is 96 px tall places the window at 296.
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, location[1] + anchor.getHeight());
    }

    public static void showApartmentMenu(Context context, final PopwindowApartmentMenuListener listener, View titleBar) {
        // Labels and runnables pair by position, so label i runs callback i.
        showMenu(context, titleBar, new String[]{"添加公寓", "添加楼层", "添加房间"}, new Runnable[]{
                new Runnable() {
                    public void run() {
                        listener.addApartment();
                    }
                }, new Runnable() {
                    public void run() {
                        listener.addFloor();
                    }
                }, new Runnable() {
                    public void run() {
                        listener.addRoom();
                    }
                }});
    }

    public static void showRoomMenu(Context context, final PopwindowRoomMenuListener listener, View titleBar) {
        showMenu(context, titleBar, new String[]{"添加房间", "编辑楼层", "删除楼层"}, new Runnable[]{
                new Runnable() {
                    public void run() {
                        listener.addRoom();
                    }
                }, new Runnable() {
                    public void run() {
                        listener.editFloor();
                    }
                }, new Runnable() {
                    public void run() {
                        listener.delFloor();
                    }
                }});
    }

    public static void showRoomDetailMenu(Context context, final PopwindowRoomDetailMenuListener listener, View titleBar) {
        showMenu(context, titleBar, new String[]{"编辑房间", "删除房间"}, new Runnable[]{
                new Runnable() {
                    public void run() {
                        listener.editClickListener();
                    }
                }, new Runnable() {
                    public void run() {
                        listener.delClickListener();
                    }
                }});
    }

    public static void showHouseDetailMenu(Context context, final PopwindowHouseDetailMenuListener listener, View titleBar) {
        showMenu(context, titleBar, new String[]{"添加房间", "编辑房源", "删除房源"}, new Runnable[]{
                new Runnable() {
                    public void run() {
                        listener.addClickListener();
                    }
                }, new Runnable() {
                    public void run() {
                        listener.editClickListener();
                    }
                }, new Runnable() {
                    public void run() {
                        listener.delClickListener();
                    }
                }});
    }

    /** 分散式的房源详情: 与公寓详情同一个监听 */
    public static void showHouseDetailMenu(Context context, final PopwindowApartmentDetailMenuListener listener, View titleBar) {
        // The overload chosen depends on the listener's declared type. Here 编辑楼层 calls editFloor
        // and 编辑房源 calls editApartment.
        showMenu(context, titleBar, new String[]{"编辑楼层", "编辑房源", "删除房源"}, apartmentDetailActions(listener));
    }

    public static void showApartmentDetailMenu(Context context, final PopwindowApartmentDetailMenuListener listener, View titleBar) {
        showMenu(context, titleBar, new String[]{"编辑楼层", "编辑公寓", "删除公寓"}, apartmentDetailActions(listener));
    }

    /**
     * A new action array is built on each call, shared by both detail menus, in the order
     * editFloor, editApartment, delApartment.
     */
    private static Runnable[] apartmentDetailActions(final PopwindowApartmentDetailMenuListener listener) {
        return new Runnable[]{
                new Runnable() {
                    public void run() {
                        listener.editFloor();
                    }
                }, new Runnable() {
                    public void run() {
                        listener.editApartment();
                    }
                }, new Runnable() {
                    public void run() {
                        listener.delApartment();
                    }
                }};
    }

    /** 标题栏下方靠右的菜单: 点一项先关闭菜单再执行对应动作 */
    private static void showMenu(Context context, View titleBar, String[] items, final Runnable[] actions) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        // The last argument makes the popup focusable, so it takes touches and the back key while
        // open.
        final PopupWindow popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 12dp converted to pixels and used as the vertical padding; the horizontal padding is
        // twice that.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        // items and actions must have the same length; an extra label would index past the end of
        // actions.
        for (int i = 0; i < items.length; i++) {
            TextView item = new TextView(context);
            item.setText(items[i]);
            item.setTextColor(Color.parseColor("#333333"));
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            item.setPadding(padding * 2, padding, padding * 2, padding);
            // Copied to a final local so each row's listener keeps its own action.
            final Runnable action = actions[i];
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is closed first, so the menu is gone before the chosen action
                    // starts.
                    popupWindow.dismiss();
                    action.run();
                }
            });
            content.addView(item);
        }
        // A background together with outside-touchable lets a tap outside the menu dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        int[] location = new int[2];
        titleBar.getLocationOnScreen(location);
        // TOP|END with x 0 sets the menu flush with the right edge; y is the title bar's bottom in
        // screen coordinates.
        popupWindow.showAtLocation(titleBar, Gravity.TOP | Gravity.END, 0, location[1] + titleBar.getHeight());
    }
}

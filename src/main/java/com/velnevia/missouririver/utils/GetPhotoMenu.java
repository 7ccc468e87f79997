/*
 * Builds a bottom-sheet dialog in code: an optional grey title, two choices and a cancel row, all
 * sharing one click handler. The handler closes the dialog and reports the tapped row's id, so
 * callers compare it with R.id.tvCamera or R.id.tvAlbum. Cancel closes the dialog without a
 * report. The dialog is returned already shown, so the caller may dismiss it.
 */
package com.velnevia.missouririver.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevia.missouririver.R;

/**
 * 取照片的底部菜单: 拍照(R.id.tvCamera)、从相册选择(R.id.tvAlbum)、取消｡
 */
public class GetPhotoMenu {

    public interface MenuSelected {
        /** resId 为所点菜单项的id */
        void onClick(int resId);
    }

    /** title 为空时不显示标题 */
    public static Dialog showMenu(Context context, final MenuSelected listener, String title) {
        final Dialog dialog = new Dialog(context);
        // Must precede setContentView below.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        if (!TextUtils.isEmpty(title)) {
            // Id 0 leaves the title without an id, and it gets no listener, so tapping it does
            // nothing.
            content.addView(item(context, 0, title, Color.parseColor("#999999")));
        }
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the callback, so the menu is gone whatever the callback does.
                dialog.dismiss();
                // Cancel carries View.NO_ID and is filtered out here; with a null listener every
                // row just closes the menu.
                if (v.getId() != View.NO_ID && listener != null) {
                    listener.onClick(v.getId());
                }
            }
        };
        TextView camera = item(context, R.id.tvCamera, "拍照", Color.parseColor("#333333"));
        TextView album = item(context, R.id.tvAlbum, "从相册选择", Color.parseColor("#333333"));
        TextView cancel = item(context, View.NO_ID, "取消", Color.parseColor("#999999"));
        camera.setOnClickListener(click);
        album.setOnClickListener(click);
        cancel.setOnClickListener(click);
        content.addView(camera);
        content.addView(album);
        content.addView(cancel);
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Full width and only as tall as its rows, anchored to the bottom of the screen.
            window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
        return dialog;
    }

    private static TextView item(Context context, int id, String text, int color) {
        TextView tv = new TextView(context);
        if (id != 0) {
            tv.setId(id);
        }
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setGravity(Gravity.CENTER);
        // 14dp converted to pixels, for example 28 px on a screen of density 2.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, context.getResources().getDisplayMetrics());
        tv.setPadding(padding, padding, padding, padding);
        return tv;
    }
}

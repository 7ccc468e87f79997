/*
 * A full-width popup whose content is inflated from pop_back_help. It is sized to its content's
 * height and uses the popanim animation style; the caller positions and shows it.
 */
package com.velnevia.missouririver.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.velnevia.missouririver.R;

/**
 * 完成引导后在底部提示"返回帮助"，点击 R.id.backToHelp 回到帮助页
 */
public class PopBackHelp extends PopupWindow {
    private View baseView;

    public PopBackHelp(Context context) {
        baseView = LayoutInflater.from(context).inflate(R.layout.pop_back_help, null);
        setContentView(baseView);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        // Not focusable, so the screen beneath keeps keyboard focus while the popup shows.
        setFocusable(false);
        setAnimationStyle(R.style.popanim);
    }
}

/*
 * A full-screen guide popup showing guide_pop_tanent; the caller decides where to show it and when
 * to dismiss it.
 */
package com.velnevia.missouririver.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.velnevia.missouririver.R;

public class PopWindowTanent extends PopupWindow {
    private View baseView;

    public PopWindowTanent(Context context) {
        baseView = LayoutInflater.from(context).inflate(R.layout.guide_pop_tanent, null);
        setContentView(baseView);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Unlike the other guide popups, outside touches are turned off here.
        setOutsideTouchable(false);
        setFocusable(false);
        // The content view is marked focusable, in touch mode too, even though the window itself
        // is left unfocusable.
        baseView.setFocusableInTouchMode(true);
        baseView.setFocusable(true);
        setAnimationStyle(R.style.popanim);
    }
}

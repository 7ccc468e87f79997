/*
 * A full-screen guide popup showing guide_pop_owner; the caller decides where to show it and when
 * to dismiss it.
 */
package com.velnevia.missouririver.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.velnevia.missouririver.R;

public class PopWindowOwner extends PopupWindow {
    private View baseView;

    public PopWindowOwner(Context context) {
        baseView = LayoutInflater.from(context).inflate(R.layout.guide_pop_owner, null);
        setContentView(baseView);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        // Not focusable, so key events such as back go to the window underneath instead of the
        // popup.
        setFocusable(false);
        setAnimationStyle(R.style.popanim);
    }
}

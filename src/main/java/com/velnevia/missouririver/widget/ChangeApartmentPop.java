/*
 * Full-screen popup that shows the pop_change_apartment layout with the popanim animation style.
 */
package com.velnevia.missouririver.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.velnevia.missouririver.R;

public class ChangeApartmentPop extends PopupWindow {
    private View baseView;
    private Context context;
    /**
     * Exposes the inflated root so callers can find child views and attach handlers to them.
     */
    public View getBaseView() {
        return baseView;
    }

    public ChangeApartmentPop(Context context) {
        baseView = LayoutInflater.from(context).inflate(R.layout.pop_change_apartment, null);
        this.context = context;
        setContentView(baseView);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setAnimationStyle(R.style.popanim);
    }
}

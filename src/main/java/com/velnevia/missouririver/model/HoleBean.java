/*
 * Pairs a view with a shape type integer; the view reference is held directly, so a HoleBean keeps
 * that view reachable while it exists.
 */
package com.velnevia.missouririver.model;

import android.view.View;

/**
 * 新手引导里要高亮的控件及高亮形状
 */
public class HoleBean {

    private View view;
    private int shapeType;

    public HoleBean(View view, int shapeType) {
        this.view = view;
        this.shapeType = shapeType;
    }

    public View getView() {
        return view;
    }

    public int getShapeType() {
        return shapeType;
    }
}

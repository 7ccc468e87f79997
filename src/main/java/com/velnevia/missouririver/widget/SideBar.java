/*
 * When built from a layout, fills the CitySideBar index with the 26 letters A to Z, in that order,
 * followed by #.
 */
package com.velnevia.missouririver.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Arrays;

/**
 * 右侧字母索引条: A-Z 和 #, 按下一个字母时回调 (CitySideBar 固定这些字母)｡
 */
public class SideBar extends CitySideBar {

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLetter(Arrays.asList("A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q",
                "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"));
    }
}

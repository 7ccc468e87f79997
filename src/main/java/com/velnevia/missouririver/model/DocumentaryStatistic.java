/*
 * Holds one statistic count with its label and color; a caller passing color to Color.parseColor
 * must prepend "#", so "FF0000" becomes "#FF0000".
 */
package com.velnevia.missouririver.model;

import java.io.Serializable;

/**
 * 跟单统计项: 数量, 说明, 颜色 (不带 #)
 */
public class DocumentaryStatistic implements Serializable {

    private int num;
    private String verbose;
    private String color;

    public int getNum() {
        return num;
    }

    public String getVerbose() {
        return verbose;
    }

    public String getColor() {
        return color;
    }
}

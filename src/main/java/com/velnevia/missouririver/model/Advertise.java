/*
 * Both values are Strings, so the show flag must be compared as text, not as a boolean.
 */
package com.velnevia.missouririver.model;

import java.io.Serializable;

/**
 * 首页广告: is_show "1" 时显示, url 为广告页
 */
public class Advertise implements Serializable {

    private String url;
    private String is_show;

    public String getUrl() {
        return url;
    }

    public String getIs_show() {
        return is_show;
    }
}

/*
 * A news column with an id, a display name and an image address, all read-only.
 */
package com.velnevia.missouririver.model;

/**
 * 资讯栏目
 */
public class NewsMenu {

    private int id;
    private String name;
    private String img_url;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImg_url() {
        return img_url;
    }
}

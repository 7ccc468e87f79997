/*
 * One news item for lists, holding id, headline, intro, author, creation time, picture and menu
 * name, all read-only and Serializable.
 */
package com.velnevia.missouririver.model;

import java.io.Serializable;

/**
 * 资讯
 */
public class NewsMaster implements Serializable {

    private int id;
    private String headline;
    private String intro;
    private String author;
    private String create_time;
    /**
     * picture is a string passed through as-is; nothing here checks that it is a loadable address.
     */
    private String picture;
    private String menu_name;

    public int getId() {
        return id;
    }

    public String getHeadline() {
        return headline;
    }

    public String getIntro() {
        return intro;
    }

    public String getAuthor() {
        return author;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getPicture() {
        return picture;
    }

    public String getMenu_name() {
        return menu_name;
    }
}

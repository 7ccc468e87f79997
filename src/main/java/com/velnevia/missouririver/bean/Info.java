/*
 * Holds a socket's id and name; there are only getters, and nothing here sets the fields.
 */
package com.velnevia.missouririver.bean;

/**
 * 空开插座设备
 */
public class Info {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

package com.velnevia.missouririver.bean;

/**
 * 空开插座设备
 */
public class Info {

    private int id;

    public int getId() {
        return id;
    }
}

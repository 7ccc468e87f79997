/*
 * Minimal id and name pair, Serializable so it can be passed between screens; the constructor
 * takes name before id.
 */
package com.velnevia.missouririver.model;

import java.io.Serializable;

/**
 * 公寓/楼层/房间的 id 与名字
 */
public class Apartment2 implements Serializable {

    private int id;
    private String name;

    public Apartment2() {
    }

    public Apartment2(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

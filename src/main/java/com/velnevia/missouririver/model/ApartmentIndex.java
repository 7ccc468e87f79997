/*
 * Read-only apartment and floor data with getters only; it is Serializable, including its nested
 * floors.
 */
package com.velnevia.missouririver.model;

import java.io.Serializable;
import java.util.List;

/**
 * 公寓及其楼层 (筛选菜单用)
 */
public class ApartmentIndex implements Serializable {

    private int id;
    private String name;
    private List<FloorsBean> floors;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<FloorsBean> getFloors() {
        return floors;
    }

    /**
     * Separate from Apartment.FloorsBean and ApartRoom.FloorsBean: it holds only id, name, num and
     * room_total, and it is not Parcelable.
     */
    public static class FloorsBean implements Serializable {

        private int id;
        private String name;
        private int num;
        private int room_total;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getNum() {
            return num;
        }

        public int getRoom_total() {
            return room_total;
        }
    }
}

/*
 * A concentrator entry that locates the device by apartment, floor and house and carries its
 * device number and the meters under it as rooms. expend is the only writable field and holds
 * whether the room list is shown, so that state lasts as long as the object does.
 */
package com.velnevia.missouririver.model;

import java.util.List;

/**
 * 集中器与其下的电表 (expend: 列表是否展开)
 */
public class PowerMeter {

    private String apartment;
    private String floor;
    private String house;
    private String device_num;
    /**
     * rooms may be null if never filled; check it before expanding the list.
     */
    private List<RoomsBean> rooms;
    private boolean expend;

    public String getApartment() {
        return apartment;
    }

    public String getFloor() {
        return floor;
    }

    public String getHouse() {
        return house;
    }

    public String getDevice_num() {
        return device_num;
    }

    public List<RoomsBean> getRooms() {
        return rooms;
    }

    public boolean isExpend() {
        return expend;
    }

    public void setExpend(boolean expend) {
        this.expend = expend;
    }

    public static class RoomsBean {

        private int id;
        private String name;
        private String room;
        private String apartment;
        private String floor;
        /**
         * status and style are ints while online is a string; nothing here maps any of them to
         * labels.
         */
        private int status;
        private String online;
        private int style;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getRoom() {
            return room;
        }

        public String getApartment() {
            return apartment;
        }

        public String getFloor() {
            return floor;
        }

        public int getStatus() {
            return status;
        }

        public String getOnline() {
            return online;
        }

        public int getStyle() {
            return style;
        }
    }
}

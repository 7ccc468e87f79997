/*
 * Models the apartment, floor and room picker for a stocktake, where each level carries UI state:
 * apartments and rooms record whether they are selected, and floors record whether they are
 * expanded. The state lives in the bean itself, so toggling a flag changes it for every holder of
 * the same instance. Serializable lets the whole tree travel as one object.
 */
package com.velnevia.missouririver.model;

import java.io.Serializable;
import java.util.List;

/**
 * 盘点选房: 公寓/楼层/房间
 */
public class HouseSelectBean implements Serializable {

    private int id;
    private String apartment_name;
    private boolean is_selected;
    private List<FloorsBean> floors;

    public String getApartment_name() {
        return apartment_name;
    }

    public boolean isIs_selected() {
        return is_selected;
    }

    public void setIs_selected(boolean is_selected) {
        this.is_selected = is_selected;
    }

    public List<FloorsBean> getFloors() {
        return floors;
    }

    public void setFloors(List<FloorsBean> floors) {
        this.floors = floors;
    }

    public static class FloorsBean implements Serializable {

        private String floor_name;
        /**
         * is_open tracks whether the floor's room list is shown and is independent of any room
         * selection below it.
         */
        private boolean is_open;
        private List<RoomsBean> rooms;

        public String getFloor_name() {
            return floor_name;
        }

        public boolean isIs_open() {
            return is_open;
        }

        public void setIs_open(boolean is_open) {
            this.is_open = is_open;
        }

        public List<RoomsBean> getRooms() {
            return rooms;
        }

        public static class RoomsBean implements Serializable {

            private int id;
            private String name;
            private boolean is_selected;

            public RoomsBean() {
            }

            /**
             * Leaves is_selected at false, so a room built this way always starts unselected.
             */
            public RoomsBean(String name, int id) {
                this.name = name;
                this.id = id;
            }

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public boolean isIs_selected() {
                return is_selected;
            }

            public void setIs_selected(boolean is_selected) {
                this.is_selected = is_selected;
            }
        }
    }
}

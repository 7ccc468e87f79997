/*
 * Holds an apartment and its floors for a selection menu. Each apartment and each floor carries
 * its own selected flag, which the menu can toggle.
 */
package com.velnevia.missouririver.model;

import java.util.List;

/**
 * 公寓及其楼层 (筛选菜单用)
 */
public class ApartRoom {

    private String apartment_id;
    private String apartment_name;
    private List<FloorsBean> floors;
    /**
     * Not set by the constructor, so a new ApartRoom starts unselected.
     */
    private boolean selected;

    public ApartRoom(String apartment_id, String apartment_name, List<FloorsBean> floors) {
        // Stores the caller's floors list as is, so later changes to that list show through
        // getFloors.
        this.apartment_id = apartment_id;
        this.apartment_name = apartment_name;
        this.floors = floors;
    }

    public String getApartment_id() {
        return apartment_id;
    }

    public String getApartment_name() {
        return apartment_name;
    }

    public List<FloorsBean> getFloors() {
        return floors;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Has no constructor with values and no setters except for selected, so this code never sets
     * floor_id or floor_name.
     */
    public static class FloorsBean {

        private String floor_id;
        private String floor_name;
        private boolean selected;

        public String getFloor_id() {
            return floor_id;
        }

        public String getFloor_name() {
            return floor_name;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}

/*
 * Pairs one house's location with its room locks and is the element type of DataBean.house_list.
 * rooms is returned as the stored list, not a copy.
 */
package com.velnevia.missouririver.model;

import java.util.List;

public class HouseLockBean {

    private String location;
    private List<RoomLockBean> rooms;

    @Override
    public String toString() {
        return "HouseLockBean{" +
                "location='" + location + '\'' +
                ", rooms=" + rooms +
                '}';
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public List<RoomLockBean> getRooms() {
        return rooms;
    }

    public void setRooms(List<RoomLockBean> rooms) {
        this.rooms = rooms;
    }
}

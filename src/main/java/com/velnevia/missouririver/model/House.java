/*
 * Describes a scattered-unit listing where house-level fields (id, name, rent status, area,
 * renewability) sit beside room-level ones (id, name, rent status, customer, renewability). Every
 * field has a getter and setter, so instances are built empty and then filled field by field. It
 * is Serializable, so a filled instance can be passed between screens.
 */
package com.velnevia.missouririver.model;

import java.io.Serializable;

/**
 * 分散式房源: 一套房子或其中一个房间 (JsonAnalysisUtil.analysisHouse 填写)
 */
public class House implements Serializable {

    private String houseId;
    private String houseName;
    private String houseRentStatus;
    private String area;
    /**
     * houseCanRenew and roomCanRenew are primitive booleans that read false until set, and they
     * are independent of each other.
     */
    private boolean houseCanRenew;
    /**
     * Room fields are independent of the house fields, so an instance filled only at the house
     * level leaves these null.
     */
    private String roomId;
    private String roomName;
    private String roomRentStatus;
    /**
     * customerName has a setter like every other field but exists only on the room side.
     */
    private String customerName;
    private boolean roomCanRenew;

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getHouseRentStatus() {
        return houseRentStatus;
    }

    public void setHouseRentStatus(String houseRentStatus) {
        this.houseRentStatus = houseRentStatus;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public boolean isHouseCanRenew() {
        return houseCanRenew;
    }

    public void setHouseCanRenew(boolean houseCanRenew) {
        this.houseCanRenew = houseCanRenew;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getRoomRentStatus() {
        return roomRentStatus;
    }

    public void setRoomRentStatus(String roomRentStatus) {
        this.roomRentStatus = roomRentStatus;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public boolean isRoomCanRenew() {
        return roomCanRenew;
    }

    public void setRoomCanRenew(boolean roomCanRenew) {
        this.roomCanRenew = roomCanRenew;
    }
}

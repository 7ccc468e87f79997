/*
 * Describes one floor: its id and name, counts of online, offline, low-battery and installed
 * locks, and the floor's lock and gateway lists. The counts are stored as strings exactly as set,
 * so nothing keeps them in step with the sizes of lock_list or gateway_list. They must be parsed
 * before any arithmetic. Instances appear as floor_info and inside floor_list of
 * CentrailApartmentLock and CentrailApartmentGate.
 */
package com.velnevia.missouririver.model;

import java.util.List;

public class FloorWithLockBean {

    /**
     * The count fields are Strings, so a missing value is null rather than 0. Integer.parseInt
     * throws on null or non-numeric text.
     */
    private String online_count;
    private String floor_id;
    private String offline_count;
    private String low_battery_count;
    private String intalled_count;
    private String floor_name;
    private List<RoomLockBean> lock_list;
    private List<GateBean> gateway_list;

    @Override
    public String toString() {
        // String concatenation calls toString on every RoomLockBean and GateBean in both lists, so
        // a floor with many locks yields a long string.
        return "FloorWithLockBean{" +
                "online_count='" + online_count + '\'' +
                ", floor_id='" + floor_id + '\'' +
                ", offline_count='" + offline_count + '\'' +
                ", low_battery_count='" + low_battery_count + '\'' +
                ", intalled_count='" + intalled_count + '\'' +
                ", floor_name='" + floor_name + '\'' +
                ", lock_list=" + lock_list +
                ", gateway_list=" + gateway_list +
                '}';
    }

    public List<GateBean> getGateway_list() {
        return gateway_list;
    }

    public void setGateway_list(List<GateBean> gateway_list) {
        this.gateway_list = gateway_list;
    }

    public String getOnline_count() {
        return online_count;
    }

    public void setOnline_count(String online_count) {
        this.online_count = online_count;
    }


    public String getFloor_id() {
        return floor_id;
    }

    public void setFloor_id(String floor_id) {
        this.floor_id = floor_id;
    }

    public String getOffline_count() {
        return offline_count;
    }

    public void setOffline_count(String offline_count) {
        this.offline_count = offline_count;
    }

    public String getLow_battery_count() {
        return low_battery_count;
    }

    public void setLow_battery_count(String low_battery_count) {
        this.low_battery_count = low_battery_count;
    }

    public String getIntalled_count() {
        return intalled_count;
    }

    public void setIntalled_count(String intalled_count) {
        this.intalled_count = intalled_count;
    }

    public List<RoomLockBean> getLock_list() {
        return lock_list;
    }

    public void setLock_list(List<RoomLockBean> lock_list) {
        this.lock_list = lock_list;
    }

    public String getFloor_name() {
        return floor_name;
    }

    public void setFloor_name(String floor_name) {
        this.floor_name = floor_name;
    }

}

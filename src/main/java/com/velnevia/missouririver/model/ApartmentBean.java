/*
 * Summary of device counts for one apartment: its id and name plus online, offline, low-battery
 * and installed counts, each with a getter and setter. Every value, counts and id included, is
 * kept as a String, so callers must parse before doing arithmetic. toString lists all six fields
 * for logging.
 */
package com.velnevia.missouririver.model;

public class ApartmentBean {
    /**
     *   "online_count": "在线数量",
     "offline_count": "离线数量",
     "low_battery_count": "低电量数量",
     "apartment_id": 124,
     "apartment_name": "人民广场1号楼",
     "intalled_count": "安装数量"

     */
    private String apartment_name;
    /**
     * Stored as text although the sample value is numeric, so compare ids as strings or parse them
     * first.
     */
    private String apartment_id;
    private String online_count;
    private String offline_count;
    private String low_battery_count;
    /**
     * All counts are strings, so summing online and offline needs Integer.parseInt on each, plus
     * handling for null or non-numeric text.
     */
    private String intalled_count;


    public String getApartment_name() {
        return apartment_name;
    }

    public void setApartment_name( String apartment_name ) {
        this.apartment_name = apartment_name;
    }

    public String getApartment_id() {
        return apartment_id;
    }

    public void setApartment_id( String apartment_id ) {
        this.apartment_id = apartment_id;
    }

    public String getOnline_count() {
        return online_count;
    }

    public void setOnline_count( String online_count ) {
        this.online_count = online_count;
    }

    public String getOffline_count() {
        return offline_count;
    }

    public void setOffline_count( String offline_count ) {
        this.offline_count = offline_count;
    }

    public String getLow_battery_count() {
        return low_battery_count;
    }

    public void setLow_battery_count( String low_battery_count ) {
        this.low_battery_count = low_battery_count;
    }

    public String getIntalled_count() {
        return intalled_count;
    }

    public void setIntalled_count( String intalled_count ) {
        this.intalled_count = intalled_count;
    }

    @Override
    public String toString() {
        return "ApartmentBean{" +
                "apartment_name='" + apartment_name + '\'' +
                ", apartment_id='" + apartment_id + '\'' +
                ", online_count='" + online_count + '\'' +
                ", offline_count='" + offline_count + '\'' +
                ", low_battery_count='" + low_battery_count + '\'' +
                ", intalled_count='" + intalled_count + '\'' +
                '}';
    }
}

/*
 * Read-only list row for one owner contract, with identity, type, location, owner name, end time,
 * monthly rent and a display status code; Serializable so a row can be written out through Java
 * serialization.
 */
package com.velnevia.missouririver.model;

import java.io.Serializable;

/**
 * 分散式业主合同列表项
 */
public class HouseContract implements Serializable {

    private int id;
    private String type;
    private String location;
    private String owner_name;
    private String end_time;
    /**
     * Kept as a double, so any formatting or rounding for display is up to the reader.
     */
    private double month_rental;
    private int show_status;

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getLocation() {
        return location;
    }

    public String getOwner_name() {
        return owner_name;
    }

    public String getEnd_time() {
        return end_time;
    }

    public double getMonth_rental() {
        return month_rental;
    }

    public int getShow_status() {
        return show_status;
    }
}

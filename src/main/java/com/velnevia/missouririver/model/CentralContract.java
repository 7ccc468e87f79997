/*
 * Holds one centralized-contract list row with location, apartment, owner, customer and end time.
 * Status comes as a numeric show_status plus display text and a color, which are exposed as public
 * fields; sign_status is a separate int.
 */
package com.velnevia.missouririver.model;

import java.io.Serializable;

/**
 * 集中式合同列表项
 */
public class CentralContract implements Serializable {

    private int id;
    private String location;
    private String apartment_name;
    private String owner_name;
    private String customer_name;
    private String end_time;
    private int show_status;
    public String show_status_name;
    public String show_status_color;
    /**
     * Read through getSign_status and kept independent of show_status.
     */
    private int sign_status;

    public int getId() {
        return id;
    }

    public String getLocation() {
        return location;
    }

    public String getApartment_name() {
        return apartment_name;
    }

    public String getOwner_name() {
        return owner_name;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public String getEnd_time() {
        return end_time;
    }

    public int getShow_status() {
        return show_status;
    }

    public int getSign_status() {
        return sign_status;
    }
}

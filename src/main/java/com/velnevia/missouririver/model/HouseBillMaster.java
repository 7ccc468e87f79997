/*
 * Holds a summary of one room's bill: location, customer, rent cycle, amounts and a display
 * status, all set and read through plain accessors. The status appears twice: once as the
 * top-level show_status, name and color fields, and once inside the nested StatusDict. The class
 * copies nothing between the two, so whoever fills it decides which copy is current.
 */
package com.velnevia.missouririver.model;

import java.io.Serializable;

/**
 * 房间账单信息
 *
 */
public class HouseBillMaster implements Serializable {
    private int id;
    private String location;
    /**
     * rent_utilities and unpaid_rent_utilities are independent doubles; the unpaid value is not
     * derived from the total, and no check keeps it at or below it.
     */
    private double rent_utilities;
    private double unpaid_rent_utilities;
    private String customer_name;
    private String order_cycle;
    private String rent_order_type_name;
    //房屋账单状态
    private int show_status;
    private String show_status_name;
    private String ought_pay_time;
    /**
     * Holds the status details as a StatusDict object; it stays null until setStatusDict is
     * called.
     */
    private StatusDict show_status_dict;
    private String show_status_color;

    public String getCustomer_name() {
        return customer_name;
    }

    public int getId() {
        return id;
    }

    public String getLocation() {
        return location;
    }

    public String getOrder_cycle() {
        return order_cycle;
    }

    public String getOught_pay_time() {
        return ought_pay_time;
    }

    public String getRent_order_type_name() {
        return rent_order_type_name;
    }

    public double getRent_utilities() {
        return rent_utilities;
    }

    public int getShow_status() {
        return show_status;
    }

    public String getShow_status_color() {
        return show_status_color;
    }

    public String getShow_status_name() {
        return show_status_name;
    }

    /**
     * The accessor pair for show_status_dict is named getStatusDict and setStatusDict, so it does
     * not follow the get-plus-field-name pattern the other accessors use.
     */
    public StatusDict getStatusDict() {
        return show_status_dict;
    }

    public double getUnpaid_rent_utilities() {
        return unpaid_rent_utilities;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setOrder_cycle(String order_cycle) {
        this.order_cycle = order_cycle;
    }

    public void setOught_pay_time(String ought_pay_time) {
        this.ought_pay_time = ought_pay_time;
    }

    public void setRent_order_type_name(String rent_order_type_name) {
        this.rent_order_type_name = rent_order_type_name;
    }

    public void setRent_utilities(double rent_utilities) {
        this.rent_utilities = rent_utilities;
    }

    public void setShow_status(int show_status) {
        this.show_status = show_status;
    }

    public void setShow_status_color(String show_status_color) {
        this.show_status_color = show_status_color;
    }

    public void setShow_status_name(String show_status_name) {
        this.show_status_name = show_status_name;
    }

    public void setStatusDict(StatusDict show_status_dict) {
        this.show_status_dict = show_status_dict;
    }

    public void setUnpaid_rent_utilities(double unpaid_rent_utilities) {
        this.unpaid_rent_utilities = unpaid_rent_utilities;
    }

    /**
     * StatusDict is an inner class, not static, so each instance holds a hidden reference to a
     * HouseBillMaster and can only be created from one, as in master.new StatusDict(). Serializing
     * a StatusDict therefore also serializes the HouseBillMaster it belongs to.
     */
    public class StatusDict implements Serializable {
        /**
         * These fields mirror the outer show_status, show_status_name and show_status_color and
         * add a type and a type name; setting them does not change the outer fields.
         */
        private int show_status;
        private String show_status_type_name;
        private String show_status_type;
        private String show_status_color;
        private String show_status_name;

        public int getShow_status() {
            return show_status;
        }

        public String getShow_status_color() {
            return show_status_color;
        }

        public String getShow_status_name() {
            return show_status_name;
        }

        public String getShow_status_type() {
            return show_status_type;
        }

        public String getShow_status_type_name() {
            return show_status_type_name;
        }

        public void setShow_status(int show_status) {
            this.show_status = show_status;
        }

        public void setShow_status_color(String show_status_color) {
            this.show_status_color = show_status_color;
        }

        public void setShow_status_name(String show_status_name) {
            this.show_status_name = show_status_name;
        }

        public void setShow_status_type(String show_status_type) {
            this.show_status_type = show_status_type;
        }

        public void setShow_status_type_name(String show_status_type_name) {
            this.show_status_type_name = show_status_type_name;
        }
    }
}

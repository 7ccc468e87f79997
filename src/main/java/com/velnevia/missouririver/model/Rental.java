/*
 * Holds a rental summary: a type string plus one nested AttributesBean of twelve integer counters
 * for houses, rooms, apartments and their orders and contracts. Values enter only through setters
 * and leave through getters or toString. Nothing here computes, checks or links the counters, so a
 * caller can store, say, 5 empty_rooms against 3 total_rooms.
 */
package com.velnevia.missouririver.model;

/**
 * 租控
 */
public class Rental extends BaseModel {

    /**
     * Starts as null and stays null until setAttributes is called, so getAttributes can return
     * null and callers must check it before reading any counter.
     */
    private AttributesBean attributes;

    public AttributesBean getAttributes() {
        return attributes;
    }

    /**
     * Reads the type field declared further down; Java allows a field to be used before its
     * declaration in the class body, so the field order has no effect.
     */
    public String getType() {
        return type;
    }

    public void setAttributes(AttributesBean attributes) {
        this.attributes = attributes;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Free-form string with no allowed values enforced here; if it is never set it is null, and
     * toString then prints type='null'.
     */
    private String type;

    @Override
    public String toString() {
        // String concatenation turns a null attributes into the text "null" and otherwise calls
        // AttributesBean.toString, so one braced block nests inside another, e.g.
        // Rental{attributes=AttributesBean{total_housecontracts=0, ...}, type='null'}.
        return "Rental{" +
                "attributes=" + attributes +
                ", type='" + type + '\'' +
                '}';
    }

    /**
     * Static nested class, so it can be created without a Rental instance. Every field is a
     * primitive int that defaults to 0, so an unset counter cannot be told apart from a real zero.
     */
    public static class AttributesBean {

        private int total_housecontracts;
        /**
         * Each expire_ counter is a separate field from its total_ counterpart, and no code here
         * keeps an expire value at or below its total.
         */
        private int expire_housecontracts;
        private int expire_roomorders;
        private int expire_roomcontracts;
        private int expire_houseorders;
        private int total_rooms;
        private int empty_rooms;
        private int total_roomorders;
        private int total_houses;
        private int total_houseorders;
        private int total_roomcontracts;
        private int total_apartments;

        public int getTotal_housecontracts() {
            return total_housecontracts;
        }

        public int getExpire_housecontracts() {
            return expire_housecontracts;
        }

        public int getExpire_roomorders() {
            return expire_roomorders;
        }

        public int getExpire_roomcontracts() {
            return expire_roomcontracts;
        }

        public int getExpire_houseorders() {
            return expire_houseorders;
        }

        public int getTotal_rooms() {
            return total_rooms;
        }

        public int getEmpty_rooms() {
            return empty_rooms;
        }

        public int getTotal_roomorders() {
            return total_roomorders;
        }

        public int getTotal_houses() {
            return total_houses;
        }

        public int getTotal_houseorders() {
            return total_houseorders;
        }

        public int getTotal_roomcontracts() {
            return total_roomcontracts;
        }

        public int getTotal_apartments() {
            return total_apartments;
        }

        public void setTotal_housecontracts(int total_housecontracts) {
            this.total_housecontracts = total_housecontracts;
        }

        public void setExpire_housecontracts(int expire_housecontracts) {
            this.expire_housecontracts = expire_housecontracts;
        }

        public void setExpire_roomorders(int expire_roomorders) {
            this.expire_roomorders = expire_roomorders;
        }

        public void setExpire_roomcontracts(int expire_roomcontracts) {
            this.expire_roomcontracts = expire_roomcontracts;
        }

        public void setExpire_houseorders(int expire_houseorders) {
            this.expire_houseorders = expire_houseorders;
        }

        public void setTotal_rooms(int total_rooms) {
            this.total_rooms = total_rooms;
        }

        public void setEmpty_rooms(int empty_rooms) {
            this.empty_rooms = empty_rooms;
        }

        public void setTotal_roomorders(int total_roomorders) {
            this.total_roomorders = total_roomorders;
        }

        public void setTotal_houses(int total_houses) {
            this.total_houses = total_houses;
        }

        public void setTotal_houseorders(int total_houseorders) {
            this.total_houseorders = total_houseorders;
        }

        public void setTotal_roomcontracts(int total_roomcontracts) {
            this.total_roomcontracts = total_roomcontracts;
        }

        public void setTotal_apartments(int total_apartments) {
            this.total_apartments = total_apartments;
        }

        @Override
        public String toString() {
            // Prints all twelve counters in declaration order; a new field appears in this text
            // only if it is also added here.
            return "AttributesBean{" +
                    "total_housecontracts=" + total_housecontracts +
                    ", expire_housecontracts=" + expire_housecontracts +
                    ", expire_roomorders=" + expire_roomorders +
                    ", expire_roomcontracts=" + expire_roomcontracts +
                    ", expire_houseorders=" + expire_houseorders +
                    ", total_rooms=" + total_rooms +
                    ", empty_rooms=" + empty_rooms +
                    ", total_roomorders=" + total_roomorders +
                    ", total_houses=" + total_houses +
                    ", total_houseorders=" + total_houseorders +
                    ", total_roomcontracts=" + total_roomcontracts +
                    ", total_apartments=" + total_apartments +
                    '}';
        }
    }
}

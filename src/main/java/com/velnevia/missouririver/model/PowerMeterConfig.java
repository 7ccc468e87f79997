/*
 * Holds a power meter's configuration: whether it is shared, the house, apartment, floor and room
 * names, a smart id, a price, a wiring value and a list of RoominfosBean rooms. Besides the plain
 * accessors, it offers two derived views. getFloorName appends a floor suffix, and the static
 * getDivideMethod maps between a code and a public-area label. RoominfosBean holds each room's
 * node id, room id, room name and share value as strings.
 */
package com.velnevia.missouririver.model;

import java.util.List;

public class PowerMeterConfig {

    /**
     * is_share is a primitive boolean, so it reads false until set. Both isIs_share and is_share
     * return it.
     */
    private boolean is_share;

    private String house_name;
    private String apartment_name;
    private String floor;
    private String smart_id;
    /**
     * price is a String, so it must be parsed before any calculation and may be null.
     */
    private String price;
    private String room_name;
    private String wiring;
    private List<RoominfosBean> roominfos;

    @Override
    public String toString() {
        return "PowerMeterConfig{" +
                "is_share=" + is_share +
                ", house_name='" + house_name + '\'' +
                ", apartment_name='" + apartment_name + '\'' +
                ", floor='" + floor + '\'' +
                ", smart_id='" + smart_id + '\'' +
                ", price='" + price + '\'' +
                ", room_name='" + room_name + '\'' +
                ", wiring='" + wiring + '\'' +
                ", roominfos=" + roominfos +
                '}';
    }

    public boolean isIs_share() {
        return is_share;
    }

    public void setIs_share(boolean is_share) {
        this.is_share = is_share;
    }

    public String getHouse_name() {
        return house_name;
    }

    public void setHouse_name(String house_name) {
        this.house_name = house_name;
    }

    public boolean is_share() {
        return is_share;
    }

    public String getSmart_id() {
        return smart_id;
    }

    public void setSmart_id(String smart_id) {
        this.smart_id = smart_id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }


    public String getRoom_name() {
        return room_name;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public List<RoominfosBean> getRoominfos() {
        return roominfos;
    }

    public void setRoominfos(List<RoominfosBean> roominfos) {
        this.roominfos = roominfos;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getWiring() {
        return wiring;
    }

    public void setWiring(String wiring) {
        this.wiring = wiring;
    }

    public String getApartment_name() {
        return apartment_name;
    }

    public void setApartment_name(String apartment_name) {
        this.apartment_name = apartment_name;
    }

    public String getFloorName() {
        // Appends 楼 (floor) to the stored text, so a floor of "3" gives "3楼". An unset floor gives
        // "null楼", because concatenation prints null as text.
        return floor + "楼";
    }

    /**
     * Converts between a divide-method code ("0"/"1") and its display label, in either direction.
     */
    public static String getDivideMethod(String flowPriceComputer) {

        // Starts as the empty string, which is what a null argument or any unlisted value returns.
        String config = "";
        if (flowPriceComputer != null) {
            // The first two cases map a code to its label, and the last two map a label back to
            // its code. So "0" gives 总公共区域 (total public area), and 总公共区域 gives "0". Applying the
            // method twice returns the input for all four values.
            switch (flowPriceComputer) {
                case "0":
                    config = "总公共区域";
                    break;
                case "1":
                    config = "独立公共区域";
                    break;

                case "总公共区域":
                    config = "0";
                    break;
                case "独立公共区域":
                    config = "1";
                    break;

            }
        }

        return config;
    }

    public static class RoominfosBean {

        private String node_id;
        private String room_id;
        private String room_name;

        @Override
        public String toString() {
            // share is printed first even though its field is declared below this method. Java
            // lets methods use fields declared later in the class.
            return "RoominfosBean{" +
                    "share='" + share + '\'' +
                    ", node_id='" + node_id + '\'' +
                    ", room_id='" + room_id + '\'' +
                    ", room_name='" + room_name + '\'' +
                    '}';
        }

        private String share;

        public String getRoom_id() {
            return room_id;
        }

        public void setRoom_id(String room_id) {
            this.room_id = room_id;
        }



        public String getShare() {
            return share;
        }

        public void setShare(String share) {
            this.share = share;
        }

        public String getNode_id() {
            return node_id;
        }

        public void setNode_id(String node_id) {
            this.node_id = node_id;
        }

        public String getRoom_name() {
            return room_name;
        }

        public void setRoom_name(String room_name) {
            this.room_name = room_name;
        }
    }
}

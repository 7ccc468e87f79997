/*
 * Models one room: its ids, customer names, room counts, price, facing, area, a display-status
 * record and a list of smart devices. The nested ShowStatusDict holds status ids and three text
 * lines, and it defines value equality over all six of its fields. The nested Device maps its type
 * string and status to a drawable and to a view id. Together these let a caller put each device's
 * online or offline icon into a fixed image slot.
 */
package com.velnevia.missouririver.model;

import com.velnevia.missouririver.R;

import java.util.List;

public class NewRoom {
    private int id;
    private int floor_id;
    private String name;
    private String customer_name;
    private int bedRoomNum;
    private int livingRoomNum;
    private int toiletNum;
    private int can_roombooking;
    private String roombooking_customer_name;
    /**
     * This is a boxed Double, so a room may carry no price at all, and unboxing a null value here
     * would throw.
     */
    private Double fix_price;
    private String faceToType;  //朝向
    private String room_area;   //建筑面积
    private ShowStatusDict show_status_dict;  //房间状态
    private List<Device> smart_devices;    //智能设备列表

    public int getBedRoomNum() {
        return bedRoomNum;
    }

    public int getCan_roombooking() {
        return can_roombooking;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public String getFaceToType() {
        return faceToType;
    }

    public Double getFix_price() {
        return fix_price;
    }

    public int getFloor_id() {
        return floor_id;
    }

    public int getId() {
        return id;
    }

    public int getLivingRoomNum() {
        return livingRoomNum;
    }

    public String getName() {
        return name;
    }

    public String getRoom_area() {
        return room_area;
    }

    public String getRoombooking_customer_name() {
        return roombooking_customer_name;
    }

    public ShowStatusDict getShow_status_dict() {
        return show_status_dict;
    }

    public List<Device> getSmart_devices() {
        return smart_devices;
    }

    public int getToiletNum() {
        return toiletNum;
    }

    public void setBedRoomNum(int bedRoomNum) {
        this.bedRoomNum = bedRoomNum;
    }

    public void setCan_roombooking(int can_roombooking) {
        this.can_roombooking = can_roombooking;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public void setFaceToType(String faceToType) {
        this.faceToType = faceToType;
    }

    public void setFix_price(Double fix_price) {
        this.fix_price = fix_price;
    }

    public void setFloor_id(int floor_id) {
        this.floor_id = floor_id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLivingRoomNum(int livingRoomNum) {
        this.livingRoomNum = livingRoomNum;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRoom_area(String room_area) {
        this.room_area = room_area;
    }

    public void setRoombooking_customer_name(String roombooking_customer_name) {
        this.roombooking_customer_name = roombooking_customer_name;
    }

    public void setShow_status_dict(ShowStatusDict show_status_dict) {
        this.show_status_dict = show_status_dict;
    }

    public void setSmart_devices(List<Device> smart_devices) {
        this.smart_devices = smart_devices;
    }

    public void setToiletNum(int toiletNum) {
        this.toiletNum = toiletNum;
    }

    /**
     * Its fields are public and also have getters. equals and hashCode both use all six fields, so
     * two dicts with the same values match as map keys or list entries.
     */
    public static class ShowStatusDict {
        public int rc_id;
        public int ro_id;
        public int show_status;
        public String content1;
        public String content2;
        public String content3;

        @Override
        public String toString() {
            // A null content1, content2 or content3 is appended as the text "null".
            // Example: "a", "b", "c" give three lines.
            return new StringBuilder(String.valueOf(content1)).append("\n").append(content2).append("\n").append(content3).toString();
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (!(obj instanceof ShowStatusDict))
                return false;
            ShowStatusDict d = (ShowStatusDict) obj;
            // The string fields compare with null treated as equal to null, so two dicts whose
            // content1 values are both null still match.
            return rc_id == d.rc_id && ro_id == d.ro_id && show_status == d.show_status
                    && (content1 != null ? content1.equals(d.content1) : d.content1 == null)
                    && (content2 != null ? content2.equals(d.content2) : d.content2 == null)
                    && (content3 != null ? content3.equals(d.content3) : d.content3 == null);
        }

        @Override
        public int hashCode() {
            // Uses the same six fields as equals but in a different order; the order changes the
            // numbers but keeps the rule that equal dicts get equal hashes.
            int result = content3 != null ? content3.hashCode() : 0;
            result = 31 * result + rc_id;
            result = 31 * result + show_status;
            result = 31 * result + (content1 != null ? content1.hashCode() : 0);
            result = 31 * result + ro_id;
            result = 31 * result + (content2 != null ? content2.hashCode() : 0);
            return result;
        }

        public String getContent1() {
            return content1;
        }

        public String getContent2() {
            return content2;
        }

        public String getContent3() {
            return content3;
        }

        public int getRc_id() {
            return rc_id;
        }

        public int getRo_id() {
            return ro_id;
        }

        public int getShow_status() {
            return show_status;
        }
    }

    /**
     * 智能设备
     */
    public static class Device {
        /**
         * Only smart_lock, smart_power, smart_cold_water and smart_hot_water are recognised by
         * getIcon and getid; any other type, null included, makes both return -1.
         */
        public String type;
        public int status;  //0 is offline, otherwise online
        public String name;

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Device)) {
                return false;
            }
            Device d = (Device) obj;
            // Two devices count as equal when the hash codes built from their status, type and
            // name match.
            return this.hashCode() == d.hashCode();
        }

        @Override
        public int hashCode() {
            // Example: status 1 with a null type and a null name gives 31 * (31 * 1 + 0) + 0 =
            // 961.
            int result = status;
            result = 31 * result + (type != null ? type.hashCode() : 0);
            result = 31 * result + (name != null ? name.hashCode() : 0);
            return result;
        }

        public int getIcon() {
            // String.valueOf turns a null type into the text "null", which matches no case, so a
            // null type returns -1 instead of throwing from the switch.
            switch (String.valueOf(type)) {
                case "smart_lock":
                    // Status 0 picks the offline drawable; any other status, negative values
                    // included, picks the online one.
                    return status == 0 ? R.drawable.icon_msoff : R.drawable.icon_mson;
                case "smart_power":
                    return status == 0 ? R.drawable.icon_dboff : R.drawable.icon_dbonline;
                case "smart_cold_water":
                    return status == 0 ? R.drawable.icon_sboff : R.drawable.icon_sbonline;
                case "smart_hot_water":
                    return status == 0 ? R.drawable.icon_sbhotoff : R.drawable.icon_sbhoton;
            }
            return -1;
        }

        public int getid() {
            // Gives the id of the image view that shows this device type's icon, so getIcon says
            // what to draw and getid says where to draw it.
            switch (String.valueOf(type)) {
                case "smart_lock":
                    return R.id.img1;
                case "smart_power":
                    return R.id.img2;
                case "smart_cold_water":
                    return R.id.img3;
                case "smart_hot_water":
                    return R.id.img5;
            }
            return -1;
        }
    }

}

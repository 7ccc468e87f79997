/*
 * Detailed room record held as an attributes object carrying location text, a room, a contract and
 * two device lists. The constructors eagerly create the attributes, room and contract objects, so
 * on a fresh RoomDetail, getAttributes, getRoom and getContract never return null until a setter
 * replaces them. The device lists start as null. Every nested class is Serializable, so the whole
 * tree can be written as one object. The only derived logic is the rent label and colour on
 * RoomBean and lock detection on SmartDevice.
 */
package com.velnevia.missouririver.model;

import com.velnevia.missouririver.R;

import java.io.Serializable;
import java.util.List;

/**
 * 房间详情 {attributes}
 */
public class RoomDetail implements Serializable {

    private AttributesBean attributes;

    /**
     * Creating attributes here lets callers fill fields through setters straight after
     * construction without a null check.
     */
    public RoomDetail() {
        this.attributes = new AttributesBean();
    }

    public AttributesBean getAttributes() {
        return attributes;
    }

    public static class AttributesBean implements Serializable {

        private String area;
        private String location;
        private String address;
        private String room_show_name;
        private String doorplate;
        private String district;
        private String block;
        private RoomBean room;
        private ContractBean contract;
        /**
         * smart_device has accessors, while smart_lock is a public field with none; both hold
         * SmartDevice items and are read separately.
         */
        private List<SmartDevice> smart_device;
        public List<SmartDevice> smart_lock;

        /**
         * room and contract start as empty objects, so their ids read 0 and their names read null
         * until set.
         */
        public AttributesBean() {
            this.room = new RoomBean();
            this.contract = new ContractBean();
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getRoom_show_name() {
            return room_show_name;
        }

        public void setRoom_show_name(String room_show_name) {
            this.room_show_name = room_show_name;
        }

        public String getDoorplate() {
            return doorplate;
        }

        public void setDoorplate(String doorplate) {
            this.doorplate = doorplate;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getBlock() {
            return block;
        }

        public void setBlock(String block) {
            this.block = block;
        }

        public RoomBean getRoom() {
            return room;
        }

        /**
         * Passing null here undoes the eager creation, and getRoom then returns null.
         */
        public void setRoom(RoomBean room) {
            this.room = room;
        }

        public ContractBean getContract() {
            return contract;
        }

        public List<SmartDevice> getSmart_device() {
            return smart_device;
        }

        public void setSmart_device(List<SmartDevice> smart_device) {
            this.smart_device = smart_device;
        }

        public static class RoomBean implements Serializable {

            private int id;
            private String name;
            /**
             * The rent label and colour below are derived from room_rent, not from status.
             */
            private String room_rent;
            private String status;
            private String apartment_name;
            private int floor_num;
            private String remarks;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getRoom_rent() {
                return room_rent;
            }

            public void setRoom_rent(String room_rent) {
                this.room_rent = room_rent;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getApartment_name() {
                return apartment_name;
            }

            public void setApartment_name(String apartment_name) {
                this.apartment_name = apartment_name;
            }

            public int getFloor_num() {
                return floor_num;
            }

            public void setFloor_num(int floor_num) {
                this.floor_num = floor_num;
            }

            public String getRemarks() {
                return remarks;
            }

            public void setRemarks(String remarks) {
                this.remarks = remarks;
            }

            /**
             * room_rent 存放出租状态: "rented" 为已租, 其余为未租.
             */
            public String getRoomStatus() {
                // equals is called on the literal, so a null room_rent is handled: null or
                // "vacant" both give 未租.
                return "rented".equals(room_rent) ? "已租" : "未租";
            }

            public int getRoomStatusColor() {
                // Uses the same test as getRoomStatus, so label and colour always agree: "rented"
                // gives the first colour resource, and anything else, including null, gives the
                // second. Returns a resource id, which must be resolved to an actual colour before
                // use.
                return "rented".equals(room_rent) ? R.color.c_42B377 : R.color.c_FFAE52;
            }
        }

        /**
         * Holds only the contract id; an unset contract reads id 0.
         */
        public static class ContractBean implements Serializable {

            private int id;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }
        }

        /**
         * One device entry from either list; the private fields have accessors, while serial_num,
         * lock_type, serial_id and status are public fields read directly.
         */
        public static class SmartDevice implements Serializable {

            private int sid;
            private String name;
            private int style;
            public String serial_num;
            public int lock_type;
            public int serial_id;
            public int status;

            public int getSid() {
                return sid;
            }

            public void setSid(int sid) {
                this.sid = sid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            /**
             * style has only a setter; it is read through isLock.
             */
            public void setStyle(int style) {
                this.style = style;
            }

            /**
             * smart_device 里 style 0 为电表, 1 为门锁; smart_lock 里的门锁带 serial_num.
             */
            public boolean isLock() {
                // Either test makes it a lock: style 1 with a null serial_num is true, style 0
                // with serial_num "A1" is also true, and style 0 with a null serial_num is false.
                return style == 1 || serial_num != null;
            }
        }
    }
}

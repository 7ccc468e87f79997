/*
 * Models one centralized apartment with its room counts and floors; both classes are Serializable,
 * so they can travel in an Intent or Bundle, and floors are also Parcelable. Each floor derives
 * its display name from its number and marks floors that already have a smart device.
 */
package com.velnevia.missouririver.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * 集中式公寓 (apartmentinds/brief 的 apartments 项)
 */
public class Apartment implements Serializable {

    private int id;
    private String name;
    private String address;
    private int room_total;
    private int room_empty;
    /**
     * Kept as a String; the FloorsBean copy of this field counts as bound only when it equals "1".
     */
    private String is_smart_device;
    private List<FloorsBean> floors;

    public Apartment() {
    }

    /**
     * Parameter order differs from field order: id comes after is_smart_device, so positional
     * calls must follow this list.
     */
    public Apartment(String name, String address, int room_total, int room_empty, String is_smart_device, int id, List<FloorsBean> floors) {
        this.name = name;
        this.address = address;
        this.room_total = room_total;
        this.room_empty = room_empty;
        this.is_smart_device = is_smart_device;
        this.id = id;
        this.floors = floors;
    }

    public int getId() {
        return id;
    }

    /**
     * Only id, name and floors have setters; address, the room counts and the smart-device flag
     * are fixed once built.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public int getRoom_total() {
        return room_total;
    }

    public int getRoom_empty() {
        return room_empty;
    }

    public String getIs_smart_device() {
        return is_smart_device;
    }

    public List<FloorsBean> getFloors() {
        return floors;
    }

    public void setFloors(List<FloorsBean> floors) {
        this.floors = floors;
    }

    /**
     * 楼层
     */
    public static class FloorsBean implements Serializable, Parcelable {

        private int id;
        private String name;
        private int num;
        private int room_total;
        private int room_empty;
        private String is_smart_device;

        public FloorsBean() {
        }

        /**
         * Arguments run room_total, num, id, name, room_empty, is_smart_device, which differs from
         * the field order.
         */
        public FloorsBean(int room_total, int num, int id, String name, int room_empty, String is_smart_device) {
            this.room_total = room_total;
            this.num = num;
            this.id = id;
            this.name = name;
            this.room_empty = room_empty;
            this.is_smart_device = is_smart_device;
        }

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

        public int getNum() {
            return num;
        }

        public int getRoom_total() {
            return room_total;
        }

        public int getRoom_empty() {
            return room_empty;
        }

        public String getIs_smart_device() {
            return is_smart_device;
        }

        /**
         * 楼层的显示名: 楼层号 + "楼".
         */
        public String getNumName() {
            // num 3 gives "3楼"; a floor built without a number keeps the int default 0 and shows
            // "0楼".
            return num + "楼";
        }

        /**
         * 绑定电表时列表里的名字: 已有智能设备的楼层标出 "(已绑定)".
         */
        public String getBoundMeterName() {
            // "1".equals handles a null flag, which shows the plain name; with num 5 and flag "1"
            // the result is "5楼(已绑定)".
            return "1".equals(is_smart_device) ? getNumName() + "(已绑定)" : getNumName();
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them: id, name, num, room_total,
         * room_empty, is_smart_device. Changing one side alone shifts every later value.
         */
        protected FloorsBean(Parcel in) {
            id = in.readInt();
            name = in.readString();
            num = in.readInt();
            room_total = in.readInt();
            room_empty = in.readInt();
            is_smart_device = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(name);
            dest.writeInt(num);
            dest.writeInt(room_total);
            dest.writeInt(room_empty);
            dest.writeString(is_smart_device);
        }

        @Override
        public int describeContents() {
            // Returns 0 because no file descriptors are written.
            return 0;
        }

        /**
         * Android finds this through the static field named CREATOR, so the name must stay.
         */
        public static final Creator<FloorsBean> CREATOR = new Creator<FloorsBean>() {
            @Override
            public FloorsBean createFromParcel(Parcel in) {
                return new FloorsBean(in);
            }

            @Override
            public FloorsBean[] newArray(int size) {
                // Returns an array of nulls of the requested size for the framework to fill.
                return new FloorsBean[size];
            }
        };
    }
}

/*
 * Models one floor with its rooms: a top-level type and id, plus attributes with the floor name,
 * number, total and empty room counts and a room list. Floor and its nested classes are
 * Serializable so the whole tree can travel at once. RoomsInfoBean is also Parcelable, so single
 * rooms or room lists can go into a Parcel on their own. Setters exist only for the floor name and
 * a room's id and name.
 */
package com.velnevia.missouririver.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * 楼层详情 {type, id, attributes{..., rooms_info}}
 */
public class Floor implements Serializable {

    private String type;
    private String id;
    private AttributesBean attributes;

    public Floor() {
    }

    public Floor(String type, String id, AttributesBean attributes) {
        this.type = type;
        this.id = id;
        this.attributes = attributes;
    }

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public AttributesBean getAttributes() {
        return attributes;
    }

    public static class AttributesBean implements Serializable {

        private String name;
        private int num;
        /**
         * Room counts are primitive ints and read 0 when not supplied.
         */
        private int room_total;
        private int room_empty;
        private List<RoomsInfoBean> rooms_info;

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

        public List<RoomsInfoBean> getRooms_info() {
            return rooms_info;
        }

        public static class RoomsInfoBean implements Serializable, Parcelable {

            private int id;
            private String name;
            private String rent_status;
            private String customer_name;
            private String is_smart_device;
            /**
             * Read by getBoundMeterName, where only the value 1 adds the bound marker, so 0 or 2
             * both show the plain name. For example, name "101" with ammeter 1 gives "101(已绑定)".
             */
            private int ammeter;

            /**
             * A public no-arg constructor, so instances can be created without a Parcel; fields
             * stay at their defaults until set.
             */
            public RoomsInfoBean() {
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

            public String getRent_status() {
                return rent_status;
            }

            public String getCustomer_name() {
                return customer_name;
            }

            public String getIs_smart_device() {
                return is_smart_device;
            }

            /**
             * 绑定电表时列表里的名字: 已装电表 (ammeter 1) 的房间标出 "(已绑定)".
             */
            public String getBoundMeterName() {
                return ammeter == 1 ? name + "(已绑定)" : name;
            }

            /**
             * Reads an int, four strings, then an int, in the same order writeToParcel writes
             * them. Any change to one side must be mirrored on the other, or fields receive each
             * other's values.
             */
            protected RoomsInfoBean(Parcel in) {
                id = in.readInt();
                name = in.readString();
                rent_status = in.readString();
                customer_name = in.readString();
                is_smart_device = in.readString();
                ammeter = in.readInt();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(id);
                dest.writeString(name);
                dest.writeString(rent_status);
                dest.writeString(customer_name);
                dest.writeString(is_smart_device);
                dest.writeInt(ammeter);
            }

            @Override
            public int describeContents() {
                // Zero since no file descriptors are written.
                return 0;
            }

            /**
             * Android finds this static field by name when recreating rooms from a Parcel, and
             * newArray creates typed arrays of them.
             */
            public static final Creator<RoomsInfoBean> CREATOR = new Creator<RoomsInfoBean>() {
                @Override
                public RoomsInfoBean createFromParcel(Parcel in) {
                    return new RoomsInfoBean(in);
                }

                @Override
                public RoomsInfoBean[] newArray(int size) {
                    return new RoomsInfoBean[size];
                }
            };
        }
    }
}

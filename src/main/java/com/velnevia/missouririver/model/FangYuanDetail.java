/*
 * Holds one house's details as read-only data: every field has a getter and none has a setter, so
 * values arrive only through code that writes the fields directly. The nested RoomsBean carries
 * each room's name, index and rent status, reached through getRooms. Both classes are
 * Serializable, so an instance and its rooms can travel through Java serialization as one object
 * graph.
 */
package com.velnevia.missouririver.model;

import java.io.Serializable;
import java.util.List;

/**
 * 房源详情 (data.attributes.house)
 */
public class FangYuanDetail implements Serializable {

    private int id;
    private int apartment_id;
    private String apart_name;
    private String floor_name;
    private String name;
    private String address;
    private String area;
    private String district;
    private String block;
    private String remark;
    /**
     * space is a String, so any numeric use needs parsing by the caller.
     */
    private String space;
    private int room_num;
    private int livingroom_num;
    private int toilet_num;
    private String toward;
    private String toward_name;
    private int source_type;
    /**
     * The three flags are primitive booleans, so they read false when never set; their getters
     * take the isIs_ form.
     */
    private boolean is_concentrated;
    private boolean is_whole;
    private boolean is_decorating;
    private String decorating_start_at;
    private String decorating_end_at;
    /**
     * getRooms returns this list itself, not a copy, and returns null when it was never set.
     */
    private List<RoomsBean> rooms;

    public int getId() {
        return id;
    }

    public int getApartment_id() {
        return apartment_id;
    }

    public String getApart_name() {
        return apart_name;
    }

    public String getFloor_name() {
        return floor_name;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getArea() {
        return area;
    }

    public String getDistrict() {
        return district;
    }

    public String getBlock() {
        return block;
    }

    public String getRemark() {
        return remark;
    }

    public String getSpace() {
        return space;
    }

    public int getRoom_num() {
        return room_num;
    }

    public int getLivingroom_num() {
        return livingroom_num;
    }

    public int getToilet_num() {
        return toilet_num;
    }

    public String getToward() {
        return toward;
    }

    public String getToward_name() {
        return toward_name;
    }

    public int getSource_type() {
        return source_type;
    }

    public boolean isIs_concentrated() {
        return is_concentrated;
    }

    public boolean isIs_whole() {
        return is_whole;
    }

    public boolean isIs_decorating() {
        return is_decorating;
    }

    public String getDecorating_start_at() {
        return decorating_start_at;
    }

    public String getDecorating_end_at() {
        return decorating_end_at;
    }

    public List<RoomsBean> getRooms() {
        return rooms;
    }

    /**
     * Must stay Serializable: serializing a FangYuanDetail whose rooms list holds RoomsBean
     * elements fails with NotSerializableException otherwise.
     */
    public static class RoomsBean implements Serializable {

        private String room_name;
        private String room_index;
        private String rent_status;

        public String getRoom_name() {
            return room_name;
        }

        public String getRoom_index() {
            return room_index;
        }

        public String getRent_status() {
            return rent_status;
        }
    }
}

/*
 * Holds a home with its id, name and list of room records; equals, hashCode and toString rest on
 * homeName alone.
 */
package com.velnevia.missouririver.model;

import java.util.List;

public class LinkWLHouseRoom {
    private Object homeId;
    private String homeName;
    private List<RoomVOSBean> roomVOS;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LinkWLHouseRoom)) return false;
        LinkWLHouseRoom that = (LinkWLHouseRoom) o;
        // homeId and roomVOS are ignored, so two homes with the same name but different ids or
        // rooms are equal and collapse to one entry in a HashSet. Two null names are also equal,
        // and instanceof lets subclasses compare equal.
        return homeName != null ? homeName.equals(that.homeName) : that.homeName == null;
    }

    @Override
    public int hashCode() {
        return homeName != null ? homeName.hashCode() : 0;
    }

    public Object getHomeId() {
        return homeId;
    }

    public String getHomeName() {
        return homeName;
    }

    public List<RoomVOSBean> getRoomVOS() {
        return roomVOS;
    }

    public void setHomeId(Object homeId) {
        this.homeId = homeId;
    }

    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

    public void setRoomVOS(List<RoomVOSBean> roomVOS) {
        this.roomVOS = roomVOS;
    }

    @Override
    public String toString() {
        // String.valueOf turns an unset name into the text null rather than throwing.
        return String.valueOf(homeName);
    }

    /**
     * RoomVOSBean exposes public fields with no accessors or equals override; its homeId is a
     * String while the outer homeId is an Object.
     */
    public static class RoomVOSBean {
        public String floorId;
        public String homeId;
        public String roomAssociationStatus;
        public String roomId;
        public String roomName;
        public String smart_id;
        public String userId;


        @Override
        public String toString() {
            return "RoomVOSBean{" +
                    "floorId='" + floorId + '\'' +
                    ", homeId='" + homeId + '\'' +
                    ", roomAssociationStatus='" + roomAssociationStatus + '\'' +
                    ", roomId='" + roomId + '\'' +
                    ", roomName='" + roomName + '\'' +
                    ", smart_id='" + smart_id + '\'' +
                    ", userId='" + userId + '\'' +
                    '}';
        }
    }
}

/*
 * Immutable meter search hit built by a single constructor call with all eight values; there are
 * no setters, so a changed hit means a new object.
 */
package com.velnevia.missouririver.model;

/**
 * 电表搜索结果
 */
public class SearchHouse {

    private int id;
    private String name;
    private String houseName;
    private String floorName;
    /**
     * roomId and houseId are strings while id is an int, so compare them as text.
     */
    private String roomId;
    private String roomName;
    private String houseId;
    private String ammeterType;

    /**
     * Argument order matters because the seven String parameters run consecutively; swapping
     * roomId and roomName still compiles.
     */
    public SearchHouse(int id, String name, String houseName, String floorName, String roomId, String roomName, String houseId, String ammeterType) {
        this.id = id;
        this.name = name;
        this.houseName = houseName;
        this.floorName = floorName;
        this.roomId = roomId;
        this.roomName = roomName;
        this.houseId = houseId;
        this.ammeterType = ammeterType;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getHouseName() {
        return houseName;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getHouseId() {
        return houseId;
    }

    public String getAmmeterType() {
        return ammeterType;
    }
}

/*
 * Read-only row for one abnormal meter, locating it by house, floor and room names and adding its
 * type, power state, add time and money.
 */
package com.velnevia.missouririver.model;

/**
 * 异常电表
 */
public class HouseStructureData {

    private int id;
    private String name;
    private String ammeterType;
    private String houseName;
    private String floorName;
    private String roomName;
    private String powerOnOff;
    private String addtime;
    /**
     * money, powerOnOff and addtime are plain strings, so any numeric or date handling must parse
     * them first.
     */
    private String money;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAmmeterType() {
        return ammeterType;
    }

    public String getHouseName() {
        return houseName;
    }

    public String getFloorName() {
        return floorName;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getPowerOnOff() {
        return powerOnOff;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getMoney() {
        return money;
    }
}

/*
 * Describes one lock reached through a gateway, with its room number, gateway, serial id, online
 * state and remaining battery. It also turns the battery text into a level label.
 */
package com.velnevia.missouririver.model;

public class GateLockBean {
    private String room_num;
    private String gateway;
    private String remaining_battery;
    private String serial_id;
    private String online;
    private String powerState;

    public void setPowerState(String powerState) {
        this.powerState = powerState;
    }

    /**
     * Derives the battery level label from remaining_battery, which ends in a
     * one-character unit such as "%".
     */
    public String getPowerState() {
        // remaining_battery must be non-null and end in exactly one unit character. For "85%",
        // dropping the last character gives "85", which parses to 85.0 and divides to 0.85. A null
        // value throws NullPointerException, and non-numeric text throws NumberFormatException.
        Float level = Float.parseFloat(getRemaining_battery().substring(0, getRemaining_battery().length() - 1)) / 100;
        // The bands are: 0.2 or less gives 警告 (warning), up to 0.45 gives 低 (low), up to 0.70
        // gives 中 (medium), and up to 1.00 gives 高 (high). Anything above 1.00, such as "120%",
        // falls through to 失败 (failure).
        if (level > 0.2 && level <= 0.45) {
            return "低";
        } else if (level > 0.45 && level <= 0.70) {
            return "中";
        } else if (level > 0.70 && level <= 1.00) {
            return "高";
        } else if (level <= 0.2) {
            return "警告";
        } else {
            return "失败";
        }
    }

    public String getRemaining_battery() {
        return remaining_battery;
    }

    public void setRemaining_battery(String remaining_battery) {
        this.remaining_battery = remaining_battery;
    }

    public String getRoom_num() {
        return room_num;
    }

    public void setRoom_num(String room_num) {
        this.room_num = room_num;
    }

    public String getGateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public String getSerial_id() {
        return serial_id;
    }

    public void setSerial_id(String serial_id) {
        this.serial_id = serial_id;
    }

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }
}

/*
 * Describes one door lock with string fields and turns the remaining_battery percentage into a
 * level label in getPowerState. The label is recomputed on every call and is not written back to
 * powerState. That field changes only through setPowerState, and toString prints it.
 */
package com.velnevia.missouririver.model;

public class RoomLockBean {

    private String lock_id;
    private String remaining_battery;
    private String room_num;
    private String gateway;
    private String online;
    private String serial_id;
    private String powerState;

    public String getGateway() {
        return gateway;
    }

    public String getLock_id() {
        return lock_id;
    }

    public String getOnline() {
        return online;
    }

    // remaining_battery is a percentage string such as "80%"
    public String getPowerState() {
        // Drops the last character, whatever it is, and divides by 100 as a float: "80%" gives 0.8
        // and so "高" (high). A null value throws NullPointerException, "" throws
        // StringIndexOutOfBoundsException, and non-numeric text throws NumberFormatException.
        Float f = Float.parseFloat(getRemaining_battery().substring(0, getRemaining_battery().length() - 1)) / 100;
        // The float is compared with double literals: "20%" becomes 0.2f, which is slightly above
        // the double 0.2, so it falls in this "低" (low) band rather than "警告" (warning).
        if (f > 0.2 && f <= 0.45) {
            return "低";
        } else if (f > 0.45 && f <= 0.70) {
            return "中";
        } else if (f > 0.70 && f <= 1) {
            return "高";
        } else if (f <= 0.2) {
            return "警告";
        } else {
            // Reached when f is above 1, e.g. "150%", or when f is NaN, because every comparison
            // with NaN is false.
            return "失败";
        }
    }

    public String getRemaining_battery() {
        return remaining_battery;
    }

    public String getRoom_num() {
        return room_num;
    }

    public String getSerial_id() {
        return serial_id;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public void setLock_id(String lock_id) {
        this.lock_id = lock_id;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    public void setPowerState(String powerState) {
        this.powerState = powerState;
    }

    public void setRemaining_battery(String remaining_battery) {
        this.remaining_battery = remaining_battery;
    }

    public void setRoom_num(String room_num) {
        this.room_num = room_num;
    }

    public void setSerial_id(String serial_id) {
        this.serial_id = serial_id;
    }


    @Override
    public String toString() {
        return "RoomLockBean{" +
                "lock_id='" + lock_id + '\'' +
                ", remaining_battery='" + remaining_battery + '\'' +
                ", room_num='" + room_num + '\'' +
                ", gateway='" + gateway + '\'' +
                ", online='" + online + '\'' +
                ", serial_id='" + serial_id + '\'' +
                ", powerState='" + powerState + '\'' +
                '}';
    }
}

/*
 * Holds the install and status details of one device: gateway, room number and code, house number,
 * install time and address, installer name and mobile, remaining battery, online state, operator
 * and a remark. It has only getters and setters, so every value is kept exactly as set, and is
 * null until then, with no parsing or checks. Unlike GateLockBean, it derives no battery label, so
 * remaining_battery here is only the raw text.
 */
package com.velnevia.missouririver.model;

public class GateMessageBean {

    private String gateway;
    private String room_num;
    /**
     * install_time is a String, so any ordering or date arithmetic requires the caller to parse it
     * first.
     */
    private String install_time;
    private String installer_name;
    private String install_addr;
    /**
     * installer_mobile and operator are free text, and nothing here checks their format.
     */
    private String installer_mobile;
    private String remaining_battery;
    private String remark;
    private String online;
    private String operator;
    private String house_num;
    /**
     * room_code is separate from room_num. The two are set independently, and nothing keeps them
     * consistent.
     */
    private String room_code;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getInstall_addr() {
        return install_addr;
    }

    public void setInstall_addr(String install_addr) {
        this.install_addr = install_addr;
    }

    public String getRoom_num() {
        return room_num;
    }

    public void setRoom_num(String room_num) {
        this.room_num = room_num;
    }

    public String getInstaller_mobile() {
        return installer_mobile;
    }

    public void setInstaller_mobile(String installer_mobile) {
        this.installer_mobile = installer_mobile;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getInstall_time() {
        return install_time;
    }

    public void setInstall_time(String install_time) {
        this.install_time = install_time;
    }

    public String getHouse_num() {
        return house_num;
    }

    public void setHouse_num(String house_num) {
        this.house_num = house_num;
    }

    public String getGateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public String getRoom_code() {
        return room_code;
    }

    public void setRoom_code(String room_code) {
        this.room_code = room_code;
    }

    public String getRemaining_battery() {
        return remaining_battery;
    }

    public void setRemaining_battery(String remaining_battery) {
        this.remaining_battery = remaining_battery;
    }

    public String getInstaller_name() {
        return installer_name;
    }

    public void setInstaller_name(String installer_name) {
        this.installer_name = installer_name;
    }

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }
}

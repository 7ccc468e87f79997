/*
 * Holds one smart lock's record as plain strings: its identity, install place and installer,
 * gateway, battery, online flag and a power grade. Each field has a matching setter and getter,
 * except that getPowerState does not return the stored powerState field. Instead it computes a
 * grade from remaining_battery on each call, so remaining_battery must be set before that call.
 * toString still prints the raw powerState field, which holds whatever setPowerState last stored,
 * or null.
 */
package com.velnevia.missouririver.model;

/**
 * 类 {智能锁关联的数据对象}
 */

public class LockMessageBean {
    private String lock_code;//数字锁的唯一标识
    private String remark;//数字锁的备注
    private String install_addr;//安装位置
    private String room_num;//房间编号
    private String installer_mobile;//安装人员手机
    private String operator;//操作人
    private String install_time;//安装时间
    private String house_num;//房屋编码
    private String gateway;//网关
    private String room_code;//房间编码
    private String remaining_battery;//电池的剩余量
    private String installer_name;//安装人名称
    private String online;//是否在线
    private String powerState;//电池的等级

    public String getGateway() {
        return gateway;
    }

    public String getHouse_num() {
        return house_num;
    }

    public String getInstall_addr() {
        return install_addr;
    }

    public String getInstall_time() {
        return install_time;
    }

    public String getInstaller_mobile() {
        return installer_mobile;
    }

    public String getInstaller_name() {
        return installer_name;
    }

    public String getLock_code() {
        return lock_code;
    }

    public String getOnline() {
        return online;
    }

    public String getOperator() {
        return operator;
    }

    /**
     * The result depends only on remaining_battery, which is read twice; it must be non-null and
     * end in one trailing character to drop. A null value throws NullPointerException, an empty
     * string makes substring throw StringIndexOutOfBoundsException, and text that is not a number
     * once the last character is cut throws NumberFormatException.
     */
    public String getPowerState() {
        // 剩余电量形如 "85%"，去掉末尾的百分号后换算成比例
        Float num=Float.parseFloat(getRemaining_battery().substring(0,getRemaining_battery().length()-1))/100;
        // Each band's upper bound is inclusive, so exact boundaries fall into the lower grade:
        // "70%" gives 0.7 and returns 中, "45%" gives 0.45 and returns 低, and "100%" gives 1.0 and
        // returns 高.
        if (num<=1.0F&& num>0.7F){
            return "高";
        }else if (num<=0.7F&&num>0.45F){
            return "中";
        }else if(num<=0.45F&&num>0.2F){
            return "低";
        }else if (num<=0.2F){
            // This band has no lower bound, so "0%" and negative values such as "-5%" both land in
            // 警告.
            return "警告";
        }else {
            // Reached only when the ratio is above 1.0 or is NaN, because every comparison with
            // NaN is false; for example "120%" gives 1.2 and returns 失败.
            return "失败";
        }

    }

    public String getRemaining_battery() {
        return remaining_battery;
    }

    public String getRemark() {
        return remark;
    }

    public String getRoom_code() {
        return room_code;
    }

    public String getRoom_num() {
        return room_num;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public void setHouse_num(String house_num) {
        this.house_num = house_num;
    }

    public void setInstall_addr(String install_addr) {
        this.install_addr = install_addr;
    }

    public void setInstall_time(String install_time) {
        this.install_time = install_time;
    }

    public void setInstaller_mobile(String installer_mobile) {
        this.installer_mobile = installer_mobile;
    }

    public void setInstaller_name(String installer_name) {
        this.installer_name = installer_name;
    }

    public void setLock_code(String lock_code) {
        this.lock_code = lock_code;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    /**
     * Stores a value that only toString reads; getPowerState ignores it.
     */
    public void setPowerState(String powerState) {
        this.powerState = powerState;
    }

    public void setRemaining_battery(String remaining_battery) {
        this.remaining_battery = remaining_battery;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRoom_code(String room_code) {
        this.room_code = room_code;
    }

    public void setRoom_num(String room_num) {
        this.room_num = room_num;
    }

    @Override
    public String toString() {
        return "LockMessageBean{" +
                "lock_code='" + lock_code + '\'' +
                ", remark='" + remark + '\'' +
                ", install_addr='" + install_addr + '\'' +
                ", room_num='" + room_num + '\'' +
                ", installer_mobile='" + installer_mobile + '\'' +
                ", operator='" + operator + '\'' +
                ", install_time='" + install_time + '\'' +
                ", house_num='" + house_num + '\'' +
                ", gateway='" + gateway + '\'' +
                ", room_code='" + room_code + '\'' +
                ", remaining_battery='" + remaining_battery + '\'' +
                ", installer_name='" + installer_name + '\'' +
                ", online='" + online + '\'' +
                ", powerState='" + powerState + '\'' +
                '}';
    }
}

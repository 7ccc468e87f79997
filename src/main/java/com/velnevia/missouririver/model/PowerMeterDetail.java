/*
 * Holds one power meter record as 21 private fields, each read and written through a plain getter
 * and setter, on top of whatever BaseModel adds. Accessor names keep the snake_case field
 * spelling, such as getHouse_name and isAuto_power_off, so any code that matches properties by
 * accessor name sees the underscores. No setter checks or converts its value, and toString is the
 * only method with logic beyond a single assignment or return.
 */
package com.velnevia.missouririver.model;

public class PowerMeterDetail extends BaseModel {

    private String house_name;//小区名
    private String name;//设备名称
    private String contract_id;//合同id
    private String duration_time;//持续时间
    private String room_name;//房间名称
    private String device_status;//设备状态
    /**
     * Numeric code kept apart from the text in device_status; nothing in this class keeps the two
     * in step, and an unset code reads as 0.
     */
    private int device_status_code;//设备状态码
    private String charge;//分组情况
    private String device_type;//普通电表or远程电表
    /**
     * A double, so an unset reading is 0.0, and toString prints it in Java's default form, for
     * example 12.5.
     */
    private double device_num;//设备用电量
    /**
     * Stays 0 until setSmart_id is called.
     */
    private int smart_id;
    /**
     * Unlike device_type, which is text, this kind is an int and reads 0 when unset.
     */
    private int device_style;//普通表or大型表
    private String device_id;//设备id
    private String device_uuid;//设备 的远程编号
    private String device_online;//是否在线
    private String apartment_name;
    /**
     * Primitive boolean, so it reads false until set and can never be null; its getter is
     * isAuto_power_off rather than a get form.
     */
    private boolean auto_power_off;//是否自动断电
    private String floor;
    /**
     * Kept as text like device_price, so no parsing or rounding happens in this class, and a
     * missing value stays null.
     */
    private String money;
    private String device_price;//远程电表所剩金额
    /**
     * Held as a String, while smart_id and device_status_code are ints.
     */
    private String room_id;

    /**
     * Joins every field into one line in declaration order; String fields are wrapped in single
     * quotes, so a null one prints as 'null', while numbers and the boolean appear unquoted, for
     * example device_num=0.0 and auto_power_off=false.
     */
    @Override
    public String toString() {
        return "PowerMeterDetail{" +
                "house_name='" + house_name + '\'' +
                ", name='" + name + '\'' +
                ", contract_id='" + contract_id + '\'' +
                ", duration_time='" + duration_time + '\'' +
                ", room_name='" + room_name + '\'' +
                ", device_status='" + device_status + '\'' +
                ", device_status_code=" + device_status_code +
                ", charge='" + charge + '\'' +
                ", device_type='" + device_type + '\'' +
                ", device_num=" + device_num +
                ", smart_id=" + smart_id +
                ", device_style=" + device_style +
                ", device_id='" + device_id + '\'' +
                ", device_uuid='" + device_uuid + '\'' +
                ", device_online='" + device_online + '\'' +
                ", apartment_name='" + apartment_name + '\'' +
                ", auto_power_off=" + auto_power_off +
                ", floor='" + floor + '\'' +
                ", money='" + money + '\'' +
                ", device_price='" + device_price + '\'' +
                ", room_id='" + room_id + '\'' +
                '}';
    }

    public String getHouse_name() {
        return house_name;
    }

    public void setHouse_name(String house_name) {
        this.house_name = house_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDuration_time() {
        return duration_time;
    }

    public void setDuration_time(String duration_time) {
        this.duration_time = duration_time;
    }

    public String getRoom_name() {
        return room_name;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public String getDevice_status() {
        return device_status;
    }

    public void setDevice_status(String device_status) {
        this.device_status = device_status;
    }


    public String getCharge() {
        return charge;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    public String getDevice_type() {
        return device_type;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public double getDevice_num() {
        return device_num;
    }

    public void setDevice_num(double device_num) {
        this.device_num = device_num;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public int getSmart_id() {
        return smart_id;
    }

    public void setSmart_id(int smart_id) {
        this.smart_id = smart_id;
    }

    public int getDevice_style() {
        return device_style;
    }

    public void setDevice_style(int device_style) {
        this.device_style = device_style;
    }

    public int getDevice_status_code() {
        return device_status_code;
    }

    public void setDevice_status_code(int device_status_code) {
        this.device_status_code = device_status_code;
    }

    public String getDevice_uuid() {
        return device_uuid;
    }

    public void setDevice_uuid(String device_uuid) {
        this.device_uuid = device_uuid;
    }

    public String getDevice_online() {
        return device_online;
    }

    public void setDevice_online(String device_online) {
        this.device_online = device_online;
    }

    public String getApartment_name() {
        return apartment_name;
    }

    public void setApartment_name(String apartment_name) {
        this.apartment_name = apartment_name;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getContract_id() {
        return contract_id;
    }

    public void setContract_id(String contract_id) {
        this.contract_id = contract_id;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    /**
     * Boolean accessor uses the is prefix, so code that looks for getAuto_power_off will not find
     * it.
     */
    public boolean isAuto_power_off() {
        return auto_power_off;
    }

    public void setAuto_power_off(boolean auto_power_off) {
        this.auto_power_off = auto_power_off;
    }

    public String getDevice_price() {
        return device_price;
    }

    public void setDevice_price(String device_price) {
        this.device_price = device_price;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }
}

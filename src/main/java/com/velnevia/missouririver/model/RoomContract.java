/*
 * Holds one room contract as mutable fields: room and customer details, start, end and actual end
 * times as strings, deposit and monthly rent as doubles, payment and status codes, and segment
 * text. The accessors only store and return values, and none derives one field from another. So
 * end_time, contract_end and actual_end_time, or status and contract_status, can disagree unless
 * the caller keeps them consistent.
 */
package com.velnevia.missouririver.model;

public class RoomContract extends BaseModel {

    private int id;
    private int room;
    private String start_time;
    private String contract_end;
    private String end_time;
    /**
     * Money is held as a double, so sums like 0.1 plus 0.2 carry binary rounding error; round or
     * format before showing or comparing totals.
     */
    private double deposit;
    private int pay_method_y;
    private int pay_method_f;
    private int free_days;
    /**
     * An int rather than a boolean, so any value can be stored; this class attaches no meaning to
     * particular numbers.
     */
    private int signed;
    private String actual_end_time;
    private int advanced_days;
    /**
     * Status is held three ways: this String, the int contract_status, and the int show_status
     * with its name and color. Each is set separately.
     */
    private String status;
    private String customer_name;
    private String customer_phone;
    private String customer_id_number;
    private String customer_id_type;
    private String type;
    private double month_rental;
    private String pending_order_id;
    private String segment_info;
    private String current_segment_info;
    private String location;
    /**
     * Declared as Object, so it can hold any runtime type; code that reads getNumber must check
     * the type before casting.
     */
    private Object number;
    private int contract_delta;
    /**
     * Exposed through isNormal_disable rather than a get prefix, following the JavaBeans naming
     * convention for boolean getters.
     */
    private boolean normal_disable;
    private int show_status;
    /**
     * There is a setter for show_status but none for show_status_name or show_status_color, and
     * nothing in this class assigns them, so through the accessors shown they stay null.
     */
    private String show_status_name;
    private String show_status_color;
    /**
     * The same type as the plain Object used for number. It is independent of the int fields
     * pay_method_y and pay_method_f, so setting one leaves the others unchanged.
     */
    private java.lang.Object pay_method;
    /**
     * Primitive int, so an unset value reads 0, which cannot be told apart from a real code 0
     * without other data.
     */
    private int contract_status;

    public String getActual_end_time() {
        return actual_end_time;
    }

    public int getAdvanced_days() {
        return advanced_days;
    }

    public int getContract_delta() {
        return contract_delta;
    }

    public String getContract_end() {
        return contract_end;
    }

    public int getContract_status() {
        return contract_status;
    }

    public String getCurrent_segment_info() {
        return current_segment_info;
    }

    public String getCustomer_id_number() {
        return customer_id_number;
    }

    public String getCustomer_id_type() {
        return customer_id_type;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public String getCustomer_phone() {
        return customer_phone;
    }

    public double getDeposit() {
        return deposit;
    }

    public String getEnd_time() {
        return end_time;
    }

    public int getFree_days() {
        return free_days;
    }

    public int getId() {
        return id;
    }

    public String getLocation() {
        return location;
    }

    public double getMonth_rental() {
        return month_rental;
    }

    public Object getNumber() {
        return number;
    }

    public Object getPay_method() {
        return pay_method;
    }

    public int getPay_method_f() {
        return pay_method_f;
    }

    public int getPay_method_y() {
        return pay_method_y;
    }

    public String getPending_order_id() {
        return pending_order_id;
    }

    public int getRoom() {
        return room;
    }

    public String getSegment_info() {
        return segment_info;
    }

    public int getShow_status() {
        return show_status;
    }

    public String getShow_status_color() {
        return show_status_color;
    }

    public String getShow_status_name() {
        return show_status_name;
    }

    public int getSigned() {
        return signed;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public boolean isNormal_disable() {
        return normal_disable;
    }

    public void setActual_end_time(String actual_end_time) {
        this.actual_end_time = actual_end_time;
    }

    public void setAdvanced_days(int advanced_days) {
        this.advanced_days = advanced_days;
    }

    public void setContract_delta(int contract_delta) {
        this.contract_delta = contract_delta;
    }

    public void setContract_end(String contract_end) {
        this.contract_end = contract_end;
    }

    public void setContract_status(int contract_status) {
        this.contract_status = contract_status;
    }

    public void setCurrent_segment_info(String current_segment_info) {
        this.current_segment_info = current_segment_info;
    }

    public void setCustomer_id_number(String customer_id_number) {
        this.customer_id_number = customer_id_number;
    }

    public void setCustomer_id_type(String customer_id_type) {
        this.customer_id_type = customer_id_type;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public void setCustomer_phone(String customer_phone) {
        this.customer_phone = customer_phone;
    }

    public void setDeposit(double deposit) {
        this.deposit = deposit;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setFree_days(int free_days) {
        this.free_days = free_days;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMonth_rental(double month_rental) {
        this.month_rental = month_rental;
    }

    public void setNormal_disable(boolean normal_disable) {
        this.normal_disable = normal_disable;
    }

    public void setNumber(Object number) {
        this.number = number;
    }

    public void setPay_method(Object pay_method) {
        this.pay_method = pay_method;
    }

    public void setPay_method_f(int pay_method_f) {
        this.pay_method_f = pay_method_f;
    }

    public void setPay_method_y(int pay_method_y) {
        this.pay_method_y = pay_method_y;
    }

    public void setPending_order_id(String pending_order_id) {
        this.pending_order_id = pending_order_id;
    }

    public void setRoom(int room) {
        this.room = room;
    }

    public void setSegment_info(String segment_info) {
        this.segment_info = segment_info;
    }

    public void setShow_status(int show_status) {
        this.show_status = show_status;
    }

    public void setSigned(int signed) {
        this.signed = signed;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }
}

/*
 * Carries one repair record as plain fields: numeric id, reason, equipment and status codes, each
 * paired with a separate display-name string, plus service times, dates, price, contact and
 * sponsor details as strings. Getters and setters only copy values. Nothing parses the dates,
 * converts the price or keeps a code in step with its name.
 */
package com.velnevia.missouririver.model;

/**
 * Unlike Rental, it extends no base class and does not override toString, so printing it gives
 * Object's class-name-and-hash form.
 */
public class RepairItem {

    private int id;
    /**
     * Paired with reason_name, but setReason does not update the name: after setReason(2) the old
     * reason_name remains until setReason_name is also called.
     */
    private int reason;
    private String reason_name;
    private String remark;
    private String service_time;
    private String own_name;
    private String actual_phone;
    private String service_description;
    private String sponsor;
    private String sponsor_name;
    private int equipment;
    private String equipment_name;
    /**
     * Works the same way as reason: status and status_name are independent fields, and an unset
     * status reads 0.
     */
    private int status;
    private String status_name;
    private String service_start_date;
    private String service_end_date;
    /**
     * Kept as a String, so any sum or comparison needs the caller to parse it first, and an unset
     * price is null rather than 0.
     */
    private String service_price;

    public String getActual_phone() {
        return actual_phone;
    }

    public int getEquipment() {
        return equipment;
    }

    public String getEquipment_name() {
        return equipment_name;
    }

    public int getId() {
        return id;
    }

    public int getReason() {
        return reason;
    }

    public String getReason_name() {
        return reason_name;
    }

    public String getRemark() {
        return remark;
    }

    public String getService_description() {
        return service_description;
    }

    public String getService_end_date() {
        return service_end_date;
    }

    public String getService_price() {
        return service_price;
    }

    public String getService_start_date() {
        return service_start_date;
    }

    public String getService_time() {
        return service_time;
    }

    public String getSponsor() {
        return sponsor;
    }

    public String getSponsor_name() {
        return sponsor_name;
    }

    public int getStatus() {
        return status;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setActual_phone(String actual_phone) {
        this.actual_phone = actual_phone;
    }

    public void setEquipment(int equipment) {
        this.equipment = equipment;
    }

    public void setEquipment_name(String equipment_name) {
        this.equipment_name = equipment_name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    public void setReason_name(String reason_name) {
        this.reason_name = reason_name;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setService_description(String service_description) {
        this.service_description = service_description;
    }

    public void setService_end_date(String service_end_date) {
        this.service_end_date = service_end_date;
    }

    public void setService_price(String service_price) {
        this.service_price = service_price;
    }

    public void setService_start_date(String service_start_date) {
        this.service_start_date = service_start_date;
    }

    public void setService_time(String service_time) {
        this.service_time = service_time;
    }

    public void setSponsor(String sponsor) {
        this.sponsor = sponsor;
    }

    public void setSponsor_name(String sponsor_name) {
        this.sponsor_name = sponsor_name;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }
}

/*
 * Read-only row for one work order, holding its type and status text, service name and time,
 * customer name and phone, an actual phone, and the room location.
 */
package com.velnevia.missouririver.model;

/**
 * 工单列表项
 */
public class OrderItem {

    private int id;
    private String ticket_type;
    private String ticket_status;
    private String service_name;
    private String service_datetime;
    private String customer_name;
    private String customer_phone;
    /**
     * actual_phone is kept separately from customer_phone, so the two may differ and callers
     * choose which one to show or dial.
     */
    private String actual_phone;
    private String room_location;

    public int getId() {
        return id;
    }

    public String getTicket_type() {
        return ticket_type;
    }

    public String getTicket_status() {
        return ticket_status;
    }

    public String getService_name() {
        return service_name;
    }

    public String getService_datetime() {
        return service_datetime;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public String getCustomer_phone() {
        return customer_phone;
    }

    public String getActual_phone() {
        return actual_phone;
    }

    public String getRoom_location() {
        return room_location;
    }
}

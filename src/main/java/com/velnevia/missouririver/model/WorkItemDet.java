/*
 * Holds one work ticket's detail as read-only data: every field is private with a getter and no
 * setter, so values come only from deserialization by matching field name. The nested
 * WorkticketRecordsBean rows each carry created_at, operate and remark strings, listed in
 * workticket_records. Times, star rating and picture url stay strings exactly as received, so any
 * formatting or parsing is left to the caller.
 */
package com.velnevia.missouririver.model;

import java.util.List;

/**
 * 工单详情
 */
public class WorkItemDet {

    private int id;
    private String ticket_type;
    /**
     * An int, unlike ticket_type, which is kept as a string.
     */
    private int statue_type;
    private String customer_name;
    private String customer_phone;
    private String actual_phone;
    private String room_location;
    private String service_datetime;
    private String service_description;
    private String service_pic_url;
    private String created_at;
    /**
     * A string, so a numeric rating has to be parsed by the caller.
     */
    private String star_rating;
    private String comment;
    /**
     * Nothing initialises this list, so the getter returns null unless the reply carried the key.
     */
    private List<WorkticketRecordsBean> workticket_records;

    public int getId() {
        return id;
    }

    public String getTicket_type() {
        return ticket_type;
    }

    public int getStatue_type() {
        return statue_type;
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

    public String getService_datetime() {
        return service_datetime;
    }

    public String getService_description() {
        return service_description;
    }

    public String getService_pic_url() {
        return service_pic_url;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getStar_rating() {
        return star_rating;
    }

    public String getComment() {
        return comment;
    }

    public List<WorkticketRecordsBean> getWorkticket_records() {
        return workticket_records;
    }

    public static class WorkticketRecordsBean {

        private String created_at;
        private String operate;
        private String remark;

        public String getCreated_at() {
            return created_at;
        }

        public String getOperate() {
            return operate;
        }

        public String getRemark() {
            return remark;
        }
    }
}

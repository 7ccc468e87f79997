/*
 * Wraps one push message: its kind, time, target page, id, mode and two bodies, one for today and
 * one for tomorrow. TodayBean and TomorrowBean share the same five text fields but are separate
 * classes with no common type. Each also has its own time field, so code that reads both days must
 * handle each class on its own. All three classes only store values. PushItem's toString nests the
 * toString of both bodies and prints null for a missing one.
 */
package com.velnevia.missouririver.model;

/**
 * 推送封装对象
 */

public class PushItem {
    /**
     * tag and pattern are plain int codes; this class defines no constants or checks for them, so
     * any value is stored.
     */
    private int tag;//类型
    private String push_message_time;//推送时间
    private String message_url;//推送的页面
    private String message_id;//消息id
    private int pattern;//推送模式
    private TodayBean today;//今天的推送体
    private TomorrowBean tomorrow;//明天的推送体

    public String getMessage_id() {
        return message_id;
    }

    public String getMessage_url() {
        return message_url;
    }

    public int getPattern() {
        return pattern;
    }

    /**
     * The accessor pair is spelled with a capital M while the field is push_message_time; both
     * accessors read and write that same field.
     */
    public String getPush_Message_time() {
        return push_message_time;
    }

    public int getTag() {
        return tag;
    }

    public TodayBean getToday() {
        return today;
    }

    public TomorrowBean getTomorrow() {
        return tomorrow;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    public void setMessage_url(String message_url) {
        this.message_url = message_url;
    }

    public void setPattern(int pattern) {
        this.pattern = pattern;
    }

    public void setPush_Message_time(String push_Message_time) {
        this.push_message_time = push_Message_time;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public void setToday(TodayBean today) {
        this.today = today;
    }

    public void setTomorrow(TomorrowBean tomorrow) {
        this.tomorrow = tomorrow;
    }

    @Override
    public String toString() {
        // Uses the bodies' own toString, so a full push prints as one line with both days nested
        // inside it.
        return "PushItem{" +
                "tag=" + tag +
                ", push_message_time='" + push_message_time + '\'' +
                ", message_url='" + message_url + '\'' +
                ", message_id='" + message_id + '\'' +
                ", pattern=" + pattern +
                ", today=" + today +
                ", tomorrow=" + tomorrow +
                '}';
    }

    /**
     * Today's body holds five content strings keyed by notice kind, plus the time for today's
     * messages; each field is null until set.
     */
    public static class TodayBean {
        /**
         * 今日推送消息模型
         */
        private String roomcontract;//房间到期-续签，退租
        private String housecontract;//房屋到期-续签，退租
        private String roomrentorder;//房间收租
        private String houserentorder;//房屋收租
        private String hall;//公告管理
        /**
         * Unlike the five content fields, this field belongs only to today; TomorrowBean has
         * tomorrow_message_time in its place.
         */
        private String today_message_time;

        public String getHall() {
            return hall;
        }

        public String getHousecontract() {
            return housecontract;
        }

        public String getHouserentorder() {
            return houserentorder;
        }

        public String getRoomcontract() {
            return roomcontract;
        }

        public String getRoomrentorder() {
            return roomrentorder;
        }

        public String getToday_message_time() {
            return today_message_time;
        }

        public void setHall(String hall) {
            this.hall = hall;
        }

        public void setHousecontract(String housecontract) {
            this.housecontract = housecontract;
        }

        public void setHouserentorder(String houserentorder) {
            this.houserentorder = houserentorder;
        }

        public void setRoomcontract(String roomcontract) {
            this.roomcontract = roomcontract;
        }

        public void setRoomrentorder(String roomrentorder) {
            this.roomrentorder = roomrentorder;
        }

        public void setToday_message_time(String today_message_time) {
            this.today_message_time = today_message_time;
        }

        @Override
        public String toString() {
            // Prints each field in declaration order; a null field shows as null between the
            // quotes.
            return "TodayBean{" +
                    "roomcontract='" + roomcontract + '\'' +
                    ", housecontract='" + housecontract + '\'' +
                    ", roomrentorder='" + roomrentorder + '\'' +
                    ", houserentorder='" + houserentorder + '\'' +
                    ", hall='" + hall + '\'' +
                    ", today_message_time='" + today_message_time + '\'' +
                    '}';
        }
    }

    /**
     * Mirrors TodayBean field for field except for the time field; a change to the content fields
     * of one class is not carried over to the other.
     */
    public static class TomorrowBean {
        private String roomcontract;
        private String housecontract;
        private String roomrentorder;
        private String houserentorder;
        private String hall;
        /**
         * This is the only field that differs from TodayBean, so a method that takes either body
         * must call the matching getter.
         */
        private String tomorrow_message_time;

        public String getHall() {
            return hall;
        }

        public String getHousecontract() {
            return housecontract;
        }

        public String getHouserentorder() {
            return houserentorder;
        }

        public String getRoomcontract() {
            return roomcontract;
        }

        public String getRoomrentorder() {
            return roomrentorder;
        }

        public String getTomorrow_message_time() {
            return tomorrow_message_time;
        }

        public void setHall(String hall) {
            this.hall = hall;
        }

        public void setHousecontract(String housecontract) {
            this.housecontract = housecontract;
        }

        public void setHouserentorder(String houserentorder) {
            this.houserentorder = houserentorder;
        }

        public void setRoomcontract(String roomcontract) {
            this.roomcontract = roomcontract;
        }

        public void setRoomrentorder(String roomrentorder) {
            this.roomrentorder = roomrentorder;
        }

        public void setTomorrow_message_time(String tomorrow_message_time) {
            this.tomorrow_message_time = tomorrow_message_time;
        }

        @Override
        public String toString() {
            // Uses the same layout as TodayBean's output but with its own class name and time
            // field, so a log line shows which day a body belongs to.
            return "TomorrowBean{" +
                    "roomcontract='" + roomcontract + '\'' +
                    ", housecontract='" + housecontract + '\'' +
                    ", roomrentorder='" + roomrentorder + '\'' +
                    ", houserentorder='" + houserentorder + '\'' +
                    ", hall='" + hall + '\'' +
                    ", tomorrow_message_time='" + tomorrow_message_time + '\'' +
                    '}';
        }
    }
}

/*
 * Models a follow-up customer record: an id plus an attributes object holding contact details, the
 * rent range, move-in wishes, an operation log and summary statistics. Every nested type is
 * Serializable, so the whole record can be passed between screens through Java serialization.
 * Apart from setStatistics, all values are read-only through getters.
 */
package com.velnevia.missouririver.model;

import java.io.Serializable;
import java.util.List;

/**
 * 跟单 (客户) {id, attributes}
 */
public class Documentary implements Serializable {

    private String id;
    /**
     * Created eagerly, so getAttributes on a new instance returns an object rather than null and
     * its getters can be called without a check; each getter then returns null or 0 until values
     * are filled in.
     */
    private AttributesBean attributes = new AttributesBean();

    public String getId() {
        return id;
    }

    public AttributesBean getAttributes() {
        return attributes;
    }

    public static class AttributesBean implements Serializable {

        private String name;
        private String phone;
        private String sex;
        private String source;
        private String urgency;
        private int status;
        private String status_color;
        private String operator_name;
        private String operated_at;
        private String book_time;
        private String wanted_day;
        private String address;
        /**
         * Both bounds of the rent range are kept as text, so comparing them numerically needs
         * parsing by the caller.
         */
        private String min_rent;
        private String max_rent;
        /**
         * A primitive int, so it reads 0 when no value was supplied.
         */
        private int length;
        private String house_type;
        private String headcount;
        private String customer_type;
        private String comments;
        private String room_source;
        private String room_id;
        /**
         * May be null when no log entries were supplied, so code iterating it needs a null check
         * first.
         */
        private List<LogsBean> logs;
        private List<DocumentaryStatistic> statistics;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getSex() {
            return sex;
        }

        public String getSource() {
            return source;
        }

        public String getUrgency() {
            return urgency;
        }

        public int getStatus() {
            return status;
        }

        public String getStatus_color() {
            return status_color;
        }

        public String getOperator_name() {
            return operator_name;
        }

        public String getOperated_at() {
            return operated_at;
        }

        public String getBook_time() {
            return book_time;
        }

        public String getWanted_day() {
            return wanted_day;
        }

        public String getAddress() {
            return address;
        }

        public String getMin_rent() {
            return min_rent;
        }

        public String getMax_rent() {
            return max_rent;
        }

        public int getLength() {
            return length;
        }

        public String getHouse_type() {
            return house_type;
        }

        public String getHeadcount() {
            return headcount;
        }

        public String getCustomer_type() {
            return customer_type;
        }

        public String getComments() {
            return comments;
        }

        public String getRoom_source() {
            return room_source;
        }

        public String getRoom_id() {
            return room_id;
        }

        public List<LogsBean> getLogs() {
            return logs;
        }

        public List<DocumentaryStatistic> getStatistics() {
            return statistics;
        }

        /**
         * The only mutator on this record; it lets the statistics list be swapped in after the
         * rest of the attributes are set.
         */
        public void setStatistics(List<DocumentaryStatistic> statistics) {
            this.statistics = statistics;
        }

        /**
         * One log line holding when the operation happened and its text. It is Serializable
         * because it sits inside the serialized logs list.
         */
        public static class LogsBean implements Serializable {

            private String operated_at;
            private String log_str;

            public String getOperated_at() {
                return operated_at;
            }

            public String getLog_str() {
                return log_str;
            }
        }
    }
}

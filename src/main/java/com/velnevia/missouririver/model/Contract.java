/*
 * Models a contract record, with id and type at the top level, details in a nested attributes
 * object, and a from tag. Both classes are Serializable, so the whole object can be put into an
 * Intent or Bundle and restored. Setters exist for id, type, from and the attributes object, which
 * lets callers assemble a Contract by hand.
 */
package com.velnevia.missouririver.model;

import java.io.Serializable;

/**
 * 合同 {id, type, attributes}; from 记下打开详情的来源页
 */
public class Contract implements Serializable {

    private int id;
    private String type;
    private String from;
    private AttributesBean attributes;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public AttributesBean getAttributes() {
        return attributes;
    }

    public void setAttributes(AttributesBean attributes) {
        this.attributes = attributes;
    }

    /**
     * Must stay Serializable, because Java serialization of a Contract also writes this
     * non-transient field and would throw NotSerializableException otherwise.
     */
    public static class AttributesBean implements Serializable {

        private int id;
        private String type;
        private String name;
        private String content;
        private String expiration_time;
        /**
         * status and show_status are separate ints; the name and color strings accompany
         * show_status for display.
         */
        private int status;
        private int show_status;
        private String show_status_name;
        private String show_status_color;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public String getContent() {
            return content;
        }

        public String getExpiration_time() {
            return expiration_time;
        }

        public int getStatus() {
            return status;
        }

        public int getShow_status() {
            return show_status;
        }

        public String getShow_status_name() {
            return show_status_name;
        }

        public String getShow_status_color() {
            return show_status_color;
        }
    }
}

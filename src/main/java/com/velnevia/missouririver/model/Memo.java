/*
 * A memo as an id plus attributes holding status, a done flag, content and deadline text; only
 * status and is_done can be changed after loading.
 */
package com.velnevia.missouririver.model;

import java.io.Serializable;

/**
 * 备忘 {id, attributes}; status 1 未完成, 2 已完成
 */
public class Memo implements Serializable {

    private int id;
    private AttributesBean attributes;

    public int getId() {
        return id;
    }

    public AttributesBean getAttributes() {
        return attributes;
    }

    public static class AttributesBean implements Serializable {

        private int status;
        /**
         * is_done has a setter but no getter, and nothing here keeps it in step with status, so
         * set both when marking a memo finished.
         */
        private boolean is_done;
        private String content;
        private String deadline_time;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setIs_done(boolean is_done) {
            this.is_done = is_done;
        }

        public String getContent() {
            return content;
        }

        public String getDeadline_time() {
            return deadline_time;
        }
    }
}

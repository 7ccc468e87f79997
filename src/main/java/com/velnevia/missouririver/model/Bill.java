/*
 * Models a bill shown in the schedule, with an id and type at the top level and its details in a
 * nested attributes object. Everything is read through getters only.
 */
package com.velnevia.missouririver.model;

/**
 * 日程里的账单 {id, type, attributes}
 */
public class Bill {

    private int id;
    private String type;
    private AttributesBean attributes;

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public AttributesBean getAttributes() {
        return attributes;
    }

    public static class AttributesBean {

        private String name;
        private String content;
        /**
         * The expiration time is held as text exactly as received, with no parsing here.
         */
        private String expiration_time;
        private String rent_utilities;
        /**
         * Kept as a raw int; this class gives its values no meaning of its own.
         */
        private int show_status;
        private String m_href;

        public String getName() {
            return name;
        }

        public String getContent() {
            return content;
        }

        public String getExpiration_time() {
            return expiration_time;
        }

        public String getRent_utilities() {
            return rent_utilities;
        }

        public int getShow_status() {
            return show_status;
        }

        public String getM_href() {
            return m_href;
        }
    }
}

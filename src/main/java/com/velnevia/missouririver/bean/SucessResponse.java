/*
 * Wraps a DataEntity holding a status flag, a message and a list of strings.
 */
package com.velnevia.missouririver.bean;

import java.util.List;

public class SucessResponse {

    public DataEntity data;

    @Override
    public String toString() {
        // Prints only the inner object's text, or null when data is unset, with no outer class
        // name.
        return "" + data;
    }

    public static class DataEntity {

        public boolean status;
        public String msg;
        public List<String> data;

        @Override
        public String toString() {
            return "DataEntity{" +
                    "status=" + status +
                    ", msg='" + msg + '\'' +
                    ", data=" + data +
                    '}';
        }
    }
}

/*
 * Holds a record's time and content as strings, exposed through getters only.
 */
package com.velnevia.missouririver.bean;

/**
 * 烟感异常记录: when and what.
 */
public class Trace {
    private String time;
    private String content;

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }
}

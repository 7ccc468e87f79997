/*
 * Result of a meter-type lookup, holding a status string, a message and an int data code.
 */
package com.velnevia.missouririver.model;

/**
 * 电表类型查询的返回: data 1 分散式表
 */
public class PowerType {

    private String status;
    private String msg;
    private int data;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public int getData() {
        return data;
    }
}

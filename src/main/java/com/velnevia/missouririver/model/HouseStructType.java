/*
 * One meter exception category, with its code, its display name and how many meters fall under it,
 * all read-only.
 */
package com.velnevia.missouririver.model;

/**
 * 电表异常类型及数量
 */
public class HouseStructType {

    private String exceptionCode;
    private String exceptionName;
    private int exceptionNum;

    public String getExceptionCode() {
        return exceptionCode;
    }

    public String getExceptionName() {
        return exceptionName;
    }

    public int getExceptionNum() {
        return exceptionNum;
    }
}

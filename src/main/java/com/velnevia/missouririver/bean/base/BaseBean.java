/*
 * Generic response envelope: a status flag, a msg string and a payload of type T, each readable
 * through a getter only.
 */
package com.velnevia.missouririver.bean.base;

/**
 * Retrofit 接口的统一返回 {status, msg, data}
 */
public class BaseBean<T> {

    private boolean status;
    private String msg;
    private T data;

    public boolean isStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}

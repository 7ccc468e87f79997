/*
 * Wraps a lock call result: isStatus reports success as a boolean, and getData returns the
 * DataBean payload.
 */
package com.velnevia.missouririver.model;

/**
 * 门锁接口的返回 {status, msg, data}
 */
public class RetrunBean {

    private boolean status;
    private String msg;
    private DataBean data;

    public boolean isStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }
}

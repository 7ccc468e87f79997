/*
 * Operator details attached to a lock operation record: a mobile number and a user name.
 */
package com.velnevia.missouririver.model;

/**
 * 门锁操作记录的操作人
 */
public class RemarkBean {

    private String mobile;
    private String user_name;

    public String getMobile() {
        return mobile;
    }

    public String getUser_name() {
        return user_name;
    }
}

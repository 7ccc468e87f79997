/*
 * Read-only result of creating a tenant contract; all three values are ints exposed through
 * getters only.
 */
package com.velnevia.missouririver.model;

/**
 * 新增租客合同的返回: 合同 id, 状态, 剩余在线签约份数
 */
public class RentReturnData {

    private int id;
    private int show_status;
    private int electronic_balance;

    public int getId() {
        return id;
    }

    public int getShow_status() {
        return show_status;
    }

    public int getElectronic_balance() {
        return electronic_balance;
    }
}

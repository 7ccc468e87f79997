/*
 * Holds the bound, online and offline lock counts as strings exactly as received, so arithmetic on
 * them needs parsing.
 */
package com.velnevia.missouririver.model;

/**
 * 网关下门锁的数量: 已绑定, 在线, 离线
 */
public class GeneralInfo {

    private String binded;
    private String online;
    private String offline;

    public String getBinded() {
        return binded;
    }

    public String getOnline() {
        return online;
    }

    public String getOffline() {
        return offline;
    }
}

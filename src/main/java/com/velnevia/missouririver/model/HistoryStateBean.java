/*
 * Holds one lock state record: when it was reported, plus a network status type and value, all as
 * strings.
 */
package com.velnevia.missouririver.model;

/**
 * 门锁历史状态
 */
public class HistoryStateBean {

    private String report_time;
    private String network_status_type;
    private String network_status;

    public String getReport_time() {
        return report_time;
    }

    public String getNetwork_status_type() {
        return network_status_type;
    }

    public String getNetwork_status() {
        return network_status;
    }
}

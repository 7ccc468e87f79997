/*
 * One lock operation entry, with the operation type and time as strings plus a RemarkBean
 * describing who performed it.
 */
package com.velnevia.missouririver.model;

/**
 * 门锁操作记录
 */
public class OperationRecordBean {

    private String operation_type;
    private RemarkBean remark;
    private String operation_time;

    public String getOperation_type() {
        return operation_type;
    }

    public RemarkBean getRemark() {
        return remark;
    }

    public String getOperation_time() {
        return operation_time;
    }
}

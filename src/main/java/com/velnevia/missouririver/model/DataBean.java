/*
 * Collects the optional parts a single response may carry: identifiers, a location, device
 * details, and lists of gateways, locks, operations, status history, unlock records, passwords and
 * houses. Each field is an independent slot with no link to the others, so any of them may be null
 * on a given instance. Getters return the stored list itself rather than a copy, so a caller that
 * edits a returned list changes this object too.
 */
package com.velnevia.missouririver.model;

import java.util.List;

public class DataBean {

    /**
     * serial_id and lock_id are plain strings, and nothing here ties them to the ids held inside
     * the lists.
     */
    private String serial_id;
    private List<GateBean> gateways_list;
    private List<OperationRecordBean> operation_list;
    private List<HistoryStateBean> status_list;
    private LockMessageBean device_info;
    private List<OpenRecordBean> unlock_record_list;
    private String lock_id;
    private List<LockPasswordBean> pwd_info;
    private List<HouseLockBean> house_list;
    /**
     * locks_list holds GateLockBean entries. Their getPowerState parses remaining_battery, so each
     * entry needs that value set before its label is read.
     */
    private List<GateLockBean> locks_list;
    private String location;

    public List<GateLockBean> getLocks_list() {
        return locks_list;
    }

    public void setLocks_list(List<GateLockBean> locks_list) {
        this.locks_list = locks_list;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public List<GateBean> getGateways_list() {
        return gateways_list;
    }

    public void setGateways_list(List<GateBean> gateways_list) {
        this.gateways_list = gateways_list;
    }

    public String getSerial_id() {
        return serial_id;
    }

    public List<OperationRecordBean> getOperation_list() {
        return operation_list;
    }

    public void setOperation_list(List<OperationRecordBean> operation_list) {
        this.operation_list = operation_list;
    }

    public void setSerial_id(String serial_id) {
        this.serial_id = serial_id;
    }

    public List<HistoryStateBean> getStatus_list() {
        return status_list;
    }

    public void setStatus_list(List<HistoryStateBean> status_list) {
        this.status_list = status_list;
    }

    public LockMessageBean getDevice_info() {
        return device_info;
    }

    public void setDevice_info(LockMessageBean device_info) {
        this.device_info = device_info;
    }

    public List<OpenRecordBean> getUnlock_record_list() {
        return unlock_record_list;
    }

    public void setUnlock_record_list(List<OpenRecordBean> unlock_record_list) {
        this.unlock_record_list = unlock_record_list;
    }

    public String getLock_id() {
        return lock_id;
    }

    public void setLock_id(String lock_id) {
        this.lock_id = lock_id;
    }

    public List<LockPasswordBean> getPwd_info() {
        return pwd_info;
    }

    public void setPwd_info(List<LockPasswordBean> pwd_info) {
        this.pwd_info = pwd_info;
    }

    public List<HouseLockBean> getHouse_list() {
        return house_list;
    }

    public void setHouse_list(List<HouseLockBean> house_list) {
        this.house_list = house_list;
    }
}

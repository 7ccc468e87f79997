/*
 * Records one unlock event: a mobile number, the unlock time, the unlock type and a remark name,
 * all kept as strings exactly as set. It is the element type of DataBean.unlock_record_list.
 * unlock_time is text, so it must be parsed before it can be sorted as a time.
 */
package com.velnevia.missouririver.model;

public class OpenRecordBean {

    private String mobile;
    private String unlock_time;
    private String lock_type;
    private String remarks_name;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getLock_type() {
        return lock_type;
    }

    public void setLock_type(String lock_type) {
        this.lock_type = lock_type;
    }

    public String getRemarks_name() {
        return remarks_name;
    }

    public void setRemarks_name(String remarks_name) {
        this.remarks_name = remarks_name;
    }

    public String getUnlock_time() {
        return unlock_time;
    }

    public void setUnlock_time(String unlock_time) {
        this.unlock_time = unlock_time;
    }
}

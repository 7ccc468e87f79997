/*
 * Wraps a response that holds a text status, a message and a CentrailApartmentLock payload. Status
 * is a String rather than a boolean as in GuideTasks, so callers must compare it as text. data
 * stays null until it is set.
 */
package com.velnevia.missouririver.model;

public class CentrailListRetrun {

    private String status;
    private String msg;
    private CentrailApartmentLock data;

    @Override
    public String toString() {
        return "CentrailListRetrun{" +
                "status='" + status + '\'' +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    public String getStatus() {
        return status;
    }

    public CentrailApartmentLock getData() {
        return data;
    }

    public void setData(CentrailApartmentLock data) {
        this.data = data;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

}

/*
 * Wraps the gateway-list response; status and msg have no getters, so callers reach only data.
 */
package com.velnevia.missouririver.model;

/**
 * 公寓网关列表的返回 {status, msg, data}
 */
public class CentrailGateListReturn {

    private String status;
    private String msg;
    private CentrailApartmentLock data;

    public CentrailApartmentLock getData() {
        return data;
    }
}

/*
 * Wraps the gateway-detail response; only data is exposed, because status and msg have no getters.
 */
package com.velnevia.missouririver.model;

/**
 * 网关详情的返回 {status, msg, data}
 */
public class GateMessageReturnBean {

    private String status;
    private String msg;
    private GateMessageBean data;

    public GateMessageBean getData() {
        return data;
    }
}

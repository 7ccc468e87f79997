/*
 * Only data has a getter; status and msg are stored but cannot be read through this class.
 */
package com.velnevia.missouririver.model;

import java.util.List;

/**
 * 公寓门锁统计列表的返回 {status, msg, data}
 */
public class ApartMentReturnBean {

    private String status;
    private String msg;
    private List<ApartmentBean> data;

    public List<ApartmentBean> getData() {
        return data;
    }
}

/*
 * A move-out settlement row parsed from a JSONObject, plus public paging fields that the caller
 * sets.
 */
package com.velnevia.missouririver.model;

import org.json.JSONObject;

/**
 * 退租结算列表项; pageIndex 与 hasNext 记下它所在的页
 */
public class TuiZuClearBean {

    private int id;
    private String contract_cycle;
    private String customer_name;
    private String location;
    public int pageIndex;
    public boolean hasNext;

    /**
     * optInt and optString do not throw on missing keys: an absent id reads 0, and an absent text
     * field falls back to optString's default rather than null.
     */
    public TuiZuClearBean(JSONObject object) {
        id = object.optInt("id");
        contract_cycle = object.optString("contract_cycle");
        customer_name = object.optString("customer_name");
        location = object.optString("location");
    }

    public int getId() {
        return id;
    }

    public String getContract_cycle() {
        return contract_cycle;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public String getLocation() {
        return location;
    }
}

/*
 * Holds one record built from a JSONObject, plus amount, flow and payment fields filled later
 * through setters, and public paging fields. The constructor reads only status, contract_cycle,
 * work_approved_id, location, customer_name and eviction_time. Every other instance field keeps
 * its default of 0 or null until a setter or direct assignment changes it.
 */
package com.velnevia.missouririver.model;

import org.json.JSONObject;

/**
 * 退租
 */
public class TuiZuBean {

    private int status;
    private String contract_cycle;
    private int work_approved_id;
    private String location;
    private String customer_name;
    private String eviction_time;

    /**
     * Uses optInt and optString, so a missing key gives 0 or an empty string instead of throwing,
     * while a null json throws NullPointerException. This is the only constructor, so Java
     * supplies no no-argument one and every instance needs a JSONObject.
     */
    public TuiZuBean(JSONObject json){
        // optInt also converts numeric text, so "status":"3" yields 3, while a non-numeric value
        // yields 0.
        status= json.optInt("status");
        contract_cycle = json.optString("contract_cycle");
        work_approved_id = json.optInt("work_approved_id");
        location = json.optString("location");
        customer_name = json.optString("customer_name");
        eviction_time = json.optString("eviction_time");
    }
    public int getAmount() {
        return amount;
    }

    public int getCleared_amount() {
        return cleared_amount;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getCreated_by() {
        return created_by;
    }

    public String getCustomer_phone() {
        return customer_phone;
    }

    public String getEviction_reason() {
        return eviction_reason;
    }

    public String getFlow_type() {
        return flow_type;
    }

    public int getFlow_type_code() {
        return flow_type_code;
    }

    public int getIn_amount() {
        return in_amount;
    }

    public int getIn_real_amount() {
        return in_real_amount;
    }

    public int getOut_amount() {
        return out_amount;
    }

    public int getOut_real_amount() {
        return out_real_amount;
    }

    public String getPay_method() {
        return pay_method;
    }

    public String getPay_method_display() {
        return pay_method_display;
    }

    public String getRemark() {
        return remark;
    }

    public String getWork_type() {
        return work_type;
    }

    /**
     * None of these sixteen fields is read from the JSON: getAmount returns 0 and getRemark
     * returns null until setAmount or setRemark is called.
     */
    private int amount;
    private int cleared_amount;
    private String created_at;
    private String created_by;
    private String customer_phone;
    private String eviction_reason ;
    private String flow_type;
    private int flow_type_code;
    /**
     * Incoming and outgoing amounts, planned and real, are separate ints; nothing here sums them
     * or checks them against amount or cleared_amount.
     */
    private int in_amount;
    private int in_real_amount;
    private int out_amount;
    private int out_real_amount;
    private String pay_method;
    private String pay_method_display;
    private String remark;
    private String work_type;

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setCleared_amount(int cleared_amount) {
        this.cleared_amount = cleared_amount;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

    public void setCustomer_phone(String customer_phone) {
        this.customer_phone = customer_phone;
    }

    public void setEviction_reason(String eviction_reason) {
        this.eviction_reason = eviction_reason;
    }

    public void setFlow_type(String flow_type) {
        this.flow_type = flow_type;
    }

    public void setFlow_type_code(int flow_type_code) {
        this.flow_type_code = flow_type_code;
    }

    public void setIn_amount(int in_amount) {
        this.in_amount = in_amount;
    }

    public void setIn_real_amount(int in_real_amount) {
        this.in_real_amount = in_real_amount;
    }

    public void setOut_amount(int out_amount) {
        this.out_amount = out_amount;
    }

    public void setOut_real_amount(int out_real_amount) {
        this.out_real_amount = out_real_amount;
    }

    public void setPay_method(String pay_method) {
        this.pay_method = pay_method;
    }

    public void setPay_method_display(String pay_method_display) {
        this.pay_method_display = pay_method_display;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setWork_type(String work_type) {
        this.work_type = work_type;
    }

    public int getStatus() {
        return status;
    }

    public String getContract_cycle() {
        return contract_cycle;
    }

    public int getWork_approved_id() {
        return work_approved_id;
    }

    public String getLocation() {
        return location;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public String getEviction_time() {
        return eviction_time;
    }
    //分页
    public boolean hasNext;//是否有下一页
    /**
     * Public like hasNext, so it can be changed directly as well as through setPageIndex; it
     * starts at 0, and nothing in this class moves it.
     */
    public int pageIndex;//当前的页码
    /**
     * A fixed page size of 20 shared by all instances; nothing in this class reads it.
     */
    public static final int SIZE=20;

    public int getPageIndex() {
        return pageIndex;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setContract_cycle(String contract_cycle) {
        this.contract_cycle = contract_cycle;
    }

    public void setWork_approved_id(int work_approved_id) {
        this.work_approved_id = work_approved_id;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public void setEviction_time(String eviction_time) {
        this.eviction_time = eviction_time;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}

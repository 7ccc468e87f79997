/*
 * Holds 78 independent on/off flags as primitive boolean fields, with no logic beyond storing,
 * reading and printing them. A caller creates an instance through the implicit no-argument
 * constructor, which starts every flag at false. It then turns flags on with the setters and later
 * queries them through the accessors. The first 57 fields each have three accessors (a get reader,
 * an is reader and a setter); the last 21 have only the is reader and the setter. toString prints
 * every flag in declaration order. No method reads or changes a field other than its own, so the
 * class enforces no relationship between flags.
 */
package com.velnevia.missouririver.model;

/**
 * Mutable and non-final, with no declared constructor, equals or hashCode. Two instances holding
 * identical flags are therefore unequal under equals, which falls back to Object identity, so
 * compare flags individually rather than whole objects. The fields are plain, not volatile, and no
 * method is synchronized. Threads that write one shared instance need their own synchronization to
 * see each other's changes.
 */
public class CentralAuthority {

    /**
     * Each flag is a primitive boolean, so it can never be null; any flag a caller never sets
     * reads as false. Property names derived the java.beans way from these accessors lower-case
     * only the first letter. For example, setLandlord_house_editroom yields the property
     * landlord_house_editroom, which matches the field name exactly, underscores included.
     */
    private boolean landlord_house_editroom;
    private boolean landlord_contract_renew;
    private boolean customer_order;
    private boolean finance_flow_del;
    private boolean crm_manage_del;
    private boolean customer_order_paid;
    private boolean smart_power_switch;
    private boolean landlord_order_add;
    private boolean openchannel;
    private boolean customer_order_view;
    private boolean landlord_house_addroom;
    private boolean landlord_contract;
    private boolean smart_power_prepay;
    private boolean landlord_house_add;
    private boolean finance;
    private boolean customer_contract;
    private boolean customer_order_send;
    private boolean finance_flow_view;
    private boolean landlord_order_del;
    private boolean landlord_order;
    private boolean crm_manage_edit;
    private boolean landlord_order_paid;
    private boolean crm_manage;
    private boolean finance_flow;
    private boolean customer_contract_edit;
    private boolean customer_contract_renew;
    private boolean customer_order_del;
    /**
     * Sharing a name prefix links nothing in code. Calling setSmart(false) leaves smart_power,
     * smart_power_bind and the other smart_ fields with whatever values they already had, and each
     * must be cleared on its own.
     */
    private boolean smart;
    private boolean landlord_order_edit;
    private boolean landlord_order_view;
    private boolean customer_order_edit;
    private boolean customer_room_del;
    private boolean customer_order_add;
    private boolean financeloan_flow;
    private boolean customer_room_add;
    private boolean financeloan_flow_view;
    private boolean smart_power_bind;
    private boolean smart_power;
    private boolean customer_room_edit;
    private boolean landlord_apart;
    private boolean customer_order_mod;
    private boolean landlord_house_del;
    /**
     * Fields such as customer_order_view can be true while customer is false, because no method
     * derives one from the other. Any check that needs both must test both.
     */
    private boolean customer;
    private boolean landlord_house_edit;
    private boolean customer_room;
    private boolean landlord_contract_evict;
    private boolean smart_power_view;
    private boolean customer_contract_create;
    private boolean customer_contract_evict;
    private boolean landlord_contract_edit;
    private boolean loan_permission;
    private boolean financeloan;
    private boolean landlord_house_delroom;
    private boolean landlord;
    private boolean finance_flow_add;
    private boolean landlord_contract_create;
    /**
     * crm is the last field with the full get, is and set accessor trio. Every field declared
     * after it is reachable only through an is reader and a setter.
     */
    private boolean crm;
    /**
     * These 21 fields, through statistics_view, have no get-prefixed reader. For example,
     * getLandlord_contract_view() does not exist and calling it would not compile; use
     * isLandlord_contract_view(). java.beans still treats is-prefixed methods returning primitive
     * boolean as readers, so these flags remain readable bean properties.
     */
    private boolean landlord_contract_view;
    private boolean landlord_contract_del;
    private boolean customer_contract_view;
    private boolean customer_contract_del;
    private boolean finance_manage_view;
    private boolean finance_flow_exp;
    private boolean finance_flow_pre_view;
    private boolean finance_flow_pre_exp;
    private boolean reports_view;
    private boolean reports_busi_view;
    private boolean reports_busi_exp;
    private boolean reports_detail_view;
    private boolean reports_detail_exp;
    private boolean reports_lcf_view;
    private boolean reports_lcf_exp;
    private boolean smart_device_view;
    private boolean smart_power_unbind;
    private boolean smart_power_set;
    /**
     * Its accessors are isH2ometrades and setH2ometrades, so the derived bean property name is
     * h2ometrades, identical to the field.
     */
    private boolean h2ometrades;
    private boolean base_view;
    private boolean statistics_view;

    /**
     * Each get reader here returns exactly the same field as the is reader of the same name
     * further down. If a framework finds both forms for one boolean property, whichever it picks
     * yields the same value, and the two cannot disagree because neither caches or transforms
     * anything.
     */
    public boolean getLandlord_house_editroom() {
        return landlord_house_editroom;
    }

    public boolean getLandlord_contract_renew() {
        return landlord_contract_renew;
    }

    public boolean getCustomer_order() {
        return customer_order;
    }

    public boolean getFinance_flow_del() {
        return finance_flow_del;
    }

    public boolean getCrm_manage_del() {
        return crm_manage_del;
    }

    public boolean getCustomer_order_paid() {
        return customer_order_paid;
    }

    public boolean getSmart_power_switch() {
        return smart_power_switch;
    }

    public boolean getLandlord_order_add() {
        return landlord_order_add;
    }

    public boolean getOpenchannel() {
        return openchannel;
    }

    public boolean getCustomer_order_view() {
        return customer_order_view;
    }

    public boolean getLandlord_house_addroom() {
        return landlord_house_addroom;
    }

    public boolean getLandlord_contract() {
        return landlord_contract;
    }

    public boolean getSmart_power_prepay() {
        return smart_power_prepay;
    }

    public boolean getLandlord_house_add() {
        return landlord_house_add;
    }

    public boolean getFinance() {
        return finance;
    }

    public boolean getCustomer_contract() {
        return customer_contract;
    }

    public boolean getCustomer_order_send() {
        return customer_order_send;
    }

    public boolean getFinance_flow_view() {
        return finance_flow_view;
    }

    public boolean getLandlord_order_del() {
        return landlord_order_del;
    }

    public boolean getLandlord_order() {
        return landlord_order;
    }

    public boolean getCrm_manage_edit() {
        return crm_manage_edit;
    }

    public boolean getLandlord_order_paid() {
        return landlord_order_paid;
    }

    public boolean getCrm_manage() {
        return crm_manage;
    }

    public boolean getFinance_flow() {
        return finance_flow;
    }

    public boolean getCustomer_contract_edit() {
        return customer_contract_edit;
    }

    public boolean getCustomer_contract_renew() {
        return customer_contract_renew;
    }

    public boolean getCustomer_order_del() {
        return customer_order_del;
    }

    /**
     * Returns only smart itself. A caller asking whether any smart_ flag is on must read those
     * fields separately; a true smart_power_view does not make this return true.
     */
    public boolean getSmart() {
        return smart;
    }

    public boolean getLandlord_order_edit() {
        return landlord_order_edit;
    }

    public boolean getLandlord_order_view() {
        return landlord_order_view;
    }

    public boolean getCustomer_order_edit() {
        return customer_order_edit;
    }

    public boolean getCustomer_room_del() {
        return customer_room_del;
    }

    public boolean getCustomer_order_add() {
        return customer_order_add;
    }

    public boolean getFinanceloan_flow() {
        return financeloan_flow;
    }

    public boolean getCustomer_room_add() {
        return customer_room_add;
    }

    public boolean getFinanceloan_flow_view() {
        return financeloan_flow_view;
    }

    public boolean getSmart_power_bind() {
        return smart_power_bind;
    }

    public boolean getSmart_power() {
        return smart_power;
    }

    public boolean getCustomer_room_edit() {
        return customer_room_edit;
    }

    public boolean getLandlord_apart() {
        return landlord_apart;
    }

    public boolean getCustomer_order_mod() {
        return customer_order_mod;
    }

    public boolean getLandlord_house_del() {
        return landlord_house_del;
    }

    /**
     * Returns the stored customer flag without consulting any customer_ field. A fresh instance
     * returns false here even after setCustomer_room_add(true).
     */
    public boolean getCustomer() {
        return customer;
    }

    public boolean getLandlord_house_edit() {
        return landlord_house_edit;
    }

    public boolean getCustomer_room() {
        return customer_room;
    }

    public boolean getLandlord_contract_evict() {
        return landlord_contract_evict;
    }

    public boolean getSmart_power_view() {
        return smart_power_view;
    }

    public boolean getCustomer_contract_create() {
        return customer_contract_create;
    }

    public boolean getCustomer_contract_evict() {
        return customer_contract_evict;
    }

    public boolean getLandlord_contract_edit() {
        return landlord_contract_edit;
    }

    public boolean getLoan_permission() {
        return loan_permission;
    }

    public boolean getFinanceloan() {
        return financeloan;
    }

    public boolean getLandlord_house_delroom() {
        return landlord_house_delroom;
    }

    /**
     * Like getCustomer, this reports only its own field; landlord stays false until
     * setLandlord(true) is called, whatever the landlord_ flags hold.
     */
    public boolean getLandlord() {
        return landlord;
    }

    public boolean getFinance_flow_add() {
        return finance_flow_add;
    }

    public boolean getLandlord_contract_create() {
        return landlord_contract_create;
    }

    public boolean getCrm() {
        return crm;
    }

    /**
     * Start of the is readers for the same 57 fields covered by the get readers above, in the same
     * order. Each returns the live field value at the moment of the call, so a setter call made
     * earlier is always reflected.
     */
    public boolean isLandlord_house_editroom() {
        return landlord_house_editroom;
    }

    public boolean isLandlord_contract_renew() {
        return landlord_contract_renew;
    }

    public boolean isCustomer_order() {
        return customer_order;
    }

    public boolean isFinance_flow_del() {
        return finance_flow_del;
    }

    public boolean isCrm_manage_del() {
        return crm_manage_del;
    }

    public boolean isCustomer_order_paid() {
        return customer_order_paid;
    }

    public boolean isSmart_power_switch() {
        return smart_power_switch;
    }

    public boolean isLandlord_order_add() {
        return landlord_order_add;
    }

    public boolean isOpenchannel() {
        return openchannel;
    }

    public boolean isCustomer_order_view() {
        return customer_order_view;
    }

    public boolean isLandlord_house_addroom() {
        return landlord_house_addroom;
    }

    public boolean isLandlord_contract() {
        return landlord_contract;
    }

    public boolean isSmart_power_prepay() {
        return smart_power_prepay;
    }

    public boolean isLandlord_house_add() {
        return landlord_house_add;
    }

    public boolean isFinance() {
        return finance;
    }

    public boolean isCustomer_contract() {
        return customer_contract;
    }

    public boolean isCustomer_order_send() {
        return customer_order_send;
    }

    public boolean isFinance_flow_view() {
        return finance_flow_view;
    }

    public boolean isLandlord_order_del() {
        return landlord_order_del;
    }

    public boolean isLandlord_order() {
        return landlord_order;
    }

    public boolean isCrm_manage_edit() {
        return crm_manage_edit;
    }

    public boolean isLandlord_order_paid() {
        return landlord_order_paid;
    }

    public boolean isCrm_manage() {
        return crm_manage;
    }

    public boolean isFinance_flow() {
        return finance_flow;
    }

    public boolean isCustomer_contract_edit() {
        return customer_contract_edit;
    }

    public boolean isCustomer_contract_renew() {
        return customer_contract_renew;
    }

    public boolean isCustomer_order_del() {
        return customer_order_del;
    }

    /**
     * Same value as getSmart(). Both read the field directly, so switching a caller from one to
     * the other changes nothing.
     */
    public boolean isSmart() {
        return smart;
    }

    public boolean isLandlord_order_edit() {
        return landlord_order_edit;
    }

    public boolean isLandlord_order_view() {
        return landlord_order_view;
    }

    public boolean isCustomer_order_edit() {
        return customer_order_edit;
    }

    public boolean isCustomer_room_del() {
        return customer_room_del;
    }

    public boolean isCustomer_order_add() {
        return customer_order_add;
    }

    public boolean isFinanceloan_flow() {
        return financeloan_flow;
    }

    public boolean isCustomer_room_add() {
        return customer_room_add;
    }

    public boolean isFinanceloan_flow_view() {
        return financeloan_flow_view;
    }

    public boolean isSmart_power_bind() {
        return smart_power_bind;
    }

    public boolean isSmart_power() {
        return smart_power;
    }

    public boolean isCustomer_room_edit() {
        return customer_room_edit;
    }

    public boolean isLandlord_apart() {
        return landlord_apart;
    }

    public boolean isCustomer_order_mod() {
        return customer_order_mod;
    }

    public boolean isLandlord_house_del() {
        return landlord_house_del;
    }

    public boolean isCustomer() {
        return customer;
    }

    public boolean isLandlord_house_edit() {
        return landlord_house_edit;
    }

    public boolean isCustomer_room() {
        return customer_room;
    }

    public boolean isLandlord_contract_evict() {
        return landlord_contract_evict;
    }

    public boolean isSmart_power_view() {
        return smart_power_view;
    }

    public boolean isCustomer_contract_create() {
        return customer_contract_create;
    }

    public boolean isCustomer_contract_evict() {
        return customer_contract_evict;
    }

    public boolean isLandlord_contract_edit() {
        return landlord_contract_edit;
    }

    public boolean isLoan_permission() {
        return loan_permission;
    }

    public boolean isFinanceloan() {
        return financeloan;
    }

    public boolean isLandlord_house_delroom() {
        return landlord_house_delroom;
    }

    public boolean isLandlord() {
        return landlord;
    }

    public boolean isFinance_flow_add() {
        return finance_flow_add;
    }

    public boolean isLandlord_contract_create() {
        return landlord_contract_create;
    }

    public boolean isCrm() {
        return crm;
    }

    /**
     * Each setter assigns its argument and does nothing else, with no check, no notification and
     * no effect on other fields. The last write wins. Calling setLandlord_house_editroom(true)
     * twice is the same as once, and a later setLandlord_house_editroom(false) fully undoes it.
     */
    public void setLandlord_house_editroom(boolean landlord_house_editroom) {
        this.landlord_house_editroom = landlord_house_editroom;
    }

    public void setLandlord_contract_renew(boolean landlord_contract_renew) {
        this.landlord_contract_renew = landlord_contract_renew;
    }

    public void setCustomer_order(boolean customer_order) {
        this.customer_order = customer_order;
    }

    public void setFinance_flow_del(boolean finance_flow_del) {
        this.finance_flow_del = finance_flow_del;
    }

    public void setCrm_manage_del(boolean crm_manage_del) {
        this.crm_manage_del = crm_manage_del;
    }

    public void setCustomer_order_paid(boolean customer_order_paid) {
        this.customer_order_paid = customer_order_paid;
    }

    public void setSmart_power_switch(boolean smart_power_switch) {
        this.smart_power_switch = smart_power_switch;
    }

    /**
     * Turning this on does not turn on landlord_order or landlord_order_view. After
     * setLandlord_order_add(true) on a fresh instance, isLandlord_order() still returns false.
     */
    public void setLandlord_order_add(boolean landlord_order_add) {
        this.landlord_order_add = landlord_order_add;
    }

    public void setOpenchannel(boolean openchannel) {
        this.openchannel = openchannel;
    }

    public void setCustomer_order_view(boolean customer_order_view) {
        this.customer_order_view = customer_order_view;
    }

    public void setLandlord_house_addroom(boolean landlord_house_addroom) {
        this.landlord_house_addroom = landlord_house_addroom;
    }

    public void setLandlord_contract(boolean landlord_contract) {
        this.landlord_contract = landlord_contract;
    }

    public void setSmart_power_prepay(boolean smart_power_prepay) {
        this.smart_power_prepay = smart_power_prepay;
    }

    public void setLandlord_house_add(boolean landlord_house_add) {
        this.landlord_house_add = landlord_house_add;
    }

    public void setFinance(boolean finance) {
        this.finance = finance;
    }

    public void setCustomer_contract(boolean customer_contract) {
        this.customer_contract = customer_contract;
    }

    public void setCustomer_order_send(boolean customer_order_send) {
        this.customer_order_send = customer_order_send;
    }

    public void setFinance_flow_view(boolean finance_flow_view) {
        this.finance_flow_view = finance_flow_view;
    }

    public void setLandlord_order_del(boolean landlord_order_del) {
        this.landlord_order_del = landlord_order_del;
    }

    public void setLandlord_order(boolean landlord_order) {
        this.landlord_order = landlord_order;
    }

    public void setCrm_manage_edit(boolean crm_manage_edit) {
        this.crm_manage_edit = crm_manage_edit;
    }

    public void setLandlord_order_paid(boolean landlord_order_paid) {
        this.landlord_order_paid = landlord_order_paid;
    }

    public void setCrm_manage(boolean crm_manage) {
        this.crm_manage = crm_manage;
    }

    public void setFinance_flow(boolean finance_flow) {
        this.finance_flow = finance_flow;
    }

    public void setCustomer_contract_edit(boolean customer_contract_edit) {
        this.customer_contract_edit = customer_contract_edit;
    }

    public void setCustomer_contract_renew(boolean customer_contract_renew) {
        this.customer_contract_renew = customer_contract_renew;
    }

    public void setCustomer_order_del(boolean customer_order_del) {
        this.customer_order_del = customer_order_del;
    }

    /**
     * Writes only smart. The smart_power, smart_power_switch, smart_power_prepay and the other
     * smart_ fields keep their current values.
     */
    public void setSmart(boolean smart) {
        this.smart = smart;
    }

    public void setLandlord_order_edit(boolean landlord_order_edit) {
        this.landlord_order_edit = landlord_order_edit;
    }

    public void setLandlord_order_view(boolean landlord_order_view) {
        this.landlord_order_view = landlord_order_view;
    }

    public void setCustomer_order_edit(boolean customer_order_edit) {
        this.customer_order_edit = customer_order_edit;
    }

    public void setCustomer_room_del(boolean customer_room_del) {
        this.customer_room_del = customer_room_del;
    }

    public void setCustomer_order_add(boolean customer_order_add) {
        this.customer_order_add = customer_order_add;
    }

    public void setFinanceloan_flow(boolean financeloan_flow) {
        this.financeloan_flow = financeloan_flow;
    }

    public void setCustomer_room_add(boolean customer_room_add) {
        this.customer_room_add = customer_room_add;
    }

    public void setFinanceloan_flow_view(boolean financeloan_flow_view) {
        this.financeloan_flow_view = financeloan_flow_view;
    }

    public void setSmart_power_bind(boolean smart_power_bind) {
        this.smart_power_bind = smart_power_bind;
    }

    public void setSmart_power(boolean smart_power) {
        this.smart_power = smart_power;
    }

    public void setCustomer_room_edit(boolean customer_room_edit) {
        this.customer_room_edit = customer_room_edit;
    }

    public void setLandlord_apart(boolean landlord_apart) {
        this.landlord_apart = landlord_apart;
    }

    public void setCustomer_order_mod(boolean customer_order_mod) {
        this.customer_order_mod = customer_order_mod;
    }

    public void setLandlord_house_del(boolean landlord_house_del) {
        this.landlord_house_del = landlord_house_del;
    }

    public void setCustomer(boolean customer) {
        this.customer = customer;
    }

    public void setLandlord_house_edit(boolean landlord_house_edit) {
        this.landlord_house_edit = landlord_house_edit;
    }

    public void setCustomer_room(boolean customer_room) {
        this.customer_room = customer_room;
    }

    public void setLandlord_contract_evict(boolean landlord_contract_evict) {
        this.landlord_contract_evict = landlord_contract_evict;
    }

    public void setSmart_power_view(boolean smart_power_view) {
        this.smart_power_view = smart_power_view;
    }

    public void setCustomer_contract_create(boolean customer_contract_create) {
        this.customer_contract_create = customer_contract_create;
    }

    public void setCustomer_contract_evict(boolean customer_contract_evict) {
        this.customer_contract_evict = customer_contract_evict;
    }

    public void setLandlord_contract_edit(boolean landlord_contract_edit) {
        this.landlord_contract_edit = landlord_contract_edit;
    }

    /**
     * Plain assignment like the other setters. Nothing here reads loan_permission back or ties it
     * to financeloan or financeloan_flow.
     */
    public void setLoan_permission(boolean loan_permission) {
        this.loan_permission = loan_permission;
    }

    public void setFinanceloan(boolean financeloan) {
        this.financeloan = financeloan;
    }

    public void setLandlord_house_delroom(boolean landlord_house_delroom) {
        this.landlord_house_delroom = landlord_house_delroom;
    }

    public void setLandlord(boolean landlord) {
        this.landlord = landlord;
    }

    public void setFinance_flow_add(boolean finance_flow_add) {
        this.finance_flow_add = finance_flow_add;
    }

    public void setLandlord_contract_create(boolean landlord_contract_create) {
        this.landlord_contract_create = landlord_contract_create;
    }

    /**
     * Last setter of the 57-field block. Setters for the remaining 21 fields sit beside their is
     * readers below, not in this run.
     */
    public void setCrm(boolean crm) {
        this.crm = crm;
    }

    /**
     * From here each of the remaining fields has its is reader and setter declared next to each
     * other, in the same order as the field declarations. Adding a flag in this style needs a
     * field, this pair of methods and a line in toString.
     */
    public boolean isLandlord_contract_view() {
        return landlord_contract_view;
    }

    public void setLandlord_contract_view(boolean landlord_contract_view) {
        this.landlord_contract_view = landlord_contract_view;
    }

    public boolean isLandlord_contract_del() {
        return landlord_contract_del;
    }

    public void setLandlord_contract_del(boolean landlord_contract_del) {
        this.landlord_contract_del = landlord_contract_del;
    }

    public boolean isCustomer_contract_view() {
        return customer_contract_view;
    }

    public void setCustomer_contract_view(boolean customer_contract_view) {
        this.customer_contract_view = customer_contract_view;
    }

    public boolean isCustomer_contract_del() {
        return customer_contract_del;
    }

    public void setCustomer_contract_del(boolean customer_contract_del) {
        this.customer_contract_del = customer_contract_del;
    }

    public boolean isFinance_manage_view() {
        return finance_manage_view;
    }

    public void setFinance_manage_view(boolean finance_manage_view) {
        this.finance_manage_view = finance_manage_view;
    }

    /**
     * The three readers for finance_flow_exp, finance_flow_pre_view and finance_flow_pre_exp come
     * first and their three setters follow. This grouping is only layout; each method still
     * touches just its own field.
     */
    public boolean isFinance_flow_exp() {
        return finance_flow_exp;
    }

    public boolean isFinance_flow_pre_view() {
        return finance_flow_pre_view;
    }

    public boolean isFinance_flow_pre_exp() {
        return finance_flow_pre_exp;
    }

    public void setFinance_flow_exp(boolean finance_flow_exp) {
        this.finance_flow_exp = finance_flow_exp;
    }

    public void setFinance_flow_pre_view(boolean finance_flow_pre_view) {
        this.finance_flow_pre_view = finance_flow_pre_view;
    }

    public void setFinance_flow_pre_exp(boolean finance_flow_pre_exp) {
        this.finance_flow_pre_exp = finance_flow_pre_exp;
    }

    public boolean isReports_view() {
        return reports_view;
    }

    public void setReports_view(boolean reports_view) {
        this.reports_view = reports_view;
    }

    public boolean isReports_busi_view() {
        return reports_busi_view;
    }

    public void setReports_busi_view(boolean reports_busi_view) {
        this.reports_busi_view = reports_busi_view;
    }

    public boolean isReports_busi_exp() {
        return reports_busi_exp;
    }

    public void setReports_busi_exp(boolean reports_busi_exp) {
        this.reports_busi_exp = reports_busi_exp;
    }

    public boolean isReports_detail_view() {
        return reports_detail_view;
    }

    public void setReports_detail_view(boolean reports_detail_view) {
        this.reports_detail_view = reports_detail_view;
    }

    public boolean isReports_detail_exp() {
        return reports_detail_exp;
    }

    public void setReports_detail_exp(boolean reports_detail_exp) {
        this.reports_detail_exp = reports_detail_exp;
    }

    public boolean isReports_lcf_view() {
        return reports_lcf_view;
    }

    public void setReports_lcf_view(boolean reports_lcf_view) {
        this.reports_lcf_view = reports_lcf_view;
    }

    public boolean isReports_lcf_exp() {
        return reports_lcf_exp;
    }

    public void setReports_lcf_exp(boolean reports_lcf_exp) {
        this.reports_lcf_exp = reports_lcf_exp;
    }

    public boolean isSmart_device_view() {
        return smart_device_view;
    }

    public void setSmart_device_view(boolean smart_device_view) {
        this.smart_device_view = smart_device_view;
    }

    /**
     * Independent of smart_power_bind: setting smart_power_unbind true leaves smart_power_bind as
     * it was, so both can be true at once.
     */
    public boolean isSmart_power_unbind() {
        return smart_power_unbind;
    }

    public void setSmart_power_unbind(boolean smart_power_unbind) {
        this.smart_power_unbind = smart_power_unbind;
    }

    public boolean isSmart_power_set() {
        return smart_power_set;
    }

    public void setSmart_power_set(boolean smart_power_set) {
        this.smart_power_set = smart_power_set;
    }

    /**
     * Reads h2ometrades directly; there is no get-prefixed form for this field.
     */
    public boolean isH2ometrades() {
        return h2ometrades;
    }

    public void setH2ometrades(boolean h2ometrades) {
        this.h2ometrades = h2ometrades;
    }

    public boolean isBase_view() {
        return base_view;
    }

    public void setBase_view(boolean base_view) {
        this.base_view = base_view;
    }

    /**
     * Last flag in the class, and also the last name printed by toString before the closing brace.
     */
    public boolean isStatistics_view() {
        return statistics_view;
    }

    public void setStatistics_view(boolean statistics_view) {
        this.statistics_view = statistics_view;
    }

    /**
     * Builds a debug string from the fields themselves, not through the accessors. A subclass that
     * overrides a getter therefore does not change what is printed here.
     */
    @Override
    public String toString() {
        // Concatenates 78 name=value pairs separated by a comma and space, in field declaration
        // order, wrapped in CentralAuthority{ and a closing '}' char. A boolean concatenated into
        // a String prints as true or false. A fresh instance after only
        // setLandlord_contract_renew(true) prints CentralAuthority{landlord_house_editroom=false,
        // landlord_contract_renew=true, customer_order=false, ... statistics_view=false}. A new
        // field appears here only if a line is added for it by hand.
        return "CentralAuthority{" +
                "landlord_house_editroom=" + landlord_house_editroom +
                ", landlord_contract_renew=" + landlord_contract_renew +
                ", customer_order=" + customer_order +
                ", finance_flow_del=" + finance_flow_del +
                ", crm_manage_del=" + crm_manage_del +
                ", customer_order_paid=" + customer_order_paid +
                ", smart_power_switch=" + smart_power_switch +
                ", landlord_order_add=" + landlord_order_add +
                ", openchannel=" + openchannel +
                ", customer_order_view=" + customer_order_view +
                ", landlord_house_addroom=" + landlord_house_addroom +
                ", landlord_contract=" + landlord_contract +
                ", smart_power_prepay=" + smart_power_prepay +
                ", landlord_house_add=" + landlord_house_add +
                ", finance=" + finance +
                ", customer_contract=" + customer_contract +
                ", customer_order_send=" + customer_order_send +
                ", finance_flow_view=" + finance_flow_view +
                ", landlord_order_del=" + landlord_order_del +
                ", landlord_order=" + landlord_order +
                ", crm_manage_edit=" + crm_manage_edit +
                ", landlord_order_paid=" + landlord_order_paid +
                ", crm_manage=" + crm_manage +
                ", finance_flow=" + finance_flow +
                ", customer_contract_edit=" + customer_contract_edit +
                ", customer_contract_renew=" + customer_contract_renew +
                ", customer_order_del=" + customer_order_del +
                ", smart=" + smart +
                ", landlord_order_edit=" + landlord_order_edit +
                ", landlord_order_view=" + landlord_order_view +
                ", customer_order_edit=" + customer_order_edit +
                ", customer_room_del=" + customer_room_del +
                ", customer_order_add=" + customer_order_add +
                ", financeloan_flow=" + financeloan_flow +
                ", customer_room_add=" + customer_room_add +
                ", financeloan_flow_view=" + financeloan_flow_view +
                ", smart_power_bind=" + smart_power_bind +
                ", smart_power=" + smart_power +
                ", customer_room_edit=" + customer_room_edit +
                ", landlord_apart=" + landlord_apart +
                ", customer_order_mod=" + customer_order_mod +
                ", landlord_house_del=" + landlord_house_del +
                ", customer=" + customer +
                ", landlord_house_edit=" + landlord_house_edit +
                ", customer_room=" + customer_room +
                ", landlord_contract_evict=" + landlord_contract_evict +
                ", smart_power_view=" + smart_power_view +
                ", customer_contract_create=" + customer_contract_create +
                ", customer_contract_evict=" + customer_contract_evict +
                ", landlord_contract_edit=" + landlord_contract_edit +
                ", loan_permission=" + loan_permission +
                ", financeloan=" + financeloan +
                ", landlord_house_delroom=" + landlord_house_delroom +
                ", landlord=" + landlord +
                ", finance_flow_add=" + finance_flow_add +
                ", landlord_contract_create=" + landlord_contract_create +
                ", crm=" + crm +
                ", landlord_contract_view=" + landlord_contract_view +
                ", landlord_contract_del=" + landlord_contract_del +
                ", customer_contract_view=" + customer_contract_view +
                ", customer_contract_del=" + customer_contract_del +
                ", finance_manage_view=" + finance_manage_view +
                ", finance_flow_exp=" + finance_flow_exp +
                ", finance_flow_pre_view=" + finance_flow_pre_view +
                ", finance_flow_pre_exp=" + finance_flow_pre_exp +
                ", reports_view=" + reports_view +
                ", reports_busi_view=" + reports_busi_view +
                ", reports_busi_exp=" + reports_busi_exp +
                ", reports_detail_view=" + reports_detail_view +
                ", reports_detail_exp=" + reports_detail_exp +
                ", reports_lcf_view=" + reports_lcf_view +
                ", reports_lcf_exp=" + reports_lcf_exp +
                ", smart_device_view=" + smart_device_view +
                ", smart_power_unbind=" + smart_power_unbind +
                ", smart_power_set=" + smart_power_set +
                ", h2ometrades=" + h2ometrades +
                ", base_view=" + base_view +
                ", statistics_view=" + statistics_view +
                '}';
    }
}

/*
 * Holds one record of flags as plain public fields: three String timestamps, three String author
 * fields, an int version and a long run of booleans, with toString as the only behavior. There is
 * no constructor or validation, so every boolean starts false, every String null and version 0
 * until a caller or a field-based mapper fills them in. toString prints the fields in its own
 * grouped order rather than the declaration order, so both lists have to be kept in step by hand
 * when a field is added or removed.
 */
package com.velnevia.missouririver.myui.beanapp3;

/**
 * Fields are public and mutable, so any holder of an instance can change a flag and every other
 * reader of that same instance sees the change; nothing here makes a copy.
 */
public class UserPerssion {

    /**
     * The timestamps stay as raw text with no parsing, so any ordering or comparison of them needs
     * the caller to parse first; an unset one prints as 'null' in toString.
     */
    public String created_at;
    public String updated_at;
    public String deleted_at;
    /**
     * Each boolean is independent: setting one never touches a related name, so
     * landlord_house_view and landlord_house_edit, for example, can hold any mix of true and
     * false.
     */
    public boolean landlord_house_view;
    public boolean landlord_order_add;
    public boolean loan_permission;
    public boolean h2ometrades;
    public boolean customer_contract_view;
    public boolean workbench_view;
    public boolean customer_order_paid;
    public boolean customer_order_view;
    public boolean reports_lcf_view;
    public boolean base_view;
    public boolean landlord_house_editroom;
    /**
     * openchannel_view and openchannel further down are two separate fields; reading one says
     * nothing about the other.
     */
    public boolean openchannel_view;
    public boolean landlord_order_paid;
    public boolean finance_flow_exp;
    /**
     * The smart_power flags (set, unbind, switch, bind, prepay, view) are scattered through the
     * declarations but toString prints most of them together after smart_device_view, with
     * smart_power_view printed first of all.
     */
    public boolean smart_power_set;
    public boolean finance_flow_pre_view;
    public boolean reports_detail_view;
    public boolean customer_contract_evict;
    public boolean finance_manage_view;
    public boolean landlord_order_edit;
    public boolean customer_contract_del;
    public boolean landlord_contract_create;
    public boolean finance_flow_view;
    public boolean finance_flow_pre_out_view;
    public boolean smart_water_view;
    public boolean customer_contract_renew;
    public boolean crm_manage_edit;
    public boolean reports_view;
    public boolean finance_flow_pre_in_view;
    public boolean landlord_contract_renew;
    public boolean customer_order_del;
    public boolean finance_payment_view;
    public boolean reports_busi_view;
    public boolean landlord_order_view;
    public boolean landlord_house_del;
    public boolean landlord_contract_edit;
    public boolean customer_contract_edit;
    public boolean crm_manage_view;
    public boolean statistics_busi_view;
    public boolean smart_device_view;
    public boolean customer_order_add;
    public boolean workticket_view;
    public boolean reports_detail_exp;
    public boolean statistics_fina_view;
    public boolean finance_flow_del;
    public boolean landlord_order_del;
    public boolean reports_lcf_exp;
    public boolean statistics_view;
    public boolean landlord_contract_view;
    public boolean finance_flow_pre_in_exp;
    public boolean smart_power_unbind;
    public boolean finance_flow_pre_exp;
    public boolean customer_order_send;
    public boolean landlord_contract_evict;
    public boolean reports_busi_exp;
    public boolean finance_flow_add;
    public boolean openchannel;
    public boolean landlord_contract_del;
    public boolean customer_order_mod;
    public boolean landlord_house_delroom;
    public boolean workbench_setting_view;
    public boolean financeloan_flow_view;
    public boolean customer_contract_reserve;
    public boolean finance_flow_pre_out_exp;
    public boolean crm_manage_del;
    /**
     * version is the only int; left unset it reads 0, which toString shows as version=0 without
     * quotes, unlike the String fields.
     */
    public int version;
    public boolean customer_order_edit;
    public boolean customer_contract_cancel;
    public boolean customer_contract_create;
    public boolean landlord_house_addroom;
    public boolean landlord_house_edit;
    public boolean smart_power_switch;
    public boolean smart_lock_view;
    public boolean landlord_house_add;
    public boolean smart_power_bind;
    public boolean smart_power_prepay;
    public boolean finance_payment_exp;
    /**
     * is_delete is a plain boolean beside deleted_at and deleted_by, and nothing here keeps the
     * three consistent, so is_delete can be false while deleted_at holds text, or the reverse.
     */
    public boolean is_delete;
    /**
     * The three author fields are Strings like the timestamps and get the same quoted rendering in
     * toString.
     */
    public String created_by;
    public String updated_by;
    public String deleted_by;
    public boolean smart_power_view;

    /**
     * Builds the text by plain concatenation of every declared field, quoting only the six
     * Strings. For a fresh instance the output begins UserPerssion{smart_power_view=false,
     * created_at='null', updated_at='null', deleted_at='null', version=0, is_delete=false, because
     * a null String concatenates as the word null inside the quotes. A field left out of this
     * chain simply never appears in the output, and the compiler will not flag it.
     */
    @Override
    public String toString() {
        return "UserPerssion{" +
                "smart_power_view=" + smart_power_view +
                ", created_at='" + created_at + '\'' +
                ", updated_at='" + updated_at + '\'' +
                ", deleted_at='" + deleted_at + '\'' +
                ", version=" + version +
                ", is_delete=" + is_delete +
                ", base_view=" + base_view +
                ", landlord_house_add=" + landlord_house_add +
                ", landlord_house_edit=" + landlord_house_edit +
                ", landlord_house_del=" + landlord_house_del +
                ", landlord_house_addroom=" + landlord_house_addroom +
                ", landlord_house_editroom=" + landlord_house_editroom +
                ", landlord_house_delroom=" + landlord_house_delroom +
                ", landlord_contract_view=" + landlord_contract_view +
                ", landlord_contract_create=" + landlord_contract_create +
                ", landlord_contract_edit=" + landlord_contract_edit +
                ", landlord_contract_renew=" + landlord_contract_renew +
                ", landlord_contract_evict=" + landlord_contract_evict +
                ", landlord_contract_del=" + landlord_contract_del +
                ", landlord_order_view=" + landlord_order_view +
                ", landlord_order_edit=" + landlord_order_edit +
                ", landlord_order_paid=" + landlord_order_paid +
                ", landlord_order_add=" + landlord_order_add +
                ", landlord_order_del=" + landlord_order_del +
                ", customer_contract_view=" + customer_contract_view +
                ", customer_contract_create=" + customer_contract_create +
                ", customer_contract_edit=" + customer_contract_edit +
                ", customer_contract_renew=" + customer_contract_renew +
                ", customer_contract_evict=" + customer_contract_evict +
                ", customer_contract_del=" + customer_contract_del +
                ", customer_contract_reserve=" + customer_contract_reserve +
                ", customer_contract_cancel=" + customer_contract_cancel +
                ", customer_order_view=" + customer_order_view +
                ", customer_order_edit=" + customer_order_edit +
                ", customer_order_send=" + customer_order_send +
                ", customer_order_paid=" + customer_order_paid +
                ", customer_order_add=" + customer_order_add +
                ", customer_order_mod=" + customer_order_mod +
                ", customer_order_del=" + customer_order_del +
                ", crm_manage_view=" + crm_manage_view +
                ", crm_manage_edit=" + crm_manage_edit +
                ", crm_manage_del=" + crm_manage_del +
                ", finance_manage_view=" + finance_manage_view +
                ", finance_flow_view=" + finance_flow_view +
                ", finance_flow_add=" + finance_flow_add +
                ", finance_flow_del=" + finance_flow_del +
                ", finance_flow_exp=" + finance_flow_exp +
                ", finance_flow_pre_view=" + finance_flow_pre_view +
                ", finance_flow_pre_exp=" + finance_flow_pre_exp +
                ", finance_flow_pre_in_view=" + finance_flow_pre_in_view +
                ", finance_flow_pre_out_view=" + finance_flow_pre_out_view +
                ", finance_flow_pre_in_exp=" + finance_flow_pre_in_exp +
                ", finance_flow_pre_out_exp=" + finance_flow_pre_out_exp +
                ", finance_payment_view=" + finance_payment_view +
                ", finance_payment_exp=" + finance_payment_exp +
                ", reports_view=" + reports_view +
                ", reports_busi_view=" + reports_busi_view +
                ", reports_busi_exp=" + reports_busi_exp +
                ", reports_detail_view=" + reports_detail_view +
                ", reports_detail_exp=" + reports_detail_exp +
                ", reports_lcf_view=" + reports_lcf_view +
                ", reports_lcf_exp=" + reports_lcf_exp +
                ", statistics_view=" + statistics_view +
                ", statistics_busi_view=" + statistics_busi_view +
                ", statistics_fina_view=" + statistics_fina_view +
                ", openchannel_view=" + openchannel_view +
                ", openchannel=" + openchannel +
                ", financeloan_flow_view=" + financeloan_flow_view +
                ", smart_device_view=" + smart_device_view +
                ", smart_power_bind=" + smart_power_bind +
                ", smart_power_prepay=" + smart_power_prepay +
                ", smart_power_switch=" + smart_power_switch +
                ", smart_power_unbind=" + smart_power_unbind +
                ", smart_power_set=" + smart_power_set +
                ", h2ometrades=" + h2ometrades +
                ", created_by='" + created_by + '\'' +
                ", updated_by='" + updated_by + '\'' +
                ", deleted_by='" + deleted_by + '\'' +
                ", landlord_house_view=" + landlord_house_view +
                ", workbench_view=" + workbench_view +
                ", workbench_setting_view=" + workbench_setting_view +
                ", workticket_view=" + workticket_view +
                ", smart_lock_view=" + smart_lock_view +
                ", smart_water_view=" + smart_water_view +
                ", loan_permission=" + loan_permission +
                '}';
    }
}

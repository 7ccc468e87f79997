/*
 * Holds one user record as public mutable fields and renders all of them as a single line of text.
 * No code here reads, checks or converts the fields. They keep Java defaults (0, false, null)
 * until something assigns them.
 */
package com.velnevia.missouririver.myui.beanapp3;

/**
 * There are no accessors, so any code holding an instance reads or changes fields directly, and
 * nothing keeps related fields consistent with each other.
 */
public class UserInfo {

    /**
     * Some flag-like fields are ints (is_employee, is_channel, is_loan) while others are booleans
     * (is_freeze, is_test), so code reading the int ones must compare values instead of testing
     * them as booleans.
     */
    public int is_employee;
    public String province;
    public int vip_surplus_day;
    public String operate_mode;
    public String id_number;
    public String ip;
    public String address;
    public String updated_at;
    public boolean is_freeze;
    public boolean is_test;
    public int room_count;
    /**
     * Fields typed Object accept a value of any type. toString prints each one through its own
     * toString, or as null when unset, and without the quotes given to String fields.
     */
    public Object backups_at;
    public Object deleted_at;
    public int id;
    public String city;
    public int is_channel;
    public String vip_expire_at;
    public String area;
    public String vip_expire_time;
    public boolean can_modify_company_postfix;
    public Object created_by;
    public String terminal;
    public String company_postfix;
    public int version;
    public String role;
    public int vip_level;
    /**
     * credit_ceiling and credit_used are doubles, so arithmetic on them can carry binary rounding
     * error; for example, 0.1 + 0.2 gives 0.30000000000000004.
     */
    public double credit_ceiling;
    public String email;
    public int status;
    public Object legal_person;
    public Object updated_by;
    public int vip_action;
    public String company;
    public int idauth_type;
    public boolean is_franchisee;
    public int idauth_status;
    public boolean is_delete;
    public String phone;
    public String url_from;
    public String role_name;
    public int user;
    public boolean is_online;
    public String ip_city;
    public String name;
    public int vip_status;
    public boolean is_first_login;
    public int is_loan;
    public double credit_used;
    public int level;
    /**
     * Timestamps such as created_at, updated_at and vip_expire_at are plain Strings that are never
     * parsed here, so they keep whatever format was stored.
     */
    public String created_at;
    public Object interval;
    public Object deleted_by;
    public String username;
    public String token;
    public Object avatar;
    public String referral;
    public String company_brand;
    public Object operate_city;

    /**
     * Lists every field, in declaration order, so a field added to the class is left out of the
     * output unless it is appended here too.
     */
    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null String prints as 'null', while
        // numbers, booleans and Object fields are unquoted. For example, province "X" with
        // vip_level 2 prints as ..., province='X', ..., vip_level=2, ...
        return "UserInfo{" +
                "is_employee=" + is_employee +
                ", province='" + province + '\'' +
                ", vip_surplus_day=" + vip_surplus_day +
                ", operate_mode='" + operate_mode + '\'' +
                ", id_number='" + id_number + '\'' +
                ", ip='" + ip + '\'' +
                ", address='" + address + '\'' +
                ", updated_at='" + updated_at + '\'' +
                ", is_freeze=" + is_freeze +
                ", is_test=" + is_test +
                ", room_count=" + room_count +
                ", backups_at=" + backups_at +
                ", deleted_at=" + deleted_at +
                ", id=" + id +
                ", city='" + city + '\'' +
                ", is_channel=" + is_channel +
                ", vip_expire_at='" + vip_expire_at + '\'' +
                ", area='" + area + '\'' +
                ", vip_expire_time='" + vip_expire_time + '\'' +
                ", can_modify_company_postfix=" + can_modify_company_postfix +
                ", created_by=" + created_by +
                ", terminal='" + terminal + '\'' +
                ", company_postfix='" + company_postfix + '\'' +
                ", version=" + version +
                ", role='" + role + '\'' +
                ", vip_level=" + vip_level +
                ", credit_ceiling=" + credit_ceiling +
                ", email='" + email + '\'' +
                ", status=" + status +
                ", legal_person=" + legal_person +
                ", updated_by=" + updated_by +
                ", vip_action=" + vip_action +
                ", company='" + company + '\'' +
                ", idauth_type=" + idauth_type +
                ", is_franchisee=" + is_franchisee +
                ", idauth_status=" + idauth_status +
                ", is_delete=" + is_delete +
                ", phone='" + phone + '\'' +
                ", url_from='" + url_from + '\'' +
                ", role_name='" + role_name + '\'' +
                ", user=" + user +
                ", is_online=" + is_online +
                ", ip_city='" + ip_city + '\'' +
                ", name='" + name + '\'' +
                ", vip_status=" + vip_status +
                ", is_first_login=" + is_first_login +
                ", is_loan=" + is_loan +
                ", credit_used=" + credit_used +
                ", level=" + level +
                ", created_at='" + created_at + '\'' +
                ", interval=" + interval +
                ", deleted_by=" + deleted_by +
                ", username='" + username + '\'' +
                ", token='" + token + '\'' +
                ", avatar=" + avatar +
                ", referral='" + referral + '\'' +
                ", company_brand='" + company_brand + '\'' +
                ", operate_city=" + operate_city +
                '}';
    }
}

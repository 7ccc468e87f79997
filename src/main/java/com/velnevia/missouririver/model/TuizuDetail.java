/*
 * Holds one record as public, mutable fields: owner and customer details, dates, rent, deposit and
 * payment terms, segment data, contract status, a set of fee amounts, and water and power meter
 * readings. Nothing here validates or computes, so callers read and write the fields directly.
 * detail() builds a new HetongDetail and copies a subset of these fields into it, sharing the
 * segment list rather than copying it. toString renders every field as name=value text. Neither
 * method changes this object, so they can be called in any order and any number of times.
 */
package com.velnevia.missouririver.model;

import com.velnevia.missouririver.myui.beanapp3.HetongDetail;

import java.util.List;

/**
 * There is no declared constructor, so a new instance starts with Java defaults: 0 for the ints
 * and doubles, false for the booleans, and null for the Strings, the two Object fields and the
 * list. Code that reads a fresh or partly filled instance must allow for those nulls.
 */
public class TuizuDetail {

    public int id;
    public int room;
    public int house;
    public String owner_name;
    public String owner_phone;
    public String owner_id_type;
    public String owner_id_number;
    public String owner_id_pictures;
    public String status;
    /**
     * start_time, end_time and actual_end_time are plain text, and this class never parses or
     * checks them. Any ordering or comparison on them is a string comparison unless a caller
     * parses them first.
     */
    public String start_time;
    public String end_time;
    public String actual_end_time;
    /**
     * Money values here and in the fee fields are doubles, which cannot hold most decimal
     * fractions exactly. For example, 0.1 + 0.2 gives 0.30000000000000004, so compare sums with a
     * tolerance instead of ==.
     */
    public double month_rental;
    public double deposit;
    /**
     * Declared as Object, so it can hold a value of any runtime type. A caller must check the type
     * before casting, or a ClassCastException follows. toString prints it through its own
     * toString, and detail() does not copy it.
     */
    public Object pay_method;
    public int pay_method_f;
    public int pay_method_y;
    public int free_days;
    public int advanced_days;
    public String segment_info;
    public String current_segment_info;
    public boolean normal_disable;
    public String pictures;
    public String comments;
    public String address;
    public String room_name;
    public String rent_pay_way;
    public int fixed_pay_date;
    public double prepayment_money;
    public boolean is_confirm_order;
    public int un_confirm_order_num;
    public int show_status;
    public int is_loan;
    public String eviction_reason;
    public int signed;
    public String customer_name;
    public String customer_phone;
    public String customer_id_type;
    public String customer_id_number;
    public String customer_id_pictures;
    /**
     * detail() hands this same list reference to the new HetongDetail, so both objects share one
     * list: adding or removing an element through either shows in both. A null list stays null in
     * the copy.
     */
    public List<HetongDetail.Segement> segment_info_list;
    public String pending_order_id;
    public String location;

    // 新合同状态
    public String contract_end;  //长租合同结束时间
    public int contract_delta;  //剩余租期
    public int contract_status;   //1在租，2待签署，3已退租
    public boolean can_renew;   //长租是否到期
    public String contract_type;    //合同类型

    /**
     * Like pay_method, this is an untyped Object. toString prints it, but detail() leaves it out.
     */
    public Object number;

    // 杂费相关
    public double water_fees;
    public double free_fees;
    public double power_fees;
    public double gas_fees;
    public double property_fees;

    public double service_fees;
    public double upkeep_fees;
    public double cleaning_fees;
    public double material_fees;
    public double catv_fees;

    public double internet_fees;
    public double sanitation_fees;
    public double other_fees;

    // 水电费
    public String water_charge;
    public double water_unit_price;
    public double water_meter_current;
    public String water_meter_time;

    public String power_charge;
    public double power_unit_price;
    public double power_meter_current;
    /**
     * public_meter_current is the one meter reading that detail() does not copy; it shows up only
     * in toString.
     */
    public double public_meter_current;
    public String power_meter_time;

    public boolean overdue_status;              // 是否欠费

    /**
     * Creates a fresh HetongDetail on each call and copies values field by field under the same
     * names, writing nothing back to this object. Only the assignments below are made. room,
     * house, status, actual_end_time, pay_method, pay_method_y, free_days, segment_info,
     * current_segment_info, normal_disable, address, room_name, prepayment_money,
     * un_confirm_order_num, is_loan, eviction_reason, signed, pending_order_id, contract_end,
     * contract_delta, contract_status, can_renew, number, public_meter_current and overdue_status
     * are left as HetongDetail itself has them.
     */
    public HetongDetail detail() {
        HetongDetail detail = new HetongDetail();
        detail.comments = comments;
        detail.show_status = show_status;
        detail.location = location;
        detail.id = id;
        detail.owner_name = owner_name;
        detail.owner_phone = owner_phone;
        detail.owner_id_type = owner_id_type;
        detail.owner_id_number = owner_id_number;
        detail.owner_id_pictures = owner_id_pictures;
        detail.contract_type = contract_type;
        detail.customer_name = customer_name;
        detail.customer_phone = customer_phone;
        detail.customer_id_type = customer_id_type;
        detail.customer_id_number = customer_id_number;
        detail.customer_id_pictures = customer_id_pictures;
        detail.pictures = pictures;
        detail.is_confirm_order = is_confirm_order;
        detail.deposit = deposit;
        detail.start_time = start_time;
        detail.end_time = end_time;
        detail.month_rental = month_rental;
        detail.segment_info_list = segment_info_list;
        detail.rent_pay_way = rent_pay_way;
        detail.fixed_pay_date = fixed_pay_date;
        detail.advanced_days = advanced_days;
        // Of the three pay_method fields, only pay_method_f is carried over.
        detail.pay_method_f = pay_method_f;

        // Water and power are copied as one group each: the charge text, the fee, the current
        // reading, the reading time and the unit price.
        detail.water_charge = water_charge;
        detail.water_fees = water_fees;
        detail.water_meter_current = water_meter_current;
        detail.water_meter_time = water_meter_time;
        detail.water_unit_price = water_unit_price;

        detail.power_charge = power_charge;
        detail.power_fees = power_fees;
        detail.power_meter_current = power_meter_current;
        detail.power_meter_time = power_meter_time;
        detail.power_unit_price = power_unit_price;

        // The remaining fees are assigned in alphabetical order, not declaration order. Each line
        // sets a separate field, so the order has no effect on the result.
        detail.catv_fees = catv_fees;
        detail.cleaning_fees = cleaning_fees;
        detail.free_fees = free_fees;
        detail.gas_fees = gas_fees;
        detail.internet_fees = internet_fees;
        detail.material_fees = material_fees;
        detail.other_fees = other_fees;
        detail.property_fees = property_fees;
        detail.sanitation_fees = sanitation_fees;
        detail.service_fees = service_fees;
        detail.upkeep_fees = upkeep_fees;
        return detail;
    }

    /**
     * Concatenates every declared field into one name=value string, in an order that differs from
     * the declarations. Most String fields are wrapped in single quotes, so a null prints as
     * 'null', while contract_type is printed without quotes. segment_info_list prints through the
     * list's own toString, or as null.
     */
    @Override
    public String toString() {
        return "TuizuDetail{" +
                "id=" + id +
                ", room=" + room +
                ", house=" + house +
                ", owner_name='" + owner_name + '\'' +
                ", owner_phone='" + owner_phone + '\'' +
                ", owner_id_type='" + owner_id_type + '\'' +
                ", owner_id_number='" + owner_id_number + '\'' +
                ", owner_id_pictures='" + owner_id_pictures + '\'' +
                ", status='" + status + '\'' +
                ", start_time='" + start_time + '\'' +
                ", end_time='" + end_time + '\'' +
                ", actual_end_time='" + actual_end_time + '\'' +
                ", month_rental=" + month_rental +
                ", deposit=" + deposit +
                ", pay_method=" + pay_method +
                ", pay_method_f=" + pay_method_f +
                ", pay_method_y=" + pay_method_y +
                ", free_days=" + free_days +
                ", advanced_days=" + advanced_days +
                ", customer_name='" + customer_name + '\'' +
                ", customer_phone='" + customer_phone + '\'' +
                ", customer_id_type='" + customer_id_type + '\'' +
                ", customer_id_number='" + customer_id_number + '\'' +
                ", customer_id_pictures='" + customer_id_pictures + '\'' +
                ", pending_order_id='" + pending_order_id + '\'' +
                ", location='" + location + '\'' +
                ", number=" + number +
                ", segment_info='" + segment_info + '\'' +
                ", current_segment_info='" + current_segment_info + '\'' +
                ", normal_disable=" + normal_disable +
                ", pictures='" + pictures + '\'' +
                ", comments='" + comments + '\'' +
                ", address='" + address + '\'' +
                ", room_name='" + room_name + '\'' +
                ", rent_pay_way='" + rent_pay_way + '\'' +
                ", fixed_pay_date=" + fixed_pay_date +
                ", prepayment_money=" + prepayment_money +
                ", is_confirm_order=" + is_confirm_order +
                ", un_confirm_order_num=" + un_confirm_order_num +
                ", is_loan=" + is_loan +
                ", eviction_reason='" + eviction_reason + '\'' +
                ", signed=" + signed +
                ", water_fees=" + water_fees +
                ", free_fees=" + free_fees +
                ", power_fees=" + power_fees +
                ", gas_fees=" + gas_fees +
                ", property_fees=" + property_fees +
                ", service_fees=" + service_fees +
                ", upkeep_fees=" + upkeep_fees +
                ", cleaning_fees=" + cleaning_fees +
                ", material_fees=" + material_fees +
                ", catv_fees=" + catv_fees +
                ", internet_fees=" + internet_fees +
                ", sanitation_fees=" + sanitation_fees +
                ", other_fees=" + other_fees +
                ", water_charge='" + water_charge + '\'' +
                ", water_unit_price=" + water_unit_price +
                ", water_meter_current=" + water_meter_current +
                ", water_meter_time='" + water_meter_time + '\'' +
                ", power_charge='" + power_charge + '\'' +
                ", power_unit_price=" + power_unit_price +
                ", power_meter_current=" + power_meter_current +
                ", public_meter_current=" + public_meter_current +
                ", power_meter_time='" + power_meter_time + '\'' +
                ", overdue_status=" + overdue_status +
                ", show_status=" + show_status +
                ", contract_end='" + contract_end + '\'' +
                ", contract_delta=" + contract_delta +
                ", contract_status=" + contract_status +
                ", can_renew=" + can_renew +
                ", contract_type=" + contract_type +
                ", segment_info_list=" + segment_info_list +
                '}';
    }
}

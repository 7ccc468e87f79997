/*
 * Holds a broader form of the contract record as public fields and converts it through detail()
 * into a HetongDetail, the type that can be parcelled; TuizuDetail itself is neither Parcelable
 * nor Serializable. It adds house, number, contract_end, contract_delta and contract_status, which
 * have no HetongDetail counterpart, and types some shared names differently: pay_method and number
 * as Object, pending_order_id as String, prepayment_money as double. toString is for debugging
 * output.
 */
package com.velnevia.missouririver.myui.beanapp3;

import java.util.List;

public class TuizuDetail {
  public int id;

  public String current_segment_info;

  public int show_status;

  /**
   * Typed Object, so it can hold any value or null; string concatenation in toString prints it
   * through its own toString or as "null". detail() does not copy it into HetongDetail's String
   * pay_method.
   */
  public Object pay_method;

  public String end_time;

  public String comments;

  public String owner_phone;

  public String rent_pay_way;

  public String address;

  public double gas_fees;

  public int room;

  public String status;
  /**
   * A String here but an int in HetongDetail; detail() skips it, so the converted object's
   * pending_order_id is always 0.
   */
  public String pending_order_id;

  /**
   * No counterpart in HetongDetail; it shows up only in toString.
   */
  public int house;

  public String room_name;

  public double deposit;

  public String customer_name;

  public int is_loan;

  public double water_fees;

  public boolean overdue_status;

  public double other_fees;

  /**
   * double here but int in HetongDetail; not copied by detail(), so for example 1500.5 here
   * becomes 0 in the result rather than being truncated to 1500.
   */
  public double prepayment_money;

  /**
   * Reuses HetongDetail.Segement so detail() can hand the very same list object to the
   * HetongDetail it builds.
   */
  public List<HetongDetail.Segement> segment_info_list;

  public boolean is_confirm_order;

  public String pictures;

  public double cleaning_fees;

  public int pay_method_f;

  public double free_fees;

  public int advanced_days;

  public String customer_id_type;

  public String start_time;

  public String customer_phone;

  public String power_charge;

  /**
   * contract_status, contract_end and contract_delta have no field in HetongDetail and are dropped
   * when converting.
   */
  public int contract_status;

  public double internet_fees;

  public String owner_id_type;

  public String contract_end;

  public int signed;

  public double sanitation_fees;

  public double public_meter_current;

  public double power_unit_price;

  public double water_meter_current;

  public String segment_info;

  public double service_fees;

  public double material_fees;

  public String power_meter_time;

  public double water_unit_price;

  public double month_rental;

  public String contract_type;

  public int contract_delta;

  public boolean can_renew;

  public String customer_id_pictures;

  public int pay_method_y;

  /**
   * Typed Object like pay_method; it has no HetongDetail counterpart and only appears in toString.
   */
  public Object number;

  public String owner_id_number;

  public String eviction_reason;

  public String water_meter_time;

  public String actual_end_time;

  public int un_confirm_order_num;

  public String water_charge;

  public double catv_fees;

  public String owner_id_pictures;

  public String owner_name;

  public String customer_id_number;

  public int fixed_pay_date;

  public int free_days;

  public String location;

  public double property_fees;

  public double power_fees;

  public double upkeep_fees;

  public boolean normal_disable;

  public double power_meter_current;

  /**
   * pending_order_id prints inside quotes because it is a String here, unlike
   * HetongDetail.toString where it is an int; contract_type prints without quotes in both.
   */
  @Override public String toString() {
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

  /**
   * Builds a new HetongDetail and copies the shared fields one by one; fields not assigned here
   * keep their defaults. E.g. with is_loan = 1, room = 12 and status set, the result has is_loan =
   * 0, room = 0 and status null, and parcelling it transmits those defaults. Also not copied:
   * address, room_name, actual_end_time, pay_method_y, free_days, segment_info,
   * current_segment_info, signed, can_renew, overdue_status, normal_disable, eviction_reason,
   * un_confirm_order_num and public_meter_current.
   */
  public HetongDetail detail() {
    HetongDetail detail = new HetongDetail();
    // The assignments are independent of each other, so their order does not matter; what matters
    // is which fields appear at all.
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
    // Copies the reference, not the list: until the result is parcelled and rebuilt, adding or
    // removing segments through either object changes both.
    detail.segment_info_list = segment_info_list;
    detail.rent_pay_way = rent_pay_way;
    detail.fixed_pay_date = fixed_pay_date;
    detail.advanced_days = advanced_days;
    detail.pay_method_f = pay_method_f;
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
}

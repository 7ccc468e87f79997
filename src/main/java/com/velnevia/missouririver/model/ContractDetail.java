/*
 * Holds one contract record as plain data: an outer ContractDetail carries a String type, a String
 * id and an AttributesBean. AttributesBean carries the contract's dates, rent, deposit, fee
 * amounts, meter readings, customer and owner details, and a list of SegmentInfoListBean rental
 * segments. Nothing here computes, validates or converts values; each field is read and written
 * through a getter and setter, and the outer three fields are also public. The no-argument
 * constructors fill most fields with empty strings, zeros, false or -1, so a fresh object has no
 * nulls in those fields. isLoan is the only accessor that interprets a stored value rather than
 * returning it as is.
 */
package com.velnevia.missouririver.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Extends BaseModel, and its only behaviour beyond storage is the toString text. Because the three
 * fields are public, code can assign them directly and skip the setters, so the setters are not a
 * point that every change passes through.
 */
public class ContractDetail extends BaseModel {


    /**
     * Starts as a fresh empty AttributesBean under the no-argument constructor. It can still
     * become null through the three-argument constructor, setAttributes or direct assignment, and
     * a caller that then chains into its getters gets a NullPointerException.
     */
    public AttributesBean attributes;
    /**
     * type and id are Strings here, while AttributesBean.id is an int; both start as empty strings
     * under the no-argument constructor.
     */
    public String type;
    public String id;


    /**
     * Returns the stored object itself, so changes made through the returned bean also change this
     * ContractDetail.
     */
    public AttributesBean getAttributes() {
        return attributes;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    /**
     * Stores the reference as given: no copy is taken and null is accepted.
     */
    public void setAttributes(AttributesBean attributes) {
        this.attributes = attributes;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }


    /**
     * Delegates to the three-argument constructor with a new AttributesBean and two empty strings,
     * so each ContractDetail built this way owns its own attributes object instead of sharing one.
     */
    public ContractDetail() {
        this(new AttributesBean(), "", "");
    }

    @Override
    public String toString() {
        // Builds the text by concatenation: type and id are wrapped in single quotes, attributes
        // is printed through AttributesBean.toString, and a null field prints as null without
        // throwing. Example: type contract and id 7 on an otherwise default object give
        // ContractDetail{attributes=AttributesBean{room=-1, ...}, type='contract', id='7'}.
        return "ContractDetail{" +
                "attributes=" + attributes +
                ", type='" + type + '\'' +
                ", id='" + id + '\'' +
                '}';
    }

    /**
     * Assigns the three arguments unchanged, with no null checks and no copying, so passing null
     * for attributes makes getAttributes return null.
     */
    public ContractDetail(AttributesBean attributes, String type, String id) {

        this.attributes = attributes;
        this.type = type;
        this.id = id;
    }




    /**
     * Holds the field set of one contract and implements Serializable, as does its nested segment
     * type. Values are stored as given: amounts, unit prices and meter readings are double; the
     * time-named fields are String; room, id and the contract counters are int.
     */
    public static class AttributesBean implements Serializable {
        /**
         * Set to -1 by the no-argument constructor, as are id, contract_delta and contract_status,
         * while the remaining int fields start at 0. After that constructor, -1 rather than 0
         * marks these four as unset.
         */
        private int room;
        private String status;
        private String start_time;
        private String end_time;
        /**
         * Typed as Object, like pay_method and number, so any value can be stored. The no-argument
         * constructor puts an empty String in all three, so readers check the runtime type before
         * casting.
         */
        private Object actual_end_time;
        /**
         * The amount and fee fields are double, and the no-argument constructor sets each to 0.0,
         * so an unset amount reads the same as a real zero.
         */
        private double month_rental;
        private double deposit;
        private Object pay_method;
        /**
         * pay_method_f and pay_method_y are plain int fields kept apart from the Object
         * pay_method. Nothing here links or derives one from another, and both start at 0.
         */
        private int pay_method_f;
        private int pay_method_y;
        private int free_days;
        private int advanced_days;
        private String customer_name;
        private String customer_phone;
        private String customer_id_type;
        private String customer_id_number;
        private String pending_order_id;
        private String location;
        private Object number;
        /**
         * segment_info and current_segment_info are plain Strings beside segment_info_list; no
         * code here keeps them consistent with the list.
         */
        private String segment_info;
        private String current_segment_info;
        /**
         * The boolean flags normal_disable, overdue_status and is_confirm_order start as false
         * under the no-argument constructor.
         */
        private boolean normal_disable;
        private String pictures;
        private String customer_id_pictures;
        private String comments;
        private String address;
        private double water_fees;
        private double free_fees;
        private double power_fees;
        private double gas_fees;
        private double property_fees;
        private double service_fees;
        private double upkeep_fees;
        private double cleaning_fees;
        private double material_fees;
        private double catv_fees;
        private double internet_fees;
        private double sanitation_fees;
        private double other_fees;
        /**
         * water_charge and power_charge are Strings kept apart from the double unit prices and
         * meter readings. No code here computes a fee from a price and a reading, so the fee
         * fields hold only what a caller stored.
         */
        private String water_charge;
        private double water_unit_price;
        private double water_meter_current;
        private String water_meter_time;
        private String power_charge;
        private double power_unit_price;
        private double power_meter_current;
        private String power_meter_time;
        private boolean overdue_status;
        /**
         * Plain int that starts at 0; no method here reads it except its getter and toString.
         */
        private int show_status;
        private String owner_name;
        private String owner_phone;
        private String owner_id_type;
        private String owner_id_number;
        private String owner_id_pictures;
        private String apartment_name;
        private String floor_num;
        private String room_comments;
        /**
         * rent_pay_way, fixed_pay_date, ignore_time, is_confirm_order, un_confirm_order_num and
         * is_loan are not parameters of the all-argument constructor. After either constructor the
         * String ones are null and is_confirm_order is false, and only their setters fill them.
         */
        private String rent_pay_way;
        private String fixed_pay_date;
        private String ignore_time;
        private boolean is_confirm_order;
        private String un_confirm_order_num;
        /**
         * Kept as a String; isLoan reads it as true only for the exact text 1.
         */
        private String is_loan;
        /**
         * Starts as a new empty ArrayList under the no-argument constructor, so it is non-null
         * there. The all-argument constructor and the setter keep whatever list they receive, null
         * included.
         */
        private List<SegmentInfoListBean> segment_info_list;//租期段列表
        /**
         * Int id of the attributes, separate from the outer ContractDetail's String id; it is -1
         * after the no-argument constructor.
         */
        private int id;
        private String room_name;
        private String contract_end;
        private int contract_delta;
        private int contract_status;

        /**
         * Fills the fields through the all-argument constructor by position. Inserting or moving a
         * parameter there needs the same change here; because many neighbouring parameters share a
         * type, a mismatch can still compile and put a value in the wrong field.
         */
        public AttributesBean() {
            // The defaults follow parameter order: room gets -1, and the Object parameters
            // actual_end_time, pay_method and number receive empty Strings, not null.
            this(-1, "",
                    "",
                    "",
                    "",
                    0.0,
                    0.0,
                    "",
                    0,
                    0,
                    0,
                    0,
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    false,
                    "",
                    "",
                    "",
                    "",
                    0.0,
                    0.0,
                    0.0,
                    0.0,
                    0.0,
                    0.0,
                    0.0,
                    0.0,
                    0.0,
                    0.0,
                    0.0,
                    0.0,
                    0.0,
                    "",
                    0.0,
                    0.0,
                    "",
                    "",
                    0.0,
                    0.0,
                    "",
                    false,
                    0,
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    new ArrayList<SegmentInfoListBean>(),
                    -1,
                    "",
                    "",
                    -1,
                    -1);
        }

        /**
         * One rental segment of the contract, with its own start and end text, monthly rent and
         * index. It has only the implicit no-argument constructor, so its Strings stay null and
         * month_rental stays 0.0 until set.
         */
        public static class SegmentInfoListBean implements Serializable {
            private String end_time;
            private double month_rental;
            /**
             * seg_index is a String, so if segments are ordered by comparing this field as text,
             * 10 comes before 2.
             */
            private String seg_index;
            private String start_time;

            public String getEnd_time() {
                return end_time;
            }

            public double getMonth_rental() {
                return month_rental;
            }

            public String getSeg_index() {
                return seg_index;
            }

            public String getStart_time() {
                return start_time;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public void setMonth_rental(double month_rental) {
                this.month_rental = month_rental;
            }

            public void setSeg_index(String seg_index) {
                this.seg_index = seg_index;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            @Override
            public String toString() {
                // Prints start_time, month_rental, end_time and seg_index in that order, which
                // differs from the field order. The Strings are quoted, and null prints as null.
                return "SegmentInfoListBean{" +
                        "start_time='" + start_time + '\'' +
                        ", month_rental=" + month_rental +
                        ", end_time='" + end_time + '\'' +
                        ", seg_index='" + seg_index + '\'' +
                        '}';
            }
        }

        /**
         * Returns the raw Object: an empty String after the no-argument constructor, otherwise
         * whatever was stored. Callers cast only after checking the type.
         */
        public Object getActual_end_time() {
            return actual_end_time;
        }

        public String getAddress() {
            return address;
        }

        public int getAdvanced_days() {
            return advanced_days;
        }

        public String getApartment_name() {
            return apartment_name;
        }

        public double getCatv_fees() {
            return catv_fees;
        }

        public double getCleaning_fees() {
            return cleaning_fees;
        }

        public String getComments() {
            return comments;
        }

        public int getContract_delta() {
            return contract_delta;
        }

        public String getContract_end() {
            return contract_end;
        }

        public int getContract_status() {
            return contract_status;
        }

        public String getCurrent_segment_info() {
            return current_segment_info;
        }

        public String getCustomer_id_number() {
            return customer_id_number;
        }

        public String getCustomer_id_pictures() {
            return customer_id_pictures;
        }

        public String getCustomer_id_type() {
            return customer_id_type;
        }

        public String getCustomer_name() {
            return customer_name;
        }

        public String getCustomer_phone() {
            return customer_phone;
        }

        public double getDeposit() {
            return deposit;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getFixed_pay_date() {
            return fixed_pay_date;
        }

        public String getFloor_num() {
            return floor_num;
        }

        public int getFree_days() {
            return free_days;
        }

        public double getFree_fees() {
            return free_fees;
        }

        public double getGas_fees() {
            return gas_fees;
        }

        public int getId() {
            return id;
        }

        public String getIgnore_time() {
            return ignore_time;
        }

        public double getInternet_fees() {
            return internet_fees;
        }

        /**
         * Returns the raw text, which may be null, whereas isLoan turns it into a boolean.
         */
        public String getIs_loan() {
            return is_loan;
        }

        public String getLocation() {
            return location;
        }

        public double getMaterial_fees() {
            return material_fees;
        }

        public double getMonth_rental() {
            return month_rental;
        }

        /**
         * Returns the raw Object, which is an empty String after the no-argument constructor.
         */
        public Object getNumber() {
            return number;
        }

        public double getOther_fees() {
            return other_fees;
        }

        public String getOwner_id_number() {
            return owner_id_number;
        }

        public String getOwner_id_pictures() {
            return owner_id_pictures;
        }

        public String getOwner_id_type() {
            return owner_id_type;
        }

        public String getOwner_name() {
            return owner_name;
        }

        public String getOwner_phone() {
            return owner_phone;
        }

        /**
         * Returns the Object pay_method unchanged; it is independent of pay_method_f and
         * pay_method_y.
         */
        public Object getPay_method() {
            return pay_method;
        }

        public int getPay_method_f() {
            return pay_method_f;
        }

        public int getPay_method_y() {
            return pay_method_y;
        }

        public String getPending_order_id() {
            return pending_order_id;
        }

        public String getPictures() {
            return pictures;
        }

        public String getPower_charge() {
            return power_charge;
        }

        public double getPower_fees() {
            return power_fees;
        }

        public double getPower_meter_current() {
            return power_meter_current;
        }

        public String getPower_meter_time() {
            return power_meter_time;
        }

        public double getPower_unit_price() {
            return power_unit_price;
        }

        public double getProperty_fees() {
            return property_fees;
        }

        public String getRent_pay_way() {
            return rent_pay_way;
        }

        public int getRoom() {
            return room;
        }

        public String getRoom_comments() {
            return room_comments;
        }

        public String getRoom_name() {
            return room_name;
        }

        public double getSanitation_fees() {
            return sanitation_fees;
        }

        public String getSegment_info() {
            return segment_info;
        }

        /**
         * Returns the stored list itself, so adding or removing segments through it changes this
         * object. It is null if null was set.
         */
        public List<SegmentInfoListBean> getSegment_info_list() {
            return segment_info_list;
        }

        public double getService_fees() {
            return service_fees;
        }

        public int getShow_status() {
            return show_status;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getStatus() {
            return status;
        }

        public String getUn_confirm_order_num() {
            return un_confirm_order_num;
        }

        public double getUpkeep_fees() {
            return upkeep_fees;
        }

        public String getWater_charge() {
            return water_charge;
        }

        public double getWater_fees() {
            return water_fees;
        }

        public double getWater_meter_current() {
            return water_meter_current;
        }

        public String getWater_meter_time() {
            return water_meter_time;
        }

        public double getWater_unit_price() {
            return water_unit_price;
        }

        /**
         * Puts the constant on the left so that a null is_loan gives false rather than throwing.
         * Examples: 1 gives true; 0, true, ' 1' with a space, or null give false. Since neither
         * constructor sets is_loan, this returns false until setIs_loan stores 1.
         */
        public boolean isLoan() {
            return "1".equals(is_loan);
        }

        public boolean isNormal_disable() {
            return normal_disable;
        }

        public boolean isOverdue_status() {
            return overdue_status;
        }

        /**
         * Plain read of is_confirm_order; it is false unless setIs_confirm_order stored true,
         * because neither constructor sets it.
         */
        public boolean is_confirm_order() {
            return is_confirm_order;
        }

        /**
         * Accepts any object, null included, and stores it without conversion.
         */
        public void setActual_end_time(Object actual_end_time) {
            this.actual_end_time = actual_end_time;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setAdvanced_days(int advanced_days) {
            this.advanced_days = advanced_days;
        }

        public void setApartment_name(String apartment_name) {
            this.apartment_name = apartment_name;
        }

        public void setCatv_fees(double catv_fees) {
            this.catv_fees = catv_fees;
        }

        public void setCleaning_fees(double cleaning_fees) {
            this.cleaning_fees = cleaning_fees;
        }

        public void setComments(String comments) {
            this.comments = comments;
        }

        public void setContract_delta(int contract_delta) {
            this.contract_delta = contract_delta;
        }

        public void setContract_end(String contract_end) {
            this.contract_end = contract_end;
        }

        public void setContract_status(int contract_status) {
            this.contract_status = contract_status;
        }

        public void setCurrent_segment_info(String current_segment_info) {
            this.current_segment_info = current_segment_info;
        }

        public void setCustomer_id_number(String customer_id_number) {
            this.customer_id_number = customer_id_number;
        }

        public void setCustomer_id_pictures(String customer_id_pictures) {
            this.customer_id_pictures = customer_id_pictures;
        }

        public void setCustomer_id_type(String customer_id_type) {
            this.customer_id_type = customer_id_type;
        }

        public void setCustomer_name(String customer_name) {
            this.customer_name = customer_name;
        }

        public void setCustomer_phone(String customer_phone) {
            this.customer_phone = customer_phone;
        }

        public void setDeposit(double deposit) {
            this.deposit = deposit;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setFixed_pay_date(String fixed_pay_date) {
            this.fixed_pay_date = fixed_pay_date;
        }

        public void setFloor_num(String floor_num) {
            this.floor_num = floor_num;
        }

        public void setFree_days(int free_days) {
            this.free_days = free_days;
        }

        public void setFree_fees(double free_fees) {
            this.free_fees = free_fees;
        }

        public void setGas_fees(double gas_fees) {
            this.gas_fees = gas_fees;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIgnore_time(String ignore_time) {
            this.ignore_time = ignore_time;
        }

        public void setInternet_fees(double internet_fees) {
            this.internet_fees = internet_fees;
        }

        /**
         * The only way to make is_confirm_order true, since no constructor takes it.
         */
        public void setIs_confirm_order(boolean is_confirm_order) {
            this.is_confirm_order = is_confirm_order;
        }

        /**
         * Stores the text unchanged; afterwards isLoan returns true only if this was exactly 1.
         */
        public void setIs_loan(String is_loan) {
            this.is_loan = is_loan;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public void setMaterial_fees(double material_fees) {
            this.material_fees = material_fees;
        }

        public void setMonth_rental(double month_rental) {
            this.month_rental = month_rental;
        }

        public void setNormal_disable(boolean normal_disable) {
            this.normal_disable = normal_disable;
        }

        public void setNumber(Object number) {
            this.number = number;
        }

        public void setOther_fees(double other_fees) {
            this.other_fees = other_fees;
        }

        public void setOverdue_status(boolean overdue_status) {
            this.overdue_status = overdue_status;
        }

        public void setOwner_id_number(String owner_id_number) {
            this.owner_id_number = owner_id_number;
        }

        public void setOwner_id_pictures(String owner_id_pictures) {
            this.owner_id_pictures = owner_id_pictures;
        }

        public void setOwner_id_type(String owner_id_type) {
            this.owner_id_type = owner_id_type;
        }

        public void setOwner_name(String owner_name) {
            this.owner_name = owner_name;
        }

        public void setOwner_phone(String owner_phone) {
            this.owner_phone = owner_phone;
        }

        public void setPay_method(Object pay_method) {
            this.pay_method = pay_method;
        }

        public void setPay_method_f(int pay_method_f) {
            this.pay_method_f = pay_method_f;
        }

        public void setPay_method_y(int pay_method_y) {
            this.pay_method_y = pay_method_y;
        }

        public void setPending_order_id(String pending_order_id) {
            this.pending_order_id = pending_order_id;
        }

        public void setPictures(String pictures) {
            this.pictures = pictures;
        }

        public void setPower_charge(String power_charge) {
            this.power_charge = power_charge;
        }

        public void setPower_fees(double power_fees) {
            this.power_fees = power_fees;
        }

        public void setPower_meter_current(double power_meter_current) {
            this.power_meter_current = power_meter_current;
        }

        public void setPower_meter_time(String power_meter_time) {
            this.power_meter_time = power_meter_time;
        }

        public void setPower_unit_price(double power_unit_price) {
            this.power_unit_price = power_unit_price;
        }

        public void setProperty_fees(double property_fees) {
            this.property_fees = property_fees;
        }

        public void setRent_pay_way(String rent_pay_way) {
            this.rent_pay_way = rent_pay_way;
        }

        public void setRoom(int room) {
            this.room = room;
        }

        public void setRoom_comments(String room_comments) {
            this.room_comments = room_comments;
        }

        public void setRoom_name(String room_name) {
            this.room_name = room_name;
        }

        /**
         * Int overload beside setSanitation_fees(double); the argument is widened to double, so 12
         * is stored as 12.0. A call with an int argument picks this overload and a double argument
         * picks the other, and both write the same field.
         */
        public void setSanitation_fees(int sanitation_fees) {
            this.sanitation_fees = sanitation_fees;
        }

        public void setSegment_info(String segment_info) {
            this.segment_info = segment_info;
        }

        /**
         * Keeps the caller's list reference, so later changes to that list show here and in
         * toString.
         */
        public void setSegment_info_list(List<SegmentInfoListBean> segment_info_list) {
            this.segment_info_list = segment_info_list;
        }

        public void setService_fees(double service_fees) {
            this.service_fees = service_fees;
        }

        public void setShow_status(int show_status) {
            this.show_status = show_status;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setUn_confirm_order_num(String un_confirm_order_num) {
            this.un_confirm_order_num = un_confirm_order_num;
        }

        public void setUpkeep_fees(double upkeep_fees) {
            this.upkeep_fees = upkeep_fees;
        }

        public void setWater_charge(String water_charge) {
            this.water_charge = water_charge;
        }

        public void setWater_fees(double water_fees) {
            this.water_fees = water_fees;
        }

        public void setWater_meter_current(double water_meter_current) {
            this.water_meter_current = water_meter_current;
        }

        public void setWater_meter_time(String water_meter_time) {
            this.water_meter_time = water_meter_time;
        }

        public void setWater_unit_price(double water_unit_price) {
            this.water_unit_price = water_unit_price;
        }

        @Override
        public String toString() {
            // Concatenates every field in declaration order, quoting String fields and leaving
            // numbers, booleans and the Object fields unquoted. Null values print as null.
            // segment_info_list prints through List.toString, which calls
            // SegmentInfoListBean.toString for each element.
            return "AttributesBean{" +
                    "room=" + room +
                    ", status='" + status + '\'' +
                    ", start_time='" + start_time + '\'' +
                    ", end_time='" + end_time + '\'' +
                    ", actual_end_time=" + actual_end_time +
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
                    ", pending_order_id='" + pending_order_id + '\'' +
                    ", location='" + location + '\'' +
                    ", number=" + number +
                    ", segment_info='" + segment_info + '\'' +
                    ", current_segment_info='" + current_segment_info + '\'' +
                    ", normal_disable=" + normal_disable +
                    ", pictures='" + pictures + '\'' +
                    ", customer_id_pictures='" + customer_id_pictures + '\'' +
                    ", comments='" + comments + '\'' +
                    ", address='" + address + '\'' +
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
                    ", power_meter_time='" + power_meter_time + '\'' +
                    ", overdue_status=" + overdue_status +
                    ", show_status=" + show_status +
                    ", owner_name='" + owner_name + '\'' +
                    ", owner_phone='" + owner_phone + '\'' +
                    ", owner_id_type='" + owner_id_type + '\'' +
                    ", owner_id_number='" + owner_id_number + '\'' +
                    ", owner_id_pictures='" + owner_id_pictures + '\'' +
                    ", apartment_name='" + apartment_name + '\'' +
                    ", floor_num='" + floor_num + '\'' +
                    ", room_comments='" + room_comments + '\'' +
                    ", rent_pay_way='" + rent_pay_way + '\'' +
                    ", fixed_pay_date='" + fixed_pay_date + '\'' +
                    ", ignore_time='" + ignore_time + '\'' +
                    ", is_confirm_order=" + is_confirm_order +
                    ", un_confirm_order_num='" + un_confirm_order_num + '\'' +
                    ", is_loan='" + is_loan + '\'' +
                    ", segment_info_list=" + segment_info_list +
                    ", id=" + id +
                    ", room_name='" + room_name + '\'' +
                    ", contract_end='" + contract_end + '\'' +
                    ", contract_delta=" + contract_delta +
                    ", contract_status=" + contract_status +
                    '}';
        }

        /**
         * Assigns each of its 63 positional arguments to the same-named field, storing references
         * without copies or checks. The six fields noted at their declarations are not parameters
         * and keep their defaults of null and false.
         */
        public AttributesBean(int room, String status, String start_time, String end_time, Object actual_end_time, double month_rental, double deposit, Object pay_method, int pay_method_f, int pay_method_y, int free_days, int advanced_days, String customer_name, String customer_phone, String customer_id_type, String customer_id_number, String pending_order_id, String location, Object number, String segment_info, String current_segment_info, boolean normal_disable, String pictures, String customer_id_pictures, String comments, String address, double water_fees, double free_fees, double power_fees, double gas_fees, double property_fees, double service_fees, double upkeep_fees, double cleaning_fees, double material_fees, double catv_fees, double internet_fees, double sanitation_fees, double other_fees, String water_charge, double water_unit_price, double water_meter_current, String water_meter_time, String power_charge, double power_unit_price, double power_meter_current, String power_meter_time, boolean overdue_status, int show_status, String owner_name, String owner_phone, String owner_id_type, String owner_id_number, String owner_id_pictures, String apartment_name, String floor_num, String room_comments, List<SegmentInfoListBean> segment_info_list, int id, String room_name, String contract_end, int contract_delta, int contract_status) {

            this.room = room;
            this.status = status;
            this.start_time = start_time;
            this.end_time = end_time;
            this.actual_end_time = actual_end_time;
            this.month_rental = month_rental;
            this.deposit = deposit;
            this.pay_method = pay_method;
            this.pay_method_f = pay_method_f;
            this.pay_method_y = pay_method_y;
            this.free_days = free_days;
            this.advanced_days = advanced_days;
            this.customer_name = customer_name;
            this.customer_phone = customer_phone;
            this.customer_id_type = customer_id_type;
            this.customer_id_number = customer_id_number;
            this.pending_order_id = pending_order_id;
            this.location = location;
            this.number = number;
            this.segment_info = segment_info;
            this.current_segment_info = current_segment_info;
            this.normal_disable = normal_disable;
            this.pictures = pictures;
            this.customer_id_pictures = customer_id_pictures;
            this.comments = comments;
            this.address = address;
            this.water_fees = water_fees;
            this.free_fees = free_fees;
            this.power_fees = power_fees;
            this.gas_fees = gas_fees;
            this.property_fees = property_fees;
            this.service_fees = service_fees;
            this.upkeep_fees = upkeep_fees;
            this.cleaning_fees = cleaning_fees;
            this.material_fees = material_fees;
            this.catv_fees = catv_fees;
            this.internet_fees = internet_fees;
            this.sanitation_fees = sanitation_fees;
            this.other_fees = other_fees;
            this.water_charge = water_charge;
            this.water_unit_price = water_unit_price;
            this.water_meter_current = water_meter_current;
            this.water_meter_time = water_meter_time;
            this.power_charge = power_charge;
            this.power_unit_price = power_unit_price;
            this.power_meter_current = power_meter_current;
            this.power_meter_time = power_meter_time;
            this.overdue_status = overdue_status;
            this.show_status = show_status;
            this.owner_name = owner_name;
            this.owner_phone = owner_phone;
            this.owner_id_type = owner_id_type;
            this.owner_id_number = owner_id_number;
            this.owner_id_pictures = owner_id_pictures;
            this.apartment_name = apartment_name;
            this.floor_num = floor_num;
            this.room_comments = room_comments;
            // Stores the list reference itself; a null argument leaves the field null, unlike the
            // no-argument path, which supplies an empty list.
            this.segment_info_list = segment_info_list;
            this.id = id;
            this.room_name = room_name;
            this.contract_end = contract_end;
            this.contract_delta = contract_delta;
            this.contract_status = contract_status;
        }

        /**
         * Double setter for the same field that the int overload writes.
         */
        public void setSanitation_fees(double sanitation_fees) {
            this.sanitation_fees = sanitation_fees;
        }


    }
}

/*
 * Keeps one record of customer, owner, location and contract fields, fee amounts, water, power and
 * gas meter readings with their times and unit prices, and payment and status values, each read
 * and written through its own getter and setter. The nested PaidFeesBean and UnpaidFeesBean each
 * hold a breakdown of the same fee kinds plus a total, and the outer object refers to one of each.
 * Every setter stores its argument as given and every getter returns the stored value. Sums, meter
 * differences, status meanings and checks are left to the code that fills and reads these objects.
 * toString only joins field values into text for logging.
 */
package com.velnevia.missouririver.model;

import java.io.Serializable;

/**
 * Implements Serializable without declaring serialVersionUID, so the JVM derives one from the
 * class structure; adding, removing or retyping a field changes it, and serialized forms written
 * before the change no longer read back. Serializing an instance also writes paid_fees and
 * unpaid_fees whenever they are non-null, so at run time their objects must be serializable too or
 * writeObject throws NotSerializableException.
 */
public class BillDetailBean implements Serializable {

    /**
     * Times in this class are kept as plain strings and are never parsed here, so their format is
     * whatever the code that fills the object supplies, and a missing one stays null.
     */
    private String actual_pay_time;
    private String address;
    /**
     * Money values are doubles, which hold most decimal amounts inexactly; for example 0.1 + 0.2
     * evaluates to 0.30000000000000004. Code that adds several fee fields should round the result
     * before showing or comparing it.
     */
    private double amount;
    private String apartment_name;
    /**
     * Status codes are plain ints with no constants or checks here, so any value is accepted and
     * an unset status reads as 0, which cannot be told apart from a real code 0.
     */
    private int approved_status;
    private double catv_fees;
    private double cleaning_fees;
    private String comments;
    /**
     * Identifier fields are ints that default to 0, so an object whose setter was never called
     * reports id 0 rather than failing; callers that treat 0 as a real identifier should check
     * where the value came from.
     */
    private int contract_id;
    private String customer_name;
    private String customer_phone;
    private double deposit;
    private String display_address;
    private String end_time;
    private double free_fees;
    /**
     * gas_charge is text while gas_fees is a double; nothing in this class ties the two together,
     * so setting one leaves the other unchanged.
     */
    private String gas_charge;
    private double gas_fees;
    /**
     * Gas has only one reading field, unlike water and power, which each also keep a _pre reading
     * and a _pre time, so this object alone gives no second gas reading to subtract from.
     */
    private double gas_meter;
    private String gas_meter_time;
    private double gas_unit_price;
    /**
     * Boolean flags start as false, so an object built without their setters reports no meter
     * reading and no meter, whatever the real state.
     */
    private boolean has_read_meter;
    private String house;
    private int house_id;

    private int id;
    private double internet_fees;
    private boolean is_meter;
    private boolean is_meter_need;
    /**
     * Location, address and display_address are three separate strings; no method builds one from
     * another, so each must be set on its own.
     */
    private String location;
    private double material_fees;
    private double month_rental;
    /**
     * next_order_id is a String even though id is an int, so comparing them needs a conversion,
     * such as Integer.parseInt, which throws NumberFormatException on text that is not a whole
     * number.
     */
    private String next_order_id;
    private String next_pay_time;
    private int number;
    private double old_deposit;
    private double other_fees;
    /**
     * ought_pay is stored as text while amount is a double; a caller that compares them must parse
     * it first, for example Double.parseDouble("120.50") gives 120.5, and text that is not a
     * number throws NumberFormatException.
     */
    private String ought_pay;
    private int ought_pay_delta;
    private int ought_pay_status;
    private String ought_pay_time;
    private String owner_name;
    private String owner_phone;
    /**
     * Stays null until setPaid_fees is called, so readers of getPaid_fees must handle null before
     * reading any paid amount.
     */
    private PaidFeesBean paid_fees;
    private String pay_method;
    /**
     * pay_method is text while pay_method_f and pay_method_y are separate ints, and no method
     * keeps the three consistent.
     */
    private int pay_method_f;
    private int pay_method_y;
    private String pay_operate_name;
    private int pay_status;
    private String power_charge;
    private double power_fees;
    /**
     * The power reading has a matching power_meter_pre and two time strings; the class stores them
     * independently, so a usage figure such as 1530.5 - 1480.0 = 50.5 must be computed by the
     * caller.
     */
    private double power_meter;
    private double power_meter_pre;
    private String power_meter_time;
    private String power_meter_time_pre;
    private double power_unit_price;
    private double property_fees;
    private double rent_deposit;
    private String rent_order_type;
    private double rent_utilities;
    /**
     * Stored as text without parsing or checks.
     */
    private String ro_delay;
    private String room;
    private int room_id;
    private String room_names;
    private double sanitation_fees;
    private double service_fees;
    private int show_status;
    private String smart_value;
    private String start_time;
    /**
     * Stays null until setUnpaid_fees is called, like paid_fees; toString then prints
     * unpaid_fees=null.
     */
    private UnpaidFeesBean unpaid_fees;
    private double upkeep_fees;
    private String water_charge;
    private double water_fees;
    /**
     * Water mirrors power: a reading, a _pre reading, two time strings and a unit price, with
     * nothing here linking them to water_fees.
     */
    private double water_meter;
    private double water_meter_pre;
    private String water_meter_time;
    private String water_meter_time_pre;
    private double water_unit_price;

    public String getActual_pay_time() {
        return actual_pay_time;
    }

    public String getAddress() {
        return address;
    }

    public double getAmount() {
        return amount;
    }

    public String getApartment_name() {
        return apartment_name;
    }

    public int getApproved_status() {
        return approved_status;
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

    public int getContract_id() {
        return contract_id;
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

    public String getDisplay_address() {
        return display_address;
    }

    public String getEnd_time() {
        return end_time;
    }

    public double getFree_fees() {
        return free_fees;
    }

    public String getGas_charge() {
        return gas_charge;
    }

    public double getGas_fees() {
        return gas_fees;
    }

    public double getGas_meter() {
        return gas_meter;
    }

    public String getGas_meter_time() {
        return gas_meter_time;
    }

    public double getGas_unit_price() {
        return gas_unit_price;
    }

    public String getHouse() {
        return house;
    }

    public int getHouse_id() {
        return house_id;
    }

    public int getId() {
        return id;
    }

    public double getInternet_fees() {
        return internet_fees;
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

    public String getNext_order_id() {
        return next_order_id;
    }

    public String getNext_pay_time() {
        return next_pay_time;
    }

    public int getNumber() {
        return number;
    }

    public double getOld_deposit() {
        return old_deposit;
    }

    public double getOther_fees() {
        return other_fees;
    }

    public String getOught_pay() {
        return ought_pay;
    }

    public int getOught_pay_delta() {
        return ought_pay_delta;
    }

    public int getOught_pay_status() {
        return ought_pay_status;
    }

    public String getOught_pay_time() {
        return ought_pay_time;
    }

    public String getOwner_name() {
        return owner_name;
    }

    public String getOwner_phone() {
        return owner_phone;
    }

    /**
     * Returns the stored reference itself, not a copy, so changes made through the returned object
     * show up in this bill; null comes back when no paid breakdown was set.
     */
    public PaidFeesBean getPaid_fees() {
        return paid_fees;
    }

    public String getPay_method() {
        return pay_method;
    }

    public int getPay_method_f() {
        return pay_method_f;
    }

    public int getPay_method_y() {
        return pay_method_y;
    }

    public String getPay_operate_name() {
        return pay_operate_name;
    }

    public int getPay_status() {
        return pay_status;
    }

    public String getPower_charge() {
        return power_charge;
    }

    public double getPower_fees() {
        return power_fees;
    }

    public double getPower_meter() {
        return power_meter;
    }

    public double getPower_meter_pre() {
        return power_meter_pre;
    }

    public String getPower_meter_time() {
        return power_meter_time;
    }

    public String getPower_meter_time_pre() {
        return power_meter_time_pre;
    }

    public double getPower_unit_price() {
        return power_unit_price;
    }

    public double getProperty_fees() {
        return property_fees;
    }

    public double getRent_deposit() {
        return rent_deposit;
    }

    public String getRent_order_type() {
        return rent_order_type;
    }

    public double getRent_utilities() {
        return rent_utilities;
    }

    public String getRo_delay() {
        return ro_delay;
    }

    public String getRoom() {
        return room;
    }

    public int getRoom_id() {
        return room_id;
    }

    public String getRoom_names() {
        return room_names;
    }

    public double getSanitation_fees() {
        return sanitation_fees;
    }

    public double getService_fees() {
        return service_fees;
    }

    public int getShow_status() {
        return show_status;
    }

    public String getSmart_value() {
        return smart_value;
    }

    public String getStart_time() {
        return start_time;
    }

    /**
     * Returns the stored reference or null, with the same sharing as getPaid_fees.
     */
    public UnpaidFeesBean getUnpaid_fees() {
        return unpaid_fees;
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

    public double getWater_meter() {
        return water_meter;
    }

    public double getWater_meter_pre() {
        return water_meter_pre;
    }

    public String getWater_meter_time() {
        return water_meter_time;
    }

    public String getWater_meter_time_pre() {
        return water_meter_time_pre;
    }

    public double getWater_unit_price() {
        return water_unit_price;
    }

    /**
     * The getter for has_read_meter uses the isHas_ prefix while its setter is setHas_read_meter.
     */
    public boolean isHas_read_meter() {
        return has_read_meter;
    }

    /**
     * Returns the is_meter flag, false unless setIs_meter(true) was called.
     */
    public boolean is_meter() {
        return is_meter;
    }

    /**
     * Returns the is_meter_need flag, which is false until setIs_meter_need is called.
     */
    public boolean is_meter_need() {
        return is_meter_need;
    }

    public void setActual_pay_time(String actual_pay_time) {
        this.actual_pay_time = actual_pay_time;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setApartment_name(String apartment_name) {
        this.apartment_name = apartment_name;
    }

    public void setApproved_status(int approved_status) {
        this.approved_status = approved_status;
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

    public void setContract_id(int contract_id) {
        this.contract_id = contract_id;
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

    public void setDisplay_address(String display_address) {
        this.display_address = display_address;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setFree_fees(double free_fees) {
        this.free_fees = free_fees;
    }

    public void setGas_charge(String gas_charge) {
        this.gas_charge = gas_charge;
    }

    public void setGas_fees(double gas_fees) {
        this.gas_fees = gas_fees;
    }

    public void setGas_meter(double gas_meter) {
        this.gas_meter = gas_meter;
    }

    public void setGas_meter_time(String gas_meter_time) {
        this.gas_meter_time = gas_meter_time;
    }

    public void setGas_unit_price(double gas_unit_price) {
        this.gas_unit_price = gas_unit_price;
    }

    public void setHas_read_meter(boolean has_read_meter) {
        this.has_read_meter = has_read_meter;
    }

    public void setHouse(String house) {
        this.house = house;
    }

    public void setHouse_id(int house_id) {
        this.house_id = house_id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInternet_fees(double internet_fees) {
        this.internet_fees = internet_fees;
    }

    public void setIs_meter(boolean is_meter) {
        this.is_meter = is_meter;
    }

    public void setIs_meter_need(boolean is_meter_need) {
        this.is_meter_need = is_meter_need;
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

    public void setNext_order_id(String next_order_id) {
        this.next_order_id = next_order_id;
    }

    public void setNext_pay_time(String next_pay_time) {
        this.next_pay_time = next_pay_time;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setOld_deposit(double old_deposit) {
        this.old_deposit = old_deposit;
    }

    public void setOther_fees(double other_fees) {
        this.other_fees = other_fees;
    }

    public void setOught_pay(String ought_pay) {
        this.ought_pay = ought_pay;
    }

    public void setOught_pay_delta(int ought_pay_delta) {
        this.ought_pay_delta = ought_pay_delta;
    }

    public void setOught_pay_status(int ought_pay_status) {
        this.ought_pay_status = ought_pay_status;
    }

    public void setOught_pay_time(String ought_pay_time) {
        this.ought_pay_time = ought_pay_time;
    }

    public void setOwner_name(String owner_name) {
        this.owner_name = owner_name;
    }

    public void setOwner_phone(String owner_phone) {
        this.owner_phone = owner_phone;
    }

    /**
     * Keeps the given object by reference without copying, so later changes the caller makes to it
     * are seen here; passing null clears the paid breakdown.
     */
    public void setPaid_fees(PaidFeesBean paid_fees) {
        this.paid_fees = paid_fees;
    }

    public void setPay_method(String pay_method) {
        this.pay_method = pay_method;
    }

    public void setPay_method_f(int pay_method_f) {
        this.pay_method_f = pay_method_f;
    }

    public void setPay_method_y(int pay_method_y) {
        this.pay_method_y = pay_method_y;
    }

    public void setPay_operate_name(String pay_operate_name) {
        this.pay_operate_name = pay_operate_name;
    }

    public void setPay_status(int pay_status) {
        this.pay_status = pay_status;
    }

    public void setPower_charge(String power_charge) {
        this.power_charge = power_charge;
    }

    public void setPower_fees(double power_fees) {
        this.power_fees = power_fees;
    }

    public void setPower_meter(double power_meter) {
        this.power_meter = power_meter;
    }

    public void setPower_meter_pre(double power_meter_pre) {
        this.power_meter_pre = power_meter_pre;
    }

    public void setPower_meter_time(String power_meter_time) {
        this.power_meter_time = power_meter_time;
    }

    public void setPower_meter_time_pre(String power_meter_time_pre) {
        this.power_meter_time_pre = power_meter_time_pre;
    }

    public void setPower_unit_price(double power_unit_price) {
        this.power_unit_price = power_unit_price;
    }

    public void setProperty_fees(double property_fees) {
        this.property_fees = property_fees;
    }

    public void setRent_deposit(double rent_deposit) {
        this.rent_deposit = rent_deposit;
    }

    public void setRent_order_type(String rent_order_type) {
        this.rent_order_type = rent_order_type;
    }

    public void setRent_utilities(double rent_utilities) {
        this.rent_utilities = rent_utilities;
    }

    public void setRo_delay(String ro_delay) {
        this.ro_delay = ro_delay;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }

    public void setRoom_names(String room_names) {
        this.room_names = room_names;
    }

    public void setSanitation_fees(double sanitation_fees) {
        this.sanitation_fees = sanitation_fees;
    }

    public void setService_fees(double service_fees) {
        this.service_fees = service_fees;
    }

    public void setShow_status(int show_status) {
        this.show_status = show_status;
    }

    public void setSmart_value(String smart_value) {
        this.smart_value = smart_value;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    /**
     * Same reference handling as setPaid_fees: no copy is made and null is stored as given.
     */
    public void setUnpaid_fees(UnpaidFeesBean unpaid_fees) {
        this.unpaid_fees = unpaid_fees;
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

    public void setWater_meter(double water_meter) {
        this.water_meter = water_meter;
    }

    public void setWater_meter_pre(double water_meter_pre) {
        this.water_meter_pre = water_meter_pre;
    }

    public void setWater_meter_time(String water_meter_time) {
        this.water_meter_time = water_meter_time;
    }

    public void setWater_meter_time_pre(String water_meter_time_pre) {
        this.water_meter_time_pre = water_meter_time_pre;
    }

    public void setWater_unit_price(double water_unit_price) {
        this.water_unit_price = water_unit_price;
    }

    /**
     * Joins field values in a fixed order that differs from the declaration order. String fields
     * are wrapped in single quotes and numbers and booleans are not, so a null room prints as
     * room='null' and an unset double prints as 0.0. The nested beans are added through string
     * concatenation, which prints null for a missing object and otherwise uses that object's own
     * toString. For example, id 7 and amount 250.5 produce id=7 and amount=250.5 in the text.
     */
    @Override
    public String toString() {
        return "BillDetailBean{" +
                "pay_method_y=" + pay_method_y +
                ", pay_method_f=" + pay_method_f +
                ", owner_phone='" + owner_phone + '\'' +
                ", owner_name='" + owner_name + '\'' +
                ", house_id=" + house_id +
                ", ro_delay='" + ro_delay + '\'' +
                ", unpaid_fees=" + unpaid_fees +
                ", paid_fees=" + paid_fees +
                ", actual_pay_time='" + actual_pay_time + '\'' +
                ", pay_operate_name='" + pay_operate_name + '\'' +
                ", power_fees=" + power_fees +
                ", material_fees=" + material_fees +
                ", house='" + house + '\'' +
                ", rent_deposit=" + rent_deposit +
                ", free_fees=" + free_fees +
                ", other_fees=" + other_fees +
                ", number=" + number +
                ", water_meter_pre=" + water_meter_pre +
                ", gas_meter_time='" + gas_meter_time + '\'' +
                ", next_order_id='" + next_order_id + '\'' +
                ", property_fees=" + property_fees +
                ", comments='" + comments + '\'' +
                ", cleaning_fees=" + cleaning_fees +
                ", water_charge='" + water_charge + '\'' +
                ", id=" + id +
                ", customer_name='" + customer_name + '\'' +
                ", contract_id=" + contract_id +
                ", service_fees=" + service_fees +
                ", smart_value='" + smart_value + '\'' +
                ", power_meter_time_pre='" + power_meter_time_pre + '\'' +
                ", water_unit_price=" + water_unit_price +
                ", is_meter=" + is_meter +
                ", ought_pay='" + ought_pay + '\'' +
                ", ought_pay_delta=" + ought_pay_delta +
                ", has_read_meter=" + has_read_meter +
                ", room_id=" + room_id +
                ", location='" + location + '\'' +
                ", water_meter_time='" + water_meter_time + '\'' +
                ", power_charge='" + power_charge + '\'' +
                ", catv_fees=" + catv_fees +
                ", pay_status=" + pay_status +
                ", rent_utilities=" + rent_utilities +
                ", deposit=" + deposit +
                ", power_meter_pre=" + power_meter_pre +
                ", water_meter=" + water_meter +
                ", water_meter_time_pre='" + water_meter_time_pre + '\'' +
                ", display_address='" + display_address + '\'' +
                ", water_fees=" + water_fees +
                ", power_meter_time='" + power_meter_time + '\'' +
                ", gas_meter=" + gas_meter +
                ", start_time='" + start_time + '\'' +
                ", customer_phone='" + customer_phone + '\'' +
                ", sanitation_fees=" + sanitation_fees +
                ", is_meter_need=" + is_meter_need +
                ", address='" + address + '\'' +
                ", ought_pay_status=" + ought_pay_status +
                ", power_unit_price=" + power_unit_price +
                ", next_pay_time='" + next_pay_time + '\'' +
                ", power_meter=" + power_meter +
                ", internet_fees=" + internet_fees +
                ", upkeep_fees=" + upkeep_fees +
                ", room='" + room + '\'' +
                ", gas_unit_price=" + gas_unit_price +
                ", old_deposit=" + old_deposit +
                ", ought_pay_time='" + ought_pay_time + '\'' +
                ", amount=" + amount +
                ", month_rental=" + month_rental +
                ", end_time='" + end_time + '\'' +
                ", room_names='" + room_names + '\'' +
                ", approved_status=" + approved_status +
                ", gas_charge='" + gas_charge + '\'' +
                ", rent_order_type='" + rent_order_type + '\'' +
                ", show_status=" + show_status +
                ", pay_method='" + pay_method + '\'' +
                ", gas_fees=" + gas_fees +
                '}';
    }

    /**
     * Static nested class, so it can be created without a bill, as new
     * BillDetailBean.PaidFeesBean(). Its amounts are ints while the outer bill and UnpaidFeesBean
     * use doubles; assigning one of these ints to a double widens it exactly, for example 250
     * becomes 250.0. Sums of these ints use int arithmetic, which wraps silently past 2147483647.
     */
    public static class PaidFeesBean extends BaseModel {

        private int catv_fees;
        private int cleaning_fees;
        private int free_fees;
        private int gas_fees;
        private int internet_fees;
        private int material_fees;
        private int other_fees;
        /**
         * paid_total_amount is stored on its own; no method adds up the separate fee fields or
         * checks that they match it.
         */
        private int paid_total_amount;
        /**
         * pay_uuid is kept as text and not parsed or checked.
         */
        private String pay_uuid;
        private int power_fees;
        private int property_fees;
        /**
         * rent_amount has no matching field in the outer bill, which keeps month_rental instead,
         * so the two must be matched up by the caller.
         */
        private int rent_amount;
        private int rent_deposit;
        private int sanitation_fees;
        private int service_fees;
        private int upkeep_fees;
        private int water_fees;

        public int getCatv_fees() {
            return catv_fees;
        }

        public int getCleaning_fees() {
            return cleaning_fees;
        }

        public int getFree_fees() {
            return free_fees;
        }

        public int getGas_fees() {
            return gas_fees;
        }

        public int getInternet_fees() {
            return internet_fees;
        }

        public int getMaterial_fees() {
            return material_fees;
        }

        public int getOther_fees() {
            return other_fees;
        }

        public int getPaid_total_amount() {
            return paid_total_amount;
        }

        public String getPay_uuid() {
            return pay_uuid;
        }

        public int getPower_fees() {
            return power_fees;
        }

        public int getProperty_fees() {
            return property_fees;
        }

        public int getRent_amount() {
            return rent_amount;
        }

        public int getRent_deposit() {
            return rent_deposit;
        }

        public int getSanitation_fees() {
            return sanitation_fees;
        }

        public int getService_fees() {
            return service_fees;
        }

        public int getUpkeep_fees() {
            return upkeep_fees;
        }

        public int getWater_fees() {
            return water_fees;
        }

        public void setCatv_fees(int catv_fees) {
            this.catv_fees = catv_fees;
        }

        public void setCleaning_fees(int cleaning_fees) {
            this.cleaning_fees = cleaning_fees;
        }

        public void setFree_fees(int free_fees) {
            this.free_fees = free_fees;
        }

        public void setGas_fees(int gas_fees) {
            this.gas_fees = gas_fees;
        }

        public void setInternet_fees(int internet_fees) {
            this.internet_fees = internet_fees;
        }

        public void setMaterial_fees(int material_fees) {
            this.material_fees = material_fees;
        }

        public void setOther_fees(int other_fees) {
            this.other_fees = other_fees;
        }

        /**
         * Stores the total exactly as given, leaving the per-fee fields unchanged.
         */
        public void setPaid_total_amount(int paid_total_amount) {
            this.paid_total_amount = paid_total_amount;
        }

        public void setPay_uuid(String pay_uuid) {
            this.pay_uuid = pay_uuid;
        }

        public void setPower_fees(int power_fees) {
            this.power_fees = power_fees;
        }

        public void setProperty_fees(int property_fees) {
            this.property_fees = property_fees;
        }

        public void setRent_amount(int rent_amount) {
            this.rent_amount = rent_amount;
        }

        public void setRent_deposit(int rent_deposit) {
            this.rent_deposit = rent_deposit;
        }

        public void setSanitation_fees(int sanitation_fees) {
            this.sanitation_fees = sanitation_fees;
        }

        public void setService_fees(int service_fees) {
            this.service_fees = service_fees;
        }

        public void setUpkeep_fees(int upkeep_fees) {
            this.upkeep_fees = upkeep_fees;
        }

        public void setWater_fees(int water_fees) {
            this.water_fees = water_fees;
        }
    }

    /**
     * Has the same fee fields as PaidFeesBean but as doubles, with unpaid_total_amount in place of
     * paid_total_amount and no pay_uuid. Copying one of these values into a PaidFeesBean int needs
     * a cast, which drops the fraction toward zero, so (int) 12.75 gives 12 and (int) -12.75 gives
     * -12.
     */
    public static class UnpaidFeesBean extends BaseModel {

        private double catv_fees;
        private double cleaning_fees;
        private double free_fees;
        private double gas_fees;
        private double internet_fees;
        private double material_fees;
        private double other_fees;
        private double power_fees;
        private double property_fees;
        private double rent_amount;
        private double rent_deposit;
        private double sanitation_fees;
        private double service_fees;
        /**
         * unpaid_total_amount is set separately; no method derives it from the other unpaid
         * fields, so it can disagree with their sum.
         */
        private double unpaid_total_amount;
        private double upkeep_fees;
        private double water_fees;

        public double getCatv_fees() {
            return catv_fees;
        }

        public double getCleaning_fees() {
            return cleaning_fees;
        }

        public double getFree_fees() {
            return free_fees;
        }

        public double getGas_fees() {
            return gas_fees;
        }

        public double getInternet_fees() {
            return internet_fees;
        }

        public double getMaterial_fees() {
            return material_fees;
        }

        public double getOther_fees() {
            return other_fees;
        }

        public double getPower_fees() {
            return power_fees;
        }

        public double getProperty_fees() {
            return property_fees;
        }

        public double getRent_amount() {
            return rent_amount;
        }

        public double getRent_deposit() {
            return rent_deposit;
        }

        public double getSanitation_fees() {
            return sanitation_fees;
        }

        public double getService_fees() {
            return service_fees;
        }

        public double getUnpaid_total_amount() {
            return unpaid_total_amount;
        }

        public double getUpkeep_fees() {
            return upkeep_fees;
        }

        public double getWater_fees() {
            return water_fees;
        }

        public void setCatv_fees(double catv_fees) {
            this.catv_fees = catv_fees;
        }

        public void setCleaning_fees(double cleaning_fees) {
            this.cleaning_fees = cleaning_fees;
        }

        public void setFree_fees(double free_fees) {
            this.free_fees = free_fees;
        }

        public void setGas_fees(double gas_fees) {
            this.gas_fees = gas_fees;
        }

        public void setInternet_fees(double internet_fees) {
            this.internet_fees = internet_fees;
        }

        public void setMaterial_fees(double material_fees) {
            this.material_fees = material_fees;
        }

        public void setOther_fees(double other_fees) {
            this.other_fees = other_fees;
        }

        public void setPower_fees(double power_fees) {
            this.power_fees = power_fees;
        }

        public void setProperty_fees(double property_fees) {
            this.property_fees = property_fees;
        }

        public void setRent_amount(double rent_amount) {
            this.rent_amount = rent_amount;
        }

        public void setRent_deposit(double rent_deposit) {
            this.rent_deposit = rent_deposit;
        }

        public void setSanitation_fees(double sanitation_fees) {
            this.sanitation_fees = sanitation_fees;
        }

        public void setService_fees(double service_fees) {
            this.service_fees = service_fees;
        }

        /**
         * Takes the total as given, with no check against the separate unpaid fields.
         */
        public void setUnpaid_total_amount(double unpaid_total_amount) {
            this.unpaid_total_amount = unpaid_total_amount;
        }

        public void setUpkeep_fees(double upkeep_fees) {
            this.upkeep_fees = upkeep_fees;
        }

        /**
         * Stores the amount as given; like the other setters here, it accepts negative values, NaN
         * and infinities without complaint.
         */
        public void setWater_fees(double water_fees) {
            this.water_fees = water_fees;
        }
    }
}

/*
 * Holds the settings used to fill a contract form as plain public-field beans. The top-level
 * object carries a request token, contract and fee options under configs, meter options under
 * meter_configs, and the room with its location strings. No type validates its fields, and lists
 * stay null until something assigns them. Most choice types override toString to return only their
 * display name through String.valueOf, so a null name prints as "null" instead of throwing, while
 * the container types print their fields for logging. Beyond toString, getters and constructors,
 * the only logic is in RentPayMode.getData and PaymentCycleChoices.other.
 */
package com.velnevia.missouririver.mvcui.hetong;

import android.text.TextUtils;

import com.velnevia.missouririver.utils.utils_hz.MapUtils;

import java.util.List;

public class HtConfigBean {

    public String request_token;
    public Configs configs;
    public MeterConfigs meter_configs;
    public Room room;
    public String room_location;
    public String room_display_name;

    /**
     * The room field is left out, so a logged bean shows the room only through room_location and
     * room_display_name.
     */
    @Override
    public String toString( ) {
        return "HtConfigBean{" +
                "request_token='" + request_token + '\'' +
                ", configs=" + configs +
                ", meter_configs=" + meter_configs +
                ", room_location='" + room_location + '\'' +
                ", room_display_name='" + room_display_name + '\'' +
                '}';
    }

    /**
     * Groups the contract options and the fee options, and either may be null.
     */
    public static class Configs {

        public ContractConfigs contract_configs;
        public FeeConfigs fee_configs;

        @Override
        public String toString( ) {
            return "Configs{" +
                    "contract_configs=" + contract_configs +
                    ", fee_configs=" + fee_configs +
                    '}';
        }
    }

    /**
     * The boolean flags are false until set, and each list holds the options offered for one
     * contract field.
     */
    public static class ContractConfigs {

        public boolean rent_free;
        public boolean discount;
        public boolean natural_month_order;
        public boolean forbid_rental_change;
        public boolean forbid_deposit_change;
        public boolean contract_segment_pay_method_f;
        public List<PaymentCycleChoices> payment_cycle_choices;
        public List<LeaseTimeChoices> lease_time_choices;
        public List<DiscountMode> discount_choices;
        public List<RentPayMode> rent_pay_way_choices;
        public List<DepositMode> deposit_choices;

        @Override
        public String toString( ) {
            return "ContractConfigs{" +
                    "rent_free=" + rent_free +
                    ", discount=" + discount +
                    ", natural_month_order=" + natural_month_order +
                    ", forbid_rental_change=" + forbid_rental_change +
                    ", forbid_deposit_change=" + forbid_deposit_change +
                    ", contract_segment_pay_method_f=" + contract_segment_pay_method_f +
                    ", payment_cycle_choices=" + payment_cycle_choices +
                    ", lease_time_choices=" + lease_time_choices +
                    ", discount_choices=" + discount_choices +
                    ", rent_pay_way_choices=" + rent_pay_way_choices +
                    ", deposit_choices=" + deposit_choices +
                    '}';
        }
    }

    /**
     * 付款方式
     */
    public static class PaymentCycleChoices {
        /**
         * Used by other() as the name of the synthetic choice it builds.
         */
        public static final String other = "其他";
        public String name;
        public int code;

        /**
         * Builds a new choice named by the other constant with code -1. Each call returns a fresh
         * instance, so two results are never the same reference.
         */
        public static PaymentCycleChoices other( ) {
            PaymentCycleChoices choices = new PaymentCycleChoices();
            choices.name = PaymentCycleChoices.other;
            choices.code = -1;
            return choices;
        }

        @Override
        public String toString( ) {
            return String.valueOf(name);
        }
    }

    /**
     * 租约期限
     */
    public static class LeaseTimeChoices {
        public String name;
        public int code;

        @Override
        public String toString( ) {
            return String.valueOf(name);
        }
    }

    /**
     * 交租方式
     */
    public static class RentPayMode {

        /**
         * Possible values of code. Of these three, getData compares code only against ADVANCED.
         */
        public static final String FIXED = "fixed";
        public static final String ADVANCED = "advanced";
        public static final String PREFIXED = "prefixed";
        public String unit;
        public String name;
        public String code;

        /**
         * Returns MapUtils.get60() only when code equals ADVANCED, and MapUtils.get30() for FIXED,
         * PREFIXED, any other code and null, because TextUtils.equals treats null as unequal to a
         * non-null string.
         */
        public String[] getData( ) {
            return TextUtils.equals(code, ADVANCED) ? MapUtils.get60() : MapUtils.get30();
        }

        @Override
        public String toString( ) {
            return String.valueOf(name);
        }
    }

    /**
     * 押金方式
     */
    public static class DepositMode {

        public String code;
        public String name;

        /**
         * These getters return the raw fields, which may be null.
         */
        public String getCode( ) {
            return code;
        }

        public String getName( ) {
            return name;
        }

        @Override
        public String toString( ) {
            return String.valueOf(name);
        }
    }

    /**
     * 折扣方式
     */
    public static class DiscountMode {

        /**
         * Possible values of code for a discount.
         */
        public static final String AMOUNT = "amount";
        public static final String RATE = "rate";
        public String code;
        public String name;
        public String unit;

        /**
         * Stores the three values as given, without checks.
         */
        public DiscountMode(String code, String name, String unit) {
            this.code = code;
            this.name = name;
            this.unit = unit;
        }

        /**
         * Leaves code, name and unit null.
         */
        public DiscountMode( ) {
        }

        @Override
        public String toString( ) {
            return String.valueOf(name);
        }
    }

    /**
     * 费用信息
     */
    public static class FeeConfigs {
        public List<FeeChoices> fee_choices;

        @Override
        public String toString( ) {
            return "FeeConfigs{" +
                    "fee_choices=" + fee_choices +
                    '}';
        }
    }

    public static class FeeChoices {

        public static final String ONE = "one";
        public static final String CYCLE = "cycle";
        public static final String DEPOSIT = "deposit";

        public String fee_sort;
        public String fee_sort_name;
        public String fee_sort_unit;
        public List<FeeTypeChoices> fee_type_choices;
        public List<FeeUnitChoices> fee_num_unit_choices;

        @Override
        public String toString( ) {
            // Returns fee_sort_name, not a name field, so a null sort name prints as "null".
            return String.valueOf(fee_sort_name);
        }
    }

    public static class FeeUnitChoices {

        public String name;
        public String code;

        @Override
        public String toString( ) {
            return String.valueOf(name);
        }
    }

    public static class FeeTypeChoices {

        public String name;
        public int code;

        @Override
        public String toString( ) {
            return String.valueOf(name);
        }
    }

    /**
     * 表具信息
     */
    public static class MeterConfigs {

        public List<MeterTypeChoices> meter_type_choices;
        public List<MeterSortChoices> meter_sort_choices;
        /**
         * Prices per meter type, each printed with both of its fields by Price.toString.
         */
        public List<Price> meter_price_choices;
        public List<MeterData> meter_choices;

        @Override
        public String toString( ) {
            return "MeterConfigs{" +
                    "meter_type_choices=" + meter_type_choices +
                    ", meter_sort_choices=" + meter_sort_choices +
                    ", meter_price_choices=" + meter_price_choices +
                    ", meter_choices=" + meter_choices +
                    '}';
        }
    }

    public static class MeterTypeChoices {

        public String name;
        public String code;
        public String unit;
        public String runit;

        @Override
        public String toString( ) {
            return String.valueOf(name);
        }
    }

    public static class MeterSortChoices {

        public String name;
        public String code;

        @Override
        public String toString( ) {
            return String.valueOf(name);
        }
    }

    public static class Price {

        public double price;
        public String meter_type;

        @Override
        public String toString( ) {
            return "Price{" +
                    "price=" + price +
                    ", meter_type='" + meter_type + '\'' +
                    '}';
        }
    }

    public static class MeterData {

        public String meter_sort;
        public String meter_sort_name;
        public String meter_time;
        public String meter_type;
        public String meter_type_name;
        public String meter_type_unit;
        public String meter_type_runit;
        public double meter_current;
        public double unit_price;
        /**
         * Defaults to -1, so a record that is never given a room keeps -1 instead of Java's
         * default of 0.
         */
        public int room_id = -1;

        @Override
        public String toString( ) {
            // Returns meter_type_name, so the type name is the label for a meter reading.
            return String.valueOf(meter_type_name);
        }
    }

    /**
     * 房间信息
     */
    public static class Room {

        public int id;
        public String display_name;
        public String apartment_name;
        public String district;
        public String block;
        public String name;
        public String status;
        public boolean is_show;
        public String room_rent;
        public int floor_num;
        public String address_detail;
        public String remark;
        /**
         * Declared as Object, so any code reading it must check its runtime type before use.
         */
        public Object fix_price;
        public double price;
    }

    /**
     * Has no toString override, so logging one prints the default Object form.
     */
    public static class RoomBook {

        public String booking_time;
        public String customer_idtype_name;
        public String customer_phone;
        public String customer_type;
        public String customer_name;
        public String customer_type_name;
        public int id;
        public String customer_idnumber;
        public String customer_idtype;
        public String company_id;
        public String remark;
    }
}

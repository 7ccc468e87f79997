/*
 * Plain data tree: data holds a type, a string id and attributes, a flat record of many public
 * fields with no methods, so printing it uses Object's default toString.
 */
package com.velnevia.missouririver.bean;

import java.util.List;

public class Test {

    public DataEntity data;

    public static class DataEntity {

        public AttributesEntity attributes;
        public String type;
        /**
         * id is a String here, while attributes.id is an int.
         */
        public String id;

        public static class AttributesEntity {

            public boolean normal_disable;
            public int service_fees;
            public int material_fees;
            public String owner_id_type;
            public String address;
            public int free_fees;
            public int sanitation_fees;
            public int contract_status;
            /**
             * Times and dates such as end_time and start_time are plain strings, not parsed date
             * types.
             */
            public String end_time;
            public int catv_fees;
            public int id;
            public int contract_delta;
            public int pay_method_y;
            public int pay_method_f;
            public int house;
            public boolean is_confirm_order;
            public String owner_phone;
            /**
             * Money fields are mixed: deposit, month_rental, the water, power and gas fees and the
             * unit prices are doubles and keep fractions, while the other fees are ints.
             */
            public double deposit;
            public int un_confirm_order_num;
            public String status;
            public int show_status;
            public double month_rental;
            public int internet_fees;
            public String contract_end;
            public int cleaning_fees;
            public double water_fees;
            /**
             * Fields typed Object, such as this one, eviction_reason, number, free_days and
             * pay_method, accept any value and stay null until set.
             */
            public Object actual_end_time;
            public int pending_order_id;
            public String water_meter_time;
            public String start_time;
            public String rent_pay_way;
            public String power_meter_time;
            public boolean overdue_status;
            public Object eviction_reason;
            public Object number;
            public double water_unit_price;
            public double power_unit_price;
            public Object free_days;
            public int is_loan;
            public String comments;
            public String owner_name;
            public double gas_fees;
            public Object pay_method;
            public double power_meter_current;
            public String location;
            public double water_meter_current;
            public String owner_id_pictures;
            public String power_charge;
            public String owner_id_number;
            public int fixed_pay_date;
            public String pictures;
            public int advanced_days;
            public int other_fees;
            /**
             * segment_info is kept as a string and segment_info_list as a list of unknown element
             * type; nothing here links the two.
             */
            public String segment_info;
            public List<?> segment_info_list;
            public int property_fees;
            public int upkeep_fees;
            public String water_charge;
            public double power_fees;

        }
    }
}

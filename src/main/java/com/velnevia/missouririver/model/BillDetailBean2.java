/*
 * Holds a nested data tree with a top-level envelope of data, msg and status, built by Gson from
 * JSON keys that match the field names except where @SerializedName renames one. Below the
 * envelope, DataBean and almost all of its nested types implement Android's Parcelable, so the
 * tree can be flattened into a Parcel and rebuilt. Each such type writes its fields in a fixed
 * sequence in writeToParcel and reads them back in that same sequence in a protected Parcel
 * constructor, which its static CREATOR calls. Nested objects and lists are parceled by recursing
 * into their own writeToParcel. RentFreeBean instead travels inside those lists through Java
 * serialization.
 */
package com.velnevia.missouririver.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Envelope around the detail record: msg and status sit beside the payload in data. This outer
 * class does not implement Parcelable, so only the inner DataBean can be put into a Parcel or
 * Bundle. The envelope has to be taken apart first, and msg and status stay behind.
 */
public class BillDetailBean2 {

    /**
     * Under Gson, a JSON object without a "data" key leaves this field null. Callers of getData
     * must handle null before they reach into DataBean.
     */
    private DataBean data;
    private String msg;
    /**
     * A primitive boolean, so a missing "status" key reads as false, the same as an explicit
     * false. The getter follows the isX naming used for booleans rather than getX.
     */
    private boolean status;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * The main record and the root of the parceled tree. writeToParcel and the Parcel constructor
     * must list the same fields in the same order with the same Parcel types. Suppose an int were
     * written between id and contract_id but not read: contract_id would take that int, and every
     * later read would start at the wrong position.
     */
    public static class DataBean implements Parcelable {

        /**
         * Primitive int and double fields default to 0, and booleans to false, when Gson finds no
         * matching key. A zero here cannot tell an absent value from a real zero.
         */
        private int id;
        private int contract_id;
        /**
         * String fields parcel through writeString and readString, so null and empty text each
         * survive the round trip as written. All of the time fields here are kept as raw text;
         * nothing in this class parses or checks their format.
         */
        private String location;
        private String customer_name;
        private String customer_phone;
        private String start_time;
        private String end_time;
        private String order_cycle;
        /**
         * Amounts are doubles. writeDouble and readDouble carry the exact bit pattern, so a value
         * such as 1234.56 comes back identical after parceling. Binary rounding can still appear
         * if these values are summed elsewhere.
         */
        private double amount;
        private double raw_amount;
        private double discount_amount;
        private double old_deposit;
        private double deposit;
        /**
         * rent_utilities and its paid and unpaid parts are three stored values. Nothing in this
         * class derives one from the others or checks that paid plus unpaid equals the total, so
         * each is kept as received.
         */
        private double rent_utilities;
        private double paid_rent_utilities;
        private double unpaid_rent_utilities;
        private String rent_order_type;
        private String comments;
        private String pay_operate_name;
        /**
         * Status fields like pay_status, pay_out_status, approved_status, show_status and
         * edit_status are plain int codes. Their meanings are not defined anywhere in this class,
         * and any value received is stored unchanged.
         */
        private int pay_status;
        private int pay_out_status;
        private String pay_method;
        private String ought_pay_time;
        private String actual_pay_time;
        /**
         * Each boolean field is parceled as one byte, 1 for true and 0 for false. It is read back
         * as true for any non-zero byte.
         */
        private boolean cleared;
        private int approved_status;
        /**
         * A nested Parcelable, written with writeParcelable. The Parcel then records the concrete
         * class, and reading it back needs ApprovedDataBean's class loader to locate that class's
         * CREATOR.
         */
        private ApprovedDataBean approved_data;
        private int show_status;
        private int edit_status;
        private boolean delete_status;
        private boolean payable_status;
        private boolean notify_status;
        /**
         * The show_status_* values exist both here as separate fields and inside this dictionary
         * object. The two sets are parceled independently, and nothing in this class keeps them in
         * step.
         */
        private ShowStatusDictBean show_status_dict;
        private String order_no;
        private String payer_name;
        private String payer_phone;
        private double raw_rent_utilities;
        private String show_status_name;
        private String show_status_color;
        private boolean can_process;
        private String company_name;
        private String agent_phone;
        private String agent;
        private String credit_card;
        private String bank;
        /**
         * Inside DataBean, the simple name OrderFeesBean refers to the member class
         * DataBean.OrderFeesBean declared further down. It does not refer to the separate class of
         * the same name nested in OperateContentBean.
         */
        private List<OrderFeesBean> order_fees;
        /**
         * Elements are RentFreeBean, which implements Serializable rather than Parcelable. When
         * this list is parceled, each element is stored through Java serialization.
         */
        private List<RentFreeBean> rent_frees;


        public String getCompany_name() {
            return company_name;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getContract_id() {
            return contract_id;
        }

        public void setContract_id(int contract_id) {
            this.contract_id = contract_id;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public String getCustomer_name() {
            return customer_name;
        }

        public void setCustomer_name(String customer_name) {
            this.customer_name = customer_name;
        }

        public String getCustomer_phone() {
            return customer_phone;
        }

        public void setCustomer_phone(String customer_phone) {
            this.customer_phone = customer_phone;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getOrder_cycle() {
            return order_cycle;
        }

        public void setOrder_cycle(String order_cycle) {
            this.order_cycle = order_cycle;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public double getRaw_amount() {
            return raw_amount;
        }

        public void setRaw_amount(double raw_amount) {
            this.raw_amount = raw_amount;
        }

        public double getDiscount_amount() {
            return discount_amount;
        }

        public void setDiscount_amount(double discount_amount) {
            this.discount_amount = discount_amount;
        }

        public double getOld_deposit() {
            return old_deposit;
        }

        public void setOld_deposit(double old_deposit) {
            this.old_deposit = old_deposit;
        }

        public double getDeposit() {
            return deposit;
        }

        public void setDeposit(double deposit) {
            this.deposit = deposit;
        }

        public double getRent_utilities() {
            return rent_utilities;
        }

        public void setRent_utilities(double rent_utilities) {
            this.rent_utilities = rent_utilities;
        }

        public double getPaid_rent_utilities() {
            return paid_rent_utilities;
        }

        public void setPaid_rent_utilities(double paid_rent_utilities) {
            this.paid_rent_utilities = paid_rent_utilities;
        }

        public double getUnpaid_rent_utilities() {
            return unpaid_rent_utilities;
        }

        public void setUnpaid_rent_utilities(double unpaid_rent_utilities) {
            this.unpaid_rent_utilities = unpaid_rent_utilities;
        }

        public String getRent_order_type() {
            return rent_order_type;
        }

        public void setRent_order_type(String rent_order_type) {
            this.rent_order_type = rent_order_type;
        }

        public String getComments() {
            return comments;
        }

        public void setComments(String comments) {
            this.comments = comments;
        }

        public String getPay_operate_name() {
            return pay_operate_name;
        }

        public void setPay_operate_name(String pay_operate_name) {
            this.pay_operate_name = pay_operate_name;
        }

        public int getPay_status() {
            return pay_status;
        }

        public void setPay_status(int pay_status) {
            this.pay_status = pay_status;
        }

        public int getPay_out_status() {
            return pay_out_status;
        }

        public void setPay_out_status(int pay_out_status) {
            this.pay_out_status = pay_out_status;
        }

        public String getPay_method() {
            return pay_method;
        }

        public void setPay_method(String pay_method) {
            this.pay_method = pay_method;
        }

        public String getOught_pay_time() {
            return ought_pay_time;
        }

        public void setOught_pay_time(String ought_pay_time) {
            this.ought_pay_time = ought_pay_time;
        }

        public String getActual_pay_time() {
            return actual_pay_time;
        }

        public void setActual_pay_time(String actual_pay_time) {
            this.actual_pay_time = actual_pay_time;
        }

        public boolean isCleared() {
            return cleared;
        }

        public void setCleared(boolean cleared) {
            this.cleared = cleared;
        }

        public int getApproved_status() {
            return approved_status;
        }

        public void setApproved_status(int approved_status) {
            this.approved_status = approved_status;
        }

        public ApprovedDataBean getApproved_data() {
            return approved_data;
        }

        public void setApproved_data(ApprovedDataBean approved_data) {
            this.approved_data = approved_data;
        }

        public int getShow_status() {
            return show_status;
        }

        public void setShow_status(int show_status) {
            this.show_status = show_status;
        }

        public int getEdit_status() {
            return edit_status;
        }

        public void setEdit_status(int edit_status) {
            this.edit_status = edit_status;
        }

        public boolean isDelete_status() {
            return delete_status;
        }

        public void setDelete_status(boolean delete_status) {
            this.delete_status = delete_status;
        }

        public boolean isPayable_status() {
            return payable_status;
        }

        public void setPayable_status(boolean payable_status) {
            this.payable_status = payable_status;
        }

        public boolean isNotify_status() {
            return notify_status;
        }

        public void setNotify_status(boolean notify_status) {
            this.notify_status = notify_status;
        }

        public ShowStatusDictBean getShow_status_dict() {
            return show_status_dict;
        }

        public void setShow_status_dict(ShowStatusDictBean show_status_dict) {
            this.show_status_dict = show_status_dict;
        }

        public String getOrder_no() {
            return order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public String getPayer_name() {
            return payer_name;
        }

        public void setPayer_name(String payer_name) {
            this.payer_name = payer_name;
        }

        public String getPayer_phone() {
            return payer_phone;
        }

        public void setPayer_phone(String payer_phone) {
            this.payer_phone = payer_phone;
        }

        public double getRaw_rent_utilities() {
            return raw_rent_utilities;
        }

        public void setRaw_rent_utilities(double raw_rent_utilities) {
            this.raw_rent_utilities = raw_rent_utilities;
        }

        public String getShow_status_name() {
            return show_status_name;
        }

        public void setShow_status_name(String show_status_name) {
            this.show_status_name = show_status_name;
        }

        public String getShow_status_color() {
            return show_status_color;
        }

        public void setShow_status_color(String show_status_color) {
            this.show_status_color = show_status_color;
        }

        public boolean isCan_process() {
            return can_process;
        }

        public void setCan_process(boolean can_process) {
            this.can_process = can_process;
        }

        public String getAgent_phone() {
            return agent_phone;
        }

        public void setAgent_phone(String agent_phone) {
            this.agent_phone = agent_phone;
        }

        public String getAgent() {
            return agent;
        }

        public void setAgent(String agent) {
            this.agent = agent;
        }

        public String getCredit_card() {
            return credit_card;
        }

        public void setCredit_card(String credit_card) {
            this.credit_card = credit_card;
        }

        public String getBank() {
            return bank;
        }

        public void setBank(String bank) {
            this.bank = bank;
        }

        /**
         * Returns the stored list itself, not a copy, so changes a caller makes to the returned
         * list also change this bean.
         */
        public List<OrderFeesBean> getOrder_fees() {
            return order_fees;
        }

        /**
         * Keeps the caller's list reference as is; later edits to that list show through this
         * bean, and null is accepted.
         */
        public void setOrder_fees(List<OrderFeesBean> order_fees) {
            this.order_fees = order_fees;
        }

        public List<RentFreeBean> getRent_frees() {
            return rent_frees;
        }

        public void setRent_frees(List<RentFreeBean> rent_frees) {
            this.rent_frees = rent_frees;
        }

        /**
         * A small dictionary of display status values: a type code and its name, a colour string,
         * a status name and an int status. It parcels as four strings followed by one int.
         */
        public static class ShowStatusDictBean implements Parcelable {
            private String show_status_type;
            private String show_status_type_name;
            private String show_status_color;
            private String show_status_name;
            private int show_status;

            public String getShow_status_type() {
                return show_status_type;
            }

            public void setShow_status_type(String show_status_type) {
                this.show_status_type = show_status_type;
            }

            public String getShow_status_type_name() {
                return show_status_type_name;
            }

            public void setShow_status_type_name(String show_status_type_name) {
                this.show_status_type_name = show_status_type_name;
            }

            public String getShow_status_color() {
                return show_status_color;
            }

            public void setShow_status_color(String show_status_color) {
                this.show_status_color = show_status_color;
            }

            public String getShow_status_name() {
                return show_status_name;
            }

            public void setShow_status_name(String show_status_name) {
                this.show_status_name = show_status_name;
            }

            public int getShow_status() {
                return show_status;
            }

            public void setShow_status(int show_status) {
                this.show_status = show_status;
            }


            /**
             * Returning 0 declares that the parceled contents hold no file descriptors or other
             * special objects, which matches the plain strings and ints written below.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes the four strings in declaration order and then the int. The constructor below
             * must consume exactly this sequence of four readString calls and one readInt.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.show_status_type);
                dest.writeString(this.show_status_type_name);
                dest.writeString(this.show_status_color);
                dest.writeString(this.show_status_name);
                dest.writeInt(this.show_status);
            }

            /**
             * Declaring the Parcel constructor removes Java's implicit no-argument constructor, so
             * this empty one is needed for plain `new ShowStatusDictBean()` calls. Gson uses a
             * no-argument constructor when one exists.
             */
            public ShowStatusDictBean() {
            }

            /**
             * Mirrors writeToParcel step for step. Swapping any two reads would silently move
             * values between fields, because all four strings share one Parcel type.
             */
            protected ShowStatusDictBean(Parcel in) {
                this.show_status_type = in.readString();
                this.show_status_type_name = in.readString();
                this.show_status_color = in.readString();
                this.show_status_name = in.readString();
                this.show_status = in.readInt();
            }

            /**
             * Android locates this public static CREATOR field by name when it rebuilds a
             * ShowStatusDictBean from a Parcel. Without it, readParcelable for this class fails at
             * run time.
             */
            public static final Parcelable.Creator<ShowStatusDictBean> CREATOR = new Parcelable.Creator<ShowStatusDictBean>() {
                @Override
                public ShowStatusDictBean createFromParcel(Parcel source) {
                    return new ShowStatusDictBean(source);
                }

                @Override
                public ShowStatusDictBean[] newArray(int size) {
                    // Returns an array of the requested length with every slot null; for example,
                    // size 3 gives three null slots for the framework to fill.
                    return new ShowStatusDictBean[size];
                }
            };
        }

        /**
         * Unlike its sibling types, this holds only two time strings and uses Java serialization.
         * It therefore needs no writeToParcel, CREATOR or Parcel constructor, and is written and
         * read only as an element of DataBean.rent_frees.
         */
        public static class RentFreeBean implements java.io.Serializable {
            private String end_time;

            private String start_time;

            /**
             * Plain field access with no validation; the start time and end time are not compared
             * with each other anywhere in this class.
             */
            public void setEnd_time(String end_time){
                this.end_time = end_time;
            }

            public String getEnd_time(){
                return this.end_time;
            }

            public void setStart_time(String start_time){
                this.start_time = start_time;
            }

            public String getStart_time(){
                return this.start_time;
            }
        }

        /**
         * One fee line of the record, parceled element by element inside DataBean.order_fees. Its
         * field set holds amounts, a unit price, two meter readings with times, a period, sharing
         * and discount data, and a payment-method code.
         */
        public static class OrderFeesBean implements Parcelable {

            private String fee_name;
            private String fee_sort;
            private int fee_type;
            /**
             * amount, paid_amount, unpaid_amount and raw_amount are separate stored doubles. This
             * class performs no arithmetic that links them.
             */
            private double amount;
            private double paid_amount;
            private double unpaid_amount;
            private String fee_sort_name;
            private String fee_sort_color;
            private double raw_amount;
            private String fee_unit;
            private double unit_price;
            /**
             * Two meter readings, a previous and a current one, each with its own time string.
             * This class only stores them and computes no consumption from them.
             */
            private double pre_meter_current;
            private String pre_meter_time;
            private double meter_current;
            private String meter_time;
            private int flow_type;
            private String start_time;
            private String end_time;
            /**
             * A boolean named is_share gets the getter isIs_share under the isX pattern. The JSON
             * key Gson binds is the field name, is_share.
             */
            private boolean is_share;
            private String remark;
            private String flow_type_name;
            private String roommate_id;
            private double discount_value;
            private String discount_sort;
            private String discount_type;
            private String discount_order;
            /**
             * An int payment-method code per fee, separate from the String pay_method on DataBean.
             * The two are neither converted into each other nor compared here.
             */
            private int pay_method_f;

            public String getFee_name() {
                return fee_name;
            }

            public void setFee_name(String fee_name) {
                this.fee_name = fee_name;
            }

            public String getFee_sort() {
                return fee_sort;
            }

            public void setFee_sort(String fee_sort) {
                this.fee_sort = fee_sort;
            }

            public int getFee_type() {
                return fee_type;
            }

            public void setFee_type(int fee_type) {
                this.fee_type = fee_type;
            }

            public double getAmount() {
                return amount;
            }

            public void setAmount(double amount) {
                this.amount = amount;
            }

            public double getPaid_amount() {
                return paid_amount;
            }

            public void setPaid_amount(double paid_amount) {
                this.paid_amount = paid_amount;
            }

            public double getUnpaid_amount() {
                return unpaid_amount;
            }

            public void setUnpaid_amount(double unpaid_amount) {
                this.unpaid_amount = unpaid_amount;
            }

            public String getFee_sort_name() {
                return fee_sort_name;
            }

            public void setFee_sort_name(String fee_sort_name) {
                this.fee_sort_name = fee_sort_name;
            }

            public String getFee_sort_color() {
                return fee_sort_color;
            }

            public void setFee_sort_color(String fee_sort_color) {
                this.fee_sort_color = fee_sort_color;
            }

            public double getRaw_amount() {
                return raw_amount;
            }

            public void setRaw_amount(double raw_amount) {
                this.raw_amount = raw_amount;
            }

            public String getFee_unit() {
                return fee_unit;
            }

            public void setFee_unit(String fee_unit) {
                this.fee_unit = fee_unit;
            }

            public double getUnit_price() {
                return unit_price;
            }

            public void setUnit_price(double unit_price) {
                this.unit_price = unit_price;
            }

            public double getPre_meter_current() {
                return pre_meter_current;
            }

            public void setPre_meter_current(double pre_meter_current) {
                this.pre_meter_current = pre_meter_current;
            }

            public String getPre_meter_time() {
                return pre_meter_time;
            }

            public void setPre_meter_time(String pre_meter_time) {
                this.pre_meter_time = pre_meter_time;
            }

            public double getMeter_current() {
                return meter_current;
            }

            public void setMeter_current(double meter_current) {
                this.meter_current = meter_current;
            }

            public String getMeter_time() {
                return meter_time;
            }

            public void setMeter_time(String meter_time) {
                this.meter_time = meter_time;
            }

            public int getFlow_type() {
                return flow_type;
            }

            public void setFlow_type(int flow_type) {
                this.flow_type = flow_type;
            }

            public String getStart_time() {
                return start_time;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public String getEnd_time() {
                return end_time;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            /**
             * Same value as the is_share field; the doubled prefix comes from applying the boolean
             * getter pattern to a field that already starts with is.
             */
            public boolean isIs_share() {
                return is_share;
            }

            public void setIs_share(boolean is_share) {
                this.is_share = is_share;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getFlow_type_name() {
                return flow_type_name;
            }

            public void setFlow_type_name(String flow_type_name) {
                this.flow_type_name = flow_type_name;
            }

            public String getRoommate_id() {
                return roommate_id;
            }

            public void setRoommate_id(String roommate_id) {
                this.roommate_id = roommate_id;
            }

            public double getDiscount_value() {
                return discount_value;
            }

            public void setDiscount_value(double discount_value) {
                this.discount_value = discount_value;
            }

            public String getDiscount_sort() {
                return discount_sort;
            }

            public void setDiscount_sort(String discount_sort) {
                this.discount_sort = discount_sort;
            }

            public String getDiscount_type() {
                return discount_type;
            }

            public void setDiscount_type(String discount_type) {
                this.discount_type = discount_type;
            }

            public String getDiscount_order() {
                return discount_order;
            }

            public void setDiscount_order(String discount_order) {
                this.discount_order = discount_order;
            }

            public int getPay_method_f() {
                return pay_method_f;
            }

            public void setPay_method_f(int pay_method_f) {
                this.pay_method_f = pay_method_f;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes every field of this fee line in one fixed order that interleaves strings,
             * ints, doubles and one byte. The constructor below repeats exactly this order, and
             * any new field must be added at the same position in both places.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.fee_name);
                dest.writeString(this.fee_sort);
                dest.writeInt(this.fee_type);
                dest.writeDouble(this.amount);
                dest.writeDouble(this.paid_amount);
                dest.writeDouble(this.unpaid_amount);
                dest.writeString(this.fee_sort_name);
                dest.writeString(this.fee_sort_color);
                dest.writeDouble(this.raw_amount);
                dest.writeString(this.fee_unit);
                dest.writeDouble(this.unit_price);
                dest.writeDouble(this.pre_meter_current);
                dest.writeString(this.pre_meter_time);
                dest.writeDouble(this.meter_current);
                dest.writeString(this.meter_time);
                dest.writeInt(this.flow_type);
                dest.writeString(this.start_time);
                dest.writeString(this.end_time);
                // The boolean becomes one byte, for example true becomes 1. The matching read
                // turns any non-zero byte back into true.
                dest.writeByte(this.is_share ? (byte) 1 : (byte) 0);
                dest.writeString(this.remark);
                dest.writeString(this.flow_type_name);
                dest.writeString(this.roommate_id);
                dest.writeDouble(this.discount_value);
                dest.writeString(this.discount_sort);
                dest.writeString(this.discount_type);
                dest.writeString(this.discount_order);
                dest.writeInt(this.pay_method_f);
            }

            /**
             * Kept explicitly because the Parcel constructor below would otherwise remove the
             * implicit no-argument constructor used by Gson and by direct construction.
             */
            public OrderFeesBean() {
            }

            /**
             * Reads the 27 values in the order writeToParcel wrote them. Because doubles and
             * strings alternate, a missed or extra read here misaligns every later field and can
             * make later reads fail.
             */
            protected OrderFeesBean(Parcel in) {
                this.fee_name = in.readString();
                this.fee_sort = in.readString();
                this.fee_type = in.readInt();
                this.amount = in.readDouble();
                this.paid_amount = in.readDouble();
                this.unpaid_amount = in.readDouble();
                this.fee_sort_name = in.readString();
                this.fee_sort_color = in.readString();
                this.raw_amount = in.readDouble();
                this.fee_unit = in.readString();
                this.unit_price = in.readDouble();
                this.pre_meter_current = in.readDouble();
                this.pre_meter_time = in.readString();
                this.meter_current = in.readDouble();
                this.meter_time = in.readString();
                this.flow_type = in.readInt();
                this.start_time = in.readString();
                this.end_time = in.readString();
                // Decodes the byte written as 1 or 0. For example, byte 1 gives true and byte 0
                // gives false.
                this.is_share = in.readByte() != 0;
                this.remark = in.readString();
                this.flow_type_name = in.readString();
                this.roommate_id = in.readString();
                this.discount_value = in.readDouble();
                this.discount_sort = in.readString();
                this.discount_type = in.readString();
                this.discount_order = in.readString();
                this.pay_method_f = in.readInt();
            }

            /**
             * Creator is used here without the Parcelable prefix. This works because the class
             * implements Parcelable and so inherits that interface's member type, and it is the
             * same interface the other CREATOR fields name in full.
             */
            public static final Creator<OrderFeesBean> CREATOR = new Creator<OrderFeesBean>() {
                @Override
                public OrderFeesBean createFromParcel(Parcel source) {
                    return new OrderFeesBean(source);
                }

                @Override
                public OrderFeesBean[] newArray(int size) {
                    return new OrderFeesBean[size];
                }
            };
        }

        /**
         * The approval block of the record: an id, status, work and operation type codes, and a
         * related object id. It also holds one DataBeanX describing the operation and a list of
         * ApprovedRecordBean entries, and all of it parcels through this class.
         */
        public static class ApprovedDataBean implements Parcelable {

            private int id;
            /**
             * status is an int code here, while ApprovedRecordBean carries both a text status and
             * an int status_code; none of these are linked in this class.
             */
            private int status;
            private int work_type;
            private int operate_type;
            private int related_obj_id;
            private DataBeanX data;
            /**
             * The list of approval records; each element is an ApprovedRecordBean, parceled
             * element by element through writeList.
             */
            private List<ApprovedRecordBean> approved_record;


            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getWork_type() {
                return work_type;
            }

            public void setWork_type(int work_type) {
                this.work_type = work_type;
            }

            public int getOperate_type() {
                return operate_type;
            }

            public void setOperate_type(int operate_type) {
                this.operate_type = operate_type;
            }

            public int getRelated_obj_id() {
                return related_obj_id;
            }

            public void setRelated_obj_id(int related_obj_id) {
                this.related_obj_id = related_obj_id;
            }

            public DataBeanX getData() {
                return data;
            }

            public void setData(DataBeanX data) {
                this.data = data;
            }

            public List<ApprovedRecordBean> getApproved_record() {
                return approved_record;
            }

            public void setApproved_record(List<ApprovedRecordBean> approved_record) {
                this.approved_record = approved_record;
            }

            /**
             * Explicit no-argument constructor, kept because the Parcel constructor below removes
             * the implicit one.
             */
            public ApprovedDataBean() {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes five ints, then the nested DataBeanX, then the record list. The Parcel
             * constructor reads these back in the same order using the matching Parcel types.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.id);
                dest.writeInt(this.status);
                dest.writeInt(this.work_type);
                dest.writeInt(this.operate_type);
                dest.writeInt(this.related_obj_id);
                // writeParcelable records the runtime class of data before its contents, and
                // `flags` is passed through so nested writers see the same write flags.
                dest.writeParcelable(this.data, flags);
                dest.writeList(this.approved_record);
            }

            /**
             * Reads the five ints first, then the nested object and the list, matching
             * writeToParcel.
             */
            protected ApprovedDataBean(Parcel in) {
                this.id = in.readInt();
                this.status = in.readInt();
                this.work_type = in.readInt();
                this.operate_type = in.readInt();
                this.related_obj_id = in.readInt();
                // The class loader given here is the one used to resolve the class name stored by
                // writeParcelable into DataBeanX and its CREATOR.
                this.data = in.readParcelable(DataBeanX.class.getClassLoader());
                // readList adds elements to an existing list rather than returning one, so a fresh
                // ArrayList is created first. After this constructor the field is a list object
                // and not left unset.
                this.approved_record = new ArrayList<ApprovedRecordBean>();
                in.readList(this.approved_record, ApprovedRecordBean.class.getClassLoader());
            }

            public static final Parcelable.Creator<ApprovedDataBean> CREATOR = new Parcelable.Creator<ApprovedDataBean>() {
                @Override
                public ApprovedDataBean createFromParcel(Parcel source) {
                    return new ApprovedDataBean(source);
                }

                @Override
                public ApprovedDataBean[] newArray(int size) {
                    return new ApprovedDataBean[size];
                }
            };

            /**
             * Describes a single operation: the operator name, an operation type string and a
             * time, plus an OperateContentBean and an OperateOrderBean. It is parceled as three
             * strings followed by the two nested objects.
             */
            public static class DataBeanX implements Parcelable {

                private String operate_name;
                /**
                 * A String here, while ApprovedDataBean.operate_type is an int. They are separate
                 * fields, and this class does not convert between them.
                 */
                private String operate_type;
                private String operate_time;
                private OperateContentBean operate_content;
                private OperateOrderBean order_bean;

                public String getOperate_name() {
                    return operate_name;
                }

                public void setOperate_name(String operate_name) {
                    this.operate_name = operate_name;
                }

                public String getOperate_type() {
                    return operate_type;
                }

                public void setOperate_type(String operate_type) {
                    this.operate_type = operate_type;
                }

                public String getOperate_time() {
                    return operate_time;
                }

                public void setOperate_time(String operate_time) {
                    this.operate_time = operate_time;
                }

                public OperateContentBean getOperate_content() {
                    return operate_content;
                }

                public void setOperate_content(OperateContentBean operate_content) {
                    this.operate_content = operate_content;
                }

                public OperateOrderBean getOrder_bean() {
                    return order_bean;
                }

                public void setOrder_bean(OperateOrderBean order_bean) {
                    this.order_bean = order_bean;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * Three strings and then two nested Parcelables, each written with its class name
                 * so it can be rebuilt through its own CREATOR.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(this.operate_name);
                    dest.writeString(this.operate_type);
                    dest.writeString(this.operate_time);
                    dest.writeParcelable(this.operate_content, flags);
                    dest.writeParcelable(this.order_bean, flags);
                }

                public DataBeanX() {
                }

                /**
                 * Reads in the write order, giving each nested object the class loader of its own
                 * type so its CREATOR can be found.
                 */
                protected DataBeanX(Parcel in) {
                    this.operate_name = in.readString();
                    this.operate_type = in.readString();
                    this.operate_time = in.readString();
                    this.operate_content = in.readParcelable(OperateContentBean.class.getClassLoader());
                    this.order_bean = in.readParcelable(OperateOrderBean.class.getClassLoader());
                }

                public static final Parcelable.Creator<DataBeanX> CREATOR = new Parcelable.Creator<DataBeanX>() {
                    @Override
                    public DataBeanX createFromParcel(Parcel source) {
                        return new DataBeanX(source);
                    }

                    @Override
                    public DataBeanX[] newArray(int size) {
                        return new DataBeanX[size];
                    }
                };

                /**
                 * Groups the changed items of an operation: an order-cycle pair, a due-time pair
                 * and a fee comparison. Each of the three is its own Parcelable nested type.
                 */
                public static class OperateContentBean implements Parcelable {

                    private OrderCycleBean order_cycle;
                    /**
                     * The field name, with its spelling, is the JSON key Gson matches, so changing
                     * it alters which key is read.
                     */
                    private OughtPyaTimeBean ought_pya_time;
                    /**
                     * Inside OperateContentBean, the name OrderFeesBean resolves to the nested
                     * class declared below, which shadows DataBean.OrderFeesBean. This field
                     * therefore holds name, new and old lists rather than a single fee line.
                     */
                    private OrderFeesBean order_fees;

                    public OrderCycleBean getOrder_cycle() {
                        return order_cycle;
                    }

                    public void setOrder_cycle(OrderCycleBean order_cycle) {
                        this.order_cycle = order_cycle;
                    }

                    public OughtPyaTimeBean getOught_pya_time() {
                        return ought_pya_time;
                    }

                    public void setOught_pya_time(OughtPyaTimeBean ought_pya_time) {
                        this.ought_pya_time = ought_pya_time;
                    }

                    public OrderFeesBean getOrder_fees() {
                        return order_fees;
                    }

                    public void setOrder_fees(OrderFeesBean order_fees) {
                        this.order_fees = order_fees;
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    /**
                     * The write order here is order_cycle, order_fees, ought_pya_time, which
                     * differs from the declaration order. Only the match with the constructor
                     * matters, and the constructor reads in this same order.
                     */
                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        dest.writeParcelable(this.order_cycle, flags);
                        dest.writeParcelable(this.order_fees, flags);
                        dest.writeParcelable(this.ought_pya_time, flags);
                    }

                    public OperateContentBean() {
                    }

                    /**
                     * Must keep order_fees second, as writeToParcel wrote it. Reading
                     * ought_pya_time second would try to rebuild a fee object from
                     * OughtPyaTimeBean data.
                     */
                    protected OperateContentBean(Parcel in) {
                        this.order_cycle = in.readParcelable(OrderCycleBean.class.getClassLoader());
                        this.order_fees = in.readParcelable(OrderFeesBean.class.getClassLoader());
                        this.ought_pya_time = in.readParcelable(OughtPyaTimeBean.class.getClassLoader());
                    }

                    public static final Parcelable.Creator<OperateContentBean> CREATOR = new Parcelable.Creator<OperateContentBean>() {
                        @Override
                        public OperateContentBean createFromParcel(Parcel source) {
                            return new OperateContentBean(source);
                        }

                        @Override
                        public OperateContentBean[] newArray(int size) {
                            return new OperateContentBean[size];
                        }
                    };

                    /**
                     * A named comparison of fee lines: a list of new entries and a list of old
                     * entries, each with its own element type.
                     */
                    public static class OrderFeesBean implements Parcelable {

                        private String name;
                        /**
                         * "new" is a reserved word in Java and cannot be a field name. The
                         * annotation binds the JSON key "new" to newX for both reading and writing
                         * JSON.
                         */
                        @SerializedName("new")
                        private List<NewBean> newX;
                        private List<OldBean> old;

                        public String getName() {
                            return name;
                        }

                        public void setName(String name) {
                            this.name = name;
                        }

                        public List<NewBean> getNewX() {
                            return newX;
                        }

                        public void setNewX(List<NewBean> newX) {
                            this.newX = newX;
                        }

                        public List<OldBean> getOld() {
                            return old;
                        }

                        public void setOld(List<OldBean> old) {
                            this.old = old;
                        }

                        @Override
                        public int describeContents() {
                            return 0;
                        }

                        /**
                         * Writes the name and then the two lists, new before old. Each list
                         * element is written by writeValue with its class name.
                         */
                        @Override
                        public void writeToParcel(Parcel dest, int flags) {
                            dest.writeString(this.name);
                            dest.writeList(this.newX);
                            dest.writeList(this.old);
                        }

                        public OrderFeesBean() {
                        }

                        /**
                         * Each list is created before readList, which only appends. The read order
                         * of name, then new, then old matches the writer.
                         */
                        protected OrderFeesBean(Parcel in) {
                            this.name = in.readString();
                            this.newX = new ArrayList<NewBean>();
                            in.readList(this.newX, NewBean.class.getClassLoader());
                            this.old = new ArrayList<OldBean>();
                            in.readList(this.old, OldBean.class.getClassLoader());
                        }

                        public static final Parcelable.Creator<OrderFeesBean> CREATOR = new Parcelable.Creator<OrderFeesBean>() {
                            @Override
                            public OrderFeesBean createFromParcel(Parcel source) {
                                return new OrderFeesBean(source);
                            }

                            @Override
                            public OrderFeesBean[] newArray(int size) {
                                return new OrderFeesBean[size];
                            }
                        };

                        /**
                         * One fee entry on the new side of the comparison. Its amount is kept as a
                         * String and its meter reading as a double.
                         */
                        public static class NewBean implements Parcelable {

                            private boolean is_share;
                            /**
                             * Spelled meter_cuttent, and that spelling is the JSON key Gson binds.
                             * Renaming the field would stop Gson from reading that key.
                             */
                            private double meter_cuttent;
                            private String meter_time;
                            private String flow_type_name;
                            private String fee_name;
                            private String fee_sort_name;
                            private String is_share_name;
                            private String amount;

                            /**
                             * Two getters return the same field. Gson reads fields directly, so
                             * neither getter affects JSON binding.
                             */
                            public boolean is_share() {
                                return is_share;
                            }

                            public boolean isIs_share() {
                                return is_share;
                            }

                            public void setIs_share(boolean is_share) {
                                this.is_share = is_share;
                            }

                            public double getMeter_cuttent() {
                                return meter_cuttent;
                            }

                            public void setMeter_cuttent(double meter_cuttent) {
                                this.meter_cuttent = meter_cuttent;
                            }

                            public String getMeter_time() {
                                return meter_time;
                            }

                            public void setMeter_time(String meter_time) {
                                this.meter_time = meter_time;
                            }

                            public String getFlow_type_name() {
                                return flow_type_name;
                            }

                            public void setFlow_type_name(String flow_type_name) {
                                this.flow_type_name = flow_type_name;
                            }

                            public String getFee_name() {
                                return fee_name;
                            }

                            public void setFee_name(String fee_name) {
                                this.fee_name = fee_name;
                            }

                            public String getFee_sort_name() {
                                return fee_sort_name;
                            }

                            public void setFee_sort_name(String fee_sort_name) {
                                this.fee_sort_name = fee_sort_name;
                            }

                            public String getIs_share_name() {
                                return is_share_name;
                            }

                            public void setIs_share_name(String is_share_name) {
                                this.is_share_name = is_share_name;
                            }

                            public String getAmount() {
                                return amount;
                            }

                            public void setAmount(String amount) {
                                this.amount = amount;
                            }

                            @Override
                            public int describeContents() {
                                return 0;
                            }

                            /**
                             * A byte for the boolean, one double, then six strings. The
                             * constructor below reads the same eight values in this order.
                             */
                            @Override
                            public void writeToParcel(Parcel dest, int flags) {
                                dest.writeByte(this.is_share ? (byte) 1 : (byte) 0);
                                dest.writeDouble(this.meter_cuttent);
                                dest.writeString(this.meter_time);
                                dest.writeString(this.flow_type_name);
                                dest.writeString(this.fee_name);
                                dest.writeString(this.fee_sort_name);
                                dest.writeString(this.is_share_name);
                                dest.writeString(this.amount);
                            }

                            public NewBean() {
                            }

                            /**
                             * Mirrors the writer: one byte, then one double, then six strings.
                             */
                            protected NewBean(Parcel in) {
                                this.is_share = in.readByte() != 0;
                                this.meter_cuttent = in.readDouble();
                                this.meter_time = in.readString();
                                this.flow_type_name = in.readString();
                                this.fee_name = in.readString();
                                this.fee_sort_name = in.readString();
                                this.is_share_name = in.readString();
                                this.amount = in.readString();
                            }

                            public static final Parcelable.Creator<NewBean> CREATOR = new Parcelable.Creator<NewBean>() {
                                @Override
                                public NewBean createFromParcel(Parcel source) {
                                    return new NewBean(source);
                                }

                                @Override
                                public NewBean[] newArray(int size) {
                                    return new NewBean[size];
                                }
                            };
                        }

                        /**
                         * The old-side counterpart of NewBean with the same field names. Here
                         * meter_cuttent is an int, so it is parceled with writeInt and readInt
                         * instead of the double methods.
                         */
                        public static class OldBean implements Parcelable {

                            private boolean is_share;
                            private int meter_cuttent;
                            private String meter_time;
                            private String flow_type_name;
                            private String fee_name;
                            private String fee_sort_name;
                            private String is_share_name;
                            private String amount;

                            public boolean is_share() {
                                return is_share;
                            }

                            public boolean isIs_share() {
                                return is_share;
                            }

                            public void setIs_share(boolean is_share) {
                                this.is_share = is_share;
                            }

                            public int getMeter_cuttent() {
                                return meter_cuttent;
                            }

                            public void setMeter_cuttent(int meter_cuttent) {
                                this.meter_cuttent = meter_cuttent;
                            }

                            public String getMeter_time() {
                                return meter_time;
                            }

                            public void setMeter_time(String meter_time) {
                                this.meter_time = meter_time;
                            }

                            public String getFlow_type_name() {
                                return flow_type_name;
                            }

                            public void setFlow_type_name(String flow_type_name) {
                                this.flow_type_name = flow_type_name;
                            }

                            public String getFee_name() {
                                return fee_name;
                            }

                            public void setFee_name(String fee_name) {
                                this.fee_name = fee_name;
                            }

                            public String getFee_sort_name() {
                                return fee_sort_name;
                            }

                            public void setFee_sort_name(String fee_sort_name) {
                                this.fee_sort_name = fee_sort_name;
                            }

                            public String getIs_share_name() {
                                return is_share_name;
                            }

                            public void setIs_share_name(String is_share_name) {
                                this.is_share_name = is_share_name;
                            }

                            public String getAmount() {
                                return amount;
                            }

                            public void setAmount(String amount) {
                                this.amount = amount;
                            }

                            @Override
                            public int describeContents() {
                                return 0;
                            }

                            /**
                             * Same layout as NewBean except the second value is an int. A Parcel
                             * written by one of the two classes therefore cannot be read by the
                             * other.
                             */
                            @Override
                            public void writeToParcel(Parcel dest, int flags) {
                                dest.writeByte(this.is_share ? (byte) 1 : (byte) 0);
                                dest.writeInt(this.meter_cuttent);
                                dest.writeString(this.meter_time);
                                dest.writeString(this.flow_type_name);
                                dest.writeString(this.fee_name);
                                dest.writeString(this.fee_sort_name);
                                dest.writeString(this.is_share_name);
                                dest.writeString(this.amount);
                            }

                            public OldBean() {
                            }

                            /**
                             * Reads the int with readInt to match writeInt above; readDouble here
                             * would consume the wrong number of bytes.
                             */
                            protected OldBean(Parcel in) {
                                this.is_share = in.readByte() != 0;
                                this.meter_cuttent = in.readInt();
                                this.meter_time = in.readString();
                                this.flow_type_name = in.readString();
                                this.fee_name = in.readString();
                                this.fee_sort_name = in.readString();
                                this.is_share_name = in.readString();
                                this.amount = in.readString();
                            }

                            public static final Parcelable.Creator<OldBean> CREATOR = new Parcelable.Creator<OldBean>() {
                                @Override
                                public OldBean createFromParcel(Parcel source) {
                                    return new OldBean(source);
                                }

                                @Override
                                public OldBean[] newArray(int size) {
                                    return new OldBean[size];
                                }
                            };
                        }
                    }


                    /**
                     * A new-and-old pair of order-cycle strings with a name. newX is bound to the
                     * JSON key "new".
                     */
                    public static class OrderCycleBean implements Parcelable {

                        @SerializedName("new")
                        private String newX;
                        private String old;
                        private String name;

                        public String getNewX() {
                            return newX;
                        }

                        public void setNewX(String newX) {
                            this.newX = newX;
                        }

                        public String getOld() {
                            return old;
                        }

                        public void setOld(String old) {
                            this.old = old;
                        }

                        public String getName() {
                            return name;
                        }

                        public void setName(String name) {
                            this.name = name;
                        }

                        @Override
                        public int describeContents() {
                            return 0;
                        }

                        /**
                         * Three strings in the order newX, old, name; the constructor reads them
                         * in the same order, so swapping two lines would silently exchange their
                         * values.
                         */
                        @Override
                        public void writeToParcel(Parcel dest, int flags) {
                            dest.writeString(this.newX);
                            dest.writeString(this.old);
                            dest.writeString(this.name);
                        }

                        public OrderCycleBean() {
                        }

                        /**
                         * The new value is read first, matching writeToParcel, so a round trip
                         * keeps each string in its own field.
                         */
                        protected OrderCycleBean(Parcel in) {
                            this.newX = in.readString();
                            this.old = in.readString();
                            this.name = in.readString();
                        }

                        public static final Parcelable.Creator<OrderCycleBean> CREATOR = new Parcelable.Creator<OrderCycleBean>() {
                            @Override
                            public OrderCycleBean createFromParcel(Parcel source) {
                                return new OrderCycleBean(source);
                            }

                            @Override
                            public OrderCycleBean[] newArray(int size) {
                                return new OrderCycleBean[size];
                            }
                        };
                    }

                    /**
                     * Same shape as OrderCycleBean, a new-and-old pair of strings with a name, but
                     * a separate type with its own CREATOR. It holds the due-time change.
                     */
                    public static class OughtPyaTimeBean implements Parcelable {

                        @SerializedName("new")
                        private String newX;
                        private String old;
                        private String name;

                        public String getNewX() {
                            return newX;
                        }

                        public void setNewX(String newX) {
                            this.newX = newX;
                        }

                        public String getOld() {
                            return old;
                        }

                        public void setOld(String old) {
                            this.old = old;
                        }

                        public String getName() {
                            return name;
                        }

                        public void setName(String name) {
                            this.name = name;
                        }

                        @Override
                        public int describeContents() {
                            return 0;
                        }

                        /**
                         * Same three-string sequence as OrderCycleBean: newX, old, name.
                         */
                        @Override
                        public void writeToParcel(Parcel dest, int flags) {
                            dest.writeString(this.newX);
                            dest.writeString(this.old);
                            dest.writeString(this.name);
                        }

                        public OughtPyaTimeBean() {
                        }

                        /**
                         * Reads back newX, old, name in the order they were written.
                         */
                        protected OughtPyaTimeBean(Parcel in) {
                            this.newX = in.readString();
                            this.old = in.readString();
                            this.name = in.readString();
                        }

                        public static final Parcelable.Creator<OughtPyaTimeBean> CREATOR = new Parcelable.Creator<OughtPyaTimeBean>() {
                            @Override
                            public OughtPyaTimeBean createFromParcel(Parcel source) {
                                return new OughtPyaTimeBean(source);
                            }

                            @Override
                            public OughtPyaTimeBean[] newArray(int size) {
                                return new OughtPyaTimeBean[size];
                            }
                        };
                    }

                }

                /**
                 * Order values attached to an operation: a sharing flag, a meter time, an int
                 * meter reading, a due time and comments. It is parceled as a byte, then a string,
                 * an int and two strings.
                 */
                public static class OperateOrderBean implements Parcelable {

                    private boolean is_share;
                    private String meter_time;
                    /**
                     * An int here, while DataBean.OrderFeesBean holds meter_current as a double.
                     * Each type parcels it with its own Parcel type.
                     */
                    private int meter_current;
                    private String ought_pay_time;
                    private String comments;

                    public boolean isIs_share() {
                        return is_share;
                    }

                    public void setIs_share(boolean is_share) {
                        this.is_share = is_share;
                    }

                    public String getMeter_time() {
                        return meter_time;
                    }

                    public void setMeter_time(String meter_time) {
                        this.meter_time = meter_time;
                    }

                    public int getMeter_current() {
                        return meter_current;
                    }

                    public void setMeter_current(int meter_current) {
                        this.meter_current = meter_current;
                    }

                    public String getOught_pay_time() {
                        return ought_pay_time;
                    }

                    public void setOught_pay_time(String ought_pay_time) {
                        this.ought_pay_time = ought_pay_time;
                    }

                    public String getComments() {
                        return comments;
                    }

                    public void setComments(String comments) {
                        this.comments = comments;
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    /**
                     * The write order of byte, string, int, string, string is matched exactly by
                     * the Parcel constructor below.
                     */
                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        dest.writeByte(this.is_share ? (byte) 1 : (byte) 0);
                        dest.writeString(this.meter_time);
                        dest.writeInt(this.meter_current);
                        dest.writeString(this.ought_pay_time);
                        dest.writeString(this.comments);
                    }

                    public OperateOrderBean() {
                    }

                    /**
                     * Decodes the sharing byte first, as any non-zero byte means true, then
                     * follows the write order.
                     */
                    protected OperateOrderBean(Parcel in) {
                        this.is_share = in.readByte() != 0;
                        this.meter_time = in.readString();
                        this.meter_current = in.readInt();
                        this.ought_pay_time = in.readString();
                        this.comments = in.readString();
                    }

                    public static final Parcelable.Creator<OperateOrderBean> CREATOR = new Parcelable.Creator<OperateOrderBean>() {
                        @Override
                        public OperateOrderBean createFromParcel(Parcel source) {
                            return new OperateOrderBean(source);
                        }

                        @Override
                        public OperateOrderBean[] newArray(int size) {
                            return new OperateOrderBean[size];
                        }
                    };
                }
            }

            /**
             * One entry in an approval trail: a status text and its int code, the operator, a node
             * name, creation date, time and timestamp strings, a remark, and two ids of different
             * types.
             */
            public static class ApprovedRecordBean implements Parcelable {

                private String status;
                private String operator;
                private String work_node_name;
                private int status_code;
                private String created_date;
                private String created_time;
                private String remark;
                private String created_at;
                /**
                 * work_approved_id is an int, while work_record_id is a String, so each is
                 * parceled with its own Parcel type.
                 */
                private int work_approved_id;
                private String work_record_id;

                public String getStatus() {
                    return status;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public String getOperator() {
                    return operator;
                }

                public void setOperator(String operator) {
                    this.operator = operator;
                }

                public String getWork_node_name() {
                    return work_node_name;
                }

                public void setWork_node_name(String work_node_name) {
                    this.work_node_name = work_node_name;
                }

                public int getStatus_code() {
                    return status_code;
                }

                public void setStatus_code(int status_code) {
                    this.status_code = status_code;
                }

                public String getCreated_date() {
                    return created_date;
                }

                public void setCreated_date(String created_date) {
                    this.created_date = created_date;
                }

                public String getCreated_time() {
                    return created_time;
                }

                public void setCreated_time(String created_time) {
                    this.created_time = created_time;
                }

                public String getRemark() {
                    return remark;
                }

                public void setRemark(String remark) {
                    this.remark = remark;
                }

                public String getCreated_at() {
                    return created_at;
                }

                public void setCreated_at(String created_at) {
                    this.created_at = created_at;
                }

                public int getWork_approved_id() {
                    return work_approved_id;
                }

                public void setWork_approved_id(int work_approved_id) {
                    this.work_approved_id = work_approved_id;
                }

                public String getWork_record_id() {
                    return work_record_id;
                }

                public void setWork_record_id(String work_record_id) {
                    this.work_record_id = work_record_id;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * Writes eight strings and two ints in declaration order. The ints sit in the
                 * fourth and ninth positions, and the constructor must match those positions.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(this.status);
                    dest.writeString(this.operator);
                    dest.writeString(this.work_node_name);
                    dest.writeInt(this.status_code);
                    dest.writeString(this.created_date);
                    dest.writeString(this.created_time);
                    dest.writeString(this.remark);
                    dest.writeString(this.created_at);
                    dest.writeInt(this.work_approved_id);
                    dest.writeString(this.work_record_id);
                }

                public ApprovedRecordBean() {
                }

                /**
                 * Reads in the write order. If a string read were swapped with the int at the
                 * fourth position, every following field would be misread.
                 */
                protected ApprovedRecordBean(Parcel in) {
                    this.status = in.readString();
                    this.operator = in.readString();
                    this.work_node_name = in.readString();
                    this.status_code = in.readInt();
                    this.created_date = in.readString();
                    this.created_time = in.readString();
                    this.remark = in.readString();
                    this.created_at = in.readString();
                    this.work_approved_id = in.readInt();
                    this.work_record_id = in.readString();
                }

                public static final Parcelable.Creator<ApprovedRecordBean> CREATOR = new Parcelable.Creator<ApprovedRecordBean>() {
                    @Override
                    public ApprovedRecordBean createFromParcel(Parcel source) {
                        return new ApprovedRecordBean(source);
                    }

                    @Override
                    public ApprovedRecordBean[] newArray(int size) {
                        return new ApprovedRecordBean[size];
                    }
                };
            }
        }

        /**
         * Explicit no-argument constructor, needed for Gson and direct creation because DataBean
         * also declares a Parcel constructor.
         */
        public DataBean() {
        }

        /**
         * No file descriptors are among the parceled contents, including the nested objects, so
         * this returns 0.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes every field of DataBean. Nested objects go through writeParcelable and the two
         * lists through writeList, so each element parcels itself or is serialized. The Parcel
         * constructor must mirror this exact order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeInt(this.contract_id);
            dest.writeString(this.location);
            dest.writeString(this.customer_name);
            dest.writeString(this.customer_phone);
            dest.writeString(this.start_time);
            dest.writeString(this.end_time);
            dest.writeString(this.order_cycle);
            dest.writeDouble(this.amount);
            dest.writeDouble(this.raw_amount);
            dest.writeDouble(this.discount_amount);
            dest.writeDouble(this.old_deposit);
            dest.writeDouble(this.deposit);
            dest.writeDouble(this.rent_utilities);
            dest.writeDouble(this.paid_rent_utilities);
            dest.writeDouble(this.unpaid_rent_utilities);
            dest.writeString(this.rent_order_type);
            dest.writeString(this.comments);
            dest.writeString(this.pay_operate_name);
            dest.writeInt(this.pay_status);
            dest.writeInt(this.pay_out_status);
            dest.writeString(this.pay_method);
            dest.writeString(this.ought_pay_time);
            dest.writeString(this.actual_pay_time);
            dest.writeByte(this.cleared ? (byte) 1 : (byte) 0);
            dest.writeInt(this.approved_status);
            // The `flags` argument is passed into the nested ApprovedDataBean and through it to
            // DataBeanX and deeper, so the whole approval subtree is written with the same flags.
            dest.writeParcelable(this.approved_data, flags);
            dest.writeInt(this.show_status);
            dest.writeInt(this.edit_status);
            dest.writeByte(this.delete_status ? (byte) 1 : (byte) 0);
            dest.writeByte(this.payable_status ? (byte) 1 : (byte) 0);
            dest.writeByte(this.notify_status ? (byte) 1 : (byte) 0);
            dest.writeParcelable(this.show_status_dict, flags);
            dest.writeString(this.order_no);
            dest.writeString(this.payer_name);
            dest.writeString(this.payer_phone);
            dest.writeDouble(this.raw_rent_utilities);
            dest.writeString(this.show_status_name);
            dest.writeString(this.show_status_color);
            dest.writeByte(this.can_process ? (byte) 1 : (byte) 0);
            dest.writeString(this.company_name);
            // agent is written before agent_phone, the reverse of their declaration order. The
            // constructor reads agent first to match.
            dest.writeString(this.agent);
            dest.writeString(this.agent_phone);
            dest.writeString(this.credit_card);
            dest.writeString(this.bank);
            // rent_frees is written before order_fees. Its RentFreeBean elements go through Java
            // serialization, while the order_fees elements are written as Parcelables with their
            // class names.
            dest.writeList(this.rent_frees);
            dest.writeList(this.order_fees);
        }

        /**
         * Reads the 47 fields back in exactly the write order, including agent before agent_phone
         * and rent_frees before order_fees. Any change to one side must be made at the same
         * position on the other.
         */
        protected DataBean(Parcel in) {
            this.id = in.readInt();
            this.contract_id = in.readInt();
            this.location = in.readString();
            this.customer_name = in.readString();
            this.customer_phone = in.readString();
            this.start_time = in.readString();
            this.end_time = in.readString();
            this.order_cycle = in.readString();
            this.amount = in.readDouble();
            this.raw_amount = in.readDouble();
            this.discount_amount = in.readDouble();
            this.old_deposit = in.readDouble();
            this.deposit = in.readDouble();
            this.rent_utilities = in.readDouble();
            this.paid_rent_utilities = in.readDouble();
            this.unpaid_rent_utilities = in.readDouble();
            this.rent_order_type = in.readString();
            this.comments = in.readString();
            this.pay_operate_name = in.readString();
            this.pay_status = in.readInt();
            this.pay_out_status = in.readInt();
            this.pay_method = in.readString();
            this.ought_pay_time = in.readString();
            this.actual_pay_time = in.readString();
            this.cleared = in.readByte() != 0;
            this.approved_status = in.readInt();
            // The class loader passed here resolves the class names stored by writeParcelable.
            // ApprovedDataBean then loads its own nested types with their own loaders.
            this.approved_data = in.readParcelable(ApprovedDataBean.class.getClassLoader());
            this.show_status = in.readInt();
            this.edit_status = in.readInt();
            this.delete_status = in.readByte() != 0;
            this.payable_status = in.readByte() != 0;
            this.notify_status = in.readByte() != 0;
            this.show_status_dict = in.readParcelable(ShowStatusDictBean.class.getClassLoader());
            this.order_no = in.readString();
            this.payer_name = in.readString();
            this.payer_phone = in.readString();
            this.raw_rent_utilities = in.readDouble();
            this.show_status_name = in.readString();
            this.show_status_color = in.readString();
            this.can_process = in.readByte() != 0;
            this.company_name = in.readString();
            this.agent = in.readString();
            this.agent_phone = in.readString();
            this.credit_card = in.readString();
            this.bank = in.readString();
            // readList appends into an existing list, so each list is created just before it is
            // filled. After unparceling, neither list field is left unset.
            this.rent_frees = new ArrayList<RentFreeBean>();
            in.readList(this.rent_frees, RentFreeBean.class.getClassLoader());
            this.order_fees = new ArrayList<OrderFeesBean>();
            in.readList(this.order_fees, OrderFeesBean.class.getClassLoader());
        }

        /**
         * The entry point Android uses when it rebuilds a DataBean from a Parcel, for example when
         * one is read back from a Bundle. It delegates to the protected Parcel constructor.
         */
        public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                // Supplies a typed array of the requested size with null slots, used when the
                // framework reads arrays of DataBean.
                return new DataBean[size];
            }
        };
    }
}

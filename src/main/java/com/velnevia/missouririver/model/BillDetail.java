/*
 * Models one bill as a tree of plain data classes shaped for Gson: the bill's own amounts, flags
 * and times, its fee lines (OrderFee), rent-free periods (RentFee), an operation log whose entries
 * hold before and after snapshots (OrderLogBean), and approval data (ApprovedDataBeanX) with its
 * step records and a change request whose content pairs old and new values. Every class extends
 * BaseModel and has only fields, getters, setters and, in OrderFee, a toString; no method derives
 * one value from another or checks one against another. When Gson deserializes this tree it writes
 * the fields directly, each under the JSON key equal to the field name with default naming, except
 * the newX fields, which @SerializedName binds to "new". A key missing from the JSON leaves its
 * field at the Java default: null for objects and lists, 0 or false for primitives.
 */
package com.velnevia.missouririver.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Root of the tree. Times such as start_time, end_time and ought_pay_time stay strings exactly as
 * the JSON carried them, so any date parsing or comparison happens in the caller, and nothing here
 * checks that start_time comes before end_time.
 */
public class BillDetail extends BaseModel {

    /**
     * Status codes are bare ints with no range or constants defined here; a missing key leaves 0,
     * which callers cannot tell apart from a 0 that was actually sent.
     */
    private int edit_status;
    private int show_status;
    /**
     * Boolean flags read false when their key is absent, so a missing can_process looks the same
     * as an explicit false.
     */
    private boolean can_process;
    /**
     * Identifiers are ints, 0 when absent; contract_id and id are stored independently and never
     * compared here.
     */
    private int contract_id;
    /**
     * Kept as an unparsed string; the approval data carries its own old and new cycle strings in
     * OrderCycleBean, and no code here links the two.
     */
    private String order_cycle;
    private boolean notify_status;
    /**
     * old_deposit and deposit sit side by side; nothing derives one from the other or computes
     * their difference.
     */
    private double old_deposit;
    private double deposit;
    private String comments;
    private String pay_method;
    private boolean delete_status;
    /**
     * amount, raw_amount and discount_amount are independent doubles, and no method checks that
     * raw_amount minus discount_amount equals amount. As binary doubles, sums such as 0.1 + 0.2
     * give 0.30000000000000004, so callers comparing totals should round first.
     */
    private double amount;
    private String customer_phone;
    private String ought_pay_time;
    private double raw_amount;
    private String location;
    private boolean cleared;
    /**
     * paid_rent_utilities and unpaid_rent_utilities sit beside rent_utilities without any code
     * tying them together; each getter returns only what arrived under its own key.
     */
    private double paid_rent_utilities;
    private double rent_utilities;
    private String start_time;
    /**
     * Both status fields are doubles while their setters take int: setPay_status(2) stores 2.0,
     * and 2.0 == 2 holds in Java, so comparisons against int codes still work after widening.
     */
    private double pay_out_status;
    private double pay_status;
    private String customer_name;
    private double unpaid_rent_utilities;
    /**
     * Null when the JSON has no approved_data key or sends null, so callers must check it before
     * reaching data or approved_record.
     */
    private ApprovedDataBeanX approved_data;
    private String payer_name;
    /**
     * Typed Object, so with Gson's default adapter it holds whatever JSON shape was sent: a
     * String, a Double for any number, a map for an object, a list for an array, or null. Readers
     * need an instanceof check before casting.
     */
    private Object actual_pay_time;
    private double discount_amount;
    private String end_time;
    /**
     * Also Object-typed, with the same any-shape rule as actual_pay_time; it is read from a
     * different key than the rent_frees list.
     */
    private Object rent_free;
    /**
     * Lists stay null, not empty, when their key is missing, so loops over order_fees, rent_frees
     * or order_log need a null guard.
     */
    private List<OrderFee> order_fees;
    private List<RentFee> rent_frees;
    private int id;
    private String rent_order_type;
    private boolean payable_status;
    private List<OrderLogBean> order_log;
    /**
     * A String although rent_utilities is a double; turning it into a number is left to the
     * caller, and Double.parseDouble throws NumberFormatException on non-numeric text and
     * NullPointerException on null.
     */
    private String raw_rent_utilities;
    /**
     * Color and name travel with the numeric show_status, but no method keeps the three in step:
     * after setShow_status the name and color still hold their earlier values.
     */
    private String show_status_color;
    private String show_status_name;

    /**
     * Returns the raw Object as deserialized; see the field for the runtime types it may carry.
     */
    public Object getActual_pay_time() {
        return actual_pay_time;
    }

    public double getAmount() {
        return amount;
    }

    public ApprovedDataBeanX getApproved_data() {
        return approved_data;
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

    public double getDiscount_amount() {
        return discount_amount;
    }

    public int getEdit_status() {
        return edit_status;
    }

    public String getEnd_time() {
        return end_time;
    }

    public int getId() {
        return id;
    }

    public String getLocation() {
        return location;
    }

    public double getOld_deposit() {
        return old_deposit;
    }

    public String getOrder_cycle() {
        return order_cycle;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through it changes
     * this bill; null when the key was absent.
     */
    public List<OrderFee> getOrder_fees() {
        return order_fees;
    }

    /**
     * Same rule as getOrder_fees: the live stored list or null.
     */
    public List<OrderLogBean> getOrder_log() {
        return order_log;
    }

    public String getOught_pay_time() {
        return ought_pay_time;
    }

    public double getPaid_rent_utilities() {
        return paid_rent_utilities;
    }

    public String getPay_method() {
        return pay_method;
    }

    public double getPay_out_status() {
        return pay_out_status;
    }

    public double getPay_status() {
        return pay_status;
    }

    public String getPayer_name() {
        return payer_name;
    }
    public double getRaw_amount() {
        return raw_amount;
    }

    public String getRaw_rent_utilities() {
        return raw_rent_utilities;
    }

    /**
     * Same rule again: the stored rent_frees list itself, possibly null.
     */
    public List<RentFee> getRent_frees() {
        return rent_frees;
    }

    public String getRent_order_type() {
        return rent_order_type;
    }

    public double getRent_utilities() {
        return rent_utilities;
    }

    public int getShow_status() {
        return show_status;
    }

    public String getShow_status_color() {
        return show_status_color;
    }

    public String getShow_status_name() {
        return show_status_name;
    }

    public String getStart_time() {
        return start_time;
    }

    public double getUnpaid_rent_utilities() {
        return unpaid_rent_utilities;
    }

    public boolean isCan_process() {
        return can_process;
    }

    public boolean isCleared() {
        return cleared;
    }

    public boolean isDelete_status() {
        return delete_status;
    }

    public boolean isNotify_status() {
        return notify_status;
    }

    public boolean isPayable_status() {
        return payable_status;
    }

    /**
     * Accepts any Object, with no type check, so later readers face the same instanceof question
     * as with deserialized values.
     */
    public void setActual_pay_time(Object actual_pay_time) {
        this.actual_pay_time = actual_pay_time;
    }

    /**
     * Takes an int although amount is a double: setAmount(12) stores 12.0, and a value like 12.5
     * cannot pass through this setter, so fractional amounts reach the field only when Gson writes
     * it directly from JSON.
     */
    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setApproved_data(ApprovedDataBeanX approved_data) {
        this.approved_data = approved_data;
    }

    public void setCan_process(boolean can_process) {
        this.can_process = can_process;
    }

    public void setCleared(boolean cleared) {
        this.cleared = cleared;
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

    public void setDelete_status(boolean delete_status) {
        this.delete_status = delete_status;
    }

    /**
     * Same int-to-double widening as setAmount: setDeposit(300) stores 300.0.
     */
    public void setDeposit(int deposit) {
        this.deposit = deposit;
    }

    public void setDiscount_amount(double discount_amount) {
        this.discount_amount = discount_amount;
    }

    public void setEdit_status(int edit_status) {
        this.edit_status = edit_status;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setNotify_status(boolean notify_status) {
        this.notify_status = notify_status;
    }

    /**
     * Unlike setDeposit, takes a double, so a fractional old deposit can be set directly.
     */
    public void setOld_deposit(double old_deposit) {
        this.old_deposit = old_deposit;
    }

    public void setOrder_cycle(String order_cycle) {
        this.order_cycle = order_cycle;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show through
     * getOrder_fees.
     */
    public void setOrder_fees(List<OrderFee> order_fees) {
        this.order_fees = order_fees;
    }

    public void setOrder_log(List<OrderLogBean> order_log) {
        this.order_log = order_log;
    }

    public void setOught_pay_time(String ought_pay_time) {
        this.ought_pay_time = ought_pay_time;
    }

    /**
     * The int is widened into the double field as in setAmount: setPaid_rent_utilities(150) stores
     * 150.0, while setUnpaid_rent_utilities takes a double.
     */
    public void setPaid_rent_utilities(int paid_rent_utilities) {
        this.paid_rent_utilities = paid_rent_utilities;
    }

    public void setPay_method(String pay_method) {
        this.pay_method = pay_method;
    }

    /**
     * Widens the int code into the double field, as setPay_status does.
     */
    public void setPay_out_status(int pay_out_status) {
        this.pay_out_status = pay_out_status;
    }

    public void setPay_status(int pay_status) {
        this.pay_status = pay_status;
    }

    public void setPayable_status(boolean payable_status) {
        this.payable_status = payable_status;
    }

    public void setPayer_name(String payer_name) {
        this.payer_name = payer_name;
    }

    public void setRaw_amount(double raw_amount) {
        this.raw_amount = raw_amount;
    }

    public void setRaw_rent_utilities(String raw_rent_utilities) {
        this.raw_rent_utilities = raw_rent_utilities;
    }

    public void setRent_frees(List<RentFee> rent_frees) {
        this.rent_frees = rent_frees;
    }

    public void setRent_order_type(String rent_order_type) {
        this.rent_order_type = rent_order_type;
    }

    /**
     * The int is widened to double; of the sibling setters, the paid one also takes int and the
     * unpaid one takes double.
     */
    public void setRent_utilities(int rent_utilities) {
        this.rent_utilities = rent_utilities;
    }

    /**
     * Sets only the numeric code; show_status_name and show_status_color must be set separately to
     * match it.
     */
    public void setShow_status(int show_status) {
        this.show_status = show_status;
    }

    public void setShow_status_color(String show_status_color) {
        this.show_status_color = show_status_color;
    }

    public void setShow_status_name(String show_status_name) {
        this.show_status_name = show_status_name;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setUnpaid_rent_utilities(double unpaid_rent_utilities) {
        this.unpaid_rent_utilities = unpaid_rent_utilities;
    }

    /**
     * One rent-free period as two time strings; nothing checks that both are present or in order.
     */
    public static class RentFee extends BaseModel {

        private String start_time;
        private String end_time;

        public String getEnd_time() {
            return end_time;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }
    }

    /**
     * One entry of order_log: three operate_ strings plus snapshots of four bill fields, old
     * before and newX after the logged change.
     */
    public static class OrderLogBean extends BaseModel {

        private String operate_at;
        private String operate_name;
        private String operate_type;
        /**
         * Either snapshot may be null if the JSON omits it, so read getOld and getNewX with a null
         * check.
         */
        private OldBean old;
        /**
         * Binds this field to the JSON key "new", which cannot be a Java field name because new is
         * a reserved word; without the annotation Gson would look for a key named newX and leave
         * the field null.
         */
        @SerializedName("new")
        private NewBean newX;

        /**
         * Named after the field, not the key; when Gson serializes, it still writes the key "new".
         */
        public NewBean getNewX() {
            return newX;
        }

        public OldBean getOld() {
            return old;
        }

        public String getOperate_at() {
            return operate_at;
        }

        public String getOperate_name() {
            return operate_name;
        }

        public String getOperate_type() {
            return operate_type;
        }

        public void setNewX(NewBean newX) {
            this.newX = newX;
        }

        public void setOld(OldBean old) {
            this.old = old;
        }

        public void setOperate_at(String operate_at) {
            this.operate_at = operate_at;
        }

        public void setOperate_name(String operate_name) {
            this.operate_name = operate_name;
        }

        public void setOperate_type(String operate_type) {
            this.operate_type = operate_type;
        }

        /**
         * Snapshot of the bill before a logged change. Fees and dates are strings here even where
         * BillDetail holds numbers, so comparing them with the bill's doubles needs parsing first.
         */
        public static class OldBean  extends BaseModel{

            private String material_fees;
            private String power_fees;
            private String ought_pay_time;
            private String order_date;

            public String getMaterial_fees() {
                return material_fees;
            }

            public String getOrder_date() {
                return order_date;
            }

            public String getOught_pay_time() {
                return ought_pay_time;
            }

            public String getPower_fees() {
                return power_fees;
            }

            public void setMaterial_fees(String material_fees) {
                this.material_fees = material_fees;
            }

            public void setOrder_date(String order_date) {
                this.order_date = order_date;
            }

            public void setOught_pay_time(String ought_pay_time) {
                this.ought_pay_time = ought_pay_time;
            }

            public void setPower_fees(String power_fees) {
                this.power_fees = power_fees;
            }
        }

        /**
         * Same four fields as OldBean but a distinct class, so one cannot be assigned where the
         * other is expected, and a field added to one must be added to the other by hand.
         */
        public static class NewBean extends BaseModel{

            private String material_fees;
            private String power_fees;
            private String ought_pay_time;
            private String order_date;

            public String getMaterial_fees() {
                return material_fees;
            }

            public String getOrder_date() {
                return order_date;
            }

            public String getOught_pay_time() {
                return ought_pay_time;
            }

            public String getPower_fees() {
                return power_fees;
            }

            public void setMaterial_fees(String material_fees) {
                this.material_fees = material_fees;
            }

            public void setOrder_date(String order_date) {
                this.order_date = order_date;
            }

            public void setOught_pay_time(String ought_pay_time) {
                this.ought_pay_time = ought_pay_time;
            }

            public void setPower_fees(String power_fees) {
                this.power_fees = power_fees;
            }
        }
    }

    /**
     * Approval data attached to the bill: int codes, a DataBean describing the change under
     * approval, and the list of approval steps taken.
     */
    public static class ApprovedDataBeanX extends BaseModel {

        /**
         * work_type, operate_type and status are bare int codes, with no constants or range checks
         * defined here.
         */
        private int work_type;
        private int related_obj_id;
        private int operate_type;
        /**
         * This id belongs to the approval object, separate from BillDetail.id; related_obj_id is
         * another independent int, and no code here checks it against the bill's id.
         */
        private int id;
        private int status;
        /**
         * Either may be null when absent; getApproved_record hands back the stored list reference,
         * not a copy.
         */
        private DataBean data;
        private List<ApprovedRecordBean> approved_record;

        public List<ApprovedRecordBean> getApproved_record() {
            return approved_record;
        }

        public DataBean getData() {
            return data;
        }

        public int getId() {
            return id;
        }

        public int getOperate_type() {
            return operate_type;
        }

        public int getRelated_obj_id() {
            return related_obj_id;
        }

        public int getStatus() {
            return status;
        }

        public int getWork_type() {
            return work_type;
        }

        public void setApproved_record(List<ApprovedRecordBean> approved_record) {
            this.approved_record = approved_record;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setOperate_type(int operate_type) {
            this.operate_type = operate_type;
        }

        public void setRelated_obj_id(int related_obj_id) {
            this.related_obj_id = related_obj_id;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setWork_type(int work_type) {
            this.work_type = work_type;
        }

        /**
         * One step in the approval trail. status_code is an int and status a separate String; they
         * are set independently and nothing keeps them consistent.
         */
        public static class ApprovedRecordBean extends BaseModel {

            private int status_code;
            private String status;
            private String work_node_name;
            private String remark;
            private String operator;
            /**
             * work_approved_id is an int while work_record_id is a String, so matching either
             * against other ids may need a conversion on one side.
             */
            private int work_approved_id;
            private String work_record_id;
            /**
             * Three creation strings kept apart; no method builds created_at from created_date and
             * created_time or splits it back.
             */
            private String created_at;
            private String created_time;
            private String created_date;

            public String getCreated_at() {
                return created_at;
            }

            public String getCreated_date() {
                return created_date;
            }

            public String getCreated_time() {
                return created_time;
            }

            public String getOperator() {
                return operator;
            }

            public String getRemark() {
                return remark;
            }

            public String getStatus() {
                return status;
            }

            public int getStatus_code() {
                return status_code;
            }

            public int getWork_approved_id() {
                return work_approved_id;
            }

            public String getWork_node_name() {
                return work_node_name;
            }

            public String getWork_record_id() {
                return work_record_id;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public void setCreated_date(String created_date) {
                this.created_date = created_date;
            }

            public void setCreated_time(String created_time) {
                this.created_time = created_time;
            }

            public void setOperator(String operator) {
                this.operator = operator;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setStatus_code(int status_code) {
                this.status_code = status_code;
            }

            public void setWork_approved_id(int work_approved_id) {
                this.work_approved_id = work_approved_id;
            }

            public void setWork_node_name(String work_node_name) {
                this.work_node_name = work_node_name;
            }

            public void setWork_record_id(String work_record_id) {
                this.work_record_id = work_record_id;
            }
            
        }

        /**
         * The change under approval: an OperateOrderBean snapshot, an OperateContentBean of
         * per-field old and new values, and three operate_ strings.
         */
        public static class DataBean extends BaseModel {

            /**
             * The JSON key comes from the field name order_bean, not from the type name, so
             * renaming the field would stop Gson filling it.
             */
            private OperateOrderBean order_bean;
            private OperateContentBean operate_content;
            private String operate_time;
            private String operate_name;
            /**
             * A String here but an int in ApprovedDataBeanX; they are separate keys at different
             * levels and nothing converts between them.
             */
            private String operate_type;

            public OperateContentBean getOperate_content() {
                return operate_content;
            }

            public String getOperate_name() {
                return operate_name;
            }

            public String getOperate_time() {
                return operate_time;
            }

            public String getOperate_type() {
                return operate_type;
            }

            public OperateOrderBean getOrder_bean() {
                return order_bean;
            }

            public void setOperate_content(OperateContentBean operate_content) {
                this.operate_content = operate_content;
            }

            public void setOperate_name(String operate_name) {
                this.operate_name = operate_name;
            }

            public void setOperate_time(String operate_time) {
                this.operate_time = operate_time;
            }

            public void setOperate_type(String operate_type) {
                this.operate_type = operate_type;
            }

            public void setOrder_bean(OperateOrderBean order_bean) {
                this.order_bean = order_bean;
            }

            /**
             * Order values carried with the request. meter_current is an int here, while OrderFee
             * and OrderFeesBean.NewBean hold meter readings as doubles; with Gson, a fractional
             * reading such as 12.5 under this key makes the parse fail.
             */
            public static class OperateOrderBean extends BaseModel {

                /**
                 * Gson fills is_share from the key of the same name; the isIs_share getter name
                 * plays no part in deserialization.
                 */
                private boolean is_share;
                private String ought_pay_time;
                private int meter_current;
                private String meter_time;
                private String comments;

                public String getComments() {
                    return comments;
                }

                public int getMeter_current() {
                    return meter_current;
                }

                public String getMeter_time() {
                    return meter_time;
                }

                public String getOught_pay_time() {
                    return ought_pay_time;
                }

                public boolean isIs_share() {
                    return is_share;
                }

                public void setComments(String comments) {
                    this.comments = comments;
                }

                public void setIs_share(boolean is_share) {
                    this.is_share = is_share;
                }

                public void setMeter_current(int meter_current) {
                    this.meter_current = meter_current;
                }

                public void setMeter_time(String meter_time) {
                    this.meter_time = meter_time;
                }

                public void setOught_pay_time(String ought_pay_time) {
                    this.ought_pay_time = ought_pay_time;
                }
            }
            
            /**
             * Groups the per-field changes: each child pairs a name with old and new values, and
             * order_fees holds lists of fee lines where the other two hold single strings.
             */
            public static class OperateContentBean extends BaseModel {

                private OrderCycleBean order_cycle;
                private OrderFeesBean order_fees;
                /**
                 * The field name is also the JSON key, so it must keep this exact spelling to
                 * receive data.
                 */
                private OughtPyaTimeBean ought_pya_time;

                public OrderCycleBean getOrder_cycle() {
                    return order_cycle;
                }

                public OrderFeesBean getOrder_fees() {
                    return order_fees;
                }

                public OughtPyaTimeBean getOught_pya_time() {
                    return ought_pya_time;
                }

                public void setOrder_cycle(OrderCycleBean order_cycle) {
                    this.order_cycle = order_cycle;
                }

                public void setOrder_fees(OrderFeesBean order_fees) {
                    this.order_fees = order_fees;
                }

                public void setOught_pya_time(OughtPyaTimeBean ought_pya_time) {
                    this.ought_pya_time = ought_pya_time;
                }

                /**
                 * Old and new values of one field as strings, plus a name; newX again maps to the
                 * JSON key "new".
                 */
                public static class OughtPyaTimeBean extends BaseModel {

                    private String name;
                    @SerializedName("new")
                    private String newX;
                    private String old;

                    public String getName() {
                        return name;
                    }

                    public String getNewX() {
                        return newX;
                    }

                    public String getOld() {
                        return old;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public void setNewX(String newX) {
                        this.newX = newX;
                    }

                    public void setOld(String old) {
                        this.old = old;
                    }
                }

                /**
                 * Before and after fee lists. Inside this class the simple names OldBean and
                 * NewBean resolve to the nested classes declared below, not to
                 * OrderLogBean.OldBean and OrderLogBean.NewBean, because Java picks the innermost
                 * member type in scope; code elsewhere must qualify them, as in
                 * OrderFeesBean.OldBean.
                 */
                public static class OrderFeesBean extends BaseModel {

                    private String name;
                    /**
                     * Either list may be null, and the two need not have equal length or matching
                     * order; nothing here pairs an old entry with a new one.
                     */
                    private List<OldBean> old;
                    @SerializedName("new")
                    private List<NewBean> newX;

                    public String getName() {
                        return name;
                    }

                    public List<NewBean> getNewX() {
                        return newX;
                    }

                    public List<OldBean> getOld() {
                        return old;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public void setNewX(List<NewBean> newX) {
                        this.newX = newX;
                    }

                    public void setOld(List<OldBean> old) {
                        this.old = old;
                    }

                    /**
                     * One fee line before the change. amount is a String here, unlike
                     * OrderFee.amount, which is a double.
                     */
                    public static class OldBean extends BaseModel {
                        
                        /**
                         * An int here but a double in NewBean; with Gson, a fractional value such
                         * as 3.5 under this key makes the parse fail, while NewBean would accept
                         * it.
                         */
                        private int meter_cuttent;
                        private String meter_time;
                        private String fee_name;
                        private String amount;
                        private String fee_sort_name;
                        private String flow_type_name;
                        private boolean is_share;
                        /**
                         * The text is stored independently of the is_share boolean and is never
                         * derived from it.
                         */
                        private String is_share_name;

                        public String getAmount() {
                            return amount;
                        }

                        public String getFee_name() {
                            return fee_name;
                        }

                        public String getFee_sort_name() {
                            return fee_sort_name;
                        }

                        public String getFlow_type_name() {
                            return flow_type_name;
                        }

                        public String getIs_share_name() {
                            return is_share_name;
                        }

                        public int getMeter_cuttent() {
                            return meter_cuttent;
                        }

                        public String getMeter_time() {
                            return meter_time;
                        }

                        public boolean isIs_share() {
                            return is_share;
                        }

                        /**
                         * Returns the same field as isIs_share, so the two getters always agree.
                         */
                        public boolean is_share() {
                            return is_share;
                        }

                        public void setAmount(String amount) {
                            this.amount = amount;
                        }

                        public void setFee_name(String fee_name) {
                            this.fee_name = fee_name;
                        }

                        public void setFee_sort_name(String fee_sort_name) {
                            this.fee_sort_name = fee_sort_name;
                        }

                        public void setFlow_type_name(String flow_type_name) {
                            this.flow_type_name = flow_type_name;
                        }

                        public void setIs_share(boolean is_share) {
                            this.is_share = is_share;
                        }

                        public void setIs_share_name(String is_share_name) {
                            this.is_share_name = is_share_name;
                        }

                        public void setMeter_cuttent(int meter_cuttent) {
                            this.meter_cuttent = meter_cuttent;
                        }

                        public void setMeter_time(String meter_time) {
                            this.meter_time = meter_time;
                        }
                        
                    }

                    /**
                     * One fee line after the change, shaped like OldBean except that meter_cuttent
                     * is a double.
                     */
                    public static class NewBean extends BaseModel {

                        /**
                         * A double here, so setMeter_cuttent accepts fractions, which the int in
                         * OldBean cannot hold.
                         */
                        private double meter_cuttent;
                        private String meter_time;
                        private String fee_name;
                        private String amount;
                        private String fee_sort_name;
                        private String flow_type_name;
                        private boolean is_share;
                        private String is_share_name;

                        public String getAmount() {
                            return amount;
                        }

                        public String getFee_name() {
                            return fee_name;
                        }

                        public String getFee_sort_name() {
                            return fee_sort_name;
                        }

                        public String getFlow_type_name() {
                            return flow_type_name;
                        }

                        public String getIs_share_name() {
                            return is_share_name;
                        }

                        public double getMeter_cuttent() {
                            return meter_cuttent;
                        }

                        public String getMeter_time() {
                            return meter_time;
                        }

                        public boolean isIs_share() {
                            return is_share;
                        }

                        /**
                         * Same field as isIs_share, as in OldBean.
                         */
                        public boolean is_share() {
                            return is_share;
                        }

                        public void setAmount(String amount) {
                            this.amount = amount;
                        }

                        public void setFee_name(String fee_name) {
                            this.fee_name = fee_name;
                        }

                        public void setFee_sort_name(String fee_sort_name) {
                            this.fee_sort_name = fee_sort_name;
                        }

                        public void setFlow_type_name(String flow_type_name) {
                            this.flow_type_name = flow_type_name;
                        }

                        public void setIs_share(boolean is_share) {
                            this.is_share = is_share;
                        }

                        public void setIs_share_name(String is_share_name) {
                            this.is_share_name = is_share_name;
                        }

                        public void setMeter_cuttent(double meter_cuttent) {
                            this.meter_cuttent = meter_cuttent;
                        }

                        public void setMeter_time(String meter_time) {
                            this.meter_time = meter_time;
                        }
                        
                    }
                }

                /**
                 * Old and new order_cycle strings with a name; it is built like OughtPyaTimeBean
                 * but is a separate type.
                 */
                public static class OrderCycleBean extends BaseModel {

                    private String name;
                    @SerializedName("new")
                    private String newX;
                    private String old;

                    public String getName() {
                        return name;
                    }

                    public String getNewX() {
                        return newX;
                    }

                    public String getOld() {
                        return old;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public void setNewX(String newX) {
                        this.newX = newX;
                    }

                    public void setOld(String old) {
                        this.old = old;
                    }
                }
            }
        }
    }

    
    /**
     * One fee line of the bill, as listed in order_fees. Amounts are doubles except raw_amount and
     * discount_value, which stay strings, and meter readings come as a previous and a current
     * pair, each with its time string.
     */
    public static class OrderFee extends BaseModel {

        /**
         * A String while amount is a double; parsing it is left to the caller.
         */
        private String raw_amount;
        private String fee_sort_color;
        /**
         * paid_amount and unpaid_amount are stored as sent; nothing checks that, say, 100.0 paid
         * plus 20.0 unpaid matches an amount of 120.0.
         */
        private double unpaid_amount;
        private int flow_type;
        private String remark;
        private double paid_amount;
        /**
         * No consumption is derived here: a caller wanting meter_current minus pre_meter_current,
         * such as 1250.5 − 1200.0 = 50.5, computes it itself, and a missing key leaves a 0 that
         * would inflate the difference.
         */
        private double pre_meter_current;
        private String fee_unit;
        /**
         * Kept as a String, unlike the int ids elsewhere in this file.
         */
        private String roommate_id;
        private String pre_meter_time;
        private String start_time;
        private String end_time;
        private double meter_current;
        private double unit_price;
        private double amount;
        private String fee_sort;
        private String fee_sort_name;
        private String meter_time;
        private boolean is_share;
        private String flow_type_name;
        private int fee_type;
        private String fee_name;
        /**
         * A String, separate from BillDetail.discount_amount, which is a double; no code relates
         * the two.
         */
        private String discount_value;

        public double getAmount() {
            return amount;
        }

        public String getDiscount_value() {
            return discount_value;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getFee_name() {
            return fee_name;
        }

        public String getFee_sort() {
            return fee_sort;
        }

        public String getFee_sort_color() {
            return fee_sort_color;
        }

        public String getFee_sort_name() {
            return fee_sort_name;
        }

        public int getFee_type() {
            return fee_type;
        }

        public String getFee_unit() {
            return fee_unit;
        }

        public int getFlow_type() {
            return flow_type;
        }

        public String getFlow_type_name() {
            return flow_type_name;
        }

        /**
         * Uses a get prefix for a boolean, unlike the is-prefixed getters elsewhere in this file.
         */
        public boolean getIs_share() {
            return is_share;
        }

        public double getMeter_current() {
            return meter_current;
        }

        public String getMeter_time() {
            return meter_time;
        }

        public double getPaid_amount() {
            return paid_amount;
        }

        public double getPre_meter_current() {
            return pre_meter_current;
        }

        public String getPre_meter_time() {
            return pre_meter_time;
        }

        public String getRaw_amount() {
            return raw_amount;
        }

        public String getRemark() {
            return remark;
        }

        public String getRoommate_id() {
            return roommate_id;
        }

        public String getStart_time() {
            return start_time;
        }

        public double getUnit_price() {
            return unit_price;
        }

        public double getUnpaid_amount() {
            return unpaid_amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public void setDiscount_value(String discount_value) {
            this.discount_value = discount_value;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setFee_name(String fee_name) {
            this.fee_name = fee_name;
        }

        public void setFee_sort(String fee_sort) {
            this.fee_sort = fee_sort;
        }

        public void setFee_sort_color(String fee_sort_color) {
            this.fee_sort_color = fee_sort_color;
        }

        public void setFee_sort_name(String fee_sort_name) {
            this.fee_sort_name = fee_sort_name;
        }

        public void setFee_type(int fee_type) {
            this.fee_type = fee_type;
        }

        public void setFee_unit(String fee_unit) {
            this.fee_unit = fee_unit;
        }

        public void setFlow_type(int flow_type) {
            this.flow_type = flow_type;
        }

        public void setFlow_type_name(String flow_type_name) {
            this.flow_type_name = flow_type_name;
        }

        public void setIs_share(boolean is_share) {
            this.is_share = is_share;
        }

        public void setMeter_current(double meter_current) {
            this.meter_current = meter_current;
        }

        public void setMeter_time(String meter_time) {
            this.meter_time = meter_time;
        }

        public void setPaid_amount(double paid_amount) {
            this.paid_amount = paid_amount;
        }

        public void setPre_meter_current(double pre_meter_current) {
            this.pre_meter_current = pre_meter_current;
        }

        public void setPre_meter_time(String pre_meter_time) {
            this.pre_meter_time = pre_meter_time;
        }

        public void setRaw_amount(String raw_amount) {
            this.raw_amount = raw_amount;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setRoommate_id(String roommate_id) {
            this.roommate_id = roommate_id;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public void setUnit_price(double unit_price) {
            this.unit_price = unit_price;
        }

        public void setUnpaid_amount(double unpaid_amount) {
            this.unpaid_amount = unpaid_amount;
        }

        /**
         * Lists twenty of the twenty-three fields; raw_amount, roommate_id and discount_value are
         * left out, so output built from it will not show them.
         */
        @Override
        public String toString() {
            // Plain concatenation turns a null reference into the text null, so a missing remark
            // prints as remark='null', which looks the same as the string "null" sent by the
            // server; doubles print in Java's default form, such as 12.0 for a whole amount.
            return "OrderFee{" +
                    "fee_sort_color='" + fee_sort_color + '\'' +
                    ", fee_type=" + fee_type +
                    ", fee_unit='" + fee_unit + '\'' +
                    ", unit_price=" + unit_price +
                    ", pre_meter_current=" + pre_meter_current +
                    ", pre_meter_time='" + pre_meter_time + '\'' +
                    ", meter_current=" + meter_current +
                    ", meter_time='" + meter_time + '\'' +
                    ", fee_sort='" + fee_sort + '\'' +
                    ", fee_name='" + fee_name + '\'' +
                    ", flow_type=" + flow_type +
                    ", start_time='" + start_time + '\'' +
                    ", end_time='" + end_time + '\'' +
                    ", amount=" + amount +
                    ", paid_amount=" + paid_amount +
                    ", unpaid_amount=" + unpaid_amount +
                    ", is_share=" + is_share +
                    ", remark='" + remark + '\'' +
                    ", fee_sort_name='" + fee_sort_name + '\'' +
                    ", flow_type_name='" + flow_type_name + '\'' +
                    '}';
        }
    }
}

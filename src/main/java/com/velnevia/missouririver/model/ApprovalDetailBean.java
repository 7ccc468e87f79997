/*
 * Maps the JSON of an approval detail onto nested Gson beans: a top-level record with a status, a
 * remark, a process flag and approval records, wrapping a bill with amounts, dates, payer and
 * customer fields, a status dictionary, a room, fees, rent frees and logs. Gson fills each field
 * from the key in its @SerializedName, or from the field's own name where there is none, and
 * leaves absent keys at 0, false or null. The pending-change branch also implements Parcelable so
 * it can travel between Android components; each of those types reads from a Parcel in exactly the
 * order its writeToParcel writes. Fee, rent-free and approval-record types come from
 * BillDetailBean2, so changes there change what parses here. No method does more than get, set or
 * parcel.
 */
package com.velnevia.missouririver.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Root of the reply; Gson builds it through the implicit no-argument constructor and sets the
 * private fields by reflection, so the setters are only for code that edits or builds the object
 * by hand.
 */
public class ApprovalDetailBean {
    /**
     * An absent work_approved_id key leaves 0, which can't be told apart from a JSON value of 0.
     */
    @SerializedName("work_approved_id")
    private int workApprovedId;
    /**
     * Kept as the raw integer code from the JSON; nothing in this class turns it into text, and a
     * missing key reads as 0.
     */
    @SerializedName("status")
    private int status;
    @SerializedName("approved_remark")
    private String approvedRemark;
    /**
     * A missing can_process key leaves false, so isCanProcess reports false both for an explicit
     * false and for a reply without the key.
     */
    @SerializedName("can_process")
    private boolean canProcess;
    /**
     * Elements use BillDetailBean2's record type; a JSON [] gives an empty list, while a missing
     * or null key leaves this null, so callers test for null before iterating.
     */
    @SerializedName("approved_records")
    private List<BillDetailBean2.DataBean.ApprovedDataBean.ApprovedRecordBean> approvedRecords;
    /**
     * Holds the bill together with its pending change; null when the reply carries no
     * approved_data object.
     */
    @SerializedName("approved_data")
    private ApprovedDataBean approvedData;

    public int getWorkApprovedId() {
        return workApprovedId;
    }

    public void setWorkApprovedId(int workApprovedId) {
        this.workApprovedId = workApprovedId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getApprovedRemark() {
        return approvedRemark;
    }

    public void setApprovedRemark(String approvedRemark) {
        this.approvedRemark = approvedRemark;
    }

    public boolean isCanProcess() {
        return canProcess;
    }

    public void setCanProcess(boolean canProcess) {
        this.canProcess = canProcess;
    }

    public List<BillDetailBean2.DataBean.ApprovedDataBean.ApprovedRecordBean> getApprovedRecords() {
        return approvedRecords;
    }

    public void setApprovedRecords(List<BillDetailBean2.DataBean.ApprovedDataBean.ApprovedRecordBean> approvedRecords) {
        this.approvedRecords = approvedRecords;
    }

    public ApprovedDataBean getApprovedData() {
        return approvedData;
    }

    public void setApprovedData(ApprovedDataBean approvedData) {
        this.approvedData = approvedData;
    }

    /**
     * Bill record inside the approval; money values are doubles and every time value is the raw
     * string from the JSON, stored without parsing.
     */
    public static class ApprovedDataBean {
        @SerializedName("id")
        private int id;
        @SerializedName("contract_id")
        private int contractId;
        @SerializedName("order_no")
        private String orderNo;
        /**
         * Money is held as double, so arithmetic carries binary rounding: 0.1 + 0.2 gives
         * 0.30000000000000004, which needs formatting before display.
         */
        @SerializedName("amount")
        private double amount;
        @SerializedName("discount_amount")
        private double discountAmount;
        @SerializedName("deposit")
        private double deposit;
        @SerializedName("old_deposit")
        private double oldDeposit;
        /**
         * Kept as a string rather than a number or date, so its format is whatever the server
         * sends.
         */
        @SerializedName("order_cycle")
        private String orderCycle;
        @SerializedName("rent_utilities")
        private double rentUtilities;
        @SerializedName("paid_rent_utilities")
        private double paidRentUtilities;
        @SerializedName("unpaid_rent_utilities")
        private double unpaidRentUtilities;
        @SerializedName("raw_amount")
        private double rawAmount;
        @SerializedName("raw_rent_utilities")
        private double rawRentUtilities;
        /**
         * start, end, due and paid times are all plain strings; comparing or sorting them needs
         * parsing first, since string order matches time order only for fixed-width formats.
         */
        @SerializedName("start_time")
        private String startTime;
        @SerializedName("end_time")
        private String endTime;
        @SerializedName("ought_pay_time")
        private String oughtPayTime;
        @SerializedName("actual_pay_time")
        private String actualPayTime;
        @SerializedName("payer_name")
        private String payerName;
        @SerializedName("payer_phone")
        private String payerPhone;
        @SerializedName("pay_method")
        private String payMethod;
        @SerializedName("pay_operate_name")
        private String payOperateName;
        @SerializedName("customer_name")
        private String customerName;
        @SerializedName("customer_phone")
        private String customerPhone;
        @SerializedName("location")
        private String location;
        /**
         * pay_status, pay_out_status and edit_status are integer codes copied as-is; this class
         * maps none of them to labels.
         */
        @SerializedName("pay_status")
        private int payStatus;
        @SerializedName("pay_out_status")
        private int payOutStatus;
        @SerializedName("edit_status")
        private int editStatus;
        /**
         * JSON booleans; an absent key reads as false.
         */
        @SerializedName("notify_status")
        private boolean notifyStatus;
        @SerializedName("payable_status")
        private boolean payableStatus;
        /**
         * The same code also arrives inside showStatusDict as show_status, next to its name and
         * colour.
         */
        @SerializedName("show_status")
        private int showStatus;
        @SerializedName("show_status_dict")
        private ShowStatusDictBean showStatusDict;
        @SerializedName("room")
        private RoomBean room;
        /**
         * Typed Object, so Gson builds whatever the JSON holds: null, a String, a Double for any
         * number, a Boolean, a list or a map; callers must check the type before casting.
         */
        @SerializedName("roommate")
        private Object roommate;
        @SerializedName("comments")
        private String comments;
        @SerializedName("rent_order_type")
        private String rentOrderType;
        @SerializedName("cleared")
        private boolean cleared;
        @SerializedName("delete_status")
        private boolean deleteStatus;
        /**
         * Element types come from BillDetailBean2; missing keys leave these lists null rather than
         * empty.
         */
        @SerializedName("order_fees")
        private List<BillDetailBean2.DataBean.OrderFeesBean> orderFees;
        @SerializedName("rent_frees")
        private List<BillDetailBean2.DataBean.RentFreeBean> rentFrees;
        /** the change that awaits approval (who, when, what) */
        @SerializedName("approved_data")
        private ApprovedDataChildBean approvedData;

        /**
         * The only accessor for the nested approvedData; there is no setter, so outside Gson's
         * reflection nothing in this class assigns it.
         */
        public ApprovedDataChildBean getApprovedData() {
            return approvedData;
        }
        /**
         * With an unknown element type Gson fills this with generic values (maps, lists, strings,
         * Doubles), not typed beans.
         */
        @SerializedName("payments")
        private List<?> payments;
        /**
         * Log entries in JSON order; each one carries its own old/new change set.
         */
        @SerializedName("order_logs")
        private List<OrderLogsBean> orderLogs;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getContractId() {
            return contractId;
        }

        public void setContractId(int contractId) {
            this.contractId = contractId;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public double getDiscountAmount() {
            return discountAmount;
        }

        public void setDiscountAmount(double discountAmount) {
            this.discountAmount = discountAmount;
        }

        public double getDeposit() {
            return deposit;
        }

        public void setDeposit(double deposit) {
            this.deposit = deposit;
        }

        public double getOldDeposit() {
            return oldDeposit;
        }

        public void setOldDeposit(double oldDeposit) {
            this.oldDeposit = oldDeposit;
        }

        public String getOrderCycle() {
            return orderCycle;
        }

        public void setOrderCycle(String orderCycle) {
            this.orderCycle = orderCycle;
        }

        public double getRentUtilities() {
            return rentUtilities;
        }

        public void setRentUtilities(double rentUtilities) {
            this.rentUtilities = rentUtilities;
        }

        public double getPaidRentUtilities() {
            return paidRentUtilities;
        }

        public void setPaidRentUtilities(double paidRentUtilities) {
            this.paidRentUtilities = paidRentUtilities;
        }

        public double getUnpaidRentUtilities() {
            return unpaidRentUtilities;
        }

        public void setUnpaidRentUtilities(double unpaidRentUtilities) {
            this.unpaidRentUtilities = unpaidRentUtilities;
        }

        public double getRawAmount() {
            return rawAmount;
        }

        public void setRawAmount(double rawAmount) {
            this.rawAmount = rawAmount;
        }

        public double getRawRentUtilities() {
            return rawRentUtilities;
        }

        public void setRawRentUtilities(double rawRentUtilities) {
            this.rawRentUtilities = rawRentUtilities;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getOughtPayTime() {
            return oughtPayTime;
        }

        public void setOughtPayTime(String oughtPayTime) {
            this.oughtPayTime = oughtPayTime;
        }

        public String getActualPayTime() {
            return actualPayTime;
        }

        public void setActualPayTime(String actualPayTime) {
            this.actualPayTime = actualPayTime;
        }

        public String getPayerName() {
            return payerName;
        }

        public void setPayerName(String payerName) {
            this.payerName = payerName;
        }

        public String getPayerPhone() {
            return payerPhone;
        }

        public void setPayerPhone(String payerPhone) {
            this.payerPhone = payerPhone;
        }

        public String getPayMethod() {
            return payMethod;
        }

        public void setPayMethod(String payMethod) {
            this.payMethod = payMethod;
        }

        public String getPayOperateName() {
            return payOperateName;
        }

        public void setPayOperateName(String payOperateName) {
            this.payOperateName = payOperateName;
        }

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public String getCustomerPhone() {
            return customerPhone;
        }

        public void setCustomerPhone(String customerPhone) {
            this.customerPhone = customerPhone;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public int getPayStatus() {
            return payStatus;
        }

        public void setPayStatus(int payStatus) {
            this.payStatus = payStatus;
        }

        public int getPayOutStatus() {
            return payOutStatus;
        }

        public void setPayOutStatus(int payOutStatus) {
            this.payOutStatus = payOutStatus;
        }

        public int getEditStatus() {
            return editStatus;
        }

        public void setEditStatus(int editStatus) {
            this.editStatus = editStatus;
        }

        public boolean isNotifyStatus() {
            return notifyStatus;
        }

        public void setNotifyStatus(boolean notifyStatus) {
            this.notifyStatus = notifyStatus;
        }

        public boolean isPayableStatus() {
            return payableStatus;
        }

        public void setPayableStatus(boolean payableStatus) {
            this.payableStatus = payableStatus;
        }

        public int getShowStatus() {
            return showStatus;
        }

        public void setShowStatus(int showStatus) {
            this.showStatus = showStatus;
        }

        public ShowStatusDictBean getShowStatusDict() {
            return showStatusDict;
        }

        public void setShowStatusDict(ShowStatusDictBean showStatusDict) {
            this.showStatusDict = showStatusDict;
        }

        public RoomBean getRoom() {
            return room;
        }

        public void setRoom(RoomBean room) {
            this.room = room;
        }

        public Object getRoommate() {
            return roommate;
        }

        public void setRoommate(Object roommate) {
            this.roommate = roommate;
        }

        public String getComments() {
            return comments;
        }

        public void setComments(String comments) {
            this.comments = comments;
        }

        public String getRentOrderType() {
            return rentOrderType;
        }

        public void setRentOrderType(String rentOrderType) {
            this.rentOrderType = rentOrderType;
        }

        public boolean isCleared() {
            return cleared;
        }

        public void setCleared(boolean cleared) {
            this.cleared = cleared;
        }

        public boolean isDeleteStatus() {
            return deleteStatus;
        }

        public void setDeleteStatus(boolean deleteStatus) {
            this.deleteStatus = deleteStatus;
        }

        public List<BillDetailBean2.DataBean.OrderFeesBean> getOrderFees() {
            return orderFees;
        }

        public void setOrderFees(List<BillDetailBean2.DataBean.OrderFeesBean> orderFees) {
            this.orderFees = orderFees;
        }

        public List<BillDetailBean2.DataBean.RentFreeBean> getRentFrees() {
            return rentFrees;
        }

        public void setRentFrees(List<BillDetailBean2.DataBean.RentFreeBean> rentFrees) {
            this.rentFrees = rentFrees;
        }

        /**
         * Returned as List<?>, so callers can read elements as Object but cannot add to it without
         * a cast.
         */
        public List<?> getPayments() {
            return payments;
        }

        public void setPayments(List<?> payments) {
            this.payments = payments;
        }

        public List<OrderLogsBean> getOrderLogs() {
            return orderLogs;
        }

        public void setOrderLogs(List<OrderLogsBean> orderLogs) {
            this.orderLogs = orderLogs;
        }

        /**
         * Status dictionary entry: the numeric code plus display name, colour and type, all stored
         * as the JSON gave them; the colour is a string and is not converted here.
         */
        public static class ShowStatusDictBean {
            @SerializedName("show_status")
            private int showStatus;
            @SerializedName("show_status_name")
            private String showStatusName;
            @SerializedName("show_status_color")
            private String showStatusColor;
            @SerializedName("show_status_type")
            private String showStatusType;
            @SerializedName("show_status_type_name")
            private String showStatusTypeName;

            public int getShowStatus() {
                return showStatus;
            }

            public void setShowStatus(int showStatus) {
                this.showStatus = showStatus;
            }

            public String getShowStatusName() {
                return showStatusName;
            }

            public void setShowStatusName(String showStatusName) {
                this.showStatusName = showStatusName;
            }

            public String getShowStatusColor() {
                return showStatusColor;
            }

            public void setShowStatusColor(String showStatusColor) {
                this.showStatusColor = showStatusColor;
            }

            public String getShowStatusType() {
                return showStatusType;
            }

            public void setShowStatusType(String showStatusType) {
                this.showStatusType = showStatusType;
            }

            public String getShowStatusTypeName() {
                return showStatusTypeName;
            }

            public void setShowStatusTypeName(String showStatusTypeName) {
                this.showStatusTypeName = showStatusTypeName;
            }
        }

        /**
         * Room as two display strings only; no identifier is kept.
         */
        public static class RoomBean {
            @SerializedName("address_detail")
            private String addressDetail;
            @SerializedName("display_name")
            private String displayName;

            public String getAddressDetail() {
                return addressDetail;
            }

            public void setAddressDetail(String addressDetail) {
                this.addressDetail = addressDetail;
            }

            public String getDisplayName() {
                return displayName;
            }

            public void setDisplayName(String displayName) {
                this.displayName = displayName;
            }
        }

        /**
         * One log entry: who acted, when, the operation type as a string, and the field-by-field
         * change.
         */
        public static class OrderLogsBean {
            @SerializedName("operate_name")
            private String operateName;
            @SerializedName("operate_at")
            private String operateAt;
            @SerializedName("operate_type")
            private String operateType;
            /**
             * Null when the log entry has no change object, so callers check it before reading the
             * old and new values.
             */
            @SerializedName("change")
            private ChangeBean change;

            public String getOperateName() {
                return operateName;
            }

            public void setOperateName(String operateName) {
                this.operateName = operateName;
            }

            public String getOperateAt() {
                return operateAt;
            }

            public void setOperateAt(String operateAt) {
                this.operateAt = operateAt;
            }

            public String getOperateType() {
                return operateType;
            }

            public void setOperateType(String operateType) {
                this.operateType = operateType;
            }

            public ChangeBean getChange() {
                return change;
            }

            public void setChange(ChangeBean change) {
                this.change = change;
            }

            /**
             * Each member pairs a name with an old and a new value for one changed field; a field
             * left unchanged is simply absent from the JSON and stays null.
             */
            public static class ChangeBean {
                /**
                 * The key is spelled ought_pya_time, unlike the ought_pay_time key used elsewhere
                 * in this file; Gson fills this field only when the JSON uses exactly this
                 * spelling.
                 */
                @SerializedName("ought_pya_time")
                private OughtPyaTimeBean oughtPyaTime;
                @SerializedName("order_cycle")
                private OrderCycleBean orderCycle;
                @SerializedName("order_fees")
                private OrderFeesBean orderFees;

                public OughtPyaTimeBean getOughtPyaTime() {
                    return oughtPyaTime;
                }

                public void setOughtPyaTime(OughtPyaTimeBean oughtPyaTime) {
                    this.oughtPyaTime = oughtPyaTime;
                }

                public OrderCycleBean getOrderCycle() {
                    return orderCycle;
                }

                public void setOrderCycle(OrderCycleBean orderCycle) {
                    this.orderCycle = orderCycle;
                }

                public OrderFeesBean getOrderFees() {
                    return orderFees;
                }

                public void setOrderFees(OrderFeesBean orderFees) {
                    this.orderFees = orderFees;
                }

                /**
                 * Label plus before and after values, all strings.
                 */
                public static class OughtPyaTimeBean {
                    @SerializedName("name")
                    private String name;
                    @SerializedName("old")
                    private String old;
                    /**
                     * new is a Java keyword, so the field is named newX and the annotation maps it
                     * back to the JSON key new; the same pattern recurs in the classes below.
                     */
                    @SerializedName("new")
                    private String newX;

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public String getOld() {
                        return old;
                    }

                    public void setOld(String old) {
                        this.old = old;
                    }

                    public String getNewX() {
                        return newX;
                    }

                    public void setNewX(String newX) {
                        this.newX = newX;
                    }
                }

                /**
                 * Same shape as OughtPyaTimeBean but a separate class, so code handling one does
                 * not accept the other.
                 */
                public static class OrderCycleBean {
                    @SerializedName("name")
                    private String name;
                    @SerializedName("old")
                    private String old;
                    @SerializedName("new")
                    private String newX;

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public String getOld() {
                        return old;
                    }

                    public void setOld(String old) {
                        this.old = old;
                    }

                    public String getNewX() {
                        return newX;
                    }

                    public void setNewX(String newX) {
                        this.newX = newX;
                    }
                }

                /**
                 * Fee change: old and new are whole lists of fees, so a change is read by
                 * comparing the two lists, not single values.
                 */
                public static class OrderFeesBean {
                    @SerializedName("name")
                    private String name;
                    @SerializedName("old")
                    private List<NewBean> old;
                    @SerializedName("new")
                    private List<NewBean> newX;

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public List<NewBean> getOld() {
                        return old;
                    }

                    public void setOld(List<NewBean> old) {
                        this.old = old;
                    }

                    public List<NewBean> getNewX() {
                        return newX;
                    }

                    public void setNewX(List<NewBean> newX) {
                        this.newX = newX;
                    }

                    /**
                     * One fee line; used for both the old and the new lists despite its name.
                     */
                    public static class NewBean {
                        @SerializedName("fee_name")
                        private String feeName;
                        @SerializedName("fee_sort_name")
                        private String feeSortName;
                        @SerializedName("flow_type_name")
                        private String flowTypeName;
                        /**
                         * Carries only the display text for sharing; this variant has no boolean
                         * share flag.
                         */
                        @SerializedName("is_share_name")
                        private String isShareName;

                        public String getFeeName() {
                            return feeName;
                        }

                        public void setFeeName(String feeName) {
                            this.feeName = feeName;
                        }

                        public String getFeeSortName() {
                            return feeSortName;
                        }

                        public void setFeeSortName(String feeSortName) {
                            this.feeSortName = feeSortName;
                        }

                        public String getFlowTypeName() {
                            return flowTypeName;
                        }

                        public void setFlowTypeName(String flowTypeName) {
                            this.flowTypeName = flowTypeName;
                        }

                        public String getIsShareName() {
                            return isShareName;
                        }

                        public void setIsShareName(String isShareName) {
                            this.isShareName = isShareName;
                        }
                    }
                }
            }
        }

        /**
         * Pending change as a Parcelable; its only constructor takes a Parcel, so with default
         * settings Gson allocates it without running any constructor and sets the fields by
         * reflection.
         */
        public static class ApprovedDataChildBean implements Parcelable {
            @SerializedName("id")
            private int id;
            @SerializedName("work_type")
            private int workType;
            @SerializedName("operate_type")
            private int operateType;
            @SerializedName("status")
            private int status;
            @SerializedName("related_obj_id")
            private int relatedObjId;
            /**
             * Key approved_record, singular, distinct from the top-level approved_records, though
             * both use the same element type.
             */
            @SerializedName("approved_record")
            private List<BillDetailBean2.DataBean.ApprovedDataBean.ApprovedRecordBean> approvedRecord;
            /**
             * Who made the change, when, what changed and the order data it proposes.
             */
            @SerializedName("data")
            private DataBean data;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getWorkType() {
                return workType;
            }

            public void setWorkType(int workType) {
                this.workType = workType;
            }

            public int getOperateType() {
                return operateType;
            }

            public void setOperateType(int operateType) {
                this.operateType = operateType;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getRelatedObjId() {
                return relatedObjId;
            }

            public void setRelatedObjId(int relatedObjId) {
                this.relatedObjId = relatedObjId;
            }

            public List<BillDetailBean2.DataBean.ApprovedDataBean.ApprovedRecordBean> getApprovedRecord() {
                return approvedRecord;
            }

            public void setApprovedRecord(List<BillDetailBean2.DataBean.ApprovedDataBean.ApprovedRecordBean> approvedRecord) {
                this.approvedRecord = approvedRecord;
            }

            public DataBean getData() {
                return data;
            }

            public void setData(DataBean data) {
                this.data = data;
            }

            /**
             * Parcelable holder for the operator, time, content and order data of the change.
             */
            public static class DataBean implements Parcelable {
                @SerializedName("operate_name")
                private String operateName;
                @SerializedName("operate_type")
                private String operateType;
                @SerializedName("operate_time")
                private String operateTime;
                @SerializedName("operate_content")
                private OperateContentBean operateContent;
                @SerializedName("order_data")
                private OrderDataBean orderData;

                /**
                 * Reads the three strings in the order writeToParcel writes them; operateContent
                 * and orderData are not read here, so they stay null on an object rebuilt from a
                 * Parcel.
                 */
                protected DataBean(Parcel in) {
                    operateName = in.readString();
                    operateType = in.readString();
                    operateTime = in.readString();
                }

                public String getOperateName() {
                    return operateName;
                }

                public void setOperateName(String operateName) {
                    this.operateName = operateName;
                }

                public String getOperateType() {
                    return operateType;
                }

                public void setOperateType(String operateType) {
                    this.operateType = operateType;
                }

                public String getOperateTime() {
                    return operateTime;
                }

                public void setOperateTime(String operateTime) {
                    this.operateTime = operateTime;
                }

                public OperateContentBean getOperateContent() {
                    return operateContent;
                }

                public void setOperateContent(OperateContentBean operateContent) {
                    this.operateContent = operateContent;
                }

                public OrderDataBean getOrderData() {
                    return orderData;
                }

                public void setOrderData(OrderDataBean orderData) {
                    this.orderData = orderData;
                }

                /**
                 * Android locates this public static final field named CREATOR by reflection when
                 * unparceling; createFromParcel rebuilds one object and newArray gives Parcel an
                 * array of the requested size.
                 */
                public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
                    @Override
                    public DataBean createFromParcel(Parcel in) {
                        return new DataBean(in);
                    }

                    @Override
                    public DataBean[] newArray(int size) {
                        return new DataBean[size];
                    }
                };

                /**
                 * 0 declares that the parcel holds no file descriptors.
                 */
                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * Writes operateName, operateType, operateTime; any field added to the parcel must
                 * be written and read at the same position in both methods.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(operateName);
                    dest.writeString(operateType);
                    dest.writeString(operateTime);
                }

                /**
                 * Wraps the fee change as the one parcelable field of the operation content.
                 */
                public static class OperateContentBean implements Parcelable {
                    @SerializedName("order_fees")
                    private OrderFeesBean orderFees;

                    /**
                     * readParcelable reads the class name written by writeParcelable and uses the
                     * given class loader to find OrderFeesBean's CREATOR; a null written on the
                     * other side comes back as null.
                     */
                    protected OperateContentBean(Parcel in) {
                        orderFees = in.readParcelable(OrderFeesBean.class.getClassLoader());
                    }

                    public OrderFeesBean getOrderFees() {
                        return orderFees;
                    }

                    public void setOrderFees(OrderFeesBean orderFees) {
                        this.orderFees = orderFees;
                    }

                    public static final Creator<OperateContentBean> CREATOR = new Creator<OperateContentBean>() {
                        @Override
                        public OperateContentBean createFromParcel(Parcel in) {
                            return new OperateContentBean(in);
                        }

                        @Override
                        public OperateContentBean[] newArray(int size) {
                            return new OperateContentBean[size];
                        }
                    };

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        // writeParcelable records the class name and then calls
                        // orderFees.writeToParcel; a null orderFees writes a null marker instead.
                        dest.writeParcelable(orderFees, flags);
                    }

                    /**
                     * Same JSON shape as ChangeBean.OrderFeesBean but Parcelable, with the new
                     * list declared first.
                     */
                    public static class OrderFeesBean implements Parcelable{
                        @SerializedName("new")
                        private List<NewBean> newX;
                        @SerializedName("old")
                        private List<NewBean> old;
                        @SerializedName("name")
                        private String name;

                        /**
                         * Reads only name, matching writeToParcel below, so newX and old are null
                         * after a Parcel round trip.
                         */
                        protected OrderFeesBean(Parcel in) {
                            name = in.readString();
                        }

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

                        public List<NewBean> getOld() {
                            return old;
                        }

                        public void setOld(List<NewBean> old) {
                            this.old = old;
                        }

                        /**
                         * Looked up by name from the readParcelable call in OperateContentBean.
                         */
                        public static final Creator<OrderFeesBean> CREATOR = new Creator<OrderFeesBean>() {
                            @Override
                            public OrderFeesBean createFromParcel(Parcel in) {
                                return new OrderFeesBean(in);
                            }

                            @Override
                            public OrderFeesBean[] newArray(int size) {
                                return new OrderFeesBean[size];
                            }
                        };

                        @Override
                        public int describeContents() {
                            return 0;
                        }

                        @Override
                        public void writeToParcel(Parcel dest, int flags) {
                            // Only name goes into the Parcel; the constructor above reads it back
                            // as its one value.
                            dest.writeString(name);
                        }

                        /**
                         * Fee line with extra raw fields; parcels every field it declares.
                         */
                        public static class NewBean implements Parcelable{

                            @SerializedName("fee_name")
                            private String feeName;
                            @SerializedName("fee_sort_name")
                            private String feeSortName;
                            @SerializedName("flow_type_name")
                            private String flowTypeName;
                            @SerializedName("is_share_name")
                            private String isShareName;
                            /**
                             * No annotation, so Gson uses the field name itself as the key:
                             * is_share, meter_cuttent and amount; renaming any of these three
                             * fields changes the JSON key they read.
                             */
                            private boolean is_share;
                            private double meter_cuttent;
                            /**
                             * A String even though other amounts in this file are double; Gson's
                             * string adapter also accepts a JSON number, keeping its text, so
                             * 12.50 arrives as "12.50".
                             */
                            private String amount;

                            /**
                             * Read order is flowTypeName, feeName, feeSortName, isShareName,
                             * amount, byte, double, matching writeToParcel rather than the
                             * declaration order; swapping two readString calls would silently
                             * exchange two text fields, since a Parcel carries no field names.
                             */
                            protected NewBean(Parcel in) {
                                flowTypeName = in.readString();
                                feeName = in.readString();
                                feeSortName = in.readString();
                                isShareName = in.readString();
                                amount = in.readString();
                                // The flag travels as one byte: true is written as 1 and read back
                                // as true, and any nonzero byte reads as true.
                                is_share = in.readByte() != 0;
                                meter_cuttent = in.readDouble();
                            }

                            /**
                             * Accessor names are built from the snake_case field names as they
                             * stand.
                             */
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

                            public String getFeeName() {
                                return feeName;
                            }

                            public void setFeeName(String feeName) {
                                this.feeName = feeName;
                            }

                            public String getFeeSortName() {
                                return feeSortName;
                            }

                            public void setFeeSortName(String feeSortName) {
                                this.feeSortName = feeSortName;
                            }

                            public String getFlowTypeName() {
                                return flowTypeName;
                            }

                            public void setFlowTypeName(String flowTypeName) {
                                this.flowTypeName = flowTypeName;
                            }

                            public String getIsShareName() {
                                return isShareName;
                            }

                            public void setIsShareName(String isShareName) {
                                this.isShareName = isShareName;
                            }

                            public String getAmount() {
                                return amount;
                            }

                            public void setAmount(String amount) {
                                this.amount = amount;
                            }

                            /**
                             * Lets Parcel rebuild NewBean entries, for example inside typed lists.
                             */
                            public static final Creator<NewBean> CREATOR = new Creator<NewBean>() {
                                @Override
                                public NewBean createFromParcel(Parcel in) {
                                    return new NewBean(in);
                                }

                                @Override
                                public NewBean[] newArray(int size) {
                                    return new NewBean[size];
                                }
                            };

                            @Override
                            public int describeContents() {
                                return 0;
                            }

                            /**
                             * Must mirror the constructor step for step; an added field goes at
                             * the same position in both.
                             */
                            @Override
                            public void writeToParcel(Parcel dest, int flags) {
                                dest.writeString(flowTypeName);
                                dest.writeString(feeName);
                                dest.writeString(feeSortName);
                                dest.writeString(isShareName);
                                dest.writeString(amount);
                                // Booleans go out as a byte because Parcel.writeBoolean exists
                                // only from API level 29.
                                dest.writeByte((byte) (is_share ? 1 : 0));
                                dest.writeDouble(meter_cuttent);
                            }
                        }
                    }
                }

                /**
                 * Proposed order values: dates and comments as strings, fees as BillDetailBean2
                 * fee beans.
                 */
                public static class OrderDataBean implements Parcelable {
                    @SerializedName("start_time")
                    private String startTime;
                    @SerializedName("comments")
                    private String comments;
                    @SerializedName("ought_pay_time")
                    private String oughtPayTime;
                    @SerializedName("end_time")
                    private String endTime;
                    /**
                     * Parcelled through BillDetailBean2's CREATOR, so that fee type has to stay
                     * Parcelable for this class to compile.
                     */
                    @SerializedName("order_fees")
                    private List<BillDetailBean2.DataBean.OrderFeesBean> orderFees;

                    /**
                     * Reads the four strings then the fee list, in the order writeToParcel writes
                     * them.
                     */
                    protected OrderDataBean(Parcel in) {
                        startTime = in.readString();
                        comments = in.readString();
                        oughtPayTime = in.readString();
                        endTime = in.readString();
                        // createTypedArrayList reads a count, then that many items through the
                        // given CREATOR; a count of -1, which writeTypedList writes for a null
                        // list, gives null.
                        orderFees = in.createTypedArrayList(BillDetailBean2.DataBean.OrderFeesBean.CREATOR);
                    }

                    public String getStartTime() {
                        return startTime;
                    }

                    public void setStartTime(String startTime) {
                        this.startTime = startTime;
                    }

                    public String getComments() {
                        return comments;
                    }

                    public void setComments(String comments) {
                        this.comments = comments;
                    }

                    public String getOughtPayTime() {
                        return oughtPayTime;
                    }

                    public void setOughtPayTime(String oughtPayTime) {
                        this.oughtPayTime = oughtPayTime;
                    }

                    public String getEndTime() {
                        return endTime;
                    }

                    public void setEndTime(String endTime) {
                        this.endTime = endTime;
                    }

                    public List<BillDetailBean2.DataBean.OrderFeesBean> getOrderFees() {
                        return orderFees;
                    }

                    public void setOrderFees(List<BillDetailBean2.DataBean.OrderFeesBean> orderFees) {
                        this.orderFees = orderFees;
                    }

                    /**
                     * Rebuilds an OrderDataBean from a Parcel through the protected constructor.
                     */
                    public static final Creator<OrderDataBean> CREATOR = new Creator<OrderDataBean>() {
                        @Override
                        public OrderDataBean createFromParcel(Parcel in) {
                            return new OrderDataBean(in);
                        }

                        @Override
                        public OrderDataBean[] newArray(int size) {
                            return new OrderDataBean[size];
                        }
                    };

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    /**
                     * Strings first, then the typed list; writeTypedList writes -1 for null or the
                     * size followed by each element.
                     */
                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        dest.writeString(startTime);
                        dest.writeString(comments);
                        dest.writeString(oughtPayTime);
                        dest.writeString(endTime);
                        dest.writeTypedList(orderFees);
                    }
                }
            }

            /**
             * Reads id, status, workType, operateType, relatedObjId, then the records; status
             * comes before workType here, unlike the field order, because that is the order
             * writeToParcel uses. The data field is not read.
             */
            protected ApprovedDataChildBean(Parcel in) {
                id = in.readInt();
                status = in.readInt();
                workType = in.readInt();
                operateType = in.readInt();
                relatedObjId = in.readInt();
                // Uses the record type's CREATOR from BillDetailBean2; a null list written on the
                // other side comes back null.
                approvedRecord = in.createTypedArrayList(BillDetailBean2.DataBean.ApprovedDataBean.ApprovedRecordBean.CREATOR);
            }

            /**
             * Entry point Android uses to rebuild the pending change from a Parcel, for example
             * out of an Intent extra.
             */
            public static final Creator<ApprovedDataChildBean> CREATOR = new Creator<ApprovedDataChildBean>() {
                @Override
                public ApprovedDataChildBean createFromParcel(Parcel in) {
                    return new ApprovedDataChildBean(in);
                }

                @Override
                public ApprovedDataChildBean[] newArray(int size) {
                    return new ApprovedDataChildBean[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Five ints, then the record list; data is not written, so it does not survive a round
             * trip.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Order example: id=7, status=2, workType=1 go out as 7, 2, 1 and the constructor
                // reads 7 into id, 2 into status and 1 into workType; swapping two readInt calls
                // would put 2 into workType with no error.
                dest.writeInt(id);
                dest.writeInt(status);
                dest.writeInt(workType);
                dest.writeInt(operateType);
                dest.writeInt(relatedObjId);
                dest.writeTypedList(approvedRecord);
            }
        }
    }
}

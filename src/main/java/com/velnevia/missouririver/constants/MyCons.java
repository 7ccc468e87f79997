package com.velnevia.missouririver.constants;

/**
 * 一些常量
 */
public interface MyCons {

    /**
     * true：启用模拟的测试数据
     */
    boolean isEnableDebugData = false;

    /**
     * 客服电话
     */
    String SERVICE_TELEPHONE = "4000000000";


    /**
     * Request codes for screens started for a result. Keep each one unique (1001 to 1004 so far),
     * or the result callback cannot tell which screen returned.
     */
    int REQUEST_CODE_WORK_ORDER_BILL = 1001;
    int REQUEST_CODE_RENEW_CONTRACT = 1002;
    int REQUEST_CODE_SELECT_ROOM = 1003;
    int REQUEST_CODE_EDIT_FEE = 1004;

    /**
     * 首页工单
     */
    int WORK_ORDER_REPAIR = 1;//报修
    int WORK_ORDER_CLEANING = 2;//清洁
    int WORK_ORDER_OTHER = 3;//其它
    int WORK_ORDER_COMPLAIN = 4;//投诉

    /**
     * 工单操作
     */
    int WORK_ORDER_OPERATION_TYPE_FINISH = 3;//完成
    int WORK_ORDER_OPERATION_TYPE_MARK = 7;//标记

    /**
     * 预约管理
     */
    int APPOINTMENT_STATUS_TO_BE_ASSIGNED_NORMAL = 1;//待分配=查看
    /**
     * Appointment codes overlap. 1 is both TO_BE_ASSIGNED_NORMAL and TO_BE_ASSIGNED, and 2 is
     * URGENCY, ON_GOING_TO_BE_PROCESSED and ON_GOING. A value alone does not name one state, so
     * read it with the list or filter it came from.
     */
    int APPOINTMENT_STATUS_TO_BE_ASSIGNED = 1;//待分配
    int APPOINTMENT_STATUS_TO_BE_ASSIGNED_URGENCY = 2;//待分配=紧急
    int APPOINTMENT_STATUS_ON_GOING_TO_BE_PROCESSED = 2;//进行中=待处理
    int APPOINTMENT_STATUS_ON_GOING_BE_CALLED = 3;//进行中=待联系
    int APPOINTMENT_STATUS_ON_GOING = 2;//进行中
    int APPOINTMENT_STATUS_ON_GOING_BE_LOOKED = 4;//进行中=待查看
    int APPOINTMENT_STATUS_ON_GOING_BE_DELAYED = 5;//进行中=推迟
    int APPOINTMENT_STATUS_FINISHED_INVALID = 6;//已完成=无效
    int APPOINTMENT_STATUS_FINISHED_SIGNED = 7;//已完成=已签
    int APPOINTMENT_STATUS_TO_BE_ASSIGNED_POSTPONE = 0;//待分配=推迟
    /**
     * 3 here is also ON_GOING_BE_CALLED, so the same rule applies.
     */
    int APPOINTMENT_STATUS_FINISHED = 3;//已完成

    /**
     * 审批类型
     */
    int APPROVAL_CONTRACT = 1;//合同
    int APPROVAL_BILL = 2;//账单

    /**
     * 审批结果
     */
    int APPROVAL_PASS = 1;//通过
    int APPROVAL_REFUSE = 2;//不通过
    int APPROVAL_SURRENDER = 3;//退租审核不通过

    /**
     * 退租清算是否通过
     */
    int SURRENDER_CLEARING_APPROVAL = 0;//清算待审批
    int SURRENDER_CLEARING_PENDING = 1;//清算待结算
    int SURRENDER_CLEARING_REJECT = 2;// 清算未通过
    int SURRENDER_CLEARING_CLEARED = 3;//清算已结算

    /**
     * 审批状态
     */
    int APPROVAL_PENDING = 0;//待审
    int APPROVAL_PROCESSED = 1;//已处理

    /**
     * 解锁方式
     */
    int AUTH_TYPE_ONLINE_PASSWORD = 1;//在线密码
    /**
     * Unlock codes skip numbers (1, 3, 5, 6, 7). Compare them as codes and never use them as array
     * indices.
     */
    int AUTH_TYPE_WX_BLUE_TOOTH = 3;//微信蓝牙
    int AUTH_TYPE_FINGER_PRINT = 5;//指纹
    int AUTH_TYPE_DOOR_CARD = 6;//门卡
    int AUTH_TYPE_OFFLINE_PASSWORD = 7;//离线密码

    /**
     * 账单类型
     */
    int PAYMENT_MONTH = 1;//月付
    int PAYMENT_OTHER = 0;//非月付

    /**
     * 是否整租
     */
    int RENT_FULL = 1;//整租
    int RENT_SHARED = 0;//合租

    /**
     * 支付方式
     */
    String PAYMENT_METHOD_ALI = "ali";//支付宝支付
    String PAYMENT_METHOD_WX = "wx";//微信支付

    /**
     * 推送方类型
     */
    int PUSH_TYPE_ADD_WORK_ORDER = 1;//添加工单推送
    int PUSH_TYPE_ASSIGN_WORK_ORDER = 2;//分配工单推送
    int PUSH_TYPE_CONTRACT = 3;//合同推送
    int PUSH_TYPE_BILL = 4;//账单推送(当需要审核的账单推送通知享权方)
    int PUSH_TYPE_SURRENDER = 5;   //统一退租

    /**
     * 合同状态
     */
    int CONTRACT_STATUS = 0;//合同状态：
    /**
     * Only 6 and 7 are named here. 0 is the CONTRACT_STATUS entry above.
     */
    int CONTRACT_TO_BE_SIGNED_PART_A = 6;//待合租方签字合同
    int CONTRACT_TO_BE_SIGNED_PART_B = 7;//待出租方签字合同

    /**
     * 租金/杂费/押金
     */
    int CONDITION_TYPE_RENT = 1;
    int CONDITION_TYPE_PAYMENT = 2;
    int CONDITION_TYPE_ROOMS = 3;
    int CONDITION_TYPE_REQUIREMENT = 4;

    /**
     * 账单热水表类型
     */
    String HOT_WATER_METER = "hot_watermeter";

    /**
     * 性别
     */
    String MALE = "male";
    String FEMALE = "female";

    /**
     * 合同tag
     */
    String TAG_WIFI = "internet";//wifi
    /**
     * The key strings do not follow the constant names. "internet" and "air_conditionings" have no
     * tag_ prefix, so always send the constant, not a string built from its name.
     */
    String TAG_KITCHEN = "tag_kitchen";//厨房
    String TAG_TOILET = "tag_toilet";//卫生
    String TAG_AIR_CONDITIONING = "air_conditionings";//空调
    String TAG_BALCONY = "tag_balcony";//阳台

    /**
     * 合同删除状态
     */
    int CONTRACT_TYPE_HISTORY = 1;//有效合同
    int CONTRACT_TYPE_DELETE = 2;//待删除合同
    int CONTRACT_TYPE_RENEW = 3;//续签合同

    /**
     * 费用承担方(房东,租客)
     */
    String PAY_ASSUME_LANDLORD = "landlord";
    String PAY_ASSUME_RENTER = "renter";

    /**
     * 集中式   中央派发
     */
    String SERVER_CENTER_DISTRIBUTE = "center_distribute";
    String SERVER_CONCENTRATED = "concentrated";

}

/*
 * Defines the string keys under which screens pass values to each other as Intent extras: ids,
 * on/off flags, bean objects and lists. Every member is an implicitly public static final String.
 * The values mix lowercase, upper-case and camelCase styles, and several differ from their
 * constant names. Extras are matched by exact text, so sender and receiver must both use the
 * constant rather than retyping the string.
 */
package com.velnevia.missouririver.constants;

/**
 * Intent参数常量
 */
public interface MyExtra {

    /**
     * 设备ID
     */
    String DEVICE_CODE = "device_code";

    /**
     * 服务模式
     */
    String SERVER = "server";

    /**
     * 品类编号
     */
    String CATEGORY_NO = "Category_no";

    /**
     * 品牌编号
     */
    String BRAND_NO = "brand_no";

    /**
     * 房屋id
     */
    String ROOM_ID = "room_id";

    /**
     * 账单ID
     */
    String BILL_ID = "BILL_ID";

    /**
     * 合租人
     */
    String ROOMMATE_ID = "roommate_id";

    /**
     * 工单id
     */
    String WORK_ORDER_ID = "work_order_id";

    /**
     * 工单类型
     */
    String WORK_ORDER_TYPE = "WORK_ORDER_TYPE";

    /**
     * 工单操作
     */
    String WORK_ORDER_OPERATION_TYPE = "WORK_ORDER_OPERATION_TYPE";

    /**
     * 工单费用列表
     */
    String WORK_ORDER_PAYMENT_LIST = "WORK_ORDER_PAYMENT_LIST";

    /**
     * 合同NO
     */
    String CONTRACT_NO_PHOTO = "CONTRACT_NO_PHOTO";

    /**
     * 图片列表
     */
    String PICTURE_LIST = "PICTURE_LIST";

    /**
     * 合同id
     */
    String CONTRACT_ID = "contract_id";

    /**
     * 合同详情
     */
    String CONTRACT_DETAIL = "CONTRACT_DETAIL";

    /**
     * 服务类型id
     */
    String SERVICE_ID = "serviceId";

    /**
     * 是否需要刷新页面
     */
    String IS_REFRESH = "IS_REFRESH";

    /**
     * Upper case, unlike the lowercase ROOM_ID, so the text of one key cannot be derived from the
     * other.
     */
    String APARTMENT_ID = "APARTMENT_ID";

    /**
     * token超时
     */
    String LOGIN_EXPIRE = "LOGIN_EXPIRE";

    /**
     * WebView地址
     */
    String WEB_VIEW_URL = "WEB_VIEW_URL";

    /**
     * 近期预约历史记录
     */
    String RESERVATION_HISTORY_RECORD_ID = "RESERVATION_HISTORY_RECORD_ID";
    /**
     * 合租人
     */
    String ROOMMATE_DETAIL = "ROOMMATE_DETAIL";
    /**
     * 合租人列表
     */
    String ROOMMATE_LIST = "ROOMMATE_LIST";
    /**
     * 房屋资产
     */
    String ROOM_ASSETS = "ROOM_ASSETS";
    String ROOM_DETAIL = "ROOM_DETAIL";

    /**
     * 标题与地址
     */
    String TITLE = "title";//标题
    /**
     * Has the same text as HttpParams.ADDRESS, just as ROOM_ID, CONTRACT_ID and SERVER match their
     * HttpParams namesakes.
     */
    String ADDRESS = "address";//地址

    /**
     * 房源名字
     */
    String ROOM_NAME = "ROOM_NAME";
    String APARTMENT_NAME = "apartment_name";

    /**
     * 房东id
     */
    String LANDLORD_ID = "LANDLORD_ID";

    /**
     * 是否可以编辑
     */
    String IS_ENABLE_EDIT = "IS_ENABLE_EDIT";

    /**
     * 是否可以添加账单
     */
    String IS_ENABLE_ADD_BILL = "IS_ENABLE_ADD_BILL";

    /**
     * 推送注册token
     */
    String REGISTER_TOKEN = "REGISTER_TOKEN";

    /**
     * The value "evictionorder_id" does not follow the constant name, so a lookup by a text built
     * from the name finds nothing.
     */
    String SURRENDER_ID = "evictionorder_id";//退租id
    String CONTRACT_TYPE = "contract_type";
    /**
     * Same text as HttpParams.HOUSE_TYPE.
     */
    String HOUSE_TYPE = "house_type";

    /**
     * 合租人是否有合同
     */
    String IS_CONTRACT_PHOTO = "IS_CONTRACT_PHOTO";

    /**
     * 是否历史记录
     */
    String IS_HISTORY = "IS_HISTORY";

    /**
     * 账单带过来的一系列参数
     */
    String BILL_BEAN = "BILL_BEAN";
    /**
     * Both values repeat the constant name in upper case, like BILL_BEAN above.
     */
    String CONTRACT_CONFIG_BEAN = "CONTRACT_CONFIG_BEAN";
    String CONTRACT_FEE = "CONTRACT_FEE";
    //企业审批
    String IS_COMPANY_APPROVAL = "IS_COMPANY_APPROVAL";
    //审批
    String APPROVAL_ID = "work_approved_id";
    /**
     * These keys are upper case, whereas APPROVAL_ID just above uses the lowercase
     * "work_approved_id".
     */
    String APPROVAL_TYPE = "APPROVAL_TYPE";
    String APPROVAL_STATUS = "APPROVAL_STATUS";
    String APPROVAL_CHANGE_DETAIL = "APPROVAL_CHANGE_DETAIL";
    /**
     * Stored under "is_tuizu", a value unlike the constant name, so callers must go through this
     * constant.
     */
    String IS_SURRENDER = "is_tuizu";
    String IS_RENEW_CONTRACT = "IS_RENEW_CONTRACT";
    //是否修改
    String IS_EDIT = "IS_EDIT";
    /**
     * A key distinct from IS_EDIT, so both flags can travel in one Intent without one overwriting
     * the other.
     */
    String IS_EDIT_CONTRACT = "IS_EDIT_CONTRACT";

    //是否删除账单
    String IS_DELETE = "IS_DELETE";
    //抄表账单
    String METER_BILL_BEAN = "METER_BILL_BEAN";
    //是否添加账单
    String IS_ADD = "IS_ADD";
    //是否热水表
    String IS_HOT_WATER = "IS_HOT_WATER";
    //刷新详情
    String IS_REFRESH_SERVICE_DETAIL = "IS_GO_BACK_SERVICE_DETAIL";

    //订单状态
    String ORDER_STATUS = "ORDER_STATUS";
    String SURVEY_TOKEN = "SURVEY_TOKEN";


    //是否抄表详情
    String IS_METER_DETAIL = "isMeterDetail";

    //是否更新用户信息
    String IS_UPDATE_USER_INFO = "isUpdateUserInfo";
    String VERSION_BEAN = "VERSION_BEAN";

    //是否水表
    String IS_WATER_METER = "isWaterMeter";
    String REMAINING_AMOUNT = "REMAINING_AMOUNT";

    //单价
    String UNIT_PRICE = "UNIT_PRICE";

    /**
     * camelCase value, like IS_METER_DETAIL and IS_WATER_METER, unlike the upper-case style of
     * most flags here.
     */
    String IS_CERTIFY = "isCertify";
    //是否显示门锁授权
    String IS_SHOW_DOOR_AUTH = "IS_SHOW_DOOR_AUTH";
    String LAYOUT_ROOMS = "layoutRooms";

    /**
     * Same text as HttpParams.OWNER_USER_ID. By contrast, IS_WHOLE below is "IS_WHOLE" while
     * HttpParams.IS_WHOLE is "is_whole".
     */
    String OWNER_USER_ID = "owner_user_id";


    //是否整租
    String IS_WHOLE = "IS_WHOLE";
    //是否增加杂费
    String IS_INCIDENTAL = "IS_INCIDENTAL";
    //杂费实体类
    String INCIDENTAL_BEAN = "INCIDENTAL_BEAN";

    //是否换房
    String IS_CHANGE_ROOM = "IS_CHANGE_ROOM";
    //换房结算参数
    String CHANGE_ROOM_SETTLEMENT = "CHANGE_ROOM_SETTLEMENT";
}

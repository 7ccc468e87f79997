/*
 * Provides endpoint URLs by joining a base URL with fixed relative paths; each getter builds a new
 * string and holds no request logic. Most getters call the abstract getBaseUrl, so the host
 * depends on the concrete subclass that receives the call. Others always use
 * ApiDecentralConfig.getInstance() or ApiCentralConfig.getInstance(), whichever subclass is in
 * use. The active configuration is held in MyApp.SApiconfig. It is set through setApiconfig, which
 * also records the mode through SPHelper under the key sys_mode. getUrlAddHouse and getUrlAddRoom
 * read that field to choose between an older and a newer path.
 */
package com.velnevia.missouririver.config.imp;

import android.content.Context;

import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.config.IApiConfig;
import com.velnevia.missouririver.helper.SPHelper;

/**
 * Only getBaseUrl is left abstract. A subclass supplies a host prefix and gets every path getter
 * below. Some of those getters still ignore that prefix in favour of a singleton's base.
 */
public abstract class ApiBaseConfig implements IApiConfig {

    public static boolean isDebugReleaseMode = false;

    /**
     * Public static, so these paths can be read without an instance. getUrlCheckTelValid joins the
     * first one with the receiver's base URL.
     */
    public static final String URL_CHECK_TEL_VALID = "api/v1/users";
    public static final String URL_CHECK_TEL_VALID_ = "api/v2/account/check_phone_code";

    public static final String URL_GET_VERSION = "api/versions";

    public static final String URL_GET_RB_DETAIL_C = "api/m4/roomorders";//账单详情
    public static final String URL_GET_RB_DETAIL = "api/v1/roomorders";//账单详情
    public static final String URL_PATCH_METER_CMT = "api/v1/meterroomorders";//添加抄表

    public static final String URL_GET_HB_DETAIL = "api/v1/houseorders";//账单详情

    /**
     * Returned unchanged by getUrlFrom and never joined to a base URL.
     */
    public final String URL_FROM = "xiaoshuidi";

    /**
     * Built once per instance through ApiHosts.of from a full address. getUrlGetHouseLocation
     * returns it as-is, so it ignores getBaseUrl and the central or decentral choice.
     */
    public final String URL_GET_HOUSE_LOCATION = ApiHosts.of("http://api.example/api/v1/city/search");


    /**
     * Relative paths here have no leading slash. A joined URL has a separator between host and
     * path only if getBaseUrl ends with one. For example, a base ending in a slash plus
     * api/v1/auth gives that base followed directly by api/v1/auth.
     */
    public final String URL_LOGIN = "api/v1/auth";
    public final String URL_GET_CODE = "api/v1/verifycode";
    public final String URL_REGIST = "api/v1/users/register";
    public final String URL_RESET_PWD = "api/v1/users/set_password";
    public final String URL_BILL_LIST = "api/v2/todos/order";

    public final String URL_CONTRACT_LIST = "api/v2/todos/contract";

    public final String URL_ROOM_CONTRACT_DETAIL = "api/v1/roomcontracts";

    public final String URL_HOUSE_CONTRACT_DETAIL = "api/v1/housecontracts";

    public final String URL_CONTRACT_ROOM_EVICTION = "api/v1/roomevictionorders";

    public final String URL_CONTRACT_HOUSE_EVICTION = "api/v1/houseevictionorders";

    public final String URL_CONTRACT_ROOM_RELET = "api/v1/roomcontractrenews";

    /**
     * URL_MEMO_LIST, URL_MEMO_PROCESS and URL_ADD_MEMO hold the same path, so their three getters
     * return equal strings for the same receiver.
     */
    public final String URL_MEMO_LIST = "api/v2/reminders";

    public final String URL_MEMO_PROCESS = "api/v2/reminders";

    public final String URL_CALENDAR_EVENT_LIST = "api/v2/todos/calendar";

    public final String URL_ADD_MEMO = "api/v2/reminders";

    public final String URL_UPLOAD_PICTURE = "api/picture/image_upload";

    public final String URL_ADD_HOUSE_CONTRACTS = "api/v1/housecontracts";

    public final String URL_ADD_TENANT_CONTRACTS = "api/v1/roomcontracts";

    public final String URL_SELECT_HOUSE = "api/v1/houseinds";

    /**
     * Both add-house paths are kept because getUrlAddHouse picks one by the active mode.
     * URL_ADD_HOUSE also equals the delete and update house paths further down.
     */
    public final String URL_ADD_HOUSE = "api/v1/houses";
    public final String URL_ADD_HOUSE_NEW = "api/v4/aparthouse/houseadd";

    public final String URL_GET_HOUSE = "api/v1/distributehouses";

    public final String URL_GET_HOUSE_RESOURCE = "api/v2/house/search";

    public final String URL_GET_HOUSE_TYPE = "api/v4/config/getapatrmenttypes";

    /**
     * Same path as URL_HOUSE_CONTRACT_DETAIL and URL_ADD_HOUSE_CONTRACTS. The room contract fields
     * below repeat that pattern with the roomcontracts path.
     */
    public final String URL_GET_HOUSE_CONTRACT = "api/v1/housecontracts";

    public final String URL_GET_ROOM_CONTRACT = "api/v1/roomcontracts";

    public final String URL_GET_HOUSE_BILL = "api/v1/houserentorders";

    public final String URL_GET_ROOM_BILL = "api/v1/roomrentorders";

    public final String URL_GET_ROOM_BILL_NEW = "api/v4/roomorders";

    public final String URL_GET_HOUSE_DETAIL = "api/v2/houseinfos";
    public final String URL_GET_ROOM_DETAIL = "api/v2/roominfos";
    public final String URL_UPD_ROOM_DETAIL = "api/v1/rooms";

    public final String URL_DEL_HOUSE = "api/v1/houses";
    public final String URL_UPD_HOUSE = "api/v1/houses";

    public final String URL_GET_SPECIAL_URL = "api/get_mobile_url";

    public final String URL_GET_RENTAL = "api/v1/datastatistics";

    public final String URL_GET_RATE = "api/v2/rateinfo";

    public final String URL_GET_USER_INFO = "api/v1/accounts/info";
    public final String URL_UPD_USER_INFO = "api/v1/accounts";

    public final String URL_FEED_BACK = "api/v1/feedbacks";

    /**
     * URL_ADD_APARTMENT_NEW holds the same string as URL_ADD_HOUSE_NEW.
     */
    public final String URL_ADD_APARTMENT = "api/v1/apartments";
    public final String URL_ADD_APARTMENT_NEW = "api/v4/aparthouse/houseadd";
    public final String URL_ADD_FLOOR = "api/v1/floors";

    public final String URL_GET_APARTMENT = "api/v1/apartmentinds/brief";
    public final String URL_GET_APARTMENT2 = "api/v2/app/search/apartment";
    public final String URL_GET_APARTMENT_INDEX = "api/v1/apartmentinds";
    public final String URL_GET_APARTMENT_DETAIL = "api/v1/apartmentinfos";
    public final String URL_GET_GET_FLOOR = "api/v1/floors";

    /**
     * getUrlAddRoom chooses between this pair in the same way that getUrlAddHouse chooses between
     * the add-house pair.
     */
    public final String URL_ADD_ROOM = "api/v1/rooms";
    public final String URL_ADD_ROOM_NEW = "api/v4/aparthouse/roomhouseadd";

    public final String URL_DEL_APARTMENT = "api/v1/apartments";//集中式
    public final String URL_DEL_FLOOR = "api/v1/floors";
    public final String URL_UPD_APARTMENT = "api/v1/apartments";
    public final String URL_UPD_FLOOR = "api/v1/floors";
    /**
     * Fields from here on are private, so only the getters in this class can read them; subclasses
     * cannot reach them directly.
     */
    private final String URL_DEL_ROOM = "api/v1/rooms";

    private final String URL_GET_BANNERS = "api/v1/banners";

    // for finance -----------------------------------------------------------------

    // 记一笔 + 查询分记
    private final String URL_GET_FINANCE = "api/v2/moneyflows";

    // 获取详情，并修改 / 删除
    private final String URL_GET_FINANCE_DETAIL = "api/v2/moneyflows";

    // 添加记录
    private final String URL_ADD_FINANCE = "api/v2/moneyflows";

    // -----------------------------------------------------------------------------

    // for power meter
    private final String URL_GET_POWER = "api/v2/smart/power/read_ammeter_data";
    /**
     * URL_AUTO_POWER_OFF below holds this same path, so getUrlGetPowerMeter and getUrlAutoPowerOff
     * return equal URLs for the same receiver.
     */
    private final String URL_GET_POWER_METER = "api/v2/smartdevice";
    private final String URL_BIND_DEVICE = "api/v2/smart/power/bind_device";
    private final String URL_CHECK_POWER_TYPE = "api/v2/smart/power/check_type";
    private final String URL_UNBIND_DEVICE = "api/v2/smart/power/unbind_device";
    private final String URL_SWITCH_AMMETER = "api/v2/smart/power/switch_ammeter";
    private final String URL_CHECK_SMART = "api/v2/smartdevice/check_smart";

    private final String URL_ADD_DOCUMENTARY = "api/v1/customers";
    private final String URL_FOLLOW_USER = "api/v1/operators";
    private final String URL_GET_DOCUMENTARY = "api/v1/customers";

    private final String URL_GET_WORK_ORDER = "api/v2/worktickets";

    private final String URL_GET_ASSETS = "api/v4/roomequipment";

    private final String URL_GET_PD = "api/v4/inventorylist";

    private final String URL_GET_WX_ASSETS = "api/v4/equipmentservice";

    private final String URL_GET_USER_AUTHORITY = "api/v1/permissions";

    private final String URL_GET_POWER_METER_CONFIG = "api/v2/smartdevice/config";

    private final String URL_UPD_POWER_METER_CONFIG = "api/v2/smartdevice/update_config";

    private final String URL_POWER_RECHARGE = "api/v2/prepayment";

    private final String URL_AUTO_POWER_OFF = "api/v2/smartdevice";

    private final String URL_CONTRACT_HOUSE_RELET = "api/v1/housecontractrenews";

    private final String URL_PURCHASE_MEMBER = "api/vip/apply/phone";

    private final String URL_GET_ADVERTISE = "api/v2/vip/ad";

    /**
     * These fields are not final, unlike the ones above. No code in this class reassigns them, so
     * here they behave as constants.
     */
    private String URL_GET_CARDS = "api/mobile/banner";

    private String URL_GET_ANNOUNCEMENTS = "api/v2/mobile/announcement";

    private String URL_GET_READING = "api/v2/morningreadsstatus";

    /**
     * The path ends in a fixed id of 1, so getUrlPatchRead always points at that one resource and
     * takes no id argument.
     */
    private String URL_PATCH_READ = "api/v2/morningreadsstatus/1";

    private String URL_GET_PROVINCES = "api/v2/area/city_list";

    private String URL_POST_SETTING = "api/v2/registrationid";

    /**
     * Like the patch-read path, this ends in a fixed id of 1, so getUrlDeleteRegistration targets
     * that single resource.
     */
    private String URL_DELETE_REGISTRATION = "api/v2/registrationid/1";

    private String URL_GET_SEARCH_HOUSE = "api/v2/app/search/house";

    private String URL_GET_TASKS = "api/v2/task/list";

    private String URL_GET_SMARTLOCK_LIST = "api/v2/smartlock/list";

    private String URL_GET_PWD_MANAGER_LIST = "api/v2/smartlock/pwd_manage";

    private String URL_GET_OPEN_RECORD = "api/v2/smartlock/unlockrecord";

    private String URL_LOCK_MESSAGE = "api/v2/smartlock/lockdetail";

    private String URL_DELETE_PASSWORD = "api/v2/smartlock/pwd_delete";

    private String URL_FREEZE_PASSWORD = "api/v2/smartlock/change_pwd_status";

    private String URL_HISTORY_STATE = "api/v2/smartlock/lock_history_status";

    private String URL_HISTTORY_OPERATIONS = "api/v2/smartlock/lock_history_operations";

    private String URL_CREATE_LOCK_PASSWORD = "api/v2/smartlock/pwd_create";

    private String URL_GATE_LIST = "api/v2/smartlock/gateway_list";

    private String URL_GATE_LOCK_LIST = "api/v2/smartlock/binded_locks";

    private String URL_GATE_WAY_MESSAGE = "api/v2/smartlock/gateway_details";

    private String URLCHANGE_LOCK_PASSWORD = "api/v2/smartlock/pwd_modify";

    private String URL_GET_APARTMENT_LIST = "api/v2/smartlock/apartment_list";

    /**
     * Same path as URL_GET_SMARTLOCK_LIST, and URL_GATE_WAY_LIST equals URL_GATE_LIST. The
     * Centrail getters therefore return the same URLs as their plain counterparts for a given
     * receiver.
     */
    private String URL_SMART_LOCK_CENTRAIL = "api/v2/smartlock/list";

    private String URL_GATE_WAY_LIST = "api/v2/smartlock/gateway_list";

    private String ADD_GATEWAY = "api/v2/smartlock/gateway_add";

    private String ADD_LOCK = "api/v2/smartlock/lock_add";

    private String UN_BIND_LOCK = "api/v2/smartlock/lock_unbind";

    private String UN_BIND_GATE = "api/v2/smartlock/gateway_unbind";

    private String LOCK_CHECK = "api/v2/smartlock/lock_check";

    private String CALL_DAVID = "api/v2/vip/apply/status";

    /**
     * Static, so it changes the app-wide configuration rather than this instance. It stores the
     * config in MyApp.SApiconfig first, then writes sys_mode. Any config that is not an
     * ApiDecentralConfig is saved as centralize_mode, including null, because instanceof is false
     * for null. Call it before the add-house and add-room getters, which branch on
     * MyApp.SApiconfig and would otherwise use the previous value.
     */
    public static void setApiconfig(Context context, IApiConfig config) {
        MyApp.SApiconfig = config;
        if (config instanceof ApiDecentralConfig) {
            SPHelper.put(context, "sys_mode", "decentralize_mode");
        } else {
            SPHelper.put(context, "sys_mode", "centralize_mode");
        }
    }

    /**
     * Joins the receiver's base URL with the vip apply status path.
     */
    @Override
    public String callDavid() {
        return getBaseUrl() + CALL_DAVID;
    }

    /**
     * Always uses the decentral singleton's base, so the city list comes from that host even when
     * a central config receives the call.
     */
    @Override
    public String getProvinces() {
        return ApiDecentralConfig.getInstance().getBaseUrl() + URL_GET_PROVINCES;
    }


    /**
     * Each subclass supplies its host prefix here. Most getters call this on the current instance,
     * so their result depends on which subclass receives the call.
     */
    public abstract String getBaseUrl();

    @Override
    public String getApiName() {
        return "";
    }

    /**
     * Uses the decentral singleton's base whatever the receiver, so user info updates go to one
     * host in both modes. getUrlGetUserInfo does the same for reads.
     */
    @Override
    public String getUrlUpdUserInfo() {
        return ApiDecentralConfig.getInstance().getBaseUrl() + URL_UPD_USER_INFO;
    }

    /********
     * 获取分散式接口
     ***************/

    @Override
    public String getUrlGetVersion() {
        return ApiDecentralConfig.getInstance().getBaseUrl() + URL_GET_VERSION;
    }

    @Override
    public String getUrlGetUserInfo() {
        return ApiDecentralConfig.getInstance().getBaseUrl() + URL_GET_USER_INFO;
    }

    @Override
    public String getUrlAdvertise() {
        return ApiDecentralConfig.getInstance().getBaseUrl() + URL_GET_ADVERTISE;
    }

    @Override
    public String getUrlPurchaseMember() {
        return ApiDecentralConfig.getInstance().getBaseUrl() + URL_PURCHASE_MEMBER;
    }


    /******************
     * 以上为分散式接口
     **************/

    @Override
    public String getUrlBase() {
        return getBaseUrl();
    }

    @Override
    public String getUrlFrom() {
        return URL_FROM;
    }

    @Override
    public String getUrlGetHouseLocation() {
        return URL_GET_HOUSE_LOCATION;
    }


    /**
     * Follows the receiver's base, so login goes to the central or decentral host depending on
     * which instance is asked.
     */
    @Override
    public String getUrlLogin() {
        return getBaseUrl() + URL_LOGIN;
    }

    @Override
    public String getUrlGetCode() {
        return getBaseUrl() + URL_GET_CODE;
    }

    @Override
    public String getUrlRegist() {
        return getBaseUrl() + URL_REGIST;
    }

    @Override
    public String getUrlResetPwd() {
        return getBaseUrl() + URL_RESET_PWD;
    }

    @Override
    public String getUrlBillList() {
        return getBaseUrl() + URL_BILL_LIST;
    }

    @Override
    public String getUrlContractList() {
        return getBaseUrl() + URL_CONTRACT_LIST;
    }

    @Override
    public String getUrlRoomContractDetail() {
        return getBaseUrl() + URL_ROOM_CONTRACT_DETAIL;
    }

    @Override
    public String getUrlHouseContractDetail() {
        return getBaseUrl() + URL_HOUSE_CONTRACT_DETAIL;
    }

    @Override
    public String getUrlContractRoomEviction() {
        return getBaseUrl() + URL_CONTRACT_ROOM_EVICTION;
    }

    @Override
    public String getUrlContractHouseEviction() {
        return getBaseUrl() + URL_CONTRACT_HOUSE_EVICTION;
    }

    @Override
    public String getUrlContractRoomRelet() {
        return getBaseUrl() + URL_CONTRACT_ROOM_RELET;
    }

    @Override
    public String getUrlMemoList() {
        return getBaseUrl() + URL_MEMO_LIST;
    }

    @Override
    public String getUrlMemoProcess() {
        return getBaseUrl() + URL_MEMO_PROCESS;
    }

    @Override
    public String getUrlCalendarEventList() {
        return getBaseUrl() + URL_CALENDAR_EVENT_LIST;
    }

    @Override
    public String getUrlAddMemo() {
        return getBaseUrl() + URL_ADD_MEMO;
    }

    @Override
    public String getUrlUploadPicture() {
        return getBaseUrl() + URL_UPLOAD_PICTURE;
    }

    @Override
    public String getUrlAddHouseContracts() {
        return getBaseUrl() + URL_ADD_HOUSE_CONTRACTS;
    }

    @Override
    public String getUrlAddTenantContracts() {
        return getBaseUrl() + URL_ADD_TENANT_CONTRACTS;
    }

    @Override
    public String getUrlSelectHouse() {
        return getBaseUrl() + URL_SELECT_HOUSE;
    }

    /**
     * Branches on the shared MyApp.SApiconfig, not on this, while the base comes from this. With a
     * decentral active config it returns base plus api/v1/houses; otherwise it returns base plus
     * api/v4/aparthouse/houseadd. If MyApp.SApiconfig is null, the instanceof test fails and the
     * newer path is used.
     */
    @Override
    public String getUrlAddHouse() {
        if (MyApp.SApiconfig instanceof ApiDecentralConfig) {
            return getBaseUrl() + URL_ADD_HOUSE;
        } else {
            return getBaseUrl() + URL_ADD_HOUSE_NEW;
        }
    }

    @Override
    public String getUrlGetHouse() {
        return getBaseUrl() + URL_GET_HOUSE;
    }

    @Override
    public String getUrlGetHouseResource() {
        return getBaseUrl() + URL_GET_HOUSE_RESOURCE;
    }

    @Override
    public String getGetHouseType() {
        return getBaseUrl() + URL_GET_HOUSE_TYPE;
    }

    @Override
    public String getUrlGetHouseContract() {
        return getBaseUrl() + URL_GET_HOUSE_CONTRACT;
    }

    @Override
    public String getUrlGetRoomContract() {
        return getBaseUrl() + URL_GET_ROOM_CONTRACT;
    }

    @Override
    public String getUrlGetHouseBill() {
        return getBaseUrl() + URL_GET_HOUSE_BILL;
    }

    @Override
    public String getUrlGetRoomBill() {
        return getBaseUrl() + URL_GET_ROOM_BILL;
    }

    @Override
    public String getUrlGetHouseDetail() {
        return getBaseUrl() + URL_GET_HOUSE_DETAIL;
    }

    @Override
    public String getUrlGetRoomDetail() {
        return getBaseUrl() + URL_GET_ROOM_DETAIL;
    }

    @Override
    public String getUrlUpdRoomDetail() {
        return getBaseUrl() + URL_UPD_ROOM_DETAIL;
    }

    @Override
    public String getUrlDelHouse() {
        return getBaseUrl() + URL_DEL_HOUSE;
    }

    @Override
    public String getUrlUpdHouse() {
        return getBaseUrl() + URL_UPD_HOUSE;
    }

    /**
     * Always uses the decentral base, like getUrlFeedBack and getUrlGetBanners, whatever subclass
     * receives the call.
     */
    @Override
    public String getUrlGetSpecialUrl() {
        return ApiDecentralConfig.getInstance().getBaseUrl() + URL_GET_SPECIAL_URL;
    }

    @Override
    public String getUrlGetRental() {
        return getBaseUrl() + URL_GET_RENTAL;
    }

    @Override
    public String getUrlGetRate() {
        return getBaseUrl() + URL_GET_RATE;
    }

    @Override
    public String getUrlFeedBack() {
        return ApiDecentralConfig.getInstance().getBaseUrl() + URL_FEED_BACK;
    }

    /**
     * Always uses the central singleton's base, unlike the floor and apartment getters next to it,
     * which follow the receiver.
     */
    @Override
    public String getUrlAddApartment() {
        return ApiCentralConfig.getInstance().getBaseUrl() + URL_ADD_APARTMENT;
    }

    @Override
    public String getUrlAddFloor() {
        return getBaseUrl() + URL_ADD_FLOOR;
    }

    @Override
    public String getUrlGetApartment() {
        return getBaseUrl() + URL_GET_APARTMENT;
    }

    @Override
    public String getUrlGetApartment2() {
        return getBaseUrl() + URL_GET_APARTMENT2;
    }

    @Override
    public String getUrlGetApartmentIndex() {
        return getBaseUrl() + URL_GET_APARTMENT_INDEX;
    }

    @Override
    public String getUrlGetFloor() {
        return getBaseUrl() + URL_GET_GET_FLOOR;
    }

    /**
     * Same branching as getUrlAddHouse. A decentral active config yields base plus api/v1/rooms;
     * any other value, null included, yields base plus api/v4/aparthouse/roomhouseadd.
     */
    @Override
    public String getUrlAddRoom() {
        if (MyApp.SApiconfig instanceof ApiDecentralConfig) {
            return getBaseUrl() + URL_ADD_ROOM;
        } else {
            return getBaseUrl() + URL_ADD_ROOM_NEW;
        }
    }

    @Override
    public String getUrlDelApartment() {
        return getBaseUrl() + URL_DEL_APARTMENT;
    }

    @Override
    public String getUrlDelFloor() {
        return getBaseUrl() + URL_DEL_FLOOR;
    }

    @Override
    public String getUrlUpdApartment() {
        return getBaseUrl() + URL_UPD_APARTMENT;
    }

    @Override
    public String getUrlUpdFloor() {
        return getBaseUrl() + URL_UPD_FLOOR;
    }

    @Override
    public String getUrlGetApartmentDetail() {
        return getBaseUrl() + URL_GET_APARTMENT_DETAIL;
    }

    @Override
    public String getUrlGetBanners() {
        return ApiDecentralConfig.getInstance().getBaseUrl() + URL_GET_BANNERS;
    }

    /**
     * The three finance getters share one path and one base source, so they return equal URLs and
     * differ only by name.
     */
    @Override
    public String getUrlGetFinance() {
        return getBaseUrl() + URL_GET_FINANCE;
    }

    @Override
    public String getUrlGetFinanceDetail() {
        return getBaseUrl() + URL_GET_FINANCE_DETAIL;
    }

    @Override
    public String getUrlAddFinance() {
        return getBaseUrl() + URL_ADD_FINANCE;
    }

    @Override
    public String getUrlDelRoom() {
        return getBaseUrl() + URL_DEL_ROOM;
    }

    @Override
    public String getUrlGetPower() {
        return getBaseUrl() + URL_GET_POWER;
    }

    @Override
    public String getUrlGetPowerMeter() {
        return getBaseUrl() + URL_GET_POWER_METER;
    }

    @Override
    public String getUrlBindDevice() {
        return getBaseUrl() + URL_BIND_DEVICE;
    }

    @Override
    public String getUrlCheckPowerType() {
        return getBaseUrl() + URL_CHECK_POWER_TYPE;
    }

    @Override
    public String getUrlUnbindDevice() {
        return getBaseUrl() + URL_UNBIND_DEVICE;
    }

    /**
     * Reads the public static path defined at the top, joined with the receiver's base like the
     * surrounding power-meter getters.
     */
    @Override
    public String getUrlCheckTelValid() {
        return getBaseUrl() + URL_CHECK_TEL_VALID;
    }

    @Override
    public String getUrlSwitchAmmeter() {
        return getBaseUrl() + URL_SWITCH_AMMETER;
    }

    @Override
    public String getUrlCheckSmart() {
        return getBaseUrl() + URL_CHECK_SMART;
    }

    /**
     * Adding goes to the central base. Following users and fetching the same customers path go to
     * the decentral base, so adding and getting customers can reach different hosts.
     */
    @Override
    public String getUrlAddDocumentary() {
        return ApiCentralConfig.getInstance().getBaseUrl() + URL_ADD_DOCUMENTARY;
    }

    @Override
    public String getUrlFollowUser() {
        return ApiDecentralConfig.getInstance().getBaseUrl() + URL_FOLLOW_USER;
    }

    @Override
    public String getUrlGetDocumentary() {
        return ApiDecentralConfig.getInstance().getBaseUrl() + URL_GET_DOCUMENTARY;
    }

    @Override
    public String getUrlGetWorkOrder() {
        // 集中式
        return ApiCentralConfig.getInstance().getBaseUrl() + URL_GET_WORK_ORDER;
    }

    /**
     * The work order, assets, inventory and equipment-service getters all use the central
     * singleton's base, whatever the receiver.
     */
    @Override
    public String getUrlGetAssets() {
        return ApiCentralConfig.getInstance().getBaseUrl() + URL_GET_ASSETS;
    }

    @Override
    public String getUrlGetPD() {
        return ApiCentralConfig.getInstance().getBaseUrl() + URL_GET_PD;
    }

    @Override
    public String getUrlGetWXAssets() {
        return ApiCentralConfig.getInstance().getBaseUrl() + URL_GET_WX_ASSETS;
    }

    @Override
    public String getUrlGetUserAuthority() {
        return ApiDecentralConfig.getInstance().getBaseUrl() + URL_GET_USER_AUTHORITY;
    }

    @Override
    public String getUrlGetPowerMeterConfig() {
        return getBaseUrl() + URL_GET_POWER_METER_CONFIG;
    }

    @Override
    public String getUrlUpdPowerMeterConfig() {
        return getBaseUrl() + URL_UPD_POWER_METER_CONFIG;
    }

    @Override
    public String getUrlPowerRecharge() {
        return getBaseUrl() + URL_POWER_RECHARGE;
    }

    @Override
    public String getUrlAutoPowerOff() {
        return getBaseUrl() + URL_AUTO_POWER_OFF;
    }

    @Override
    public String getUrlContractHouseRelet() {
        return getBaseUrl() + URL_CONTRACT_HOUSE_RELET;
    }

    /**
     * Cards follow the receiver's base. Announcements, reading state, patch-read, setting and
     * registration below all use the decentral base.
     */
    @Override
    public String getUrlCards() {
        return getBaseUrl() + URL_GET_CARDS;
    }

    @Override
    public String getUrlAnnouncements() {
        return ApiDecentralConfig.getInstance().getBaseUrl() + URL_GET_ANNOUNCEMENTS;
    }

    @Override
    public String getUrlReadingState() {
        return ApiDecentralConfig.getInstance().getBaseUrl() + URL_GET_READING;
    }

    @Override
    public String getUrlPatchRead() {
        return ApiDecentralConfig.getInstance().getBaseUrl() + URL_PATCH_READ;
    }

    @Override
    public String getUrlPostSetting() {
        return ApiDecentralConfig.getInstance().getBaseUrl() + URL_POST_SETTING;
    }

    @Override
    public String getUrlDeleteRegistration() {
        return ApiDecentralConfig.getInstance().getBaseUrl() + URL_DELETE_REGISTRATION;
    }

    @Override
    public String getUrlGetSearchHouse() {
        return getBaseUrl() + URL_GET_SEARCH_HOUSE;
    }

    /**
     * The method name mirrors the field name. It returns the receiver's base plus the task list
     * path.
     */
    @Override
    public String getURL_GET_TASKS() {
        return getBaseUrl() + URL_GET_TASKS;
    }

    @Override
    public String getURL_GET_SMARTLOCK_LIST() {
        return getBaseUrl() + URL_GET_SMARTLOCK_LIST;
    }

    @Override
    public String getURL_GET_PWD_MANAGER_LIST() {
        return getBaseUrl() + URL_GET_PWD_MANAGER_LIST;
    }

    @Override
    public String getUrlOpenRecord() {
        return getBaseUrl() + URL_GET_OPEN_RECORD;
    }

    @Override
    public String getUrlLockMessage() {
        return getBaseUrl() + URL_LOCK_MESSAGE;
    }

    /**
     * Every lock password and gateway getter from here to the end follows the receiver's base;
     * none uses a singleton.
     */
    @Override
    public String deletePassWord() {
        return getBaseUrl() + URL_DELETE_PASSWORD;
    }

    @Override
    public String freezePassWord() {
        return getBaseUrl() + URL_FREEZE_PASSWORD;
    }

    @Override
    public String getHistoryState() {
        return getBaseUrl() + URL_HISTORY_STATE;
    }

    @Override
    public String getHistoryOpreations() {
        return getBaseUrl() + URL_HISTTORY_OPERATIONS;
    }

    @Override
    public String saveLockPassword() {
        return getBaseUrl() + URL_CREATE_LOCK_PASSWORD;
    }

    @Override
    public String getGateList() {
        return getBaseUrl() + URL_GATE_LIST;
    }

    @Override
    public String getGateLocks() {
        return getBaseUrl() + URL_GATE_LOCK_LIST;
    }

    @Override
    public String getGateWayMessage() {
        return getBaseUrl() + URL_GATE_WAY_MESSAGE;
    }

    @Override
    public String changePassword() {
        return getBaseUrl() + URLCHANGE_LOCK_PASSWORD;
    }

    @Override
    public String getApartmentList() {
        return getBaseUrl() + URL_GET_APARTMENT_LIST;
    }

    /**
     * Returns the same URL as getURL_GET_SMARTLOCK_LIST for the same receiver, because both fields
     * hold one path.
     */
    @Override
    public String getCentrailLockList() {
        return getBaseUrl() + URL_SMART_LOCK_CENTRAIL;
    }

    /**
     * Returns the same URL as getGateList for the same receiver, because URL_GATE_WAY_LIST and
     * URL_GATE_LIST are equal.
     */
    @Override
    public String getCentrailGateList() {
        return getBaseUrl() + URL_GATE_WAY_LIST;
    }

    @Override
    public String addGateWay() {
        return getBaseUrl() + ADD_GATEWAY;
    }

    @Override
    public String addLock() {
        return getBaseUrl() + ADD_LOCK;
    }

    /**
     * Joins the receiver's base with the lock unbind path. The power-meter device unbind path is
     * reached through getUrlUnbindDevice instead.
     */
    @Override
    public String unBindDevice() {
        return getBaseUrl() + UN_BIND_LOCK;
    }

    @Override
    public String unBindGate() {
        return getBaseUrl() + UN_BIND_GATE;
    }

    /**
     * Like the other lock getters, it concatenates the receiver's base with the lock check path
     * and adds no query or id.
     */
    @Override
    public String lockCheck() {
        return getBaseUrl() + LOCK_CHECK;
    }
}

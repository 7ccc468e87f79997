/*
 * Declares the contract for an API configuration, in which every member is a no-argument method
 * returning a String. Apart from getApiName and getUrlBase, each member is named after a single
 * backend request. The banner comments group the members into user account, apartment and room
 * management, meter reading, and smart lock and gateway sections. A longer run of contract, memo,
 * calendar, finance and device members follows. Callers get request addresses from an
 * implementation instead of writing paths inline, so adding a request means adding a method here
 * and implementing it in every implementing class.
 */
package com.velnevia.missouririver.config;

public interface IApiConfig {


    /**
     * Identifies the configuration itself rather than a request; the interface sets no format for
     * the returned text.
     */
    String getApiName();

    String getUrlBase();

    /**
     * ----------------------------------------用户相关 ----------------------------------------*
     */
    String getUrlLogin();

    String getUrlRegist();

    String getUrlGetCode();

    String getUrlCheckTelValid();

    String getUrlGetUserInfo();

    String getUrlUpdUserInfo();

    String getUrlGetUserAuthority();

    String getUrlResetPwd();

    String getUrlGetVersion();

    String getUrlFeedBack();


    /**
     * ----------------------------------------房源 公寓 房间 相关 start  ---------------------------------------*
     */
    String getApartmentList();//获取全部公寓列表

    String getUrlGetApartmentIndex();//  获取公寓属性

    String getUrlGetApartment();//获取公寓（楼层分组）

    /**
     * Differs from getUrlGetApartment only by the trailing 2 in its name. The interface gives no
     * other distinction, so check the implementation before choosing one.
     */
    String getUrlGetApartment2();

    String getUrlGetFloor();

    String getUrlGetRoomDetail();  //获取房间信息

    String getUrlGetApartmentDetail();  //获取公寓信息

    String getUrlGetRoomContract(); //获取合同信息

    String getUrlAddApartment(); //创建公寓

    String getUrlAddHouse(); //创建房源

    String getUrlAddFloor(); //创建楼层

    String getUrlAddRoom(); //创建房间

    String getUrlUpdApartment(); //编辑公寓

    String getUrlUpdHouse(); //编辑房源

    String getUrlUpdFloor(); //编辑楼层

    String getUrlUpdRoomDetail(); //编辑房间

    String getUrlDelApartment(); //删除公寓

    String getUrlDelHouse(); //删除房源

    String getUrlDelFloor(); //删除楼层

    String getUrlDelRoom(); //删除房间

    String getUrlGetSpecialUrl();

    String getUrlUploadPicture();


    /**
     * ---------------------------码表 抄表相关 start------------------------------------------------------*
     */

    String getUrlGetPower(); //获取电量

    String getUrlGetPowerMeter();  //获取电表

    String getUrlGetHouseLocation(); //获取安装地址

    String getUrlGetHouseResource();  //获取房源来源

    String getUrlGetPowerMeterConfig(); //获取码表配置信息

    String getUrlUpdPowerMeterConfig(); //修改码表

    String getUrlPostSetting();  //修改房源 码表设置

    String getUrlGetSearchHouse();  //搜索房源

    String getUrlDeleteRegistration(); //删除码表

    String getUrlSwitchAmmeter();

    String getUrlGetRate();  //获取电价

    String getUrlReadingState();  //更改抄表状态

    String getUrlCheckSmart();     //检查是否有智能表

    String getUrlCheckPowerType();  //检查是否有 手动断电表

    String getUrlAutoPowerOff();


    /**
     * ---------------------------码表 抄表相关 end ------------------------------------------------------*
     */

    String getUrlGetBanners();     //获取banner 信息

    String getUrlPatchRead();     //拍齐抄表


    /**
     * ---------------------------智能锁接口  start ------------------------------------------------------*
     */

    String getUrlCards();


    /**
     * ---------------------------智能锁接口  end ------------------------------------------------------*
     */


    String getGateList();  //获取网关

    String getGateLocks();  //获取网关下所有的锁

    String getHistoryOpreations();    //获取 锁的开锁历史

    String getCentrailGateList();   //获取中心网关列表

    String getGateWayMessage(); //获取网关信息

    String getHistoryState();

    String getCentrailLockList(); //获取智能锁列表

    String getGetHouseType();    //获取房间类型

    /**
     * ---------------------------智能锁 密码管理  start ------------------------------------------------------*
     */

    String getURL_GET_PWD_MANAGER_LIST();


    String getURL_GET_SMARTLOCK_LIST();


    /**
     * The members from here to lockCheck are named after actions rather than with a get prefix.
     * They are still declared like the rest: no arguments and a String result.
     */
    String unBindGate();

    String unBindDevice();

    String deletePassWord();

    String freezePassWord();

    String changePassword();


    String saveLockPassword();


    String getURL_GET_TASKS();

        /**
         * These three lines are indented deeper than their neighbours, but they are ordinary
         * members of the interface.
         */
        String addGateWay();       //添加网关

        String addLock();        //添加锁
        String callDavid();   //联系客服
        String lockCheck();    //检查锁

    /**
     * From here on the members carry only per-line notes and no banner section, covering
     * contracts, memos, calendar events, assets, devices, bills and finance.
     */
    String getUrlGetDocumentary();


    //获取合同
    String getUrlGetHouseContract();

    //新增房间合同
    String getUrlAddTenantContracts();

    //新增房源合同
    String getUrlAddHouseContracts();

    //合同详情
    String getUrlHouseContractDetail();

    String getUrlRoomContractDetail();
    //续租房屋合同
    String getUrlContractHouseRelet();

    // 终止合同

    String getUrlContractHouseEviction();

    //续约终租房屋合同
    String getUrlContractRoomRelet();

    // 合同终止
    String getUrlContractRoomEviction();
    //添加提醒事项
    String getUrlAddMemo();

    //合同列表
    String getUrlContractList();

    //获取房源列表
    String getUrlGetHouse();

    //获取房源信息
    String getUrlGetHouseDetail();

    String getUrlGetRental();

    String getUrlGetHouseBill();

    //获取提醒事项
    String getUrlMemoList();
    //处理待办
    String getUrlMemoProcess();
    //日历列表
    String getUrlCalendarEventList();

    String getUrlGetWorkOrder();
    //通知

    String getUrlAnnouncements();

    String getUrlGetAssets();

    String getUrlGetWXAssets();

    String getUrlLockMessage();

    String getUrlGetPD();
    //设备绑定
    String getUrlBindDevice();
    //解绑
    String getUrlUnbindDevice();

    String getUrlGetRoomBill();

    String getUrlAdvertise();

    String getUrlGetFinance();

    String getUrlGetFinanceDetail();

    String getUrlFollowUser();

    String getUrlOpenRecord();


    String getUrlFrom();

    String getUrlAddFinance();
    //获取账单列表
    String getUrlBillList();
    //充值
    String getUrlPowerRecharge();

    String getUrlPurchaseMember();

    String getUrlSelectHouse();

    String getUrlAddDocumentary();


    String getProvinces();
}

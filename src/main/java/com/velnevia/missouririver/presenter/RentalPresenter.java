/*
 * Declares navigation and data actions for a rental screen: loading data and banners, skip methods
 * for bills, contracts, lock and houses, and getters that build Bundles for meter bills and
 * messages.
 */
package com.velnevia.missouririver.presenter;

import android.os.Bundle;

public interface RentalPresenter extends BasePresenter
{
    /**
     * 初始化数据
     */
    void getRentalData();

    /**
     * 获取banner图
     */
    void getBanners();

    /**
     * banner图点击
     *
     * @param url
     */
    void imageItemClick(String url);

    /**
     * 账单
     */
    void skipTenantBill();

    /**
     * 合同
     */
    void skipTenantContract();

    /**
     * 业主账单
     */
    void skipOwnerBill();

    /**
     * 业主合同
     */
    void skipOwnerContract();

    /**
     * 智能门锁
     */
    void skipSmartLock();

    void meterClick();

    /**
     * 租客智能表账单bundle
     *
     * @return
     */
    Bundle getTenantBundle();

    /**
     * 业主智能表账单bundle
     *
     * @return
     */
    Bundle getOwnerBundle();

    /**
     * 房源
     */
    void skipHouse();

    /**
     * 消息中心
     */
    Bundle getMessageBundle();

    /**
     * Takes untyped data and leaves its shape to the implementation.
     */
    void setRent(Object data);


    void readMeterClick();
}

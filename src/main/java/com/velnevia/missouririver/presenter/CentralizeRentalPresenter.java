/*
 * Extends BasePresenter with five getters that return Bundles, and skip calls named for four of
 * the same targets plus the apartment and smart-lock screens. It also loads rental data and
 * banners, and setRent takes an untyped Object.
 */
package com.velnevia.missouririver.presenter;

import android.os.Bundle;

public interface CentralizeRentalPresenter extends BasePresenter {
    Bundle getMessageBundle();

    Bundle getTenantContractBundle();

    Bundle getTenantBillBundle();

    Bundle getOwnerBillBundle();

    Bundle getOwnerContractBundle();

    void skipTenantContract();

    void skipTenantBill();

    void skipOwnerBill();

    void skipOwnerContract();

    void skipApartment();

    void skipSmartLock();

    void readMeterClick();

    void meterClick();

    void imageItemClick(String url);

    void getRentalData();

    void getBanners();

    void setRent(Object gateBind);
}

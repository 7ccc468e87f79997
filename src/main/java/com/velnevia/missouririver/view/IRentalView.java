/*
 * Declares what a rental screen must provide on top of BaseView: navigation, banner content and
 * one explanation text for each section.
 */
package com.velnevia.missouririver.view;

import android.os.Bundle;

import com.velnevia.missouririver.model.Banner;

import java.util.List;

public interface IRentalView extends BaseView {
    void initialize();

    void skipOwnerContract();

    void skipTenantContract();

    void skipTenantBill();

    void skipOwnerBill();

    void skipMeter();

    /**
     * This is the only navigation method here that takes a Bundle, passed along by the caller.
     */
    void skipWebView(Bundle bundle);

    void skipHouse();

    void setBanners(List<Banner> listImages, List<String> listTitle);

    void skipReadMeter();

    void skipSmartLock();

    void setOwnerContractExplain(String message);
    void setTenantContractExplain(String message);
    void setHouseExplain(String message);
    void setOwnerBillExplain(String message);
    void setTenantBillExplain(String message);
}

/*
 * Declares the home view for apartment-building rental management. It has a banner carousel, five
 * explanation texts, and no-argument jumps to apartments, meters, meter reading, smart locks,
 * contracts and bills.
 */
package com.velnevia.missouririver.view;

import android.os.Bundle;

import com.velnevia.missouririver.model.Banner;

import java.util.List;

public interface ICentralizeRentalView extends BaseView {
    void initialize();

    /**
     * Takes the Banner objects and a separate list of image strings in the same call.
     */
    void setBanners(List<Banner> bannerList, List<String> bannerImageList);

    void setApartmentExplain(String explain);

    void setTenantContractExplain(String explain);

    void setTenantBillExplain(String explain);

    void setOwnerBillExplain(String explain);

    void setOwnerContractExplain(String explain);

    void skipApartment();

    void skipMeter();

    void skipReadMeter();

    void skipSmartLock();

    void skipTenantContract();

    void skipOwnerContract();

    void skipTenantBill();

    void skipOwnerBill();

    /**
     * This is the only jump here that carries a Bundle.
     */
    void skipWebView(Bundle bundle);
}

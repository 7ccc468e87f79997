/*
 * Declares a rental home screen's data. Bundle getters prepare navigation, and the explain getters
 * read text from a Rental. getBanners and getRentalData return void, while analysisBanners and
 * getRent turn untyped Objects into models. getImageUrl maps banners to URL strings.
 */
package com.velnevia.missouririver.interactor;

import android.os.Bundle;

import com.velnevia.missouririver.model.Banner;
import com.velnevia.missouririver.model.Rental;

import java.util.List;

public interface CentralizeRentalInteractor extends BaseInteractor {

    String setApartmentExplain(Rental data);
    Bundle getOwnerBillBundle();
    Bundle getTenantBillBundle();
    Bundle getMessageBundle();
    Bundle getWebViewBundle(String url);
    Bundle getOwnerContractBundle();
    Bundle getTenantContractBundle();
    String getOwnerBillExplain(Rental data);
    String getTenantBillExplain(Rental data);
    String getOwnerContractExplain(Rental data);
    String getTenantContractExplain(Rental data);
    void getBanners();
    void getRentalData();
    List<Banner> analysisBanners(Object object);
    Rental getRent(Object object);
    List<String> getImageUrl(List<Banner> banners);
}

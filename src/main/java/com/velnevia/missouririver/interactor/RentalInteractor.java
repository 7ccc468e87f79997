/*
 * Declares loading of rental data and banners, turning raw response objects into a Rental or
 * Banner list, pulling image URLs from banners, explanation strings from a Rental, and Bundles for
 * owner, tenant, message and web views.
 */
package com.velnevia.missouririver.interactor;

import android.os.Bundle;

import com.velnevia.missouririver.model.Banner;
import com.velnevia.missouririver.model.Rental;

import java.util.List;

public interface RentalInteractor extends BaseInteractor {


    void getRentalData();

    void getBanners();

    List<Banner> analysisBanners(Object data);

    List<String> getImageUrl(List<Banner> banners);

    String getOwnerBillExplain(Rental mRental);

    String getTenantBillExplain(Rental mRental);

    String getHouseExplainrental(Rental mRental);

    String getTenantContractExplain(Rental mRental);

    String getOwnerContractExplain(Rental mRental);

    Bundle getOwnerBundle();

    Bundle getWebViewBundle(String url);

    Bundle getTenantBundle();

    Bundle getMessageBundle();

    Rental getRent(Object o);
}

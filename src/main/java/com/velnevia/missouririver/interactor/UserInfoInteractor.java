/*
 * Declares what a profile screen's presenter asks of its interactor: requesting the profile,
 * reading a User's fields as display strings and drawables, building Bundles for follow-up edit
 * screens, and saving edited values.
 */
package com.velnevia.missouririver.interactor;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.velnevia.missouririver.model.User;

public interface UserInfoInteractor extends BaseInteractor {
    /**
     * Overload that takes an object and returns a User, unlike the no-argument request below,
     * which returns nothing.
     */
    User getUserInfo(Object object);

    void getUserInfo();

    Drawable getCityDrawable(User user);

    Bundle getProvinceSelectBundle(User user);

    Drawable getCompanyDrawable(User user);

    Bundle getCompanyBundle(User user);

    Drawable getApartmentBrandsDrawable(User user);

    Bundle getApartmentBrandsBundle(User user);

    Bundle getUserNameBundle(User user);

    /**
     * city is the text shown; the request sends the user's stored city instead.
     */
    void saveInfo(User user, String userName, String apartmentBrands, String company, String city);

    String getCity(User user);

    String getCompany(User user);

    String getApartmentBrands(User user);

    String getUserName(User user);

    String getTel(User user);

    String getIvStr(User user);
}

package com.velnevia.missouririver.interactor;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.velnevia.missouririver.model.User;

/**
 * Contract for the user-info screen. Each field has a getter, plus a Drawable and Bundle derived
 * from the same User.
 */
public interface UserInfoInteractor extends BaseInteractor {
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
     * Province and city are passed as separate names, not as one combined value.
     */
    void saveInfo(User user, String province_name, String city_name, String company, String apartment_brands);

    String getCity(User user);

    String getCompany(User user);

    String getApartmentBrands(User user);

    String getUserName(User user);

    String getTel(User user);

    String getIvStr(User user);
}

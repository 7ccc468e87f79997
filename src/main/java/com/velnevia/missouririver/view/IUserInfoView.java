/*
 * Declares a profile screen with text for phone, name, brands, company and city, and an avatar
 * given as a String. Each field has its own editable or clickable switch and trailing drawable. It
 * also sets the second title text and navigates by Bundle to province selection and info update.
 */
package com.velnevia.missouririver.view;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

public interface IUserInfoView extends BaseView {

    void initialize();

    void setTel(String tel);

    void setUserName(String userName);

    void setApartmentBrands(String apartmentBrands);

    void setCompany(String company);

    void setCity(String city);

    void setIvUser(String avatar);

    void setUserNameEditable(boolean editable);

    void setApartmentBrandsEditable(boolean editable);

    void setApartmentBrandsDrawable(Drawable drawable);

    void setCompanyDrawable(Drawable drawable);

    void setCityDrawable(Drawable drawable);

    void setCompanyEditable(boolean editable);

    void setCityClickable(boolean clickable);

    void setTvTwoText(String tvTwoText);

    void skipProvinceSelect(Bundle bundle);

    void skipUpdateInfo(Bundle bundle);
}

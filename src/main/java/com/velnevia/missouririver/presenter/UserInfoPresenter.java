/*
 * User profile contract: getUserInfo requests the profile and setUserInfo takes the response.
 * Click handlers edit name, brand, company and city, and tvTwoClickEvent submits all fields
 * together.
 */
package com.velnevia.missouririver.presenter;

public interface UserInfoPresenter extends BasePresenter {

    void getUserInfo();

    void onUserNameClick();

    void onApartmentBrandsClick();

    void onCompanyClick();

    void onCityClick(String city);

    void updUserInfoSuccess();

    void initData();

    void tvTwoClickEvent(String tvtwoText, String userName, String apartmentBrands, String company, String city);

    void setUserInfo(Object response);
}

package com.velnevia.missouririver.presenter;

public interface UserInfoPresenter extends BasePresenter {

    void getUserInfo();

    void onUserNameClick();

    void onApartmentBrandsClick();

    void onCompanyClick();

    void onCityClick(String city);

    void updUserInfoSuccess();

    void initData();

    void tvTwoClickEvent(String tvtwoText, String cityProvince, String cityCity, String cityArea, String cityId);

    void setUserInfo(Object response);
}

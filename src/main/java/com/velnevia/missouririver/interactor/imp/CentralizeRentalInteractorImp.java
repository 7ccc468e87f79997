/*
 * Supplies the rental dashboard's presenter with data and navigation arguments. It requests the
 * rental summary and the banner list through RequestUtil, parses the responses into a Rental and a
 * Banner list, and formats the summary counts into display strings. The bundle builders put fixed
 * keys and values that tell the bill, contract, message and web-view screens which variant to
 * open. The formatting methods read attributes from a Rental such as the one getRent returns.
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;
import com.jason.mylibrary.util.JsonUtil;
import com.jason.mylibrary.util.PreferenceUtils;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.interactor.CentralizeRentalInteractor;
import com.velnevia.missouririver.model.Banner;
import com.velnevia.missouririver.model.Rental;
import com.velnevia.missouririver.presenter.CentralizeRentalPresenter;
import com.velnevia.missouririver.utils.JsonAnalysisUtil;
import com.velnevia.missouririver.utils.RequestUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CentralizeRentalInteractorImp extends BaseInteractorImp implements CentralizeRentalInteractor {

    private Context mContext;
    private CentralizeRentalPresenter mPresenter;

    public CentralizeRentalInteractorImp(Context context, CentralizeRentalPresenter presenter) {
        mContext = context;
        mPresenter = presenter;
    }

    @Override
    public Bundle getOwnerBillBundle() {
        Bundle bundle = new Bundle();
        // Owner and tenant bills share the "bill" key and differ only in the value: house_bill
        // versus room_bill.
        bundle.putString("bill", "house_bill");
        return bundle;
    }

    @Override
    public Bundle getTenantBillBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("bill", "room_bill");
        return bundle;
    }

    @Override
    public Bundle getMessageBundle() {
        Bundle bundle = new Bundle();
        // Reads the message URL stored under key_message, defaulting to empty. Appending "" turns
        // the stored value into a String.
        String url = PreferenceUtils.getValue(mContext, "key_message", "") + "";
        bundle.putString("url", url);
        return bundle;
    }

    @Override
    public void getRentalData() {
        Map<String, String> headerParams = new HashMap<String, String>();
        Map<String, String> urlParams = new HashMap<String, String>();
        headerParams.put("Authorization", "token " + SPHelper.getToken(mContext));
        // Only the Authorization header is sent; the URL parameter map stays empty.
        RequestUtil.get(mContext, headerParams, urlParams, MyApp.SApiconfig.getUrlGetRental(), "get_rental", "", RequestUtil.mShowError, "", mPresenter);
    }

    @Override
    public Rental getRent(Object jsonObject) {
        Rental rental;
        // The response's "data" field is pulled out as a JSON string before Gson maps it onto
        // Rental.
        String data = JsonUtil.getString(JsonUtil.toJsonObject(jsonObject.toString()), "data");
        try {
            rental = new Gson().fromJson(data, Rental.class);
        } catch (JsonSyntaxException e) {
            // Malformed data yields an empty Rental instead of propagating the exception.
            rental = new Rental();
        }
        return rental;
    }

    @Override
    public String setApartmentExplain(Rental mBean) {
        StringBuffer buffer = new StringBuffer();
        // Example: 3 apartments, 20 rooms and 5 empty rooms give "3栋公寓，20间，其中空置5间".
        buffer.append(mBean.getAttributes().getTotal_apartments());
        buffer.append("栋公寓，");
        buffer.append(mBean.getAttributes().getTotal_rooms());
        buffer.append("间，");
        buffer.append("其中空置" + mBean.getAttributes().getEmpty_rooms() + "间");
        return buffer.toString();
    }

    @Override
    public String getOwnerBillExplain(Rental mBean) {

        // Bill texts report overdue counts (逾期); the contract texts below report expiring counts
        // (到期).
        return mBean.getAttributes().getExpire_houseorders() + "个逾期";
    }

    @Override
    public String getTenantBillExplain(Rental bean) {

        return bean.getAttributes().getExpire_roomorders() + "个逾期";
    }


    @Override
    public String getOwnerContractExplain(Rental bean) {

        return bean.getAttributes().getExpire_housecontracts() + "个到期";
    }

    @Override
    public String getTenantContractExplain(Rental bean) {

        return bean.getAttributes().getExpire_roomcontracts() + "个到期";
    }

    @Override
    public Bundle getOwnerContractBundle() {
        Bundle bundle = new Bundle();
        // Contract bundles use the "contract" key: housecontracts for owners, roomcontracts for
        // tenants.
        bundle.putString("contract", "housecontracts");
        return bundle;
    }

    @Override
    public Bundle getTenantContractBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("contract", "roomcontracts");
        return bundle;
    }

    @Override
    public void getBanners() {
        Map<String, String> params = new HashMap<>();
        Map<String, String> headerParams = new HashMap<>();
        // Both maps stay empty, so unlike the rental request this one carries no Authorization
        // header.
        RequestUtil.get(mContext, headerParams, params, MyApp.SApiconfig.getUrlGetBanners(), "get_banners", "", RequestUtil.mShowError, "", mPresenter);
    }

    @Override
    public List<Banner> analysisBanners(Object jsonObject) {
        return JsonAnalysisUtil.analysisBanners(jsonObject);
    }

    @Override
    public List<String> getImageUrl(List<Banner> banners) {
        List<String> bannerImageUrls = new ArrayList<>();

        for (Banner banner : banners) {
            // One image URL per banner, in the banners' order; an empty list gives an empty list.
            bannerImageUrls.add(banner.getAttributes().getImg_url());
        }
        return bannerImageUrls;
    }

    @Override
    public Bundle getWebViewBundle(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        // The title always comes from the shared string resource; only the URL varies.
        bundle.putString("title", mContext.getString(R.string.string_webview_common_title));
        return bundle;
    }
}

/*
 * Supplies the rental home screen: it fetches summary figures and banners over HTTP, parses the
 * raw JSON replies and formats the counts into short labels. getRentalData and getBanners send GET
 * requests whose replies go to mPresenter under the tags "get_rental" and "get_banners". getRent
 * and analysisBanners turn a raw reply object into a Rental or a list of Banner, which the label
 * methods and getImageUrl then read. The Bundle methods build the extras for the bill, message and
 * web view screens.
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
import com.velnevia.missouririver.interactor.RentalInteractor;
import com.velnevia.missouririver.model.Banner;
import com.velnevia.missouririver.model.Rental;
import com.velnevia.missouririver.presenter.RentalPresenter;
import com.velnevia.missouririver.utils.JsonAnalysisUtil;
import com.velnevia.missouririver.utils.RequestUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RentalInteractorImp extends BaseInteractorImp implements RentalInteractor {
    private RentalPresenter mPresenter;
    private Context mContext;


    public RentalInteractorImp(Context context, RentalPresenter presenter) {
        mContext = context;
        mPresenter = presenter;

    }

    @Override
    public Bundle getOwnerBundle() {
        Bundle bundle = new Bundle();
        // The "bill" key carries "house_bill" here, while getTenantBundle carries "room_bill".
        bundle.putString("bill", "house_bill");
        return bundle;
    }

    @Override
    public Bundle getTenantBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("bill", "room_bill");
        return bundle;
    }

    @Override
    public Bundle getMessageBundle() {
        Bundle bundle = new Bundle();
        // Reads the saved "key_message" preference with an empty default, and the appended ""
        // turns whatever getValue returns into a String.
        bundle.putString("url", PreferenceUtils.getValue(mContext, "key_message", "") + "");
        return bundle;
    }

    @Override
    public void getRentalData() {
        Map<String, String> params = new HashMap<String, String>();
        Map<String, String> headers = new HashMap<String, String>();
        // Needs the saved token, unlike getBanners, which sends no Authorization header.
        headers.put("Authorization", "token " + SPHelper.getToken(mContext));
        RequestUtil.get(mContext, headers, params, MyApp.SApiconfig.getUrlGetRental(), "get_rental", "",
                RequestUtil.mShowError, "", mPresenter);
    }

    @Override
    public Rental getRent(Object object) {
        // The reply's toString() is parsed as JSON and only its "data" member is mapped to a
        // Rental; malformed JSON gives an empty Rental instead of an exception.
        String data = JsonUtil.getString(JsonUtil.toJsonObject(object.toString()), "data");
        Rental rental;
        try {
            rental = new Gson().fromJson(data, Rental.class);
        } catch (JsonSyntaxException e) {
            rental = new Rental();
        }
        return rental;
    }

    @Override
    public String getHouseExplainrental(Rental rental) {
        StringBuffer sb = new StringBuffer();
        // With 3 houses, 10 rooms and 2 empty rooms the result is "3套，10间，其中空置2间".
        sb.append(rental.getAttributes().getTotal_houses()).append("套，").append(rental.getAttributes().getTotal_rooms())
                .append("间，").append("其中空置").append(rental.getAttributes().getEmpty_rooms()).append("间");
        return sb.toString();
    }

    @Override
    public String getOwnerBillExplain(Rental rental) {
        // The overdue count gets the suffix "个逾期", while the two contract methods use "个到期".
        return rental.getAttributes().getExpire_houseorders() + "个逾期";
    }

    @Override
    public String getTenantBillExplain(Rental rental) {
        return rental.getAttributes().getExpire_roomorders() + "个逾期";
    }

    @Override
    public String getOwnerContractExplain(Rental rental) {
        return rental.getAttributes().getExpire_housecontracts() + "个到期";
    }

    @Override
    public String getTenantContractExplain(Rental rental) {
        return rental.getAttributes().getExpire_roomcontracts() + "个到期";
    }

    @Override
    public void getBanners() {
        Map<String, String> params = new HashMap<String, String>();
        Map<String, String> headers = new HashMap<String, String>();
        // The headers map stays empty, so this request carries no token.
        RequestUtil.get(mContext, headers, params, MyApp.SApiconfig.getUrlGetBanners(), "get_banners", "",
                RequestUtil.mShowError, "", mPresenter);
    }

    @Override
    public List<Banner> analysisBanners(Object object) {
        return JsonAnalysisUtil.analysisBanners(object);
    }

    @Override
    public List<String> getImageUrl(List<Banner> banners) {
        List<String> urls = new ArrayList<String>();
        // Gives one URL per banner in list order; a null list throws NullPointerException.
        for (Banner banner : banners) {
            String url = banner.getAttributes().getImg_url();
            urls.add(url);
        }
        return urls;
    }

    @Override
    public Bundle getWebViewBundle(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        // The title comes from a string resource, and the URL is passed through unchanged.
        bundle.putString("title", mContext.getString(R.string.string_webview_common_title));
        return bundle;
    }
}

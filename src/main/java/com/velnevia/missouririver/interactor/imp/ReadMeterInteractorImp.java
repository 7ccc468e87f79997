/*
 * Fetches the paged list of meter-reading bills and reads display and navigation values from each
 * HouseBill. getBillMeter sends a GET with meter=by_meter and page_size 20, tags it get_meter and
 * forwards operate. analysisBillMeter then turns the reply into HouseBill objects through
 * JsonAnalysisUtil.
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;
import android.os.Bundle;

import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.interactor.ReadMeterInteractor;
import com.velnevia.missouririver.model.HouseBill;
import com.velnevia.missouririver.presenter.ReadMeterPresenter;
import com.velnevia.missouririver.utils.DataUtil;
import com.velnevia.missouririver.utils.JsonAnalysisUtil;
import com.velnevia.missouririver.utils.RequestUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 逻辑实现
 */

public class ReadMeterInteractorImp extends BaseInteractorImp implements ReadMeterInteractor {

    private Context mContext;

    private ReadMeterPresenter mPresenter;

    public ReadMeterInteractorImp(Context context , ReadMeterPresenter presenter){
        this.mContext = context;
        this.mPresenter = presenter;
    }

    @Override
    public String getAddr(HouseBill bill) {
        return bill.getLocation()+bill.getRoom_name();
    }

    /**
     * Only "operate_load" uses DataUtil.getPage(loadedCount). Any other operate, including refresh,
     * requests page 1. operate must be non-null.
     */
    @Override
    public void getBillMeter(int loadedCount, String operate) {

        Map<String,String> params = new HashMap<>();
        params.put("meter","by_meter");
        params.put("page_size","20");
        if(operate.equals("operate_load")){
            params.put("page",DataUtil.getPage(loadedCount));
        }else{
            params.put("page",""+1);
        }
        Map<String,String> header = new HashMap<>();
        header.put("Authorization","token "+ SPHelper.getToken(mContext));
        // operate is passed through as-is, so a reply can be matched to a refresh or a load. The
        // page parameter set above is what decides which page is requested.
        RequestUtil.get(mContext,header, params, MyApp.SApiconfig.getUrlGetRoomBill(),"get_meter",operate, RequestUtil.mShowError,"",mPresenter);
    }

    @Override
    public List<HouseBill> analysisBillMeter(Object response) {
        return JsonAnalysisUtil.analysisBills(response);
    }

    @Override
    public String getFeeType(HouseBill bill) {
        return bill.getType_fees();
    }

    @Override
    public String getDeliveryDate(HouseBill bill) {
        return bill.getOught_pay_time();
    }

    @Override
    public Bundle getSearchBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("search_type", "search_meter_bill");
        return bundle;
    }

    @Override
    public Bundle getFinanceBundle(HouseBill bill) {
        Bundle bundle = new Bundle();
        bundle.putString("url",bill.getM_href());
        return bundle;
    }
}

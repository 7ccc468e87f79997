/*
 * Loads, deletes and formats a single finance record. getFinanceDetail reads the record id from
 * the bundle and requests it, with the reply tagged "get_finance_detail". analysisFinanceDetail
 * turns the raw result into a FinanceDetail. The formatting methods then derive the bill period,
 * signed amount and amount color from that object, and delFinanceDetail removes the record at the
 * same address.
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.jason.mylibrary.util.MoneyUtils;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.config.imp.ApiDecentralConfig;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.interactor.FinanceDetailInteractor;
import com.velnevia.missouririver.model.FinanceDetail;
import com.velnevia.missouririver.presenter.FinanceDetailPresenter;
import com.velnevia.missouririver.utils.JsonAnalysisUtil;
import com.velnevia.missouririver.utils.RequestUtil;

import java.util.HashMap;
import java.util.Map;

public class FinanceDetailInteractorImp extends BaseInteractorImp implements FinanceDetailInteractor {
    private Context mContext;
    private FinanceDetailPresenter mPresenter;

    public FinanceDetailInteractorImp(Context context, FinanceDetailPresenter presenter) {
        mContext = context;
        mPresenter = presenter;
    }

    @Override
    public void getFinanceDetail(Bundle bundle) {
        // Without a bundle or a non-empty "finance_id", no request is made, so the presenter gets
        // no callback.
        if (bundle == null || TextUtils.isEmpty(bundle.getString("finance_id"))) return;
        Map<String, String> params = new HashMap<>();
        Map<String, String> header = new HashMap<>();
        header.put("Authorization", "token " + SPHelper.getToken(mContext)); //请求携带的参数
        // The id is added as a path segment, so id 42 gives ".../42". The params map stays empty.
        RequestUtil.get(mContext, header, params, MyApp.SApiconfig.getUrlGetFinanceDetail() + "/" + bundle.getString("finance_id"), "get_finance_detail", "", RequestUtil.mShowError, "", mPresenter);
    }

    @Override
    public FinanceDetail analysisFinanceDetail(Object jo) {
        return JsonAnalysisUtil.analysisFinanceDetail(jo);

    }

    @Override
    public void delFinanceDetail(String financeId) {
        Map<String, String> params = new HashMap<String, String>();
        // 注意token
        Map<String, String> header = new HashMap<String, String>();
        header.put("Authorization", "token " + SPHelper.getToken(mContext)); //请求携带的参数
        // DELETE uses the same base URL as the detail request, and financeId is used as given,
        // without checks.
        RequestUtil.delete(mContext, header, params, MyApp.SApiconfig.getUrlGetFinanceDetail() + "/" + financeId, "del_finance_detail", "", RequestUtil.mShowError, "", mPresenter);
    }

    @Override
    public String getBillCycle(FinanceDetail financeDetail) {
        // A start time of "-" means there is no period, and the result is "-" alone. Otherwise
        // start and end are joined as "start - end". The start time must not be null, or equals
        // throws.
        return !financeDetail.getAttributes().getStart_time().equals("-") ? financeDetail.getAttributes().getStart_time() + " - " + financeDetail.getAttributes().getEnd_time() : "-";
    }

    @Override
    public String getMoney(FinanceDetail financeDetail) {
        String value = "";
        // Any non-empty flow type puts "-" in front of the amount. An empty flow type leaves the
        // amount unsigned.
        if (!financeDetail.getAttributes().getFlow_type().equals("") && !financeDetail.getAttributes().getFlow_type().equals("")) {
            value = value + "-";
        }

        // The sign is added outside MoneyUtils.formatMoney, so the formatter only ever sees the
        // raw amount.
        value = value + MoneyUtils.formatMoney(financeDetail.getAttributes().getReal_amount());

        return value;
    }

    @Override
    public int getMoneyColor(FinanceDetail detail) {

        // Uses the same flow-type test as getMoney: a non-empty flow type gives c_FF5153, and an
        // empty one gives c_42B377.
        return !detail.getAttributes().getFlow_type().equals("") && !detail.getAttributes().getFlow_type().equals("") ? mContext.getResources().getColor(R.color.c_FF5153) : mContext.getResources().getColor(R.color.c_42B377);
    }

    @Override
    public boolean isDecentral() {
        // The answer depends on the runtime type of the app-wide API config, so it changes only if
        // MyApp.SApiconfig is replaced.
        return MyApp.SApiconfig instanceof ApiDecentralConfig;

    }

}

/*
 * Backs the finance list screen. getData sends a paged, filtered query, and the reply comes back
 * to the presenter tagged "get_finance" together with the operate value. The analysis methods turn
 * replies into Finance and FinanceRate objects, and the other methods format each record and the
 * summary figures for display. getFeeItem and getFeeType supply fixed filter options, and
 * getMessageBundle passes a saved message URL on to another screen.
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.jason.mylibrary.util.MoneyUtils;
import com.jason.mylibrary.util.PreferenceUtils;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.config.imp.ApiDecentralConfig;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.interactor.FinanceInteractor;
import com.velnevia.missouririver.model.Fee;
import com.velnevia.missouririver.model.Finance;
import com.velnevia.missouririver.model.FinanceRate;
import com.velnevia.missouririver.presenter.FinancePresenter;
import com.velnevia.missouririver.utils.AlgorithmUtil;
import com.velnevia.missouririver.utils.DataUtil;
import com.velnevia.missouririver.utils.JsonAnalysisUtil;
import com.velnevia.missouririver.utils.RequestUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FinanceInteractorImp extends BaseInteractorImp implements FinanceInteractor {
    private Context mContext;
    private FinancePresenter mPresenter;

    public FinanceInteractorImp(Context context, FinancePresenter presenter) {
        mContext = context;
        mPresenter = presenter;
    }


    @Override
    public void getData(String flowType, String payMethod, String feeType, int loadedCount, String operate, String time_Type, String startDate, String endDate) {

        Map<String, String> params = new HashMap<String, String>();
        // Each page holds 20 items. Only "operate_load" asks DataUtil for the next page based on
        // the count already loaded; any other operate value starts again at page 1.
        params.put("page_size", "20");
        if (operate.equals("operate_load")) {
            params.put("page", DataUtil.getPage(loadedCount));
        } else {
            params.put("page", "1");
        }
        params.put("flow_type", flowType);
        if (!TextUtils.isEmpty(payMethod)) {
            params.put("pay_method", payMethod);
        }
        // Both date bounds are always sent, even when empty, as greater-or-equal and less-or-equal
        // filters on trade_at.
        params.put("trade_at__gte", startDate);
        params.put("trade_at__lte", endDate);
        // The fee type filter is added only when non-empty, like pay_method above.
        if (!TextUtils.isEmpty(feeType)) {
            params.put("", feeType);
        }

        // Only "month" and "all" set this_month, to 1 and 0; any other time type leaves it out.
        // time_Type and operate must not be null, because the switch and equals would throw.
        switch (time_Type) {
            case "month":
                params.put("this_month", "1");
                break;
            case "all":
                params.put("this_month", "0");
                break;
        }
        Map<String, String> header = new HashMap<String, String>();
        header.put("Authorization", "token " + SPHelper.getToken(mContext)); //请求携带的参数
        // operate is sent along with the request so the reply can be matched to a load-more or a
        // refresh.
        RequestUtil.get(mContext, header, params, MyApp.SApiconfig.getUrlGetFinance(), "get_finance", operate, RequestUtil.mShowError, "", mPresenter);


    }


    @Override
    public List<Finance> analysisFinance(Object jo) {
        return JsonAnalysisUtil.analysisFinance(jo);

    }

    @Override
    public Bundle getFinanceBundle(Finance finance) {
        Bundle bundle = new Bundle();
        // The id is turned into text and stored under "finance_id", the key that
        // FinanceDetailInteractorImp.getFinanceDetail reads.
        bundle.putString("finance_id", finance.getId() + "");
        return bundle;
    }


    @Override
    public int getStatus(Finance finance) {

        // An empty flow type picks the income icon, and anything else picks the spend icon.
        return finance.getAttributes().getFlow_type().equals("") ? R.drawable.income : R.drawable.spend;
    }

    @Override
    public String getTime(Finance finance) {
        // Keeps only the part before the first space, so "day time" gives "day". A value with no
        // space is returned whole.
        return finance.getAttributes().getTrade_at().split(" ")[0];
    }

    @Override
    public String getType(Finance finance) {
        return finance.getAttributes().getFee_type();

    }

    @Override
    public String getMoney(Finance finance) {

        return MoneyUtils.formatMoney(finance.getAttributes().getReal_amount());
    }

    @Override
    public int getMoneyColor(Finance finance) {
        // A non-empty flow type gives c_FF7F66 and an empty one gives c_42B377. The list uses a
        // different red from the detail screen's c_FF5153.
        return !finance.getAttributes().getFlow_type().equals("") && !finance.getAttributes().getFlow_type().equals("") ? mContext.getResources().getColor(R.color.c_FF7F66) : mContext.getResources().getColor(R.color.c_42B377);
    }

    @Override
    public String getAddr(Finance finance) {
        return finance.getAttributes().getTrade_info();
    }

    @Override
    public List<List<Fee>> getFeeItem() {
        // Builds three groups: the first is empty, the second holds three fees and the third holds
        // thirteen. Every Fee starts with its flag set to false.
        List<List<Fee>> list = new ArrayList<>();
        List<Fee> list1 = new ArrayList<>();
        list.add(list1);
        List<Fee> list2 = new ArrayList<>();
        list2.add(new Fee("","",false));
        list2.add(new Fee("0","",false));
        list2.add(new Fee("1","",false));
        list.add(list2);
        List<Fee> list3 = new ArrayList<>();
        list3.add(new Fee("","",false));
        list3.add(new Fee("2","",false));
        list3.add(new Fee("3","",false));
        list3.add(new Fee("4","",false));
        list3.add(new Fee("5","",false));
        list3.add(new Fee("6","",false));
        list3.add(new Fee("7","",false));
        list3.add(new Fee("8","",false));
        list3.add(new Fee("9","",false));
        list3.add(new Fee("10","",false));
        list3.add(new Fee("11","",false));
        list3.add(new Fee("12","",false));
        list3.add(new Fee("13","",false));
        list.add(list3);

        return list;
    }

    @Override
    public List<Fee> getFeeType() {
        // These are the same three options as the second group of getFeeItem, built as new objects
        // so the two lists share no Fee instances.
        List<Fee> list = new ArrayList<>();
        list.add(new Fee("","",false));
        list.add(new Fee("0","",false));
        list.add(new Fee("1","",false));
        return list;
    }


    @Override

    public FinanceRate analysisFinanceRate(Object jo) {
        return JsonAnalysisUtil.analysisFinanceRate(jo);
    }

    @Override
    public String getIncome(double income) {
        // getIncome, getPay and getProfit all format their value through
        // AlgorithmUtil.getTwoDecimal.
        return AlgorithmUtil.getTwoDecimal(income);
    }

    @Override
    public String getPay(double pay) {
        return AlgorithmUtil.getTwoDecimal(pay);
    }

    @Override
    public String getProfit(double profit) {

        return AlgorithmUtil.getTwoDecimal(profit);
    }

    @Override
    public String getProfitRate(double profit_rate) {
        // The rate is a fraction scaled to a percentage: 0.1234 becomes 12.34 before formatting,
        // and then "%" is added.
        return MoneyUtils.formatDecimal("", profit_rate * 100.0) + "%";
    }

    @Override
    public boolean isDecentral() {
        return MyApp.SApiconfig instanceof ApiDecentralConfig;

    }

    @Override
    public Bundle getMessageBundle() {
        Bundle bundle = new Bundle();
        // Falls back to an empty string when nothing is stored under "key_message".
        bundle.putString("url","" + PreferenceUtils.getValue(mContext,"key_message",""));
        return bundle;
    }


}

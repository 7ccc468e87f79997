/*
 * Drives the finance list screen: it loads paged finance records, plus income, payout, profit and
 * profit-rate totals, through FinanceInteractorImp and pushes them into IFinanceView.
 * mCurrentMode, "month" or "all", goes with every getData call and also picks the header labels.
 * The operate value given to getData (empty, "operate_refresh" or "operate_load") decides how the
 * reply is shown. It is either appended to the list, replaces it, or replaces it after the
 * full-screen loader is hidden. Adding a record needs the finance_flow_add permission.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;
import android.text.TextUtils;

import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.config.imp.ApiCentralConfig;
import com.velnevia.missouririver.interactor.FinanceInteractor;
import com.velnevia.missouririver.interactor.imp.FinanceInteractorImp;
import com.velnevia.missouririver.model.Finance;
import com.velnevia.missouririver.model.FinanceRate;
import com.velnevia.missouririver.presenter.FinancePresenter;
import com.velnevia.missouririver.view.IFinanceView;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class FinancePresenterImp extends BasePresenterImp implements FinancePresenter {

    private IFinanceView IView;

    private FinanceInteractor mInteractor;

    /**
     * Set to "month" in the constructor; only onIvChangeClick changes it afterwards.
     */
    private String mCurrentMode;    //本月为month,所有为all

    public FinancePresenterImp(Context context, IFinanceView IView) {
        super(context, IView);

        this.IView = IView;
        this.mCurrentMode = "month";

        // mContext here is the field inherited from BasePresenterImp. The interactor gets this
        // presenter, so its results come back through responseSuccess and responseError.
        mInteractor = new FinanceInteractorImp(mContext, this);
    }

    @Override
    public void showLoading() {
        IView.showLoading();
    }

    @Override
    public void hideLoading() {
        IView.hideLoading();
    }

    @Override
    public void initialize() {
        //初始化feeType、feeItem
        IView.initialize(mInteractor.getFeeType(), mInteractor.getFeeItem());

        //更改文字内容显示
        changeText();
    }

    @Override
    public void ivOneClick() {
        IView.skipFinanceFilter();
    }

    @Override
    public void ivTwoClick() {
        // Without finance_flow_add nothing happens. With it, the app's API config picks the add
        // screen: an ApiCentralConfig instance opens the central one, anything else the plain one.
        if(!hasPermission(MyApp.userPerssion.finance_flow_add)){
            return;
        }

        if(MyApp.SApiconfig instanceof ApiCentralConfig){
            IView.skipAddCentralFinance();
        }else{
            IView.skipAddFinance();
        }
    }

    @Override
    public void onIvChangeClick() {
        // Any mode other than "all" becomes "all", so the toggle cycles month, all, month. The
        // mode changes before getDatasWithRefresh so that any getData made by the refresh carries
        // the new mode.
        if(mCurrentMode.equals("all")){
            mCurrentMode = "month";
        }else{
            mCurrentMode = "all";
        }

        IView.getDatasWithRefresh();

        //更改文字内容显示
        changeText();
    }

    private void changeText() {
        //更改文字内容显示
        switch (mCurrentMode){
            case "month":
                IView.setIncomeText("本月收入(元)");
                IView.setPayText("本月支出(元)");
                IView.setProfitText("本月净收入(元)");
                break;
            case "all":
                IView.setIncomeText("总收入(元)");
                IView.setPayText("总支出(元)");
                IView.setProfitText("净收入(元)");

                break;
        }
    }

    @Override
    public String getTime(Finance finance) {
        return mInteractor.getTime(finance);
    }

    @Override
    public String getType(Finance finance) {
        return mInteractor.getType(finance);
    }

    @Override
    public String getAddr(Finance finance) {
        return mInteractor.getAddr(finance);
    }

    @Override
    public String getMoney(Finance finance) {
        return mInteractor.getMoney(finance);
    }

    @Override
    public int getMoneyColor(Finance finance) {
        return mInteractor.getMoneyColor(finance);
    }

    @Override
    public int getStatus(Finance finance) {
        return mInteractor.getStatus(finance);
    }

    @Override
    public void networkError(Request call, Exception e, String tag) {
        IView.showNetworkError();
    }

    @Override
    public void responseSuccess(Object response, String tag, String type) {

        // Only "get_finance" is handled. The third argument is compared against the same operate
        // values that setFinance branches on.
        switch (tag){
            case "get_finance":
                 setFinance(response,type);
                break;
        }
    }

    @Override
    public void responseError(Request call, Response response, Exception e, String tag, String type) {
        // Mirrors setFinance: a failed refresh or load ends that list indicator. Anything else,
        // such as a first load with an empty operate, hides the full-screen loader shown by
        // getData.
        if(type.equals("operate_refresh"))
            IView.refreshError();
        else if(type.equals("operate_load"))
            IView.loadError();
        else
            IView.hideLoading();
    }

    @Override
    public void getData(String flowType, String payMethod, String feeType, int loadedCount, String operate, String startDate, String endDate) {
        // The full-screen loader is shown only when operate is empty; paged requests depend on the
        // list's own refresh or load indicators.
        if(TextUtils.isEmpty(operate))
            showLoading();
        mInteractor.getData(flowType,payMethod,feeType,loadedCount,operate,mCurrentMode, startDate, endDate);
    }

    @Override
    public void financeItemClick(Finance finance) {
        IView.skipFinanceDetail(mInteractor.getFinanceBundle(finance));
    }

    /***********************private************************/

    private void setFinance(Object response, String type) {
        // Totals are set on every reply, page loads included, so the header reflects the latest
        // response.
        FinanceRate financeRate = mInteractor.analysisFinanceRate(response);
        IView.setPay(mInteractor.getPay(financeRate.getPayout()));
        IView.setIncome(mInteractor.getIncome(financeRate.getIncomes()));
        IView.setProfit(mInteractor.getProfit(financeRate.getProfit()));
        IView.setProfitRate(mInteractor.getProfitRate(financeRate.getPro_rate()));

        List<Finance> finances = mInteractor.analysisFinance(response);
        // "operate_load" appends the next page without clearing. "operate_refresh" and the first
        // load both clear first, and only the first load hides the full-screen loader that getData
        // showed.
        if(type.equals("operate_load")) {
            IView.loadSuccess();
            IView.setDatas(finances);
        }else if(type.equals("operate_refresh")) {
            IView.refreshSuccess();
            IView.clearDatas();
            IView.setDatas(finances);
        }else{
            hideLoading();
            IView.clearDatas();
            IView.setDatas(finances);
        }
    }
}

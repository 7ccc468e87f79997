/*
 * Shows one finance record and deletes it on request, between IFinanceDetailView and
 * FinanceDetailInteractorImp. The interactor is built with this presenter, so fetch and delete
 * results come back through responseSuccess. There the tag either fills the view from the parsed
 * FinanceDetail or closes the screen after a delete. Deleting is gated twice: tvTwoClick checks
 * the flow-delete permission before asking the view to confirm, and delFinanceDetail needs a
 * non-empty finance_id. Loading and error callbacks do nothing here.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.jason.mylibrary.util.PreferenceUtils;
import com.jason.mylibrary.util.ToastUtils;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.interactor.FinanceDetailInteractor;
import com.velnevia.missouririver.interactor.imp.FinanceDetailInteractorImp;
import com.velnevia.missouririver.model.FinanceDetail;
import com.velnevia.missouririver.presenter.FinanceDetailPresenter;
import com.velnevia.missouririver.view.IFinanceDetailView;

import okhttp3.Request;
import okhttp3.Response;

public class FinanceDetailPresenterImp extends BasePresenterImp implements FinanceDetailPresenter {

    private Context mContext;

    private IFinanceDetailView IView;

    private FinanceDetailInteractor mInteractor;

    public FinanceDetailPresenterImp(Context context, IFinanceDetailView IView) {
        super(context, IView);

        mContext = context;
        this.IView = IView;

        mInteractor = new FinanceDetailInteractorImp(mContext, this);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void networkError(Request call, Exception e, String tag) {

    }

    @Override
    public void getDatas(Bundle extras) {
        mInteractor.getFinanceDetail(extras);
    }

    @Override
    public void responseSuccess(Object response, String tag, String message) {

        // Tags not listed here are ignored, so a new interactor request needs its own case to have
        // any effect.
        switch (tag) {
            case "get_finance_detail":
                setFinanceDetail(response);
                break;
            case "del_finance_detail":
                //财务删除成功后回退到上一页面
                ToastUtils.showShort(mContext, mContext.getResources().getString(R.string.del_success));
                IView.close();
                break;
        }
    }

    /**
     * @param response
     * 显示财务详情
     */
    private void setFinanceDetail(Object response){
        // The interactor derives the money text, its colour and the bill cycle from the whole
        // record, while the other fields are copied straight from its attributes. The room-type
        // heading is chosen last, from trader_object.
        FinanceDetail financeDetail = mInteractor.analysisFinanceDetail(response);
        IView.setMoney(mInteractor.getMoney(financeDetail));
        IView.setMoneyColor(mInteractor.getMoneyColor(financeDetail));
        IView.setHouse(financeDetail.getAttributes().getTrade_info());
        IView.setFeeName(financeDetail.getAttributes().getFee_type());
        IView.setMoneyFlow(financeDetail.getAttributes().getFlow_type());
        IView.setTarget(financeDetail.getAttributes().getTrader_name());
        IView.setBillCycle(mInteractor.getBillCycle(financeDetail));
        IView.setPayMode(financeDetail.getAttributes().getPay_method());
        IView.setDealDate(financeDetail.getAttributes().getTrade_at());
        IView.setRemark(financeDetail.getAttributes().getRemark());
        IView.setFlowType(financeDetail.getAttributes().getFee_type());
        setRoomType(financeDetail.getAttributes().getTrader_object());
    }

    @Override
    public void responseError(Request call, Response response, Exception e, String tag, String message) {

    }

    @Override
    public void delFinanceDetail(Bundle extras) {
        // Returns quietly when extras are null or finance_id is missing or empty, so no delete
        // request is sent without an id.
        if(extras == null || TextUtils.isEmpty(extras.getString("finance_id")))
            return;
        mInteractor.delFinanceDetail(extras.getString("finance_id"));
    }

    @Override
    public void setRoomType(String type) {
        // A trader object of "租客" gives "房间信息". Anything else depends on the stored sys_mode,
        // which defaults to "centralize_mode" when unset. So with no stored mode the heading is
        // "公寓信息", and any other stored mode gives "房源信息".
        if(type.equals("租客")){
            //租客 显示房间信息
            IView.setRoomType("房间信息");
        }else{
            if(PreferenceUtils.getValue(mContext,"sys_mode","centralize_mode").toString().equals("centralize_mode") ){
                //集中式 显示公寓信息
                IView.setRoomType("公寓信息");
            }else{
                //分散式 显示房源信息
                IView.setRoomType("房源信息");
            }
        }
    }

    @Override
    public void tvTwoClick() {
        //判断权限
        if(!hasPermission(MyApp.userPerssion.finance_flow_del)){
            // Without finance_flow_del the method stops here and the delete prompt is never shown.
            return;
        }
        //提示是否删除
        IView.promptDel();
    }
}

/*
 * Presenter for the screen that picks how rent is collected: either on a fixed date or a number of
 * days before each bill starts. The view reports clicks here. The presenter checks the input,
 * switches which input block is visible, and asks PayMethodInteractorImp for the list of methods
 * and for the result Intent that goes back to the view. The network and loading callbacks are left
 * empty.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.jason.mylibrary.util.ToastUtils;
import com.jason.mylibrary.util.StringUtils;
import com.velnevia.missouririver.interactor.PayMethodInteractor;
import com.velnevia.missouririver.interactor.imp.PayMethodInteractorImp;
import com.velnevia.missouririver.presenter.PayMethodPresenter;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.view.IPayMethodView;

import okhttp3.Request;

public class PayMethodPresenterImp extends BasePresenterImp implements PayMethodPresenter{

    private IPayMethodView IView;
    private PayMethodInteractor mInteractor;

    /**
     * Selects which of the two input blocks setLayoutByType shows.
     */
    public enum PayType{
        FIX, ADVANCE
    }

    public PayMethodPresenterImp(Context context, IPayMethodView view) {
        super(context, view);
        IView = view;
        // The interactor gets this presenter as its callback target.
        mInteractor = new PayMethodInteractorImp(mContext, this);
    }

    @Override
    public void initialize() {
        IView.initialize();
    }

    @Override
    public void methodClick() {
        IView.selectMethod(mInteractor.getMethod());
    }

    @Override
    public void fixedDateClick() {
        IView.selectFixedDate();
    }

    @Override
    public void functionClick(String method, String fixedDate, String advanceDay) {
        // Collecting in advance needs a day count, so an empty advanceDay stops here with a
        // prompt.
        if (method.equals("按账单开始时间提前收租")){
            if (StringUtils.isEmpty(advanceDay)){
                ToastUtils.showShort(mContext, "请选择提前天数");
                return;
            }
        }
        // This parse runs for both methods. Empty or non-numeric text throws, the exception is
        // only logged, and the checks below still run. For example, "31" is rejected and "30"
        // passes.
        try {
            if (Integer.parseInt(advanceDay) > 30) {
                VdsAgent.showToast(Toast.makeText(mContext, "提前付款天数不能大于30天", Toast.LENGTH_SHORT));
                return;
            }
        } catch (Exception e){
            LogUtil.log(e.getMessage());
        }
        // fixedDate holds the label text. setFixedDate prefixes a seven-character label, the same
        // length as this literal, so a value of length 7 or less has no date after the label.
        if (method.equals("按固定日期收租")
                && fixedDate.length() <= "固定日期收租：".length() ){
            ToastUtils.showShort(mContext, "请选择固定日期");
            return;
        }
        // The result Intent is built only after every check has passed.
        Intent backIntent = mInteractor.getBackIntent(method, fixedDate, advanceDay);
        IView.skipBack(backIntent);
    }

    @Override
    public void setMethod(String method) {
        IView.setMethod(method);
    }

    @Override
    public void setFixedDate(String fixedDate) {
        // The prefix added here is what the length check in functionClick allows for.
        IView.setFixedDate("固定收租日期：" + fixedDate);
    }

    @Override
    public void notifyMethodChanged(String method) {
        // Any other method string leaves the layout unchanged.
        if (method.equals("按固定日期收租")){
            setLayoutByType(PayType.FIX);
        } else if (method.equals("按账单开始时间提前收租")){
            setLayoutByType(PayType.ADVANCE);
        }
    }

    /**
     * 设置布局
     * @param type FIX 根据固定日期收租，ADVANCE 按账单开始时间提前收租
     */
    private void setLayoutByType(PayType type){
        // Both visibilities are set in each case, so exactly one input block ends up visible.
        switch (type){
            case FIX:
                IView.setAdvanceVisible(View.GONE);
                IView.setFixedDateVisible(View.VISIBLE);
                break;
            case ADVANCE:
                IView.setAdvanceVisible(View.VISIBLE);
                IView.setFixedDateVisible(View.GONE);
                break;
        }
    }

    @Override
    public void responseSuccess(Object response, String type, String operateTag) {

    }

    @Override
    public void responseError(Request call, okhttp3.Response response, Exception e, String type, String operateTag) {

    }

    @Override
    public void networkError(Request call, Exception e, String type) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}

/*
 * Backs the fee-method form. initData stores the caller's Bundle and shows the fixed-fee layout,
 * and each later method choice re-runs setLayoutByType to switch which field groups are visible.
 * checkSmart asks the server whether the room has a smart meter. Its reply sets isExistSmart,
 * which narrows the method list, locks the method and date pickers, and decides whether a meter
 * reading is fetched automatically. twoClickEvent checks the fields that the chosen method
 * requires, hands the interactor-built result to the view and closes. Loading is shown before each
 * request and hidden in the matching reply handler.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jason.mylibrary.util.ToastUtils;
import com.jason.mylibrary.util.StringUtils;
import com.velnevia.missouririver.interactor.ComplexFeeInteractor;
import com.velnevia.missouririver.interactor.imp.ComplexFeeInteractorImp;
import com.velnevia.missouririver.model.Meter;
import com.velnevia.missouririver.model.SmartMeter;
import com.velnevia.missouririver.presenter.ComplexFeePresenter;
import com.velnevia.missouririver.utils.DataUtil;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.view.IComplexFeeView;

import java.util.Iterator;
import java.util.List;

import okhttp3.Request;

public class ComplexFeePresenterImp extends BasePresenterImp implements ComplexFeePresenter {

    private IComplexFeeView IView;
    private ComplexFeeInteractor mInteractor;
    /**
     * Stays null until initData runs; methodClickEvent checks it for null, while the interactor
     * calls in setLayoutByType receive it as it is.
     */
    private Bundle mBundle;
    /**
     * False until a check_smart reply reports data == 1, so any layout or method decision made
     * before that reply sees false.
     */
    private boolean isExistSmart;

    public ComplexFeePresenterImp(Context mContext, IComplexFeeView view) {
        super(mContext, view);
        this.IView = view;
        this.mInteractor = new ComplexFeeInteractorImp(mContext, this);
    }

    @Override
    public void initialize() {

        IView.initialize();
    }

    @Override
    public void initData(Bundle bundle) {

        this.mBundle = bundle;
        // Fixed fee is the starting method, so at first only the fee field is visible.
        setLayoutByType(FeeType.FIX);     // 默认是固定费用计算
    }

    // 获取当前状态下需要隐藏和展示的布局
    private void setLayoutByType(FeeType type) {
        switch (type) {
            case FIX:
                //按固定费用计算
                IView.setFeeVisible(View.VISIBLE);
                IView.setUnitVisible(View.GONE);
                IView.setValueVisible(View.GONE);
                IView.setShareValueVisible(View.GONE);
                IView.setDateVisible(View.GONE);
                IView.setIntroduceVisible(View.GONE);
                IView.setBalanceVisible(View.GONE);
                break;
            case BYMETER:
                //按抄表计算
                IView.setFeeVisible(View.GONE);
                IView.setUnitVisible(View.VISIBLE);
                IView.setValueVisible(View.VISIBLE);
                IView.setShareValueVisible(View.GONE);
                IView.setDateVisible(View.VISIBLE);
                IView.setIntroduceVisible(View.GONE);
                IView.setBalanceVisible(View.GONE);
                // 是否需要获取读数
                IView.setRefreshVisible(mInteractor.getRefreshVisible(mBundle, isExistSmart));
                IView.setValueEditable(mInteractor.getValueEditable(mBundle, isExistSmart));
                // 设置读数
                initRefreshValue();
                break;
            case PREPAID:
                //按预付计算
                IView.setFeeVisible(View.GONE);
                IView.setUnitVisible(View.GONE);
                IView.setValueVisible(View.GONE);
                IView.setShareValueVisible(View.GONE);
                IView.setDateVisible(View.GONE);
                IView.setIntroduceVisible(View.VISIBLE);
                IView.setBalanceVisible(View.GONE);
                // 余额布局是否可编辑
                IView.setBalanceEditable(mInteractor.getBalanceEditable(mBundle));
                // Prepaid and by-use share one introduce area; each fills it with its own text
                // from the interactor.
                IView.setIntroduce(mInteractor.getPrepaidIntroduce());
                break;
            case BYUSE:
                //按后付计算
                IView.setFeeVisible(View.GONE);
                IView.setUnitVisible(View.GONE);
                IView.setValueVisible(View.GONE);
                IView.setShareValueVisible(View.GONE);
                IView.setDateVisible(View.GONE);
                IView.setIntroduceVisible(View.VISIBLE);
                IView.setIntroduce(mInteractor.getByUseIntroduce());
                IView.setBalanceVisible(View.GONE);
                break;
        }
    }

    @Override
    public void methodClickEvent() {

        // 判断是否是电费、是否绑定智能电表
        List<String> methodlist;
        // The list is narrowed only when all three hold: a smart meter was found, a bundle exists
        // and its fee_type equals 电费. For example, a bound meter with fee_type 电费 gives the full
        // method list minus the fixed-fee and by-meter entries; a bound meter on any other fee
        // type takes the else branch.
        if (isExistSmart && mBundle != null && "电费".equals(mBundle.getString("fee_type"))) {
            // 绑定电表的电费，不能通过抄表计费、按固定费用计算
            LogUtil.log("已经绑定了电表");
            methodlist = DataUtil.getComplexFeeMethod(mContext);
            // Removing through the Iterator lets the list shrink while it is walked; calling
            // remove on the list inside a for-each loop would throw
            // ConcurrentModificationException.
            Iterator<String> it = methodlist.iterator();
            while (it.hasNext()) {
                String data = it.next();
                if (TextUtils.equals(data, "按固定费用计算") || TextUtils.equals(data, "按抄表计算")) {
                    it.remove();
                }
            }
            IView.selectFeeMethod(methodlist);
        } else {
            // 未绑定电表的电费
            LogUtil.log("还没有绑定电表");
            IView.selectFeeMethod(mInteractor.selectMethodWithoutPrepaid());
        }
    }

    @Override
    public void dateClickEvent() {
        IView.selectDate();
    }

    @Override
    public void notifyMethodChanged(String method) {

        // method must not be null, since equals is called on it; any label other than the three
        // checked, unknown ones included, selects BYUSE.
        if (method.equals("按固定费用计算")) {
            setLayoutByType(FeeType.FIX);
        } else if (method.equals("按抄表计算")) {
            setLayoutByType(FeeType.BYMETER);
        } else if (method.equals("按预付费计算")) {
            setLayoutByType(FeeType.PREPAID);
        } else {
            LogUtil.log("按后付费计算");
            setLayoutByType(FeeType.BYUSE);
        }
    }

    /**
     * 检测是否需要刷新读数
     */
    private void initRefreshValue() {

        // The reading is fetched only when the field is not editable; an editable reading is left
        // for the user to type.
        if (!mInteractor.getValueEditable(mBundle, isExistSmart)) {
            refreshClick(mBundle);
        }
    }

    @Override
    public void twoClickEvent(Bundle bundle, String method, String fixedFee, String unitPrice, String currentMeter,
                              String currentDate, String shareValue, String balance) {

        // A null bundle throws NullPointerException and an empty fee_type throws NoSuchFieldError,
        // both before any field check, so callers must pass a bundle that carries fee_type.
        if (bundle == null) {
            throw new NullPointerException("please transfer bundle to complex activity");
        }

        String feetype = bundle.getString("fee_type");
        if (StringUtils.isEmpty(feetype)) {
            throw new NoSuchFieldError("please transfer fee_type to complex activity");
        }

        // 数据校验
        if (method.equals("按抄表计算")) {
            if (StringUtils.isEmpty(unitPrice)) {
                ToastUtils.showShort(mContext, "请填写费用单价");
                return;
            }
            if (StringUtils.isEmpty(currentMeter)) {
                ToastUtils.showShort(mContext, "请填写当前读数");
                return;
            }
            if (StringUtils.isEmpty(currentDate)) {
                ToastUtils.showShort(mContext, "请选择抄表日期");
                return;
            }
        } else {
            if (method.equals("按固定费用计算")) {
                if (StringUtils.isEmpty(fixedFee)) {
                    ToastUtils.showShort(mContext, "请填写固定费用");
                    return;
                }
            }
        }

        // 获取结果集
        IView.setResultParam(mInteractor.getResultParam(feetype, method, fixedFee,
                unitPrice, currentMeter, currentDate, shareValue, balance));

        IView.close();
    }

    @Override
    public void setMethod(String method) {
        IView.setMethod(method);
    }

    @Override
    public void setDate(String date) {
        IView.setDate(date);
    }

    @Override
    public void refreshClick(Bundle bundle) {

        showLoading();
        // The reading is requested only when room_id is a non-zero int; getInt returns 0 when the
        // key is absent.
        if (bundle != null) {
            int roomId = bundle.getInt("room_id");
            if (roomId != 0) {
                mInteractor.getMeter(roomId + "");
            }
        }
    }

    @Override
    public void checkSmart(Bundle bundle) {

        // Here room_id is read as a String with "" as the default, and the check is sent only when
        // that string is non-empty.
        if (bundle != null && !TextUtils.isEmpty(bundle.getString("room_id", ""))) {
            showLoading();
            // 检验是否可以绑定智能电表，当前是否已经绑定
            mInteractor.checkSmart(bundle.getString("room_id"));
        }
    }

    @Override
    public void setEventAfterInit() {

        // With a bound smart meter the method picker is locked; otherwise it stays open.
        if (isExistSmart) {
            IView.setMethodClickable(false);
        } else {
            IView.setMethodClickable(true);
        }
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
    public void responseSuccess(Object data, String api, String msg) {

        // data is dereferenced for logging before the switch, so a null reply throws here.
        LogUtil.log(api, data.toString());
        switch (api) {
            case "get_meter":
                // 获取读数
                hideLoading();
                ToastUtils.showShort(mContext, "已刷新读数");
                Meter value = mInteractor.getValue(data);
                // The node value fills the reading field; share visibility depends on the bundle
                // and the is_share flag, and the terminal value and share percentage fill the
                // share fields.
                IView.setValue(value.getNode());
                IView.setShareValueVisible(mInteractor.getShareValueVisible(mBundle, value.isIs_share()));
                IView.setShareValue(value.getTerminal());
                IView.setSharePersentage(mInteractor.getSharePersentage(value.getShare()));
                break;
            case "check_smart":
                // 是否绑定电表，是否可以绑定
                checkSmart(data);
                break;
        }

    }

    /***
     * 校验是否可以绑定智能电表，当前是否已经绑定
     *
     * @param data         服务器返回的智能电表信息
     */
    private void checkSmart(Object data) {
        hideLoading();
        SmartMeter mBean = mInteractor.analysisSmartMeter(data);
        LogUtil.log(mBean);
        IView.setBalance(mBean.getBalance());
        IView.setUnit(mBean.getUnit_price());
        // Only a data value of 1 counts as bound; any other value sets isExistSmart to false, even
        // if an earlier reply had set it to true.
        isExistSmart = mBean.getData() == 1 ? true : false;
        if (isExistSmart) {
            // 绑定电表，不能选择日期
            LogUtil.log("是智能电表");
            // A bound meter sets the reading date to the interactor's current date and locks the
            // date picker.
            IView.setDate(mInteractor.getCurrentDate());
            IView.setDateClickable(false);
        }
        // The fee field is hidden in both cases, and the introduce text is shown only for a bound
        // meter.
        IView.setIntroduceVisible(isExistSmart ? View.VISIBLE : View.GONE);
        IView.setFeeVisible(View.GONE);
    }

    @Override
    public void responseError(Request call, okhttp3.Response respose, Exception e, String api, String msg) {

    }

    @Override
    public void networkError(Request call, Exception e, String api) {
        // Only network failures reach the view; server error replies go to the empty
        // responseError.
        IView.showNetworkError();
    }

    /**
     * 费用计算类型
     */
    public enum FeeType {
        FIX,        //按固定费用计算
        BYMETER,    //按抄表计算
        PREPAID,    //按预付费计算
        BYUSE       //按后付费计算
    }

}

/*
 * Runs the move-out screen for a contract. initData fills the view from a ContractDetail through
 * the interactor. confirmClickEvent checks the chosen last date against the contract dates and
 * builds the confirmation text, and eviction passes the confirmed values to the interactor.
 * responseSuccess only hides the loading indicator and tells the view the request succeeded.
 * rentSuccess shows a toast and picks the screen to return to from the contract's "from" value.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;

import com.jason.mylibrary.util.ToastUtils;
import com.jason.mylibrary.util.DateUtil;
import com.velnevia.missouririver.interactor.RentInteractor;
import com.velnevia.missouririver.interactor.imp.RentInteractorImp;
import com.velnevia.missouririver.model.Contract;
import com.velnevia.missouririver.model.ContractDetail;
import com.velnevia.missouririver.presenter.RentPresenter;
import com.velnevia.missouririver.utils.DataUtil;
import com.velnevia.missouririver.view.IRentView;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.Request;

public class RentPresenterImp extends BasePresenterImp implements RentPresenter {

    /**
     * Kept as the screen-specific IRentView so the presenter can call setters and navigation that
     * a more general view type may not have.
     */
    private IRentView IView;
    private RentInteractor mInteractor;

    public RentPresenterImp(Context mContext, IRentView IView) {
        super(mContext, IView);
        this.IView = IView;
        // The interactor gets a reference to this presenter as well as the context.
        mInteractor = new RentInteractorImp(mContext, this);
    }

    @Override
    public void initialize() {
        IView.initialize();
    }

    @Override
    public void initData(ContractDetail contractDetail, Contract contract) {
        // The contract username and the name field at the next lines both come from getName, so
        // they show the same value.
        IView.setContractUsername(mInteractor.getName(contractDetail));
        IView.setUserName(mInteractor.getUserName(contractDetail));
        IView.setTitle(mInteractor.getTitle(contractDetail));
        IView.setInfo(mInteractor.getInfo(contractDetail));
        IView.setName(mInteractor.getName(contractDetail));
        IView.setTel(mInteractor.getTel(contractDetail));
        IView.setContractDate(mInteractor.getContractDate(contractDetail));
        IView.setDepositMoney(mInteractor.getDepositMoney(contractDetail));
        // Rent and rent deposit always start at "0" here instead of being read from the contract
        // detail.
        IView.setRent("0");
        IView.setRentDeposit("0");
        IView.setRentTime(mInteractor.getRentTime(contractDetail));
    }

    @Override
    public void datePicker() {
        IView.selectDate();
    }

    @Override
    public void llContractClickEvent(int visible) {
        // The interactor maps the clicked state to v. The contract username row takes the raw
        // value, while the four detail rows and the expand icon all follow v.
        int v = mInteractor.isInfoVisible(visible);
        IView.setContractUsernameVisible(visible);
        IView.setLlNameVisible(v);
        IView.setLlTelVisible(v);
        IView.setLlContractDateVisible(v);
        IView.setLlDepositVisible(v);
        IView.setInfoImg(mInteractor.getInfoImg(v));
    }

    @Override
    public void llRentModeClickEvent() {
        //选择结算方式
        ArrayList<String> model = DataUtil.getDealMode(mContext);
        IView.selectRentMode(model);
    }

    @Override
    public void llDepositModeClickEvent() {
        //选择押金方式
        ArrayList<String> mode = DataUtil.getDepositMode(mContext);
        IView.selectDepositMode(mode);
    }

    @Override
    public void confirmClickEvent(ContractDetail contractDetail, Map<String, String> fees, String rentMoney, String rentMode, String depositMoney, String depositMode, String rentLastDate, String contractEndDate) {

        // A date is rejected when daysBetween against the start time is negative or daysBetween
        // against the end date is above 1. A result of exactly 1 against the end date still
        // passes.
        if (DateUtil.daysBetween(rentLastDate, contractDetail.getAttributes().getStart_time()) < 0 || DateUtil.daysBetween(rentLastDate, contractEndDate) > 1) {
            ToastUtils.showShort(mContext, "退租日期必须在合同日期范围内");
            return;
        }
        String logoutType;
        // Only a result of exactly 0 against the end date gives the expiry move-out text. Any
        // other accepted result, such as 1 or a negative count, gives the mid-term text.
        if (DateUtil.daysBetween(rentLastDate, contractEndDate) == 0) {
            logoutType = "您当前选择的退租日期为" + rentLastDate + "退租类型为到期退租，确认退租吗？";
        } else {
            logoutType = "您当前选择的退租日期为" + rentLastDate + "退租类型为中途退租，确认退租吗？";
        }
        // The presenter does not start the request here. Every argument goes to the view with the
        // prompt so it can hand them back, for example through eviction.
        IView.evictionPrompt(logoutType, contractDetail, fees, rentMoney, rentMode, depositMoney, depositMode, rentLastDate, contractEndDate);
    }

    @Override
    public void setRentTime(String rentTime) {
        IView.setRentTime(rentTime);
    }

    @Override
    public void setRentMode(String rentMode) {
        IView.setRentMode(rentMode);
    }

    @Override
    public void setDepositMode(String depositMode) {
        IView.setDepositMode(depositMode);
    }

    @Override
    public void rentSuccess(Contract contract) {
        ToastUtils.showShort(mContext, "退租成功");
        // A missing contract or a missing "from" value falls back to the main screen, which avoids
        // a null switch.
        if (contract == null || contract.getFrom() == null) {
            IView.skipMain();
            return;
        }
        // Both central owner and central tenant lists return to the central contract screen. The
        // apartment list goes to skipCentralOwner, and unknown values go to main.
        switch (contract.getFrom()) {
            //管家日程
            case "from_schedule_list":
                IView.skipMain();
                break;

            case "from_owner_list":
                IView.skipOwnerContract();
                break;

            case "from_tenant_list":
                IView.skipTenantContract();
                break;

            case "from_house_list":
                IView.skipHouse();
                break;

            //中央公寓管家
            case "from_central_owner_list":
                IView.skipCentralContract();
                break;

            case "from_central_tenant_list":
                IView.skipCentralContract();
                break;

            case "from_central_room_list":
                IView.skipCentralRoom();
                break;

            case "from_apartment_list":
                IView.skipCentralOwner();
                break;

            default:
                IView.skipMain();
                break;
        }
    }

    @Override
    public void eviction(ContractDetail contractDetail, Map<String, String> fees, String rentMoney, String rentMode, String depositMoney, String depositMode, String rentLastDate, String contractEndDate) {
        // Arguments are forwarded in the same order that confirmClickEvent handed them to the
        // view.
        mInteractor.eviction(contractDetail, fees, rentMoney, rentMode, depositMoney, depositMode, rentLastDate, contractEndDate);
    }

    @Override
    public void responseSuccess(Object result, String apiUrl, String value) {
        // apiUrl and result are not checked, so any successful response ends loading and reports
        // success to the view.
        hideLoading();
        IView.RentSuccess();
    }

    @Override
    public void responseError(Request call, okhttp3.Response response, Exception e, String apiUrl, String value) {

    }

    @Override
    public void networkError(Request call, Exception e, String apiUrl) {

    }

    @Override
    public void showLoading() {
        IView.showLoading();
    }

    @Override
    public void hideLoading() {
        IView.hideLoading();
    }
}

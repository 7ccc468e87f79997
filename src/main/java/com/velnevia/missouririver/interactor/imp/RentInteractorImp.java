package com.velnevia.missouririver.interactor.imp;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.jason.mylibrary.util.DateUtil;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.interactor.RentInteractor;
import com.velnevia.missouririver.model.ContractDetail;
import com.velnevia.missouririver.presenter.RentPresenter;
import com.velnevia.missouririver.utils.RequestUtil;
import com.velnevia.missouririver.utils.ValidateUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Contract termination (退租) interactor. It formats contract fields for display and posts the
 * eviction request. Labels, names and phones depend on getType(): "roomcontracts" means tenant and
 * "housecontracts" means owner.
 */
public class RentInteractorImp extends BaseInteractorImp implements RentInteractor {
    private RentPresenter mPresenter;
    private Context mContext;

    public RentInteractorImp(Context context, RentPresenter presenter) {
        mContext = context;
        mPresenter = presenter;

    }

    @Override
    public String getInfo(ContractDetail contract) {
        return contract.getAttributes().getAddress();
    }

    @Override
    public String getContractDate(ContractDetail contract) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(contract.getAttributes().getStart_time()).append("至")
                .append(contract.getAttributes().getEnd_time());
        return stringBuffer.toString();
    }

    @Override
    public String getDepositMoney(ContractDetail contract) {
        StringBuffer stringBuffer = new StringBuffer();
        // Appends the currency unit, so a deposit of 500 becomes "500元".
        stringBuffer.append(contract.getAttributes().getDeposit()).append("元");
        return stringBuffer.toString();
    }

    @Override
    public String getRentDePosit(ContractDetail contract) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(contract.getAttributes().getDeposit()).append("元");
        return stringBuffer.toString();
    }

    @Override
    public String getRentTime(ContractDetail contract) {
        return DateUtil.getToday();
    }

    @Override
    public String getUserName(ContractDetail contract) {
        String str = "";
        // A switch on a String throws NullPointerException if getType() is null. Any type other
        // than the two cases gives an empty label.
        switch (contract.getType()) {
            case "roomcontracts":
                str = "租客姓名：";
                break;
            case "housecontracts":
                str = "业主姓名：";
                break;
            default:
                break;
        }
        return str;
    }

    @Override
    public String getTitle(ContractDetail contract) {
        String str = "";
        switch (contract.getType()) {
            case "roomcontracts":
                str = "退租租客合同";
                break;
            case "housecontracts":
                str = "退租业主合同";
                break;
            default:
                break;
        }
        return str;
    }

    @Override
    public int isInfoVisible(int visible) {
        // Takes the current visibility and returns the toggled one. VISIBLE becomes GONE;
        // INVISIBLE or GONE becomes VISIBLE.
        return visible == View.VISIBLE ? View.GONE : View.VISIBLE;
    }

    @Override
    public Drawable getInfoImg(int visible) {
        // Takes the same current-visibility argument as isInfoVisible. VISIBLE shows the "close"
        // icon and anything else shows "open".
        return visible == View.VISIBLE ? mContext.getResources().getDrawable(R.drawable.close)
                : mContext.getResources().getDrawable(R.drawable.open);
    }

    @Override
    public String getName(ContractDetail contract) {
        String str = "";
        switch (contract.getType()) {
            case "roomcontracts":
                str = contract.getAttributes().getCustomer_name();
                break;
            case "housecontracts":
                str = contract.getAttributes().getOwner_name();
                break;
            default:
                break;
        }
        return str;
    }

    @Override
    public String getTel(ContractDetail contract) {
        String str = "";
        switch (contract.getType()) {
            case "roomcontracts":
                str = contract.getAttributes().getCustomer_phone();
                break;
            case "housecontracts":
                str = contract.getAttributes().getOwner_phone();
                break;
            default:
                break;
        }
        return str;
    }

    @Override
    public void eviction(ContractDetail contract, Map<String, String> deposit, String returnRentAmount, String mode,
                         String deposit_money, String deposit_mode, String eviction_time, String chargeBack) {
        mPresenter.showLoading();
        Map<String, String> params = new HashMap<String, String>();
        // The deposit entries are copied first, so the fixed keys put after this replace any entry
        // with the same name.
        params.putAll(deposit);
        params.put("deposit_type", ValidateUtil.getModeValue(deposit_mode));
        params.put("deposit", deposit_money);

        String eviction_type = getEvictionType(eviction_time, chargeBack);
        params.put("eviction_type", eviction_type);
        params.put("end_time", eviction_time);

        // Mode value "-" puts the amount in rentamount_return, and any other mode puts it in
        // rentamount_append. The other field is always "0", so only one of them carries the
        // amount.
        if (ValidateUtil.getModeValue(mode).equals("-")) {
            params.put("rentamount_return", returnRentAmount);
            params.put("rentamount_append", "0");
        } else {
            params.put("rentamount_return", "0");
            params.put("rentamount_append", returnRentAmount);
        }
        // Concatenating with "" sends the id as a String.
        params.put("contract", contract.getId() + "");

        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Authorization", "token " + SPHelper.getToken(mContext));
        // Only "roomcontracts" goes to the room endpoint. Every other type, including unknown
        // ones, posts to the house endpoint. Both use the tag "eviction_contract", so the
        // presenter handles the result the same way.
        if (contract.getType().equals("roomcontracts"))
            RequestUtil.post(mContext, headers, params, MyApp.SApiconfig.getUrlContractRoomEviction(), "eviction_contract", "",
                    RequestUtil.mShowError, "退租失败", mPresenter);
        else
            RequestUtil.post(mContext, headers, params, MyApp.SApiconfig.getUrlContractHouseEviction(), "eviction_contract", "",
                    RequestUtil.mShowError, "退租失败", mPresenter);
    }

    /**
     * Called with the eviction time and the chargeBack value. The result is "0" when e.a returns 0
     * for them and "1" otherwise.
     */
    private String getEvictionType(String end_time, String contract_time) {
        String evType;
        if (DateUtil.daysBetween(end_time, contract_time) == 0) {
            evType = "0";
        } else {
            evType = "1";
        }

        return evType;
    }
}

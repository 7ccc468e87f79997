/*
 * Turns a ContractDetail into the display strings of a contract-termination screen and sends the
 * termination request. The name, phone, label and title getters switch on getType():
 * "roomcontracts" selects the customer fields, "housecontracts" selects the owner fields, and any
 * other type yields an empty string. isInfoVisible and getInfoImg take the current visibility of a
 * panel and return the state and icon for toggling it. eviction calls mPresenter.showLoading,
 * builds a form from the entered amounts, modes and dates, and posts it with the stored token to
 * the room or house eviction URL, with mPresenter receiving the result under the tag
 * "eviction_contract".
 */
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

public class RentInteractorImp extends BaseInteractorImp implements RentInteractor {
    /**
     * Receives showLoading before a request and is passed to RequestUtil as the receiver of its
     * result.
     */
    private RentPresenter mPresenter;
    /**
     * Used to load drawables, read the saved token and send requests.
     */
    private Context mContext;

    public RentInteractorImp(Context context, RentPresenter presenter) {
        mContext = context;
        mPresenter = presenter;

    }

    @Override
    public String getInfo(ContractDetail contractDetail) {
        return contractDetail.getAttributes().getAddress();
    }

    @Override
    public String getContractDate(ContractDetail contractDetail) {
        StringBuffer stringBuffer = new StringBuffer();
        // Start and end time are joined by "至"; start A and end B give "A至B".
        stringBuffer.append(contractDetail.getAttributes().getStart_time()).append("至")
                .append(contractDetail.getAttributes().getEnd_time());
        return stringBuffer.toString();
    }

    @Override
    public String getDepositMoney(ContractDetail contractDetail) {
        StringBuffer stringBuffer = new StringBuffer();
        // The deposit value gets the unit suffix "元"; a deposit of 500 gives "500元".
        stringBuffer.append(contractDetail.getAttributes().getDeposit()).append("元");
        return stringBuffer.toString();
    }

    @Override
    public String getRentDePosit(ContractDetail contractDetail) {
        StringBuffer stringBuffer = new StringBuffer();
        // Gives the same text as getDepositMoney, since it is also built from getDeposit().
        stringBuffer.append(contractDetail.getAttributes().getDeposit()).append("元");
        return stringBuffer.toString();
    }

    @Override
    public String getRentTime(ContractDetail contractDetail) {
        // Returns today's date as DateUtil.getToday formats it.
        return DateUtil.getToday();
    }

    @Override
    public String getUserName(ContractDetail contractDetail) {
        String str = "";
        // getType() must not be null, since a switch on a null String throws NullPointerException;
        // this holds for every type switch in this class.
        switch (contractDetail.getType()) {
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
    public String getTitle(ContractDetail contractDetail) {
        String str = "";
        switch (contractDetail.getType()) {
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
        // VISIBLE becomes GONE, and any other value, INVISIBLE or GONE, becomes VISIBLE.
        return visible == View.VISIBLE ? View.GONE : View.VISIBLE;
    }

    @Override
    public Drawable getInfoImg(int visible) {
        // The icon follows the state passed in: the close drawable while the panel is visible, the
        // open drawable otherwise.
        return visible == View.VISIBLE ? mContext.getResources().getDrawable(R.drawable.close)
                : mContext.getResources().getDrawable(R.drawable.open);
    }

    @Override
    public String getName(ContractDetail contractDetail) {
        String str = "";
        switch (contractDetail.getType()) {
            case "roomcontracts":
                str = contractDetail.getAttributes().getCustomer_name();
                break;
            case "housecontracts":
                str = contractDetail.getAttributes().getOwner_name();
                break;
            default:
                break;
        }
        return str;
    }

    @Override
    public String getTel(ContractDetail contractDetail) {
        String str = "";
        switch (contractDetail.getType()) {
            case "roomcontracts":
                str = contractDetail.getAttributes().getCustomer_phone();
                break;
            case "housecontracts":
                str = contractDetail.getAttributes().getOwner_phone();
                break;
            default:
                break;
        }
        return str;
    }

    @Override
    public void eviction(ContractDetail contractDetail, Map<String, String> fees, String rentMoney, String rentMode,
                         String depositMoney, String depositMode, String rentLastDate, String contractEndDate) {
        mPresenter.showLoading();
        Map<String, String> params = new HashMap<String, String>();
        // The fee entries are copied first, so the fixed keys put after this replace any entry
        // with the same name.
        params.putAll(fees);
        // ValidateUtil.getModeValue turns the chosen mode text into the value sent as
        // deposit_type.
        params.put("deposit_type", ValidateUtil.getModeValue(depositMode));
        params.put("deposit", depositMoney);

        // eviction_type is "0" when DateUtil counts zero days between the last rent date and the
        // contract end date, and "1" otherwise; end_time carries the last rent date.
        String eviction_type = getEvictionType(rentLastDate, contractEndDate);
        params.put("eviction_type", eviction_type);
        params.put("end_time", rentLastDate);

        // rentMoney fills exactly one of two fields, and the other is "0". With rentMoney "300"
        // and a mode that maps to "-", the form gets rentamount_return=300 and
        // rentamount_append=0; with any other mapping the two values swap places.
        if (ValidateUtil.getModeValue(rentMode).equals("-")) {
            params.put("rentamount_return", rentMoney);
            params.put("rentamount_append", "0");
        } else {
            params.put("rentamount_return", "0");
            params.put("rentamount_append", rentMoney);
        }
        // Appending "" turns the id into the String that the form map needs.
        params.put("contract", contractDetail.getId() + "");

        Map<String, String> headers = new HashMap<String, String>();
        // The saved token is sent with the "token " prefix in the Authorization header.
        headers.put("Authorization", "token " + SPHelper.getToken(mContext));
        // Only "roomcontracts" goes to the room URL, and every other type, "housecontracts"
        // included, goes to the house URL; both use the same tag and the failure text "退租失败".
        if (contractDetail.getType().equals("roomcontracts"))
            RequestUtil.post(mContext, headers, params, MyApp.SApiconfig.getUrlContractRoomEviction(), "eviction_contract", "",
                    RequestUtil.mShowError, "退租失败", mPresenter);
        else
            RequestUtil.post(mContext, headers, params, MyApp.SApiconfig.getUrlContractHouseEviction(), "eviction_contract", "",
                    RequestUtil.mShowError, "退租失败", mPresenter);
    }

    /**
     * Called with the eviction time and the contract end date. The result is "0" when
     * DateUtil.daysBetween returns 0 for them and "1" otherwise.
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

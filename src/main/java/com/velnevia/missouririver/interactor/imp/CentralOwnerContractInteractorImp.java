/*
 * Fetches one page of central contracts and turns the reply and each CentralContract into display
 * values and a detail Bundle. getContract sends an authorized GET tagged "get_contract" to the
 * presenter, which hands the raw reply to analysisContract; the remaining methods then read single
 * parsed contracts. The screen Bundle's "apartment_id" filters the request, and its "contract"
 * extra chooses between the owner name and the customer name.
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.interactor.CentralOwnerContractInteractor;
import com.velnevia.missouririver.model.CentralContract;
import com.velnevia.missouririver.model.Contract;
import com.velnevia.missouririver.presenter.CentralOwnerContractPresenter;
import com.velnevia.missouririver.utils.DataUtil;
import com.velnevia.missouririver.utils.JsonAnalysisUtil;
import com.velnevia.missouririver.utils.RequestUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CentralOwnerContractInteractorImp extends BaseInteractorImp implements CentralOwnerContractInteractor {
    private Context mContext;
    private CentralOwnerContractPresenter mPresenter;

    public CentralOwnerContractInteractorImp(Context mContext, CentralOwnerContractPresenter mPresenter) {
        this.mContext = mContext;
        this.mPresenter = mPresenter;
    }

    @Override
    public List<CentralContract> analysisContract(Object t) {
        // Parsing is left to JsonAnalysisUtil; this class adds nothing to the result.
        return JsonAnalysisUtil.analysisCentralContract(t);
    }

    @Override
    public String getAddr(CentralContract centralContract) {
        return centralContract.getLocation();
    }

    @Override
    public void getContract(Bundle bundle, int loadedCount, String operate) {
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("page_size", "20");
        // This uses the same paging rule as the bill list: "operate_load" continues from the given
        // loadedCount, and anything else reloads page 1.
        if (operate.equals("operate_load")) {
            requestParams.put("page", DataUtil.getPage(loadedCount));
        } else {
            requestParams.put("page", 1 + "");
        }
        // TextUtils.isEmpty treats a missing extra (null) as empty, so no apartment filter is sent
        // in that case.
        if (!TextUtils.isEmpty(bundle.getString("apartment_id"))) {
            requestParams.put("apartment", bundle.getString("apartment_id"));
        }
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "token " + SPHelper.getToken(mContext));
        // The operate value travels with the request, so the presenter receives it together with
        // the "get_contract" reply.
        RequestUtil.get(mContext, headers, requestParams, MyApp.SApiconfig.getUrlGetHouseContract(), "get_contract", operate,
                RequestUtil.mShowError, "", mPresenter);
    }

    @Override
    public String getEndDate(CentralContract centralContract) {
        return centralContract.getEnd_time();
    }

    @Override
    public int getEndDateColor(CentralContract centralContract) {
        // Unlike the bill screen, this resolves the color now; show_status 1 is red, 2 is grey,
        // and 3 or any other value stays green.
        int color = mContext.getResources().getColor(R.color.c_42B377);
        switch (centralContract.getShow_status()) {
            case 1:
                color = mContext.getResources().getColor(R.color.c_FF5153);
                break;
            case 2:
                color = mContext.getResources().getColor(R.color.c_CCCCCC);
                break;
            case 3:
                color = mContext.getResources().getColor(R.color.c_42B377);
                break;
        }
        return color;
    }

    @Override
    public String getUserName(Bundle bundle, CentralContract centralContract) {
        // Only "housecontracts" picks the owner name; any other or missing value shows the
        // customer name.
        if (bundle.getString("contract") != null && bundle.getString("contract").equals("housecontracts")) {
            //业主合同
            return centralContract.getOwner_name();
        } else {
            return centralContract.getCustomer_name();
        }
    }

    @Override
    public Bundle getContractBundle(Bundle bundle, CentralContract centralContract) {
        // The contract id is copied both onto the Contract and onto its AttributesBean, with type
        // "housecontracts" and origin "from_apartment_list" set whatever the incoming bundle
        // holds.
        Bundle mBundle = new Bundle();
        Contract contract = new Contract();
        Contract.AttributesBean attributesBean = new Contract.AttributesBean();
        contract.setId(centralContract.getId());
        contract.setType("housecontracts");
        contract.setFrom("from_apartment_list");
        attributesBean.setId(centralContract.getId());
        attributesBean.setType("housecontracts");
        contract.setAttributes(attributesBean);
        // The next screen receives the whole Contract as a Serializable under "contract".
        mBundle.putSerializable("contract", contract);
        return mBundle;
    }
}

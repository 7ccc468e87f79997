/*
 * Validates gateway details and posts them with the stored token to the add-gateway endpoint,
 * binding the gateway either to one house or to one apartment floor. Both methods send the same
 * fields apart from the location key, and both use the same request tag.
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;

import com.jason.mylibrary.util.ToastUtils;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.interactor.AddGateInteractor;
import com.velnevia.missouririver.presenter.AddGatePresenter;
import com.velnevia.missouririver.utils.RequestUtil;

import java.util.HashMap;
import java.util.Map;

public class AddGateInteractorImp extends BaseInteractorImp implements AddGateInteractor {

    private Context mContext;
    private AddGatePresenter mPresenter;

    public AddGateInteractorImp(Context mContext, AddGatePresenter mPresenter) {
        this.mContext = mContext;
        this.mPresenter = mPresenter;
    }

    /**
     * gateway and houseId must be non-null, because equals is called on them. A null value throws
     * instead of showing a prompt.
     */
    @Override
    public void upLoadMessage(String gateway, String verifyCode, String houseId, String remark) {
        // Only an exactly empty string is rejected, so whitespace-only values pass. verifyCode and
        // remark are sent without any check.
        if (gateway.equals("")) {
            ToastUtils.showWithDuration(mContext, "请填写网关编码", 1);
        } else if (houseId.equals("")) {
            ToastUtils.showWithDuration(mContext, "请选择房源", 1);
        } else {
            Map<String, String> params = new HashMap<>();
            Map<String, String> headers = new HashMap<>();
            // terminal is fixed to Android on every request, and gateway + "" leaves a non-null
            // string unchanged.
            params.put("terminal", "Android");
            params.put("gateway", gateway + "");
            params.put("verifycode", verifyCode);
            params.put("house_id", houseId);
            params.put("remark", remark);
            headers.put("Authorization", "token " + SPHelper.getToken(mContext));
            // The failure text is empty, and the result goes to mPresenter tagged add_gate.
            RequestUtil.post(mContext, headers, params, MyApp.SApiconfig.addGateWay(), "add_gate", "", RequestUtil.mShowError, "", mPresenter);
        }
    }

    /**
     * Same flow as upLoadMessage, with floor_id in place of house_id. Because the tag is also
     * add_gate, a response does not show by its tag which of the two methods sent it.
     */
    @Override
    public void upLoadMessageCentral(String gateway, String verifyCode, String floorId, String remark) {
        if (gateway.equals("")) {
            ToastUtils.showWithDuration(mContext, "请填写网关编码", 1);
        } else if (floorId.equals("")) {
            ToastUtils.showWithDuration(mContext, "请选择公寓楼层", 1);
        } else {
            Map<String, String> params = new HashMap<>();
            Map<String, String> headers = new HashMap<>();
            params.put("terminal", "Android");
            params.put("gateway", gateway + "");
            params.put("verifycode", verifyCode);
            params.put("floor_id", floorId);
            params.put("remark", remark);
            headers.put("Authorization", "token " + SPHelper.getToken(mContext));
            RequestUtil.post(mContext, headers, params, MyApp.SApiconfig.addGateWay(), "add_gate", "", RequestUtil.mShowError, "", mPresenter);
        }
    }

}

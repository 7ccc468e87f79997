/*
 * Fetches a lock device's details and unbinds the device over token-authorized requests.
 * getLockMessageBean parses the detail response with a shared Gson instance and keeps the whole
 * parsed result in bean. unBindDevice reads the serial_id from that stored result, so it needs a
 * successful getLockMessageBean call first.
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;

import com.google.gson.Gson;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.interactor.DeviceStatusInteractor;
import com.velnevia.missouririver.model.LockMessageBean;
import com.velnevia.missouririver.model.RetrunBean;
import com.velnevia.missouririver.presenter.DeviceStatusPresenter;
import com.velnevia.missouririver.utils.RequestUtil;

import java.util.HashMap;
import java.util.Map;

public class DeviceStatusInteractorImp extends BaseInteractorImp implements DeviceStatusInteractor {

    private Context mContext;
    private DeviceStatusPresenter mPresenter;
    private Gson gson;
    /**
     * Last parsed detail response. It is null until getLockMessageBean runs and is replaced on
     * each call.
     */
    private RetrunBean bean;

    public DeviceStatusInteractorImp(Context context, DeviceStatusPresenter presenter) {
        mContext = context;
        mPresenter = presenter;
        gson = new Gson();
    }

    @Override
    public void getLockMessage(String serialId) {
        Map<String, String> headerParams = new HashMap<String, String>();
        Map<String, String> urlParams = new HashMap<String, String>();
        urlParams.put("terminal", "Android");
        urlParams.put("serial_id", serialId);
        headerParams.put("Authorization", "token " + SPHelper.getToken(mContext));
        RequestUtil.get(mContext, headerParams, urlParams, MyApp.SApiconfig.getUrlLockMessage(), "lockdetail", "", RequestUtil.mShowError, "", mPresenter);

    }

    @Override
    public LockMessageBean getLockMessageBean(String string) {
        bean = gson.fromJson(string, RetrunBean.class);
        // Only device_info is returned, while the full result stays in bean for unBindDevice.
        return bean.getData().getDevice_info();
    }

    @Override
    public void unBindDevice() {
        Map<String, String> headerParams = new HashMap<String, String>();
        Map<String, String> urlParams = new HashMap<String, String>();
        headerParams.put("Authorization", "token " + SPHelper.getToken(mContext));
        urlParams.put("terminal", "Android");
        // The serial id comes from the stored parsed response, not from the serialId passed to
        // getLockMessage.
        urlParams.put("serial_id", bean.getData().getSerial_id());
        RequestUtil.post(mContext, headerParams, urlParams, MyApp.SApiconfig.unBindDevice(), "un_bind_device", "", RequestUtil.mShowError, "", mPresenter);
    }
}

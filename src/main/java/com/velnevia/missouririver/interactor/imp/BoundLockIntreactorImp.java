/*
 * Fetches the locks attached to a gateway and parses the server's JSON reply. getBoundLocks sends
 * an authorized GET, and the response is delivered to the presenter under the tag "gateway".
 * getGateWayMessage and getLocation each parse a response string again with the shared Gson into
 * the bean field, overwriting whatever the last call stored there.
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;

import com.google.gson.Gson;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.interactor.BoundLockInteractor;
import com.velnevia.missouririver.model.GateLockBean;
import com.velnevia.missouririver.model.RetrunBean;
import com.velnevia.missouririver.presenter.BoundLockPresenter;
import com.velnevia.missouririver.utils.RequestUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BoundLockIntreactorImp extends BaseInteractorImp implements BoundLockInteractor {
    private Context context;
    private BoundLockPresenter mPresenter;
    private Gson gson;
    private RetrunBean bean;

    public BoundLockIntreactorImp(Context context, BoundLockPresenter mPresenter) {
        this.context = context;
        this.mPresenter = mPresenter;
        gson = new Gson();
    }

    @Override
    public void getBoundLocks(String gateway_id) {
        Map<String, String> params = new HashMap<>();
        Map<String, String> header = new HashMap<>();
        //服务端所需参数(必传参数)
        params.put("terminal", "Android");
        // The gateway id is sent as a request parameter. The token is read from SPHelper and
        // prefixed with "token ".
        params.put("gateway", gateway_id);
        //添加header
        header.put("Authorization", "token " + SPHelper.getToken(context));
        //发送网络请求
        RequestUtil.get(context, header, params, MyApp.SApiconfig.getGateLocks(), "gateway", "", RequestUtil.mShowError, "", mPresenter);
    }

    @Override
    public List<GateLockBean> getGateWayMessage(String data) {
        bean = gson.fromJson(data, RetrunBean.class);
        // A reply without a data object yields an empty list rather than null. getLocation returns
        // an empty string in the same case.
        if (bean.getData() == null) {
            return new ArrayList<>();
        }
        return bean.getData().getLocks_list();
    }

    @Override
    public String getLocation(String data) {
        bean = gson.fromJson(data, RetrunBean.class);
        if (bean.getData() == null)
            return "";
        return bean.getData().getLocation();
    }
}

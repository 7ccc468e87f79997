/*
 * Requests a lock's unlock records and pulls the record list out of the JSON reply. getOpenRecord
 * sends a GET request tagged "open_record" for the given lock serial id. Once the presenter has
 * the response text, getOpenList parses it with the shared Gson instance and keeps the parsed
 * reply in bean.
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;

import com.google.gson.Gson;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.interactor.OpenRecordInteractor;
import com.velnevia.missouririver.model.OpenRecordBean;
import com.velnevia.missouririver.model.RetrunBean;
import com.velnevia.missouririver.presenter.OpenRecordPresenter;
import com.velnevia.missouririver.utils.RequestUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OpenRecordInteractorImp extends BaseInteractorImp implements OpenRecordInteractor {
    private OpenRecordPresenter mPresenter;
    private Context context;
    private Gson gson;
    private RetrunBean bean;

    public OpenRecordInteractorImp(Context context, OpenRecordPresenter mP) {
        this.context = context;
        this.mPresenter = mP;
        gson = new Gson();
    }

    @Override
    public void getOpenRecord(String lockId) {

        Map<String, String> params = new HashMap<String, String>();
        Map<String, String> headers = new HashMap<String, String>();

        // The terminal parameter is always "Android", and lockId is sent as serial_id.
        params.put("terminal", "Android");
        params.put("serial_id", lockId);

        headers.put("Authorization", "token " + SPHelper.getToken(context));

        // The request passes an empty operate value and no custom error text.
        RequestUtil.get(context, headers, params, MyApp.SApiconfig.getUrlOpenRecord(), "open_record"
                , "", RequestUtil.mShowError, "", mPresenter);
    }

    @Override
    public List<OpenRecordBean> getOpenList(String response) {
        // The whole reply is parsed into a RetrunBean and kept in bean, replacing the previous
        // parse.
        bean = gson.fromJson(response, RetrunBean.class);
        // When the reply has no data object, the method returns null rather than an empty list, so
        // callers must check for null before using the result.
        if (bean.getData() != null) {
            return bean.getData().getUnlock_record_list();
        }
        return null;
    }


}

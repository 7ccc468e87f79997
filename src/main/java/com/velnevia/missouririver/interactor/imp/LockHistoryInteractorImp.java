/*
 * Fetches a lock's status history with a POST and parses the JSON reply into a list of
 * HistoryStateBean. getHistoryList only sends the request, passing the presenter to RequestUtil.
 * The presenter then gives the reply text to getHistoryStateList.
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;

import com.google.gson.Gson;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.interactor.LockHistoryInteractor;
import com.velnevia.missouririver.model.HistoryStateBean;
import com.velnevia.missouririver.model.RetrunBean;
import com.velnevia.missouririver.presenter.LockHistoryPresnter;
import com.velnevia.missouririver.utils.RequestUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LockHistoryInteractorImp extends BaseInteractorImp implements LockHistoryInteractor{
    private Context context;
    private LockHistoryPresnter mPresenter;
    private Gson gson;
    /**
     * Holds the last parsed reply; each getHistoryStateList call overwrites it.
     */
    private RetrunBean bean;

    public LockHistoryInteractorImp(Context context, LockHistoryPresnter presenter) {
        this.context=context;
        mPresenter=presenter;
        gson=new Gson();
    }

    @Override
    public void getHistoryList(String serialId) {
        Map<String,String> params=new HashMap<>();
        Map<String,String> header=new HashMap<>();
        // The caller's serialId is sent as serial_id, with terminal "Android" and the token
        // header.
        params.put("terminal","Android");
        params.put("serial_id",serialId);
        header.put("Authorization", "token " + SPHelper.getToken(context));
        RequestUtil.post(context, header, params, MyApp.SApiconfig.getHistoryState(), "history_state","",RequestUtil.mShowError,"", mPresenter);
    }

    @Override
    public List<HistoryStateBean> getHistoryStateList(String json) {
        // The json must parse into a RetrunBean that has a data object; the status_list inside it
        // is returned.
        bean=gson.fromJson(json,RetrunBean.class);
        return bean.getData().getStatus_list();

    }
}

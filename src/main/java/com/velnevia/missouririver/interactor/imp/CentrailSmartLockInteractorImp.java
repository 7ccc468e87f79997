/*
 * Loads the apartment list and the central lock list for the smart lock screen. getApartmentList
 * and getLockList send authorized GET requests with terminal=Android through RequestUtil. Each
 * hands over mPresenter and a distinct tag, "apartment_list" or "centrail_lock_list", so the
 * replies can be told apart. createApartmentList and initData then parse the reply JSON with one
 * shared Gson instance. Each keeps the parsed envelope in a field and returns only its data part.
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;

import com.google.gson.Gson;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.interactor.CentrailSmartLockInteractor;
import com.velnevia.missouririver.model.ApartMentReturnBean;
import com.velnevia.missouririver.model.ApartmentBean;
import com.velnevia.missouririver.model.CentrailApartmentLock;
import com.velnevia.missouririver.model.CentrailListRetrun;
import com.velnevia.missouririver.presenter.Centrail_SmartLockPresenter;
import com.velnevia.missouririver.utils.RequestUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CentrailSmartLockInteractorImp extends BaseInteractorImp implements CentrailSmartLockInteractor {
    private Context context;

    private Centrail_SmartLockPresenter mPresenter;

    private Gson gson;

    /**
     * Envelope from the last initData call. The lock list and the gate list share the
     * CentrailApartmentLock data type.
     */
    private CentrailListRetrun bean;

    /**
     * Envelope from the last createApartmentList call, kept separate from the lock list envelope.
     */
    private ApartMentReturnBean aparmentBean;

    public CentrailSmartLockInteractorImp(Context mContext, Centrail_SmartLockPresenter presenter) {
        context = mContext;
        mPresenter = presenter;
        gson = new Gson();
    }

    @Override
    public void getApartmentList() {
        Map<String, String> body = new HashMap<>();
        Map<String, String> header = new HashMap<>();
        body.put("terminal", "Android");
        // The request is sent with an empty filter set beyond the terminal key, so the server
        // decides which apartments to return.
        header.put("Authorization", "token " + SPHelper.getToken(context));
        RequestUtil.get(context, header, body, MyApp.SApiconfig.getApartmentList()
                , "apartment_list", "", RequestUtil.mShowError, "", mPresenter);
    }

    @Override
    public List<ApartmentBean> createApartmentList(String response) {
        // The shape of the reply is fixed by ApartMentReturnBean; fields missing from the JSON
        // stay at their Java defaults.
        aparmentBean = gson.fromJson(response, ApartMentReturnBean.class);
        return aparmentBean.getData();
    }

    @Override
    public void getLockList(String apartmentId, String floorId) {
        Map<String, String> body = new HashMap<>();
        Map<String, String> header = new HashMap<>();
        body.put("terminal", "Android");
        // Both filters are optional. An empty apartmentId or floorId leaves that key out of the
        // query, so the list is not narrowed by it. Neither may be null, because equals is called
        // on them.
        if (!apartmentId.equals("")) {
            body.put("apartment_id", apartmentId + "");
        }
        if (!floorId.equals("")) {
            body.put("floor_id", floorId);
        }
        header.put("Authorization", "token " + SPHelper.getToken(context));
        // The tag here differs from the apartment request, so both replies can go to the same
        // presenter.
        RequestUtil.get(context, header, body, MyApp.SApiconfig.getCentrailLockList()
                , "centrail_lock_list", "", RequestUtil.mShowError, "", mPresenter);
    }

    @Override
    public CentrailApartmentLock initData(String response) {
        // A reply that does not match CentrailListRetrun fails inside Gson before getData is
        // reached.
        bean = gson.fromJson(response, CentrailListRetrun.class);
        return bean.getData();
    }
}

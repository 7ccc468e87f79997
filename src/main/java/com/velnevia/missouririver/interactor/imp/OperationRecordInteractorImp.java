/*
 * Requests a lock's operation history and extracts the operation list from the JSON reply.
 * getOperationRecord sends a POST request, not a GET, tagged "history_operations", with the same
 * terminal and serial_id parameters as the unlock record request. getOpreationList parses the
 * reply text with Gson and stores the result in bean.
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;

import com.google.gson.Gson;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.interactor.OperationRecordInteractor;
import com.velnevia.missouririver.model.OperationRecordBean;
import com.velnevia.missouririver.model.RetrunBean;
import com.velnevia.missouririver.presenter.OperationRecordPresenter;
import com.velnevia.missouririver.utils.RequestUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OperationRecordInteractorImp extends BaseInteractorImp implements OperationRecordInteractor {
    private OperationRecordPresenter mPresenter;
    private Context mContext;
    private Gson gson;
    private RetrunBean bean;

    public OperationRecordInteractorImp(Context mContext, OperationRecordPresenter presenter) {
        this.mContext = mContext;
        this.mPresenter = presenter;
        gson = new Gson();
    }

    @Override
    public void getOperationRecord(String lockId) {

        Map<String, String> params = new HashMap<String, String>();
        Map<String, String> headers = new HashMap<String, String>();

        // lockId is sent as serial_id alongside the fixed terminal value "Android".
        params.put("terminal", "Android");
        params.put("serial_id", lockId);

        headers.put("Authorization", "token " + SPHelper.getToken(mContext));

        // The URL comes from getHistoryOpreations on the app-wide API config, so it follows
        // whichever config MyApp holds.
        RequestUtil.post(mContext, headers, params, MyApp.SApiconfig.getHistoryOpreations(), "history_operations"
                , "", RequestUtil.mShowError, "", mPresenter);
    }

    @Override
    public List<OperationRecordBean> getOpreationList(String response) {
        bean = gson.fromJson(response, RetrunBean.class);
        // The reply must contain a data object, because getData() is dereferenced directly; a
        // reply without one ends in a NullPointerException.
        return bean.getData().getOperation_list();
    }
}

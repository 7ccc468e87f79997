/*
 * Loads, freezes and deletes the passwords of a lock, and builds the list adapter from the server
 * reply. getPasswordList sends a GET request tagged "password_manager_list". The presenter passes
 * the reply text to getAdapter, which parses it and keeps the result in bean. deletePwd reads the
 * lock id from that saved bean, so getAdapter must have run at least once before deletePwd is
 * called.
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;

import com.google.gson.Gson;
import com.velnevia.missouririver.adapter.PasswordManagerAdapter;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.model.RetrunBean;
import com.velnevia.missouririver.presenter.PasswordManagerPresenter;
import com.velnevia.missouririver.utils.RequestUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PasswordManagerInteractorImp extends BaseInteractorImp implements PasswordManagerInteractor {
    private PasswordManagerPresenter mPresenter;
    private Context mContext;
    private RetrunBean bean;
    private PasswordManagerAdapter adapter;
    private Gson gson;

    public PasswordManagerInteractorImp(Context mContext, PasswordManagerPresenter presenter) {
        this.mContext = mContext;
        this.mPresenter = presenter;
        gson = new Gson();
    }

    @Override
    public PasswordManagerAdapter getAdapter(String response) {
        List<String> list = new ArrayList<String>();
        // The parsed reply is kept in bean so that deletePwd can later take the lock id from it;
        // each call replaces it with the newest reply.
        bean = gson.fromJson(response, RetrunBean.class);
        // A new adapter is created on every call from the pwd_info list, and the presenter is
        // handed to it.
        adapter = new PasswordManagerAdapter(mContext, bean.getData().getPwd_info(), mPresenter);
        return adapter;
    }

    @Override
    public void getPasswordList(String lockId) {
        Map<String, String> params = new HashMap<String, String>();
        Map<String, String> headers = new HashMap<String, String>();

        params.put("terminal", "Android");
        params.put("serial_id", lockId);


        headers.put("Authorization", "token " + SPHelper.getToken(mContext));

        RequestUtil.get(mContext, headers, params, MyApp.SApiconfig.getURL_GET_PWD_MANAGER_LIST(),
                "password_manager_list", "", RequestUtil.mShowError, "", mPresenter);
    }

    @Override
    public void deletePwd(String pwd_id) {
        Map<String, String> headers = new HashMap<String, String>();
        Map<String, String> params = new HashMap<String, String>();

        params.put("terminal", "Android");
        // serial_id comes from the last reply parsed by getAdapter rather than from a parameter,
        // so calling this before getAdapter ends in a NullPointerException.
        params.put("serial_id", bean.getData().getLock_id());
        params.put("password_id", pwd_id);

        headers.put("Authorization", "token " + SPHelper.getToken(mContext));

        RequestUtil.post(mContext, headers, params, MyApp.SApiconfig.deletePassWord(), "delete_password"
                , "", RequestUtil.mShowError, "", mPresenter);
    }

    @Override
    public void freezePassword(String pwd_id, String is_delete) {

        Map<String, String> headers = new HashMap<String, String>();
        Map<String, String> params = new HashMap<String, String>();

        params.put("terminal", "Android");
        // Only the password id and the given flag are sent; unlike deletePwd, there is no
        // serial_id.
        params.put("password_id", pwd_id);
        params.put("is_delete", is_delete);

        headers.put("Authorization", "token " + SPHelper.getToken(mContext));

        // The second argument is sent unchanged as is_delete, and the request tag uses the same
        // name.
        RequestUtil.post(mContext, headers, params, MyApp.SApiconfig.freezePassWord(), "is_delete"
                , "", RequestUtil.mShowError, "", mPresenter);
    }

}

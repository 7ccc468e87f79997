/*
 * Sends one authenticated GET request that carries terminal=Android. The endpoint comes from
 * MyApp.SApiconfig.callDavid() and the tag is "call_david", and the presenter is passed to
 * RequestUtil.get. No response parsing happens here.
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;

import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.interactor.ShowPowerBiInteractor;
import com.velnevia.missouririver.presenter.ShowPowerBiPresenter;
import com.velnevia.missouririver.utils.RequestUtil;

import java.util.HashMap;
import java.util.Map;

public class ShowPowerBiInteractorImp extends BaseInteractorImp implements ShowPowerBiInteractor {

    private Context mContext;
    private ShowPowerBiPresenter mPresenter;

    public ShowPowerBiInteractorImp(Context context, ShowPowerBiPresenter presenter) {
        this.mContext = context;
        this.mPresenter = presenter;
    }

    @Override
    public void call() {
        //网络请求参数
        Map< String, String > params = new HashMap<>();
        Map< String, String > headers = new HashMap< >();
        params.put("terminal", "Android");
        // The token header follows the same "token " prefix format as the other interactors.
        headers.put("Authorization", "token " + SPHelper.getToken(mContext));
        RequestUtil.get(mContext, headers, params, MyApp.SApiconfig.callDavid(), "call_david",
                "", RequestUtil.mShowError, "", mPresenter);
    }
}

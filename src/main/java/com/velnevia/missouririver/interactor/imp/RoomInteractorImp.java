/*
 * Requests one floor record by id and parses the reply into a Floor through JsonAnalysisUtil.
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;

import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.interactor.RoomInteractor;
import com.velnevia.missouririver.model.Floor;
import com.velnevia.missouririver.presenter.RoomPresenter;
import com.velnevia.missouririver.utils.JsonAnalysisUtil;
import com.velnevia.missouririver.utils.RequestUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取楼层实现
 */

public class RoomInteractorImp extends BaseInteractorImp implements RoomInteractor {

    private Context mContext;

    private RoomPresenter mPresenter;

    public RoomInteractorImp(Context context , RoomPresenter presenter){
        this.mContext = context;
        this.mPresenter = presenter;
    }

    /**
     * The id is appended to the floor URL as a path segment with no query parameters, and the
     * request is tagged get_floor. The token header is read from SPHelper at call time.
     */
    @Override
    public void getFloor(String id) {

        Map<String,String> params = new HashMap<>();
        Map<String,String> header = new HashMap<>();
        header.put("Authorization","token "+ SPHelper.getToken(mContext));
        RequestUtil.get(mContext,header, params, MyApp.SApiconfig.getUrlGetFloor()+"/"+id,"get_floor","", RequestUtil.mShowError,"",mPresenter);

    }

    @Override
    public Floor analysisFloor(Object response) {
        return JsonAnalysisUtil.analysisFloor(response);
    }

}

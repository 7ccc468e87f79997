/*
 * Serves the floor screen: it fetches or deletes a floor by id, parses the reply into a Floor and
 * formats titles and Bundles from it. Both requests carry the "token " Authorization header and
 * reach the presenter under the tags "get_floor" and "del_floor". The title and the add-room
 * Bundle reuse the "apartment" Serializable that the screen's Bundle holds.
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;
import android.os.Bundle;

import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.interactor.CentralRoomInteractor;
import com.velnevia.missouririver.model.Apartment;
import com.velnevia.missouririver.model.Floor;
import com.velnevia.missouririver.presenter.CentralRoomPresenter;
import com.velnevia.missouririver.utils.JsonAnalysisUtil;
import com.velnevia.missouririver.utils.RequestUtil;

import java.util.HashMap;
import java.util.Map;

public class CentralRoomInteractorImp extends BaseInteractorImp implements CentralRoomInteractor {
    private Context mContext;
    private CentralRoomPresenter mPresenter;

    public CentralRoomInteractorImp(Context mContext, CentralRoomPresenter mPresenter) {
        this.mContext = mContext;
        this.mPresenter = mPresenter;
    }

    @Override
    public void getFloor(String id) {
        Map<String, String> params = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "token " + SPHelper.getToken(mContext));
        // The floor id is appended to the endpoint path; the request sends no query parameters.
        RequestUtil.get(mContext, headers, params, MyApp.SApiconfig.getUrlGetFloor()
                        + "/" + id, "get_floor", "",
                RequestUtil.mShowError, "", mPresenter);
    }

    @Override
    public void delFloor(String id) {
        Map<String, String> params = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "token " + SPHelper.getToken(mContext));
        RequestUtil.delete(mContext, headers, params, MyApp.SApiconfig.getUrlDelFloor()
                        + "/" + id, "del_floor", "",
                RequestUtil.mShowError, "", mPresenter);
    }

    @Override
    public Floor analysisFloor(Object t) {
        // Parsing is delegated unchanged to JsonAnalysisUtil.
        return JsonAnalysisUtil.analysisFloor(t);
    }

    @Override
    public String getStatus(String status) {
        // Only "empty" gives the unrented label; every other status value counts as rented.
        if (status.equals("empty")) {
            //空置中
            return "未租";
        } else {
            //已出租
            return "已租";
        }
    }

    @Override
    public String getSuspendTitle(Floor floor) {
        StringBuffer sb = new StringBuffer();
        // For example, 10 rooms with 3 empty give "10间房间，3间空置".
        sb.append(floor.getAttributes().getRoom_total()).append("间房间，").append(floor.getAttributes().getRoom_empty()).append("间空置");
        return sb.toString();
    }

    @Override
    public String getTitle(Bundle bundle, Floor floor) {
        // With apartment "A" and floor 3 the result is "A3楼"; without an apartment extra it is
        // just "3楼".
        String title = floor.getAttributes().getNum() + "楼";
        if (bundle != null && bundle.getSerializable("apartment") != null) {
            Apartment apartment = (Apartment) bundle.getSerializable("apartment");
            return apartment.getName() + title;
        }
        return title;
    }

    @Override
    public Bundle getRoomDetailBundle(Bundle bundle, int roomId) {
        // A non-null bundle is changed in place, so the caller's Bundle gains "room" holding the
        // id as a string.
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("room", roomId + "");
        return bundle;
    }

    @Override
    public Bundle getAddRoomBundle(Bundle bundle, Floor floor) {
        // A new Bundle is built, so only "apartment" (when present) and the parsed Floor are
        // passed to the add-room screen.
        Bundle mBundle = new Bundle();
        if (bundle != null) {
            mBundle.putSerializable("apartment", bundle.getSerializable("apartment"));
        }
        mBundle.putSerializable("floor", floor);
        return mBundle;
    }
}

/*
 * Serves an apartment's floor list: it requests the apartment by id, pulls its floors out of the
 * reply, formats a summary line for each floor and deletes floors. getFloorBundle stores a floor
 * under "floor", the key EditableDialogInteractorImp reads to fill in and update a floor number.
 * Both requests send the saved token and report to the presenter under "get_apartment" or
 * "del_floor".
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;
import android.os.Bundle;

import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.interactor.FloorInteractor;
import com.velnevia.missouririver.model.ApartmentIndex;
import com.velnevia.missouririver.presenter.FloorPresenter;
import com.velnevia.missouririver.utils.JsonAnalysisUtil;
import com.velnevia.missouririver.utils.RequestUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FloorInteractorImp extends BaseInteractorImp implements FloorInteractor {
    private Context mContext;
    private FloorPresenter mPresenter;

    public FloorInteractorImp(Context context, FloorPresenter presenter) {
        mContext = context;
        mPresenter = presenter;
    }

    @Override
    public Bundle getFloorBundle(ApartmentIndex.FloorsBean floorsBean) {
        Bundle bundle = new Bundle();
        // The FloorsBean travels as a Serializable, so it has to stay serializable to pass through
        // the bundle.
        bundle.putSerializable("floor", floorsBean);
        return bundle;
    }

    @Override
    public List<ApartmentIndex.FloorsBean> analysisApartment(Object jo) {

        // Only the floors of the parsed ApartmentIndex are kept; the other apartment fields are
        // dropped here.
        return JsonAnalysisUtil.analysisApartmentIndex(jo).getFloors();
    }

    @Override
    public String getSuspendTitle() {
        return "";
    }

    @Override
    public String getFloorInfo(ApartmentIndex.FloorsBean floorsBean) {
        // Joins the floor number, a space and the room total, with empty labels, so floor 3 with 8
        // rooms gives "3 8".
        StringBuffer stringBuffer = new StringBuffer().append(floorsBean.getNum()).append(" ").append("");
        return stringBuffer.append(floorsBean.getRoom_total()).append("").toString();
    }

    @Override
    public void getFloor(String floorId) {
        Map<String, String> params = new HashMap<>();
        // 注意token
        Map<String, String> header = new HashMap<>();
        header.put("Authorization", "token " + SPHelper.getToken(mContext)); //请求携带的参数
        // The apartment id arrives as a String and is added to the index URL, while delFloor takes
        // an int id.
        RequestUtil.get(mContext, header, params, MyApp.SApiconfig.getUrlGetApartmentIndex() + "/" + floorId, "get_apartment", "", RequestUtil.mShowError, "", mPresenter);

    }

    @Override
    public void delFloor(int floorId) {
        Map<String, String> params = new HashMap<>();
        // 注意token
        Map<String, String> header = new HashMap<>();
        header.put("Authorization", "token " + SPHelper.getToken(mContext)); //请求携带的参数
        RequestUtil.delete(mContext, header, params, MyApp.SApiconfig.getUrlDelFloor() + "/" + floorId, "del_floor", "", RequestUtil.mShowError, "", mPresenter);

    }
}

/*
 * Fetches concentrator power meters page by page and shapes them for a two-level list. Each
 * PowerMeter is a group headed by its apartment, floor and device count, and its RoomsBean entries
 * are the children. getMeter sends the request, analysisPowerMeter parses the response, and
 * getChildDatas builds one child list per group at the same index. The remaining methods map model
 * fields to labels, drawable ids and the bundle for opening a meter's detail.
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.JsonSyntaxException;
import com.jason.mylibrary.util.StringUtils;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.interactor.CentralMeterInteractor;
import com.velnevia.missouririver.model.PowerMeter;
import com.velnevia.missouririver.presenter.CentralMeterPresenter;
import com.velnevia.missouririver.utils.DataUtil;
import com.velnevia.missouririver.utils.JsonAnalysisUtil;
import com.velnevia.missouririver.utils.RequestUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CentralMeterInteractorImp extends BaseInteractorImp implements CentralMeterInteractor {
    private Context mContext;

    private CentralMeterPresenter mPresenter;

    public CentralMeterInteractorImp(Context context, CentralMeterPresenter presenter) {
        mContext = context;
        mPresenter = presenter;
    }

    /**
     * page_size is fixed at 20. Only "operate_load" uses loadedCount, through
     * DataUtil.getPage. Any other operate restarts at page 1. operate also goes along with the request
     * so the presenter can tell the cases apart, and it must be non-null.
     */
    @Override
    public void getMeter(int loadedCount, String operate) {
        Map<String, String> paramMaps = new HashMap<>();
        paramMaps.put("page_size", "20");
        if (operate.equals("operate_load")) {
            paramMaps.put("page", DataUtil.getPage(loadedCount));
        } else {
            paramMaps.put("page", "1");
        }

        Map<String, String> headMaps = new HashMap<>();
        headMaps.put("Authorization", "token " + SPHelper.getToken(mContext));
        RequestUtil.get(
                mContext,
                headMaps,
                paramMaps,
                MyApp.SApiconfig.getUrlGetPowerMeter(),
                "get_meter",
                operate,
                RequestUtil.mShowError,
                "",
                mPresenter
        );
    }

    @Override
    public List<PowerMeter> analysisPowerMeter(Object object) {
        // Parsing is delegated entirely to JsonAnalysisUtil.
        return JsonAnalysisUtil.analysisPowerMeter(object);
    }

    @Override
    public String getGroupName(PowerMeter powerMeter) {
        // Apartment "A", floor 3 and device_num 5 give "A 3楼 集中器 （5）".
        StringBuffer stringBuffer = new StringBuffer();

        stringBuffer.append(powerMeter.getApartment()).append(" ")
                .append(powerMeter.getFloor()).append("楼").append(" ")
                .append("集中器").append(" （").append(powerMeter.getDevice_num()).append("）");

        return stringBuffer.toString();
    }

    /**
     * Style 1 is labelled as a public-area concentrator and every other style as an ordinary
     * meter. The room and "-" prefix is left out when StringUtils.isEmpty(room) is true.
     */
    @Override
    public String getRoomName(PowerMeter.RoomsBean bean) {

        StringBuffer stringBuffer = new StringBuffer();

        String electric;

        if (bean.getStyle() == 1) {
            electric = "公共区域-集中器";
        } else {
            electric = "普通电表";
        }

        if (StringUtils.isEmpty(bean.getRoom())) {
            stringBuffer.append(electric).append(bean.getName());
        } else {
            stringBuffer.append(bean.getRoom())
                    .append("-")
                    .append(electric)
                    .append(bean.getName());
        }

        return stringBuffer.toString();
    }

    @Override
    public int getStatus(PowerMeter.RoomsBean bean) {
        // Status 1 maps to the powered-on icon and 0 to the power-failure icon. Any other value
        // falls through to the no-power icon.
        return bean.getStatus() == 1 ? R.drawable.icon_poweron :
                bean.getStatus() == 0 ? R.drawable.icon_powerfailure : R.drawable.icon_nopower;
    }

    @Override
    public List<List<PowerMeter.RoomsBean>> getChildDatas(List<PowerMeter> list) {
        // Index i of the result holds group i's children, so it must be read alongside the same
        // list it was built from.
        List<List<PowerMeter.RoomsBean>> childDatas = new ArrayList<>();
        try {
            for (PowerMeter powerMeter : list) {
                List<PowerMeter.RoomsBean> childDatas1 = new ArrayList<>();
                // Copies each meter's rooms into a new list, so later changes to the child lists
                // leave the model's own lists untouched. getRooms must be non-null, or addAll
                // throws.
                childDatas1.addAll(powerMeter.getRooms());
                childDatas.add(childDatas1);
            }
        } catch (JsonSyntaxException e) {
            // A JsonSyntaxException thrown while reading the rooms discards any partial result and
            // yields an empty list.
            childDatas = new ArrayList<>();
        }

        return childDatas;
    }

    @Override
    public Bundle getBoundMeterDetail(PowerMeter.RoomsBean bean) {
        Bundle bundle = new Bundle();
        // The numeric id is passed as a string under "meter_id".
        bundle.putString("meter_id", "" + bean.getId());
        return bundle;
    }

    @Override
    public int getGroupStatus(PowerMeter powerMeter) {
        // An expanded group shows the close icon and a collapsed one shows the open icon.
        return powerMeter.isExpend() ? R.drawable.close : R.drawable.open;
    }

}

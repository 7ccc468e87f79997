/*
 * Builds the paged request for the smart power meter list, and turns parsed meters into what an
 * expandable group list shows. getMeter sends a GET request with the saved login token. The
 * response reaches the presenter, analysisPowerMeter parses it, and getChildDatas splits the
 * meters into per-group room lists. The group and room helpers then map each PowerMeter or
 * RoomsBean to a label, an icon resource or a Bundle, and keep no state between calls.
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.JsonSyntaxException;
import com.jason.mylibrary.util.StringUtils;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.interactor.MeterInteractor;
import com.velnevia.missouririver.model.PowerMeter;
import com.velnevia.missouririver.presenter.MeterPresenter;
import com.velnevia.missouririver.utils.DataUtil;
import com.velnevia.missouririver.utils.JsonAnalysisUtil;
import com.velnevia.missouririver.utils.RequestUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 智能电表
 */

//继承BaseInteractorImp实现MeterInteractor
public class MeterInteractorImp extends BaseInteractorImp implements MeterInteractor {
    //上下文
    private Context mContext;
    //传递参数
    private MeterPresenter mPresenter;

    //MeterInteractorImp的构造方法
    public MeterInteractorImp(Context context, MeterPresenter presenter) {
        this.mContext = context;
        this.mPresenter = presenter;
    }

    //获得电表
    @Override
    public void getMeter(int loadedCount, String operate) {
        //存放请求参数
        Map<String, String> params = new HashMap<>();
        // Every request asks for 20 items per page, whichever page number is chosen below.
        params.put("page_size", "20");

        // operate must not be null. Only "operate_load" (load more) uses loadedCount. Any other
        // operate starts again from page 1.
        if (operate.equals("operate_load")) {
            params.put("page", DataUtil.getPage(loadedCount));

        } else {
            params.put("page", "1");
        }

        Map<String, String> headers = new HashMap<String, String>();
        // The header value is the word "token", a space, and then the token saved by SPHelper;
        // operate is passed on to RequestUtil together with the tag "get_meter".
        headers.put("Authorization", "token " + SPHelper.getToken(mContext));
        //get方式请求电表列表
        RequestUtil.get(mContext, headers, params, MyApp.SApiconfig.getUrlGetPowerMeter(), "get_meter", operate, RequestUtil.mShowError, "", mPresenter);
    }

    //对电表数据进行解析
    @Override
    public List<PowerMeter> analysisPowerMeter(Object response) {
        // Delegates to JsonAnalysisUtil, which parses the response object into the meter list.
        return JsonAnalysisUtil.analysisPowerMeter(response);
    }

    //设置组名
    @Override
    public String getGroupName(PowerMeter bean) {
        StringBuffer s = new StringBuffer();
        // Gives the house, a space, and then getDevice_num() in full-width brackets; for example,
        // house "A" with device_num 3 gives "A （3）".
        s.append(bean.getHouse()).append(" （").append(bean.getDevice_num()).append("）");
        return s.toString();
    }

    //获取房间名
    @Override
    public String getRoomName(PowerMeter.RoomsBean bean) {
        StringBuffer s = new StringBuffer();
        // Style 1 picks the first label; every other style value, including 0, picks the ordinary
        // meter label.
        String styleName = bean.getStyle() == 1 ? "公共区域-集中器" : "普通电表";
        // Without a room, the label is the style label followed directly by the meter name; with a
        // room, the room and a hyphen come first, so room "101", style 0 and name "A" give
        // "101-普通电表A".
        if (StringUtils.isEmpty(bean.getRoom())) {
            s.append(styleName).append(bean.getName());
        } else {
            s.append(bean.getRoom()).append("-").append(styleName).append(bean.getName());
        }
        return s.toString();
    }

    //获取状态
    @Override
    public int getStatus(PowerMeter.RoomsBean bean) {
        // Status 1 maps to the powered-on icon and 0 maps to the power-failure icon; any other
        // value, such as -1 or 2, maps to the no-power icon.
        return bean.getStatus() == 1 ? R.drawable.icon_poweron : bean.getStatus() == 0 ? R.drawable.icon_powerfailure : R.drawable.icon_nopower;
    }

    //获取每组的子项数据
    @Override
    public List<List<PowerMeter.RoomsBean>> getChildDatas(List<PowerMeter> bean) {
        List<List<PowerMeter.RoomsBean>> rlists = null;
        try {
            rlists = new ArrayList<>();
            //增强For循环
            for (PowerMeter pm : bean) {
                // Each meter becomes one child list in the same order, so index i of the result
                // holds the rooms of group i. Copying into a new list means that adding to or
                // removing from a child list does not change the meter's own rooms list.
                List<PowerMeter.RoomsBean> cl = new ArrayList<>();
                cl.addAll(pm.getRooms());
                rlists.add(cl);
            }
        } catch (JsonSyntaxException e) {
            rlists = new ArrayList<>();
        }
        return rlists;
    }

    //获得电表详情
    @Override
    public Bundle getBoundMeterDetail(PowerMeter.RoomsBean bean) {
        Bundle bundle = new Bundle();
        // The id is stored as a String under "meter_id", so a receiver must read it with
        // getString.
        bundle.putString("meter_id", bean.getId()+"");
        return bundle;
    }

    //得到组状态
    @Override
    public int getGroupStatus(PowerMeter bean) {
        // An expanded group shows the close icon, and a collapsed group shows the open icon.
        return bean.isExpend() ? R.drawable.close : R.drawable.open;
    }
}

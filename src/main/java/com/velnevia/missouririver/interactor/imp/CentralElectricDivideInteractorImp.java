/*
 * Loads and saves a concentrator meter's settings for sharing its electricity cost among rooms.
 * getDatas requests the configuration by smart_id and tags the response "get_meter", and
 * analysisPowerMeterConfig parses it. shareDatas can reset the room shares to an even split.
 * updPowerMeterConfig packs room shares, the share flag, the wiring choice and the price into a
 * PUT request. The only state is the context and the presenter that receives responses.
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;
import android.text.TextUtils;

import com.jason.mylibrary.util.ToastUtils;
import com.jason.mylibrary.util.StringUtils;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.interactor.CentralElectricDivideInteractor;
import com.velnevia.missouririver.model.PowerMeterConfig;
import com.velnevia.missouririver.presenter.CentralElectricDividePresenter;
import com.velnevia.missouririver.presenter.imp.CentralElectricDividePresenterImp;
import com.velnevia.missouririver.utils.DataUtil;
import com.velnevia.missouririver.utils.JsonAnalysisUtil;
import com.velnevia.missouririver.utils.RequestUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CentralElectricDivideInteractorImp extends BaseInteractorImp implements CentralElectricDivideInteractor {
    private Context mContext;

    private CentralElectricDividePresenter mPresenter;

    public CentralElectricDivideInteractorImp(Context context, CentralElectricDividePresenterImp presenter) {
        mContext = context;
        mPresenter = presenter;
    }

    @Override
    public List<String> getPersentage() {
        // Options for the share-percentage picker come from DataUtil and are not computed here.
        return DataUtil.getElectricDividePersentage(mContext);
    }

    @Override
    public void getDatas(String meterId) {
        Map<String, String> paramMaps = new HashMap<>();
        paramMaps.put("smart_id", meterId);
        Map<String, String> headMaps = new HashMap<>();
        headMaps.put("Authorization", "token " + SPHelper.getToken(mContext));
        RequestUtil.get(
                mContext,
                headMaps,
                paramMaps,
                MyApp.SApiconfig.getUrlGetPowerMeterConfig(),
                "get_meter",
                "",
                RequestUtil.mShowError,
                "数据获取失败",
                mPresenter
        );
    }

    @Override
    public PowerMeterConfig analysisPowerMeterConfig(Object object) {
        return JsonAnalysisUtil.analysisPowerMeterConfig(object);
    }

    @Override
    public void updPowerMeterConfig(String meterId,
                                    List<PowerMeterConfig.RoominfosBean> roominfos,
                                    String price,
                                    boolean isShare, String wiring) {
        StringBuffer shareBuffer = new StringBuffer();
        if (TextUtils.isEmpty(price)) {
            ToastUtils.showShort(mContext, "请输入电费单价！");
        } else {
            // roominfos must be non-null and each share non-null, or replace and iteration throw.
            for (PowerMeterConfig.RoominfosBean info : roominfos) {
                shareBuffer.append(info.getRoom_id())
                        .append(",")
                        .append(info.getShare().replace("%", ""))
                        .append(";");
            }
            // Removes the trailing ";". For an empty list the buffer stays "", and the guard stops
            // deleteCharAt(-1) from throwing.
            if (!StringUtils.isEmpty(shareBuffer.toString())) {
                shareBuffer.deleteCharAt(shareBuffer.length() - 1);
            }
            Map<String, String> paramMaps = new HashMap<>();

            paramMaps.put("smart_id", meterId);
            paramMaps.put("shares", shareBuffer.toString());
            paramMaps.put("is_share", isShare ? "1" : "0");
            // style is always "1" here, the same value the concentrator bind sends.
            paramMaps.put("style", "1");
            // The displayed wiring choice is turned into the request value by
            // PowerMeterConfig.getDivideMethod.
            paramMaps.put("wiring", PowerMeterConfig.getDivideMethod(wiring));
            paramMaps.put("price", price);
            Map<String, String> headMaps = new HashMap<>();
            headMaps.put("Authorization", "token " + SPHelper.getToken(mContext));
            RequestUtil.put(
                    mContext,
                    headMaps,
                    paramMaps,
                    MyApp.SApiconfig.getUrlUpdPowerMeterConfig(),
                    "upd_power_meter_config",
                    "",
                    RequestUtil.mShowError,
                    "修改失败",
                    mPresenter
            );
        }
    }

    @Override
    public String getBackPrompt() {
        // Confirmation text shown before leaving with unsaved changes.
        return "确认保存当前已更改的内容，并返回至房源详情页面？";
    }

    /**
     * Splits 100 evenly; the first rooms take one point more of the remainder. Three rooms get
     * 34%, 33% and 33%, and four rooms get 25%. An empty list avoids dividing by zero and comes
     * back empty. Entries are changed in place, and the same list is returned.
     */
    @Override
    public List<PowerMeterConfig.RoominfosBean> shareDatas(List<PowerMeterConfig.RoominfosBean> roominfos) {
        int average = 100 / (roominfos.size() == 0 ? 1 : roominfos.size());
        int remainder = 100 % (roominfos.size() == 0 ? 1 : roominfos.size());
        for (PowerMeterConfig.RoominfosBean houseResource : roominfos) {
            // Post-decrement compares before it decrements. With 100 over 3 rooms the remainder is
            // 1, so only the first room gets 34 and the others 33.
            houseResource.setShare((remainder-- > 0 ? average + 1 : average) + "%");
        }
        return roominfos;
    }

    @Override
    public String getRoomName(String roomName) {
        // Returns the name unchanged.
        return roomName;
    }

    @Override
    public List<String> getDivideMethod() {
        return DataUtil.getElectricDivideMethod(mContext);
    }

}

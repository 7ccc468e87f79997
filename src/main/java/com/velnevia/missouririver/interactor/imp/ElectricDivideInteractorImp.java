/*
 * Loads and saves how one power meter's cost is split between rooms. getDatas requests the stored
 * config by meter id, and the response that RequestUtil hands to the presenter is parsed back with
 * analysisPowerMeterConfig. shareDatas can reset every room to an even whole-percent share.
 * updPowerMeterConfig then packs the room shares, price, share flag and wiring method into a PUT.
 * Option lists come from DataUtil, and every request carries the saved token as an Authorization
 * header.
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;
import android.text.TextUtils;

import com.jason.mylibrary.util.ToastUtils;
import com.jason.mylibrary.util.StringUtils;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.interactor.ElectricDivideInteractor;
import com.velnevia.missouririver.model.PowerMeterConfig;
import com.velnevia.missouririver.presenter.ElectricDividePresenter;
import com.velnevia.missouririver.presenter.imp.ElectricDividePresenterImp;
import com.velnevia.missouririver.utils.DataUtil;
import com.velnevia.missouririver.utils.JsonAnalysisUtil;
import com.velnevia.missouririver.utils.RequestUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 电表分账配置
 */
public class ElectricDivideInteractorImp extends BaseInteractorImp implements ElectricDivideInteractor {

    private Context mContext;
    private ElectricDividePresenter mPresenter;

    public ElectricDivideInteractorImp(Context context, ElectricDividePresenterImp presenterImp) {
        mContext = context;
        mPresenter = presenterImp;
    }

    @Override
    public List<String> getPersentage() {
        return DataUtil.getElectricDividePersentage(mContext);
    }

    @Override
    public void getDatas(String meterId) {
        Map<String, String> params = new HashMap<>();
        params.put("smart_id", meterId);

        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "token " + SPHelper.getToken(mContext));

        RequestUtil.get(mContext, headers, params, MyApp.SApiconfig.getUrlGetPowerMeterConfig(),
                "get_meter", "", RequestUtil.mShowError, "数据获取失败", mPresenter);
    }

    @Override
    public PowerMeterConfig analysisPowerMeterConfig(Object object) {
        return JsonAnalysisUtil.analysisPowerMeterConfig(object);
    }

    @Override
    public void updPowerMeterConfig(String meterId, List<PowerMeterConfig.RoominfosBean> datas, String price, boolean isShare, String wiring) {
        StringBuffer buffer = new StringBuffer();

        // An empty price stops here with a toast, and nothing is sent.
        if (TextUtils.isEmpty(price)) {
            ToastUtils.showShort(mContext, "请输入电费单价！");
        } else {
            // Each room adds "roomId,share;" with the percent sign stripped, e.g. room 7 at "34%"
            // and room 8 at "33%" give "7,34;8,33;".
            for (PowerMeterConfig.RoominfosBean bean : datas) {
                buffer.append(bean.getRoom_id()).append(",").append(bean.getShare().replace("%", "")).append(";");
            }

            // Drops the trailing ';', giving "7,34;8,33"; with no rooms the buffer stays empty and
            // is left untouched.
            if (!StringUtils.isEmpty(buffer.toString())) buffer.deleteCharAt(buffer.length() - 1);

            Map<String, String> params = new HashMap<>();
            params.put("smart_id", meterId);
            params.put("shares", buffer.toString());
            params.put("style", "1");
            params.put("is_share", isShare ? "1" : "0");
            // The wiring label is converted to the server value by
            // PowerMeterConfig.getDivideMethod.
            params.put("wiring", PowerMeterConfig.getDivideMethod(wiring));
            params.put("price", price);

            Map<String, String> headers = new HashMap<>();
            headers.put("Authorization", "token " + SPHelper.getToken(mContext));

            RequestUtil.put(mContext, headers, params, MyApp.SApiconfig.getUrlUpdPowerMeterConfig(),
                    "upd_power_meter_config", "", RequestUtil.mShowError, "修改失败", mPresenter);
        }
    }

    @Override
    public String getBackPrompt() {
        return "确认保存当前已更改的内容，并返回至房源详情页面？";
    }

    @Override
    public List<PowerMeterConfig.RoominfosBean> shareDatas(List<PowerMeterConfig.RoominfosBean> datas) {
        // Splits 100 percent into whole numbers that add up to exactly 100, giving one extra point
        // to each of the first rooms. With 3 rooms: 100 / 3 = 33 and 100 % 3 = 1, so the first
        // room gets 34% and the other two get 33%. For an empty list the divisor is set to 1 to
        // avoid division by zero, and the loop does nothing.
        int size = datas.size() == 0 ? 1 : datas.size();
        int persentage = 100 / size;
        int remainder = 100 % size;

        for (PowerMeterConfig.RoominfosBean bean : datas) {
            // The post-decrement tests remainder before lowering it, so exactly remainder rooms
            // get the extra point.
            bean.setShare((remainder-- > 0 ? persentage + 1 : persentage) + "%");
        }

        // The beans are changed in place and the same list is returned.
        return datas;
    }

    @Override
    public List<String> getDivideMethod() {
        return DataUtil.getElectricDivideMethod(mContext);
    }
}

/*
 * Prepares the input state and the result of the fee-setup screen for electricity (电费) and water
 * (水费) charges. getResultParam maps the chosen billing method, matched by its display label, to a
 * parameter map. It wraps that map in a serializable MapModel under map_model and returns it in an
 * Intent. Token-authorized requests fetch the room's meter reading and whether a smart meter is
 * bound; JsonAnalysisUtil parses both responses, and the smart-meter answer feeds
 * getRefreshVisible and getValueEditable. Other methods derive visibility and editability from the
 * incoming bundle's fee_type and contract_type, or supply fixed texts and the selectable method
 * list.
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jason.mylibrary.util.DateUtil;
import com.jason.mylibrary.util.StringUtils;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.interactor.ComplexFeeInteractor;
import com.velnevia.missouririver.model.MapModel;
import com.velnevia.missouririver.model.Meter;
import com.velnevia.missouririver.model.SmartMeter;
import com.velnevia.missouririver.presenter.ComplexFeePresenter;
import com.velnevia.missouririver.utils.DataUtil;
import com.velnevia.missouririver.utils.JsonAnalysisUtil;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.RequestUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ComplexFeeInteractorImp extends BaseInteractorImp implements ComplexFeeInteractor {

    private Context mContext;
    private ComplexFeePresenter mPresenter;

    public ComplexFeeInteractorImp(Context context, ComplexFeePresenter presenter) {
        mContext = context;
        mPresenter = presenter;
    }

    @Override
    public String getDefaultMethod() {
        // The first entry of the complex_fee_method array serves as the default method.
        return mContext.getResources().getStringArray(R.array.complex_fee_method)[0];
    }


    @Override
    public Intent getResultParam(String feeType, String method, String fixedFee, String unitPrice, String currentMeter, String currentDate, String shareValue, String balance) {

        Intent intent = new Intent();

        MapModel<String, String> paramsMap = null;
        Bundle bundle = new Bundle();
        // A fee type other than the two cases leaves paramsMap null, and null is then stored under
        // map_model.
        switch (feeType) {
            case "电费":
                paramsMap = getPowerParamMap(method, fixedFee, unitPrice, currentMeter, currentDate, shareValue, balance);
                break;
            case "水费":
                paramsMap = getWaterParamMap(method, fixedFee, unitPrice, currentMeter, currentDate, shareValue);
                break;
        }
        bundle.putSerializable("map_model", paramsMap);
        intent.putExtras(bundle);

        return intent;
    }


    private MapModel<String, String> getPowerParamMap(String method, String fixedFee, String unitPrice, String currentMeter, String currentDate, String shareValue, String balance) {
        MapModel<String, String> params = new MapModel<>();
        Map<String, String> map = new HashMap<String, String>();
        // Every branch sets fee_fee: the fixed amount, "0" for meter billing, or the method label
        // itself for prepaid and postpaid.
        if (method.equals("按固定费用计算")) {
            map.put("power_charge", "fixed");
            map.put("fee_fee", fixedFee);
        } else if (method.equals("按抄表计算")) {//按抄表计算费用
            map.put("power_charge", "by_meter");
            map.put("power_unit_price", unitPrice);//电价单价
            map.put("power_meter_current", currentMeter);//本期度数
            //分摊的电表读数（电），如果此值不存在，默认为0
            map.put("public_meter_current", StringUtils.isEmpty(shareValue) ? "0" : shareValue);
            map.put("power_meter_time", currentDate);//本期时间
            map.put("fee_fee", "0");
        } else if (method.equals("按预付费计算")) {
            map.put("power_charge", "prepayment");
            map.put("fee_fee", "按预付费计算");
        } else {
            // Any label that matched none of the three above lands here and is sent as
            // postpayment.
            LogUtil.log("按后付费计算");
            map.put("power_charge", "postpayment");
            map.put("fee_fee", "按后付费计算");
        }
        params.setMap(map);
        return params;
    }

    private MapModel<String, String> getWaterParamMap(String method, String fixedFee, String unitPrice, String currentMeter, String currentDate, String shareValue) {
        MapModel<String, String> params = new MapModel<>();
        Map<String, String> map = new HashMap<String, String>();
        // Water offers only fixed and meter billing. Any other label, including the prepaid and
        // postpaid ones, becomes manual with fee_fee "0".
        if (method.equals("按固定费用计算")) {
            map.put("water_charge", "fixed");
            map.put("fee_fee", fixedFee);
        } else if (method.equals("按抄表计算")) {
            map.put("water_charge", "by_meter");
            map.put("water_unit_price", unitPrice);
            map.put("water_meter_current", currentMeter);//本期度数
            map.put("water_meter_time", currentDate);//本期时间
            map.put("fee_fee", "0");
        } else {
            map.put("water_charge", "manual");
            //为手动录入时费用为0
            map.put("fee_fee", "0");
        }
        params.setMap(map);
        return params;
    }

    @Override
    public void getMeter(String roomId) {
        Map<String, String> params = new HashMap<>();
        // The room id goes in the query, with the token header and the tag get_meter.
        params.put("room_id", roomId);
        Map<String, String> headerParams = new HashMap<>();
        headerParams.put("Authorization", "token " + SPHelper.getToken(mContext));
        RequestUtil.get(mContext, headerParams, params, MyApp.SApiconfig.getUrlGetPower(), "get_meter", "", RequestUtil.mShowError, "", mPresenter);
    }

    @Override
    public int getRefreshVisible(Bundle bundle, boolean isExistSmart) {
        // Visible only for 电费 with a smart meter bound; a null bundle or a missing fee_type leaves it GONE.
        int refreshVisible = View.GONE;
        if (bundle != null) {
            String feeType = bundle.getString("fee_type");
            if (feeType != null && feeType.equals("电费") && isExistSmart) {
                refreshVisible = View.VISIBLE;
            }
        }
        return refreshVisible;
    }

    @Override
    public boolean getValueEditable(Bundle bundle, boolean isExistSmart) {
        // Mirror of getRefreshVisible: the reading is locked only for 电费 with a smart meter, where
        // the refresh control shows instead. Without a bundle the field stays editable.
        boolean editable = true;
        if (bundle != null) {
            String feeType = bundle.getString("fee_type");
            if (feeType != null && feeType.equals("电费") && isExistSmart) {
                editable = false;
            }
        }
        return editable;
    }


    @Override
    public Meter getValue(Object jsonObject) {
        // getValue, analysisIsExistSmart and analysisSmartMeter all leave parsing to
        // JsonAnalysisUtil, so the response formats are defined there.
        return JsonAnalysisUtil.analysisPowerMeterValue(jsonObject);
    }

    @Override
    public void checkSmart(String roomId) {
        Map<String, String> params = new HashMap<>();
        // style is fixed to "0" and sent alongside the room id for the smart-meter check.
        params.put("style", "0");
        params.put("room_id", roomId);
        Map<String, String> headerParams = new HashMap<>();
        headerParams.put("Authorization", "token " + SPHelper.getToken(mContext));
        RequestUtil.get(mContext, headerParams, params, MyApp.SApiconfig.getUrlCheckSmart(), "check_smart", "", RequestUtil.mShowError, "", mPresenter);
    }

    @Override
    public boolean analysisIsExistSmart(Object jsonObject) {

        return JsonAnalysisUtil.analysisIsExistSmart(jsonObject);
    }

    @Override
    public String getCurrentDate() {
        return DateUtil.getToday();
    }


    @Override
    public String getSharePersentage(String percentage) {
        StringBuffer buffer = new StringBuffer();
        // Example: percentage "30" yields "分摊电表读数(分摊比例30%)：".
        buffer.append("分摊电表读数(分摊比例");
        buffer.append(percentage);
        buffer.append("%)：");
        return buffer.toString();
    }

    @Override
    public int getShareValueVisible(Bundle bundle) {
        int visible = View.GONE;
        // The shared reading is shown only for 电费. The two-argument overload below additionally
        // requires isShared.
        if (bundle != null && bundle.getString("fee_type").equals("电费")) {
            visible = View.VISIBLE;
        }
        return visible;
    }

    @Override
    public int getShareValueVisible(Bundle bundle, boolean isShared) {
        int visible = View.GONE;
        if (bundle != null && bundle.getString("fee_type").equals("电费") && isShared) {
            visible = View.VISIBLE;
        }
        return visible;
    }

    @Override
    public String getPrepaidIntroduce() {
        return mContext.getString(R.string.prepaid_introduce);
    }

    @Override
    public String getByUseIntroduce() {
        return mContext.getString(R.string.actual_cost_introduce);
    }

    /**
     * 展示的付费方式除去预付费和后付费
     */
    @Override
    public List<String> selectMethodWithoutPrepaid() {

        List<String> list = DataUtil.getComplexFeeMethod(mContext);
        // Removing through the iterator avoids the ConcurrentModificationException that removing
        // inside a for-each would throw. The list DataUtil returned is itself modified and
        // returned.
        Iterator<String> it = list.iterator();
        while (it.hasNext()) {
            String e = it.next();
            if (TextUtils.equals(e, "按预付费计算")
                    || TextUtils.equals(e, "按后付费计算")) {
                it.remove();
            }
        }
        return list;
    }

    @Override
    public SmartMeter analysisSmartMeter(Object jsonObject) {
        return JsonAnalysisUtil.analysisSmartMeter(jsonObject);
    }

    /**
     * 设置是否可以进行余额的编辑
     */
    @Override
    public boolean getBalanceEditable(Bundle bundle) {
        // A missing bundle or an empty contract_type throws at once instead of falling back to a
        // default.
        boolean hasWritePermission = false;

        if (bundle == null) {
            throw new NullPointerException("please transfer bundle to complex activity");
        }

        String contract = bundle.getString("contract_type");
        if (StringUtils.isEmpty(contract)) {
            throw new NoSuchFieldError("please transfer contract_type to complex activity");
        }
        //添加租约填写合同有使用余额抵充费用的权限
        if (contract.equals("add_contract")) {
            // Only add_contract grants balance editing; every other contract type returns false.
            hasWritePermission = true;
        }
        return hasWritePermission;
    }
}

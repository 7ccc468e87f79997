/*
 * Backs the incidental-fee screen. It supplies the fee names, request codes and bundles for
 * opening the water and power sub-screens. It collects each sub-screen's result map from the
 * returned intent, keeping a copy in mWaterFee or mPowerFee. getBackIntent merges those copies
 * with the caller's own values into one MapModel. getFee flattens a ContractDetail's fee fields
 * into a string map under fixed keys.
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velnevia.missouririver.interactor.IncidentalInteractor;
import com.velnevia.missouririver.model.ContractDetail;
import com.velnevia.missouririver.model.MapModel;
import com.velnevia.missouririver.presenter.IncidentalPresenter;
import com.velnevia.missouririver.presenter.imp.IncidentalPresenterImp;
import com.velnevia.missouririver.utils.DataUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IncidentalInteractorImp extends BaseInteractorImp implements IncidentalInteractor {
    private IncidentalPresenter mPresenter;
    private Context mContext;
    /**
     * Hold the last map read by getPowerFee and getWaterFee; getBackIntent merges both, so they
     * must be filled before it is called.
     */
    private Map<String, String> mPowerFee = new HashMap<>();
    private Map<String, String> mWaterFee = new HashMap<>();
    /**
     * Request codes that getFeeRequestCode returns for "水费" and "电费".
     */
    public static final int REQUEST_CODE_WATER=0X100;
    public static final int REQUEST_CODE_POWER=0X101;
    public IncidentalInteractorImp(Context context, IncidentalPresenterImp presenter) {
        mContext = context;
        mPresenter = presenter;
    }

    @Override
    public List<String> getIncidentals() {
        return DataUtil.getIncidentalAll(mContext);
    }

    @Override
    public int getFeeRequestCode(String feeName) {
        // Any other fee name returns 0.
        int requestCode=0;
        switch (feeName) {
            case "水费":
                requestCode=REQUEST_CODE_WATER;
                break;
            case "电费":
                requestCode=REQUEST_CODE_POWER;
                break;
        }
        return requestCode;
    }

    @Override
    public Bundle getComplexFeeBundle(int roomId, String feeName) {
        Bundle bundle = new Bundle();
        bundle.putInt("room_id", roomId);
        // contract_type is always "add_contract" from here; getContractType reads that key back
        // from whatever bundle it is given.
        bundle.putString("fee_type", feeName);
        bundle.putString("contract_type", "add_contract");
        return bundle;
    }

    @Override
    public String getContractType(Bundle bundle) {
        return bundle.getString("contract_type");
    }

    @Override
    public String getWaterName() {
        return "水费";
    }

    @Override
    public String getWaterFee(Intent intent) {
        String waterFee="0";
        // Cleared before the null check, so a null intent leaves no earlier water values and
        // returns "0".
        mWaterFee.clear();
        if(intent!=null){
            // The extras must hold a MapModel under "map_model"; its "fee_fee" entry is returned
            // and the whole map is kept for getBackIntent.
            MapModel mapModel=(MapModel)intent.getExtras().getSerializable("map_model");
            mWaterFee.putAll(mapModel.getMap());
            waterFee=(String)mapModel.getMap().get("fee_fee");
        }
        return waterFee;
    }

    @Override
    public String getPowerName() {
        return "电费";
    }


    @Override
    public String getPowerFee(Intent intent) {
        String powerFee="0";
        // Same pattern as getWaterFee, kept in mPowerFee.
        mPowerFee.clear();
        if(intent!=null){
           MapModel mapModel=(MapModel)intent.getExtras().getSerializable("map_model");
           mPowerFee.putAll(mapModel.getMap());
           powerFee=(String)mapModel.getMap().get("fee_fee");
        }
        return powerFee;
    }

    @Override
    public Intent getBackIntent(Map<String, String> others) {
        Intent intent=new Intent();
        Bundle bundle=new Bundle();
        MapModel mapModel=new MapModel();
        // The putAll order decides which value wins: if others, the power map and the water map
        // all hold "fee_fee" as "5", "10" and "20", the result holds "20".
        mapModel.getMap().putAll(others);
        mapModel.getMap().putAll(mPowerFee);
        mapModel.getMap().putAll(mWaterFee);
        bundle.putSerializable("map_model",mapModel);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public Map<String, String> getFee(Bundle bundle) {
        // Each value becomes text by concatenation with "", so a null attribute turns into the
        // string "null".
        Map<String, String> fee = new HashMap<>();
        // The bundle must hold a ContractDetail under "contract_detail".
        ContractDetail detail = (ContractDetail) bundle.getSerializable("contract_detail");
        // 水费
        fee.put("water_fees", "" + detail.getAttributes().getWater_fees());
        // 电费
        fee.put("power_fees", "" + detail.getAttributes().getPower_fees());
        // 燃气费
        fee.put("gas_fees", "" + detail.getAttributes().getGas_fees());
        // 物业费
        fee.put("property_fees", "" + detail.getAttributes().getProperty_fees());
        // 服务费
        fee.put("service_fees", "" + detail.getAttributes().getService_fees());
        // 保洁费
        fee.put("cleaning_fees", "" + detail.getAttributes().getCleaning_fees());
        // 维修费
        fee.put("upkeep_fees", "" + detail.getAttributes().getUpkeep_fees());
        // 物料费
        fee.put("material_fees", "" + detail.getAttributes().getMaterial_fees());
        // 有线电视费
        fee.put("catv_fees", "" + detail.getAttributes().getCatv_fees());
        // 宽带费
        fee.put("internet_fees", "" + detail.getAttributes().getInternet_fees());
        // 卫生费
        fee.put("sanitation_fees", "" + detail.getAttributes().getSanitation_fees());
        fee.put("free_fees", "" + detail.getAttributes().getFree_fees());
        // 其他
        fee.put("other_fees", "" + detail.getAttributes().getOther_fees());
        return fee;
    }

}

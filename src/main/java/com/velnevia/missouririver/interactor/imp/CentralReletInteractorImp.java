/*
 * Backs a contract-renewal screen for the two contract types "roomcontracts" and "housecontracts".
 * It picks labels, visibility flags, renewal-term choices and end dates by type, and it parses
 * stored picture strings into picture lists. It uploads new pictures and files each result under
 * its slot, then validates the form and posts the renewal. The water, power and pay-method maps
 * are filled from activity results through getWaterFee, getPowerFee and setPayMethodMap, and
 * saveContract merges them into its request, so those calls must come before saving. The
 * no-argument picture getters return what the data-taking getters last cached, and loading and
 * request results go to the presenter.
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jason.mylibrary.util.ToastUtils;
import com.jason.mylibrary.util.DateUtil;
import com.jason.mylibrary.util.JsonUtil;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.interactor.CentralReletInteractor;
import com.velnevia.missouririver.model.ContractDetail;
import com.velnevia.missouririver.model.MapModel;
import com.velnevia.missouririver.presenter.CentralReletPresenter;
import com.velnevia.missouririver.utils.DataMapUtil;
import com.velnevia.missouririver.utils.DataUtil;
import com.velnevia.missouririver.utils.RequestUtil;
import com.velnevia.missouririver.utils.ValidateUtil;
import com.velnevia.missouririver.widget.ImageHorizontalScrollView;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CentralReletInteractorImp extends BaseInteractorImp implements CentralReletInteractor {
    /**
     * Request codes that getFeeRequestCode returns for the power and water fee screens, so an
     * activity result can be matched back to its fee type.
     */
    public static final int REQUEST_CODE_POWER = 257;
    public static final int REQUEST_CODE_WATER = 256;
    private Context mContext;
    private CentralReletPresenter mPresenter;
    //水费map
    private Map<String, String> mWaterFee = new HashMap<>();
    //电费map
    private Map<String, String> mPowerFee = new HashMap<>();
    /**
     * Set by getIdcardPic(ContractDetail) only when the stored string is non-empty, so it stays
     * null until then and keeps its last list if a later call finds nothing.
     */
    private List<ImageHorizontalScrollView.Picture> mIdcardPic;
    private List<ImageHorizontalScrollView.Picture> mContractPic;
    //支付方式map
    private Map<String, String> mPayMethodMap;

    public CentralReletInteractorImp(Context context, CentralReletPresenter presenter) {
        this.mContext = context;
        mPresenter = presenter;
    }

    @Override
    public String getTitle(ContractDetail data) {
        String title = "";
        switch (data.getType()) {
            case "roomcontracts":
                title = "续租租客合同";
                break;
            case "housecontracts":
                title = "续租业主合同";
                break;
        }
        return title;
    }

    @Override
    public String getName(ContractDetail data) {
        String name = "";
        switch (data.getType()) {
            case "roomcontracts":
                name = data.getAttributes().getCustomer_name();
                break;
            case "housecontracts":
                name = data.getAttributes().getOwner_name();
                break;
        }
        return name;
    }

    @Override
    public String getTel(ContractDetail data) {
        String name = "";
        switch (data.getType()) {
            case "roomcontracts":
                name = data.getAttributes().getCustomer_phone();
                break;
            case "housecontracts":
                name = data.getAttributes().getOwner_phone();
                break;
        }
        return name;
    }

    @Override
    public String getIdcard(ContractDetail data) {
        String idcard = "";
        switch (data.getType()) {
            case "roomcontracts":
                idcard = data.getAttributes().getCustomer_id_number();
                break;
            case "housecontracts":
                idcard = data.getAttributes().getOwner_id_number();
                break;
        }
        return idcard;
    }

    @Override
    public List<ImageHorizontalScrollView.Picture> getIdcardPic(ContractDetail data) {
        List<ImageHorizontalScrollView.Picture> urlList = new ArrayList<>();
        String idcard = data.getAttributes().getCustomer_id_pictures();
        if (TextUtils.isEmpty(idcard)) {
            urlList = null;
        } else {
            String picArray[] = idcard.split(";");
            for (String str : picArray) {
                if (!TextUtils.isEmpty(str)) {
                    String[] subArr = str.split(",");
                    urlList.add(new ImageHorizontalScrollView.Picture(Integer.parseInt(subArr[0]), subArr[1]));
                }
            }
            mIdcardPic = urlList;
        }
        return urlList;
    }

    @Override
    public List<ImageHorizontalScrollView.Picture> getContractPic(ContractDetail data) {
        List<ImageHorizontalScrollView.Picture> urlList = new ArrayList<>();
        String pic = data.getAttributes().getPictures();
        if (TextUtils.isEmpty(pic)) {
            urlList = null;
        } else {
            String picArray[] = pic.split(";");
            for (String str : picArray) {
                if (!TextUtils.isEmpty(str)) {
                    String[] subArr = str.split(",");
                    urlList.add(new ImageHorizontalScrollView.Picture(Integer.parseInt(subArr[0]), subArr[1]));
                }
            }
            mContractPic = urlList;
        }
        return urlList;
    }

    @Override
    public List<ImageHorizontalScrollView.Picture> getIdcardPic() {
        return mIdcardPic;
    }

    @Override
    public List<ImageHorizontalScrollView.Picture> getContractPic() {
        return mContractPic;
    }

    @Override
    public int isInfoVisible(int visibility) {
        // Only 0 hides the section; any other visibility shows it.
        switch (visibility) {
            case 0:
                visibility = View.GONE;
                break;
            default:
                visibility = View.VISIBLE;
                break;
        }
        return visibility;
    }

    @Override
    public Drawable getMoreInfoImg(int visibility) {
        Drawable drawable = null;
        // Visibility 0 pairs with the close image, matching the hidden state from isInfoVisible.
        switch (visibility) {
            case 0:
                drawable = mContext.getResources().getDrawable(R.drawable.close);
                break;
            default:
                drawable = mContext.getResources().getDrawable(R.drawable.open);
                break;
        }
        return drawable;
    }

    @Override
    public Drawable getMoreImg(int visibility) {
        Drawable drawable = null;
        switch (visibility) {
            case 0:
                drawable = mContext.getResources().getDrawable(R.drawable.close);
                break;
            default:
                drawable = mContext.getResources().getDrawable(R.drawable.open);
                break;
        }
        return drawable;
    }


    @Override
    public String getDateByRbTime0(String startDate, String contractType) {
        String time0 = startDate;
        switch (contractType) {
            case "roomcontracts":
                // The second argument per type matches the label from getRbTime0: 1 for room
                // contracts and 3 for house contracts. Any other type returns the start date unchanged.
                time0 = DateUtil.addDays(DateUtil.addYears(startDate, 1), -1);
                break;
            case "housecontracts":
                time0 = DateUtil.addDays(DateUtil.addYears(startDate, 3), -1);
                break;
        }
        return time0;
    }

    @Override
    public String getDateByRbTime1(String startDate, String contractType) {
        String time1 = startDate;
        switch (contractType) {
            case "roomcontracts":
                time1 = DateUtil.addDays(DateUtil.addYears(startDate, 2), -1);
                break;
            case "housecontracts":
                time1 = DateUtil.addDays(DateUtil.addYears(startDate, 5), -1);
                break;
        }
        return time1;
    }

    @Override
    public String getDateByRbTime2(String startDate, String contractType) {
        String time2 = startDate;
        switch (contractType) {
            case "roomcontracts":
                time2 = DateUtil.addDays(DateUtil.addYears(startDate, 3), -1);
                break;
            case "housecontracts":
                time2 = DateUtil.addDays(DateUtil.addYears(startDate, 8), -1);
                break;
        }
        return time2;
    }

    @Override
    public int getRoomNameVisible(ContractDetail data) {
        int visible = View.VISIBLE;
        switch (data.getType()) {
            case "roomcontracts":
                visible = View.VISIBLE;
                break;
            case "housecontracts":
                visible = View.GONE;
                break;
            default:
                visible = View.GONE;
                break;
        }
        return visible;
    }

    @Override
    public String getUserName(ContractDetail data) {
        String userName = "";
        switch (data.getType()) {
            case "roomcontracts":
                userName = "租客姓名：";
                break;
            case "housecontracts":
                userName = "业主姓名：";
                break;
        }
        return userName;
    }

    @Override
    public String getUserTel(ContractDetail data) {
        String tell = "";
        switch (data.getType()) {
            case "roomcontracts":
                tell = "租客电话：";
                break;
            case "housecontracts":
                tell = "业主电话：";
                break;
        }
        return tell;
    }


    @Override
    public String getRbTime0(ContractDetail data) {
        String tell = "";
        switch (data.getType()) {
            case "roomcontracts":
                tell = "1年";
                break;
            case "housecontracts":
                tell = "3年";
                break;
        }
        return tell;
    }

    @Override
    public String getRbTime1(ContractDetail data) {
        String tell = "";
        switch (data.getType()) {
            case "roomcontracts":
                tell = "2年";
                break;
            case "housecontracts":
                tell = "5年";
                break;
        }
        return tell;
    }

    @Override
    public String getRbTime2(ContractDetail data) {
        String tell = "";
        switch (data.getType()) {
            case "roomcontracts":
                tell = "3年";
                break;
            case "housecontracts":
                tell = "8年";
                break;
        }
        return tell;
    }

    @Override
    public void saveContract(ContractDetail contractDetail, Map<Integer, ImageHorizontalScrollView.Picture> idcardMap, Map<String, String> sectionContracts, String startDate, String endDate, String payMode, String rentMoney, String depositMoney, Map<String, String> incidentalMap, Map<Integer, ImageHorizontalScrollView.Picture> contractMap, String remark, String idcardType, String ignoreDate, String advanceDay) {

        // Every string argument here must be non-null because trim() is called on it.
        if (TextUtils.isEmpty(startDate.trim())) {
            ToastUtils.showShort(mContext, "请选择开始时间");
            return;
        }
        if (TextUtils.isEmpty(endDate.trim())) {
            ToastUtils.showShort(mContext, "请选择结束时间");
            return;
        }

        // A zero or negative result from daysBetween stops the save before any request is made.
        if (DateUtil.daysBetween(endDate, startDate) <= 0) {
            ToastUtils.showShort(mContext, mContext.getString(R.string.message_two_date_check));
            return;
        }

        if (TextUtils.isEmpty(advanceDay.trim())) {
            ToastUtils.showShort(mContext, "请选择支付方式");
            return;
        }

        if (TextUtils.isEmpty(payMode.trim())) {
            ToastUtils.showShort(mContext, "请选择支付周期");
            return;
        }
        if (TextUtils.isEmpty(rentMoney.trim())) {
            ToastUtils.showShort(mContext, "请填写租金");
            return;
        }

        if (TextUtils.isEmpty(depositMoney.trim())) {
            ToastUtils.showShort(mContext, "请填写押金");
            return;
        }

        // ValidateUtil checks the sectioned values against the overall range; a false result ends
        // the save without showing loading.
        if (!ValidateUtil.isValidSectionContracts(mContext, sectionContracts, startDate, endDate)) {
            return;
        }

        // Loading starts only after every check has passed, so no early return leaves it showing.
        mPresenter.showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("contract_type", getContractType(contractDetail.getType()));
        params.put("contract_id", contractDetail.getId() + "");
        params.put("customer_id_type", DataMapUtil.idcardTypeMap(idcardType));
        // Picture ids are sent as a comma-joined string with a trailing comma; pictures whose id
        // is -1 are left out.
        params.put("customer_id_pictures", getIdcardIds(idcardMap));
        params.put("pictures", getIdcardIds(contractMap));
        // When sectioned values exist they replace the single start, end and rent values;
        // otherwise the form fields are sent.
        params.put("start_time", getStartTime(sectionContracts, startDate));
        params.put("end_time", getEndTime(sectionContracts, endDate));
        params.put("ignore_time", ignoreDate);
        params.put("month_rental", getMonthRental(sectionContracts, rentMoney));
        params.put("comments", remark);
        params.put("water_charge", "fixed");
        params.put("power_charge", "fixed");
        // Later putAll calls overwrite earlier keys. The order is fixed values, then incidental
        // fees, power, water and pay method, so a key such as "water_charge" present in the fee
        // maps replaces the "fixed" default.
        params.putAll(incidentalMap);

        params.putAll(mPowerFee);
        params.putAll(mWaterFee);
        if (mPayMethodMap != null) {
            params.putAll(mPayMethodMap);
        }

        Map<String, String> headers = new HashMap<>();
        // The stored token is sent with a "token " prefix.
        headers.put("Authorization", "token " + SPHelper.getToken(mContext));

        // Tagged "relet_contract" so the presenter can tell this result apart; the failure text is
        // passed for display when the request fails.
        RequestUtil.post(mContext, headers, params, MyApp.SApiconfig.getUrlContractRoomRelet(), "relet_contract", "", RequestUtil.mShowError, "续租失败", mPresenter);

    }

    // Uses the sectioned value with trailing commas stripped, or the single value when no sections are set
    private String getMonthRental(Map<String, String> dateMap, String rentMoney) {
        String rent = "";
        // A value made only of commas counts as empty and falls back to rentMoney. Otherwise
        // trailing commas are stripped one at a time, so "3000,3200,," becomes "3000,3200".
        if (!TextUtils.isEmpty(dateMap.get("month_rental")) && !TextUtils.isEmpty(dateMap.get("month_rental").replace(",", ""))) {
            rent = dateMap.get("month_rental");
            while (rent.lastIndexOf(",") != -1 && rent.lastIndexOf(",") == rent.length() - 1) {
                rent = rent.substring(0, rent.length() - 1);
            }
        } else {
            rent = rentMoney;
        }

        return rent;
    }

    /**
     * Follows the same rules as getMonthRental for "end_time", falling back to its second
     * argument, which saveContract fills with endDate.
     */
    private String getEndTime(Map<String, String> dateMap, String startTime) {
        String end = "";
        if (!TextUtils.isEmpty(dateMap.get("end_time")) && !TextUtils.isEmpty(dateMap.get("end_time").replace(",", ""))) {
            end = dateMap.get("end_time");
            while (end.lastIndexOf(",") != -1 && end.lastIndexOf(",") == end.length() - 1) {
                end = end.substring(0, end.length() - 1);
            }
        } else {
            end = startTime;
        }

        return end;
    }

    /**
     * Follows the same rules for "start_time", falling back to its second argument, which
     * saveContract fills with startDate.
     */
    private String getStartTime(Map<String, String> dateMap, String advaceDay) {
        String start = "";
        if (!TextUtils.isEmpty(dateMap.get("start_time")) && !TextUtils.isEmpty(dateMap.get("start_time").replace(",", ""))) {
            start = dateMap.get("start_time");
            while (start.lastIndexOf(",") != -1 && start.lastIndexOf(",") == start.length() - 1) {
                start = start.substring(0, start.length() - 1);
            }
        } else {
            start = advaceDay;
        }

        return start;
    }

    /**
     * Used for both the ID card map and the contract picture map. Ids follow the map's iteration
     * order, so entries with ids 4, -1 and 9 give "4,9,", and an empty map gives an empty string.
     */
    private String getIdcardIds(Map<Integer, ImageHorizontalScrollView.Picture> idcardPic) {
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<Integer, ImageHorizontalScrollView.Picture> entry : idcardPic.entrySet()) {
            if (entry.getValue().getId() != -1) {
                sb.append(entry.getValue().getId()).append(",");
            }
        }

        return sb.toString();
    }

    /**
     * Room contracts send "2", house contracts "1", and any other type "0".
     */
    private String getContractType(String type) {
        String rollType = "0";
        switch (type) {
            case "roomcontracts":
                rollType = "2";
                break;
            case "housecontracts":
                rollType = "1";
                break;

        }
        return rollType;
    }

    @Override
    public void uploadIdcardPic(int position, ImageHorizontalScrollView.Picture picture) {
        // A null picture or one without a local path sends nothing. The position travels with the
        // upload so the result can be stored under the same slot.
        if (picture == null || TextUtils.isEmpty(picture.getUrl())) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The file goes in form field "Filedata" with file name "commonName", read from the
        // picture's local path.
        PostFormBuilder.FileInput input = new PostFormBuilder.FileInput("Filedata", "commonName", new File(picture.getUrl()));
        RequestUtil.uploadPicture(mContext, "upload_idcard_picture", params, MyApp.SApiconfig.getUrlUploadPicture(), input, position, mPresenter);
    }

    @Override
    public void uploadContractPic(int position, ImageHorizontalScrollView.Picture picture) {
        if (picture == null || TextUtils.isEmpty(picture.getUrl())) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        PostFormBuilder.FileInput input = new PostFormBuilder.FileInput("Filedata", "commonName", new File(picture.getUrl()));
        RequestUtil.uploadPicture(mContext, "upload_contract_picture", params, MyApp.SApiconfig.getUrlUploadPicture(), input, position, mPresenter);
    }

    @Override
    public void addIdcardPic(Map<Integer, ImageHorizontalScrollView.Picture> idcardPic, Object data) {
        String response = data.toString();
        String[] picInfo = response.split("~");
        JSONObject object = JsonUtil.toJsonObject(picInfo[0]);
        String url = JsonUtil.getString(object, "url");
        int id = JsonUtil.getInt(object, "id");
        idcardPic.put(Integer.parseInt(picInfo[1]), new ImageHorizontalScrollView.Picture(id, url));
    }

    @Override
    public void addContractPic(Map<Integer, ImageHorizontalScrollView.Picture> contractPic, Object data) {
        String response = data.toString();
        String[] picInfo = response.split("~");
        JSONObject object = JsonUtil.toJsonObject(picInfo[0]);
        String url = JsonUtil.getString(object, "url");
        int id = JsonUtil.getInt(object, "id");
        contractPic.put(Integer.parseInt(picInfo[1]), new ImageHorizontalScrollView.Picture(id, url));
    }

    @Override
    public boolean getNameEditable() {
        return false;
    }

    @Override
    public boolean getTelEditable() {
        return false;
    }

    @Override
    public boolean getAdvanceEditable() {
        return false;
    }

    @Override
    public boolean getDepositEditable() {
        return false;
    }

    @Override
    public String getStartDate(ContractDetail data) {
        return DateUtil.addDays(data.getAttributes().getEnd_time(), 1);
    }

    @Override
    public String getAdvanceDay(ContractDetail data) {
        StringBuffer date = new StringBuffer();
        if (data.getAttributes().getRent_pay_way() != null) {
            date.append(DataMapUtil.payModeMap(data.getAttributes().getRent_pay_way())).append("/");
        }

        if (data.getAttributes().getRent_pay_way() != null && data.getAttributes().getRent_pay_way().equals("fixed")) {
            date.append(data.getAttributes().getFixed_pay_date()).append("号");
        } else {
            date.append(data.getAttributes().getAdvanced_days()).append("天");
        }
        return date.toString();
    }

    @Override
    public String getPayMode(ContractDetail data) {
        StringBuffer payWay = new StringBuffer();
        payWay.append(DataMapUtil.payCycleMap(data.getAttributes().getPay_method_f() + ""));
        return payWay.toString();
    }

    @Override
    public String getDeposit(ContractDetail data) {

        return data.getAttributes().getDeposit() + "元";
    }

    @Override
    public boolean getIdcardEditable() {
        return false;
    }

    @Override
    public String getRoomName(ContractDetail data) {
        return data.getAttributes().getRoom_name();
    }

    @Override
    public String getIncidentalType(ContractDetail data) {
        return data.getType();
    }


    @Override
    public int getFeeRequestCode(String feeType) {
        // Fee types other than "水费" and "电费" return 0, which matches neither request code.
        int requestCode = 0;
        switch (feeType) {
            case "水费":
                requestCode = REQUEST_CODE_WATER;
                break;
            case "电费":
                requestCode = REQUEST_CODE_POWER;
                break;
        }
        return requestCode;
    }

    @Override
    public String getWaterFee(Intent data) {
        String incidentalMoneySum = "0";
        mWaterFee.clear();
        if (data != null) {
            Bundle bundle = data.getExtras();
            MapModel<String, String> mMapModel = (MapModel<String, String>) bundle.getSerializable("map_model");
            mWaterFee.putAll(mMapModel.getMap());
            incidentalMoneySum = mMapModel.getMap().get("fee_fee");
        }
        return incidentalMoneySum;
    }

    @Override
    public String getPowerFee(Intent data) {
        String incidentalMoneySum = "0";
        mPowerFee.clear();
        if (data != null) {
            Bundle bundle = data.getExtras();
            MapModel<String, String> mMapModel = (MapModel<String, String>) bundle.getSerializable("map_model");
            mPowerFee.putAll(mMapModel.getMap());
            incidentalMoneySum = mMapModel.getMap().get("fee_fee");
        }
        return incidentalMoneySum;
    }

    @Override
    public String getWaterName() {
        return "水费";
    }

    @Override
    public String getPowerName() {
        return "电费";
    }

    @Override
    public String getApartmentName(ContractDetail data) {
        return data.getAttributes().getApartment_name();
    }

    @Override
    public String setApartmentRemark(ContractDetail data) {
        return data.getAttributes().getRoom_comments();
    }

    @Override
    public int setApartmentRemarkVisible(ContractDetail data) {
        int visible = View.GONE;
        switch (data.getType()) {
            case "roomcontracts":
                visible = View.GONE;
                break;
            case "housecontracts":
                visible = View.VISIBLE;
                break;
        }
        return visible;
    }

    @Override
    public String setFloorName(ContractDetail data) {
        return data.getAttributes().getFloor_num() + "楼";

    }

    @Override
    public int setFloorNameVisible(ContractDetail data) {
        int visible = View.VISIBLE;
        switch (data.getType()) {
            case "roomcontracts":
                visible = View.VISIBLE;
                break;
            case "housecontracts":
                visible = View.GONE;
                break;
            default:
                visible = View.GONE;
                break;
        }
        return visible;
    }

    @Override
    public Bundle getComplexFeeBundle(String feeType, ContractDetail data) {
        Bundle bundle = new Bundle();
        if (data.getAttributes().getRoom() != 0) {
            bundle.putInt("room_id", data.getAttributes().getRoom());
            bundle.putString("fee_type", feeType);
            bundle.putString("contract_type", "relet_contract");
            return bundle;
        }
        return bundle;
    }

    @Override
    public void incidentalDatasetChanged() {
        mPowerFee.clear();
        mWaterFee.clear();
    }

    @Override
    public List<String> getIdcardType() {
        return DataUtil.getIdcardType(mContext);
    }

    @Override
    public Bundle getPayMethodBundle() {
        Bundle bundle = new Bundle();
        return bundle;
    }

    @Override
    public void setPayMethodMap(Intent data) {

        if (data != null && data.getSerializableExtra("map_model") != null) {
            MapModel mapModel = (MapModel) data.getSerializableExtra("map_model");
            mPayMethodMap = mapModel.getMap();
        }
    }

    @Override
    public String getIdcardType(ContractDetail data) {
        String idcardType = "";
        switch (data.getType()) {
            case "roomcontracts":
                idcardType = "证件类型：" + DataMapUtil.idcardTypeMap(data.getAttributes().getCustomer_id_type());
                break;
            case "housecontracts":
                idcardType = "证件类型：" + DataMapUtil.idcardTypeMap(data.getAttributes().getOwner_id_type());
                break;
        }
        return idcardType;
    }

    @Override
    public String getAdvanceDay(Intent data) {
        return String.valueOf(data.getExtras().get("show"));
    }
}

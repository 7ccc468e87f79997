/*
 * Prepares and submits a renewal form for a contract whose type is either "roomcontracts" (tenant)
 * or "housecontracts" (owner). Most getters switch on ContractDetail's type to pick labels, field
 * values or term lengths, and unknown types fall back to empty strings, GONE or the unchanged
 * input. Picture strings of the form "id,url;" are parsed into lists that are also cached for the
 * no-argument getters. Water, power and pay-method maps taken from activity-result intents stay in
 * fields until cleared. saveContract validates the form, merges those maps into the POST
 * parameters and sends them to the room or house renewal URL.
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
import com.velnevia.missouririver.interactor.ReletInteractor;
import com.velnevia.missouririver.model.ContractDetail;
import com.velnevia.missouririver.model.MapModel;
import com.velnevia.missouririver.presenter.ReletPresenter;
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

public class ReletInteractorImp extends BaseInteractorImp implements ReletInteractor {
    private Context mContext;
    private ReletPresenter mPresenter;
    /**
     * Set only when getIdcardPic(ContractDetail) finds a non-empty picture string; otherwise it
     * keeps its previous value, null at first.
     */
    private List<ImageHorizontalScrollView.Picture> mIdcardPic;
    /**
     * Same caching rule as mIdcardPic, filled by getContractPic(ContractDetail).
     */
    private List<ImageHorizontalScrollView.Picture> mContractPic;
    /**
     * Returned by getFeeRequestCode for the water label, so a fee result can be routed to
     * getWaterFee.
     */
    public static final int REQUEST_CODE_WATER = 256;
    /**
     * Returned by getFeeRequestCode for the power label, so a fee result can be routed to
     * getPowerFee.
     */
    public static final int REQUEST_CODE_POWER = 257;
    /**
     * Filled from a result intent by getPowerFee and emptied there and in
     * incidentalDatasetChanged; saveContract merges it into the request.
     */
    private Map<String, String> mPowerFee = new HashMap<>();
    /**
     * Water counterpart of mPowerFee; it is merged after mPowerFee, so its values win on shared
     * keys.
     */
    private Map<String, String> mWaterFee = new HashMap<>();
    /**
     * Stays null until setPayMethodMap receives an intent with "map_model"; nothing here clears
     * it, so a later submit reuses it.
     */
    private Map<String, String> mPayMethodMap;

    public ReletInteractorImp(Context context, ReletPresenter presenter) {
        mContext = context;
        mPresenter = presenter;
    }

    @Override
    public String getIdcardType(ContractDetail detail) {
        String idcardType = "";
        // Any type other than the two renewal types leaves the label empty.
        switch (detail.getType()) {
            case "roomcontracts":
                idcardType = "证件类型：" + DataMapUtil.idcardTypeMap(detail.getAttributes().getCustomer_id_type());
                break;
            case "housecontracts":
                idcardType = "证件类型：" + DataMapUtil.idcardTypeMap(detail.getAttributes().getOwner_id_type());
                break;
        }
        return idcardType;
    }

    @Override
    public String getTitle(ContractDetail detail) {
        String title = "";
        switch (detail.getType()) {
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
    public String getHouseName(ContractDetail detail) {
        return detail.getAttributes().getAddress();
    }

    @Override
    public String getName(ContractDetail detail) {
        String name = "";
        switch (detail.getType()) {
            case "roomcontracts":
                name = detail.getAttributes().getCustomer_name();
                break;
            case "housecontracts":
                name = detail.getAttributes().getOwner_name();
                break;
        }
        return name;
    }

    @Override
    public String getTel(ContractDetail detail) {
        String tel = "";
        switch (detail.getType()) {
            case "roomcontracts":
                tel = detail.getAttributes().getCustomer_phone();
                break;
            case "housecontracts":
                tel = detail.getAttributes().getOwner_phone();
                break;
        }
        return tel;
    }

    @Override
    public String getIdcard(ContractDetail detail) {
        String idcard = "";
        switch (detail.getType()) {
            case "roomcontracts":
                idcard = detail.getAttributes().getCustomer_id_number();
                break;
            case "housecontracts":
                idcard = detail.getAttributes().getOwner_id_number();
                break;
        }
        return idcard;
    }

    @Override
    public List<ImageHorizontalScrollView.Picture> getIdcardPic(ContractDetail detail) {
        // The local list shadows the field; the field is assigned only after parsing succeeds.
        List<ImageHorizontalScrollView.Picture> mIdcardPic = new ArrayList<>();
        String imgs = detail.getAttributes().getCustomer_id_pictures();
        if (TextUtils.isEmpty(imgs)) {
            return null;
        } else {
            // Entries are split on ';' and each must be "numericId,url". For example,
            // "12,a.jpg;;13,b.jpg" yields (12,"a.jpg") and (13,"b.jpg"), and the empty middle
            // piece is skipped.
            for (String img : imgs.split(";")) {
                if (!TextUtils.isEmpty(img)) {
                    String[] key_value = img.split(",");
                    mIdcardPic.add(new ImageHorizontalScrollView.Picture(Integer.parseInt(key_value[0]), key_value[1]));
                }
            }
            this.mIdcardPic = mIdcardPic;
            return mIdcardPic;
        }
    }

    @Override
    public List<ImageHorizontalScrollView.Picture> getContractPic(ContractDetail detail) {
        List<ImageHorizontalScrollView.Picture> mContractPic = new ArrayList<>();
        // Same format and rules as the ID-card pictures, read from the contract's pictures
        // attribute.
        String imgs = detail.getAttributes().getPictures();
        if (TextUtils.isEmpty(imgs)) {
            return null;
        } else {
            for (String img : imgs.split(";")) {
                if (!TextUtils.isEmpty(img)) {
                    String[] key_value = img.split(",");
                    mContractPic.add(new ImageHorizontalScrollView.Picture(Integer.parseInt(key_value[0]), key_value[1]));
                }
            }
            this.mContractPic = mContractPic;
            return mContractPic;
        }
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
        return visibility == View.VISIBLE ? View.GONE : View.VISIBLE;
    }

    @Override
    public Drawable getMoreInfoImg(int visibility) {
        // Shows the close icon while the section is visible and the open icon otherwise, matching
        // the toggle in isInfoVisible.
        return visibility == View.VISIBLE ? mContext.getResources().getDrawable(R.drawable.close) : mContext.getResources().getDrawable(R.drawable.open);
    }

    @Override
    public Drawable getMoreImg(int visibility) {
        return visibility == View.VISIBLE ? mContext.getResources().getDrawable(R.drawable.close) : mContext.getResources().getDrawable(R.drawable.open);
    }

    @Override
    public String getDateByRbTime0(String date, String contractType) {
        // The term ends the day before the anniversary: 1 year for tenant contracts, 3 for owner
        // contracts. A start on the first of a month ends on the last day of the previous month a
        // year later. Unknown types return the date unchanged.
        switch (contractType) {
            case "roomcontracts":
                date = DateUtil.addDays(DateUtil.addYears(date, 1), -1);
                break;
            case "housecontracts":
                date = DateUtil.addDays(DateUtil.addYears(date, 3), -1);
                break;
        }
        return date;
    }

    @Override
    public String getDateByRbTime1(String date, String contractType) {
        // Second term option: 2 years for tenant contracts and 5 for owner contracts, minus one
        // day.
        switch (contractType) {
            case "roomcontracts":
                date = DateUtil.addDays(DateUtil.addYears(date, 2), -1);
                break;
            case "housecontracts":
                date = DateUtil.addDays(DateUtil.addYears(date, 5), -1);
                break;
        }
        return date;
    }

    @Override
    public String getDateByRbTime2(String date, String contractType) {
        // Third term option: 3 years for tenant contracts and 8 for owner contracts, minus one
        // day.
        switch (contractType) {
            case "roomcontracts":
                date = DateUtil.addDays(DateUtil.addYears(date, 3), -1);
                break;
            case "housecontracts":
                date = DateUtil.addDays(DateUtil.addYears(date, 8), -1);
                break;
        }
        return date;
    }

    @Override
    public int getRoomNameStatus(ContractDetail detail) {
        // Only tenant contracts show the room name; owner and unknown types hide it.
        int visible = View.GONE;
        switch (detail.getType()) {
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
    public String getUserName(ContractDetail detail) {
        String userName = "";
        switch (detail.getType()) {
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
    public String getUserTel(ContractDetail detail) {
        String userTel = "";
        switch (detail.getType()) {
            case "roomcontracts":
                userTel = "租客电话：";
                break;
            case "housecontracts":
                userTel = "业主电话：";
                break;
        }
        return userTel;
    }

    @Override
    public String getRbTime0(ContractDetail detail) {
        String time = "";
        // These year labels match the offsets used in getDateByRbTime0, 1 and 2 respectively.
        switch (detail.getType()) {
            case "roomcontracts":
                time = "1年";
                break;
            case "housecontracts":
                time = "3年";
                break;
        }
        return time;
    }

    @Override
    public String getRbTime1(ContractDetail detail) {
        String time = "";
        switch (detail.getType()) {
            case "roomcontracts":
                time = "2年";
                break;
            case "housecontracts":
                time = "5年";
                break;
        }
        return time;
    }

    @Override
    public String getRbTime2(ContractDetail detail) {
        String time = "";
        switch (detail.getType()) {
            case "roomcontracts":
                time = "3年";
                break;
            case "housecontracts":
                time = "8年";
                break;
        }
        return time;
    }

    @Override
    public void saveContract(ContractDetail contractDetail, Map<Integer, ImageHorizontalScrollView.Picture> idcardMap, Map<String, String> sectionContracts, String startDate, String endDate, String payMode, String rent, String deposit, Map<String, String> feeMap, Map<Integer, ImageHorizontalScrollView.Picture> contractMap, String remark, String idcardType, String ignoreDate, String advanceDay) {
        // Checks run in order, and the first failure shows a toast and sends nothing. Every
        // checked string must be non-null because trim is called on it. Whitespace-only input
        // counts as empty. A non-positive daysBetween(endDate, startDate) rejects the date pair.
        if (TextUtils.isEmpty(startDate.trim())) {
            ToastUtils.showShort(mContext, "请选择开始时间");
        } else if (TextUtils.isEmpty(endDate.trim())) {
            ToastUtils.showShort(mContext, "请选择结束时间");
        } else if (DateUtil.daysBetween(endDate, startDate) <= 0) {
            ToastUtils.showShort(mContext, mContext.getString(R.string.message_two_date_check));
        } else if (TextUtils.isEmpty(advanceDay.trim())) {
            ToastUtils.showShort(mContext, "请选择支付方式");
        } else if (TextUtils.isEmpty(payMode.trim())) {
            ToastUtils.showShort(mContext, "请选择支付周期");
        } else if (TextUtils.isEmpty(rent.trim())) {
            ToastUtils.showShort(mContext, "请填写租金");
        } else if (TextUtils.isEmpty(deposit.trim())) {
            ToastUtils.showShort(mContext, "请填写押金");
        } else {
            // Sectioned periods get their own validation; the loading indicator and the request
            // start only if it passes.
            if (ValidateUtil.isValidSectionContracts(mContext, sectionContracts, startDate, endDate)) {
                mPresenter.showLoading();
                Map<String, String> params = new HashMap<>();
                // The type becomes a numeric code via getContractType: "2" for room, "1" for
                // house, "0" otherwise.
                params.put("contract_type", getContractType(contractDetail.getType()));
                params.put("contract_id", contractDetail.getId() + "");
                params.put("customer_id_type", DataMapUtil.idcardTypeMap(idcardType));
                // Both picture fields are comma-joined upload ids with a trailing comma, e.g.
                // "5,7,".
                params.put("customer_id_pictures", getIdcardIds(idcardMap));
                params.put("pictures", getIdcardIds(contractMap));
                // Sectioned start, end and rent values replace the single form values when
                // present.
                params.put("start_time", getStartTime(sectionContracts, startDate));
                params.put("end_time", getEndTime(sectionContracts, endDate));
                params.put("ignore_time", ignoreDate);
                params.put("month_rental", getMonthRental(sectionContracts, rent));
                params.put("comments", remark);
                params.put("water_charge", "fixed");
                params.put("power_charge", "fixed");
                // Order matters: later putAll calls overwrite earlier keys. Fee maps from result
                // intents override feeMap and the fixed water_charge and power_charge. Water is
                // applied after power, so it wins on shared keys such as "fee_fee". The pay-method
                // map goes last.
                params.putAll(feeMap);
                params.putAll(mPowerFee);
                params.putAll(mWaterFee);
                if (mPayMethodMap != null)
                    params.putAll(mPayMethodMap);
                Map<String, String> headers = new HashMap<>();
                // The stored token is sent as "token <value>" in the Authorization header.
                headers.put("Authorization", "token " + SPHelper.getToken(mContext));
                // Every type other than "roomcontracts", unknown ones included, posts to the house
                // renewal URL.
                if (contractDetail.getType().equals("roomcontracts")) {
                    RequestUtil.post(mContext, headers, params, MyApp.SApiconfig.getUrlContractRoomRelet(), "relet_contract", "", RequestUtil.mShowError, "续租失败", mPresenter);
                } else {
                    RequestUtil.post(mContext, headers, params, MyApp.SApiconfig.getUrlContractHouseRelet(), "relet_contract", "", RequestUtil.mShowError, "续租失败", mPresenter);
                }
            }
        }
    }

    // Uses the sectioned value (trailing commas stripped) when present, otherwise the cached value
    private String getMonthRental(Map<String, String> dates, String cache) {
        String payCycle = cache;
        // A value made only of commas, e.g. ",,", counts as absent, so the cached value is used.
        if (!TextUtils.isEmpty(dates.get("month_rental")) && !TextUtils.isEmpty(dates.get("month_rental").replace(",", ""))) {
            payCycle = dates.get("month_rental");
            // Strips every trailing comma, so "1500,1600,," becomes "1500,1600"; commas inside the
            // value stay.
            while (payCycle.lastIndexOf(",") != -1 && payCycle.lastIndexOf(",") == payCycle.length() - 1) {
                payCycle = payCycle.substring(0, payCycle.length() - 1);
            }
        }
        return payCycle;
    }

    /**
     * Same rule as getMonthRental, applied to "end_time": use the sectioned value when it is not
     * empty or commas only, minus its trailing commas.
     */
    private String getEndTime(Map<String, String> dates, String cache) {
        String payCycle = cache;
        if (!TextUtils.isEmpty(dates.get("end_time")) && !TextUtils.isEmpty(dates.get("end_time").replace(",", ""))) {
            payCycle = dates.get("end_time");
            while (payCycle.lastIndexOf(",") != -1 && payCycle.lastIndexOf(",") == payCycle.length() - 1) {
                payCycle = payCycle.substring(0, payCycle.length() - 1);
            }
        }
        return payCycle;
    }

    /**
     * Same rule as getEndTime, applied to "start_time".
     */
    private String getStartTime(Map<String, String> dates, String cache) {
        String payCycle = cache;
        if (!TextUtils.isEmpty(dates.get("start_time")) && !TextUtils.isEmpty(dates.get("start_time").replace(",", ""))) {
            payCycle = dates.get("start_time");
            while (payCycle.lastIndexOf(",") != -1 && payCycle.lastIndexOf(",") == payCycle.length() - 1) {
                payCycle = payCycle.substring(0, payCycle.length() - 1);
            }
        }
        return payCycle;
    }

    /**
     * Joins picture ids in the map's iteration order, each followed by a comma, and skips id -1.
     * Ids 5, -1 and 7 give "5,7,", and an empty map gives "".
     */
    private String getIdcardIds(Map<Integer, ImageHorizontalScrollView.Picture> idcards) {
        StringBuffer ids = new StringBuffer();
        for (Map.Entry<Integer, ImageHorizontalScrollView.Picture> entry : idcards.entrySet()) {
            if (entry.getValue().getId() == -1) continue;
            ids.append(entry.getValue().getId()).append(",");
        }
        return ids.toString();
    }

    private String getContractType(String type) {
        String contractType = "0";
        switch (type) {
            case "roomcontracts":
                contractType = "2";
                break;
            case "housecontracts":
                contractType = "1";
                break;
        }
        return contractType;
    }

    @Override
    public void uploadIdcardPic(int index, ImageHorizontalScrollView.Picture picture) {
        // A missing picture or empty path is ignored silently, with no toast or callback.
        if (picture == null || TextUtils.isEmpty(picture.getUrl())) return;
        HashMap<String, String> params = new HashMap<>();
        // Sends the local file at the picture's url as form field "Filedata" with file name
        // "commonName"; params stays empty.
        PostFormBuilder.FileInput fileForm = new PostFormBuilder.FileInput("Filedata", "commonName", new File(picture.getUrl()));
        // The slot index goes along with the request; addIdcardPic later reads it back from the
        // response string.
        RequestUtil.uploadPicture(mContext, "upload_idcard_picture", params, MyApp.SApiconfig.getUrlUploadPicture(), fileForm, index, mPresenter);
    }

    @Override
    public void uploadContractPic(int index, ImageHorizontalScrollView.Picture picture) {
        if (picture == null || TextUtils.isEmpty(picture.getUrl())) return;
        HashMap<String, String> params = new HashMap<>();
        PostFormBuilder.FileInput fileForm = new PostFormBuilder.FileInput("Filedata", "commonName", new File(picture.getUrl()));
        RequestUtil.uploadPicture(mContext, "upload_contract_picture", params, MyApp.SApiconfig.getUrlUploadPicture(), fileForm, index, mPresenter);
    }

    @Override
    public void addIdcardPic(Map<Integer, ImageHorizontalScrollView.Picture> pics, Object object) {
        // The response must read "<json>~<slot>". For example, {"id":9,"url":"u"}~2 stores
        // Picture(9,"u") under key 2 and replaces any picture already in that slot.
        String obj = object.toString();
        String[] keyIndex = obj.split("~");
        JSONObject jsonObject = JsonUtil.toJsonObject(keyIndex[0]);
        String url = JsonUtil.getString(jsonObject, "url");
        int id = JsonUtil.getInt(jsonObject, "id");
        pics.put(Integer.parseInt(keyIndex[1]), new ImageHorizontalScrollView.Picture(id, url));
    }

    @Override
    public void addContractPic(Map<Integer, ImageHorizontalScrollView.Picture> pics, Object object) {
        // Same "<json>~<slot>" parsing as addIdcardPic, storing into the contract-picture map.
        String obj = object.toString();
        String[] keyIndex = obj.split("~");
        JSONObject jsonObject = JsonUtil.toJsonObject(keyIndex[0]);
        String url = JsonUtil.getString(jsonObject, "url");
        int id = JsonUtil.getInt(jsonObject, "id");
        pics.put(Integer.parseInt(keyIndex[1]), new ImageHorizontalScrollView.Picture(id, url));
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
    public String getStartDate(ContractDetail detail) {
        // The renewal starts the day after the current contract ends.
        return DateUtil.addDays(detail.getAttributes().getEnd_time(), 1);
    }

    @Override
    public String getAdvanceDay(ContractDetail detail) {
        // Builds "<pay way label>/<n>号" for fixed pay dates and "<pay way label>/<n>天" otherwise.
        // A null pay way drops the label and slash and falls to the advanced-days branch.
        StringBuffer advanceDays = new StringBuffer();
        if (detail.getAttributes().getRent_pay_way() != null)
            advanceDays.append(DataMapUtil.payModeMap(detail.getAttributes().getRent_pay_way())).append("/");
        if (detail.getAttributes().getRent_pay_way() != null && detail.getAttributes().getRent_pay_way().equals("fixed")) {
            advanceDays.append(detail.getAttributes().getFixed_pay_date()).append("号");
        } else {
            advanceDays.append(detail.getAttributes().getAdvanced_days()).append("天");
        }
        return advanceDays.toString();
    }

    @Override
    public String getPayMode(ContractDetail detail) {
        StringBuffer payMode = new StringBuffer();
        // The pay method value is turned into a String before DataMapUtil maps it to its display
        // label.
        payMode.append(DataMapUtil.payCycleMap(detail.getAttributes().getPay_method_f() + ""));
        return payMode.toString();
    }

    @Override
    public String getDeposit(ContractDetail detail) {
        // The deposit is shown with the 元 suffix appended.
        return detail.getAttributes().getDeposit() + "元";
    }

    @Override
    public boolean getIdcardEditable() {
        return false;
    }

    @Override
    public String getRoomName(ContractDetail detail) {
        return detail.getAttributes().getRoom_name();
    }

    @Override
    public String getIncidentalType(ContractDetail detail) {
        return detail.getType();
    }

    @Override
    public int getFeeRequestCode(String feeType) {
        // The labels match getWaterName and getPowerName; any other label gives 0.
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
        // The cached water map is always emptied first. With null data it stays empty and "0" is
        // returned. Otherwise the intent must carry a "map_model" extra, and its "fee_fee" value,
        // possibly null, is returned.
        String waterFee = "0";
        mWaterFee.clear();
        if (data != null) {
            MapModel map = (MapModel) data.getExtras().getSerializable("map_model");
            mWaterFee.putAll(map.getMap());
            waterFee = (String) map.getMap().get("fee_fee");
        }
        return waterFee;
    }

    @Override
    public String getPowerFee(Intent data) {
        // Same rule as getWaterFee, applied to the cached power map.
        String powerFee = "0";
        mPowerFee.clear();
        if (data != null) {
            MapModel map = (MapModel) data.getExtras().getSerializable("map_model");
            mPowerFee.putAll(map.getMap());
            powerFee = (String) map.getMap().get("fee_fee");
        }
        return powerFee;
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
    public Bundle getComplexFeeBundle(String feeType, ContractDetail detail) {
        Bundle bundle = new Bundle();
        // A room id of 0 returns an empty bundle without the fee type or contract type.
        if (detail.getAttributes().getRoom() == 0) return bundle;
        bundle.putInt("room_id", detail.getAttributes().getRoom());
        bundle.putString("fee_type", feeType);
        bundle.putString("contract_type", "relet_contract");
        return bundle;
    }

    @Override
    public void incidentalDatasetChanged() {
        // Dropping both captured maps means the next submit falls back to feeMap and the fixed
        // water and power charges.
        mPowerFee.clear();
        mWaterFee.clear();
    }

    @Override
    public List<String> getIdcardType() {
        return DataUtil.getIdcardType(mContext);
    }

    @Override
    public Bundle getPayMethodBundle() {
        return new Bundle();
    }

    @Override
    public void setPayMethodMap(Intent data) {
        // A missing intent or extra leaves any earlier pay-method map in place.
        if (data == null || data.getSerializableExtra("map_model") == null) return;
        mPayMethodMap = ((MapModel) data.getSerializableExtra("map_model")).getMap();
    }

    @Override
    public String getAdvanceDay(Intent data) {
        // data must be non-null with extras; a missing "show" key yields the text "null" through
        // String.valueOf.
        return String.valueOf(data.getExtras().get("show"));
    }
}

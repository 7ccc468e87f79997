/*
 * Validates a landlord contract for a house and posts it, and gives the form helpers for dates,
 * toggles, pictures and picked items. The house comes from one of two places. A Bundle's
 * house_detail is stored in mHouseDetail by getHouseName(Bundle), getHouseNameEditable or
 * getHouseNameClickable, and a picker result is stored in mHouseResource by getHouseName(Intent).
 * getHouseId reads these when saveLandlord builds the request. Pictures are uploaded one at a time
 * with their position, and upload results are filed into position-keyed maps whose ids
 * saveLandlord joins. setPayMethodMap keeps extra fields that are merged into the request last.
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
import com.jason.mylibrary.util.StringUtils;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.interactor.AddLandlordInteractor;
import com.velnevia.missouririver.model.HouseDetail;
import com.velnevia.missouririver.model.HouseResource;
import com.velnevia.missouririver.model.MapModel;
import com.velnevia.missouririver.model.ParamModel;
import com.velnevia.missouririver.presenter.AddLandlordPresenter;
import com.velnevia.missouririver.utils.DataMapUtil;
import com.velnevia.missouririver.utils.DataUtil;
import com.velnevia.missouririver.utils.RequestUtil;
import com.velnevia.missouririver.utils.ValidateUtil;
import com.velnevia.missouririver.widget.ImageHorizontalScrollView.Picture;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AddLandlordInteractorImp extends BaseInteractorImp implements AddLandlordInteractor {

    private Context mContext;
    private AddLandlordPresenter mPresenter;

    /**
     * Set as a side effect by the Bundle readers. When non-null, getHouseId takes the house id
     * from it.
     */
    private HouseDetail mHouseDetail;
    /**
     * Set by getHouseName(Intent). getHouseId falls back to it when mHouseDetail is null.
     */
    private HouseResource mHouseResource;
    /**
     * Extra request fields from the pay-method result. It stays null until setPayMethodMap gets a
     * map_model, and it is kept when a later intent lacks one.
     */
    private Map<String, String> mPayMethodMap;

    public AddLandlordInteractorImp(Context context, AddLandlordPresenter presenter) {
        this.mContext = context;
        this.mPresenter = presenter;
    }

    /**
     * End date for a three-year term: add 3 years to startDate, then step back one day, so the
     * term ends the day before the same calendar day 3 years on. The 5- and 8-year variants below
     * work the same way.
     */
    @Override
    public String getDateByRbTime0(String startDate) {
        return DateUtil.addDays(DateUtil.addYears(startDate, 3), -1);
    }

    @Override
    public String getDateByRbTime1(String startDate) {
        return DateUtil.addDays(DateUtil.addYears(startDate, 5), -1);
    }

    @Override
    public String getDateByRbTime2(String startDate) {
        return DateUtil.addDays(DateUtil.addYears(startDate, 8), -1);
    }

    /**
     * Toggle for a section. View.VISIBLE is 0, so passing the current visibility VISIBLE returns
     * GONE, and any other value returns VISIBLE.
     */
    @Override
    public int isInfoVisible(int visibility) {
        return visibility == 0 ? View.GONE : View.VISIBLE;
    }

    /**
     * Icon for the same toggle: the close drawable while visibility is 0 (VISIBLE), the open one
     * otherwise.
     */
    @Override
    public Drawable getMoreInfoImg(int visibility) {
        return visibility == 0 ? mContext.getResources().getDrawable(R.drawable.close) : mContext.getResources().getDrawable(R.drawable.open);
    }

    /**
     * Does nothing without a picture or a local path. Otherwise it sends the file at
     * picture.getUrl() as form field Filedata with an empty header map, passing position along
     * with the upload.
     */
    @Override
    public void uploadIdcardPic(int position, Picture picture) {
        if (picture == null || TextUtils.isEmpty(picture.getUrl()))
            return;

        HashMap<String, String> headerMap = new HashMap<>();
        PostFormBuilder.FileInput fileInput = new PostFormBuilder.FileInput("Filedata", "commonName", new File(picture.getUrl()));
        RequestUtil.uploadPicture(mContext, "upload_idcard_picture", headerMap, MyApp.SApiconfig.getUrlUploadPicture(), fileInput, position, mPresenter);
    }

    /**
     * Same as uploadIdcardPic, but tagged upload_contract_picture so contract uploads are told
     * apart from ID-card ones.
     */
    @Override
    public void uploadContractPic(int position, Picture picture) {
        if (picture == null || TextUtils.isEmpty(picture.getUrl()))
            return;

        HashMap<String, String> headerMap = new HashMap<>();
        PostFormBuilder.FileInput fileInput = new PostFormBuilder.FileInput("Filedata", "commonName", new File(picture.getUrl()));
        RequestUtil.uploadPicture(mContext, "upload_contract_picture", headerMap, MyApp.SApiconfig.getUrlUploadPicture(), fileInput, position, mPresenter);
    }

    /**
     * Expects data as text of the form JSON~position. The JSON part supplies id and url, and the
     * part after ~ is parsed as the map key. For example, {"id":7,"url":"a.jpg"}~2 stores
     * Picture(7, "a.jpg") at key 2, replacing any picture already in that slot.
     */
    @Override
    public void addIdcardPic(Map<Integer, Picture> map, Object data) {
        String[] strings = data.toString().split("~");
        JSONObject json = JsonUtil.toJsonObject(strings[0]);
        String url = JsonUtil.getString(json, "url");
        int id = JsonUtil.getInt(json, "id");
        map.put(Integer.parseInt(strings[1]), new Picture(id, url));
    }

    @Override
    public void addContractPic(Map<Integer, Picture> map, Object data) {
        String[] strings = data.toString().split("~");
        JSONObject json = JsonUtil.toJsonObject(strings[0]);
        String url = JsonUtil.getString(json, "url");
        int id = JsonUtil.getInt(json, "id");
        map.put(Integer.parseInt(strings[1]), new Picture(id, url));
    }

    @Override
    public Drawable getMoreImg(int visibility) {
        return visibility == 0 ? mContext.getResources().getDrawable(R.drawable.close) : mContext.getResources().getDrawable(R.drawable.open);
    }

    /**
     * Checks run in order and only the first failure is shown. houseName, name, tel, startDate,
     * endDate, advanceDay, payMode, rent and deposit must be non-null, because trim is called on
     * them. tel and idcard are optional, but a non-empty tel must pass the mobile check and a
     * non-empty idcard needs an idcardType. The date pair is rejected unless daysBetween(endDate,
     * startDate) is positive. When isValidSectionContracts returns false, nothing is posted here.
     */
    @Override
    public void saveLandlord(String houseName, String name, String tel, String idcard, final Map<Integer, Picture> idcardMap,
                             String startDate, String endDate, String payMode, String rent, String deposit,
                             final Map<String, String> feeMap, final Map<String, String> sectionContracts, final Map<Integer, Picture> contractMap, String remarks, String idcardType, String ignoreDate, final String advanceDay) {
        if (TextUtils.isEmpty(houseName.trim())) {
            ToastUtils.showShort(mContext, "请选择房源");
        } else if (TextUtils.isEmpty(name.trim())) {
            ToastUtils.showShort(mContext, "请输入业主姓名");
        } else if (!TextUtils.isEmpty(tel.trim()) && !com.jason.mylibrary.util.ValidateUtil.isMobile(tel)) {
            ToastUtils.showShort(mContext, "请输入正确手机号");
        } else if (!TextUtils.isEmpty(idcard) && TextUtils.isEmpty(idcardType)) {
            ToastUtils.showShort(mContext, "请选择证件类型");
        } else if (TextUtils.isEmpty(startDate.trim())) {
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
        } else if (ValidateUtil.isValidSectionContracts(mContext, sectionContracts, startDate, endDate)) {
            mPresenter.showLoading();

            Map<String, String> params = new HashMap<>();
            // getHouseId needs mHouseDetail or mHouseResource to have been set by one of the house
            // readers before saving.
            params.put("house", getHouseId());
            params.put("owner_name", name);
            params.put("owner_phone", tel);
            params.put("owner_id_type", DataMapUtil.idcardTypeMap(idcardType));
            params.put("owner_id_number", idcard);
            params.put("owner_id_pictures", getIdcardIds(idcardMap));
            // Values in sectionContracts take precedence over startDate, endDate and rent when present;
            // see getMonthRental for the rule.
            params.put("start_time", getStartTime(sectionContracts, startDate));
            params.put("end_time", getEndTime(sectionContracts, endDate));
            params.put("ignore_time", ignoreDate);
            params.put("month_rental", getMonthRental(sectionContracts, rent));
            params.put("deposit", deposit);
            params.put("pay_method_f", DataMapUtil.payCycleMap(payMode));
            params.put("pictures", getContractIds(contractMap));
            params.put("comments", remarks);

            // Order matters here. feeMap overwrites any matching base keys, and
            // mPayMethodMap, applied last, overwrites both.
            params.putAll(feeMap);

            if (mPayMethodMap != null) {
                params.putAll(mPayMethodMap);
            }

            Map<String, String> headers = new HashMap<>();
            headers.put("Authorization", "token " + SPHelper.getToken(mContext));

            RequestUtil.post(mContext, headers, params, MyApp.SApiconfig.getUrlAddHouseContracts(), "add_owner", "", RequestUtil.mShowError, "新增失败", mPresenter);
        }
    }

    private String getDeposit(String text) {
        return text.substring(text.indexOf("押") + 1, text.indexOf("付"));
    }

    private String getPay(String text) {
        return text.substring(text.indexOf("付") + 1);
    }

    /**
     * Returns empty text when there is no bundle or no house_detail. Otherwise it returns the
     * detail's location, and the detail is also stored in mHouseDetail for getHouseId.
     */
    @Override
    public String getHouseName(Bundle bundle) {
        String houseName;
        if (bundle == null) {
            houseName = "";
        } else {
            mHouseDetail = (HouseDetail) bundle.getSerializable("house_detail");
            houseName = mHouseDetail == null ? "" : mHouseDetail.getAttributes().getLocation();
        }
        return houseName;
    }

    /**
     * The house field stays editable unless the bundle carries a house_detail. A null bundle
     * leaves mHouseDetail untouched.
     */
    @Override
    public boolean getHouseNameEditable(Bundle bundle) {
        boolean editable = true;
        if (bundle != null) {
            mHouseDetail = (HouseDetail) bundle.getSerializable("house_detail");
            if (mHouseDetail == null) {
                editable = true;
            } else {
                editable = false;
            }
        }
        return editable;
    }

    /**
     * Reads the picked house_resource from the result extras and returns its address, or empty
     * text. A non-null data must carry extras.
     */
    @Override
    public String getHouseName(Intent data) {
        String houseName = "";
        if (data != null) {
            mHouseResource = (HouseResource) data.getExtras().getSerializable("house_resource");
            if (mHouseResource != null) {
                houseName = mHouseResource.getAttributes().getAddress();
            }
        }
        return houseName;
    }

    /**
     * Packs a ParamModel whose only param is rent_status=empty under the key param_bean.
     */
    @Override
    public Bundle getHouseResourceBundle() {
        Bundle bundle = new Bundle();

        ParamModel paramModel = new ParamModel();
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("rent_status", "empty");
        paramModel.setParams(paramMap);

        bundle.putSerializable("param_bean", paramModel);

        return bundle;
    }

    /**
     * Clickable unless a house_detail is present with a non-empty location, so a detail without a
     * location still lets the user pick a house.
     */
    @Override
    public boolean getHouseNameClickable(Bundle bundle) {
        boolean clickable;
        if (bundle == null) {
            clickable = true;
        } else {
            mHouseDetail = (HouseDetail) bundle.getSerializable("house_detail");
            if (mHouseDetail == null) {
                clickable = true;
            } else {
                if (TextUtils.isEmpty(mHouseDetail.getAttributes().getLocation())) {
                    clickable = true;
                } else {
                    clickable = false;
                }
            }
        }
        return clickable;
    }

    /**
     * True only when payMode contains the string_deposit_0 text. A null or empty payMode gives
     * false.
     */
    @Override
    public boolean isSetDeposit(String payMode) {
        if (payMode == null || StringUtils.isEmpty(payMode)) {
            return false;
        } else {
            if (payMode.contains(mContext.getString(R.string.string_deposit_0))) {
                return true;
            } else {
                return false;
            }
        }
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

    /**
     * Returns the show extra as text. data and its extras must be non-null, and a missing extra
     * yields the text null rather than empty text.
     */
    @Override
    public String getAdvanceDay(Intent data) {
        return String.valueOf(data.getExtras().get("show"));
    }

    @Override
    public void setPayMethodMap(Intent data) {
        if (data != null && data.getSerializableExtra("map_model") != null) {
            mPayMethodMap = ((MapModel) data.getSerializableExtra("map_model")).getMap();
        }
    }

    // 获取月租金
    private String getMonthRental(Map<String, String> mapDate, String rentDefault) {
        String rent;
        // Uses the month_rental value from the section contracts unless it is missing, empty or
        // only commas, in which case rentDefault is used. Otherwise the loop strips trailing
        // commas one at a time. For example, "3000,3200,," gives "3000,3200", and ",," gives
        // rentDefault. getEndTime and getStartTime apply the same rule to end_time and start_time.
        // mapDate must be non-null.
        if (TextUtils.isEmpty(mapDate.get("month_rental")) || TextUtils.isEmpty(mapDate.get("month_rental").replace(",", ""))) {
            rent = rentDefault;
        } else {
            rent = mapDate.get("month_rental");
            while (rent.lastIndexOf(",") != -1 && rent.lastIndexOf(",") == rent.length() - 1) {
                rent = rent.substring(0, rent.length() - 1);
            }
        }
        return rent;
    }

    // 获取退房时间
    private String getEndTime(Map<String, String> mapDate, String houseDate) {
        String houseEnd;
        if (TextUtils.isEmpty(mapDate.get("end_time")) || TextUtils.isEmpty(mapDate.get("end_time").replace(",", ""))) {
            houseEnd = houseDate;
        } else {
            houseEnd = mapDate.get("end_time");
            while (houseEnd.lastIndexOf(",") != -1 && houseEnd.lastIndexOf(",") == houseEnd.length() - 1) {
                houseEnd = houseEnd.substring(0, houseEnd.length() - 1);
            }
        }
        return houseEnd;
    }

    // 获取入住时间
    private String getStartTime(Map<String, String> mapDate, String houseDate) {
        String houseStart;
        if (TextUtils.isEmpty(mapDate.get("start_time")) || TextUtils.isEmpty(mapDate.get("start_time").replace(",", ""))) {
            houseStart = houseDate;
        } else {
            houseStart = mapDate.get("start_time");
            while (houseStart.lastIndexOf(",") != -1 && houseStart.lastIndexOf(",") == houseStart.length() - 1) {
                houseStart = houseStart.substring(0, houseStart.length() - 1);
            }
        }
        return houseStart;
    }

    // 获取合同图片ID
    private String getContractIds(Map<Integer, Picture> map) {
        // Joins the ids of all pictures whose id is not -1, each followed by a comma, in the map's
        // iteration order. Ids 4 and 9 give "4,9,", and an empty map or only -1 ids give empty
        // text. Every value in the map must be non-null.
        StringBuffer contractIds = new StringBuffer();
        for (Map.Entry<Integer, Picture> entry : map.entrySet()) {
            if (entry.getValue().getId() != -1) {
                contractIds.append(entry.getValue().getId());
                contractIds.append(",");
            }
        }
        return contractIds.toString();
    }

    // 获取证件图片ID
    private String getIdcardIds(Map<Integer, Picture> map) {
        // Same joining as getContractIds, for the ID-card pictures.
        StringBuffer cardIds = new StringBuffer();
        for (Map.Entry<Integer, Picture> entry : map.entrySet()) {
            if (entry.getValue().getId() != -1) {
                cardIds.append(entry.getValue().getId());
                cardIds.append(",");
            }
        }
        return cardIds.toString();
    }

    /**
     * Prefers the house id inside mHouseDetail. Since getId() + "" is never empty text, the
     * emptiness check comes down to mHouseDetail being non-null. Otherwise the id comes from
     * mHouseResource, which must then be set.
     */
    public String getHouseId() {
        String houseId;
        if (mHouseDetail != null
                && !TextUtils.isEmpty(mHouseDetail.getAttributes().getHouse().getId() + "")) {
            houseId = mHouseDetail.getAttributes().getHouse().getId() + "";
        } else {
            houseId = mHouseResource.getId() + "";
        }
        return houseId;
    }
}

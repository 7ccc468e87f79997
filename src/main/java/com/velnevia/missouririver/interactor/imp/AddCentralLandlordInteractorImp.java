/*
 * Validates and submits a new owner contract for an apartment room, turning form fields into a
 * POST sent through RequestUtil with a token header and handing mPresenter to the request helpers.
 * State builds up across calls: getApartment or getApartmentName set mApartment, the house-name
 * getters set mHouseDetail or mHouseResource, and setPayMethodMap stores extra request parameters.
 * saveLandlord then needs mApartment with a non-zero id or it stops with a toast. Pictures upload
 * one position at a time, addIdcardPic and addContractPic parse each reply into Integer-keyed
 * maps, and saveLandlord joins those ids into comma lists.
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
import com.velnevia.missouririver.interactor.AddCentralLandlordInteractor;
import com.velnevia.missouririver.model.Apartment;
import com.velnevia.missouririver.model.HouseDetail;
import com.velnevia.missouririver.model.HouseResource;
import com.velnevia.missouririver.model.MapModel;
import com.velnevia.missouririver.model.ParamModel;
import com.velnevia.missouririver.presenter.AddCentralLandlordPresenter;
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

public class AddCentralLandlordInteractorImp extends BaseInteractorImp implements AddCentralLandlordInteractor {

    /**
     * Used for resources, toasts and as the request context in every network call.
     */
    private Context mContext;
    /**
     * Passed to each upload and post call, and told to showLoading just before the save request.
     */
    private AddCentralLandlordPresenter mPresenter;
    /**
     * Overwritten by each of the three bundle-reading house getters whenever the bundle is
     * non-null; getHouseId prefers it over mHouseResource.
     */
    private HouseDetail mHouseDetail;
    /**
     * Set by getHouseName(Intent); getHouseId falls back to its id when mHouseDetail is null.
     */
    private HouseResource mHouseResource;
    /**
     * Set by getApartment or getApartmentName; saveLandlord sends its id as the apartment
     * parameter and refuses to save when it is null or its id is 0.
     */
    private Apartment mApartment;
    /**
     * Null until setPayMethodMap finds a map_model extra; once set, its entries are merged last
     * into the save request.
     */
    private Map<String, String> mPayMethodMap;

    public AddCentralLandlordInteractorImp(Context context, AddCentralLandlordPresenter presenter) {
        mContext = context;
        mPresenter = presenter;
    }

    @Override
    public String getDateByRbTime0(String startDate) {
        // Adds 3 years and then steps back one day, so the term ends the day before the third
        // anniversary of the start.
        String date = DateUtil.addDays(DateUtil.addYears(startDate, 3), -1);
        return date;
    }

    @Override
    public String getDateByRbTime1(String startDate) {
        // Same rule as getDateByRbTime0 with 5 years: the day before the fifth anniversary.
        String date = DateUtil.addDays(DateUtil.addYears(startDate, 5), -1);
        return date;
    }

    @Override
    public String getDateByRbTime2(String startDate) {
        // Same rule with 8 years: the day before the eighth anniversary.
        String date = DateUtil.addDays(DateUtil.addYears(startDate, 8), -1);
        return date;
    }

    @Override
    public int isInfoVisible(int  visibility) {
        // Because View.VISIBLE is 0, passing a view's current visibility toggles it: a visible
        // section gets GONE, while GONE or INVISIBLE gets VISIBLE.
        return visibility == 0 ? View.GONE : View.VISIBLE;
    }

    @Override
    public Drawable getMoreInfoImg(int  visibility) {
        // Uses the same 0 test as isInfoVisible, so the close drawable goes with a GONE result and
        // the open drawable with a VISIBLE one.
        return visibility == 0 ? mContext.getResources().getDrawable(R.drawable.close) : mContext.getResources().getDrawable(R.drawable.open);
    }

    @Override
    public void uploadIdcardPic(int position, Picture picture) {
        // Pictures with no local path are skipped; otherwise the file at picture.getUrl() is
        // posted, and position travels with the upload_idcard_picture tag to RequestUtil and the
        // presenter.
        if (picture == null || TextUtils.isEmpty(picture.getUrl())) return;
        Map<String, String> params = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        // The form part is always named Filedata and the file name sent is always commonName,
        // whatever the local file is called.
        PostFormBuilder.FileInput fileInput = new PostFormBuilder.FileInput("Filedata", "commonName", new File(picture.getUrl()));
        RequestUtil.uploadPicture(mContext, "upload_idcard_picture", params, MyApp.SApiconfig.getUrlUploadPicture(), fileInput, position, mPresenter);
    }

    @Override
    public void uploadContractPic(int position, Picture picture) {
        // Same upload as uploadIdcardPic; only the tag differs, upload_contract_picture.
        if (picture == null || TextUtils.isEmpty(picture.getUrl())) return;
        Map<String, String> params = new HashMap<>();
        PostFormBuilder.FileInput fileInput = new PostFormBuilder.FileInput("Filedata", "commonName", new File(picture.getUrl()));
        RequestUtil.uploadPicture(mContext, "upload_contract_picture", params, MyApp.SApiconfig.getUrlUploadPicture(), fileInput, position, mPresenter);
    }

    @Override
    public void addIdcardPic(Map<Integer, Picture> uploadIdcardPictureIDs, Object message) {
        // message must be JSON text, then a '~', then an integer slot; e.g. a message ending in ~2
        // stores new Picture(id, url) under key 2, replacing any picture at that slot. Without a
        // '~' the second array element is missing and an ArrayIndexOutOfBoundsException follows; a
        // non-numeric slot throws NumberFormatException.
        String[] string = message.toString().split("~");
        JSONObject json = JsonUtil.toJsonObject(string[0]);
        String url = JsonUtil.getString(json, "url");
        int id = JsonUtil.getInt(json, "id");
        uploadIdcardPictureIDs.put(Integer.parseInt(string[1]), new Picture(id, url));
    }

    @Override
    public void addContractPic(Map<Integer, Picture> uploadContractPictureIDs, Object message) {
        // Same parsing as addIdcardPic, filling the contract-picture map.
        String[] string = message.toString().split("~");
        JSONObject json = JsonUtil.toJsonObject(string[0]);
        String url = JsonUtil.getString(json, "url");
        int id = JsonUtil.getInt(json, "id");
        uploadContractPictureIDs.put(Integer.parseInt(string[1]), new Picture(id, url));
    }

    @Override
    public Drawable getMoreImg(int  visibility) {
        return visibility == 0 ? mContext.getResources().getDrawable(R.drawable.close) : mContext.getResources().getDrawable(R.drawable.open);
    }

    /**
     * Checks fields in a fixed order and stops at the first failure with a toast; only if all pass
     * does it show loading and post. apartmentName, roomName, name, tel, startDate, endDate,
     * advanceDay, payMode, rent and deposit must be non-null because trim() is called on them,
     * while idcard and idcardType may be null.
     */
    @Override
    public void saveLandlord(String apartmentName,
                             String roomName,
                             String name, String tel,
                             String idcard, Map<Integer, Picture> idcardMap,
                             String startDate, String endDate, String payMode, String rent,
                             String deposit, Map<String, String> feeMap, Map<String, String> sectionContracts,
                             Map<Integer, Picture> contractMap
                            , String remarks, String idcardType, String ignoreDate, String advanceDay) {
        // 验证
        if (TextUtils.isEmpty(apartmentName.trim())) {
            ToastUtils.showShort(mContext, "请选择公寓");
            return;
        }
        // The shown name alone is not enough: the id stored by an earlier getApartment or
        // getApartmentName call is what gets sent.
        if (mApartment == null || mApartment.getId() == 0) {
            ToastUtils.showShort(mContext, "请重新选择公寓");
            return;
        }
        if (TextUtils.isEmpty(roomName.trim())) {
            ToastUtils.showShort(mContext, "请选择房源");
            return;
        }
        if (TextUtils.isEmpty(name.trim())) {
            ToastUtils.showShort(mContext, "请输入业主姓名");
            return;
        }
        // Phone is optional; only a non-empty value has to pass isMobile.
        if (!TextUtils.isEmpty(tel.trim()) && !com.jason.mylibrary.util.ValidateUtil.isMobile(tel)) {
            ToastUtils.showShort(mContext, "请输入正确手机号");
            return;
        }
        // An ID number without a chosen ID type is refused; a type without a number passes.
        if (!TextUtils.isEmpty(idcard) && TextUtils.isEmpty(idcardType)) {
            ToastUtils.showShort(mContext, "请选择证件类型");
            return;
        }
        if (TextUtils.isEmpty(startDate.trim())) {
            ToastUtils.showShort(mContext, "请选择开始时间");
            return;
        }

        if (TextUtils.isEmpty(endDate.trim())) {
            ToastUtils.showShort(mContext, "请选择结束时间");
            return;
        }

        if (DateUtil.daysBetween(endDate, startDate) <= 0) {
            ToastUtils.showShort(mContext, mContext.getString(R.string.message_two_date_check));
            return;
        }

        // advanceDay is checked under the pay-method prompt, while payMode below is checked under
        // the pay-cycle prompt and later mapped through payCycleMap.
        if (TextUtils.isEmpty(advanceDay.trim())) {
            ToastUtils.showShort(mContext, "请选择支付方式");
            return;
        }

        if (TextUtils.isEmpty(payMode.trim())) {
            ToastUtils.showShort(mContext, "请选择支付周期");
            return;
        }
        if (TextUtils.isEmpty(rent.trim())) {
            ToastUtils.showShort(mContext, "请填写租金");
            return;
        }
        if (TextUtils.isEmpty(deposit.trim())) {
            ToastUtils.showShort(mContext, "请填写押金");
            return;
        }
        // Sectioned terms in sectionContracts are checked against the overall start and end dates;
        // this method shows no message of its own when that check fails.
        if (!ValidateUtil.isValidSectionContracts(mContext, sectionContracts, startDate, endDate)) {
            return;
        }


        // Loading starts only after every check passes, so a refused form never calls showLoading.
        mPresenter.showLoading();
        Map<String, String> newParams = new HashMap<>();
        newParams.put("apartment", mApartment.getId() + "");
        newParams.put("room_comments", roomName);
        newParams.put("owner_name", name);
        newParams.put("owner_phone", tel);
        // The displayed ID type and, below, the pay cycle are translated by DataMapUtil into the
        // values placed in the request.
        newParams.put("owner_id_type", DataMapUtil.idcardTypeMap(idcardType));
        newParams.put("owner_id_number", idcard);
        // Picture ids are joined in the map's iteration order with a trailing comma; an empty map
        // sends an empty string.
        newParams.put("owner_id_pictures", getIdcardIds(idcardMap));
        // When sectionContracts holds filled values, they replace the single start, end and
        // monthly-rent fields.
        newParams.put("start_time", getStartTime(sectionContracts, startDate));
        newParams.put("end_time", getEndTime(sectionContracts, endDate));
        newParams.put("ignore_time", ignoreDate);
        newParams.put("month_rental", getMonthRental(sectionContracts, rent));
        newParams.put("deposit", deposit);
        newParams.put("pay_method_f", DataMapUtil.payCycleMap(payMode));
        newParams.put("pictures", getContractIds(contractMap));
        newParams.put("comments", remarks);
        // Order matters: feeMap and then mPayMethodMap overwrite any same-named keys set above.
        newParams.putAll(feeMap);
        if (mPayMethodMap != null) {
            newParams.putAll(mPayMethodMap);
        }
        Map<String, String> headers = new HashMap<>();
        // The stored token is sent as an Authorization header in the form "token <value>".
        headers.put("Authorization", "token " + SPHelper.getToken(mContext));
        RequestUtil.post(mContext, headers, newParams, MyApp.SApiconfig.getUrlAddHouseContracts(), "add_owner", "", RequestUtil.mShowError, "新增失败", mPresenter);
    }

    private String getDeposit(String payMethod) {
        // Takes the text between the first 押 and the first 付; e.g. 押一付三 gives 一. Without 押 the
        // start index becomes 0, and without 付 the end index is -1 and substring throws
        // StringIndexOutOfBoundsException.
        return payMethod.substring(payMethod.indexOf("押") + 1, payMethod.indexOf("付"));
    }

    private String getPay(String payMethod) {
        // Everything after the first 付; e.g. 押一付三 gives 三. Without 付, indexOf is -1, so the whole
        // string comes back.
        return payMethod.substring(payMethod.indexOf("付") + 1);
    }

    @Override
    public String getHouseName(Bundle bundle) {
        // A null bundle returns an empty name and leaves mHouseDetail as it was; otherwise
        // mHouseDetail is replaced, even by null when house_detail is absent.
        if (bundle == null) {
            return "";
        }
        mHouseDetail = (HouseDetail) bundle.getSerializable("house_detail");
        return mHouseDetail == null ? "" : mHouseDetail.getAttributes().getLocation();
    }

    @Override
    public boolean getHouseNameEditable(Bundle bundle) {
        if (bundle == null) {
            return true;
        }
        mHouseDetail = (HouseDetail) bundle.getSerializable("house_detail");
        // Editable only when the bundle carries no house_detail.
        return mHouseDetail == null;
    }

    @Override
    public String getHouseName(Intent data) {
        String houseName = "";
        if (data != null) {
            // data.getExtras() must be non-null whenever data is; mHouseResource is replaced, even
            // by null, when the extra is absent.
            mHouseResource = (HouseResource) data.getExtras().getSerializable("house_resource");
            houseName = mHouseResource != null ? mHouseResource.getAttributes().getAddress() : "";
        }
        return houseName;
    }

    @Override
    public Bundle getHouseResourceBundle() {
        Bundle bundle = new Bundle();
        ParamModel paramModel = new ParamModel();
        Map<String, String> map = new HashMap<>();
        // Both resource bundles carry a ParamModel under param_bean whose params hold rent_status
        // set to empty.
        map.put("rent_status", "empty");
        paramModel.setParams(map);
        bundle.putSerializable("param_bean", paramModel);
        return bundle;
    }

    @Override
    public boolean getHouseNameClickable(Bundle bundle) {
        if (bundle == null) {
            return true;
        }
        mHouseDetail = (HouseDetail) bundle.getSerializable("house_detail");
        // Clickable unless a house_detail with a non-empty location is supplied; a detail whose
        // location is empty stays clickable.
        return !(mHouseDetail != null && !TextUtils.isEmpty(mHouseDetail.getAttributes().getLocation()));
    }

    @Override
    public Bundle getApartmentResourceBundle() {
        Bundle bundle = new Bundle();
        ParamModel paramModel = new ParamModel();
        Map<String, String> map = new HashMap<>();
        // Built the same way as getHouseResourceBundle.
        map.put("rent_status", "empty");
        paramModel.setParams(map);
        bundle.putSerializable("param_bean", paramModel);
        return bundle;
    }

    @Override
    public Apartment getApartment(Intent data) {
        // Null data returns a fresh empty Apartment without touching mApartment; otherwise
        // whatever the apartment extra holds is stored, including null, which saveLandlord then
        // rejects.
        Apartment apartment = new Apartment();
        if (data != null) {
            apartment = (Apartment) data.getExtras().getSerializable("apartment");
            mApartment = apartment;
        }
        return apartment;
    }


    @Override
    public String getApartmentName(Bundle data) {
        String apartmentName = "";
        // Both the apartment and apartment_id strings are needed; apartment_id must parse as an
        // int or NumberFormatException is thrown. If either is missing, mApartment keeps its
        // previous value and an empty name is returned.
        if (data != null && !TextUtils.isEmpty(data.getString("apartment")) && !TextUtils.isEmpty(data.getString("apartment_id"))) {
            mApartment = new Apartment();
            mApartment.setId(Integer.parseInt(data.getString("apartment_id")));
            mApartment.setName(data.getString("apartment"));
            apartmentName = mApartment.getName();
        }
        return apartmentName;
    }

    @Override
    public boolean getApartmentNameClickable(Bundle data) {
        // Exactly the negation of the test under which getApartmentName fills mApartment, so the
        // name is clickable only when it was not preset by the bundle.
        if (data == null || TextUtils.isEmpty(data.getString("apartment")) || TextUtils.isEmpty(data.getString("apartment_id"))) {
            return true;
        }
        return false;
    }


    @Override
    public boolean isSetDeposit(String payMode) {
        // True only when payMode contains the string_deposit_0 resource text; null or empty input
        // gives false.
        return payMode != null && !StringUtils.isEmpty(payMode) && payMode.contains(mContext.getString(R.string.string_deposit_0));
    }

    @Override
    public List<String> getIdcardType() {
        return DataUtil.getIdcardType(mContext);
    }

    @Override
    public Bundle getPayMethodBundle() {
        // Always returns a new, empty Bundle.
        Bundle bundle = new Bundle();
        return bundle;
    }

    @Override
    public String getAdvanceDay(Intent data) {
        // Appending "" turns a missing show extra into the text null; data and its extras must be
        // non-null.
        return data.getExtras().get("show") + "";
    }

    @Override
    public void setPayMethodMap(Intent data) {
        // Replaces mPayMethodMap only when a map_model extra exists; otherwise the previous map
        // stays.
        if (data != null && data.getSerializableExtra("map_model") != null) {
            mPayMethodMap = ((MapModel) data.getSerializableExtra("map_model")).getMap();
        }
    }

    // 优先取自定义分段值，并去掉末尾多余的逗号
    private String getMonthRental(Map<String, String> customRbTime, String changeRent) {
        // A value made only of commas counts as unset; e.g. 2000,2500,, becomes 2000,2500, while
        // ,, keeps changeRent. customRbTime must be non-null.
        if (!TextUtils.isEmpty(customRbTime.get("month_rental")) && !TextUtils.isEmpty(customRbTime.get("month_rental").replace(",", ""))) {
            changeRent = customRbTime.get("month_rental");
            while (changeRent.lastIndexOf(",") != -1 && changeRent.lastIndexOf(",") == changeRent.length() - 1) {
                changeRent = changeRent.substring(0, changeRent.length() - 1);
            }
        }
        return changeRent;
    }


    private String getEndTime(Map<String, String> customRbTime, String endDate) {
        // Same rule as getMonthRental for end_time: a custom value such as a,b, becomes a,b, and
        // an all-comma value keeps endDate.
        if (!TextUtils.isEmpty(customRbTime.get("end_time")) && !TextUtils.isEmpty(customRbTime.get("end_time").replace(",", ""))) {
            endDate = customRbTime.get("end_time");
            while (endDate.lastIndexOf(",") != -1 && endDate.lastIndexOf(",") == endDate.length() - 1) {
                endDate = endDate.substring(0, endDate.length() - 1);
            }
        }
        return endDate;
    }

    private String getStartTime(Map<String, String> customRbTime, String startDate) {
        // Same rule for start_time: trailing commas are stripped, and an empty or all-comma value
        // keeps startDate.
        if (!TextUtils.isEmpty(customRbTime.get("start_time")) && !TextUtils.isEmpty(customRbTime.get("start_time").replace(",", ""))) {
            startDate = customRbTime.get("start_time");
            while (startDate.lastIndexOf(",") != -1 && startDate.lastIndexOf(",") == startDate.length() - 1) {
                startDate = startDate.substring(0, startDate.length() - 1);
            }
        }
        return startDate;
    }


    private String getContractIds(Map<Integer, Picture> contractIds) {
        // Skips pictures whose id is -1 and leaves a trailing comma; e.g. ids 5, -1 and 9 give
        // 5,9,.
        StringBuffer contractPictureId = new StringBuffer();
        for (Map.Entry<Integer, Picture> entry : contractIds.entrySet()) {
            if (entry.getValue().getId() == -1) {
                continue;
            }
            contractPictureId.append(entry.getValue().getId()).append(",");
        }
        return contractPictureId.toString();
    }

    private String getIdcardIds(Map<Integer, Picture> idcardIds) {
        // Same joining rule as getContractIds, for the ID-card pictures.
        StringBuffer idCardPictureId = new StringBuffer();
        for (Map.Entry<Integer, Picture> entry : idcardIds.entrySet()) {
            if (entry.getValue().getId() == -1) {
                continue;
            }
            idCardPictureId.append(entry.getValue().getId()).append(",");
        }
        return idCardPictureId.toString();
    }

    public String getHouseId() {
        String houseId;
        // The id is concatenated with "" before the emptiness test, so that test always passes;
        // the else branch runs only when mHouseDetail is null, and mHouseResource must then be
        // set.
        if (mHouseDetail != null && !TextUtils.isEmpty(mHouseDetail.getAttributes().getHouse().getId() + "")) {
            houseId = "" + mHouseDetail.getAttributes().getHouse().getId();
        } else {
            houseId = "" + mHouseResource.getId();
        }
        return houseId;
    }


}

/*
 * Backs an add-tenant form. It reads the chosen house and room from incoming Bundles and Intents
 * and keeps the room, the selected room position and the water, power and pay-method maps in
 * fields. Picture uploads go through RequestUtil.uploadPicture with an item position. addIdcardPic
 * and addContractPic unpack an id of the form JSON, a tilde, then a map key into the picture maps.
 * saveTenant checks the form fields in a fixed order and toasts the first failure; once all pass,
 * it posts every field plus the fee maps with a token header. sendPush then records analytics
 * events from the server reply.
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.google.gson.Gson;
import com.jason.mylibrary.util.ToastUtils;
import com.jason.mylibrary.util.DateUtil;
import com.jason.mylibrary.util.JsonUtil;
import com.jason.mylibrary.util.PreferenceUtils;
import com.jason.mylibrary.util.StringUtils;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.interactor.AddTenantInteractor;
import com.velnevia.missouririver.model.AddReturnData;
import com.velnevia.missouririver.model.HouseResource;
import com.velnevia.missouririver.model.MapModel;
import com.velnevia.missouririver.model.RoomDetail;
import com.velnevia.missouririver.presenter.AddTenantPresenter;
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

public class AddTenantInteractorImp extends BaseInteractorImp implements AddTenantInteractor {
    /**
     * 水费请求码
     */
    public final static int REQUEST_CODE_WATER = 0x100;

    /**
     * 电费请求码
     */
    public final static int REQUEST_CODE_POWER = 0x101;
    private Context mContext;
    /**
     * Set only by getHouseName(Intent); getRoomName(String) and setRoom dereference it with no
     * null check, so that call must come first with a house extra present.
     */
    private HouseResource mHouseResource;
    private int mPosition = -1;//所选房间在房源中的位置
    /**
     * Filled by getPowerFee and cleared by incidentalDatasetChanged; saveTenant merges it after
     * feeMap, so its keys override same-named keys from feeMap.
     */
    private Map<String, String> mPowerFee = new HashMap<>();
    /**
     * Set by setRoom; stays 0 until then, and getRoomId only uses it when mRoomDetail is null.
     */
    private int mRoomId;
    private Map<String, String> mWaterFee = new HashMap<>();
    /**
     * Each Bundle reader below reassigns this: a null bundle leaves it as it was, while a bundle
     * without "room_detail" sets it to null.
     */
    private RoomDetail mRoomDetail;
    private AddTenantPresenter mPresenter;
    /**
     * Null until setPayMethodMap receives a "map_model" extra; saveTenant merges it last, only
     * when non-null.
     */
    private Map<String, String> mPayMethodMap;
    /**
     * Created in sendPush from the "ab_user" preference value.
     */
    private CountEvent countEvent;

    public AddTenantInteractorImp(Context context, AddTenantPresenter presenter) {
        mContext = context;
        mPresenter = presenter;
    }

    @Override
    public void uploadIdcardPic(int position, ImageHorizontalScrollView.Picture picture) {
        // A null picture or an empty local path sends nothing, so the presenter gets no callback
        // for that position.
        if (picture != null && !TextUtils.isEmpty(picture.getUrl())) {
            /**
             * 1.url 上传地址
             * 2.params 请求Map参数
             * 3。FileInput 文件对象
             * 4。position 上传图片成功或者失败需要修改item状态的索引
             */
            Map<String, String> params = new HashMap<>();
            // The file goes under form field "Filedata" with the fixed name "commonName", and
            // params stays empty.
            PostFormBuilder.FileInput fileInput = new PostFormBuilder.FileInput("Filedata", "commonName", new File(picture.getUrl()));
            RequestUtil.uploadPicture(mContext, "upload_idcard_picture", params, MyApp.SApiconfig.getUrlUploadPicture(), fileInput, position, mPresenter);
        }
    }

    @Override
    public int isInfoVisible(int visibility) {
        // The mapping is inverted from the platform constants: input 0 returns View.GONE, and any
        // other value, for example 1, returns View.VISIBLE.
        return visibility == 0 ? View.GONE : View.VISIBLE;
    }

    @Override
    public Drawable getMoreInfoImg(int visibility) {
        // Uses the same 0 test as isInfoVisible, so an input of 0 pairs GONE with the close
        // drawable, and any other value pairs VISIBLE with the open drawable.
        return visibility == 0 ? mContext.getResources().getDrawable(R.drawable.close) : mContext.getResources().getDrawable(R.drawable.open);
    }

    @Override
    public void uploadContractPic(int position, ImageHorizontalScrollView.Picture picture) {
        if (picture != null && !TextUtils.isEmpty(picture.getUrl())) {
            /**
             * 1.url 上传地址
             * 2.params 请求Map参数
             * 3。FileInput 文件对象
             * 4。position 上传图片成功或者失败需要修改item状态的索引
             */
            Map<String, String> params = new HashMap<>();
            PostFormBuilder.FileInput fileInput = new PostFormBuilder.FileInput("Filedata", "commonName", new File(picture.getUrl()));
            // Identical to uploadIdcardPic apart from the tag passed to RequestUtil.uploadPicture.
            RequestUtil.uploadPicture(mContext, "upload_contract_picture", params, MyApp.SApiconfig.getUrlUploadPicture(), fileInput, position, mPresenter);
        }
    }

    @Override
    public void addIdcardPic(Map<Integer, ImageHorizontalScrollView.Picture> map, Object id) {
        // The id text must be JSON, then "~", then an integer key. For example,
        // {"url":"a.jpg","id":7}~2 puts Picture(7, "a.jpg") at key 2 and replaces any picture
        // already there. A missing "~" throws at strings[1], and a non-numeric key throws
        // NumberFormatException.
        String[] strings = id.toString().split("~");
        JSONObject jsonPicture = JsonUtil.toJsonObject(strings[0]);
        String url = JsonUtil.getString(jsonPicture, "url");
        int PictureId = JsonUtil.getInt(jsonPicture, "id");
        map.put(Integer.parseInt(strings[1]), new ImageHorizontalScrollView.Picture(PictureId, url));
    }

    @Override
    public void addContractPic(Map<Integer, ImageHorizontalScrollView.Picture> map, Object id) {
        // Same parsing as addIdcardPic, but the result fills the contract picture map.
        String[] strings = id.toString().split("~");
        JSONObject jsonPicture = JsonUtil.toJsonObject(strings[0]);
        String url = JsonUtil.getString(jsonPicture, "url");
        int PictureId = JsonUtil.getInt(jsonPicture, "id");
        map.put(Integer.parseInt(strings[1]), new ImageHorizontalScrollView.Picture(PictureId, url));
    }

    /**
     * 获取下一次缴费的日期
     *
     * @param rbTime
     * @return
     */
    @Override
    public String getDateByRbTime0(String startDate) {
        // getDateByRbTime1, getDateByRbTime2 and addOneYear have the same form. Only the second
        // argument to DateUtil.addYears differs: 1, 2 or 3 here, and addOneYear matches this one.
        return DateUtil.addDays(DateUtil.addYears(startDate, 1), -1);
    }



    @Override
    public String getDateByRbTime1(String startDate) {
        // Two-year term that ends the day before the second anniversary of startDate.
        return DateUtil.addDays(DateUtil.addYears(startDate, 2), -1);
    }

    @Override
    public String getDateByRbTime2(String startDate) {
        // Three-year term that ends the day before the third anniversary of startDate.
        return DateUtil.addDays(DateUtil.addYears(startDate, 3), -1);
    }

    @Override
    public Drawable getMoreImg(int visibility) {
        // Same 0-to-close, otherwise-open choice as getMoreInfoImg.
        return visibility == 0 ? mContext.getResources().getDrawable(R.drawable.close) : mContext.getResources().getDrawable(R.drawable.open);
    }

    /**
     * 保存添加的租客
     */
    @Override
    public void saveTenant(String houseName, String roomName, String name, String tel,
                           String idcard, Map<Integer, ImageHorizontalScrollView.Picture> idcardMap, String startDate,
                           String endDate, String payMode, String rent, String deposit, Map<String, String> feeMap,
                           Map<String, String> sectionContracts,
                           Map<Integer, ImageHorizontalScrollView.Picture> contractMap, String remarks,
                           String idcardType, String ignoreDate, String advanceDay, boolean isCommonContract) {
        // Checks run top to bottom and only the first failure is toasted; nothing is sent until
        // every check passes. The trim() calls require non-null strings for these fields.
        if (TextUtils.isEmpty(houseName.trim())) {
            ToastUtils.showShort(mContext, "请选择房源");
        } else if (TextUtils.isEmpty(roomName.trim())) {
            ToastUtils.showShort(mContext, "请选择房间名称");
        } else if (TextUtils.isEmpty(name.trim())) {
            ToastUtils.showShort(mContext, "请输入租客姓名");
        } else if (!TextUtils.isEmpty(tel.trim()) && !com.jason.mylibrary.util.ValidateUtil.isMobile(tel)) {
            ToastUtils.showShort(mContext, "请输入正确手机号");
        } else if (TextUtils.isEmpty(tel.trim()) && !isCommonContract) {
            ToastUtils.showShort(mContext, "请输入手机号");
        } else if (TextUtils.isEmpty(DataMapUtil.idcardTypeMap(idcardType)) && !isCommonContract) {
            ToastUtils.showShort(mContext, "请选择证件类型");
        } else if (!TextUtils.isEmpty(idcard) && TextUtils.isEmpty(idcardType)) {
            ToastUtils.showShort(mContext, "请选择证件类型");
        } else if (TextUtils.isEmpty(idcard) && !isCommonContract) {
            ToastUtils.showShort(mContext, "请输入证件号码");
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
        } else {
            // A false result ends the save here with no toast from this method.
            boolean contract = ValidateUtil.isValidSectionContracts(mContext, sectionContracts, startDate, endDate);
            if (contract) {
                // The loading state is shown only once validation has passed; nothing in this
                // method hides it again.
                mPresenter.showLoading();
                Map<String, String> params = new HashMap<>();
                // getRoomId prefers the room in mRoomDetail over the position picked with setRoom.
                params.put("room", getRoomId());
                params.put("customer_name", name);
                params.put("customer_phone", tel);
                params.put("customer_id_number", idcard);
                // Picture ids are sent as one comma-joined string with a trailing comma.
                params.put("customer_id_pictures", getIdcardIds(idcardMap));
                params.put("customer_id_type", DataMapUtil.idcardTypeMap(idcardType));
                // Non-empty section values for start_time, end_time and month_rental replace the
                // single form values in these three helpers.
                params.put("start_time", getStartTime(sectionContracts, startDate));
                params.put("end_time", getEndTime(sectionContracts, endDate));
                params.put("ignore_time", ignoreDate);
                params.put("month_rental", getMonthRental(sectionContracts, rent));
                params.put("deposit", deposit);

                params.put("pay_method_f", DataMapUtil.payCycleMap(payMode));//支付周期
                params.put("pictures", getContractIds(contractMap));
                params.put("comments", remarks);

                //分期判断
                params.put("is_installment", isCommonContract ? "0" : "1");
                // Later putAll calls overwrite earlier keys: mWaterFee beats mPowerFee, which
                // beats feeMap. mPayMethodMap overrides all of them, including the base fields
                // above when a key matches.
                params.putAll(feeMap);
                params.putAll(mPowerFee);
                params.putAll(mWaterFee);
                if(mPayMethodMap != null)
                    params.putAll(mPayMethodMap);
                Map<String, String> headers = new HashMap<>();
                // The stored token is sent with the prefix "token ".
                headers.put("Authorization", "token "+ SPHelper.getToken(mContext));
                // "add_tenant" is the tag passed with the request, and "新增失败" is the failure text
                // passed to RequestUtil.post.
                RequestUtil.post(mContext, headers, params, MyApp.SApiconfig.getUrlAddTenantContracts(), "add_tenant",
                        "", RequestUtil.mShowError, "新增失败", mPresenter);
            }
        }
    }

    /**
     * 截取押金与付款数
     *
     * @param contractPay
     * @return
     */
    @SuppressWarnings("unused")
    private String getDeposit(String contractPay) {
        return contractPay.substring(contractPay.indexOf("押") + 1, contractPay.indexOf("付"));
    }

    @SuppressWarnings("unused")
    private String getPay(String contractPay) {
        return contractPay.substring(contractPay.indexOf("付") + 1);
    }

    /**
     * 获取房间ID
     *
     * @return
     */
    private String getRoomId() {
        // Appending "" to the id means the string is never empty, so this branch in effect only
        // tests mRoomDetail for null. getAttributes().getRoom() must be non-null.
        if (mRoomDetail != null && !TextUtils.isEmpty(mRoomDetail.getAttributes().getRoom().getId() + "")) {
            return mRoomDetail.getAttributes().getRoom().getId() + "";
        } else {
            // Without setRoom this sends "0".
            return mRoomId + "";
        }
    }

    /**
     * 获取房源名称
     *
     * @param intent
     * @return
     */
    @Override
    public String getHouseName(Intent intent) {
        // A non-null intent must carry extras, because the bundle is dereferenced directly. The
        // house is cached for getRoomName(String) and setRoom.
        String house = "";
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            mHouseResource = (HouseResource) bundle.getSerializable("house_resource");
            if (mHouseResource != null)
                house = mHouseResource.getAttributes().getAddress();
        }
        return house;
    }

    /**
     * 获取房源名称
     *
     * @param bundle
     * @return
     */
    @Override
    public String getHouseName(Bundle bundle) {
        // Returns the room detail's location and caches the detail for getRoomId and
        // getComplexFeeBundle.
        String room = "";
        if (bundle == null) {
            room = "";
        } else {
            mRoomDetail = (RoomDetail) bundle.getSerializable("room_detail");
            if (mRoomDetail == null) {
                return "";
            }
            room = mRoomDetail.getAttributes().getLocation();
        }

        return room;
    }

    /**
     * 获取房间名称
     *
     * @param bundle
     * @return
     */
    @Override
    public String getRoomName(Bundle bundle) {
        // Caches the room detail the same way getHouseName(Bundle) does, but returns the room's
        // name.
        String room = "";
        if (bundle == null) {
            room = "";
        } else {
            mRoomDetail = (RoomDetail) bundle.getSerializable("room_detail");
            if (mRoomDetail == null) {
                return "";
            }
            room = mRoomDetail.getAttributes().getRoom().getName();
        }
        return room;
    }

    @Override
    public List<String> getRoomName(String houseName) {
        // Returns null after the toast when no house is chosen, so callers must handle null.
        // Otherwise each entry is the room name, a space and a status label: rent_status "rented"
        // gives "已租", and anything else gives "未租".
        List<String> mList = null;
        if (TextUtils.isEmpty(houseName)) {
            ToastUtils.showShort(mContext, "请先选择房源名称");
        } else {
            mList = new ArrayList<>();
            // The list keeps the rooms order, so index n here is the position setRoom later uses.
            for (HouseResource.AttributesBean.RoomsBean bean : mHouseResource.getAttributes().getRooms()) {
                StringBuilder sb = new StringBuilder();
                sb.append(bean.getName() + " ");
                String name = bean.getRent_status().equals("rented") ? "已租" : "未租";
                sb.append(name);
                mList.add(sb.toString());
            }
        }
        return mList;
    }

    @Override
    public String getIncidentalType(Bundle bundle) {
        // The same constant is returned whatever bundle is passed.
        return "roomcontracts";
    }

    /**
     * 获取水费的名称
     *
     * @return
     */
    @Override
    public String getWaterName() {
        // getFeeRequestCode matches this exact string to REQUEST_CODE_WATER.
        return "水费";
    }

    /**
     * 获取水费的金额
     *
     * @param intent
     * @return
     */
    @Override
    public String getWaterFee(Intent intent) {
        // The old water map is always cleared first, so a null intent resets it and returns "0". A
        // non-null intent must carry a "map_model" extra, and the result is that map's "fee_fee"
        // entry, which is null if the key is absent.
        String money = "0";
        mWaterFee.clear();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            MapModel<String, String> model = (MapModel<String, String>) bundle.getSerializable("map_model");
            mWaterFee.putAll(model.getMap());
            money = model.getMap().get("fee_fee");
        }
        return money;
    }

    /**
     * 获取各种bundle
     *
     * @param feeName
     * @return
     */
    @Override
    public Bundle getComplexFeeBundle(String feeName) {
        // The room chosen from the house list wins over the room detail. If neither applies, an
        // empty bundle is returned.
        Bundle bundle = new Bundle();
        //通过筛选的房源名称获取，逐个房间的费用
        if (mHouseResource != null && mHouseResource.getAttributes() != null && mHouseResource.getAttributes().getRooms() != null && mPosition != -1 && mHouseResource.getAttributes().getRooms().size() > mPosition) {
            bundle.putInt("room_id", mHouseResource.getAttributes().getRooms().get(mPosition).getId());
            bundle.putString("fee_type", feeName);
            bundle.putString("contract_type", "add_contract");
        } else if (mRoomDetail != null && !TextUtils.isEmpty(mRoomDetail.getAttributes().getRoom().getId() + "")) {
            bundle.putInt("room_id", mRoomDetail.getAttributes().getRoom().getId());
            bundle.putString("fee_type", feeName);
            bundle.putString("contract_type", "add_contract");
        }
        return bundle;
    }


    @Override
    public void incidentalDatasetChanged() {
        // After this, saveTenant sends only feeMap and mPayMethodMap values for fees until new
        // water or power results arrive.
        mWaterFee.clear();
        mPowerFee.clear();
    }

    @Override
    public void setRoom(int position) {
        // An out-of-range position throws from get(position), and in that case mPosition has
        // already been changed.
        mPosition = position;
        mRoomId = mHouseResource.getAttributes().getRooms().get(position).getId();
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
        // Without the extra, any earlier pay-method map is kept.
        if(data != null && data.getSerializableExtra("map_model") != null){
            mPayMethodMap = ((MapModel) data.getSerializableExtra("map_model")).getMap();
        }
    }

    @Override
    public String getAdvanceDay(Intent data) {
        // A missing "show" entry yields the text "null" from String.valueOf, not an empty string.
        return String.valueOf(data.getExtras().get("show"));
    }

    @Override
    public boolean isCommonContract(String contractType) {
        // contractType must not be null.
        return contractType.equals("common_contract");
    }

    @Override
    public String addOneYear(String date) {
        return DateUtil.addDays(DateUtil.addYears(date, 1), -1);
    }

    @Override
    public void sendPush(String result) {
        // The reply's is_first flag decides whether the extra "first" event is sent.
        AddReturnData addReturnData = new Gson().fromJson(result, AddReturnData.class);
        // "ab_user" value "1" selects hm_showedGuide and value "2" selects hm_NoshowedGuide.
        if (PreferenceUtils.getValue(mContext, "ab_user", "").equals("1")) {
            countEvent = new CountEvent("hm_showedGuide");
        }
        if (PreferenceUtils.getValue(mContext, "ab_user", "").equals("2")) {
            countEvent = new CountEvent("hm_NoshowedGuide");
        }
        // 未分组的用户不统计
        if (countEvent == null) {
            return;
        }
        // For a first contract, onEvent is called twice: once with addContract=first, then again
        // after the key is set to "all".
        if (addReturnData.is_first()) {
            countEvent.addKeyValue("addContract", "first");
            JAnalyticsInterface.onEvent(mContext, countEvent);
        }
        countEvent.addKeyValue("addContract", "all");
        JAnalyticsInterface.onEvent(mContext, countEvent);

    }

    /**
     * 获取开始日期
     *
     * @return
     */
    private String getStartTime(Map<String, String> sectionFeeMap, String startTimeShow) {
        // The section value is used only if it holds something besides commas; ",,," keeps
        // startTimeShow unchanged.
        if (!TextUtils.isEmpty(sectionFeeMap.get("start_time"))
                && !TextUtils.isEmpty(sectionFeeMap.get("start_time").replace(",", ""))) {
            startTimeShow = sectionFeeMap.get("start_time");
            //去掉末尾的逗号
            while (startTimeShow.lastIndexOf(",") != -1 && (startTimeShow.lastIndexOf(",") == (startTimeShow.length() - 1))) {
                startTimeShow = startTimeShow.substring(0, startTimeShow.length() - 1);
            }
        }
        return startTimeShow;
    }

    /**
     * 获取结束日期
     *
     * @return
     */
    private String getEndTime(Map<String, String> sectionFeeMap, String endTimeShow) {
        // Same rule as getStartTime applied to "end_time".
        if (!TextUtils.isEmpty(sectionFeeMap.get("end_time")) && !TextUtils.isEmpty(sectionFeeMap.get("end_time").replace(",", ""))) {
            endTimeShow = sectionFeeMap.get("end_time");
            while (endTimeShow.lastIndexOf(",") != -1 && (endTimeShow.lastIndexOf(",") == (endTimeShow.length() - 1))) {
                endTimeShow = endTimeShow.substring(0, endTimeShow.length() - 1);
            }
        }
        return endTimeShow;
    }

    private String getMonthRental(Map<String, String> sectionFeeMap, String monthRenal) {
        // Same rule for "month_rental": "1500,1800," is sent as "1500,1800".
        if (!TextUtils.isEmpty(sectionFeeMap.get("month_rental")) && !TextUtils.isEmpty(sectionFeeMap.get("month_rental").replace(",", ""))) {
            monthRenal = sectionFeeMap.get("month_rental");
            while (monthRenal.lastIndexOf(",") != -1 && (monthRenal.lastIndexOf(",") == (monthRenal.length() - 1))) {
                monthRenal = monthRenal.substring(0, monthRenal.length() - 1);
            }
        }
        return monthRenal;
    }

    /**
     * Pictures with id -1 are skipped, and each kept id is followed by a comma: ids 5 and 9 give
     * "5,9,", and an empty map gives "". The order follows the map's iteration order.
     */
    private String getContractIds(Map<Integer, ImageHorizontalScrollView.Picture> map) {
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<Integer, ImageHorizontalScrollView.Picture> entryPic : map.entrySet()) {
            if (entryPic.getValue().getId() != -1) {
                sb.append(entryPic.getValue().getId()).append(",");
            }
        }
        return sb.toString();
    }

    /**
     * Same joining rule as getContractIds, applied to the id-card pictures.
     */
    private String getIdcardIds(Map<Integer, ImageHorizontalScrollView.Picture> map) {
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<Integer, ImageHorizontalScrollView.Picture> entryPic : map.entrySet()) {
            if (entryPic.getValue().getId() != -1) {
                sb.append(entryPic.getValue().getId()).append(",");
            }
        }
        return sb.toString();
    }

    /**
     * 获取电费的名称
     *
     * @return
     */
    @Override
    public String getPowerName() {
        // getFeeRequestCode matches this exact string to REQUEST_CODE_POWER.
        return "电费";
    }

    /**
     * 获取电费的金额
     *
     * @param intent
     * @return
     */
    @Override
    public String getPowerFee(Intent intent) {
        // Mirrors getWaterFee, clearing and refilling mPowerFee from the "map_model" extra.
        String money = "0";
        mPowerFee.clear();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            MapModel<String, String> model = (MapModel<String, String>) bundle.getSerializable("map_model");
            mPowerFee.putAll(model.getMap());
            money = model.getMap().get("fee_fee");
        }
        return money;
    }

    /**
     * 设置房源名称是否可点击
     *
     * @param bundle
     * @return
     */
    @Override
    public boolean getHouseNameClickable(Bundle bundle) {
        // The house name stays editable when there is no bundle, no room detail or an empty
        // location; it is locked only for a preset room that has a location.
        boolean isClickable = false;
        if (bundle == null) {
            isClickable = true;
        } else {
            mRoomDetail = (RoomDetail) bundle.getSerializable("room_detail");
            if (mRoomDetail == null || TextUtils.isEmpty(mRoomDetail.getAttributes().getLocation()))
                isClickable = true;
        }
        return isClickable;
    }

    /**
     * 设置房间名称是否可点击
     *
     * @param bundle
     * @return
     */
    @Override
    public boolean getRoomNameClickable(Bundle bundle) {
        // The same rule as getHouseNameClickable, applied to the preset room's name.
        boolean isClickable = false;
        if (bundle == null) {
            isClickable = true;
        } else {
            mRoomDetail = (RoomDetail) bundle.getSerializable("room_detail");
            if (mRoomDetail == null || TextUtils.isEmpty(mRoomDetail.getAttributes().getRoom().getName()))
                isClickable = true;
        }
        return isClickable;
    }

    @Override
    public boolean getSmartDevice(Bundle bundle) {
        // Only refreshes the cached room detail.
        if (bundle != null) {
            mRoomDetail = (RoomDetail) bundle.getSerializable("room_detail");
        }
        return false;
    }

    @Override
    public int getFeeRequestCode(String feeName) {
        // Names other than the two fee strings return 0.
        int requestCode = 0;
        switch (feeName) {
            case "水费":
                requestCode = REQUEST_CODE_WATER;
                break;
            case "电费":
                requestCode = REQUEST_CODE_POWER;
                break;
        }
        return requestCode;
    }

    /**
     * 根据contractList是否包含押金字样，判断是否设置过押金
     *
     * @param contractList
     * @return
     */
    @Override
    public boolean isSetDeposit(String payMode) {
        // Looks for the R.string.string_deposit_0 text as a substring of payMode; a null or empty
        // payMode gives false.
        boolean isSet = false;
        if (payMode != null && !StringUtils.isEmpty(payMode)) {
            isSet = payMode.contains(mContext.getString(R.string.string_deposit_0));
        }
        return isSet;
    }


}

/*
 * Supports adding a tenant contract: it tracks the apartment, floor and room the user picks,
 * builds bundles for picker screens, records uploaded ID-card and contract pictures, checks the
 * form and posts the contract. Selection state passes through fields: getApartment sets
 * mApartment, setFloor takes mFloor from it, getRoomName(String) requests that floor, analysisRoom
 * parses a floor reply into mFloorBean, and setRoom takes mRoom, which saveTenant requires. When a
 * "room_detail" bundle is supplied, getRoomName(Bundle) sets mRoom directly instead. Water, power
 * and pay-method picker results are kept in maps that saveTenant merges into its request, and
 * network replies reach the presenter under tags such as "get_floor" and "add_tenant".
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

import com.jason.mylibrary.util.ToastUtils;
import com.jason.mylibrary.util.DateUtil;
import com.jason.mylibrary.util.JsonUtil;
import com.jason.mylibrary.util.PreferenceUtils;
import com.jason.mylibrary.util.StringUtils;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.interactor.AddCentralTenantInteractor;
import com.velnevia.missouririver.model.AddReturnData;
import com.velnevia.missouririver.model.Apartment;
import com.velnevia.missouririver.model.Floor;
import com.velnevia.missouririver.model.MapModel;
import com.velnevia.missouririver.model.ParamModel;
import com.velnevia.missouririver.model.RoomDetail;
import com.velnevia.missouririver.presenter.AddCentralTenantPresenter;
import com.velnevia.missouririver.utils.DataMapUtil;
import com.velnevia.missouririver.utils.DataUtil;
import com.velnevia.missouririver.utils.JsonAnalysisUtil;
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

public class AddCentralTenantInteractorImp extends BaseInteractorImp implements AddCentralTenantInteractor
{
	private Context mContext;
	/**
	 * Floor parsed by analysisRoom; setRoom indexes its room list, so it must be set before a room
	 * is chosen.
	 */
	private Floor mFloorBean;
	/**
	 * Fee fields from the power picker; cleared on every new result and by
	 * incidentalDatasetChanged, and merged into the save request after stringStringMap, so
	 * same-named keys here win.
	 */
	private Map<String,String> mPowerFee;
	private Map<String,String> mWaterFee;
	/**
	 * Room sent with the contract; saveTenant refuses to post while this is null or has id 0.
	 */
	private Floor.AttributesBean.RoomsInfoBean mRoom;
	private Apartment mApartment;
	/**
	 * Floor chosen through setFloor; getRoomName(String) needs it with a nonzero id to build the
	 * floor URL.
	 */
	private Apartment.FloorsBean mFloor;
	/**
	 * Overwritten from the bundle by every Bundle-taking getter, so those getters can be called in
	 * any order.
	 */
	private RoomDetail mRoomDetail;
	/**
	 * Stays null until setPayMethodMap gets a "map_model" extra; when present it is merged last
	 * into the save request and overrides every earlier key.
	 */
	private Map<String,String> mPayMethodMap;
	private AddCentralTenantPresenter mPresenter;
	private int mRoomId;
	/**
	 * Returned by getFeeRequestCode for the water fee picker.
	 */
	public static final int REQUEST_CODE_WATER = 256;
	public static final int REQUEST_CODE_POWER = 257;
	/**
	 * Set by sendPush from the "ab_user" preference and kept between calls.
	 */
	private CountEvent countEvent;

	public AddCentralTenantInteractorImp(Context context, AddCentralTenantPresenter presenter)
	{
		// The fee maps are created here so the getters and incidentalDatasetChanged can clear them
		// without null checks.
		mPowerFee = new HashMap<>();
		mWaterFee = new HashMap<>();
		mContext = context;
		mPresenter = presenter;
	}

	/**
	 * The three RbTime variants differ only in the count passed to DateUtil.addYears (1, 2 or 3).
	 */
	@Override public String getDateByRbTime0(String startDate)
	{
		// Adding whole years and then stepping back one day ends the term on the day before the
		// anniversary, so a term starting on the 1st of a month ends on the last day of the
		// previous month.
		String aDay = DateUtil.addYears(startDate,1);
		return DateUtil.addDays(aDay, -1);
	}

	@Override public String getDateByRbTime1(String startDate)
	{
		String aDay = DateUtil.addYears(startDate,2);
		return DateUtil.addDays(aDay, -1);
	}

	@Override public String getDateByRbTime2(String startDate)
	{
		String aDay = DateUtil.addYears(startDate,3);
		return DateUtil.addDays(aDay, -1);
	}

	@Override
	public int isInfoVisible(int visibility)
	{
		// Only 0 maps to GONE; because View.VISIBLE is itself 0, passing a view's current
		// visibility toggles it.
		if(visibility == 0)
		{
			return View.GONE;
		}
		else
		{
			return View.VISIBLE;
		}
	}

	@Override public Drawable getMoreInfoImg(int visibility)
	{
		// Uses the same rule as isInfoVisible: 0 gives the closed icon and any other value the
		// open icon.
		if(visibility == 0)
		{
			return mContext.getResources().getDrawable(R.drawable.close);
		}
		else
		{
			return mContext.getResources().getDrawable(R.drawable.open);
		}
	}

	@Override public void uploadIdcardPic(int position, ImageHorizontalScrollView.Picture picture)
	{
		// With no picture or an empty path, nothing is uploaded and the presenter gets no
		// callback.
		if(picture == null || TextUtils.isEmpty(picture.getUrl())){return;}
		HashMap<String, String> params = new HashMap<>();
		PostFormBuilder.FileInput idCardPicture = new PostFormBuilder.FileInput("Filedata", "commonName", new File(picture.getUrl()));
		// The url is a local file path sent as form field "Filedata"; position travels with the
		// request so the reply can be put back into the right slot, and the tag lets the presenter
		// tell ID-card uploads from contract uploads.
		RequestUtil.uploadPicture(mContext, "upload_idcard_picture", params, MyApp.SApiconfig.getUrlUploadPicture(), idCardPicture, position, mPresenter);
	}

	@Override public void uploadContractPic(int position, ImageHorizontalScrollView.Picture picture)
	{
		if(picture == null || TextUtils.isEmpty(picture.getUrl())){return;}
		HashMap<String, String> params = new HashMap<>();
		PostFormBuilder.FileInput idCardPicture = new PostFormBuilder.FileInput("Filedata", "commonName", new File(picture.getUrl()));
		// Same as uploadIdcardPic except for the tag "upload_contract_picture", which the
		// presenter uses to route the reply.
		RequestUtil.uploadPicture(mContext, "upload_contract_picture", params, MyApp.SApiconfig.getUrlUploadPicture(), idCardPicture, position, mPresenter);
	}

	@Override public void addIdcardPic(Map<Integer, ImageHorizontalScrollView.Picture> idcardPicMap, Object obj)
	{
		// obj must read as the reply JSON, a "~", then the slot position; for example an id 5
		// reply followed by "~2" stores Picture(5, url) under key 2. Without a "~", strings[1]
		// throws.
		String[] strings = obj.toString().split("~");
		JSONObject json = JsonUtil.toJsonObject(strings[0]);
		String url = JsonUtil.getString(json, "url");
		int id = JsonUtil.getInt(json, "id");
		idcardPicMap.put(Integer.parseInt(strings[1]), new ImageHorizontalScrollView.Picture(id, url));
	}

	@Override public void addContractPic(Map<Integer, ImageHorizontalScrollView.Picture> contractPicMap, Object obj)
	{
		// Same parsing as addIdcardPic; an existing entry for that position is replaced.
		String[] strings = obj.toString().split("~");
		JSONObject json = JsonUtil.toJsonObject(strings[0]);
		String url = JsonUtil.getString(json, "url");
		int id = JsonUtil.getInt(json, "id");
		contractPicMap.put(Integer.parseInt(strings[1]), new ImageHorizontalScrollView.Picture(id, url));
	}

	@Override public Drawable getMoreImg(int visibility)
	{
		// Same rule as getMoreInfoImg.
		if(visibility == 0)
		{
			return mContext.getResources().getDrawable(R.drawable.close);
		}
		else
		{
			return mContext.getResources().getDrawable(R.drawable.open);
		}
	}

	@Override public void saveTenant(String apartment, String floor, String floorName, String customName, String phone, String idcardNumber, Map<Integer, ImageHorizontalScrollView.Picture> idcardPicMap, String startDate, String endDate, String payType, String month_rental, String deposit, Map<String, String> stringStringMap, Map<String, String> startDateMap, Map<Integer, ImageHorizontalScrollView.Picture> contractPicMap, String comments, String idcardIdType, String ignoreTime, String payMethod, boolean religious)
	{
		// Each check shows a toast and returns before any request, so only the first failing field
		// is reported.
		if (TextUtils.isEmpty(apartment.trim())) {
			ToastUtils.showShort(mContext, "请选择公寓");
			return;
		}
		if (TextUtils.isEmpty(floor.trim())) {
			ToastUtils.showShort(mContext, "请选择楼层");
			return;
		}
		if (TextUtils.isEmpty(floorName.trim())) {
			ToastUtils.showShort(mContext, "请选择房间名称");
			return;
		}
		if (mRoom == null || mRoom.getId() == 0) {
			ToastUtils.showShort(mContext, "请重新选择房间");
			return;
		}
		if (TextUtils.isEmpty(customName.trim())) {
			ToastUtils.showShort(mContext, "请输入租客姓名");
			return;
		}
		// A non-empty phone must pass the mobile format check even when religious is true.
		if (!TextUtils.isEmpty(phone.trim()) && !com.jason.mylibrary.util.ValidateUtil.isMobile(phone)) {
			ToastUtils.showShort(mContext, "请输入正确手机号");
			return;
		}
		// Phone, ID type and ID number are required only when religious is false.
		if (TextUtils.isEmpty(phone.trim()) && !religious) {
			ToastUtils.showShort(mContext, "请输入手机号");
			return;
		}
		if(TextUtils.isEmpty(DataMapUtil.idcardTypeMap(idcardIdType)) && !religious) {
			ToastUtils.showShort(mContext, "请选择证件类型");
			return;
		}
		// An ID number entered without a type is rejected even when religious is true.
		if(!TextUtils.isEmpty(idcardNumber) && TextUtils.isEmpty(idcardIdType)) {
			ToastUtils.showShort(mContext, "请选择证件类型");
			return;
		}
		if (TextUtils.isEmpty(idcardNumber) && !religious) {
			ToastUtils.showShort(mContext, "请输入证件号码");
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
		// Rejected when DateUtil.daysBetween, with this argument order, returns zero or less.
		if (DateUtil.daysBetween(endDate, startDate) <= 0) {
			ToastUtils.showShort(mContext, mContext.getString(R.string.message_two_date_check));
			return;
		}
		if (TextUtils.isEmpty(payMethod.trim())) {
			ToastUtils.showShort(mContext, "请选择支付方式");
			return;
		}
		if(TextUtils.isEmpty(payType.trim())) {
			ToastUtils.showShort(mContext, "请选择支付周期");
			return;
		}
		if (TextUtils.isEmpty(month_rental.trim())) {
			ToastUtils.showShort(mContext, "请填写租金");
			return;
		}
		if (TextUtils.isEmpty(deposit.trim())) {
			ToastUtils.showShort(mContext, "请填写押金");
			return;
		}
		// Checks the per-section contract values in startDateMap against the whole term;
		// ValidateUtil reports its own failure.
		if(!ValidateUtil.isValidSectionContracts(mContext, startDateMap, startDate, endDate)) return;

		// Loading is shown only after every check has passed, so an early return never leaves a
		// spinner running.
		mPresenter.showLoading();
		Map<String, String> params = new HashMap<>();
		params.put("room", mRoom.getId()+"");
		params.put("customer_name", customName);
		params.put("customer_phone", phone);
	    params.put("customer_id_type",DataMapUtil.idcardTypeMap(idcardIdType));
		params.put("customer_id_number", idcardNumber);
		params.put("customer_id_pictures", getIdcardIds(idcardPicMap));
		// When startDateMap holds section values, they replace the single start, end and rent
		// fields; see getStartTime.
		params.put("start_time", getStartTime(startDateMap,startDate));
		params.put("end_time", getEndTime(startDateMap,endDate));
		params.put("ignore_time", ignoreTime);
		params.put("month_rental", getMonthRental(startDateMap,month_rental));
		params.put("deposit", deposit);
		params.put("pay_method_f",DataMapUtil.payCycleMap(payType));
		params.put("pictures", getContractIds(contractPicMap));
		params.put("comments", comments);
		// religious true sends "0", false sends "1".
		params.put("is_installment",religious?"0":"1");

		// Later putAll calls overwrite earlier keys: extra form fields, then power fees, then
		// water fees, then pay-method fields.
		params.putAll(stringStringMap);
		params.putAll(mPowerFee);
		params.putAll(mWaterFee);
		if(mPayMethodMap != null){
			params.putAll(mPayMethodMap);
		}
		Map<String, String> headers = new HashMap<>();
		headers.put("Authorization", "token " + SPHelper.getToken(mContext));
		// The reply reaches the presenter under the tag "add_tenant", with "新增失败" as the failure
		// text.
		RequestUtil.post(mContext, headers, params, MyApp.SApiconfig.getUrlAddTenantContracts(), "add_tenant", "", RequestUtil.mShowError, "新增失败", mPresenter);
	}

	private String getDeposit(String s)
	{
		return s.substring(s.indexOf("押")+1,s.indexOf("付"));
	}

	private String getPay(String s)
	{
		return s.substring(s.indexOf("付")+1);
	}

	private String getRoomId()
	{
		return (mRoomDetail == null ||
				TextUtils.isEmpty(mRoomDetail.getAttributes().getRoom().getId() + ""))
				? mRoomId + ""
				: mRoomDetail.getAttributes().getRoom().getId() + "";
	}

	@Override public String getHouseName(Bundle bundle)
	{
		// A missing bundle or "room_detail" extra yields an empty string, leaving the field for
		// the user to fill.
		if (bundle == null) return "";
		mRoomDetail = (RoomDetail) bundle.getSerializable("room_detail");
		return mRoomDetail == null ? "" : mRoomDetail.getAttributes().getLocation();
	}

	@Override public String getRoomName(Bundle bundle)
	{
		if (bundle == null) return "";
		mRoomDetail = (RoomDetail) bundle.getSerializable("room_detail");
		if (mRoomDetail == null) return "";
		// Seeds mRoom with just the detail's room id, which lets saveTenant pass its room check
		// without a floor request.
		mRoom = new Floor.AttributesBean.RoomsInfoBean();
		mRoom.setId(mRoomDetail.getAttributes().getRoom().getId());
		return mRoomDetail.getAttributes().getRoom().getName();
	}

	@Override public void getRoomName(String floorName)
	{
		// Needs both a floor name and a floor picked through setFloor.
		if(TextUtils.isEmpty(floorName)){
			ToastUtils.showShort(mContext, "请先选择所在楼层");
			return;
		}
		if (mFloor == null || mFloor.getId() == 0) {
			ToastUtils.showShort(mContext, "请重新选择所在楼层");
			return;
		}
		HashMap<String, String> form = new HashMap<>();
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("Authorization", "token " + SPHelper.getToken(mContext));
		// The reply goes to the presenter under "get_floor"; the room list only exists after
		// analysisRoom has parsed such a reply.
		RequestUtil.get(mContext, headers, form, MyApp.SApiconfig.getUrlGetFloor() + "/" + mFloor.getId(), "get_floor", "", RequestUtil.mShowError, "", mPresenter);
	}

	@Override public String getIncidentalType(Bundle bundle)
	{
		// Ignores the bundle and always returns the same type.
		return "roomcontracts";
	}

	@Override public String getWaterFee(Intent data)
	{
		String price = "0";
		// Cleared before reading, so a null result (picker dismissed) resets the fee to "0" and
		// sends no water keys.
		mWaterFee.clear();
		if (data != null) {
			MapModel<String, String> mapModel = (MapModel<String, String>) data.getExtras().getSerializable("map_model");
			mWaterFee.putAll(mapModel.getMap());
			// Returns null when the picker map has no "fee_fee" key; a non-null data must carry
			// extras.
			price = mapModel.getMap().get("fee_fee");
		}
		return price;
	}

	@Override public String getWaterName()
	{
		return "水费";
	}

	/**
	 * The keys match getWaterName and getPowerName. Any other name gives 0, and a null feeName throws
	 * NullPointerException.
	 */
	@Override public int getFeeRequestCode(String feeName)
	{
		switch (feeName)
		{
			case "水费":
				return REQUEST_CODE_WATER;
			case "电费":
				return REQUEST_CODE_POWER;
			default:
				return 0;
		}
	}

	@Override public String getPowerName()
	{
		return "电费";
	}

	@Override public String getPowerFee(Intent data)
	{
		String price = "0";
		mPowerFee.clear();
		// Same handling as getWaterFee, for the power map.
		if (data != null) {
			MapModel<String, String> mapModel = (MapModel<String, String>) data.getExtras().getSerializable("map_model");
			mPowerFee.putAll(mapModel.getMap());
			price = mapModel.getMap().get("fee_fee");
		}
		return price;
	}

	@Override public boolean getRoomNameClickable(Bundle bundle)
	{
		if (bundle == null) return true;
		mRoomDetail = (RoomDetail) bundle.getSerializable("room_detail");
		// Room name stays selectable unless the bundle supplies a room that has a name.
		return mRoomDetail == null || TextUtils.isEmpty(mRoomDetail.getAttributes().getRoom().getName());
	}

	@Override public Bundle getApartmentResourceBundle()
	{
		Bundle bundle = new Bundle();
		ParamModel paramModel = new ParamModel();
		Map<String, String> params = new HashMap<>();
		// Limits the apartment picker to apartments whose rent status is "empty".
		params.put("rent_status", "empty");
		paramModel.setParams(params);
		bundle.putSerializable("param_bean", paramModel);
		return bundle;
	}

	@Override public List<String> getFloor(String apartmentName)
	{
		// Returns null after the toast, so callers must handle a null list.
		if (StringUtils.isEmpty(apartmentName)) {
			ToastUtils.showShort(mContext, "请选择公寓");
			return null;
		} else if (mApartment == null || mApartment.getId() == 0) {
			ToastUtils.showShort(mContext, "请重新选择公寓");
			return null;
		} else {
			List<String> names = new ArrayList<>();
			// Names follow the order of mApartment.getFloors(), so a position in this list is the
			// index setFloor expects.
			for (Apartment.FloorsBean floorsBean : mApartment.getFloors())
			{
				names.add(floorsBean.getNumName());
			}
			return names;
		}
	}

	@Override public Apartment getApartment(Intent data)
	{
		Apartment apartment = new Apartment();
		// With null data, a blank Apartment is returned and mApartment keeps its previous value.
		if (data != null) {
			apartment = (Apartment) data.getExtras().getSerializable("apartment");
			mApartment = apartment;
		}
		return apartment;
	}

	@Override public List<String> analysisRoom(Object obj)
	{
		List<String> names = new ArrayList<>();
		mFloorBean = JsonAnalysisUtil.analysisFloor(obj);
		// Names keep the order of rooms_info, so setRoom(position) selects the room shown at that
		// position.
		for (Floor.AttributesBean.RoomsInfoBean roomsInfoBean : mFloorBean.getAttributes().getRooms_info())
		{
			names.add(roomsInfoBean.getName());
		}
		return names;
	}

	@Override public void setRoom(int position)
	{
		if (mFloorBean == null) {
			ToastUtils.showShort(mContext, "请重新选择楼层");
		} else {
			// position must be within the parsed room list.
			mRoom = mFloorBean.getAttributes().getRooms_info().get(position);
		}
	}

	@Override public String getApartmentName(Bundle bundle)
	{
		if (bundle == null) return "";
		mRoomDetail = (RoomDetail) bundle.getSerializable("room_detail");
		return mRoomDetail == null ? "" : mRoomDetail.getAttributes().getRoom().getApartment_name();
	}

	@Override public String getFloor(Bundle bundle)
	{
		if (bundle == null) return "";
		mRoomDetail = (RoomDetail) bundle.getSerializable("room_detail");
		// Appends the floor suffix, so floor 3 shows as "3楼".
		return mRoomDetail == null ? "" : (mRoomDetail.getAttributes().getRoom().getFloor_num() + "楼");
	}

	@Override public boolean getApartmentNameClickable(Bundle bundle)
	{
		if (bundle == null) return true;
		mRoomDetail = (RoomDetail) bundle.getSerializable("room_detail");
		return mRoomDetail == null || TextUtils.isEmpty(mRoomDetail.getAttributes().getRoom().getApartment_name());
	}

	@Override public boolean getFloorNameClickable(Bundle bundle)
	{
		if (bundle == null) return true;
		mRoomDetail = (RoomDetail) bundle.getSerializable("room_detail");
		// A number concatenated with "" is never empty, so whenever a room detail exists this
		// returns false.
		return mRoomDetail == null || TextUtils.isEmpty(mRoomDetail.getAttributes().getRoom().getFloor_num() + "");
	}

	@Override public boolean isSetDeposit(String payMode)
	{
		// True only when payMode contains the string_deposit_0 resource text.
		return payMode != null && !StringUtils.isEmpty(payMode) && payMode.contains(mContext.getString(R.string.string_deposit_0));
	}

	@Override public Bundle getComplexFeeBundle(String feeName)
	{
		Bundle bundle = new Bundle();
		// Without a room the bundle is empty.
		if(mRoom != null && mRoom.getId()!=-1) {
			bundle.putInt("room_id", mRoom.getId());
			bundle.putString("fee_type", feeName);
			bundle.putString("contract_type", "add_contract");
		}
		return bundle;
	}

	@Override public void incidentalDatasetChanged()
	{
		// 水费，电费清除账单
		mPowerFee.clear();
		mWaterFee.clear();
	}

	@Override public void setFloor(int position)
	{
		// mApartment must already be set through getApartment, and position comes from the list
		// getFloor(String) returned.
		mFloor = mApartment.getFloors().get(position);
	}

	@Override public List<String> getIdcardType()
	{
		return DataUtil.getIdcardType(mContext);
	}

	@Override public Bundle getPayMethodBundle()
	{
		return new Bundle();
	}

	@Override public String getAdvanceDay(Intent data)
	{
		// data must be non-null with extras; a missing "show" value comes back as the text "null".
		return String.valueOf(data.getExtras().get("show"));
	}

	@Override public void setPayMethodMap(Intent data)
	{
		// A null result or a missing extra keeps the previous pay-method map.
		if(data != null){
			if(data.getSerializableExtra("map_model") != null)
				mPayMethodMap = ((MapModel)data.getSerializableExtra("map_model")).getMap();
		}

	}

	/**
	 * contractType must be non-null.
	 */
	@Override public boolean isCommonContract(String contractType)
	{
		return contractType.equals("common_contract");
	}
	/**
	 * Same computation as getDateByRbTime0.
	 */
	@Override public String addOneYear(String date)
	{
		//一年时间
		String aYear = DateUtil.addYears(date,1);
		return DateUtil.addDays(aYear, -1);
	}

	@Override public void sendPush(String result)
	{
		com.google.gson.Gson gson = new com.google.gson.Gson();
		AddReturnData addReturnData = gson.fromJson(result, AddReturnData.class);
		// "ab_user" value 1 or 2 picks the event name; any other value sends nothing unless an
		// earlier call already set countEvent.
		if(PreferenceUtils.getValue(mContext,"ab_user","").equals("1"))
		{
			countEvent = new CountEvent("jz_showedGuide");
		}
		if(PreferenceUtils.getValue(mContext,"ab_user","").equals("2"))
		{
			countEvent = new CountEvent("jz_NoshowedGuide");
		}
		if (countEvent == null)
			return;

		// For a first contract, the same event object is sent twice: once with addContract set to
		// first, then with it set to all.
		if (addReturnData.is_first())
		{
			countEvent.addKeyValue("addContract","first");
			//发送计数事件
			JAnalyticsInterface.onEvent(mContext, countEvent);
		}
		countEvent.addKeyValue("addContract","all");
		//发送计数事件
		JAnalyticsInterface.onEvent(mContext, countEvent);
	}

	private String getMonthRental(Map<String, String> startDateMap, String month_rental)
	{
		// Falls back to the single field when the section entry is missing or only commas, such as
		// ",,".
		if(TextUtils.isEmpty(startDateMap.get("month_rental")) || TextUtils.isEmpty(startDateMap.get("month_rental").replace(",",""))) return month_rental;
		String startDate = startDateMap.get("month_rental");
		// Strips trailing commas only, so "1000,1200,," becomes "1000,1200".
		while (startDate.lastIndexOf(",") !=-1 && startDate.lastIndexOf(",") == (startDate.length()-1)){
			startDate = startDate.substring(0,startDate.length() - 1);
		}
		return startDate;
	}

	private String getEndTime(Map<String, String> startDateMap, String endDate)
	{
		// Same trimming as getMonthRental, for the "end_time" section values.
		if(TextUtils.isEmpty(startDateMap.get("end_time")) || TextUtils.isEmpty(startDateMap.get("end_time").replace(",",""))) return endDate;
		String startDate = startDateMap.get("end_time");
		while (startDate.lastIndexOf(",") !=-1 && startDate.lastIndexOf(",") == (startDate.length()-1)){
			startDate = startDate.substring(0,startDate.length() - 1);
		}
		return startDate;
	}

	private String getStartTime(Map<String, String> startDateMap, String startDate)
	{
		// Same trimming as getMonthRental, for the "start_time" section values.
		if(TextUtils.isEmpty(startDateMap.get("start_time")) || TextUtils.isEmpty(startDateMap.get("start_time").replace(",",""))) return startDate;
		String s = startDateMap.get("start_time");
		while (s.lastIndexOf(",") !=-1 && s.lastIndexOf(",") == (s.length()-1)){
			s = s.substring(0,s.length() - 1);
		}
		return s;
	}

	private String getContractIds(Map<Integer, ImageHorizontalScrollView.Picture> contractPicMap)
	{
		// Joins picture ids in map iteration order, each followed by a comma, skipping id -1; ids
		// 5 and 9 give "5,9," and an empty map gives "".
		StringBuffer stringBuffer = new StringBuffer();
		for (Map.Entry<Integer, ImageHorizontalScrollView.Picture> integerPictureEntry : contractPicMap.entrySet())
		{
			if (integerPictureEntry.getValue().getId() != -1)
				stringBuffer.append(integerPictureEntry.getValue().getId()).append(",");
		}
		return stringBuffer.toString();
	}

	private String getIdcardIds(Map<Integer, ImageHorizontalScrollView.Picture> idcardPicMap)
	{
		// Same joining as getContractIds, for the ID-card pictures.
		StringBuffer stringBuffer = new StringBuffer();
		for (Map.Entry<Integer, ImageHorizontalScrollView.Picture> integerPictureEntry : idcardPicMap.entrySet())
		{
			if (integerPictureEntry.getValue().getId() != -1)
				stringBuffer.append(integerPictureEntry.getValue().getId()).append(",");
		}
		return stringBuffer.toString();
	}
}

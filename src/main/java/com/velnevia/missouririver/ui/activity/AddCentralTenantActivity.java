/*
 * Screen for checking a tenant into a room. It collects apartment, floor, room, tenant identity,
 * contract dates, rent, deposit, fees and photos, then posts them in one add-tenant request.
 * Apartment, floor and room are picked in that order: the apartment comes back from a picker
 * activity into mApartment, a floor position selects mFloor from it, and a room list fetched for
 * that floor fills mFloorBean, whose chosen entry becomes mRoom. When the screen opens with a
 * serialized room_detail, the three labels are filled from it and lose their click handling if the
 * detail carries those values. Water, power and pay-method pickers return maps that are kept in
 * fields and merged into the request at save time, while the presenter routes the room list,
 * upload replies and the save reply back into this class by request-code string.
 */
package com.velnevia.missouririver.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.google.gson.Gson;
import com.jason.mylibrary.util.DatePickerUtil;
import com.jason.mylibrary.util.DateUtil;
import com.jason.mylibrary.util.JsonUtil;
import com.jason.mylibrary.util.ValidateUtil;
import com.jason.mylibrary.util.PreferenceUtils;
import com.jason.mylibrary.util.StringUtils;
import com.jason.mylibrary.util.ToastUtils;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.model.AddReturnData;
import com.velnevia.missouririver.model.Apartment;
import com.velnevia.missouririver.model.Floor;
import com.velnevia.missouririver.model.MapModel;
import com.velnevia.missouririver.model.ParamModel;
import com.velnevia.missouririver.model.RoomDetail;
import com.velnevia.missouririver.presenter.imp.BasePresenterImp;
import com.velnevia.missouririver.utils.DataMapUtil;
import com.velnevia.missouririver.utils.DataUtil;
import com.velnevia.missouririver.utils.DialogUtil;
import com.velnevia.missouririver.utils.JsonAnalysisUtil;
import com.velnevia.missouririver.utils.RequestUtil;
import com.velnevia.missouririver.view.IAddCentralTenantView;
import com.velnevia.missouririver.widget.FenduanHetongContainer;
import com.velnevia.missouririver.widget.ImageHorizontalScrollView;
import com.velnevia.missouririver.widget.MyTitleBar;
import com.velnevia.missouririver.widget.ZafeiViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Response;
import okhttp3.Request;

import org.json.JSONObject;

/**
 * 入住页面
 */
public class AddCentralTenantActivity extends BaseAppCompatActivity implements View.OnClickListener, IAddCentralTenantView, FenduanHetongContainer.OnCheckedChangeListener, ImageHorizontalScrollView.Listener, MyTitleBar.IvTwoClickListener {
    /**
     * Request codes for activities started for a result. onActivityResult matches them only after
     * the two image components have had first claim on the code. getFeeRequestCode maps a fee name
     * to the water or power code.
     */
    public static final int REQUEST_CODE_WATER = 256;//水费
    public static final int REQUEST_CODE_POWER = 257;//电费
    private static final int REQUEST_CODE_APARTMENT = 32;//公寓
    private static final int REQUEST_CODE_COTENANT = 33;//合租人
    private static final int REQUEST_CODE_INCIDENTAL = 34;//杂费
    private static final int REQUEST_CODE_ASSET = 35;//资产管理
    private static final int REQUEST_CODE_CONTRACTS = 36;
    private static final int REQUEST_CODE_PAY_METHOD = 37;
    /**
     * Views are injected by ButterKnife from the layout that getLayoutID names, so they can only
     * be used after binding has run.
     */
    @BindView(R.id.myTitleBar)
    MyTitleBar myTitleBar;
    @BindView(R.id.tvApartmentName)
    TextView tvApartmentName;
    @BindView(R.id.llApartmentName)
    LinearLayout llApartmentName;
    @BindView(R.id.tvFloor)
    TextView tvFloor;
    @BindView(R.id.llFloor)
    LinearLayout llFloor;
    @BindView(R.id.tvRoomName)
    TextView tvRoomName;
    @BindView(R.id.llRoomName)
    LinearLayout llRoomName;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.tvUserTel)
    TextView tvUserTel;
    @BindView(R.id.etTel)
    EditText etTel;
    @BindView(R.id.llTel)
    LinearLayout llTel;
    @BindView(R.id.tvIdcardType)
    TextView tvIdcardType;
    @BindView(R.id.llIdcardType)
    LinearLayout llIdcardType;
    @BindView(R.id.tvIdcard)
    TextView tvIdcard;
    @BindView(R.id.etIdCard)
    EditText etIdCard;
    @BindView(R.id.llIdcard)
    LinearLayout llIdcard;
    @BindView(R.id.llIdcardTitle)
    LinearLayout llIdcardTitle;
    @BindView(R.id.illIdCard)
    ImageHorizontalScrollView illIdCard;
    @BindView(R.id.tvCotenant)
    TextView tvCotenant;
    @BindView(R.id.llCotenant)
    LinearLayout llCotenant;
    @BindView(R.id.tvAssetManage)
    TextView tvAssetManage;
    @BindView(R.id.llAssetManage)
    LinearLayout llAssetManage;
    /**
     * The three term buttons set the end date to one, two or three years after the start date,
     * minus one day.
     */
    @BindView(R.id.rbTime0)
    RadioButton rbTime0;
    @BindView(R.id.rbTime1)
    RadioButton rbTime1;
    @BindView(R.id.rbTime2)
    RadioButton rbTime2;
    @BindView(R.id.llStartDate)
    LinearLayout llStartDate;
    @BindView(R.id.tvStartDate)
    TextView tvStartDate;
    @BindView(R.id.tvEndDate)
    TextView tvEndDate;
    @BindView(R.id.llEndDate)
    LinearLayout llEndDate;
    @BindView(R.id.tvIgnoreDate)
    TextView tvIgnoreDate;
    @BindView(R.id.llIgnoreDate)
    LinearLayout llIgnoreDate;
    @BindView(R.id.llPayMode)
    LinearLayout llPayMode;
    @BindView(R.id.tvPayMode)
    TextView tvPayMode;
    @BindView(R.id.etRent)
    EditText etRent;
    @BindView(R.id.etDeposit)
    EditText etDeposit;
    @BindView(R.id.tvPayName)
    TextView tvPayName;
    @BindView(R.id.etRemarks)
    EditText etRemarks;
    @BindView(R.id.llRemarks)
    LinearLayout llRemarks;
    @BindView(R.id.llMore)
    LinearLayout llMore;
    @BindView(R.id.ivMoreStatus)
    ImageView ivMoreStatus;
    /**
     * Fee rows. Its listener is incidentalListener, and getFees supplies the fee fields that are
     * sent on save.
     */
    @BindView(R.id.llIncidental)
    ZafeiViewGroup llIncidental;
    /**
     * Divided-contract editor. getSectionContract yields a map whose start_time, end_time and
     * month_rental values are comma-separated lists that override the single-value fields on save.
     */
    @BindView(R.id.llSectionContracts)
    FenduanHetongContainer llSectionContracts;
    @BindView(R.id.tvSave)
    TextView tvSave;
    @BindView(R.id.tvAdvanceDay)
    TextView tvAdvanceDay;
    /**
     * Overlay used by showLoading and hideLoading while a request runs.
     */
    @BindView(R.id.llWait)
    LinearLayout llWait;
    @BindView(R.id.tvMsg)
    TextView tvMsg;
    @BindView(R.id.llContractTitle)
    LinearLayout llContractTitle;
    @BindView(R.id.tvInfoUserName)
    TextView tvInfoUserName;
    @BindView(R.id.llMoreInfo)
    LinearLayout llMoreInfo;
    @BindView(R.id.ivInfoStatus)
    ImageView ivInfoStatus;
    @BindView(R.id.illContract)
    ImageHorizontalScrollView illContract;
    /**
     * Read only by getRoomId, as the fallback when no room detail is present.
     */
    private int mRoomId;
    /**
     * Intent extras kept by getBundleExtras. They are read later by initialize and by
     * setEventAfterInit.
     */
    private Bundle mBundle;
    /**
     * Parsed reply for the chosen floor. A position picked in the room dialog indexes its
     * rooms_info list.
     */
    private Floor mFloorBean;
    /**
     * Floor taken from mApartment by the dialog position. Its id builds the room-list URL, and its
     * smart-device flag decides whether a power-fee row is shown.
     */
    private Apartment.FloorsBean mFloor;
    /**
     * Room the contract is saved for; its id is sent as "room". It is set either from the fetched
     * room list or, when the screen opens with a room detail, as a new bean that holds only that
     * room's id.
     */
    private Floor.AttributesBean.RoomsInfoBean mRoom;
    /**
     * Apartment returned by the picker, set in getApartment. It is the source of the floor names
     * and of mFloor.
     */
    private Apartment mApartment;
    /**
     * Reassigned from the "room_detail" extra by each bundle getter, so it always reflects the
     * last getter called.
     */
    private RoomDetail mRoomDetail;
    /**
     * Photo maps obtained from the two image components, keyed by image request code. Upload
     * replies store a Picture under that key, and on save their ids are joined into the request.
     */
    private Map<Integer, ImageHorizontalScrollView.Picture> mIdcardMap;
    private Map<Integer, ImageHorizontalScrollView.Picture> mContractMap;
    /**
     * Either "common_contract" or "divide_contract". isCommonContract reads it on save and when
     * choosing the title icon, and contractTypeChanged flips it.
     */
    private String mContractType = "common_contract";
    /**
     * 公寓
     */
    private Apartment apartment;
    /**
     * Pay-method fields from PayMethodActivity. It stays null until a result carries a map_model
     * extra and is merged into the save parameters only when set.
     */
    private Map<String, String> mPayMethodMap;
    /**
     * Bridges the fee rows to this screen. A fee click opens ComplexFeeActivity for a result,
     * adding rows is allowed only after apartment, floor and room labels are filled, and any
     * change to the rows clears the stored water and power maps.
     */
    ZafeiViewGroup.IncidentalListener incidentalListener = new ZafeiViewGroup.IncidentalListener() {
        @Override
        public void feeClick(String s) {
            // getFeeRequestCode gives 0 for names other than water or power. getComplexFeeBundle
            // is empty when no room is chosen or the room id is -1.
            skipActivityForResult(AddCentralTenantActivity.this, ComplexFeeActivity.class, getFeeRequestCode(s), getComplexFeeBundle(s));
        }

        @Override
        public boolean allowAddMore() {
            return AddCentralTenantActivity.this.allowAddMore(tvApartmentName.getText().toString(), tvFloor.getText().toString(), tvRoomName.getText().toString());
        }

        @Override
        public void notifyIncidentalDatasetChanged() {
            AddCentralTenantActivity.this.incidentalDatasetChanged();
        }
    };

    @Override
    protected int getLayoutID() {
        return R.layout.activity_add_central_tenant;
    }

    /**
     * Extras are only stored here. Both initialize and setEvent read them later, so the order of
     * the base-class callbacks matters.
     */
    @Override
    protected void getBundleExtras(Bundle extras) {
        this.mBundle = extras;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected void initView() {
        initialize();
    }

    /**
     * The tags "idcard_picture" and "contract_picture" given to the image components come back in
     * addImg and delImg, where they choose which photo map a change goes to.
     */
    @Override
    protected void initListener() {
        tvApartmentName.setOnClickListener(this);
        tvFloor.setOnClickListener(this);
        tvRoomName.setOnClickListener(this);
        llStartDate.setOnClickListener(this);
        llEndDate.setOnClickListener(this);
        rbTime0.setOnClickListener(this);
        rbTime1.setOnClickListener(this);
        rbTime2.setOnClickListener(this);
        llPayMode.setOnClickListener(this);
        llMoreInfo.setOnClickListener(this);
        llMore.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        illIdCard.setListener(this, "idcard_picture");
        illContract.setListener(this, "contract_picture");
        llIncidental.setIncidentalListener(incidentalListener);
        llCotenant.setOnClickListener(this);
        llIgnoreDate.setOnClickListener(this);
        llAssetManage.setOnClickListener(this);
        llIdcardType.setOnClickListener(this);
        tvAdvanceDay.setOnClickListener(this);
        llSectionContracts.setOnCheckedChangeListener(this);
        myTitleBar.setIvTwoClickListener(this);
    }

    /**
     * Applies clickability from the room detail and the title icon for the current contract type.
     * It runs after initView, so the labels are already filled.
     */
    @Override
    protected void setEventAfterInit() {
        setEvent(mBundle);
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    protected BaseActivity.TransitionMode getOverridePendingTransitionMode() {
        return BaseActivity.TransitionMode.RIGHT;
    }

    /**
     * Each image component claims the two request codes just above its component id. For example,
     * with a component id of 100, codes 101 and 102 go to it as 1 and 2. The range check is
     * skipped while the id is 0. Remaining codes go to the fixed handlers, and codes without a
     * branch are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (illIdCard.getComponetId() != 0 && requestCode - illIdCard.getComponetId() > 0 && requestCode - illIdCard.getComponetId() < 3) {
            illIdCard.onActivityResult(requestCode - illIdCard.getComponetId(), resultCode, data);
        } else if (illContract.getComponetId() != 0 && requestCode - illContract.getComponetId() > 0 && requestCode - illContract.getComponetId() < 3) {
            illContract.onActivityResult(requestCode - illContract.getComponetId(), resultCode, data);
        } else if (requestCode == REQUEST_CODE_APARTMENT) {
            // Labels change only on RESULT_OK and a different name, which also clears floor and
            // room. mApartment is set inside through getApartment.
            setApartmentName(resultCode, data, tvApartmentName.getText().toString());
            // The picked apartment is kept. Back from the picker gives no data.
            if (data != null)
                apartment = (Apartment) data.getExtras().getSerializable("apartment");
        } else if (requestCode == REQUEST_CODE_WATER) {
            setWaterFee(data);
        } else if (requestCode == REQUEST_CODE_POWER) {
            setPowerFee(data);
        } else if (requestCode == REQUEST_CODE_PAY_METHOD) {
            payMethodReturn(resultCode, data);
        }
    }

    /**
     * Fills the labels from the bundle first, then adds the first image slot to each image
     * component, then keeps the maps returned by getPhotoPath as mIdcardMap and mContractMap for
     * the upload and save code.
     */
    @Override
    public void initialize() {
        initData(mBundle);
        illIdCard.addImageView();
        illContract.addImageView();
        setIdcardMap(illIdCard.getPhotoPath());
        setContractMap(illContract.getPhotoPath());
    }

    @Override
    public void setEndDate(String date) {
        tvEndDate.setText(date);
    }

    @Override
    public void setTelVisible(int visible) {
        llTel.setVisibility(visible);
    }

    @Override
    public void setIdcardVisible(int visible) {
        llIdcard.setVisibility(visible);
    }

    @Override
    public void setIdcardTitleVisible(int visible) {
        llIdcardTitle.setVisibility(visible);
    }

    @Override
    public void setIdcardPicVisible(int visible) {
        illIdCard.setVisibility(visible);
    }

    @Override
    public void setMoreInfoImg(Drawable drawable) {
        ivInfoStatus.setImageDrawable(drawable);
    }

    @Override
    public void setSectionContractVisible(int visible) {
        llSectionContracts.setVisibility(visible);
    }

    @Override
    public void setContractTitleVisible(int visible) {
        llContractTitle.setVisibility(visible);
    }

    @Override
    public void setContractPicVisible(int visible) {
        illContract.setVisibility(visible);
    }

    @Override
    public void setRemarksVisible(int visible) {
        llRemarks.setVisibility(visible);
    }

    @Override
    public void setMoreImg(Drawable drawable) {
        ivMoreStatus.setImageDrawable(drawable);
    }

    @Override
    public void setStartDate(String s) {
        tvStartDate.setText(s);
    }

    @Override
    public void setPayMode(String mode) {
        tvPayMode.setText(mode);
    }

    @Override
    public void setRoomName(String roomName) {
        tvRoomName.setText(roomName);
    }

    @Override
    public void close() {
        this.finish();
    }

    @Override
    public void setIncidentalType(String type) {
        llIncidental.setType(type);
    }

    /**
     * Both the water and the power setter go through setFees, and only the name given as the first
     * argument tells them apart.
     */
    @Override
    public void setWaterFee(String s, String s1) {
        llIncidental.setFees(s, s1);
    }

    @Override
    public void setPowerFee(String s, String s1) {
        llIncidental.setFees(s, s1);
    }

    @Override
    public void setRoomNameClickable(boolean b) {
        tvRoomName.setClickable(b);
    }

    @Override
    public void skipApartmentResourceForResult(Bundle bundle) {
        skipActivityForResult(this, ApartmentResourceActivity.class, REQUEST_CODE_APARTMENT, bundle);
    }

    @Override
    public void setFloor(String name) {
        tvFloor.setText(name);
    }

    @Override
    public void setApartmentName(String name) {
        tvApartmentName.setText(name);
    }

    /**
     * Position in the dialog matches the index in mFloorBean's rooms_info, because analysisRoom
     * built the list in that order.
     */
    @Override
    public void selectRoom(List<String> list) {
        DialogUtil.showSingleList(this, "请选择房间", list, new DialogUtil.DialogItemClickListener<String>() {
            @Override
            public void onItemClick(String s, int position) {
                // The smart device flag is read from the floor picked, whose rooms were fetched.
                AddCentralTenantActivity.this.selectRoom(s.toString(), position);//选择房间回调
                //智能抄表
                if ("1".equals(mFloor.getIs_smart_device()))
                    llIncidental.showPowerFee("电费");
            }

            @Override
            public String getContent(String s) {
                return s;
            }
        });
    }

    @Override
    public void setApartmentNameClickable(boolean b) {
        tvApartmentName.setClickable(b);
    }

    @Override
    public void setFloorClickable(boolean b) {
        tvFloor.setClickable(b);
    }

    @Override
    public void setDeposit(String s) {
        etDeposit.setText(s);
    }

    /**
     * The picked date string goes straight into the end-date label, with no check against the
     * start date.
     */
    @Override
    public void selectEndDate() {
        DatePickerUtil.showDatePicker(this, new DatePickerUtil.DateSelectListener() {
            @Override
            public void getDate(String date) {
                AddCentralTenantActivity.this.setEndDate(date);
            }
        });
    }

    @Override
    public void selectStartDate() {
        DatePickerUtil.showDatePicker(this, new DatePickerUtil.DateSelectListener() {
            @Override
            public void getDate(String date) {
                AddCentralTenantActivity.this.setStartDate(date);
            }
        });
    }

    @Override
    public void selectPayMode(List<String> modes) {
        DialogUtil.showSingleList(this, getString(R.string.title_rent_pay_mode), modes, new DialogUtil.DialogItemClickListener<String>() {
            @Override
            public void onItemClick(String s, int position) {
                AddCentralTenantActivity.this.setPayMode(s);
            }

            @Override
            public String getContent(String s) {
                return s;
            }
        });
    }

    /**
     * The current floor text is passed along so that picking the same floor again keeps the room
     * label.
     */
    @Override
    public void selectFloor(List floors) {
        DialogUtil.showSingleList(this, "请选择楼层", floors, new DialogUtil.DialogItemClickListener<String>() {
            @Override
            public void onItemClick(String s, int position) {
                AddCentralTenantActivity.this.setFloor(s.toString(), position, tvFloor.getText().toString());
            }

            @Override
            public String getContent(String s) {
                return s;
            }
        });
    }

    @Override
    public void skipCotenant() {
        skipActivityForResult(this, CotenantActivity.class, REQUEST_CODE_COTENANT);
    }

    /**
     * Start and end label texts are handed to the picker; the picked date becomes the ignore-date
     * label.
     */
    @Override
    public void selectIgnoreDate(String startDate, String endDate) {
        DatePickerUtil.showDatePicker(this, startDate, endDate, new DatePickerUtil.DateSelectListener() {
            @Override
            public void getDate(String date) {
                AddCentralTenantActivity.this.setIgnoreDate(date);
            }
        });
    }

    @Override
    public void skipAssetManage() {
        skipActivity(this, AssetManageActivity.class);
    }

    /**
     * Selection is routed to idcardTypeSelected, which stores it with a label prefix.
     */
    @Override
    public void selectIdcardType(List<String> types) {
        DialogUtil.showSingleList(this, "证件类型", types, new DialogUtil.DialogItemClickListener<String>() {
            @Override
            public void onItemClick(String s, int position) {
                AddCentralTenantActivity.this.idcardTypeSelected(s, position);
            }

            @Override
            public String getContent(String s) {
                return s;
            }
        });
    }

    @Override
    public void setIgnoreDate(String date) {
        tvIgnoreDate.setText(date);
    }

    @Override
    public void setIdcardType(String idcardType) {
        this.tvIdcardType.setText(idcardType);
    }

    @Override
    public void skipPayMethod(Bundle bundle) {
        skipActivityForResult(this, PayMethodActivity.class, REQUEST_CODE_PAY_METHOD, bundle);
    }

    @Override
    public void setIdcardTypeVisible(int visible) {
        llIdcardType.setVisibility(visible);
    }

    @Override
    public void setAdvanceDay(String s) {
        tvAdvanceDay.setText(s);
    }

    @Override
    public void setRent(String s) {
        etRent.setText(s);
    }

    /**
     * The second title-bar icon shows the current contract type and is refreshed by
     * setContractType.
     */
    @Override
    public void setIvTwoDrawable(Drawable drawable) {
        myTitleBar.setIvTwoDrawable(drawable);
    }

    /**
     * setCompoundDrawables draws with the drawable's existing bounds, so callers must pass a
     * drawable whose bounds are already set.
     */
    @Override
    public void setUserTelLeftDrawable(Drawable drawable) {
        tvUserTel.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    public void setIdcardTypeLeftDrawable(Drawable drawable) {
        tvIdcardType.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    public void setIdcardLeftDrawable(Drawable drawable) {
        tvIdcard.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    public void setDividedEnable(boolean enable) {
        llSectionContracts.setDivideEnabled(enable);
    }

    @Override
    public void setEndDateClickable(boolean clickable) {
        llEndDate.setClickable(clickable);
    }

    @Override
    public void setRbTime0Clickable(boolean clickable) {
        rbTime0.setClickable(clickable);
    }

    @Override
    public void setRbTime1Clickable(boolean clickable) {
        rbTime1.setClickable(clickable);
    }

    @Override
    public void setRbTime2Clickable(boolean clickable) {
        rbTime2.setClickable(clickable);
    }

    @Override
    public void setRbTime0Checked(boolean checked) {
        rbTime0.setChecked(checked);
    }

    @Override
    public void setRbTime1Checked(boolean checked) {
        rbTime1.setChecked(checked);
    }

    @Override
    public void setRbTime2Checked(boolean checked) {
        rbTime2.setChecked(checked);
    }

    @Override
    public void setDividedChecked(boolean checked) {
        llSectionContracts.setChecked(checked);
    }

    @Override
    public boolean isShowingLoading() {
        return loading.isShowing();
    }

    /**
     * Dispatches by view id. Handlers receive the label texts as they stand at click time, not
     * stored values.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSave:
                // Every field is read as text, and the photo, fee and section-contract data are
                // passed as maps. All validation happens later in saveTenant.
                saveClickEvent(tvApartmentName.getText().toString(), tvFloor.getText().toString()
                        , tvRoomName.getText().toString(), etName.getText().toString()
                        , etTel.getText().toString(), etIdCard.getText().toString(), illIdCard.getPhotoPath()
                        , tvStartDate.getText().toString(), tvEndDate.getText().toString(), tvPayMode.getText().toString()
                        , etRent.getText().toString(), etDeposit.getText().toString(), llIncidental.getFees()
                        , llSectionContracts.getSectionContract(), illContract.getPhotoPath()
                        , etRemarks.getText().toString(), tvIdcardType.getText().toString()
                        , tvIgnoreDate.getText().toString(), tvAdvanceDay.getText().toString());
                break;
            case R.id.tvApartmentName:
                apartmentNameClickEvent();
                break;
            case R.id.tvFloor:
                floorClickEvent(tvApartmentName.getText().toString());
                break;
            case R.id.tvRoomName:
                roomNameClickEvent(tvFloor.getText().toString());
                break;
            case R.id.llPayMode:
                payModeClickEvent();
                break;
            case R.id.llIdcardType:
                idcardTypeClick();
                break;
            case R.id.llCotenant:
                cotenantClick();
                break;
            case R.id.llIgnoreDate:
                ignoreDateClick(tvStartDate.getText().toString(), tvEndDate.getText().toString());
                break;
            case R.id.llAssetManage:
                assetManageClick();
                break;
            case R.id.tvAdvanceDay:
                advanceDayClick();
                break;
            case R.id.llStartDate:
                startDateClickEvent();
                break;
            case R.id.llEndDate:
                endDateClickEvent(tvStartDate.getText().toString());
                break;
            case R.id.llMore:
                llMoreClickEvent(llSectionContracts.getVisibility());
                break;
            case R.id.rbTime0:
                rbTime0ClickEvent(tvStartDate.getText().toString());
                break;
            case R.id.rbTime1:
                rbTime1ClickEvent(tvStartDate.getText().toString());
                break;
            case R.id.rbTime2:
                rbTime2ClickEvent(tvStartDate.getText().toString());
                break;
            case R.id.llMoreInfo:
                llMoreInfoClickEvent(llTel.getVisibility());
                break;
        }
    }

    /**
     * Shows the wait overlay with an empty message. The presenter calls it around each request.
     */
    @Override
    public void showLoading() {
        showWaitDialog(llWait, tvMsg, "");
    }

    @Override
    public void hideLoading() {
        hideWaitDialog(llWait);
    }

    @Override
    public void showNetworkError() {
        //不用做
    }

    /**
     * The type tag picks the id-card or contract handler; any other tag is ignored.
     */
    @Override
    public void addImg(int requestCode, ImageHorizontalScrollView.Picture bean, String type) {
        switch (type) {
            case "idcard_picture":
                uploadIdcardPic(requestCode, bean);
                break;
            case "contract_picture":
                uploadContractPic(requestCode, bean);
                break;
        }
    }

    @Override
    public void delImg(int requestCode, String type) {
        switch (type) {
            case "idcard_picture":
                delIdcardPic(requestCode);
                break;
            case "contract_picture":
                delContractPic(requestCode);
                break;
        }
    }

    /**
     * Only a true flag acts, resetting the rent field to "0". A false flag leaves the rent as it
     * is.
     */
    @Override
    public void onCheckedChanged(boolean isLater) {
        if (isLater) {
            sectionContractsChecked();
        }
    }

    /**
     * Tapping the second title icon toggles the contract type, subject to the permission check in
     * contractTypeChanged.
     */
    @Override
    public void ivTwoClick(View v) {
        contractTypeChanged();
    }

    /**
     * 点击事件回调
     */
    public void startDateClickEvent() {
        selectStartDate();
    }

    public void endDateClickEvent(String startDate) {
        selectEndDate();
    }

    /**
     * End date is the start plus one year minus one day, so the term covers exactly one year
     * counting both ends. The two handlers below use two and three years.
     */
    public void rbTime0ClickEvent(String startDate) {
        setEndDate(getDateByRbTime0(startDate));
    }

    public void rbTime1ClickEvent(String startDate) {
        setEndDate(getDateByRbTime1(startDate));
    }

    public void rbTime2ClickEvent(String startDate) {
        setEndDate(getDateByRbTime2(startDate));
    }

    public void payModeClickEvent() {
        //点击支付日期控件业务逻辑
    }

    public void llMoreInfoClickEvent(int visibility) {
        //点击展开更多租客信息业务逻辑
    }

    public void llMoreClickEvent(int visibility) {
        //点击展开更多合同信息业务逻辑
    }

    /**
     * 身份证正面图集合
     * key->image requestCode
     * value->picture bean
     */
    public void setIdcardMap(Map<Integer, ImageHorizontalScrollView.Picture> map) {
        mIdcardMap = map;
    }

    /**
     * 上传身份证回调
     */
    public void uploadIdcardPic(int requestCode, ImageHorizontalScrollView.Picture picture) {
        mIdcardMap.remove(requestCode);
    }

    /**
     * 上传合同回调
     */
    public void uploadContractPic(int requestCode, ImageHorizontalScrollView.Picture picture) {
    }

    /**
     * 删除身份证正面照
     */
    public void delIdcardPic(int requestCode) {
    }

    public void delContractPic(int requestCode) {
    }

    /**
     * 合同图集合
     */
    public void setContractMap(Map<Integer, ImageHorizontalScrollView.Picture> map) {
        mContractMap = map;
    }


    /**
     * Routes replies by the request-code string passed with each call. Error and network-failure
     * callbacks do nothing, and the loading callbacks are forwarded to the view.
     */
    BasePresenterImp presenter = new BasePresenterImp(this, this) {
        @Override
        public void responseSuccess(Object object, String requestCode, String title) {
            switch (requestCode) {
                case "upload_idcard_picture":
                    addIdcardPic(object);
                    break;
                case "upload_contract_picture":
                    addContractPic(object);
                    break;
                case "add_tenant":
                    // The add-tenant reply is forwarded for analytics only when the "tp_user"
                    // preference equals "1".
                    if (PreferenceUtils.getValue(mContext, "tp_user", "").equals("1"))
                        sendPush(object.toString());
                    break;
                case "get_floor":
                    // The room list is parsed into mFloorBean and then shown as a dialog, so the
                    // room choice always follows a fresh fetch.
                    initRoom(analysisRoom(object));
                    break;
            }
        }

        @Override
        public void responseError(Request request, Response response, Exception e, String erroInfo, String requestCode) {

        }

        @Override
        public void networkError(Request request, Exception e, String requestCode) {

        }

        @Override
        public void showLoading() {
            IView.showLoading();
        }

        @Override
        public void hideLoading() {
            IView.hideLoading();
        }
    };

    /**
     * Stores an uploaded id-card picture in the shared id-card map through the two-argument
     * overload.
     */
    public void addIdcardPic(Object object) {
        addIdcardPic(mIdcardMap, object);
    }

    public void addContractPic(Object object) {
    }

    /**
     * Adds the current contract type as a flag and passes everything on to saveTenant.
     */
    public void saveClickEvent(String apartmentName, String floor, String roomName, String customerName
            , String customerPhone, String idcardNumber, final Map<Integer, ImageHorizontalScrollView.Picture> idcardsMap, String startDate
            , String endDate, String payMode, String rent, String deposit
            , Map<String, String> incidentalMap, Map<String, String> mSectionContractMap, final Map<Integer, ImageHorizontalScrollView.Picture> contractPicMap
            , String remarks, String idcardType, String ignoreDate, String advanceDay) {
        saveTenant(apartmentName, floor, roomName, customerName
                , customerPhone, idcardNumber, idcardsMap, startDate
                , endDate, payMode, rent, deposit
                , incidentalMap, mSectionContractMap, contractPicMap
                , remarks, idcardType, ignoreDate, advanceDay, isCommonContract(mContractType));
    }

    /**
     * 初始化数据
     */
    public void initData(Bundle bundle) {
        setApartmentName(getApartmentName(bundle));
        setFloor(getFloor(bundle));
        setRoomName(getRoomName(bundle));
        setIncidentalType(getIncidentalType(bundle));
        llMoreInfoClickEvent(0);
        llMoreClickEvent(0);
    }

    public void addTenantClickEvent() {
        //点击添加租客
    }

    /**
     * Starts the floor request. The room dialog appears only later, when the get_floor reply
     * arrives.
     */
    public void roomNameClickEvent(String floor) {
        getRoomName(floor);
    }

    /**
     * 设置水费结果
     */
    public void setWaterFee(Intent data) {
        setWaterFee(getWaterName(), getWaterFee(data));
    }

    /**
     * 设置电费结果
     */
    public void setPowerFee(Intent data) {
        setPowerFee(getPowerName(), getPowerFee(data));
    }

    /**
     * 设置点击事件
     */
    public void setEvent(Bundle bundle) {
        setApartmentNameClickable(getApartmentNameClickable(bundle));//设置公寓是否可以点击
        setFloorClickable(getFloorNameClickable(bundle));//设置楼号是否可以点击
        setRoomNameClickable(getRoomNameClickable(bundle));//设置房间号是否可以点击
        setContractType();//不用人为添加，在eventafterinit里添加
    }

    /**
     * Title icon follows mContractType: one drawable for the common type, the other for the
     * divided type.
     */
    public void setContractType() {
        //根据合同类型设置标题栏图标
        if (isCommonContract(mContractType)) {
            setIvTwoDrawable(getResources().getDrawable(R.drawable.icon_putonghetong));
        } else {
            setIvTwoDrawable(getResources().getDrawable(R.drawable.icon_fenqihetong));
        }
    }

    public void apartmentNameClickEvent() {
        skipApartmentResourceForResult(getApartmentResourceBundle());
    }

    /**
     * A null list means getFloor has already shown a toast, so no dialog opens.
     */
    public void floorClickEvent(String apartmentName) {
        List<String> floors = getFloor(apartmentName);
        if (floors != null)
            selectFloor(floors);
    }

    /**
     * 设置楼号
     */
    public void setFloor(String floorName, int position, String flstName) {
        if (!flstName.equals(floorName)) {
            setFloor(position);
            setFloor(floorName);
            setRoomName("");
        }
    }

    /**
     * 设置公寓名
     */
    public void setApartmentName(int resultCode, Intent data, String flstName) {
        if (resultCode == RESULT_OK) {
            Apartment apartment = getApartment(data);
            if (apartment != null && apartment.getName() != null) {
                if (!apartment.getName().equals(flstName)) {
                    setApartmentName(apartment.getName());
                    setFloor("");
                    setRoomName("");
                }
            }
        }
    }

    /**
     * If mFloorBean is null, setRoom only toasts and mRoom keeps its old value while the label
     * still changes.
     */
    public void selectRoom(String roomName, int position) {
        setRoom(position);
        setRoomName(roomName);
    }

    /**
     * Checks apartment, floor and room in that order; the first empty one gives a toast. It
     * returns true only when all three are non-empty.
     */
    public boolean allowAddMore(String apartmentName, String floor, String roomName) {
        boolean flag = false;
        if (TextUtils.isEmpty(apartmentName)) {
            ToastUtils.showShort(this, "请先选择公寓");
        } else if (TextUtils.isEmpty(floor)) {
            ToastUtils.showShort(this, "请先选择楼层");
        } else if (TextUtils.isEmpty(roomName)) {
            ToastUtils.showShort(this, "请先选择房间");
        } else {
            flag = true;
        }
        return flag;
    }

    public void cotenantClick() {
        skipCotenant();
    }

    public void ignoreDateClick(String startDate, String endDate) {
        selectIgnoreDate(startDate, endDate);
    }

    public void assetManageClick() {
        skipAssetManage();
    }

    public void idcardTypeClick() {
    }

    /**
     * The label stores the prefixed text, and saveTenant passes that full label text to
     * DataMapUtil.idcardTypeMap.
     */
    public void idcardTypeSelected(String idcardType, int position) {
        setIdcardType("证件类型：" + idcardType);
    }

    public void advanceDayClick() {
        skipPayMethod(getPayMethodBundle());
    }

    /**
     * Acts only on RESULT_OK. The "show" extra becomes the label, and the map_model extra, when
     * present, becomes mPayMethodMap.
     */
    public void payMethodReturn(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            setAdvanceDay(getAdvanceDay(data));
            setPayMethodMap(data);
        }
    }

    /**
     * A divided contract takes its rents from the section map, so the single rent field is zeroed.
     */
    public void sectionContractsChecked() {
        setRent("0");
    }

    /**
     * Without the loan permission nothing changes. Otherwise the type flips between the two values
     * and the title icon is refreshed.
     */
    public void contractTypeChanged() {
        if (hasPermission(MyApp.sCentralAuthority.getLoan_permission())) {
            if (isCommonContract(mContractType)) {
                mContractType = "divide_contract";
            } else {
                mContractType = "common_contract";
            }
            setContractType();
        }
    }

    private void initRoom(List<String> rooms) {
        selectRoom(rooms);
    }

    /**
     * DateUtil adds the years first and then steps back one day. The result format is whatever
     * DateUtil returns for the start string.
     */
    public String getDateByRbTime0(String startDate) {
        return DateUtil.addDays(DateUtil.addYears(startDate, 1), -1);
    }

    public String getDateByRbTime1(String startDate) {
        return DateUtil.addDays(DateUtil.addYears(startDate, 2), -1);
    }

    public String getDateByRbTime2(String startDate) {
        return DateUtil.addDays(DateUtil.addYears(startDate, 3), -1);
    }

    /**
     * Toggle helper: VISIBLE becomes GONE, and any other state, INVISIBLE included, becomes
     * VISIBLE.
     */
    public int isInfoVisible(int visibility) {
        return visibility == View.VISIBLE ? View.GONE : View.VISIBLE;
    }

    /**
     * Returns the close icon while the section is visible and the open icon otherwise, so the icon
     * shows the next action.
     */
    public Drawable getMoreInfoImg(int visibility) {
        return visibility == View.VISIBLE ? getResources().getDrawable(R.drawable.close) : getResources().getDrawable(R.drawable.open);
    }

    /**
     * The reply text is "json~requestCode". For example, a JSON part with id 7 followed by "~101"
     * stores Picture(7, url) under key 101. Only the first two pieces of the split are used, so
     * the JSON part must not itself contain "~".
     */
    public void addIdcardPic(Map<Integer, ImageHorizontalScrollView.Picture> map, Object object) {
        String[] data = object.toString().split("~");
        JSONObject json = JsonUtil.toJsonObject(data[0]);
        String url = JsonUtil.getString(json, "url");
        int id = JsonUtil.getInt(json, "id");
        map.put(Integer.parseInt(data[1]), new ImageHorizontalScrollView.Picture(id, url));
    }

    /**
     * Same parsing as addIdcardPic, but the entry goes into the given contract map.
     */
    public void addContractPic(Map<Integer, ImageHorizontalScrollView.Picture> map, Object object) {
        String[] data = object.toString().split("~");
        JSONObject json = JsonUtil.toJsonObject(data[0]);
        String url = JsonUtil.getString(json, "url");
        int id = JsonUtil.getInt(json, "id");
        map.put(Integer.parseInt(data[1]), new ImageHorizontalScrollView.Picture(id, url));
    }

    public Drawable getMoreImg(int visibility) {
        return visibility == View.VISIBLE ? getResources().getDrawable(R.drawable.close) : getResources().getDrawable(R.drawable.open);
    }

    /**
     * 添加租客信息
     */
    public void saveTenant(String apartmentName, String floor, String roomName, String customerName
            , String customerTel, String idcardNumber, final Map<Integer, ImageHorizontalScrollView.Picture> idcardPicMap, String startDate
            , String endDate, String payMode, String rent, String deposit
            , Map<String, String> incidentalMap, Map<String, String> sectionContractsMap
            , final Map<Integer, ImageHorizontalScrollView.Picture> contractPicMap
            , String remarks, String idcardType, String ignoreDate, String advanceDay
            , boolean isCommon) {
        if (TextUtils.isEmpty(apartmentName.trim())) {
            ToastUtils.showShort(this, "请选择公寓");
        } else if (TextUtils.isEmpty(floor.trim())) {
            ToastUtils.showShort(this, "请选择楼层");
        } else if (TextUtils.isEmpty(roomName.trim())) {
            ToastUtils.showShort(this, "请选择房间名称");
        } else if (mRoom == null || mRoom.getId() == 0) {
            ToastUtils.showShort(this, "请重新选择房间");
        } else if (TextUtils.isEmpty(customerName.trim())) {
            ToastUtils.showShort(this, "请输入租客姓名");
        } else if (!TextUtils.isEmpty(customerTel.trim()) && !ValidateUtil.isMobile(customerTel)) {
            ToastUtils.showShort(this, "请输入正确手机号");
        } else if (TextUtils.isEmpty(customerTel.trim()) && !isCommon) {
            ToastUtils.showShort(this, "请输入手机号");
        } else if (TextUtils.isEmpty(DataMapUtil.idcardTypeMap(idcardType)) && !isCommon) {
            ToastUtils.showShort(this, "请选择证件类型");
        } else if (!TextUtils.isEmpty(idcardNumber) && TextUtils.isEmpty(idcardType)) {
            ToastUtils.showShort(this, "请选择证件类型");
        } else if (TextUtils.isEmpty(idcardNumber) && !isCommon) {
            ToastUtils.showShort(this, "请输入证件号码");
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("room", mRoom.getId() + "");
            params.put("customer_name", customerName);
            params.put("customer_phone", customerTel);
            params.put("customer_id_type", DataMapUtil.idcardTypeMap(idcardType));
            params.put("customer_id_number", idcardNumber);
            // Joined ids of uploaded id-card photos with a trailing comma; entries still at id -1
            // are left out.
            params.put("customer_id_pictures", getIdcardIds(idcardPicMap));//单号身份证正面照
            // Section-contract values, when they hold anything besides commas, replace the single
            // start, end and rent fields.
            params.put("start_time", getStartTime(sectionContractsMap, startDate));
            params.put("end_time", getEndTime(sectionContractsMap, endDate));
            params.put("ignore_time", ignoreDate);
            params.put("month_rental", getMonthRental(sectionContractsMap, rent));//分期同租金一样
            params.put("deposit", deposit);
            params.put("pay_method_f", DataMapUtil.payCycleMap(payMode));
            params.put("pictures", getContractIds(contractPicMap));//合同照id
            params.put("comments", remarks);
            // Installment flag: "0" for the common contract, "1" for the divided one.
            params.put("is_installment", isCommon ? "0" : "1");
            // Maps are merged in order: fee rows, power, water, then pay method. A later map
            // overwrites any duplicate key from an earlier one.
            params.putAll(incidentalMap);
            params.putAll(mPowerFee);
            params.putAll(mWaterFee);
            if (mPayMethodMap != null)
                params.putAll(mPayMethodMap);
            Map<String, String> headers = new HashMap<>();
            headers.put("Authorization", "token " + SPHelper.getToken(this));
            RequestUtil.post(this, headers, params, MyApp.SApiconfig.getUrlAddTenantContracts(), "add_tenant", "", RequestUtil.mShowError, "新增失败", presenter);
        }
    }

    /**
     * Uses the form rent when the section value is missing or made only of commas; otherwise
     * trailing commas are stripped. For example "1500,1600," becomes "1500,1600", while an inner
     * empty item, as in "1500,,1600,", stays as "1500,,1600". The map itself must be non-null.
     */
    private String getMonthRental(Map<String, String> sectionContractsMap, String rent) {
        String monthRental;
        if (TextUtils.isEmpty(sectionContractsMap.get("month_rental")) || TextUtils.isEmpty(sectionContractsMap.get("month_rental").replace(",", ""))) {
            monthRental = rent;
        } else {
            monthRental = sectionContractsMap.get("month_rental");
            while (monthRental.lastIndexOf(",") != -1 && monthRental.lastIndexOf(",") == monthRental.length() - 1) {
                monthRental = monthRental.substring(0, monthRental.length() - 1);
            }
        }
        return monthRental;
    }

    /**
     * Same rule as getMonthRental, applied to the end_time list with the end-date label as
     * fallback.
     */
    private String getEndTime(Map<String, String> sectionContractsMap, String endDate) {
        String endTime;
        if (TextUtils.isEmpty(sectionContractsMap.get("end_time")) || TextUtils.isEmpty(sectionContractsMap.get("end_time").replace(",", ""))) {
            endTime = endDate;
        } else {
            endTime = sectionContractsMap.get("end_time");
            while (endTime.lastIndexOf(",") != -1 && endTime.lastIndexOf(",") == endTime.length() - 1) {
                endTime = endTime.substring(0, endTime.length() - 1);
            }
        }
        return endTime;
    }

    /**
     * Same rule as getMonthRental, applied to the start_time list with the start-date label as
     * fallback.
     */
    private String getStartTime(Map<String, String> sectionContractsMap, String startDate) {
        String startTime;
        if (TextUtils.isEmpty(sectionContractsMap.get("start_time")) || TextUtils.isEmpty(sectionContractsMap.get("start_time").replace(",", ""))) {
            startTime = startDate;
        } else {
            startTime = sectionContractsMap.get("start_time");
            while (startTime.lastIndexOf(",") != -1 && startTime.lastIndexOf(",") == startTime.length() - 1) {
                startTime = startTime.substring(0, startTime.length() - 1);
            }
        }
        return startTime;
    }

    /**
     * Joins picture ids in the map's iteration order, each followed by a comma, and skips id -1.
     * For example, ids 5 and 9 give "5,9,", and an empty map gives "".
     */
    private String getContractIds(Map<Integer, ImageHorizontalScrollView.Picture> contractPicMap) {
        StringBuffer sb = new StringBuffer();
        Set<Map.Entry<Integer, ImageHorizontalScrollView.Picture>> set = contractPicMap.entrySet();
        for (Map.Entry<Integer, ImageHorizontalScrollView.Picture> entry : set) {
            if (entry.getValue().getId() != -1)
                sb.append(entry.getValue().getId()).append(",");
        }
        return sb.toString();
    }

    /**
     * Same joining as getContractIds, applied to the id-card photo map.
     */
    private String getIdcardIds(final Map<Integer, ImageHorizontalScrollView.Picture> idcardPicMap) {
        StringBuffer sb = new StringBuffer();
        Set<Map.Entry<Integer, ImageHorizontalScrollView.Picture>> set = idcardPicMap.entrySet();
        for (Map.Entry<Integer, ImageHorizontalScrollView.Picture> entry : set) {
            if (entry.getValue().getId() != -1)
                sb.append(entry.getValue().getId()).append(",");
        }
        return sb.toString();
    }


    /**
     * Expects text with "押" before "付" and returns what lies between them; for example "押1付3"
     * gives "1", and getPay returns "3".
     */
    private String getDeposit(String s) {
        return s.substring(s.indexOf("押") + 1, s.indexOf("付"));
    }

    private String getPay(String s) {
        return s.substring(s.indexOf("付") + 1);
    }

    /**
     * Returns the room detail's room id when a detail is present, else mRoomId, both as strings.
     */
    private String getRoomId() {
        return mRoomDetail == null || TextUtils.isEmpty(mRoomDetail.getAttributes().getRoom().getId() + "") ? mRoomId + "" : mRoomDetail.getAttributes().getRoom().getId() + "";
    }

    /**
     * Returns the detail's location, or "" without a bundle or detail. It also sets mRoomDetail.
     */
    public String getHouseName(Bundle bundle) {
        if (bundle == null) {
            return "";
        } else {
            mRoomDetail = (RoomDetail) bundle.getSerializable("room_detail");
            return mRoomDetail == null ? "" : mRoomDetail.getAttributes().getLocation();
        }
    }

    /**
     * Besides returning the name, it creates mRoom holding only the detail's room id, which lets
     * saveTenant pass its room check without fetching a room list.
     */
    public String getRoomName(Bundle bundle) {
        if (bundle == null) {
            return "";
        } else {
            mRoomDetail = (RoomDetail) bundle.getSerializable("room_detail");
            if (mRoomDetail == null) {
                return "";
            } else {
                mRoom = new Floor.AttributesBean.RoomsInfoBean();
                mRoom.setId(mRoomDetail.getAttributes().getRoom().getId());
                return mRoomDetail.getAttributes().getRoom().getName();
            }
        }
    }

    /**
     * Requires a floor label and an mFloor with a non-zero id. The room list is then fetched from
     * the floor URL plus "/" and the id, and the reply arrives as "get_floor".
     */
    public void getRoomName(String floor) {
        if (TextUtils.isEmpty(floor)) {
            ToastUtils.showShort(this, "请先选择所在楼层");
        } else if (mFloor == null || mFloor.getId() == 0) {
            ToastUtils.showShort(this, "请重新选择所在楼层");
        } else {
            Map<String, String> params = new HashMap<>();
            Map<String, String> headers = new HashMap<>();
            headers.put("Authorization", "token " + SPHelper.getToken(this));
            RequestUtil.get(this, headers, params, MyApp.SApiconfig.getUrlGetFloor() + "/" + mFloor.getId(), "get_floor", "", RequestUtil.mShowError, "", presenter);
        }
    }

    /**
     * Fee type is the same constant whatever the bundle holds.
     */
    public String getIncidentalType(Bundle bundle) {
        return "roomcontracts";
    }

    /**
     * Clears stored water fields first. With data it copies the whole returned map and returns its
     * "fee_fee" value, which is null if that key is absent; without data it returns "0".
     */
    public String getWaterFee(Intent data) {
        String fee = "0";
        //水费绑定
        mWaterFee.clear();
        if (data != null) {
            MapModel<String, String> bean = (MapModel<String, String>) data.getExtras().getSerializable("map_model");
            mWaterFee.putAll(bean.getMap());
            fee = bean.getMap().get("fee_fee");
        }
        return fee;
    }

    public String getWaterName() {
        return "水费";
    }

    /**
     * Maps a fee name to its request code and returns 0 for any other name, so the result then
     * reaches no branch in onActivityResult.
     */
    public int getFeeRequestCode(String feeName) {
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

    public String getPowerName() {
        return "电费";
    }

    /**
     * Created at declaration so that saveTenant can merge them even when no fee was ever picked.
     * They are cleared by incidentalDatasetChanged and refilled by the fee results.
     */
    private Map<String, String> mPowerFee = new HashMap<>();
    private Map<String, String> mWaterFee = new HashMap<>();

    /**
     * Same as getWaterFee but for power: clear, copy the returned map, and return "fee_fee" or
     * "0".
     */
    public String getPowerFee(Intent data) {
        String fee = "0";
        //电费绑定
        mPowerFee.clear();
        if (data != null) {
            MapModel<String, String> bean = (MapModel<String, String>) data.getExtras().getSerializable("map_model");
            mPowerFee.putAll(bean.getMap());
            fee = bean.getMap().get("fee_fee");
        }
        return fee;
    }

    /**
     * Clickable without a bundle or detail, or when the detail's room name is empty.
     */
    public boolean getRoomNameClickable(Bundle bundle) {
        if (bundle == null) {
            return true;
        } else {
            mRoomDetail = (RoomDetail) bundle.getSerializable("room_detail");
            return mRoomDetail == null || TextUtils.isEmpty(mRoomDetail.getAttributes().getRoom().getName());
        }
    }

    /**
     * Sends the picker a ParamModel under "param_bean" whose params hold rent_status=empty.
     */
    public Bundle getApartmentResourceBundle() {
        Bundle bundle = new Bundle();
        ParamModel model = new ParamModel();
        Map<String, String> params = new HashMap<>();
        //获取所有为空的
        params.put("rent_status", "empty");
        model.setParams(params);
        bundle.putSerializable("param_bean", model);
        return bundle;
    }

    /**
     * Returns null after a toast when no apartment label or valid mApartment exists. Names follow
     * mApartment's floor order, so the dialog position maps back through setFloor(int).
     */
    public List<String> getFloor(String apartmentName) {
        List<String> floors = null;
        if (StringUtils.isEmpty(apartmentName)) {
            ToastUtils.showShort(this, "请选择公寓");
        } else if (mApartment == null || mApartment.getId() == 0) {
            ToastUtils.showShort(this, "请重新选择公寓");
        } else {
            floors = new ArrayList<>();
            for (Apartment.FloorsBean bean : mApartment.getFloors()) {
                floors.add(bean.getNumName());
            }
        }
        return floors;
    }

    /**
     * With no data it returns a fresh Apartment and leaves mApartment as it was; with data the
     * returned apartment also becomes mApartment.
     */
    public Apartment getApartment(Intent data) {
        Apartment apartment = new Apartment();
        if (data != null) {
            apartment = (Apartment) data.getExtras().getSerializable("apartment");
            this.mApartment = apartment;
        }
        return apartment;
    }

    /**
     * Replaces mFloorBean with the parsed reply and returns room names in rooms_info order.
     */
    public List<String> analysisRoom(Object object) {
        List<String> list = new ArrayList<>();
        mFloorBean = JsonAnalysisUtil.analysisFloor(object);
        for (Floor.AttributesBean.RoomsInfoBean bean : mFloorBean.getAttributes().getRooms_info()) {
            list.add(bean.getName());
        }
        return list;
    }


    /**
     * Position must be valid for rooms_info, which holds when it comes from the dialog built by
     * analysisRoom.
     */
    public void setRoom(int position) {
        if (mFloorBean == null) {
            ToastUtils.showShort(this, "请重新选择楼层");
        } else
            mRoom = mFloorBean.getAttributes().getRooms_info().get(position);
    }

    /**
     * Apartment name from the detail's room, or "" without a bundle or detail.
     */
    public String getApartmentName(Bundle bundle) {
        if (bundle == null) {
            return "";
        } else {
            mRoomDetail = (RoomDetail) bundle.getSerializable("room_detail");
            return mRoomDetail == null ? "" : mRoomDetail.getAttributes().getRoom().getApartment_name();
        }
    }

    /**
     * Also replaces mRoomDetail, like every bundle getter here.
     */
    public String getFloor(Bundle bundle) {
        if (bundle == null) {
            return "";
        } else {
            mRoomDetail = (RoomDetail) bundle.getSerializable("room_detail");
            // The floor label is the floor number followed by "楼".
            return mRoomDetail == null ? "" : mRoomDetail.getAttributes().getRoom().getFloor_num() + "楼";
        }
    }

    /**
     * Clickable without a bundle or detail, or when the detail has no apartment name.
     */
    public boolean getApartmentNameClickable(Bundle bundle) {
        if (bundle == null) {
            return true;
        } else {
            mRoomDetail = (RoomDetail) bundle.getSerializable("room_detail");
            return mRoomDetail == null || TextUtils.isEmpty(mRoomDetail.getAttributes().getRoom().getApartment_name());
        }
    }

    /**
     * The floor number is turned into a string before the empty check, so a present detail leaves
     * this false unless that string is empty.
     */
    public boolean getFloorNameClickable(Bundle bundle) {
        if (bundle == null) {
            return true;
        } else {
            mRoomDetail = (RoomDetail) bundle.getSerializable("room_detail");
            return mRoomDetail == null || TextUtils.isEmpty(mRoomDetail.getAttributes().getRoom().getFloor_num() + "");
        }
    }

    /**
     * True only for non-null, non-empty text that contains the string_deposit_0 resource text.
     */
    public boolean isSetDeposit(String str) {
        return str != null && !StringUtils.isEmpty(str) && str.contains(getString(R.string.string_deposit_0));
    }

    /**
     * Fills room id, fee name and "add_contract" only when mRoom exists and its id is not -1;
     * otherwise the bundle is empty.
     */
    public Bundle getComplexFeeBundle(String feeName) {
        Bundle bundle = new Bundle();
        if (mRoom != null && mRoom.getId() != -1) {
            bundle.putInt("room_id", mRoom.getId());
            bundle.putString("fee_type", feeName);
            bundle.putString("contract_type", "add_contract");
        }
        return bundle;
    }

    /**
     * Any change in the fee rows drops the water and power details, so stale fee maps are not
     * merged on save.
     */
    public void incidentalDatasetChanged() {
        mPowerFee.clear();
        mWaterFee.clear();
    }

    /**
     * Needs a non-null mApartment; getFloor checks this before the floor dialog can be shown.
     */
    public void setFloor(int position) {
        mFloor = mApartment.getFloors().get(position);
    }

    public List<String> getIdcardType() {
        return DataUtil.getIdcardType(this);
    }

    public Bundle getPayMethodBundle() {
        Bundle bundle = new Bundle();
        return bundle;
    }

    /**
     * String.valueOf turns a missing "show" extra into "null". It needs non-null data with extras,
     * which payMethodReturn only calls on RESULT_OK.
     */
    public String getAdvanceDay(Intent data) {
        return String.valueOf(data.getExtras().get("show"));
    }

    /**
     * Keeps the previous map when the result has no map_model extra.
     */
    public void setPayMethodMap(Intent data) {
        if (data != null && data.getSerializableExtra("map_model") != null)
            mPayMethodMap = ((MapModel) data.getSerializableExtra("map_model")).getMap();
    }

    public boolean isCommonContract(String contractType) {
        return contractType.equals("common_contract");
    }

    /**
     * Same computation as getDateByRbTime0: one year ahead, minus one day.
     */
    public String addOneYear(String date) {
        return DateUtil.addDays(DateUtil.addYears(date, 1), -1);
    }

    /**
     * Kept between calls, so a later sendPush reuses an event created earlier if the "ab_user"
     * preference no longer matches.
     */
    private CountEvent countEvent;

    /**
     * Parses the add-tenant reply. The event name depends on whether "ab_user" is "1" or "2", and
     * with neither and no earlier event nothing is sent. For a first contract the event is sent
     * once with addContract=first, then addContract=all is added and it is sent again; otherwise
     * it is sent once.
     */
    public void sendPush(String object) {
        AddReturnData data = new Gson().fromJson(object, AddReturnData.class);
        //入住时
        if (PreferenceUtils.getValue(this, "ab_user", "").equals("1")) {
            countEvent = new CountEvent("jz_showedGuide");
        }
        if (PreferenceUtils.getValue(this, "ab_user", "").equals("2")) {
            countEvent = new CountEvent("jz_NoshowedGuide");
        }
        if (countEvent == null) return;
        if (data.is_first()) {
            countEvent.addKeyValue("addContract", "first");
            JAnalyticsInterface.onEvent(this, countEvent);
        }
        countEvent.addKeyValue("addContract", "all");
        JAnalyticsInterface.onEvent(this, countEvent);
    }

}

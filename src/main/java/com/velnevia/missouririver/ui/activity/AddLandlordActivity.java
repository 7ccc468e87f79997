/*
 * Add-tenant form screen: house name, tenant name, phone, ID, contract dates, payment mode, rent,
 * deposit, fees, section contracts, photos and remarks. The activity is the passive view of an MVP
 * pair. It forwards clicks, picker choices, dialog picks and activity results to an
 * AddLandlordPresenter. The presenter pushes values and visibility back through the
 * IAddLandlordView setters. The presenter is created in initView, so it must exist before any
 * listener or callback that dereferences mPresenter runs. The two image strips are told apart by
 * string tags, and their results are routed by request-code offsets from each strip's component
 * id.
 */
package com.velnevia.missouririver.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jason.mylibrary.util.DatePickerUtil;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.ParamModel;
import com.velnevia.missouririver.presenter.AddLandlordPresenter;
import com.velnevia.missouririver.presenter.imp.AddLandlordPresenterImp;
import com.velnevia.missouririver.utils.DialogUtil;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.view.IAddLandlordView;
import com.velnevia.missouririver.widget.FenduanHetongContainer;
import com.velnevia.missouririver.widget.ImageHorizontalScrollView;
import com.velnevia.missouririver.widget.MyTitleBar;
import com.velnevia.missouririver.widget.ZafeiViewGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements four roles: the click handler for every form row, the IAddLandlordView callbacks the
 * presenter drives, the section-contract checkbox listener, and the image-strip add/delete
 * listener.
 */
public class AddLandlordActivity extends BaseAppCompatActivity implements View.OnClickListener, IAddLandlordView,
        FenduanHetongContainer.OnCheckedChangeListener, ImageHorizontalScrollView.Listener {
    @BindView(value = R.id.myTitleBar)
    MyTitleBar myTitleBar;// 标题栏控件
    @BindView(value = R.id.tvHouseName)
    TextView tvHouseName;// 房源名称
    @BindView(value = R.id.etName)
    EditText etName;// 租客姓名
    @BindView(value = R.id.llTel)
    LinearLayout llTel;// 租客手机号容器
    @BindView(value = R.id.etTel)
    EditText etTel;// 租客手机号
    @BindView(value = R.id.llIdcard)
    LinearLayout llIdcard;// 身份证号
    @BindView(value = R.id.etIdCard)
    EditText etIdCard;// 身份证号编辑框
    @BindView(value = R.id.llStartDate)
    LinearLayout llStartDate;// 合同开始日期对话框容器
    @BindView(value = R.id.llEndDate)
    LinearLayout llEndDate;// 合同结束日期对话框容器
    @BindView(value = R.id.rbTime0)
    RadioButton rbTime0;
    @BindView(value = R.id.rbTime1)
    RadioButton rbTime1;
    @BindView(value = R.id.rbTime2)
    RadioButton rbTime2;
    @BindView(value = R.id.llPayMode)
    LinearLayout llPayMode;// 支付方式
    @BindView(value = R.id.etRent)
    EditText etRent;// 房租
    @BindView(value = R.id.etDeposit)
    EditText etDeposit;// 押金
    @BindView(value = R.id.llIncidental)
    ZafeiViewGroup llIncidental;// 杂费
    @BindView(value = R.id.illIdCard)
    ImageHorizontalScrollView illIdCard;// 身份证照片
    @BindView(value = R.id.llSectionContracts)
    FenduanHetongContainer llSectionContracts;// 分段租约容器
    @BindView(value = R.id.illContract)
    ImageHorizontalScrollView illContract;// 合同照片
    @BindView(value = R.id.etRemarks)
    EditText etRemarks;// 备注
    @BindView(value = R.id.tvSave)
    TextView tvSave;// 保存
    @BindView(value = R.id.ivMoreStatus)
    ImageView ivMoreStatus;// 更多展开收起状态
    @BindView(value = R.id.llMoreInfo)
    LinearLayout llMoreInfo;// 添加租客更多信息展开点击区域
    @BindView(value = R.id.ivInfoStatus)
    ImageView ivInfoStatus;// 租客信息状态（展开、收起）
    @BindView(value = R.id.llMore)
    LinearLayout llMore;// 更多展开点击区域
    @BindView(value = R.id.tvUserName)
    TextView tvUserName;
    @BindView(value = R.id.tvInfoUserName)
    TextView tvInfoUserName;
    @BindView(value = R.id.tvUserTel)
    TextView tvUserTel;// 联系电话
    @BindView(value = R.id.llWait)
    LinearLayout llWait;
    @BindView(value = R.id.tvCotenant)
    TextView tvCotenant;// 其他租客
    @BindView(value = R.id.tvStartDate)
    TextView tvStartDate;// 选择合同开始日期
    @BindView(value = R.id.tvEndDate)
    TextView tvEndDate;// 选择合同结束日期
    @BindView(value = R.id.tvPayMode)
    TextView tvPayMode;// 选择支付方式
    @BindView(value = R.id.tvPayName)
    TextView tvPayName;
    @BindView(value = R.id.tvMsg)
    TextView tvMsg;
    @BindView(value = R.id.llContractTitle)
    LinearLayout llContractTitle;
    @BindView(value = R.id.llRemarks)
    LinearLayout llRemarks;
    @BindView(value = R.id.llIdcardTitle)
    LinearLayout llIdcardTitle;
    @BindView(value = R.id.llIdcardType)
    LinearLayout llIdcardType;
    @BindView(value = R.id.tvIdcardType)
    TextView tvIdcardType;
    @BindView(value = R.id.llIgnoreDate)
    LinearLayout llIgnoreDate;
    @BindView(value = R.id.tvIgnoreDate)
    TextView tvIgnoreDate;
    @BindView(value = R.id.llAssetManage)
    LinearLayout llAssetManage;
    @BindView(value = R.id.tvAssetManage)
    TextView tvAssetManage;
    @BindView(value = R.id.llCotenant)
    LinearLayout llCotenant;
    @BindView(value = R.id.tvAdvanceDay)
    TextView tvAdvanceDay;
    /**
     * Not bound by BindView; it is looked up lazily on the first llMore click and then reused.
     */
    ScrollView scrollView;
    /**
     * Intent extras captured in initView; passed to the presenter both for initData and for
     * setEvent.
     */
    private Bundle mBundle;
    private AddLandlordPresenter mPresenter;
    /**
     * Request codes for child screens. Only REQUEST_CODE_CITY and REQUEST_CODE_PAY_METHOD have a
     * branch in onActivityResult; any other code falls through the switch without effect.
     */
    private static final int REQUEST_CODE_CITY = 32;
    private static final int REQUEST_CODE_COTENANT = 33;
    private static final int REQUEST_CODE_INCIDENTAL = 34;
    private static final int REQUEST_CODE_ASSET = 35;
    private static final int REQUEST_CODE_CONTRACTS = 36;
    private static final int REQUEST_CODE_PAY_METHOD = 37;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_add_landlord;
    }

    @Override
    protected void initView() {
        // Extras are read here rather than in getBundleExtras, which only logs them.
        mBundle = getIntent().getExtras();
        mPresenter = new AddLandlordPresenterImp(getApplicationContext(), this);
        // The presenter's initialize is expected to lead back to this activity's initialize(),
        // where data is loaded and the image strips are prepared.
        mPresenter.initialize();
    }

    /**
     * Only logs the incoming extras; nothing is stored here.
     */
    @Override
    protected void getBundleExtras(Bundle extras) {
        // 从分散式房源详情访问
        LogUtil.log("从分散式房源详情过来", extras);
    }

    @Override
    protected void initListener() {
        // Every row routes to the single onClick below, which dispatches by view id.
        tvHouseName.setOnClickListener(this);// 房源名称容器点击事件
        llStartDate.setOnClickListener(this);// 开始时间点击事件
        llEndDate.setOnClickListener(this);// 结束时间点击事件
        rbTime0.setOnClickListener(this);
        rbTime1.setOnClickListener(this);
        rbTime2.setOnClickListener(this);
        llPayMode.setOnClickListener(this);// 支付方式
        llIdcardType.setOnClickListener(this);// 证件类型
        llMoreInfo.setOnClickListener(this);
        llMore.setOnClickListener(this);
        tvSave.setOnClickListener(this);// 保存
        // These tag strings must match the cases in addImg and delImg, or uploads and deletions
        // from that strip are silently ignored.
        illIdCard.setListener(this, "idcard_picture");// 身份证照片点击事件
        illContract.setListener(this, "contract_picture");// 合同照片点击事件
        llCotenant.setOnClickListener(this);// 添加其他租客
        llIgnoreDate.setOnClickListener(this);// 提前结束日期
        llAssetManage.setOnClickListener(this);// 资产管理
        tvAdvanceDay.setOnClickListener(this);// 提前日期点击事件
        // The listener fires on both check and uncheck, but onCheckedChanged acts only on the
        // checked state.
        llSectionContracts.setOnCheckedChangeListener(this);// 添加分段租约
    }

    @Override
    protected void setEventAfterInit() {
        // Hands the stored extras to the presenter so it can apply the state the screen was opened
        // with.
        mPresenter.setEvent(mBundle);
        Bundle b = new Bundle();
        ParamModel paramsModel = new ParamModel();
        Map<String, String> map = new HashMap<>();
        map.put("rent_status", "empty");
        paramsModel.setParams(map);
        b.putSerializable("param_bean", paramsModel);
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return TransitionMode.RIGHT;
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each image strip owns two request codes just above its component id. For example, with
        // componentId 100, request codes 101 and 102 give offsets 1 and 2 and go to illIdCard,
        // while 100 or 103 do not. An id of 0 means the strip has not been assigned one, so it is
        // skipped. The id-card strip is checked first, so if both ranges overlap, illIdCard wins.
        if (illIdCard.getComponetId() != 0 && requestCode - illIdCard.getComponetId() > 0 && requestCode - illIdCard.getComponetId() < 3) {
            illIdCard.onActivityResult(requestCode - illIdCard.getComponetId(), resultCode, data);
        } else if (illContract.getComponetId() != 0 && requestCode - illContract.getComponetId() > 0 && requestCode - illContract.getComponetId() < 3) {
            illContract.onActivityResult(requestCode - illContract.getComponetId(), resultCode, data);
        } else {
            // Reached only when the code is in neither image strip's range.
            switch (requestCode) {
                case REQUEST_CODE_CITY:// 选择房源返回
                    // data may be null, for example when the picker is cancelled; it is passed on
                    // unchanged, and the log line guards against null itself.
                    mPresenter.setHouseName(data);//房源名称
                    LogUtil.log(data == null ? null : data.getExtras());
                    break;
                case REQUEST_CODE_PAY_METHOD:// 支付模式返回信息
                    // Unlike the house branch, resultCode is forwarded so the presenter can tell a
                    // confirmed choice from a cancelled one.
                    mPresenter.payMethodReturn(resultCode, data);
                    LogUtil.log("获取支付模式   ", data == null ? null : data.getExtras());
                    break;
            }
        }
    }

    @Override
    public void initialize() {
        // Loads initial form data from the same extras before the image strips are set up.
        mPresenter.initData(mBundle);

        //图片上传
        illIdCard.addImageView();
        illContract.addImageView();
        // Photo path collections are given to the presenter only after both strips have had
        // addImageView called.
        mPresenter.setIdcardMap(illIdCard.getPhotoPath());
        mPresenter.setContractMap(illContract.getPhotoPath());
    }

    @Override
    public void setEndDate(String endDatetime) {
        tvEndDate.setText(endDatetime);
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
    public void setStartDate(String startDatetime) {
        tvStartDate.setText(startDatetime);
    }

    @Override
    public void setPayMode(String payMode) {
        tvPayMode.setText(payMode);
    }

    @Override
    public void setHouseName(String houseName) {
        tvHouseName.setText(houseName);
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void skipHouseResourceForResult() {
        // The bundle for the house picker comes from the presenter; the result returns with
        // REQUEST_CODE_CITY.
        skipActivityForResult(AddLandlordActivity.this, HouseResourceActivity.class, REQUEST_CODE_CITY, mPresenter.getHouseResourceBundle());
    }

    @Override
    public void setHouseNameClickable(boolean flag) {
        tvHouseName.setClickable(flag);
    }

    @Override
    public void setDeposit(String deposit) {
        etDeposit.setText(deposit);
    }

    @Override
    public void selectEndDate() {
        // The picked date string is not shown directly. It goes to the presenter, which is
        // expected to validate it and call setEndDate back.
        DatePickerUtil.showDatePicker(this, new DatePickerUtil.DateSelectListener() {
            @Override
            public void getDate(String dateTime) {
                mPresenter.setEndDate(dateTime);
            }
        });
    }

    @Override
    public void selectStartDate() {
        DatePickerUtil.showDatePicker(this, new DatePickerUtil.DateSelectListener() {
            @Override
            public void getDate(String dateTime) {
                mPresenter.setStartDate(dateTime);
            }
        });
    }

    @Override
    public void selectPayMode(List<String> zfmsList) {
        // List items are plain strings, so getContent returns each item as its own label; the
        // chosen string goes to the presenter.
        DialogUtil.showSingleList(AddLandlordActivity.this, getString(R.string.title_rent_pay_mode), zfmsList, new DialogUtil.DialogItemClickListener<String>() {
            @Override
            public void onItemClick(String s, int i) {
                mPresenter.setPayMode(s);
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

    @Override
    public void selectIgnoreDate(String ignoreStartDate, String ignoreEndDate) {
        // The picker is opened with the bounds the presenter supplies, normally the contract start
        // and end dates collected in onClick.
        DatePickerUtil.showDatePicker(this, ignoreStartDate, ignoreEndDate, new DatePickerUtil.DateSelectListener() {
            @Override
            public void getDate(String data) {
                mPresenter.setIgnoreDate(data);
            }
        });
    }

    @Override
    public void skipAssetManage() {
        skipActivity(this, AssetManageActivity.class);
    }

    @Override
    public void selectIdcardType(List<String> data) {
        // Both the item and its position go to the presenter, so it can switch ID-related rows by
        // index as well as by label.
        DialogUtil.showSingleList(AddLandlordActivity.this, "证件类型", data, new DialogUtil.DialogItemClickListener<String>() {
            @Override
            public void onItemClick(String itemData, int position) {
                mPresenter.idcardTypeSelected(itemData, position);
            }

            @Override
            public String getContent(String s) {
                return s;
            }
        });
    }

    @Override
    public void setIdcardType(String idcardType) {
        tvIdcardType.setText(idcardType);
    }

    @Override
    public void setIdcardTypeVisible(int visibility) {
        llIdcardType.setVisibility(visibility);
    }

    @Override
    public void setAdvanceDay(String advanceDay) {
        tvAdvanceDay.setText(advanceDay);
    }

    @Override
    public void setRent(String rent) {
        etRent.setText(rent);
    }

    @Override
    public void setRbTime0Checked(boolean flag) {
        rbTime0.setChecked(flag);
    }

    @Override
    public void setRbTime1Checked(boolean flag) {
        rbTime1.setChecked(flag);
    }

    @Override
    public void setRbTime2Checked(boolean flag) {
        rbTime2.setChecked(flag);
    }

    @Override
    public boolean isShowingLoading() {
        // loading is a dialog field inherited from the base activity; this reports whether it is
        // currently shown.
        return loading.isShowing();
    }

    @Override
    public void skipPayMethod(Bundle bundlePayMethod) {
        skipActivityForResult(AddLandlordActivity.this, PayMethodActivity.class, REQUEST_CODE_PAY_METHOD, bundlePayMethod);
    }

    @Override
    public void setIgnoreDate(String ignoreDate) {
        tvIgnoreDate.setText(ignoreDate);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            // 保存
            case R.id.tvSave:
                // Collects every field as it is on screen, even empty text and hidden rows, and
                // leaves all checking and saving to the presenter. Argument order must match
                // saveClickEvent's parameter order exactly, because most arguments are Strings and
                // a swap would still compile.
                mPresenter.saveClickEvent(tvHouseName.getText().toString(), etName.getText().toString(),// 房源名称、租客姓名
                        etTel.getText().toString(), etIdCard.getText().toString(),// 手机号、身份证号
                        illIdCard.getPhotoPath(), tvStartDate.getText().toString(),// 身份证照片、合同开始时间
                        tvEndDate.getText().toString(), tvPayMode.getText().toString(),// 合同结束时间、支付方式
                        etRent.getText().toString(), etDeposit.getText().toString(),// 收租金额、押金
                        llIncidental.getFees(), llSectionContracts.getSectionContract(), illContract.getPhotoPath(),// 杂费总集合、分段租约集合、合同照片
                        etRemarks.getText().toString(), tvIdcardType.getText().toString(),//备注、证件类型
                        tvIgnoreDate.getText().toString(), tvAdvanceDay.getText().toString());// 提前结束时间、提前天数
                break;
            // 支付方式
            case R.id.llPayMode:
                mPresenter.payModeClickEvent();
                break;
            case R.id.llIdcardType:
                mPresenter.idcardTypeClick();
                break;
            // 添加其他租客
            case R.id.llCotenant:
                mPresenter.cotenantClick();
                break;
            // 提前结束日期
            case R.id.llIgnoreDate:
                // Passes the current contract dates so the presenter can bound the early-end date
                // picker by them.
                mPresenter.ignoreDateClick(tvStartDate.getText().toString(), tvEndDate.getText().toString());
                break;
            // 资产管理
            case R.id.llAssetManage:
                mPresenter.assetManageClick();
                break;
            case R.id.tvHouseName:
                mPresenter.houseNameClickEvent();
                break;
            case R.id.tvAdvanceDay:
                mPresenter.advanceDayClick();
                break;
            case R.id.llStartDate:
                mPresenter.startDateClickEvent();
                break;
            case R.id.llEndDate:
                // The start date is passed so the presenter can check or bound the end date
                // against it.
                mPresenter.endDateClickEvent(tvStartDate.getText().toString());
                break;
            case R.id.llMore:
                // The presenter toggles the extra section from its current visibility: VISIBLE
                // means collapse, anything else means expand.
                mPresenter.llMoreClickEvent(llSectionContracts.getVisibility());
                if (scrollView == null) {
                    scrollView = (ScrollView) findViewById(R.id.scrollView);
                }
                // 延迟滚动到底部
                scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                }, 100);
                break;
            case R.id.rbTime0:
                // Each duration button passes the start date so the presenter can derive the end
                // date from it, and it refuses if no start date has been chosen yet.
                mPresenter.rbTime0ClickEvent(tvStartDate.getText().toString());
                break;
            case R.id.rbTime1:
                mPresenter.rbTime1ClickEvent(tvStartDate.getText().toString());
                break;
            case R.id.rbTime2:
                mPresenter.rbTime2ClickEvent(tvStartDate.getText().toString());
                break;
            case R.id.llMoreInfo:
                // The tenant block's expanded state is inferred from the phone row's visibility,
                // so llTel must be shown and hidden together with the other rows of that block.
                mPresenter.llMoreInfoClickEvent(llTel.getVisibility());
                break;
            default:
                break;
        }
    }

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

    }

    @Override
    public void addImg(int position, ImageHorizontalScrollView.Picture p, String tag) {
        // Routes an added picture to the matching upload by tag; any tag other than the two set in
        // initListener is ignored.
        switch (tag) {
            case "idcard_picture":
                mPresenter.uploadIdcardPic(position, p);
                break;
            case "contract_picture":
                mPresenter.uploadContractPic(position, p);
                break;
        }
    }

    @Override
    public void delImg(int position, String tag) {
        // Deletion mirrors addImg, using the same tags and the position within that strip.
        switch (tag) {
            case "idcard_picture":
                mPresenter.delIdcardPic(position);
                break;
            case "contract_picture":
                mPresenter.delContractPic(position);
                break;
        }
    }

    @Override
    public void onCheckedChanged(boolean isChecked) {
        // Only a check is forwarded; unchecking leaves any section contracts already entered to
        // the container widget.
        if (isChecked) {
            mPresenter.sectionContractsChecked();
        }
    }
}

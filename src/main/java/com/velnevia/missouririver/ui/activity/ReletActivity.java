/*
 * Renewal form for an existing contract, built as a passive view that pushes every decision to a
 * ReletPresenter. The activity keeps the received bundle, creates the presenter in initView, and
 * on initialize reads a ContractDetail and a Contract from the bundle and hands both to the
 * presenter. The presenter fills the form back through the many setters and toggles rows with
 * setVisibility values. Clicks, picker choices, dialog choices and returned activity results are
 * all forwarded to the presenter. Saving collects every field as text and gives it to the
 * presenter in one call.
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
import android.widget.TextView;

import butterknife.BindView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jason.mylibrary.util.DatePickerUtil;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.Contract;
import com.velnevia.missouririver.model.ContractDetail;
import com.velnevia.missouririver.presenter.ReletPresenter;
import com.velnevia.missouririver.presenter.imp.ReletPresenterImp;
import com.velnevia.missouririver.utils.DialogUtil;
import com.velnevia.missouririver.view.IReletView;
import com.velnevia.missouririver.widget.FenduanHetongContainer;
import com.velnevia.missouririver.widget.ImageHorizontalScrollView;
import com.velnevia.missouririver.widget.MyTitleBar;
import com.velnevia.missouririver.widget.ZafeiViewGroup;

import java.util.List;

/**
 * Acts as its own click listener, as the IReletView the presenter drives, as the section-contract
 * check listener, as the listener for both image strips and as the incidental-fee listener, so
 * every user action ends in a presenter call.
 */
public class ReletActivity extends BaseAppCompatActivity implements View.OnClickListener, IReletView,
        FenduanHetongContainer.OnCheckedChangeListener, ImageHorizontalScrollView.Listener,
        ZafeiViewGroup.IncidentalListener{
    private static final int REQUEST_CODE_CONTRACTS = 36;
    private static final int REQUEST_CODE_ASSET = 35;
    private static final int REQUEST_CODE_INCIDENTAL = 34;
    private static final int REQUEST_CODE_COTENANT = 33;
    /**
     * Used both to launch the pay method screen and to route its result in onActivityResult.
     */
    private static final int REQUEST_CODE_PAY_METHOD = 37;
    /**
     * Views are filled by ButterKnife from the id in each annotation and stay null until binding
     * has run, so no listener or setter here may be used before that.
     */
    @BindView(R.id.myTitleBar)
    MyTitleBar myTitleBar;
    @BindView(R.id.tvHouseName)
    TextView tvHouseName;
    @BindView(R.id.tvRoomName)
    TextView tvRoomName;
    @BindView(R.id.llRoomName)
    LinearLayout llRoomName;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tvUserTel)
    TextView tvUserTel;
    @BindView(R.id.tvInfoUserName)
    TextView tvInfoUserName;
    @BindView(R.id.llTel)
    LinearLayout llTel;
    @BindView(R.id.rbTime0)
    RadioButton rbTime0;
    @BindView(R.id.rbTime1)
    RadioButton rbTime1;
    @BindView(R.id.rbTime2)
    RadioButton rbTime2;
    @BindView(R.id.tvStartDate)
    TextView tvStartDate;
    @BindView(R.id.tvEndDate)
    TextView tvEndDate;
    @BindView(R.id.tvPayName)
    TextView tvPayName;
    @BindView(R.id.tvPayMode)
    TextView tvPayMode;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etTel)
    EditText etTel;
    @BindView(R.id.etIdCard)
    EditText etIdCard;
    @BindView(R.id.llIdcard)
    LinearLayout llIdcard;
    @BindView(R.id.llIdcardTitle)
    LinearLayout llIdcardTitle;
    @BindView(R.id.illIdCard)
    ImageHorizontalScrollView illIdCard;
    @BindView(R.id.llSectionContracts)
    FenduanHetongContainer llSectionContracts;
    @BindView(R.id.llContractTitle)
    LinearLayout llContractTitle;
    @BindView(R.id.illContract)
    ImageHorizontalScrollView illContract;
    @BindView(R.id.etRemarks)
    EditText etRemarks;
    @BindView(R.id.llRemarks)
    LinearLayout llRemarks;
    @BindView(R.id.llWait)
    LinearLayout llWait;
    @BindView(R.id.tvMsg)
    TextView tvMsg;
    @BindView(R.id.ivInfoStatus)
    ImageView ivInfoStatus;
    @BindView(R.id.ivMoreStatus)
    ImageView ivMoreStatus;
    @BindView(R.id.tvSave)
    TextView tvSave;
    @BindView(R.id.etRent)
    EditText etRent;
    @BindView(R.id.etDeposit)
    EditText etDeposit;
    @BindView(R.id.llIncidental)
    ZafeiViewGroup llIncidental;


    /**
     * Holds the extras given to getBundleExtras; initialize reads the contract objects from it, so
     * a null bundle there would throw.
     */
    private Bundle mBundle;
    private Contract mContract;
    /**
     * Needed by the three term radio buttons, by save and by feeClick; it must be non-null before
     * any of those clicks, or getType() and the save call will fail.
     */
    private ContractDetail mContractDetail;
    private ReletPresenter mPresenter;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_relet;
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mBundle = bundle;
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
        // Uses the application context rather than the activity, and passes this activity as the
        // view the presenter calls back.
        mPresenter = new ReletPresenterImp(getApplicationContext(), this);
        mPresenter.initialize();
    }

    /**
     * More ButterKnife fields, bound the same way as those above.
     */
    @BindView(R.id.llMoreInfo)
    LinearLayout llMoreInfo;
    @BindView(R.id.llMore)
    LinearLayout llMore;
    @BindView(R.id.llStartDate)
    LinearLayout llStartDate;
    @BindView(R.id.llEndDate)
    LinearLayout llEndDate;
    @BindView(R.id.llPayMode)
    LinearLayout llPayMode;
    @BindView(R.id.llCotenant)
    LinearLayout llCotenant;
    @BindView(R.id.tvCotenant)
    TextView tvCotenant;
    @BindView(R.id.llAssetManage)
    LinearLayout llAssetManage;
    @BindView(R.id.tvAssetManage)
    TextView tvAssetManage;
    @BindView(R.id.tvIgnoreDate)
    TextView tvIgnoreDate;
    @BindView(R.id.llIgnoreDate)
    LinearLayout llIgnoreDate;
    @BindView(R.id.llIdcardType)
    LinearLayout llIdcardType;
    @BindView(R.id.tvIdcardType)
    TextView tvIdcardType;
    @BindView(R.id.tvAdvanceDay)
    TextView tvAdvanceDay;

    /**
     * Each registration below routes to onClick, addImg/delImg,
     * feeClick/notifyIncidentalDatasetChanged or onCheckedChanged. The two image strips get
     * distinct tags, and those exact strings are what addImg and delImg switch on.
     */
    @Override
    protected void initListener() {
        llMoreInfo.setOnClickListener(this);
        llMore.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        llStartDate.setOnClickListener(this);
        llEndDate.setOnClickListener(this);
        llPayMode.setOnClickListener(this);
        rbTime0.setOnClickListener(this);
        rbTime1.setOnClickListener(this);
        rbTime2.setOnClickListener(this);
        illIdCard.setListener(this, "idcard_picture");
        illContract.setListener(this, "contract_picture");
        llIncidental.setIncidentalListener(this);
        llCotenant.setOnClickListener(this);
        llIgnoreDate.setOnClickListener(this);
        llAssetManage.setOnClickListener(this);
        llIdcardType.setOnClickListener(this);
        tvAdvanceDay.setOnClickListener(this);
        llSectionContracts.setOnCheckedChangeListener(this);
    }

    @Override
    protected void setEventAfterInit() {

    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    protected BaseActivity.TransitionMode getOverridePendingTransitionMode() {
        return BaseActivity.TransitionMode.RIGHT;
    }

    @Override
    public void initialize() {
        // Both keys must hold Serializable objects of these classes; a different type would throw
        // ClassCastException on the cast.
        mContractDetail = (ContractDetail) mBundle.getSerializable("contract_detail");
        mContract = (Contract) mBundle.getSerializable("contract");
        mPresenter.initData(mContractDetail, mContract);
    }

    @Override
    public void setTitle(String title) {
        myTitleBar.setTvTitleText(title);
    }

    @Override
    public void setHouseName(String name) {
        tvHouseName.setText(name);
    }

    @Override
    public void setName(String name) {
        etName.setText(name);
    }

    @Override
    public void setTel(String tel) {
        etTel.setText(tel);
    }

    @Override
    public void setIdcard(String idCard) {
        etIdCard.setText(idCard);
    }

    @Override
    public void setIdcardPic(List<ImageHorizontalScrollView.Picture> pictures, boolean show) {
        // Builds image views for the given pictures, then calls addImageView once more after the
        // batch, the same call addIdcardPic makes on its own.
        illIdCard.batchCreateImageView(pictures, show);
        illIdCard.addImageView();
    }

    @Override
    public void addIdcardPic() {
        illIdCard.addImageView();
    }

    @Override
    public void addContractPic() {
        illContract.addImageView();
    }

    @Override
    public void setContractPic(List<ImageHorizontalScrollView.Picture> pictures, boolean show) {
        // Same two-step order as setIdcardPic, applied to the contract image strip.
        illContract.batchCreateImageView(pictures, show);
        illContract.addImageView();
    }

    @Override
    public void setStartDate(String startDate) {
        tvStartDate.setText(startDate);
    }

    @Override
    public void setEndDate(String endDate) {
        tvEndDate.setText(endDate);
    }

    @Override
    public void setPayMode(String payMode) {
        tvPayMode.setText(payMode);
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
    public void setMoreInfoImg(Drawable drawable) {
        ivInfoStatus.setImageDrawable(drawable);
    }

    @Override
    public void setMoreImg(Drawable drawable) {
        ivMoreStatus.setImageDrawable(drawable);
    }

    @Override
    public void setRoomNameVisible(int visible) {
        llRoomName.setVisibility(visible);
    }

    @Override
    public void setUserName(String ownerName) {
        tvUserName.setText(ownerName);
    }

    @Override
    public void setUserTel(String ownerTel) {
        tvUserTel.setText(ownerTel);
    }

    @Override
    public void setRbTime0(String text) {
        rbTime0.setText(text);
    }

    @Override
    public void setRbTime1(String text) {
        rbTime1.setText(text);
    }

    @Override
    public void setRbTime2(String text) {
        rbTime2.setText(text);
    }

    /**
     * Lets the presenter pull the current id card photo paths on demand, rather than the view
     * pushing them.
     */
    @Override
    public void setIdcardMap() {
        mPresenter.setIdcardMap(illIdCard.getPhotoPath());
    }

    @Override
    public void setContractMap() {
        mPresenter.setContractMap(illContract.getPhotoPath());
    }

    @Override
    public void setNameEditable(boolean editable) {
        etName.setEnabled(editable);
    }

    @Override
    public void setTelEditable(boolean editable) {
        etTel.setEnabled(editable);
    }

    @Override
    public void setAdvanceEditable(boolean editable) {
        tvAdvanceDay.setEnabled(editable);
    }

    @Override
    public void setDepositEditable(boolean editable) {
        etDeposit.setEnabled(editable);
    }

    @Override
    public void setAdvanceDay(String advanceDay) {
        tvAdvanceDay.setText(advanceDay);
    }

    @Override
    public void setDeposit(String deposit) {
        etDeposit.setText(deposit);
    }

    @Override
    public void setIdcardEditable(boolean editable) {
        etIdCard.setEnabled(editable);
    }

    @Override
    public void setSectionContractsStartDate(String startDate) {
        // Gives the section contract container the start date it should treat as the origin for
        // its sections.
        llSectionContracts.setOriginStartDate(startDate);
    }

    @Override
    public void setRoomName(String roomName) {
        tvRoomName.setText(roomName);
    }

    @Override
    public void setIncidentalType(String types) {
        llIncidental.setType(types);
    }

    @Override
    public void setWaterFee(String fee, String unit) {
        // The incidental group receives only the fee and unit here, and setPowerFee makes the
        // identical call.
        llIncidental.setFees(fee, unit);
    }

    @Override
    public void setPowerFee(String fee, String unit) {
        llIncidental.setFees(fee, unit);
    }

    @Override
    public void skipMain() {
        skipActivity(ReletActivity.this, MainActivity.class);
    }

    @Override
    public void reletSuccess() {
        // Sends the stored Contract back so the presenter can finish the success step with the
        // object this screen was opened with.
        mPresenter.reletSuccess(mContract);
    }

    @Override
    public void skipOwnerContract() {
        skipActivity(this, OwnerContractActivity.class);
    }

    @Override
    public void skipTenantContract() {
        skipActivity(this, TenantContractActivity.class);
    }

    @Override
    public void skipHouse() {
        skipActivity(this, HouseActivity.class);
    }

    @Override
    public void selectStartDate() {
        // The picked date string goes to the presenter, which decides what to show; the label is
        // not set directly here.
        DatePickerUtil.showDatePicker(this, new DatePickerUtil.DateSelectListener() {
            @Override
            public void getDate(String date) {
                mPresenter.setStartDate(date);
            }
        });
    }

    @Override
    public void selectEndDate() {
        DatePickerUtil.showDatePicker(this, new DatePickerUtil.DateSelectListener() {
            @Override
            public void getDate(String date) {
                mPresenter.setEndDate(date);
            }
        });
    }

    @Override
    public void selectPayMode(List<String> list) {
        // getContent returns each item unchanged, so the list shows the presenter's strings as
        // given, and the chosen string is passed back.
        DialogUtil.showSingleList(this, getString(R.string.title_pay_mode), list, new DialogUtil.DialogItemClickListener<String>() {
            @Override
            public void onItemClick(String s, int position) {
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
        // Started for a result with REQUEST_CODE_COTENANT, but onActivityResult below has no
        // branch for that code.
        skipActivityForResult(this, CotenantActivity.class, REQUEST_CODE_COTENANT);
    }

    @Override
    public void selectIgnoreDate(String start, String end) {
        // The start and end strings supplied by the presenter are passed to the picker along with
        // the listener.
        DatePickerUtil.showDatePicker(this, start, end, new DatePickerUtil.DateSelectListener() {
            @Override
            public void getDate(String date) {
                mPresenter.setIgnoreDate(date);
            }
        });
    }

    @Override
    public void skipAssetManage() {
        skipActivity(this, AssetManageActivity.class);
    }

    @Override
    public void selectIdcardType(List<String> list) {
        DialogUtil.showSingleList(this, "证件类型", list, new DialogUtil.DialogItemClickListener<String>() {
            @Override
            public void onItemClick(String s, int position) {
                // Both the chosen label and its index go back, so the presenter can act on the
                // position as well as the text.
                mPresenter.idcardTypeSelected(s, position);
            }

            @Override
            public String getContent(String s) {
                return s;
            }
        });
    }

    @Override
    public void setIdcardType(String type) {
        tvIdcardType.setText(type);
    }

    @Override
    public void setIgnoreDate(String date) {
        tvIgnoreDate.setText(date);
    }

    @Override
    public void skipPayMethod(Bundle bundle) {
        // The presenter builds the bundle; the answer comes back through onActivityResult under
        // REQUEST_CODE_PAY_METHOD with its result code.
        skipActivityForResult(this, PayMethodActivity.class, REQUEST_CODE_PAY_METHOD, bundle);
    }

    @Override
    public void setIdcardTypeVisible(int visible) {
        llIdcardType.setVisibility(visible);
    }

    @Override
    public void setRent(String rent) {
        etRent.setText(rent);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before the id-based dispatch runs.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.llMoreInfo:
                // Passes the phone row's current visibility so the presenter can choose the next
                // state from what is shown now.
                mPresenter.llMoreInfoClickEvent(llTel.getVisibility());
                break;
            case R.id.llMore:
                // Uses the section contracts container's visibility as the current state of the
                // lower "more" area.
                mPresenter.llMoreClickEvent(llSectionContracts.getVisibility());
                break;
            case R.id.llStartDate:
                mPresenter.startDateClickEvent();
                break;
            case R.id.llIdcardType:
                mPresenter.idcardTypeClick();
                break;
            case R.id.llEndDate:
                // The end date choice is given the start date label's current text, which may be
                // empty if no start date was picked.
                mPresenter.endDateClickEvent(tvStartDate.getText().toString());
                break;
            case R.id.llPayMode:
                mPresenter.payModeClickEvent();
                break;
            case R.id.rbTime0:
                // All three term buttons send the current start date text plus the contract type.
                // A button's term is known only from which handler the presenter receives.
                mPresenter.rbTime0ClickEvent(tvStartDate.getText().toString(), mContractDetail.getType());
                break;
            case R.id.rbTime1:
                mPresenter.rbTime1ClickEvent(tvStartDate.getText().toString(), mContractDetail.getType());
                break;
            case R.id.rbTime2:
                mPresenter.rbTime2ClickEvent(tvStartDate.getText().toString(), mContractDetail.getType());
                break;
            case R.id.tvSave:
                // Collects the whole form as strings and lists with no checks here; the argument
                // order must match saveClickEvent exactly, since many arguments are plain strings
                // and a swap would not be caught.
                mPresenter.saveClickEvent(mContractDetail, illIdCard.getPhotoPath(), llSectionContracts.getSectionContract(),
                        tvStartDate.getText().toString(), tvEndDate.getText().toString(), tvPayMode.getText().toString(),
                        etRent.getText().toString(), etDeposit.getText().toString(), llIncidental.getFees(),
                        illContract.getPhotoPath(), etRemarks.getText().toString(), tvIdcardType.getText().toString(),
                        tvIgnoreDate.getText().toString(), tvAdvanceDay.getText().toString());
                break;
            case R.id.llCotenant:
                mPresenter.cotenantClick();
                break;
            case R.id.llIgnoreDate:
                // Gives the current start and end labels so the presenter can supply them to
                // selectIgnoreDate.
                mPresenter.ignoreDateClick(tvStartDate.getText().toString(), tvEndDate.getText().toString());
                break;
            case R.id.llAssetManage:
                mPresenter.assetManageClick();
                break;
            case R.id.tvAdvanceDay:
                mPresenter.advanceDayClick();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each image strip owns a small block of request codes above its component id, and an id
        // of 0 means none is set. For example, with id 100, codes 101 and 102 give offsets 1 and 2
        // and go to the strip, while 100 and 103 fall through. The id card strip is checked first,
        // so it wins if the two ranges overlap.
        if (illIdCard.getComponetId() != 0 && requestCode - illIdCard.getComponetId() > 0 && requestCode - illIdCard.getComponetId() < 3) {
            //身份证图片
            illIdCard.onActivityResult(requestCode - illIdCard.getComponetId(), resultCode, data);
        } else if (illContract.getComponetId() != 0 && requestCode - illContract.getComponetId() > 0 && requestCode - illContract.getComponetId() < 3) {
            //合同图片
            illContract.onActivityResult(requestCode - illContract.getComponetId(), resultCode, data);
        } else if (requestCode == 256){
            //水费
            mPresenter.setWaterFee(data);
        } else if (requestCode == 257){
            //电费
            mPresenter.setPowerFee(data);
        } else if (requestCode == REQUEST_CODE_PAY_METHOD){
            //付款方式
            mPresenter.payMethodReturn(resultCode, data);
        }
    }

    @Override
    public void showLoading() {
        // Uses the inline llWait layout with an empty message; getLoadingTargetView returns null,
        // so no other loading target is supplied.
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
        // Routes by the tags registered in initListener; an unknown tag does nothing, and a null
        // tag throws because Java switches on strings call hashCode.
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
        // Uses the same tag routing as addImg, with only the position sent, since the presenter
        // tracks the pictures by index.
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
    public void onCheckedChanged(boolean isSectionContractChecked) {
        // Only the change to checked reaches the presenter; unchecking sends nothing.
        if (isSectionContractChecked) {
            mPresenter.sectionContractsChecked();
        }
    }

    @Override
    public boolean allowAddMore() {
        // Always true, so the incidental group is never told to stop adding items.
        return true;
    }

    @Override
    public void notifyIncidentalDatasetChanged() {
        mPresenter.incidentalDatasetChanged();
    }

    @Override
    public void feeClick(String feeType) {
        // The request code comes from the presenter for the fee type. Only 256 and 257 are routed
        // to fee setters in onActivityResult, so any other code's result is dropped.
        skipActivityForResult(this, ComplexFeeActivity.class,
                mPresenter.getFeeRequestCode(feeType),
                mPresenter.getComplexFeeBundle(feeType, mContractDetail));
    }
}

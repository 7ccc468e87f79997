/*
 * Screen for renewing a rental contract: it shows a tenant, date, payment, fee and photo form, and
 * hands every user action to a CentralReletPresenter that decides what to show. The activity holds
 * no business logic. Its setters write presenter-supplied text, visibility and enabled state into
 * views bound by BindView, and its click, picker, dialog and activity-result handlers forward raw
 * view values back to the presenter. Start-up runs through initView, which builds the presenter
 * and calls its initialize. initialize here then reads the contract objects from the saved extras
 * and passes them to initData. The ContractDetail and Contract read at that point are reused by
 * later clicks, fee launches and the success callback.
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
import com.velnevia.missouririver.presenter.CentralReletPresenter;
import com.velnevia.missouririver.presenter.imp.CentralReletPresenterImp;
import com.velnevia.missouririver.utils.DialogUtil;
import com.velnevia.missouririver.view.ICentralReletView;
import com.velnevia.missouririver.widget.FenduanHetongContainer;
import com.velnevia.missouririver.widget.ImageHorizontalScrollView;
import com.velnevia.missouririver.widget.MyTitleBar;
import com.velnevia.missouririver.widget.ZafeiViewGroup;

import java.util.List;

public class CentralReletActivity extends BaseAppCompatActivity implements View.OnClickListener, ICentralReletView,
        FenduanHetongContainer.OnCheckedChangeListener, ImageHorizontalScrollView.Listener,
        ZafeiViewGroup.IncidentalListener {
    /**
     * Request code passed when opening the cotenant screen. onActivityResult has no branch for it.
     */
    private static final int REQUEST_CODE_COTENANT = 0x21;
    private static final int REQUEST_CODE_INCIDENTAL = 0x22;
    private static final int REQUEST_CODE_ASSET = 0x23;

    private static final int REQUEST_CODE_CONTRACTS = 0x24;
    /**
     * Request code for the pay-method screen; onActivityResult matches it and forwards both
     * resultCode and data to the presenter.
     */
    private static final int REQUEST_CODE_PAY_METHOD = 0x25;


    @BindView(R.id.myTitleBar)
    MyTitleBar myTitleBar;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etTel)
    EditText etTel;
    @BindView(R.id.etIdCard)
    EditText etIdCard;
    @BindView(R.id.illIdCard)
    ImageHorizontalScrollView illIdCard;
    @BindView(R.id.llStartDate)
    LinearLayout llStartDate;
    @BindView(R.id.tvStartDate)
    TextView tvStartDate;
    @BindView(R.id.llEndDate)
    LinearLayout llEndDate;
    @BindView(R.id.tvEndDate)
    TextView tvEndDate;
    @BindView(R.id.llPayMode)
    LinearLayout llPayMode;
    @BindView(R.id.tvPayMode)
    TextView tvPayMode;
    @BindView(R.id.llRoomName)
    LinearLayout llRoomName;
    @BindView(R.id.tvRoomName)
    TextView tvRoomName;
    @BindView(R.id.llSectionContracts)
    FenduanHetongContainer llSectionContracts;
    @BindView(R.id.llRemarks)
    LinearLayout llRemarks;
    @BindView(R.id.etRemarks)
    EditText etRemarks;
    @BindView(R.id.llTel)
    LinearLayout llTel;
    @BindView(R.id.tvSave)
    TextView tvSave;
    @BindView(R.id.ivInfoStatus)
    ImageView ivInfoStatus;
    @BindView(R.id.llIncidental)
    ZafeiViewGroup llIncidental;
    @BindView(R.id.llIdcardTitle)
    LinearLayout llIdcardTitle;
    @BindView(R.id.llContractTitle)
    LinearLayout llContractTitle;
    @BindView(R.id.ivMoreStatus)
    ImageView ivMoreStatus;
    @BindView(R.id.llMore)
    LinearLayout llMore;
    @BindView(R.id.rbTime0)
    RadioButton rbTime0;
    @BindView(R.id.rbTime1)
    RadioButton rbTime1;
    @BindView(R.id.rbTime2)
    RadioButton rbTime2;
    @BindView(R.id.llMoreInfo)
    LinearLayout llMoreInfo;
    @BindView(R.id.illContract)
    ImageHorizontalScrollView illContract;
    @BindView(R.id.llCotenant)
    LinearLayout llCotenant;
    @BindView(R.id.tvCotenant)
    TextView tvCotenant;
    @BindView(R.id.llApartmentName)
    LinearLayout llApartmentName;
    @BindView(R.id.tvApartmentName)
    TextView tvApartmentName;
    @BindView(R.id.llApartmentRemark)
    LinearLayout llApartmentRemark;
    @BindView(R.id.tvApartmentRemark)
    TextView tvApartmentRemark;
    @BindView(R.id.llFloor)
    LinearLayout llFloor;
    @BindView(R.id.tvFloor)
    TextView tvFloor;
    @BindView(R.id.llIgnoreDate)
    LinearLayout llIgnoreDate;
    @BindView(R.id.tvIgnoreDate)
    TextView tvIgnoreDate;
    @BindView(R.id.llAssetManage)
    LinearLayout llAssetManage;
    @BindView(R.id.tvAssetManage)
    TextView tvAssetManage;
    @BindView(R.id.tvAdvanceDay)
    TextView tvAdvanceDay;
    @BindView(R.id.etDeposit)
    EditText etDeposit;
    @BindView(R.id.llIdcard)
    LinearLayout llIdcard;
    @BindView(R.id.llIdcardType)
    LinearLayout llIdcardType;
    @BindView(R.id.tvIdcardType)
    TextView tvIdcardType;
    @BindView(R.id.etRent)
    EditText etRent;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tvUserTel)
    TextView tvUserTel;
    @BindView(R.id.tvInfoUserName)
    TextView tvInfoUserName;
    @BindView(R.id.tvPayName)
    TextView tvPayName;


    /**
     * Extras received through getBundleExtras. They are kept unread until initialize pulls the two
     * serialized contract objects out of them.
     */
    private Bundle mBundle;
    /**
     * Contract detail read from the "contract_detail" extra. The time radio buttons, the fee
     * screen bundle and the save action all dereference it, so it must be non-null once initialize
     * has run.
     */
    private ContractDetail mContractDetail;
    /**
     * Created in initView. All handlers below call into it, so no listener may fire before
     * initView.
     */
    private CentralReletPresenter mPresenter;
    /**
     * Contract read from the "contract" extra. Its only use here is being returned to the
     * presenter on a successful renewal.
     */
    private Contract mContract;
    @BindView(R.id.llWait)
    LinearLayout llWait;
    @BindView(R.id.tvMsg)
    TextView tvMsg;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_central_relet;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Only stores the extras. initialize later calls getSerializable on this field, so it
        // fails with a NullPointerException if no extras were delivered.
        mBundle = extras;
    }

    @Override
    protected View getLoadingTargetView() {
        // Returning null means no target view for the base class loader. Loading is instead shown
        // through the llWait overlay in showLoading.
        return null;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected void initView() {
        // The application context is passed rather than the activity, so the presenter reaches the
        // UI only through the ICentralReletView methods of this object.
        mPresenter = new CentralReletPresenterImp(getApplicationContext(), this);
        mPresenter.initialize();
    }

    @Override
    protected void initListener() {
        // Every plain click source registers this activity and is told apart in onClick by view
        // id. A view added here also needs a case there, or its clicks are silently dropped.
        llMoreInfo.setOnClickListener(this);
        llMore.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        llStartDate.setOnClickListener(this);
        llEndDate.setOnClickListener(this);
        llPayMode.setOnClickListener(this);
        rbTime0.setOnClickListener(this);
        rbTime1.setOnClickListener(this);
        rbTime2.setOnClickListener(this);

        // The flag strings given here are what addImg and delImg switch on to tell the two photo
        // strips apart; they must match the case labels exactly.
        illIdCard.setListener(this, "idcard_picture");
        illContract.setListener(this, "contract_picture");
        llIncidental.setIncidentalListener(this);

        llCotenant.setOnClickListener(this);
        llIgnoreDate.setOnClickListener(this);
        llAssetManage.setOnClickListener(this);
        llIdcardType.setOnClickListener(this);
        tvAdvanceDay.setOnClickListener(this);
        // Section-contract check changes reach onCheckedChanged, which forwards only those marked
        // as initialization.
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
    protected TransitionMode getOverridePendingTransitionMode() {
        return TransitionMode.RIGHT;
    }

    @Override
    public void showLoading() {
        // Uses the in-layout wait panel with an empty message.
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
    public void initialize() {
        // Both extras are cast without checks. A missing key gives null, and a wrong type throws
        // ClassCastException here.
        mContractDetail = (ContractDetail) mBundle.getSerializable("contract_detail");
        mContract = (Contract) mBundle.getSerializable("contract");

        // Both objects are handed over together; the presenter is expected to fill the form
        // through the setters below.
        mPresenter.initData(mContractDetail, mContract);

    }

    @Override
    public void setTitle(String title) {
        myTitleBar.setTvTitleText(title);
    }

    @Override
    public void setName(String userName) {
        etName.setText(userName);
    }

    @Override
    public void setTel(String tel) {
        etTel.setText(tel);
    }

    @Override
    public void setIdcard(String idcard) {
        etIdCard.setText(idcard);
    }

    @Override
    public void setIdcardPic(List<ImageHorizontalScrollView.Picture> pictures, boolean canEdit) {
        // Builds image views for the existing pictures, then appends one more view after them, so
        // the strip always ends with an extra view beyond the given pictures.
        illIdCard.batchCreateImageView(pictures, canEdit);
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
    public void setContractPic(List<ImageHorizontalScrollView.Picture> pictures, boolean canEdit) {
        // Same two-step build as the ID card strip: the batch first, then one extra trailing view.
        illContract.batchCreateImageView(pictures, canEdit);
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
    public void setUserName(String userName) {
        tvUserName.setText(userName);
    }

    @Override
    public void setUserTel(String userTel) {
        tvUserTel.setText(userTel);
    }

    @Override
    public void setRbTime0(String rbTime0) {
        this.rbTime0.setText(rbTime0);
    }

    @Override
    public void setRbTime1(String rbTime1) {
        this.rbTime1.setText(rbTime1);
    }

    @Override
    public void setRbTime2(String rbTime2) {
        this.rbTime2.setText(rbTime2);
    }

    @Override
    public void setIdcardMap() {
        // Pushes the ID card strip's current photo paths to the presenter, letting it refresh its
        // copy when asked.
        mPresenter.setIdcardMap(illIdCard.getPhotoPath());
    }

    @Override
    public void setContractMap() {
        // Same pull as setIdcardMap, for the contract photo strip.
        mPresenter.setContractMap(illContract.getPhotoPath());
    }

    @Override
    public void setNameEditable(boolean enabled) {
        etName.setEnabled(enabled);
    }

    @Override
    public void setTelEditable(boolean enabled) {
        etTel.setEnabled(enabled);
    }

    @Override
    public void setAdvanceEditable(boolean enabled) {
        tvAdvanceDay.setEnabled(enabled);
    }

    @Override
    public void setDepositEditable(boolean enabled) {
        etDeposit.setEnabled(enabled);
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
    public void setIdcardEditable(boolean enabled) {
        etIdCard.setEnabled(enabled);
    }

    @Override
    public void setSectionContractsStartDate(String startDate) {
        // Gives the section-contract container the start date it measures from. This differs from
        // the visible start date field.
        llSectionContracts.setOriginStartDate(startDate);
    }

    @Override
    public void setRoomName(String roomName) {
        tvRoomName.setText(roomName);
    }

    @Override
    public void setIncidentalType(String type) {
        // Sets which incidental fee kind the group shows; the fee setters below write into
        // whatever the group currently holds.
        llIncidental.setType(type);
    }

    @Override
    public void setWaterFee(String usage, String amount) {
        // Passes usage and amount straight to setFees. setPowerFee makes the identical call.
        llIncidental.setFees(usage, amount);
    }

    @Override
    public void setPowerFee(String usage, String amount) {
        llIncidental.setFees(usage, amount);
    }

    @Override
    public void skipMain() {
        this.skipActivity(this, MainActivity.class);
    }

    @Override
    public void reletSuccess() {
        // Closes the loop by giving the presenter the Contract taken from the extras, so it can
        // act on the renewed contract.
        mPresenter.reletSuccess(mContract);
    }

    @Override
    public void skipCentralContract() {
        this.skipActivity(this, CentralContractActivity.class);
    }

    @Override
    public void skipCentralRoom() {
        this.skipActivity(this, CentralRoomActivity.class);
    }

    @Override
    public void skipCentralOwner() {
        this.skipActivity(this, CentralOwnerContractActivity.class);
    }

    @Override
    public void setApartmentName(String apartmentName) {
        tvApartmentName.setText(apartmentName);
    }


    @Override
    public void setApartmentRemark(String remark) {
        tvApartmentRemark.setText(remark);
    }

    @Override
    public void setApartmentRemarkVisible(int visible) {
        llApartmentRemark.setVisibility(visible);
    }

    @Override
    public void setFloorName(String floorName) {
        tvFloor.setText(floorName);
    }

    @Override
    public void setFloorNameVisible(int visible) {
        llFloor.setVisibility(visible);
    }

    @Override
    public void selectStartDate() {
        // The picker result is not written to the view here. The date goes to the presenter, which
        // decides what to display.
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
    public void selectPayMode(List<String> payModeList) {
        // Single-choice dialog whose rows show each string as is. Only the chosen string, not its
        // index, is passed on.
        DialogUtil.showSingleList(this, getString(R.string.title_pay_mode), payModeList, new DialogUtil.DialogItemClickListener<String>() {
            @Override
            public void onItemClick(String data, int position) {
                mPresenter.setPayMode(data);
            }

            @Override
            public String getContent(String data) {
                return data;
            }
        });
    }

    @Override
    public void skipCotenant() {
        // The result for this launch is not routed anywhere in onActivityResult.
        this.skipActivityForResult(this, CotenantActivity.class, REQUEST_CODE_COTENANT);
    }


    @Override
    public void selectIgnoreDate(String startDate, String endDate) {
        // Unlike the other pickers, this one is bounded by the contract's current start and end
        // dates, which onClick reads from the date fields.
        DatePickerUtil.showDatePicker(this, startDate, endDate, new DatePickerUtil.DateSelectListener() {
            @Override
            public void getDate(String date) {
                mPresenter.setIgnoreDate(date);
            }
        });
    }

    @Override
    public void skipAssetManage() {
        this.skipActivity(this, AssetManageActivity.class);
    }

    @Override
    public void selectIdcardType(List<String> idcardTypeList) {
        // Unlike the pay-mode dialog, both the chosen label and its index go to the presenter, so
        // the list order must match what the presenter expects.
        DialogUtil.showSingleList(this, "证件类型", idcardTypeList, new DialogUtil.DialogItemClickListener<String>() {
            @Override
            public void onItemClick(String data, int position) {
                mPresenter.idcardTypeSelected(data, position);
            }

            @Override
            public String getContent(String data) {
                return data;
            }
        });
    }

    @Override
    public void setIgnoreDate(String ignoreDate) {
        tvIgnoreDate.setText(ignoreDate);
    }

    @Override
    public void setIdcardType(String data) {
        tvIdcardType.setText(data);
    }

    @Override
    public void skipPayMethod(Bundle bundle) {
        // The bundle is built by the presenter; the result returns through the
        // REQUEST_CODE_PAY_METHOD branch of onActivityResult.
        skipActivityForResult(this, PayMethodActivity.class, REQUEST_CODE_PAY_METHOD, bundle);
    }

    @Override
    public void setIdcardTypeVisible(int visible) {
        llIdcardType.setVisibility(visible);
    }

    @Override
    public void setRent(String data) {
        etRent.setText(data);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The click goes to VdsAgent before the switch, so it is recorded whichever branch runs.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {

            case R.id.tvSave:
                // Save collects the whole form as currently shown. Dates, pay mode, rent, deposit,
                // remarks, ID type, ignore date and advance day go as display text, fees come from
                // the incidental group, and photos go as path lists. Validation is left to the
                // presenter.
                mPresenter.saveClickEvent(mContractDetail, illIdCard.getPhotoPath(), llSectionContracts.getSectionContract(),
                        tvStartDate.getText().toString(), tvEndDate.getText().toString(), tvPayMode.getText().toString(), etRent.getText().toString(),
                        etDeposit.getText().toString(), llIncidental.getFees(), illContract.getPhotoPath(), etRemarks.getText().toString(), tvIdcardType.getText().toString(),
                        tvIgnoreDate.getText().toString(), tvAdvanceDay.getText().toString());
                break;
            case R.id.llCotenant:
                mPresenter.cotenantClick();
                break;
            case R.id.llIgnoreDate:
                // Both date texts are passed so the ignore-date picker can be limited to that
                // range, through selectIgnoreDate.
                mPresenter.ignoreDateClick(tvStartDate.getText().toString(), tvEndDate.getText().toString());
                break;
            case R.id.llAssetManage:
                mPresenter.assetManageClick();
                break;
            case R.id.tvAdvanceDay:
                mPresenter.advanceDayClick();
                break;
            case R.id.llStartDate:
                mPresenter.startDateClickEvent();
                break;
            case R.id.llIdcardType:
                mPresenter.idcardTypeClick();
                break;
            case R.id.llEndDate:
                // The current start date text is passed so the presenter can relate the end date
                // choice to it.
                mPresenter.endDateClickEvent(tvStartDate.getText().toString());
                break;
            case R.id.llPayMode:
                mPresenter.payModeClickEvent();
                break;

            case R.id.llMore:
                // The section-contract visibility is passed as the current state, and the
                // presenter chooses the new one from it.
                mPresenter.llMoreClickEvent(llSectionContracts.getVisibility());
                break;
            case R.id.rbTime0:
                // Each time option sends the start date text plus the contract type, so the
                // duration can be computed from it. This needs mContractDetail to be non-null.
                mPresenter.rbTime0ClickEvent(tvStartDate.getText().toString(), mContractDetail.getType());
                break;
            case R.id.rbTime1:
                mPresenter.rbTime1ClickEvent(tvStartDate.getText().toString(), mContractDetail.getType());
                break;
            case R.id.rbTime2:
                mPresenter.rbTime2ClickEvent(tvStartDate.getText().toString(), mContractDetail.getType());
                break;

            case R.id.llMoreInfo:
                // llTel's visibility stands for whether the extra tenant info section is open.
                mPresenter.llMoreInfoClickEvent(llTel.getVisibility());
                break;
        }
    }


    /**
     * Routes results by request code. The two photo strips are checked first, then the fee codes,
     * then the pay-method code; any other code is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Image pickers use request codes offset from their component id
        if (illIdCard.getComponetId() != 0 && requestCode - illIdCard.getComponetId() > 0 && requestCode - illIdCard.getComponetId() < 3) {
            // A strip claims a code only if its component id is non-zero and the code is 1 or 2
            // above it, and it receives that offset. Example: with component id 500, request 502
            // reaches illIdCard.onActivityResult as 2, and request 503 falls through. The ID card
            // strip is tested first, so if both strips' ranges overlapped, the ID card strip would
            // win.
            illIdCard.onActivityResult(requestCode - illIdCard.getComponetId(), resultCode, data);
        } else if (illContract.getComponetId() != 0 && requestCode - illContract.getComponetId() > 0 && requestCode - illContract.getComponetId() < 3) {
            illContract.onActivityResult(requestCode - illContract.getComponetId(), resultCode, data);
        } else if (requestCode == 256) {
            // Codes 256 and 257 are the fee results. These branches pass only the Intent, with no
            // resultCode, so the presenter must handle whatever data holds after a cancel.
            mPresenter.setWaterFee(data);
        } else if (requestCode == 257) {
            mPresenter.setPowerFee(data);
        } else if (requestCode == REQUEST_CODE_PAY_METHOD) {
            mPresenter.payMethodReturn(resultCode, data);
        }
    }

    @Override
    public void addImg(int requestCode, ImageHorizontalScrollView.Picture picture, String flag) {
        // Uploads are dispatched by the flag registered in initListener, with the strip's request
        // code kept so the presenter can match the upload to its image view. A flag matching
        // neither label does nothing.
        switch (flag) {
            case "idcard_picture":
                mPresenter.uploadIdcardPic(requestCode, picture);
                break;
            case "contract_picture":
                mPresenter.uploadContractPic(requestCode, picture);
                break;
        }
    }

    @Override
    public void delImg(int position, String flag) {
        // Deletion uses the same flag dispatch, passing the picture's position within its strip.
        switch (flag) {

            case "idcard_picture":
                mPresenter.delIdcardPic(position);
                break;
            case "contract_picture":
                mPresenter.delContractPic(position);
                break;
        }
    }

    @Override
    public void feeClick(String type) {
        // Both the request code and the launch bundle come from the presenter for the clicked fee
        // type. For the result to be handled, the code must be 256 or 257, the values
        // onActivityResult maps to water and power.
        this.skipActivityForResult(this, ComplexFeeActivity.class, mPresenter.getFeeRequestCode(type), mPresenter.getComplexFeeBundle(type, mContractDetail));

    }

    @Override
    public boolean allowAddMore() {
        // Always true, so the incidental group is never told to stop adding entries.
        return true;
    }

    @Override
    public void notifyIncidentalDatasetChanged() {
        mPresenter.incidentalDatasetChanged();
    }

    @Override
    public void onCheckedChanged(boolean isInitialize) {
        // Only changes flagged as initialization reach the presenter; all others are ignored here.
        if (isInitialize) {
            mPresenter.sectionContractsChecked();
        }
    }
}

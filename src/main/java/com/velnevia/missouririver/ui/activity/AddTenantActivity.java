/*
 * Runs the add-tenant form as the view side of a presenter pair. It builds an
 * AddTenantPresenterImp and passes clicks, picker choices and returned activity results to it. The
 * presenter writes back through the IAddTenantView setters, which fill fields and switch
 * visibility, clickability, checked state and icons. The launch extras in mBundle feed both
 * initialize and setEventAfterInit. The house object kept from the house picker result is read
 * again when a room is picked. Two image strips share one add/delete callback pair, told apart by
 * the type tags given when their listeners are set.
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
import com.velnevia.missouririver.model.HouseResource;
import com.velnevia.missouririver.presenter.AddTenantPresenter;
import com.velnevia.missouririver.presenter.imp.AddTenantPresenterImp;
import com.velnevia.missouririver.utils.DialogUtil;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.view.IAddTenantView;
import com.velnevia.missouririver.widget.FenduanHetongContainer;
import com.velnevia.missouririver.widget.ImageHorizontalScrollView;
import com.velnevia.missouririver.widget.MyTitleBar;
import com.velnevia.missouririver.widget.ZafeiViewGroup;

import java.util.List;

/**
 * 添加入住 Mvp-View
 */
public class AddTenantActivity extends BaseAppCompatActivity implements View.OnClickListener, IAddTenantView, FenduanHetongContainer.OnCheckedChangeListener, ImageHorizontalScrollView.Listener, MyTitleBar.IvTwoClickListener, ZafeiViewGroup.IncidentalListener {

    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etTel)
    EditText etTel;
    @BindView(R.id.etDeposit)
    EditText etDeposit;

    @BindView(R.id.ivInfoStatus)
    ImageView ivInfoStatus;
    @BindView(R.id.tvHouseName)
    TextView tvHouseName;
    @BindView(R.id.llRoomName)
    LinearLayout llRoomName;
    @BindView(R.id.tvRoomName)
    TextView tvRoomName;
    @BindView(R.id.llPayMode)
    LinearLayout llPayMode;
    @BindView(R.id.tvPayMode)
    TextView tvPayMode;
    @BindView(R.id.etIdCard)
    EditText etIdCard;
    @BindView(R.id.etRent)
    EditText etRent;
    @BindView(R.id.tvSave)
    TextView tvSave;

    @BindView(R.id.llContractTitle)
    LinearLayout llContractTitle;
    @BindView(R.id.llSectionContracts)
    FenduanHetongContainer llSectionContracts;
    @BindView(R.id.illContract)
    ImageHorizontalScrollView illContract;
    @BindView(R.id.llRemarks)
    LinearLayout llRemarks;
    @BindView(R.id.etRemarks)
    EditText etRemarks;
    @BindView(R.id.myTitleBar)
    MyTitleBar myTitleBar;
    @BindView(R.id.llEndDate)
    LinearLayout llEndDate;
    @BindView(R.id.llStartDate)
    LinearLayout llStartDate;

    @BindView(R.id.llMoreInfo)
    LinearLayout llMoreInfo;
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
    @BindView(R.id.tvStartDate)
    TextView tvStartDate;
    @BindView(R.id.tvEndDate)
    TextView tvEndDate;
    @BindView(R.id.llTel)
    LinearLayout llTel;
    @BindView(R.id.llIdcard)
    LinearLayout llIdcard;
    @BindView(R.id.illIdCard)
    ImageHorizontalScrollView illIdCard;
    @BindView(R.id.llIdcardTitle)
    LinearLayout llIdcardTitle;
    @BindView(R.id.llIncidental)
    ZafeiViewGroup llIncidental;

    @BindView(R.id.llCotenant)
    LinearLayout llCotenant;
    @BindView(R.id.tvCotenant)
    TextView tvCotenant;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tvUserTel)
    TextView tvUserTel;
    @BindView(R.id.tvInfoUserName)
    TextView tvInfoUserName;
    @BindView(R.id.tvMsg)
    TextView tvMsg;
    @BindView(R.id.llWait)
    LinearLayout llWait;
    @BindView(R.id.llIgnoreDate)
    LinearLayout llIgnoreDate;
    @BindView(R.id.tvIgnoreDate)
    TextView tvIgnoreDate;
    @BindView(R.id.llAssetManage)
    LinearLayout llAssetManage;
    @BindView(R.id.tvAssetManage)
    TextView tvAssetManage;
    @BindView(R.id.llIdcardType)
    LinearLayout llIdcardType;
    @BindView(R.id.tvIdcardType)
    TextView tvIdcardType;
    @BindView(R.id.tvPayName)
    TextView tvPayName;
    @BindView(R.id.tvAdvanceDay)
    TextView tvAdvanceDay;
    @BindView(R.id.tvIdcard)
    TextView tvIdcard;
    /**
     * Bound under arrow_image but named for the room row; setImageArrowVisiable is the only method
     * here that changes it.
     */
    @BindView(R.id.arrow_image)
    ImageView roomRightImage;

    /**
     * Request codes 0x20 to 0x24 for the screens this form starts for a result; they lie apart
     * from the 256 and 257 codes used for fee results.
     */
    private static final int REQUEST_CODE_CITY = 0x20;//房源
    private static final int REQUEST_CODE_COTENANT = 0x21;//合租人
    private static final int REQUEST_CODE_INCIDENTAL = 0x22;//杂费
    private static final int REQUEST_CODE_ASSET = 0x23;//资产管理
    private static final int REQUEST_CODE_CONTRACTS = 0x24;//分短合同

    /**
     * Pay-method picker code; its result goes to payMethodReturn together with the result code, so
     * the presenter sees cancelled returns as well.
     */
    private static final int REQUEST_CODE_PAY_METHOD = 0x25;

    /**
     * Created in initView; the handlers below call it without a null check, so they rely on
     * initView having run first.
     */
    private AddTenantPresenter mPresenter;

    /**
     * Extras from the launching intent as stored by getBundleExtras; initialize hands them to
     * initData and setEventAfterInit hands them to setEvent.
     */
    private Bundle mBundle;

    /**
     * Set only in onActivityResult from the house picker's result; selectRoom reads its room list
     * by the picked position.
     */
    private HouseResource houseResource;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_add_tenant;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        this.mBundle = extras;
    }

    @Override
    protected View getLoadingTargetView() {
        // No view is given to the base class as a loading target; showLoading uses the llWait
        // panel instead.
        return null;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected void initView() {
        // The presenter gets the application context, not the activity, plus this activity as its
        // view; initialize then starts the presenter's own setup.
        mPresenter = new AddTenantPresenterImp(getApplicationContext(), this);
        mPresenter.initialize();
    }

    @Override
    protected void initListener() {

        // Each view registered here routes to the one onClick switch below; a view not registered
        // never reaches it.
        tvHouseName.setOnClickListener(this);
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

        // These tag strings come back in addImg and delImg and choose the upload or delete path,
        // so they must match the case labels there.
        illIdCard.setListener(this, "idcard_picture");
        illContract.setListener(this, "contract_picture");
        llIncidental.setIncidentalListener(this);
        llCotenant.setOnClickListener(this);
        llIgnoreDate.setOnClickListener(this);
        llAssetManage.setOnClickListener(this);
        llIdcardType.setOnClickListener(this);
        tvAdvanceDay.setOnClickListener(this);

        //当时分短合同时的监听
        llSectionContracts.setOnCheckedChangeListener(this);
        //合约类型切换控件，右上角图标的点击监听
        myTitleBar.setIvTwoClickListener(this);

    }

    @Override
    protected void setEventAfterInit() {
        // Gives the launch extras to the presenter's setEvent, separately from the initData call
        // made in initialize.
        mPresenter.setEvent(mBundle);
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An image strip owns the request codes just above its component id. An offset strictly
        // between 0 and 3 (1 or 2) goes to that strip, with the offset as its own request code.
        // For example, with component id 100, request 102 reaches illIdCard as 2. An id of 0 turns
        // the test off. These tests run before the fixed codes, so a fixed code inside a strip's
        // window goes to the strip. Fee results arrive as 256, passed on with any result code, and
        // 257, passed on only with RESULT_OK.
        if (illIdCard.getComponetId() != 0 && requestCode - illIdCard.getComponetId() > 0 &&
                requestCode - illIdCard.getComponetId() < 3) {
            illIdCard.onActivityResult(requestCode - illIdCard.getComponetId(), resultCode, data);
        } else if (illContract.getComponetId() != 0 && requestCode - illContract.getComponetId() > 0
                && requestCode - illContract.getComponetId() < 3) {
            illContract.onActivityResult(requestCode - illContract.getComponetId(), resultCode, data);
        } else if (requestCode == REQUEST_CODE_CITY && resultCode == RESULT_OK && data != null) {
            //房源
            mPresenter.setHouseName(data);
            // Kept after the presenter has read the same intent, so that selectRoom can look up
            // the picked room's ammeter flag in this object.
            houseResource = (HouseResource) data.getSerializableExtra("house_resource");
        }
        //杂费
        else if (requestCode == 256) {
            //水费
            mPresenter.setWaterFee(data);
        } else if (requestCode == 257 && resultCode == RESULT_OK) {
            //电费
            mPresenter.setPowerFee(data);
        }
        //支付方式弹层
        else if (requestCode == REQUEST_CODE_PAY_METHOD) {
            // Reached with any result code, so payMethodReturn has to cope with a cancelled
            // return, where the intent may be null.
            mPresenter.payMethodReturn(resultCode, data);
        }


    }

    @Override
    public void initialize() {

        // initData reads the launch extras first. Then each image strip runs addImageView before
        // its getPhotoPath result is handed to the presenter as the idcard or contract picture
        // collection.
        mPresenter.initData(mBundle);
        illIdCard.addImageView();
        illContract.addImageView();
        mPresenter.setIdcardMap(illIdCard.getPhotoPath());
        mPresenter.setContractMap(illContract.getPhotoPath());

    }


    @Override
    public void setEndDate(String endDate) {

        tvEndDate.setText(endDate);
    }

    @Override
    public void setTelVisible(int visibility) {
        llTel.setVisibility(visibility);
    }

    @Override
    public void setIdcardVisible(int visibility) {
        llIdcard.setVisibility(visibility);
    }

    @Override
    public void setIdcardTitleVisible(int visibility) {
        llIdcardTitle.setVisibility(visibility);
    }

    @Override
    public void setIdcardPicVisible(int visibility) {
        illIdCard.setVisibility(visibility);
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
    public void setContractTitleVisible(int visibility) {
        llContractTitle.setVisibility(visibility);
    }

    @Override
    public void setContractPicVisible(int visibility) {
        illContract.setVisibility(visibility);
    }

    @Override
    public void setRemarksVisible(int visibility) {
        llRemarks.setVisibility(visibility);
    }


    @Override
    public void setMoreImg(Drawable drawable) {
        ivMoreStatus.setImageDrawable(drawable);
    }

    @Override
    public void setStartDate(String startDate) {
        tvStartDate.setText(startDate);
    }

    @Override
    public void setPayMode(String payMode) {

        tvPayMode.setText(payMode);
    }

    @Override
    public void setHouseName(String s) {
        tvHouseName.setText(s);
    }

    @Override
    public void setRoomName(String roomName) {
        tvRoomName.setText(roomName);
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void skipHouseResourceForResult() {

        skipActivityForResult(this, HouseResourceActivity.class, REQUEST_CODE_CITY);
    }


    @Override
    public void setIncidentalType(String type) {
        llIncidental.setType(type);
    }

    @Override
    public void setWaterFee(String feeType, String fee) {
        // Water and power both go through setFees; the feeType string, not which setter was
        // called, decides which row changes.
        llIncidental.setFees(feeType, fee);
    }

    @Override
    public void setPowerFee(String feeType, String fee) {
        llIncidental.setFees(feeType, fee);
    }


    @Override
    public void setHouseNameClickable(boolean clickable) {
        tvHouseName.setClickable(clickable);
    }

    @Override
    public void setRoomNameClickable(boolean clickable) {
        tvRoomName.setClickable(clickable);
    }

    @Override
    public void setDeposit(String deposit) {
        etDeposit.setText(deposit);
    }

    @Override
    public void selectEndDate() {
        // The picked date goes to the presenter rather than into tvEndDate; the field changes only
        // when the presenter calls setEndDate.
        DatePickerUtil.showDatePicker(this, new DatePickerUtil.DateSelectListener() {
            @Override
            public void getDate(String dateTime) {
                mPresenter.setEndDate(dateTime);
            }
        });
    }

    @Override
    public void selectStartDate() {
        // As with the end date, the chosen start date reaches tvStartDate only through the
        // presenter calling setStartDate.
        DatePickerUtil.showDatePicker(this, new DatePickerUtil.DateSelectListener() {
            @Override
            public void getDate(String dateTime) {
                mPresenter.setStartDate(dateTime);
            }
        });
    }

    @Override
    public void selectPayMode(List<String> list) {
        // The items are plain strings, so getContent returns each one as its own label, and the
        // chosen text is passed on as the pay mode.
        DialogUtil.showSingleList(this, getString(R.string.title_rent_pay_mode), list, new DialogUtil.DialogItemClickListener<String>() {
            @Override
            public void onItemClick(String item, int position) {
                mPresenter.setPayMode(item);
            }

            @Override
            public String getContent(String item) {
                return item;
            }

        });
    }


    @Override
    public void selectRoom(List list) {

        DialogUtil.showSingleList(this, "请选择房间", list, new DialogUtil.DialogItemClickListener<String>() {

            @Override
            public void onItemClick(String item, int position) {
                // position also indexes houseResource's room list. The shown list must therefore
                // follow that list's order, and houseResource must already be set from the house
                // picker. A room whose ammeter flag is 1 also gets a power fee row labelled 电费.
                mPresenter.setRoomName(item.toString(), position);
                if (houseResource.getAttributes().getRooms().get(position).getAmmeter() == 1){
                    llIncidental.showPowerFee("电费");
                }
            }

            @Override
            public String getContent(String item) {
                return item;
            }
        });
    }


    @Override
    public void skipCotenant() {

        skipActivityForResult(this, CotenantActivity.class, REQUEST_CODE_COTENANT);
    }

    @Override
    public void selectIgnoreDate(String startDate, String endDate) {
        // Both current date strings go to the picker with the callback; the chosen date is sent to
        // the presenter's setIgnoreDate.
        DatePickerUtil.showDatePicker(this, startDate, endDate, new DatePickerUtil.DateSelectListener() {
            @Override
            public void getDate(String dateTime) {
                mPresenter.setIgnoreDate(dateTime);
            }
        });
    }

    @Override
    public void skipAssetManage() {
        // Started without a request code, so nothing comes back to onActivityResult from this
        // screen.
        skipActivity(this, AssetManageActivity.class);
    }

    @Override
    public void setIgnoreDate(String ignoreDate) {
        tvIgnoreDate.setText(ignoreDate);
    }

    @Override
    public void setIdcardTypeVisible(int visibility) {
        llIdcardType.setVisibility(visibility);
    }

    @Override
    public void selectIdcardType(List<String> list) {
        DialogUtil.showSingleList(this, "证件类型", list, new DialogUtil.DialogItemClickListener<String>() {
            @Override
            public String getContent(String item) {
                return item;
            }

            @Override
            public void onItemClick(String item, int position) {
                // The position travels with the label, so the presenter can tell entries apart by
                // index as well as by text.
                mPresenter.idcardTypeSelected(item, position);
            }
        });
    }

    @Override
    public void setIdcardType(String idcardType) {
        tvIdcardType.setText(idcardType);
    }

    @Override
    public void skipPayMethod(Bundle bundle) {
        // The bundle built by the presenter travels to PayMethodActivity, and the answer returns
        // under REQUEST_CODE_PAY_METHOD.
        skipActivityForResult(this, PayMethodActivity.class, REQUEST_CODE_PAY_METHOD, bundle);
    }

    @Override
    public void setAdvanceDay(String s) {
        tvAdvanceDay.setText(s);
    }

    @Override
    public void setRent(String s) {
        etRent.setText(s);
    }

    @Override
    public void setIvTwoDrawable(Drawable drawable) {
        myTitleBar.setIvTwoDrawable(drawable);
    }

    @Override
    public void setUserTelLeftDrawable(Drawable drawable) {
        // setCompoundDrawables uses the drawable's own bounds, so the drawable passed in needs its
        // bounds set already or it will not show. The same holds for the two setters below.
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
        // Turns the divided-contract option on or off in the container; setDividedChecked below
        // sets its checked state separately.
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

    @Override
    public void setImageArrowVisiable() {
        // Sets the room arrow to GONE, so it is hidden and takes no layout space.
        roomRightImage.setVisibility(View.GONE);
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        // VdsAgent.onClick runs first for each click, before the switch dispatches on the view id;
        // ids without a case do nothing more.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tvHouseName:
                mPresenter.houseNameClickEvent();
                break;
            case R.id.tvRoomName:
                // Handlers read the text on screen at click time and pass it in, so the presenter
                // works from what is shown. For example, the end-date row and the three period
                // buttons all receive the start-date text.
                mPresenter.roomNameClickEvent(tvHouseName.getText().toString());
                break;
            case R.id.llStartDate:
                mPresenter.startDateClickEvent();
                break;
            case R.id.llEndDate:
                mPresenter.endDateClickEvent(tvStartDate.getText().toString());
                break;
            case R.id.rbTime0:
                mPresenter.rbTime0ClickEvent(tvStartDate.getText().toString());
                break;
            case R.id.rbTime1:
                mPresenter.rbTime1ClickEvent(tvStartDate.getText().toString());
                break;
            case R.id.rbTime2:
                mPresenter.rbTime2ClickEvent(tvStartDate.getText().toString());
                break;
            case R.id.llPayMode:

                mPresenter.payModeClickEvent();
                break;
            case R.id.llMoreInfo:

                // The visibility of llTel, and below that of llSectionContracts, is passed to the
                // presenter as the current state of the info and more sections.
                mPresenter.llMoreInfoClickEvent(llTel.getVisibility());
                break;
            case R.id.llMore:
                mPresenter.llMoreClickEvent(llSectionContracts.getVisibility());
                break;
            case R.id.tvSave:
                // Gathers the whole form in one call: the field texts, the idcard and contract
                // photo paths, the fee rows from llIncidental and the section contract data.
                // Fields left empty arrive as empty strings.
                mPresenter.saveClickEvent(tvHouseName.getText().toString(), tvRoomName.getText().toString(),
                        etName.getText().toString(), etTel.getText().toString(),
                        etIdCard.getText().toString(), illIdCard.getPhotoPath(), tvStartDate.getText().toString(),
                        tvEndDate.getText().toString(), tvPayMode.getText().toString(),
                        etRent.getText().toString(), etDeposit.getText().toString(), llIncidental.getFees(),
                        llSectionContracts.getSectionContract(), illContract.getPhotoPath(), etRemarks.getText().toString(),
                        tvIdcardType.getText().toString(), tvIgnoreDate.getText().toString(),
                        tvAdvanceDay.getText().toString());

                break;
            case R.id.llIdcardType:
                mPresenter.idcardTypeClick();
                break;
            case R.id.llCotenant:
                mPresenter.cotenantClick();
                break;
            case R.id.llIgnoreDate:
                mPresenter.ignoreDateClick(tvStartDate.getText().toString(), tvEndDate.getText().toString());
                break;
            case R.id.llAssetManage:
                mPresenter.assetManageClick();
                break;
            case R.id.tvAdvanceDay:
                mPresenter.advanceDayClick();
                break;
        }
    }


    @Override
    public void showLoading() {
        // Passes the in-layout llWait panel and tvMsg, with an empty message, to the base class
        // helper; hideLoading hides the same panel.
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
    public void addImg(int id, ImageHorizontalScrollView.Picture picture, String type) {
        // A tag matching neither case is ignored; the id from the strip is passed to the presenter
        // unchanged.
        switch (type) {
            case "idcard_picture":
                mPresenter.uploadIdcardPic(id, picture);
                break;
            case "contract_picture":
                mPresenter.uploadContractPic(id, picture);
                break;

        }
    }

    @Override
    public void delImg(int id, String type) {
        // Uses the same tags as addImg, so a deletion reaches the presenter collection that
        // matches the strip.
        switch (type) {
            case "idcard_picture":
                mPresenter.delIdcardPic(id);
                break;
            case "contract_picture":
                mPresenter.delContractPic(id);
                break;
        }
    }

    @Override
    public void feeClick(String rooFeeName) {
        // Both the bundle and the request code come from the presenter for each fee name, so the
        // code chosen here decides which branch of onActivityResult handles the returned fee.
        Bundle bundle = mPresenter.getComplexFeeBundle(rooFeeName);
        LogUtil.log(bundle, "添加杂费Item点击事件");
        skipActivityForResult(this, ComplexFeeActivity.class, mPresenter.getFeeRequestCode(rooFeeName), bundle);
    }

    @Override
    public boolean allowAddMore() {
        // The fee strip asks before adding a row; the answer rests on the presenter's check of the
        // current house and room text.
        return mPresenter.allowAddMore(tvHouseName.getText().toString(), tvRoomName.getText().toString());
    }

    @Override
    public void notifyIncidentalDatasetChanged() {
        mPresenter.incidentalDatasetChanged();
    }


    @Override
    public void ivTwoClick(View v) {
        // The second title-bar icon switches the contract type in the presenter, which can then
        // update the icon through setIvTwoDrawable.
        mPresenter.contractTypeChanged();
    }

    /**
     * 分短合同的部分监听事件
     *
     * @param isChecked true分短合同 false完整合同
     */
    @Override
    public void onCheckedChanged(boolean isChecked) {
        // Only a change to checked reaches the presenter; going back to a full contract is not
        // forwarded from here.
        if (isChecked) {
            mPresenter.sectionContractsChecked();
        }
    }
}

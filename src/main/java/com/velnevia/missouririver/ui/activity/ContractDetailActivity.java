/*
 * Shows one contract's details and switches between a read-only state and an edit state through
 * the title bar's second text button. initView creates ContractDetailPresenterImp with the stored
 * bundle, and the presenter fills the screen through the IContractDetailView setters.
 * setContractDetail keeps the loaded ContractDetail and hands it back to the presenter's initData.
 * Two ImageHorizontalScrollView strips, for ID-card and contract photos, report additions and
 * deletions by tag to addImg and delImg, which forward them to the presenter. The relet, rent and
 * save actions read the current form text and photo paths at the moment of the call.
 */
package com.velnevia.missouririver.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.Contract;
import com.velnevia.missouririver.model.ContractDetail;
import com.velnevia.missouririver.presenter.ContractDetailPresenter;
import com.velnevia.missouririver.presenter.imp.ContractDetailPresenterImp;
import com.velnevia.missouririver.view.IContractDetailView;
import com.velnevia.missouririver.widget.BlockContractsLinearLayout;
import com.velnevia.missouririver.widget.EditTextWithEditIcon;
import com.velnevia.missouririver.widget.ImageHorizontalScrollView;
import com.velnevia.missouririver.widget.MyTitleBar;

import java.util.List;

public class ContractDetailActivity extends BaseAppCompatActivity implements View.OnClickListener, IContractDetailView, ImageHorizontalScrollView.Listener, MyTitleBar.TvTwoClickListener {

    /**
     * ContractDetailActivity_ViewBinding fills these fields directly, so they must stay
     * non-private and keep these types.
     */
    @BindView(R.id.myTitleBar)
    MyTitleBar myTitleBar;
    @BindView(R.id.illIdCard)
    ImageHorizontalScrollView illIdCard;
    @BindView(R.id.illContract)
    ImageHorizontalScrollView illContract;
    @BindView(R.id.tvSuspendInfo)
    TextView tvSuspendInfo;
    @BindView(R.id.tvSuspendStatus)
    TextView tvSuspendStatus;
    @BindView(R.id.llSuspendInfo)
    LinearLayout llSuspendInfo;
    @BindView(R.id.tvRelet)
    TextView tvRelet;
    @BindView(R.id.tvRent)
    TextView tvRent;
    @BindView(R.id.tvInfo)
    TextView tvInfo;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.llInfo)
    LinearLayout llInfo;
    @BindView(R.id.etName)
    EditTextWithEditIcon etName;
    @BindView(R.id.etTel)
    EditTextWithEditIcon etTel;
    @BindView(R.id.etIdcard)
    EditTextWithEditIcon etIdcard;
    @BindView(R.id.tvStartDate)
    TextView tvStartDate;
    @BindView(R.id.tvEndDate)
    TextView tvEndDate;
    @BindView(R.id.tvAdvanceDay)
    TextView tvAdvanceDay;
    @BindView(R.id.tvPayMode)
    TextView tvPayMode;
    @BindView(R.id.tvRentMoney)
    TextView tvRentMoney;
    @BindView(R.id.tvDepositMoney)
    TextView tvDepositMoney;
    @BindView(R.id.etRemarks)
    EditTextWithEditIcon etRemarks;
    @BindView(R.id.tvUserInfo)
    TextView tvUserInfo;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.llFunction)
    LinearLayout llFunction;
    @BindView(R.id.tvBlockContracts)
    TextView tvBlockContracts;
    @BindView(R.id.llBlockContracts)
    BlockContractsLinearLayout llBlockContracts;
    @BindView(R.id.flContent)
    FrameLayout flContent;

    /**
     * Holds the extras stored by getBundleExtras. initialize and the relet action receive it, and
     * each click reads its "contract" entry.
     */
    private Bundle mBundle;
    /**
     * Set in initView. Every user action and most view callbacks go through it, so nothing here
     * may run before initView.
     */
    private ContractDetailPresenter mPresenter;

    /**
     * Stays null until the presenter calls setContractDetail. Clicks and updContract pass it on as
     * it is, so an action taken before loading passes null.
     */
    private ContractDetail mContractDetail;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_contract_detail;
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // initView passes this bundle to the presenter, so it must be stored before initView runs.
        this.mBundle = bundle;
    }

    @Override
    protected View getLoadingTargetView() {
        // flContent is the view handed to the base class as the target for loading and
        // network-error display.
        return flContent;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected void initView() {
        // The activity is passed twice, once as the context and once as the view the presenter
        // calls back into.
        mPresenter = new ContractDetailPresenterImp(this, this);
        mPresenter.initialize(mBundle);
    }

    @Override
    protected void initListener() {
        tvRelet.setOnClickListener(this);
        tvRent.setOnClickListener(this);
        myTitleBar.setTvTwoClickListener(this);
        // These tags must match the case labels in addImg and delImg, or the strip's callbacks
        // fall through and are ignored.
        illIdCard.setListener(this, "idcard_picture");
        illContract.setListener(this, "contract_picture");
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

    /**
     * A strip takes a result only when requestCode minus its id is 1 or 2. For example, id 100
     * with request code 102 delivers code 2 to that strip. An id of 0 means the strip is skipped,
     * and the ID-card strip is checked first if both ranges match.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // request codes are offset by each image strip's component id
        if (illIdCard.getComponetId() != 0 && (requestCode - illIdCard.getComponetId()) > 0 && (requestCode - illIdCard.getComponetId()) < 3) {
            illIdCard.onActivityResult(requestCode - illIdCard.getComponetId(), resultCode, data);
        } else if (illContract.getComponetId() != 0 && (requestCode - illContract.getComponetId()) > 0 && (requestCode - illContract.getComponetId()) < 3) {
            illContract.onActivityResult(requestCode - illContract.getComponetId(), resultCode, data);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before dispatching it.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tvRelet:
                // Sends the bundle, the live form text and both strips' photo paths. The
                // "contract" extra is cast to Contract, so a missing key passes null and a value
                // of another type throws.
                mPresenter.reletClickEvent(mBundle, etName.getText().toString(), etTel.getText().toString(), etIdcard.getText().toString()
                        , etRemarks.getText().toString(), illIdCard.getPhotoPath(), illContract.getPhotoPath(), mContractDetail, (Contract) mBundle.get("contract"));
                break;
            case R.id.tvRent:
                // Same inputs as relet except the bundle.
                mPresenter.rentClickEvent(etName.getText().toString(), etTel.getText().toString(), etIdcard.getText().toString()
                        , etRemarks.getText().toString(), illIdCard.getPhotoPath(), illContract.getPhotoPath(), mContractDetail, (Contract) mBundle.get("contract"));
                break;
        }
    }

    @Override
    public void tvTwoClick(View v) {
        // Passes the button's current label, which edit and setSaveStatus set, so the presenter
        // can tell which state it is leaving.
        mPresenter.tvTwoClick(myTitleBar.getTvTwoText());
    }

    @Override
    public void edit() {
        // In the edit state the info banner shows while the suspend and function rows hide, the
        // fields accept input and both strips show delete icons.
        llInfo.setVisibility(View.VISIBLE);
        llSuspendInfo.setVisibility(View.GONE);
        llFunction.setVisibility(View.GONE);
        myTitleBar.setTvTwoText("保存");
        etName.setEnabled(true);
        etTel.setEnabled(true);
        etIdcard.setEnabled(true);
        etRemarks.setEnabled(true);
        illIdCard.setDelImageVisible(View.VISIBLE);
        illContract.setDelImageVisible(View.VISIBLE);
        // Adds a slot to each strip. Leaving edit mode calls delEmptyPhoto in setSaveStatus to
        // remove unfilled slots.
        illIdCard.addImageView();
        illContract.addImageView();
    }

    @Override
    public void setSaveStatus() {
        // INVISIBLE rather than GONE keeps the banner's space in the layout while it is hidden.
        llInfo.setVisibility(View.INVISIBLE);
        llSuspendInfo.setVisibility(View.VISIBLE);
        llFunction.setVisibility(View.VISIBLE);
        myTitleBar.setTvTwoText("编辑");
        etName.setEnabled(false);
        etTel.setEnabled(false);
        etIdcard.setEnabled(false);
        etRemarks.setEnabled(false);
        illIdCard.setDelImageVisible(View.GONE);
        illContract.setDelImageVisible(View.GONE);
        illIdCard.delEmptyPhoto();
        illContract.delEmptyPhoto();
    }

    @Override
    public void initialize() {
        // The screen always starts in the read-only state.
        setSaveStatus();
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
    public void setIdcard(String idcard) {
        etIdcard.setText(idcard);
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
    public void setAdvanceDay(String advanceDay) {
        tvAdvanceDay.setText(advanceDay);
    }

    @Override
    public void setPayMode(String payMode) {
        tvPayMode.setText(payMode);
    }

    @Override
    public void setRentMoney(String rentMoney) {
        tvRentMoney.setText(rentMoney);
    }

    @Override
    public void setDepositMoney(String depositMoney) {
        tvDepositMoney.setText(depositMoney);
    }

    @Override
    public void setRemarks(String remarks) {
        etRemarks.setText(remarks);
    }

    @Override
    public void setInfo(String info) {
        tvInfo.setText(info);
    }

    @Override
    public void setStatus(String status, int color) {
        tvStatus.setText(status);
        // color is a resource id resolved through getResources, so a raw ARGB value would fail the
        // lookup.
        tvStatus.setTextColor(getResources().getColor(color));
    }

    @Override
    public void setSuspendInfo(String part1) {
        tvSuspendInfo.setText(part1);
    }

    @Override
    public void setSuspendStatus(String part2, int color) {
        tvSuspendStatus.setText(part2);
        // As in setStatus, color is a color resource id.
        tvSuspendStatus.setTextColor(getResources().getColor(color));
    }

    @Override
    public void setInfoBg(int color) {
        // Resource id, resolved the same way as in setStatus.
        llInfo.setBackgroundColor(getResources().getColor(color));

    }

    @Override
    public void setSuspendInfoBg(int color) {
        llSuspendInfo.setBackgroundColor(getResources().getColor(color));

    }

    @Override
    public void setUserInfo(String text, Drawable drawable) {
        tvUserInfo.setText(text);
        // setCompoundDrawables draws only a drawable whose bounds are already set. Passing null
        // clears the left icon.
        tvUserInfo.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    public void setUserName(String userName) {
        tvUserName.setText(userName);
    }

    @Override
    public void setTitle(String title) {
        myTitleBar.setTvTitleText(title);
    }

    @Override
    public void skipRelet(Bundle bundle) {
        skipActivity(this, ReletActivity.class, bundle);
    }

    @Override
    public void skipRent(Bundle bundle) {
        skipActivity(this, RentActivity.class, bundle);
    }

    @Override
    public void setBlockContracts(String text, List<ContractDetail.AttributesBean.SegmentInfoListBean> list) {
        tvBlockContracts.setText(text);
        // The label and the segment list come from the presenter together, so they stay in step.
        llBlockContracts.setBlockContracts(list);
    }

    @Override
    public void setIdcardPic(ImageHorizontalScrollView.Picture picture, boolean isAddView) {
        // Forwards isAddView unchanged to the strip's createImageView.
        illIdCard.createImageView(picture, isAddView);
    }

    @Override
    public void setContractPic(ImageHorizontalScrollView.Picture picture, boolean isAddView) {
        illContract.createImageView(picture, isAddView);
    }

    @Override
    public void setIdcardMap() {
        // The presenter pulls the strip's current photo paths through this callback instead of
        // holding the widget.
        mPresenter.setIdcardMap(illIdCard.getPhotoPath());
    }

    @Override
    public void setContractMap() {
        mPresenter.setContractMap(illContract.getPhotoPath());
    }

    @Override
    public void setStatusVisible(int visibility) {
        tvStatus.setVisibility(visibility);
    }

    @Override
    public void setSuspendInfoVisible(int visibility) {
        llSuspendInfo.setVisibility(visibility);
    }

    @Override
    public void setFunctionVisible(int visibility) {
        llFunction.setVisibility(visibility);
    }

    @Override
    public void setTvTwoVisible() {
        myTitleBar.setTvTwoVisible();
    }

    @Override
    public void setTvTwoInvisible() {
        myTitleBar.setTvTwoInvisible();
    }

    @Override
    public void setInfoVisible(int visibility) {
        llInfo.setVisibility(visibility);
    }

    @Override
    public void updContract() {
        // Called back by the presenter on save. It collects the current field text and photo paths
        // at that moment.
        mPresenter.uploadContract(etName.getText().toString(), etTel.getText().toString(), etIdcard.getText().toString(), etRemarks.getText().toString(), illIdCard.getPhotoPath(), illContract.getPhotoPath(), mContractDetail);
    }

    @Override
    public void setContractDetail(ContractDetail contractDetail) {
        // The detail is stored before initData so that later clicks and updContract pass the same
        // object the screen was filled from.
        this.mContractDetail = contractDetail;
        mPresenter.initData(mContractDetail);
    }

    @Override
    public void setTvTwoVisible(int visible) {
        myTitleBar.setTvTwoVisible(visible);
    }

    @Override
    public void skipCentralRelet(Bundle bundle) {
        skipActivity(this, CentralReletActivity.class, bundle);
    }

    @Override
    public void showLoading() {
        // Shows the base-class loading state over flContent with an empty message.
        toggleShowLoading(true, "");
    }

    @Override
    public void hideLoading() {
        toggleShowLoading(false, "");
    }

    @Override
    public void showNetworkError() {
        toggleNetworkError(true, null);
    }

    @Override
    public void addImg(int position, ImageHorizontalScrollView.Picture picture, String tag) {
        // Routes by the tag given in initListener. Unknown tags do nothing.
        switch (tag) {
            case "idcard_picture":
                mPresenter.uploadIdcardPic(position, picture);
                break;
            case "contract_picture":
                mPresenter.uploadContractPic(position, picture);
                break;
        }
    }

    @Override
    public void delImg(int position, String tag) {
        // Uses the same tag routing as addImg, with position identifying the removed picture.
        switch (tag) {
            case "idcard_picture":
                mPresenter.delIdcardPic(position);
                break;
            case "contract_picture":
                mPresenter.delContractPic(position);
                break;
        }
    }

}

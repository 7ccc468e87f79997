/*
 * Shows a rent form for one contract and forwards user actions to a RentPresenter. The IRentView
 * methods implemented here write texts, visibilities and images into views, open choice and date
 * dialogs, and navigate to other screens. initView builds the presenter. Once initialize() is
 * called, it reads the ContractDetail and Contract from the launching intent, hands them to the
 * presenter, and runs the tenant-info click handling once. Clicks, picked dates and dialog choices
 * reach presenter methods as plain strings read from the views. The activity's own state is the
 * presenter and the two contract objects.
 */
package com.velnevia.missouririver.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jason.mylibrary.util.DatePickerUtil;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.Contract;
import com.velnevia.missouririver.model.ContractDetail;
import com.velnevia.missouririver.presenter.RentPresenter;
import com.velnevia.missouririver.presenter.imp.RentPresenterImp;
import com.velnevia.missouririver.utils.DialogUtil;
import com.velnevia.missouririver.view.IRentView;
import com.velnevia.missouririver.widget.MyTitleBar;
import com.velnevia.missouririver.widget.ZafeiViewGroup;

import java.util.List;
import java.util.Map;

/**
 * Acts both as the click listener for the five views registered in initListener and as the
 * IRentView handed to RentPresenterImp, so the presenter can call straight back into this
 * instance.
 */
public class RentActivity extends BaseAppCompatActivity implements View.OnClickListener, IRentView {


    /**
     * The bound fields below are assigned by the RentActivity_ViewBinding constructor. Each id
     * must exist in activity_rent with a matching view type, or binding throws.
     */
    @BindView(value = R.id.etRentDeposit)
    EditText etRentDeposit;
    @BindView(value = R.id.ivInfoStatus)
    ImageView ivInfoStatus;
    @BindView(value = R.id.llContract)
    LinearLayout llContract;
    @BindView(value = R.id.llDeposit)
    LinearLayout llDeposit;
    @BindView(value = R.id.llDepositMode)
    LinearLayout llDepositMode;
    @BindView(value = R.id.llRentMode)
    LinearLayout llRentMode;
    @BindView(value = R.id.llRentTime)
    LinearLayout llRentTime;
    @BindView(value = R.id.llName)
    LinearLayout llName;
    @BindView(value = R.id.llTel)
    LinearLayout llTel;
    @BindView(value = R.id.llContractDate)
    LinearLayout llContractDate;
    @BindView(value = R.id.llInfo)
    LinearLayout llInfo;
    @BindView(value = R.id.tvDeposit)
    TextView tvDeposit;
    @BindView(value = R.id.tvDepositMode)
    TextView tvDepositMode;
    @BindView(value = R.id.tvContractDate)
    TextView tvContractDate;
    @BindView(value = R.id.tvInfo)
    TextView tvInfo;
    @BindView(value = R.id.tvName)
    TextView tvName;
    @BindView(value = R.id.tvRentMode)
    TextView tvRentMode;
    @BindView(value = R.id.tvRentTime)
    TextView tvRentTime;
    @BindView(value = R.id.tvTel)
    TextView tvTel;
    @BindView(value = R.id.tvUserName)
    TextView tvUserName;

    @BindView(value = R.id.llIncidental)
    ZafeiViewGroup llIncidental;
    @BindView(value = R.id.etRent)
    EditText etRent;
    @BindView(value = R.id.tvContractUsername)
    TextView tvContractUsername;
    @BindView(value = R.id.myTitleBar)
    MyTitleBar myTitleBar;
    @BindView(value = R.id.tvMsg)
    TextView tvMsg;
    @BindView(value = R.id.llWait)
    LinearLayout llWait;
    @BindView(value = R.id.tvConfirm)
    TextView tvConfirm;

    /**
     * Created in initView. Every click handler and dialog callback here dereferences it, so none
     * of them can run before initView.
     */
    private RentPresenter mPresenter;
    /**
     * Both are null until initialize() reads them from the intent. The confirm click reads
     * mContractDetail's end time, so confirm needs initialize() to have run first.
     */
    private ContractDetail mContractDetail;
    private Contract mContract;

    @Override
    public void showNetworkError() {

    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_rent;
    }

    /**
     * Left empty; this screen reads its extras from getIntent() in initialize() instead.
     */
    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected View getLoadingTargetView() {
        // Loading is shown with the llWait overlay in showLoading(), not through a target view
        // returned from this hook.
        return null;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected void initView() {
        mPresenter = new RentPresenterImp(getApplicationContext(), this);
        mPresenter.initialize();
    }

    @Override
    protected void initListener() {
        llContract.setOnClickListener(this);
        llRentMode.setOnClickListener(this);
        llDepositMode.setOnClickListener(this);
        llRentTime.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }

    @Override
    protected void setEventAfterInit() {

    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        // Together with the RIGHT mode below, this asks the base activity to apply its pending
        // transition for this screen.
        return true;
    }

    @Override
    protected BaseActivity.TransitionMode getOverridePendingTransitionMode() {
        return BaseActivity.TransitionMode.RIGHT;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Hands the click to VdsAgent first, in line with the @Instrumented annotation, and then
        // dispatches by view id. Ids without a case do nothing.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.llContract://点击租客信息
                // The presenter receives llName's current visibility as the only record of the
                // tenant panel's state; the activity keeps no expanded flag of its own.
                mPresenter.llContractClickEvent(llName.getVisibility());
                break;
            case R.id.llRentMode://点击缴租方式
                mPresenter.llRentModeClickEvent();
                break;
            case R.id.llDepositMode://点击押金方式
                mPresenter.llDepositModeClickEvent();
                break;
            case R.id.llRentTime://点击租约日期
                // No picker opens here; selectDate() below is the method that shows one.
                mPresenter.datePicker();
                break;
            case R.id.tvConfirm:
                // Values are read from the views at the moment of the tap. The mode and date texts
                // are whatever setRentMode, setDepositMode and setRentTime last wrote, and the two
                // amounts are whatever the user typed. The last argument is the contract end time
                // from mContractDetail, which throws if initialize() has not run.
                mPresenter.confirmClickEvent(mContractDetail, llIncidental.getFees(), etRent.getText().toString(),tvRentMode.getText().toString(), etRentDeposit.getText().toString(),
                        tvDepositMode.getText().toString(), tvRentTime.getText().toString(),mContractDetail.getAttributes().getEnd_time());
                break;
        }
    }


    @Override
    public void initialize() {
        // Needs the intent to carry both extras as Serializable. getExtras() returns null when the
        // intent has no extras, and the cast fails if the stored object is another type.
        mContractDetail = (ContractDetail) getIntent().getExtras().getSerializable("contract_detail");
        mContract = (Contract) getIntent().getExtras().getSerializable("contract");
        // The data is passed before the click handling below, so the presenter already holds both
        // objects when it handles it.
        mPresenter.initData(mContractDetail, mContract);
        // Runs the same handling as a tap on the tenant row, using llName's visibility as laid out
        // at this point.
        mPresenter.llContractClickEvent(llName.getVisibility());
    }

    @Override
    public void setInfo(String wording) {
        // This setter and the others down to setContractUsername each write the given value into
        // one view, with no formatting or checks of their own.
        tvInfo.setText(wording);
    }

    @Override
    public void setName(String wording) {
        tvName.setText(wording);
    }

    @Override
    public void setTel(String wording) {
        tvTel.setText(wording);
    }

    @Override
    public void setContractDate(String wording) {
        tvContractDate.setText(wording);
    }

    @Override
    public void setDepositMoney(String wording) {
        tvDeposit.setText(wording);
    }

    @Override
    public void setRentDeposit(String wording) {
        // Written into an editable field, so the user may change it before the confirm click reads
        // it back.
        etRentDeposit.setText(wording);
    }

    @Override
    public void setRentTime(String wording) {
        tvRentTime.setText(wording);
    }

    @Override
    public void setUserName(String wording) {
        tvUserName.setText(wording);
    }

    @Override
    public void setTitle(String wording) {
        myTitleBar.setTvTitleText(wording);
    }

    @Override
    public void setRentMode(String wording) {
        tvRentMode.setText(wording);
    }

    @Override
    public void setDepositMode(String wording) {
        tvDepositMode.setText(wording);
    }

    @Override
    public void setLlNameVisible(int visible) {
        // visible is a View visibility constant such as View.VISIBLE or View.GONE, passed through
        // unchanged.
        llName.setVisibility(visible);
    }

    @Override
    public void setLlTelVisible(int visible) {
        llTel.setVisibility(visible);
    }

    @Override
    public void setLlContractDateVisible(int visible) {
        llContractDate.setVisibility(visible);
    }

    @Override
    public void setLlDepositVisible(int visible) {
        llDeposit.setVisibility(visible);
    }

    @Override
    public void setInfoImg(Drawable drawable) {
        ivInfoStatus.setImageDrawable(drawable);
    }

    @Override
    public void setRent(String wording) {
        etRent.setText(wording);
    }

    @Override
    public void setContractUsernameVisible(int visible) {
        tvContractUsername.setVisibility(visible);
    }

    @Override
    public void setContractUsername(String wording) {
        tvContractUsername.setText(wording);
    }

    @Override
    public void skipMain() {
        // This navigation callback and those below each start one fixed screen through the base
        // class's skipActivity.
        skipActivity(this, MainActivity.class);
    }

    @Override
    public void RentSuccess() {
        // Forwards the success to the presenter with the Contract from the intent, not the
        // ContractDetail.
        mPresenter.rentSuccess(mContract);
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
    public void skipCentralContract() {
        skipActivity(this, CentralContractActivity.class);
    }

    @Override
    public void skipCentralRoom() {
        skipActivity(this, CentralRoomActivity.class);
    }

    @Override
    public void skipCentralOwner() {
        skipActivity(this, CentralOwnerContractActivity.class);
    }

    @Override
    public void showLoading() {
        // Shows the llWait overlay with an empty message in tvMsg; hideLoading() hides the same
        // overlay.
        showWaitDialog(llWait, tvMsg, "");
    }

    @Override
    public void hideLoading() {
        hideWaitDialog(llWait);
    }

    @Override
    public void selectDate() {
        // The picked date arrives as a string and goes to the presenter as is. tvRentTime is
        // written only through setRentTime, not here.
        DatePickerUtil.DateSelectListener listener = new DatePickerUtil.DateSelectListener() {
            @Override
            public void getDate(String s) {
                mPresenter.setRentTime(s);
            }


        };
        DatePickerUtil.showDatePicker(this, listener);
    }

    @Override
    public void selectRentMode(List<String> rentModes) {
        // The items are already strings, so getContent returns each one as its own label.
        // onItemClick ignores the index and passes the chosen text to the presenter.
        DialogUtil.showSingleList(this, getString(R.string.title_rent_mode), rentModes, new DialogUtil.DialogItemClickListener<String>() {
            @Override
            public void onItemClick(String s, int i) {
                mPresenter.setRentMode(s);
            }

            @Override
            public String getContent(String s) {
                return s;
            }
        });
    }

    @Override
    public void selectDepositMode(List<String> rentModes) {
        // Same single-choice dialog as selectRentMode, but titled for the deposit mode and
        // reporting the choice to setDepositMode.
        DialogUtil.showSingleList(this, getString(R.string.title_deposit_mode), rentModes, new DialogUtil.DialogItemClickListener<String>() {
            @Override
            public void onItemClick(String s, int i) {
                mPresenter.setDepositMode(s);
            }

            @Override
            public String getContent(String s) {
                return s;
            }
        });
    }

    /**
     * The parameters are final so the dialog listener can capture them, so confirming uses the
     * values passed in here. Eviction runs only when the user confirms.
     */
    @Override
    public void evictionPrompt(String message, final ContractDetail contractDetail, final Map<String, String> fees, final String rentMoney, final String rentMode, final String depositMoney, final String depositMode, final String rentLastDate, final String contractEndDate) {
        DialogUtil.showContent(this, message, new DialogUtil.DialogConfirmClickListener() {
            @Override
            public void onConfirmClick(Object o) {
                // The arguments reach eviction in the same order in which the confirm click passed
                // them to confirmClickEvent.
                mPresenter.eviction(contractDetail, fees, rentMoney, rentMode, depositMoney, depositMode, rentLastDate, contractEndDate);
            }
        });
    }
}

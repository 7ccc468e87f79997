/*
 * Screen for one special-fee entry. The activity acts as a passive view: the presenter decides
 * which rows show, which fields can be edited and what values fill them. The launch Bundle is
 * stored first. initView then builds the presenter, and initialize sets the title and passes that
 * same Bundle to initData and checkSmart. User actions (the title bar's second button, the method
 * row, the date and refresh) are forwarded to the presenter. Picker and dialog results also go to
 * the presenter rather than into the views, and on save the presenter hands back a result Intent
 * and closes the screen.
 */
package com.velnevia.missouririver.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jason.mylibrary.util.DatePickerUtil;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.presenter.ComplexFeePresenter;
import com.velnevia.missouririver.presenter.imp.ComplexFeePresenterImp;
import com.velnevia.missouririver.utils.DialogUtil;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.view.IComplexFeeView;
import com.velnevia.missouririver.widget.MyTitleBar;

import java.util.List;

/**
 * 特殊费用
 */
public class ComplexFeeActivity extends BaseAppCompatActivity implements View.OnClickListener, IComplexFeeView,
        MyTitleBar.TvTwoClickListener {

    /**
     * View fields are package-private, not private, so ComplexFeeActivity_ViewBinding in the same
     * package can assign and clear them.
     */
    @BindView(R.id.myTitleBar)
    MyTitleBar myTitleBar;
    @BindView(R.id.tvMethod)
    TextView tvMethod;
    @BindView(R.id.llMethod)
    LinearLayout llMethod;
    @BindView(R.id.etFee)
    EditText etFee;
    @BindView(R.id.llFee)
    LinearLayout llFee;
    @BindView(R.id.etBalance)
    EditText etBalance;
    @BindView(R.id.llBalance)
    LinearLayout llBalance;
    @BindView(R.id.etUnit)
    EditText etUnit;
    @BindView(R.id.llUnit)
    LinearLayout llUnit;
    @BindView(R.id.etValue)
    EditText etValue;
    @BindView(R.id.tvRefresh)
    TextView tvRefresh;
    @BindView(R.id.llValue)
    LinearLayout llValue;
    @BindView(R.id.tvSharePersentage)
    TextView tvSharePersentage;
    @BindView(R.id.tvShareValue)
    TextView tvShareValue;
    @BindView(R.id.llShareValue)
    LinearLayout llShareValue;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.llDate)
    LinearLayout llDate;
    @BindView(R.id.tvIntroduce)
    TextView tvIntroduce;
    @BindView(R.id.llIntroduce)
    LinearLayout llIntroduce;
    @BindView(R.id.svParent)
    ScrollView svParent;
    @BindView(R.id.ivArrow)
    ImageView ivArrow;
    /**
     * Created in initView. The click handlers, setMethod and the picker callbacks all call it, so
     * they rely on initView having run first.
     */
    private ComplexFeePresenter mPresenter;

    /**
     * Launch extras as received. This class reads fee_type from them, and the whole Bundle is
     * handed to the presenter on init, refresh and save.
     */
    private Bundle mBundle;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_complex_fee;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        this.mBundle = extras;
    }

    @Override
    protected View getLoadingTargetView() {
        // svParent is the view returned to the base class for the loading and network-error
        // toggles used further down.
        return svParent;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected void initView() {
        // The application context, not the activity, is given to the presenter as its Context; the
        // activity is passed separately as the IComplexFeeView.
        mPresenter = new ComplexFeePresenterImp(getApplicationContext(), this);
        mPresenter.initialize();
    }

    @Override
    protected void initListener() {
        myTitleBar.setTvTwoClickListener(this);
        llMethod.setOnClickListener(this);
        tvDate.setOnClickListener(this);
        tvRefresh.setOnClickListener(this);
    }

    @Override
    protected void setEventAfterInit() {
        mPresenter.setEventAfterInit();
    }

    @Override
    public void initialize() {
        // The title is replaced only when fee_type is present and non-empty; otherwise the
        // layout's default title stays. getString returns null for a missing key, and
        // TextUtils.isEmpty treats null as empty.
        if (!TextUtils.isEmpty(mBundle.getString("fee_type"))) {
            myTitleBar.setTvTitleText(mBundle.getString("fee_type"));
        }
        mPresenter.initData(mBundle);
        mPresenter.checkSmart(mBundle);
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
    public void tvTwoClick(View view) {
        // All inputs are passed as raw strings read from the views at click time. Argument order
        // must match twoClickEvent, with the balance passed last, after the share value.
        mPresenter.twoClickEvent(mBundle, tvMethod.getText().toString(),
                etFee.getText().toString(), etUnit.getText().toString(),
                etValue.getText().toString(), tvDate.getText().toString(),
                tvShareValue.getText().toString(),
                etBalance.getText().toString());
    }


    @Override
    public void setMethodVisible(int visible) {
        // Each set*Visible method takes a View visibility constant such as View.VISIBLE or
        // View.GONE and applies it to the whole row layout, so the label and the field hide
        // together.
        llMethod.setVisibility(visible);
    }

    @Override
    public void setFeeVisible(int visible) {
        llFee.setVisibility(visible);
    }

    @Override
    public void setUnitVisible(int visible) {
        llUnit.setVisibility(visible);
    }

    @Override
    public void setValueVisible(int visible) {
        llValue.setVisibility(visible);
    }

    @Override
    public void setDateVisible(int visible) {
        llDate.setVisibility(visible);
    }

    @Override
    public void setIntroduceVisible(int visible) {
        llIntroduce.setVisibility(visible);
    }

    @Override
    public void setMethod(String method) {
        tvMethod.setText(method);
        // Whatever the source of the call, the presenter is told the text the TextView now holds,
        // so every method shown also reaches notifyMethodChanged.
        mPresenter.notifyMethodChanged(tvMethod.getText().toString());
    }

    @Override
    public void setDate(String date) {
        tvDate.setText(date);
    }

    @Override
    public void setResultParam(Intent param) {
        // param must be non-null, since getExtras is called on it before the result is set.
        LogUtil.log(param.getExtras());
        // This only records the result; the screen stays open until close() calls finish().
        setResult(RESULT_OK, param);
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void setRefreshVisible(int visible) {
        tvRefresh.setVisibility(visible);
    }

    @Override
    public void setValueEditable(final boolean enable) {
        // Disabling the field blocks typing, but tvTwoClick still reads its current text.
        etValue.setEnabled(enable);
    }

    @Override
    public void setValue(String value) {
        etValue.setText(value);
    }

    @Override
    public void showLoading() {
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
    public void setDateClickable(boolean clickable) {
        // tvDate's click is the only path to dateClickEvent, so making it unclickable turns off
        // date picking.
        tvDate.setClickable(clickable);
    }

    @Override
    public void setShareValueVisible(int visible) {
        llShareValue.setVisibility(visible);
    }

    @Override
    public void setShareValue(String value) {
        tvShareValue.setText(value);
    }

    @Override
    public void setSharePersentage(String text) {
        tvSharePersentage.setText(text);
    }

    @Override
    public void setIntroduce(String introduce) {
        tvIntroduce.setText(introduce);
    }

    @Override
    public void setBalanceVisible(int visible) {
        llBalance.setVisibility(visible);
    }

    @Override
    public void setBalance(String balance) {
        etBalance.setText(balance);
    }

    @Override
    public void setUnit(String unit) {
        etUnit.setText(unit);
    }

    @Override
    public void selectDate() {
        // The picked date is handed to the presenter rather than written to tvDate here; the field
        // changes only when setDate is called.
        DatePickerUtil.showDatePicker(ComplexFeeActivity.this,
                new DatePickerUtil.DateSelectListener() {
                    @Override
                    public void getDate(String date) {
                        mPresenter.setDate(date);
                    }
                });
    }

    @Override
    public void selectFeeMethod(List<String> methods) {
        // Items are shown as-is because getContent returns the string itself. The chosen item goes
        // to the presenter, and tvMethod changes only when setMethod is later called.
        DialogUtil.showSingleList(this, getString(R.string.title_select_complex_fee_method), methods, new DialogUtil.DialogItemClickListener<String>() {
            @Override
            public String getContent(String item) {
                return item;
            }

            @Override
            public void onItemClick(String item, int position) {
                mPresenter.setMethod(item);
            }
        });
    }

    @Override
    public void setBalanceEditable(boolean enable) {
        etBalance.setEnabled(enable);
    }

    @Override
    public void setMethodClickable(boolean clickable) {
        // Making llMethod unclickable stops onClick from reaching methodClickEvent.
        llMethod.setClickable(clickable);
    }

    @Override
    public void setArrowVisible(int visible) {
        ivArrow.setVisibility(visible);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // GrowingIO click tracking is recorded before the click is dispatched by view id.
        VdsAgent.onClick(this, v);
        // Only the three views registered in initListener arrive here; the title bar's second
        // button goes to tvTwoClick instead.
        switch (v.getId()) {
            case R.id.tvDate:
                mPresenter.dateClickEvent();
                break;
            case R.id.tvRefresh:
                mPresenter.refreshClick(mBundle);
                break;
            case R.id.llMethod:
                mPresenter.methodClickEvent();
                break;
            default:
                break;
        }
    }
}

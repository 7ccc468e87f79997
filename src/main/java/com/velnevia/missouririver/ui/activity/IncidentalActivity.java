/*
 * Shows the incidental fees of a record inside a ZafeiViewGroup and lets each fee be edited. The
 * extras captured by getBundleExtras feed the presenter's initialize, and the initialize callback
 * fills the group with them. A tap on a fee in the group opens ComplexFeeActivity for a result,
 * and the returned Intent goes back to the presenter. setWaterFee and setPowerFee are the view
 * callbacks that put a fee and its description back into the group. The tvFunction button hands
 * the group's current fees to the presenter.
 */
package com.velnevia.missouririver.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.presenter.IncidentalPresenter;
import com.velnevia.missouririver.presenter.imp.IncidentalPresenterImp;
import com.velnevia.missouririver.view.IIncidentalView;
import com.velnevia.missouririver.widget.MyTitleBar;
import com.velnevia.missouririver.widget.ZafeiViewGroup;

import java.util.List;
import java.util.Map;

/**
 * 杂费页面
 */
public class IncidentalActivity extends BaseAppCompatActivity implements IIncidentalView ,ZafeiViewGroup.IncidentalListener{
    @BindView(R.id.myTitleBar)
    MyTitleBar myTitleBar;
    @BindView(R.id.llIncidental)
    ZafeiViewGroup llIncidental;
    @BindView(R.id.tvFunction)
    TextView tvFunction;

    private IncidentalPresenter mPresenter;
    /**
     * initView passes this to the presenter, and feeClick reuses it as the base for every
     * ComplexFeeActivity bundle. It must therefore be captured before initView runs, or both
     * receive null.
     */
    private Bundle mBundle;
    @Override
    protected int getLayoutID() {
        return R.layout.activity_incidental;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mBundle = extras;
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
        mPresenter = new IncidentalPresenterImp(getApplicationContext(),this);
        mPresenter.initialize(mBundle);
    }

    /**
     * The list, fee map and type are all set before showAllIncidental, so the group draws with all
     * three in place.
     */
    @Override
    public void initialize(List<String> incidentals,Map<String,String> fees, String type) {
            llIncidental.setIncidentals(incidentals);
            llIncidental.setFees(fees);
            llIncidental.setType(type);
            llIncidental.showAllIncidental();
    }

    @Override
    public void setWaterFee(String fee,String desc) {
        llIncidental.setFees(fee,desc);
    }

    @Override
    public void setPowerFee(String fee,String desc) {
        llIncidental.setFees(fee,desc);
    }

    @Override
    public void skipBack(Intent intent) {
        // The given intent reaches the activity that started this one for a result, with
        // RESULT_OK, before finish closes the page.
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    protected void initListener() {
        llIncidental.setIncidentalListener(this);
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

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showNetworkError() {

    }

    @OnClick({R.id.llIncidental, R.id.tvFunction})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.tvFunction:
                mPresenter.functionClick(llIncidental.getFees());
                break;
        }
    }

    @Override
    public void feeClick(String fee) {
        // The request code comes from the presenter's getFeeRequestCode(fee). onActivityResult
        // acts only on codes 256 and 257, so with any other code ComplexFeeActivity still opens
        // but its result is dropped.
        skipActivityForResult(this,ComplexFeeActivity.class,mPresenter.getFeeRequestCode(fee),
                mPresenter.getComplexFeeBundle(mBundle,fee));
    }

    /**
     * Always answers false to the group's query.
     */
    @Override
    public boolean allowAddMore() {
        return false;
    }

    @Override
    public void notifyIncidentalDatasetChanged() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 256: water fee, 257: power fee
        if(requestCode == 256){
            // Other request codes are ignored; the request code alone decides which presenter
            // setter receives data.
            mPresenter.setWaterFee(data);
        }else if(requestCode == 257){
            mPresenter.setPowerFee(data);
        }
    }
}

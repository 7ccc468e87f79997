/*
 * Screen where the user types an amount and picks a payment mode, with the work done in a
 * PaymentPresenter. The pay button sends the typed text to payClick, and a tapped tag sends its
 * Selector to tagClick. Confirming the dialog opened by payPrompt sends the intent extras and the
 * amount to recharge. The presenter updates the screen back through initialize(List), payPrompt
 * and close.
 */
package com.velnevia.missouririver.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jason.mylibrary.adapter.TagAdapter;
import com.jason.mylibrary.widget.FlowLayout;
import com.jason.mylibrary.widget.TagFlowLayout;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.Selector;
import com.velnevia.missouririver.presenter.PaymentPresenter;
import com.velnevia.missouririver.presenter.imp.PaymentPresenterImp;
import com.velnevia.missouririver.utils.DialogUtil;
import com.velnevia.missouririver.view.IPaymentView;
import com.velnevia.missouririver.widget.MyTitleBar;

import java.util.List;

public class PaymentActivity extends BaseAppCompatActivity implements IPaymentView {


    @BindView(R.id.etMoney)
    EditText etMoney;

    @BindView(R.id.tvPay)
    TextView tvPay;
    @BindView(R.id.myTitleBar)
    MyTitleBar myTitleBar;
    @BindView(R.id.tflPayMethod)
    TagFlowLayout tflPayMethod;
    private PaymentPresenter mPresenter;
    /**
     * Keeps the extras received in getBundleExtras so they can be passed to recharge once the user
     * confirms the payment.
     */
    private Bundle mBundle;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_payment;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mBundle=extras;
    }

    @Override
    protected View getLoadingTargetView() {
        // There is no loading target, and the loading and network-error callbacks below are empty,
        // so this screen shows no progress or error overlay.
        return null;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected void initView() {
        // The presenter gets the application context, and it has to exist before any click,
        // because onClick and the tag listener both call it.
        mPresenter=new PaymentPresenterImp(getApplicationContext(),this);
        mPresenter.initialize();

    }

    @Override
    protected void initListener() {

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

    @OnClick({R.id.tvPay})
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before the click is handled.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tvPay:
                // Passes the raw text as it stands, so an empty field sends "" and any parsing or
                // checking is left to the presenter.
                mPresenter.payClick(etMoney.getText().toString());
                break;

        }
    }


    @Override
    public void initialize(final List payMode) {
        final LayoutInflater inflater = LayoutInflater.from(this);
        TagAdapter adapter=new TagAdapter<Selector>(payMode) {
            @Override
            public View getView(FlowLayout parent, int position, Selector ent) {
                // Inflating with a null parent makes the item root lose its layout_* attributes,
                // and each tag shows only the Selector's name.
                TextView tv = (TextView) inflater.inflate(R.layout.item_tenant_from, null);
                tv.setText(ent.getName());
                return tv;
            }
        };

		// Allowing at most one selected tag turns the tags into a single-choice group of payment
		// modes.
		tflPayMethod.setMaxSelectCount(1);
		tflPayMethod.setAdapter(adapter);

		tflPayMethod.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The position indexes payMode directly, because the adapter was built from the
                // same list in the same order. Returning true marks the tap as handled.
                mPresenter.tagClick((Selector) payMode.get(position));
                return true;
            }
        });
    }

    @Override
    public void payPrompt(String description) {

            DialogUtil.showContent(this, description, new DialogUtil.DialogConfirmClickListener() {
                @Override
                public void onConfirmClick(Object obj) {
                    // The amount is read again when the user confirms, so any edit made between
                    // tapping pay and confirming is what recharge receives.
                    mPresenter.recharge(mBundle,etMoney.getText().toString());

                }
            });

    }

    @Override
    public void close() {
        finish();
    }
}

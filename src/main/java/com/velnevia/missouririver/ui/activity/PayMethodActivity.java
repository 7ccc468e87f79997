/*
 * Lets the user choose a payment method, a fixed date and a number of advance days, then hands a
 * result back to the calling screen. Taps on the method and date rows go to a PayMethodPresenter.
 * selectMethod opens a list dialog and selectFixedDate opens a date picker, and the choices come
 * back through setMethod and setFixedDate. The visibility of the date and advance-day rows is set
 * through setFixedDateVisible and setAdvanceVisible. The title bar's text button submits the three
 * current field texts, and skipBack closes the screen with RESULT_OK.
 */
package com.velnevia.missouririver.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jason.mylibrary.util.DatePickerUtil;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.presenter.PayMethodPresenter;
import com.velnevia.missouririver.presenter.imp.PayMethodPresenterImp;
import com.velnevia.missouririver.utils.DialogUtil;
import com.velnevia.missouririver.view.IPayMethodView;
import com.velnevia.missouririver.widget.MyTitleBar;

import java.util.List;

public class PayMethodActivity extends BaseAppCompatActivity implements IPayMethodView {
    @BindView(R.id.myTitleBar)
    MyTitleBar myTitleBar;
    @BindView(R.id.llMethod)
    LinearLayout llMethod;
    @BindView(R.id.svParent)
    ScrollView svParent;
    @BindView(R.id.tvMethod)
    TextView tvMethod;
    @BindView(R.id.llFixedDate)
    LinearLayout llFixedDate;
    @BindView(R.id.tvFixedDate)
    TextView tvFixedDate;
    @BindView(R.id.llAdvanceDay)
    LinearLayout llAdvanceDay;
    @BindView(R.id.etAdvanceDay)
    EditText etAdvanceDay;
    private PayMethodPresenter mPresenter;
    public static final int CODE = 2305;

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_pay_method;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initView() {
        // This listener is set before mPresenter is created. That works because the field is read
        // only when the button is tapped, after initView has finished.
        myTitleBar.setTvOneClickListener(new MyTitleBar.TvOneClickListener() {
            @Override
            public void tvOneClick(View v) {
                // Sends the texts exactly as shown, unparsed, even when they are empty.
                mPresenter.functionClick(
                        tvMethod.getText().toString(),
                        tvFixedDate.getText().toString(),
                        etAdvanceDay.getText().toString()
                );
            }
        });
        mPresenter = new PayMethodPresenterImp(getApplicationContext(), this);
        mPresenter.initialize();
    }

    @Override
    public void initialize() {
    }

    @Override
    public void selectMethod(List<String> method) {
        // onItemClick forwards the chosen string to the presenter, and getContent shows each
        // entry's own text as its label.
        DialogUtil.showSingleList(this, "请选择支付方式", method, new DialogUtil.DialogItemClickListener<String>() {
            @Override
            public void onItemClick(String method, int position) {
                mPresenter.setMethod(method);

            }

            @Override
            public String getContent(String item) {
                return item;
            }
        });
    }

    @Override
    public void selectFixedDate() {
        DatePickerUtil.showDatePicker(this, new DatePickerUtil.DateSelectListener() {
            @Override
            public void getDate(String date) {
                // The date string is forwarded in whatever format DatePickerUtil produces it.
                mPresenter.setFixedDate(date);
            }
        });
    }

    @Override
    public void skipBack(Intent intent) {
        // The caller receives RESULT_OK and this intent in onActivityResult; finish() then closes
        // the screen.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void setMethod(String method) {
        tvMethod.setText(method);
        // The text is shown first, and then the presenter is told, so it can show or hide the
        // dependent rows through the two visibility setters.
        mPresenter.notifyMethodChanged(method);
    }

    @Override
    public void setFixedDate(String fixedDate) {
        tvFixedDate.setText(fixedDate);
    }

    @Override
    public void setAdvanceVisible(int visible) {
        // visible is a View visibility constant such as View.VISIBLE or View.GONE, passed straight
        // through.
        llAdvanceDay.setVisibility(visible);
    }

    @Override
    public void setFixedDateVisible(int visible) {
        llFixedDate.setVisibility(visible);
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

    @OnClick({R.id.llMethod, R.id.llFixedDate})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.llMethod:
                mPresenter.methodClick();
                break;
            case R.id.llFixedDate:
                mPresenter.fixedDateClick();
                break;
        }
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
}

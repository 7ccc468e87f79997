/*
 * Lets the user pick finance filter criteria (income or cost, payment methods, fee types and a
 * trade date range) and returns them to the caller as comma-separated code strings. initView takes
 * the previous criteria from the launch extras and checks the matching boxes. The getters turn the
 * boxes back into the same string format, so a result can be fed straight back in as the next
 * launch's extras. The filter button hands control to the presenter, and back packs five strings
 * under the keys initView reads, then finishes with RESULT_OK. onCheckedChanged keeps income and
 * cost mutually exclusive, while every other box is independent.
 */
package com.velnevia.missouririver.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jason.mylibrary.util.DatePickerUtil;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.presenter.FinanceFilterPresenter;
import com.velnevia.missouririver.presenter.imp.FinanceFilterPresenterImp;
import com.velnevia.missouririver.view.IFinanceFilterView;

/**
 * 进出过滤界面
 */
public class FinanceFilterActivity extends BaseAppCompatActivity implements IFinanceFilterView, CompoundButton.OnCheckedChangeListener {

    /**
     * Created in initView; the filter button reaches it only through onViewClicked.
     */
    private FinanceFilterPresenter mPresenter;
    @BindView(R.id.cbIncome)
    CheckBox cbIncome;
    @BindView(R.id.cbCost)
    CheckBox cbCost;
    /**
     * Payment boxes cbPay1 to cbPay6 carry codes 0, 1, 2, 3, 4 and 6 in that order; no box carries
     * code 5.
     */
    @BindView(R.id.cbPay1)
    CheckBox cbPay1;
    @BindView(R.id.cbPay2)
    CheckBox cbPay2;
    @BindView(R.id.cbPay3)
    CheckBox cbPay3;
    @BindView(R.id.cbPay4)
    CheckBox cbPay4;
    @BindView(R.id.cbPay6)
    CheckBox cbPay6;
    @BindView(R.id.cbPay5)
    CheckBox cbPay5;
    /**
     * Fee boxes carry their own index as code, from cbFee0 for "0" through cbFee20 for "20".
     */
    @BindView(R.id.cbFee0)
    CheckBox cbFee0;
    @BindView(R.id.cbFee1)
    CheckBox cbFee1;
    @BindView(R.id.cbFee2)
    CheckBox cbFee2;
    @BindView(R.id.cbFee3)
    CheckBox cbFee3;
    @BindView(R.id.cbFee4)
    CheckBox cbFee4;
    @BindView(R.id.cbFee5)
    CheckBox cbFee5;
    @BindView(R.id.cbFee6)
    CheckBox cbFee6;
    @BindView(R.id.cbFee7)
    CheckBox cbFee7;
    @BindView(R.id.cbFee8)
    CheckBox cbFee8;
    @BindView(R.id.cbFee9)
    CheckBox cbFee9;
    @BindView(R.id.cbFee10)
    CheckBox cbFee10;
    @BindView(R.id.cbFee11)
    CheckBox cbFee11;
    @BindView(R.id.cbFee12)
    CheckBox cbFee12;
    @BindView(R.id.cbFee13)
    CheckBox cbFee13;
    @BindView(R.id.cbFee14)
    CheckBox cbFee14;
    @BindView(R.id.cbFee15)
    CheckBox cbFee15;
    @BindView(R.id.cbFee16)
    CheckBox cbFee16;
    @BindView(R.id.cbFee17)
    CheckBox cbFee17;
    @BindView(R.id.cbFee18)
    CheckBox cbFee18;
    @BindView(R.id.cbFee19)
    CheckBox cbFee19;
    @BindView(R.id.cbFee20)
    CheckBox cbFee20;
    @BindView(R.id.btnReset)
    Button btnReset;
    @BindView(R.id.btnFilte)
    Button btnFilte;
    @BindView(R.id.tvTradeStartDate)
    TextView tvTradeStartDate;
    @BindView(R.id.tvTradeEndDate)
    TextView tvTradeEndDate;
    /**
     * Launch extras; initView expects the five keys flow, pay, fee, startDate and endDate all to
     * be present.
     */
    private Bundle mBundle;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_finance_filter;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void setEventAfterInit() {

    }

    @Override
    protected void initView() {
        this.mPresenter = new FinanceFilterPresenterImp(getApplicationContext(), this);
        // Listeners are attached before the saved state is applied, so checking a box below
        // already goes through onCheckedChanged.
        cbIncome.setOnCheckedChangeListener(this);
        cbCost.setOnCheckedChangeListener(this);
        // getString returns null for a missing key, and the equals and length calls below need
        // non-null values, so the caller must always supply all five strings, even if they are
        // empty.
        String selectId = mBundle.getString("flow");
        String payMethod = mBundle.getString("pay");
        String feeType = mBundle.getString("fee");
        String startDate = mBundle.getString("startDate");
        String endDate = mBundle.getString("endDate");
        // flow holds a single code: "0" checks income and "1" checks cost; anything else,
        // including "0,1" or an empty string, leaves both unchecked.
        if (selectId.equals("0")) {
            cbIncome.setChecked(true);
        } else if (selectId.equals("1")) {
            cbCost.setChecked(true);
        }

        // An empty list skips the split; on "" split would yield one empty token, which matches no
        // case anyway.
        if (payMethod.length() > 0) {
            // Example: "0,4,6" splits into three tokens that check cbPay1, cbPay5 and cbPay6.
            String[] f = payMethod.split(",");
            for (String str : f) {
                // 设置选中项
                int i = -1;
                // First the code is mapped to a box index. Code "6" maps to index 5 because no box
                // uses code 5, and unknown codes, including "5", keep -1 and check nothing.
                switch (str) {
                    case "0":
                        i = 0;
                        break;
                    case "1":
                        i = 1;
                        break;
                    case "2":
                        i = 2;
                        break;
                    case "3":
                        i = 3;
                        break;
                    case "4":
                        i = 4;
                        break;
                    case "6":
                        i = 5;
                        break;
                }
                // Index to box: index 4 is cbPay5 and index 5 is cbPay6, mirroring the codes
                // getPayMethod writes.
                switch (i) {
                    case 0:
                        cbPay1.setChecked(true);
                        break;
                    case 1:
                        cbPay2.setChecked(true);
                        break;
                    case 2:
                        cbPay3.setChecked(true);
                        break;
                    case 3:
                        cbPay4.setChecked(true);
                        break;
                    case 4:
                        cbPay5.setChecked(true);
                        break;
                    case 5:
                        cbPay6.setChecked(true);
                        break;
                }
            }
        }

        // Fee codes map one-to-one to indexes 0 to 20. For example, "3,10" checks cbFee3 and
        // cbFee10, and a token with extra spaces such as " 3" matches no case.
        if (feeType.length() > 0) {
            String[] f = feeType.split(",");
            for (String str : f) {
                // 设置选中项
                int postion = -1;
                switch (str) {
                    case "0":
                        postion = 0;
                        break;
                    case "1":
                        postion = 1;
                        break;
                    case "2":
                        postion = 2;
                        break;
                    case "3":
                        postion = 3;
                        break;
                    case "4":
                        postion = 4;
                        break;
                    case "5":
                        postion = 5;
                        break;
                    case "6":
                        postion = 6;
                        break;
                    case "7":
                        postion = 7;
                        break;
                    case "8":
                        postion = 8;
                        break;
                    case "9":
                        postion = 9;
                        break;
                    case "10":
                        postion = 10;
                        break;
                    case "11":
                        postion = 11;
                        break;
                    case "12":
                        postion = 12;
                        break;
                    case "13":
                        postion = 13;
                        break;
                    case "14":
                        postion = 14;
                        break;
                    case "15":
                        postion = 15;
                        break;
                    case "16":
                        postion = 16;
                        break;
                    case "17":
                        postion = 17;
                        break;
                    case "18":
                        postion = 18;
                        break;
                    case "19":
                        postion = 19;
                        break;
                    case "20":
                        postion = 20;
                        break;
                }
                switch (postion) {
                    case 0:
                        cbFee0.setChecked(true);
                        break;
                    case 1:
                        cbFee1.setChecked(true);
                        break;
                    case 2:
                        cbFee2.setChecked(true);
                        break;
                    case 3:
                        cbFee3.setChecked(true);
                        break;
                    case 4:
                        cbFee4.setChecked(true);
                        break;
                    case 5:
                        cbFee5.setChecked(true);
                        break;
                    case 6:
                        cbFee6.setChecked(true);
                        break;
                    case 7:
                        cbFee7.setChecked(true);
                        break;
                    case 8:
                        cbFee8.setChecked(true);
                        break;
                    case 9:
                        cbFee9.setChecked(true);
                        break;
                    case 10:
                        cbFee10.setChecked(true);
                        break;
                    case 11:
                        cbFee11.setChecked(true);
                        break;
                    case 12:
                        cbFee12.setChecked(true);
                        break;
                    case 13:
                        cbFee13.setChecked(true);
                        break;
                    case 14:
                        cbFee14.setChecked(true);
                        break;
                    case 15:
                        cbFee15.setChecked(true);
                        break;
                    case 16:
                        cbFee16.setChecked(true);
                        break;
                    case 17:
                        cbFee17.setChecked(true);
                        break;
                    case 18:
                        cbFee18.setChecked(true);
                        break;
                    case 19:
                        cbFee19.setChecked(true);
                        break;
                    case 20:
                        cbFee20.setChecked(true);
                        break;
                }
            }
        }
        // Dates are shown as stored, without parsing, and the same text comes back from
        // getStartDate and getEndDate.
        tvTradeStartDate.setText(startDate);
        tvTradeEndDate.setText(endDate);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mBundle = extras;
    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return TransitionMode.RIGHT;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return true;
    }

    /**
     * 重置
     */
    private void reset() {
        // Clears boxes and dates only on screen; nothing goes back to the caller until back is
        // called. Unchecking income and cost fires onCheckedChanged with false, which changes
        // nothing.
        cbCost.setChecked(false);
        cbIncome.setChecked(false);

        cbPay1.setChecked(false);
        cbPay2.setChecked(false);
        cbPay3.setChecked(false);
        cbPay4.setChecked(false);
        cbPay5.setChecked(false);
        cbPay6.setChecked(false);

        cbFee0.setChecked(false);
        cbFee1.setChecked(false);
        cbFee2.setChecked(false);
        cbFee3.setChecked(false);
        cbFee4.setChecked(false);
        cbFee5.setChecked(false);
        cbFee6.setChecked(false);
        cbFee7.setChecked(false);
        cbFee8.setChecked(false);
        cbFee9.setChecked(false);
        cbFee10.setChecked(false);
        cbFee11.setChecked(false);
        cbFee12.setChecked(false);
        cbFee13.setChecked(false);
        cbFee14.setChecked(false);
        cbFee15.setChecked(false);
        cbFee16.setChecked(false);
        cbFee17.setChecked(false);
        cbFee18.setChecked(false);
        cbFee19.setChecked(false);
        cbFee20.setChecked(false);

        // Dates are cleared to empty text, which getStartDate and getEndDate then return as "".
        tvTradeStartDate.setText("");
        tvTradeEndDate.setText("");
    }

    @Override
    public String getFlowType() {
        // Builds "0" for income, "1" for cost or "" for neither; each code is appended with a
        // comma and the one trailing comma is removed.
        StringBuilder sb = new StringBuilder();
        sb.append(cbIncome.isChecked() ? "0," : "");
        sb.append(cbCost.isChecked() ? "1," : "");
        // The last character is removed only when something was appended, so an empty selection
        // stays "" instead of failing on index -1.
        if (sb.length() > 0)
            sb.delete(sb.length() - 1, sb.length());

        return sb.toString();
    }

    @Override
    public String getPayMethod() {
        StringBuilder sb = new StringBuilder();
        // Codes are appended in box order: cbPay2 and cbPay6 checked give "1,6," and then "1,6".
        // cbPay5 yields "4" and cbPay6 yields "6", matching the parsing in initView.
        sb.append(cbPay1.isChecked() ? "0," : "");
        sb.append(cbPay2.isChecked() ? "1," : "");
        sb.append(cbPay3.isChecked() ? "2," : "");
        sb.append(cbPay4.isChecked() ? "3," : "");
        sb.append(cbPay5.isChecked() ? "4," : "");
        sb.append(cbPay6.isChecked() ? "6," : "");
        if (sb.length() > 0)
            sb.delete(sb.length() - 1, sb.length());

        return sb.toString();
    }

    @Override
    public String getFeeType() {
        StringBuilder sb = new StringBuilder();
        // Same scheme, with each box's own index as code. cbFee0, cbFee12 and cbFee20 checked give
        // "0,12,20", in ascending order whatever order they were checked in.
        sb.append(cbFee0.isChecked() ? "0," : "");
        sb.append(cbFee1.isChecked() ? "1," : "");
        sb.append(cbFee2.isChecked() ? "2," : "");
        sb.append(cbFee3.isChecked() ? "3," : "");
        sb.append(cbFee4.isChecked() ? "4," : "");
        sb.append(cbFee5.isChecked() ? "5," : "");
        sb.append(cbFee6.isChecked() ? "6," : "");
        sb.append(cbFee7.isChecked() ? "7," : "");
        sb.append(cbFee8.isChecked() ? "8," : "");
        sb.append(cbFee9.isChecked() ? "9," : "");
        sb.append(cbFee10.isChecked() ? "10," : "");
        sb.append(cbFee11.isChecked() ? "11," : "");
        sb.append(cbFee12.isChecked() ? "12," : "");
        sb.append(cbFee13.isChecked() ? "13," : "");
        sb.append(cbFee14.isChecked() ? "14," : "");
        sb.append(cbFee15.isChecked() ? "15," : "");
        sb.append(cbFee16.isChecked() ? "16," : "");
        sb.append(cbFee17.isChecked() ? "17," : "");
        sb.append(cbFee18.isChecked() ? "18," : "");
        sb.append(cbFee19.isChecked() ? "19," : "");
        sb.append(cbFee20.isChecked() ? "20," : "");
        if (sb.length() > 0)
            sb.delete(sb.length() - 1, sb.length());

        return sb.toString();
    }

    @Override
    public String getStartDate() {
        // Returns whatever the label shows: a picked date, the value from the extras, or "" after
        // reset.
        return tvTradeStartDate.getText().toString();
    }

    @Override
    public String getEndDate() {
        return tvTradeEndDate.getText().toString();
    }

    @Override
    public void back(String flow, String pay, String fee, String startDate, String endDate) {
        // The keys match the ones initView reads, so the returned bundle can be passed unchanged
        // as the next launch's extras.
        Intent i = new Intent();
        Bundle b = new Bundle();
        b.putString("flow", flow);
        b.putString("pay", pay);
        b.putString("fee", fee);
        b.putString("startDate", startDate);
        b.putString("endDate", endDate);
        i.putExtras(b);
        // RESULT_OK with data tells an applied filter apart from a back press, which leaves the
        // default canceled result without data.
        setResult(RESULT_OK, i);
        finish();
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

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Keeps at most one of income and cost checked: checking one unchecks the other.
        // Unchecking triggers nothing, so both may end up unchecked.
        switch (buttonView.getId()) {
            case R.id.cbIncome:
                if (isChecked)
                    cbCost.setChecked(false);
                break;
            case R.id.cbCost:
                if (isChecked)
                    cbIncome.setChecked(false);
                break;
        }
    }

    @OnClick({R.id.btnReset, R.id.btnFilte, R.id.tvTradeStartDate, R.id.tvTradeEndDate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnReset:// 重置
                reset();
                break;
            case R.id.btnFilte:// 过滤
                // Filtering itself is left to the presenter; this class only exposes the getters
                // and back for it to use.
                mPresenter.filter();
                break;
            case R.id.tvTradeEndDate:
                // Each picker writes only to its own label; the start and end dates are not
                // compared with each other here.
                DatePickerUtil.showDatePicker(FinanceFilterActivity.this, new DatePickerUtil.DateSelectListener() {
                    @Override
                    public void getDate(String date) {
                        tvTradeEndDate.setText(date);
                    }
                });
                break;
            case R.id.tvTradeStartDate:
                DatePickerUtil.showDatePicker(FinanceFilterActivity.this, new DatePickerUtil.DateSelectListener() {
                    @Override
                    public void getDate(String date) {
                        tvTradeStartDate.setText(date);
                    }
                });
                break;
        }
    }
}

/*
 * Records one income or expense entry for a scattered property. Each row opens a chooser through
 * the presenter: houses on HouseResourceActivity, rooms from a dialog over that house's rooms,
 * flow type, fee name and pay mode from string lists, and the deal date from a date picker. The
 * presenter writes each choice back through a setter. The title bar's second button sends all
 * field texts to the presenter, whose close call finishes the screen with RESULT_OK.
 */
package com.velnevia.missouririver.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jason.mylibrary.util.DatePickerUtil;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.presenter.AddFinancePresenter;
import com.velnevia.missouririver.presenter.imp.AddFinancePresenterImp;
import com.velnevia.missouririver.utils.DialogUtil;
import com.velnevia.missouririver.view.IAddFinanceView;
import com.velnevia.missouririver.widget.MyTitleBar;

import java.util.List;

/**
 * 分散式记一笔收支: 房源从房源列表选, 房间从该房源的房间里选; 标题栏的第二个按钮提交｡
 */
public class AddFinanceActivity extends BaseAppCompatActivity implements IAddFinanceView, View.OnClickListener, MyTitleBar.TvTwoClickListener {

    /**
     * 0x20 is 32; onActivityResult checks it to recognize the answer from the house chooser.
     */
    private static final int REQUEST_CODE_HOUSE = 0x20;
    @BindView(R.id.myTitleBar)
    MyTitleBar myTitleBar;
    @BindView(R.id.llFlowType)
    LinearLayout llFlowType;
    @BindView(R.id.tvHouseName)
    TextView tvHouseName;
    @BindView(R.id.llHouseName)
    LinearLayout llHouseName;
    @BindView(R.id.tvRoomName)
    TextView tvRoomName;
    @BindView(R.id.llRoomName)
    LinearLayout llRoomName;
    @BindView(R.id.etTarget)
    EditText etTarget;
    @BindView(R.id.tvFeeName)
    TextView tvFeeName;
    @BindView(R.id.llFeeName)
    LinearLayout llFeeName;
    @BindView(R.id.etFeeMoney)
    EditText etFeeMoney;
    @BindView(R.id.tvPayMode)
    TextView tvPayMode;
    @BindView(R.id.llPayMode)
    LinearLayout llPayMode;
    @BindView(R.id.tvDealDate)
    TextView tvDealDate;
    @BindView(R.id.llDealDate)
    LinearLayout llDealDate;
    @BindView(R.id.etRemarks)
    EditText etRemarks;
    @BindView(R.id.tvFlowType)
    TextView tvFlowType;
    @BindView(R.id.tvETLength)
    TextView tvETLength;
    private AddFinancePresenter mPresenter;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_add_finance;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected void initView() {
        // Only the presenter is created here; all view fields come from the annotations.
        mPresenter = new AddFinancePresenterImp(getApplicationContext(), this);
    }

    @Override
    protected void initListener() {
        llFlowType.setOnClickListener(this);
        llHouseName.setOnClickListener(this);
        llRoomName.setOnClickListener(this);
        llFeeName.setOnClickListener(this);
        llPayMode.setOnClickListener(this);
        llDealDate.setOnClickListener(this);
        myTitleBar.setTvTwoClickListener(this);
        // The counter shows the current length over a fixed 50, so typing "abc" gives "3/50". This
        // watcher only displays the count and does not cap the input.
        etRemarks.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                tvETLength.setText(etRemarks.getText().toString().length() + "/50");
            }
        });
    }

    @Override
    protected void setEventAfterInit() {
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return TransitionMode.RIGHT;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    public boolean isShowingLoading() {
        return loading.isShowing();
    }

    @Override
    public void showLoading() {
        showWaitDialog();
    }

    @Override
    public void hideLoading() {
        hideWaitDialog();
    }

    @Override
    public void showNetworkError() {
    }

    @Override
    public void close() {
        // RESULT_OK tells the starting screen that this one closed through close.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code and non-null data are checked, not resultCode, so any answer from
        // the house chooser that carries data is passed on.
        if (requestCode == REQUEST_CODE_HOUSE && data != null) {
            mPresenter.setHouseName(data);
        }
    }

    @Override
    public void skipHouseResourceForResult() {
        // No bundle is sent; the chosen house comes back in the result Intent that
        // onActivityResult hands to the presenter.
        skipActivityForResult(this, HouseResourceActivity.class, REQUEST_CODE_HOUSE);
    }

    @Override
    public void setHouseName(String text) {
        tvHouseName.setText(text);
        // 换了房源, 原来选的房间作废
        tvRoomName.setText("");
    }

    @Override
    public void setRoomName(String roomName) {
        tvRoomName.setText(roomName);
    }

    @Override
    public void setDealDate(String format) {
        tvDealDate.setText(format);
    }

    @Override
    public void setPayMode(String s) {
        tvPayMode.setText(s);
    }

    @Override
    public void setFlowType(String s) {
        tvFlowType.setText(s);
    }

    @Override
    public void setFeeName(String s) {
        tvFeeName.setText(s);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llHouseName:
                mPresenter.houseNameClickEvent();
                break;
            case R.id.llRoomName:
                // Passes the house name on screen, because the room list depends on which house is
                // chosen.
                mPresenter.roomNameClickEvent(tvHouseName.getText().toString());
                break;
            case R.id.llFlowType:
                mPresenter.flowTypeClickEvent();
                break;
            case R.id.llPayMode:
                mPresenter.payModeClickEvent();
                break;
            case R.id.llDealDate:
                mPresenter.dealDateClickEvent();
                break;
            case R.id.llFeeName:
                mPresenter.feeNameClickEvent();
                break;
            default:
                break;
        }
    }

    @Override
    public void tvTwoClick(View v) {
        // The field texts go in a fixed order that must match the presenter's parameter order. All
        // of them are plain strings, so a swap would still compile.
        mPresenter.tvTwoClick(tvFlowType.getText().toString(), tvHouseName.getText().toString(),
                tvRoomName.getText().toString(), etTarget.getText().toString(), tvFeeName.getText().toString(),
                etFeeMoney.getText().toString(), tvPayMode.getText().toString(), tvDealDate.getText().toString(),
                etRemarks.getText().toString());
    }

    @Override
    public void selectRoom(List roomNames) {
        // Each item is shown as its own text, and the chosen text goes back to the presenter
        // together with its index.
        DialogUtil.showSingleList(this, "请选择房间", (List<String>) roomNames, new DialogUtil.DialogItemClickListener<String>() {
            @Override
            public void onItemClick(String data, int position) {
                mPresenter.setRoomName(data, position);
            }

            @Override
            public String getContent(String data) {
                return data;
            }
        });
    }

    @Override
    public void selectDealDate() {
        // The picked date string goes to the presenter unchanged.
        DatePickerUtil.showDatePicker(this, new DatePickerUtil.DateSelectListener() {
            @Override
            public void getDate(String date) {
                mPresenter.selectDealDate(date);
            }
        });
    }

    @Override
    public void selectPayMode(List<String> stringList) {
        // This is the same single-choice pattern as the room list; the index lets the presenter
        // relate the choice to its own list.
        DialogUtil.showSingleList(this, "请选择支付方式", stringList, new DialogUtil.DialogItemClickListener<String>() {
            @Override
            public void onItemClick(String data, int position) {
                mPresenter.selectPayMode(data, position);
            }

            @Override
            public String getContent(String data) {
                return data;
            }
        });
    }

    @Override
    public void selectFlowType(List<String> stringList) {
        // Only the title and the presenter method differ from the pay-mode chooser.
        DialogUtil.showSingleList(this, "请选择收支类别", stringList, new DialogUtil.DialogItemClickListener<String>() {
            @Override
            public void onItemClick(String data, int position) {
                mPresenter.selectFlowType(data, position);
            }

            @Override
            public String getContent(String data) {
                return data;
            }
        });
    }

    @Override
    public void selectFeeName(List<String> stringList) {
        // Same pattern again: the chosen fee name and its index go to selectFeeName.
        DialogUtil.showSingleList(this, "请选择费用名称", stringList, new DialogUtil.DialogItemClickListener<String>() {
            @Override
            public void onItemClick(String data, int position) {
                mPresenter.selectFeeName(data, position);
            }

            @Override
            public String getContent(String data) {
                return data;
            }
        });
    }
}

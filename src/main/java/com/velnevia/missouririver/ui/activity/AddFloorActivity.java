/*
 * Screen for adding a floor to an apartment or community, built in a view–presenter split. The
 * activity forwards clicks to an AddFloorPresenter. The presenter calls back through IAddFloorView
 * to open the apartment picker, fill in the chosen name and address, and close the screen. The
 * chosen apartment's id is kept as the tag of tvApartmentName and read back when Save is pressed.
 * The form can be pre-filled from an ApartMaster passed in the intent. When the screen closes, it
 * posts an integer event on EventBus so other screens can react.
 */
package com.velnevia.missouririver.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.ApartMaster;
import com.velnevia.missouririver.presenter.AddFloorPresenter;
import com.velnevia.missouririver.presenter.imp.AddFloorPresenterImp;
import com.velnevia.missouririver.view.IAddFloorView;
import com.velnevia.missouririver.widget.MyTitleBar;

import org.greenrobot.eventbus.EventBus;

/**
 * 新增楼层页
 */
public class AddFloorActivity extends BaseAppCompatActivity implements IAddFloorView, View.OnClickListener {

    /**
     * 2 << 4 equals 32. onActivityResult uses this value to recognise the result coming back from
     * ApartmentResourceActivity.
     */
    private static final int REQUEST_CODE_APARTMENT = 2 << 4;

    @BindView(R.id.myTitleBar)
    MyTitleBar myTitleBar;
    @BindView(R.id.tvApartmentName)
    TextView tvApartmentName;
    @BindView(R.id.llApartmentName)
    LinearLayout llApartmentName;
    @BindView(R.id.tvAddr)
    TextView tvAddr;
    @BindView(R.id.etFloorName)
    EditText etFloorName;
    @BindView(R.id.etRoomNum)
    EditText etRoomNum;
    @BindView(R.id.llRoomNum)
    LinearLayout llRoomNum;
    @BindView(R.id.etBuilding)
    EditText etBuilding;
    @BindView(R.id.etUnit)
    EditText etUnit;
    @BindView(R.id.tvSave)
    TextView tvSave;

    @BindView(R.id.tvMsg)
    TextView tvMsg;

    @BindView(R.id.llWait)
    LinearLayout llWait;

    @BindView(R.id.flParent)
    FrameLayout flParent;
    /**
     * These two labels are bound to ids gyxx and h1. Their text changes only when the "isfs"
     * intent flag is set.
     */
    @BindView(R.id.gyxx)
    TextView apartmentInfoLabel;
    @BindView(R.id.h1)
    TextView apartmentNameLabel;

    private AddFloorPresenter mPresenter;

    @Override
    protected boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    protected BaseActivity.TransitionMode getOverridePendingTransitionMode() {
        return BaseActivity.TransitionMode.RIGHT;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_add_floor;
    }

    @Override
    protected void initListener() {
        llApartmentName.setOnClickListener(this);
        tvSave.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // A missing "isfs" extra counts as false. When it is true, both labels switch to community
        // wording, for example "小区名称：" in place of the layout's default text.
        boolean isfs = getIntent().getBooleanExtra("isfs", false);
        if (isfs) {
            apartmentInfoLabel.setText("小区信息");
            apartmentNameLabel.setText("小区名称：");
        }
        // The presenter is created here and the click handlers call it. onClick relies on
        // mPresenter being assigned in this method.
        mPresenter = new AddFloorPresenterImp(getApplicationContext(), this);
        mPresenter.initialize();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected void setEventAfterInit() {
        // "apart_data" is optional. Without it, the form stays empty and the user picks an
        // apartment through the picker.
        ApartMaster apartMaster = getIntent().getParcelableExtra("apart_data");
        if (apartMaster == null) return;
        // 填充房源数据
        tvApartmentName.setText(apartMaster.getName());
        // The id goes into the tag rather than the text, because onClick reads the tag to send the
        // apartment id with the save request.
        tvApartmentName.setTag(apartMaster.getId());
        etBuilding.setText(apartMaster.getBuilding_no());
        etUnit.setText(apartMaster.getUnit_no());
        tvAddr.setText(apartMaster.getAddress());
    }

    @Override
    public void skipApartmentResourceForResult() {
        // The presenter builds the bundle for the picker. The picked item comes back through
        // onActivityResult under REQUEST_CODE_APARTMENT.
        skipActivityForResult(this, ApartmentResourceActivity.class, REQUEST_CODE_APARTMENT, mPresenter.getApartmentResourceBundle());
    }

    @Override
    public void setApartmentName(String apartmentName, int id) {
        tvApartmentName.setText(apartmentName);
        // This overwrites any tag set from the intent data, so the id from the latest pick is the
        // one that gets saved.
        tvApartmentName.setTag(id);
    }

    @Override
    public void setAddr(String addr) {
        tvAddr.setText(addr);
    }

    @Override
    public void close() {
        // The event value 1 marks a floor save. AddHouseActivity posts 0 for its own close, so
        // subscribers can tell the two screens apart.
        EventBus.getDefault().post(Integer.valueOf(1));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves the current selection as it is.
        if (resultCode != RESULT_OK)
            return;
        if (requestCode == REQUEST_CODE_APARTMENT) {
            // The presenter reads the chosen apartment out of the result intent and reports it
            // back through setApartmentName and setAddr.
            mPresenter.setApartment(data);
            return;
        }
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llApartmentName:
                // 小区名称
                mPresenter.apartmentNameClickEvent();
                break;
            case R.id.tvSave:
                // If no apartment has been chosen, an empty string is sent as the id. Otherwise
                // the tag, an Integer when set from intent or picker data, is turned into its
                // decimal text. The floor name and room count are passed as raw text.
                mPresenter.saveClickEvent(tvApartmentName.getTag() == null ? "" : tvApartmentName.getTag().toString(), tvAddr.getText().toString(), etFloorName.getText().toString(), etRoomNum.getText().toString());
                break;
        }
    }

    /**
     * On this screen the loading and network-error callbacks have no visible effect, and
     * getLoadingTargetView gives no target view.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    public void showNetworkError() {

    }
}

/*
 * Adds a room in a centralized apartment, in one of two modes. When the extras contain floor_id,
 * setEventAfterInit fills the apartment, address and floor from them, locks both rows, and sends
 * the floor id with the save call. Otherwise the user picks an apartment on
 * ApartmentResourceActivity and then a floor from a dialog that the presenter fills. On save the
 * presenter gets every field's text, and close finishes the screen.
 */
package com.velnevia.missouririver.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.ApartMaster;
import com.velnevia.missouririver.presenter.AddCentralRoomPresenter;
import com.velnevia.missouririver.presenter.imp.AddCentralRoomPresenterImp;
import com.velnevia.missouririver.utils.DialogUtil;
import com.velnevia.missouririver.view.IAddCentralRoomView;
import com.velnevia.missouririver.widget.MyTitleBar;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 新增房间页: the floor comes either from the caller (RoomManager: apart_data, floor_name, floor_id;
 * CentralRoom: apartment and floor) and is then fixed, or is picked from an apartment chosen on the
 * house-source screen.
 */
public class AddCentralRoomActivity extends BaseAppCompatActivity implements IAddCentralRoomView, View.OnClickListener {

    /**
     * 2 << 4 is 32; onActivityResult acts only on results with this code and RESULT_OK.
     */
    private static final int REQUEST_CODE_APARTMENT = 2 << 4;

    MyTitleBar myTitleBar;
    TextView tvApartmentName;
    LinearLayout llApartmentName;
    TextView tvAddr;
    TextView tvFloor;
    LinearLayout llFloor;
    EditText etRoomName;
    CheckBox cbWhole;
    EditText etRoomNum;
    TextView tvSave;

    private AddCentralRoomPresenter mPresenter;
    /**
     * Holds the raw extras until setEventAfterInit. It may be null, which means the floor is
     * picked on this screen.
     */
    private Bundle mBundle;
    /** the floor id given by RoomManager; null when the floor is picked here */
    private Object mFloorId;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_add_central_room;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mBundle = extras;
    }

    @Override
    protected void initView() {
        myTitleBar = (MyTitleBar) findViewById(R.id.myTitleBar);
        tvApartmentName = (TextView) findViewById(R.id.tvApartmentName);
        llApartmentName = (LinearLayout) findViewById(R.id.llApartmentName);
        tvAddr = (TextView) findViewById(R.id.tvAddr);
        tvFloor = (TextView) findViewById(R.id.tvFloor);
        llFloor = (LinearLayout) findViewById(R.id.llFloor);
        etRoomName = (EditText) findViewById(R.id.etRoomName);
        cbWhole = (CheckBox) findViewById(R.id.cbWhole);
        etRoomNum = (EditText) findViewById(R.id.etRoomNum);
        tvSave = (TextView) findViewById(R.id.tvSave);
        myTitleBar.setTvTitleText("添加房间");
        // The presenter gets the application context rather than this activity.
        mPresenter = new AddCentralRoomPresenterImp(getApplicationContext(), this);
        mPresenter.initialize();
    }

    @Override
    protected void initListener() {
        llApartmentName.setOnClickListener(this);
        llFloor.setOnClickListener(this);
        tvSave.setOnClickListener(this);
    }

    @Override
    protected void setEventAfterInit() {
        // This runs before the mode check, so the presenter always receives the extras, even when
        // they are null.
        mPresenter.initData(mBundle);
        if (mBundle == null || !mBundle.containsKey("floor_id")) return;
        ApartMaster apartMaster = mBundle.getParcelable("apart_data");
        // apart_data is optional; without it the apartment row keeps whatever the presenter set
        // and stays clickable.
        if (apartMaster != null) {
            setApartmentName(apartMaster.getShow_name());
            setAddr(apartMaster.getAddress());
            setApartmentClickable(false);
        }
        setFloor(mBundle.getString("floor_name"));
        setFloorClickable(false);
        // The key was checked above, so this reads the given int and boxes it; in pick mode the
        // field stays null.
        mFloorId = mBundle.getInt("floor_id");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llApartmentName:
                mPresenter.apartmentNameClickEvent();
                break;
            case R.id.llFloor:
                // Passes the apartment name as it appears on screen, not an id.
                mPresenter.floorClickEvent(tvApartmentName.getText().toString());
                break;
            case R.id.tvSave:
                // mFloorId is null unless the floor came from the extras.
                mPresenter.saveClickEvent(tvApartmentName.getText().toString(), tvAddr.getText().toString(),
                        tvFloor.getText().toString(), etRoomName.getText().toString(), cbWhole.isChecked(),
                        etRoomNum.getText().toString(), mFloorId);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_APARTMENT) {
            mPresenter.setApartment(data);
            // The old floor belonged to the previous apartment, so it is cleared and must be
            // picked again.
            setFloor("");
        }
    }

    @Override
    public void setApartmentName(String apartmentName) {
        tvApartmentName.setText(apartmentName);
    }

    @Override
    public void setAddr(String addr) {
        tvAddr.setText(addr);
    }

    @Override
    public void setFloor(String floor) {
        tvFloor.setText(floor);
    }

    @Override
    public void skipApartmentResourceForResult(Bundle bundle) {
        skipActivityForResult(this, ApartmentResourceActivity.class, REQUEST_CODE_APARTMENT, bundle);
    }

    @Override
    public void close() {
        // 2: RoomManager reloads the floor's rooms.
        EventBus.getDefault().post(Integer.valueOf(2));
        finish();
    }

    @Override
    public void selectFloor(List floors) {
        // Each string is shown as it is, and both the chosen item and its index go back, so the
        // presenter can map the index to its own floor data.
        DialogUtil.showSingleList(this, "请选择楼层", (List<String>) floors, new DialogUtil.DialogItemClickListener<String>() {
            @Override
            public void onItemClick(String item, int position) {
                mPresenter.setFloor(item, position);
            }

            @Override
            public String getContent(String item) {
                return item;
            }
        });
    }

    @Override
    public void setApartmentClickable(boolean clickable) {
        // setClickable(false) stops the row from handling clicks, as long as no later
        // setOnClickListener turns clicking back on.
        llApartmentName.setClickable(clickable);
    }

    @Override
    public void setFloorClickable(boolean clickable) {
        llFloor.setClickable(clickable);
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    protected BaseActivity.TransitionMode getOverridePendingTransitionMode() {
        return BaseActivity.TransitionMode.RIGHT;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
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

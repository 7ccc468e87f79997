/*
 * Shows one house's details and lets the user save edits, delete the house, add rooms, bind a
 * meter or add an owner contract. The details include area, plate, address, rent mode, rooms,
 * renovation dates, remarks and lists of smart devices and locks. The activity is the view of a
 * HouseDetailPresenter. initView keeps the intent extras and creates the presenter, and each
 * onResume asks the presenter to load the house from those extras. The presenter pushes values
 * back through the set* methods. Clicks, the title-bar menu and the delete confirmation are
 * forwarded to the presenter, which answers with skip* methods or close.
 */
package com.velnevia.missouririver.ui.activity;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jason.mylibrary.adapter.CommonAdapter;
import com.jason.mylibrary.util.ViewHolder;
import com.jason.mylibrary.widget.MyListView;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.HouseDetail;
import com.velnevia.missouririver.mvcui.DbDetailActivity;
import com.velnevia.missouririver.mvcui.DianBiaoAddActivity;
import com.velnevia.missouririver.mvcui.HetongDetailActivity;
import com.velnevia.missouririver.mvcui.YdMsDetailActivity;
import com.velnevia.missouririver.mvcui.YeZhuHetongActivity;
import com.velnevia.missouririver.presenter.HouseDetailPresenter;
import com.velnevia.missouririver.presenter.imp.HouseDetailPresenterImp;
import com.velnevia.missouririver.utils.DialogUtil;
import com.velnevia.missouririver.utils.PopwindowUtil;
import com.velnevia.missouririver.view.IHouseDetailView;
import com.velnevia.missouririver.widget.HouseRenovateLinearLayout;
import com.velnevia.missouririver.widget.MyTitleBar;
import com.velnevia.missouririver.widget.RoomLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 房源详情Activity
 *
 */
public class HouseDetailActivity extends BaseAppCompatActivity implements IHouseDetailView, MyTitleBar
        .TvTwoClickListener, MyTitleBar.IvTwoClickListener, View.OnClickListener, AdapterView.OnItemClickListener, DialogUtil.DialogConfirmClickListener {
    @BindView(R.id.myTitleBar)
    MyTitleBar myTitleBar;

    @BindView(R.id.llRoom)
    RoomLinearLayout llRoom;

    @BindView(R.id.llHouseRenovate)
    HouseRenovateLinearLayout llHouseRenovate;

    @BindView(R.id.etRemarks)
    EditText etRemarks;

    @BindView(R.id.llContent)
    LinearLayout llContent;

    @BindView(R.id.tvHouseNumber)
    TextView tvHouseNumber;

    @BindView(R.id.tvAreaName)
    TextView tvAreaName;

    @BindView(R.id.tvPlate)
    TextView tvPlate;

    @BindView(R.id.tvAddr)
    TextView tvAddr;

    @BindView(R.id.tvRentMode)
    TextView tvRentMode;

    @BindView(R.id.tvFunction)
    TextView tvFunction;

    @BindView(R.id.rlBound)
    RelativeLayout rlBound;

    @BindView(R.id.lvDevice)
    MyListView lvDevice;
    @BindView(R.id.lvLock)
    MyListView lvLock;
    /**
     * mAdapter drives the device list and nAdapter the lock list. Both use the same row layout,
     * and lock rows relabel the type field.
     */
    private CommonAdapter<HouseDetail.AttributesBean.SmartDevice> mAdapter;
    private CommonAdapter<HouseDetail.AttributesBean.SmartLock> nAdapter;

    /**
     * The intent extras, handed to the presenter unchanged on every resume.
     */
    private Bundle mBundle;
    private List<HouseDetail.AttributesBean.SmartDevice> mSmartDevices;
    private List<HouseDetail.AttributesBean.SmartLock> mSmartLocks;

    private HouseDetailPresenter mPresenter;

    @Override
    protected void getBundleExtras(Bundle bundle) {

    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    /**
     * 获取布局的id
     */
    @Override
    protected int getLayoutID() {
        return R.layout.activity_house_detail;
    }

    @Override
    protected void initListener() {
        myTitleBar.setTvTwoClickListener(this);
        myTitleBar.setIvTwoClickListener(this);

        tvFunction.setOnClickListener(this);
        rlBound.setOnClickListener(this);
        lvDevice.setOnItemClickListener(this);
    }

    @Override
    protected void setEventAfterInit() {

    }

    /**
     * get空白toggleView
     */
    @Override
    protected View getLoadingTargetView() {
        return llContent;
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
    protected void initView() {
        // getExtras returns null when the intent carried no extras, and the null is passed on as
        // is.
        mBundle = getIntent().getExtras();

        mPresenter = new HouseDetailPresenterImp(getApplicationContext(), this);

        mPresenter.initialize();
    }

    @Override
    public void initialize() {
        mSmartDevices = new ArrayList<>();
        mSmartLocks = new ArrayList<>();

        mAdapter = new CommonAdapter<HouseDetail.AttributesBean.SmartDevice>
                (this, mSmartDevices, R.layout.item_smart_devices) {
            @Override
            public void convert(ViewHolder holder, HouseDetail.AttributesBean.SmartDevice
                    item, int position) {
                // Device rows show only the device name; lock rows below show the smart code
                // instead.
                holder.setText(R.id.tvDeviceCode, item.getName());
            }
        };
        nAdapter = new CommonAdapter<HouseDetail.AttributesBean.SmartLock>(this, mSmartLocks, R.layout.item_smart_devices) {
            @Override
            public void convert(ViewHolder holder, final HouseDetail.AttributesBean.SmartLock item, int position) {
                holder.setText(R.id.tvDeviceCode, item.getSmartCode());
                holder.setText(R.id.device_type, "智能门锁：");
                holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the lock detail screen with the lock's sid under "serial_id", a
                        // fixed title and the resource id of the right-hand title icon.
                        Intent intent = new Intent(v.getContext(), YdMsDetailActivity.class).putExtra("serial_id", item.getSid()).putExtra("title", "门锁详情").putExtra("right_icon", R.drawable.infomation);
                        HouseDetailActivity.this.startActivity(intent);
                    }
                });
            }
        };
        // Whenever the device adapter changes, the view with id temp is shown while the device
        // list is empty and hidden otherwise. Lock changes do not affect it.
        mAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();

                HouseDetailActivity.this.findViewById(R.id.temp).setVisibility(mAdapter.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
        // The observer is registered before this call, so this notify sets the placeholder's first
        // state. With no devices loaded yet, it starts visible.
        mAdapter.notifyDataSetChanged();
        nAdapter.notifyDataSetChanged();
        lvDevice.setAdapter(mAdapter);
        lvLock.setAdapter(nAdapter);
    }

    @Override
    public void setAreaName(String areaName) {
        tvAreaName.setText(areaName);
    }

    @Override
    public void setPlate(String plate) {
        tvPlate.setText(plate);
    }

    @Override
    public void setFunction(String function) {
        tvFunction.setText(function);
    }

    @Override
    public void setAddr(String addr) {
        tvAddr.setText(addr);
    }

    /**
     * Turns remarks editing on or off; the presenter decides when.
     */
    @Override
    public void setRemarksEdit(boolean edit) {
        etRemarks.setEnabled(edit);
    }

    @Override
    public void setIvTwoVisible(int visible) {
        myTitleBar.setIvTwoVisible(visible);
    }

    @Override
    public void setTvTwoVisible(int visible) {
        myTitleBar.setTvTwoVisible(visible);
    }

    @Override
    public void setRemarks(String remarks) {
        etRemarks.setText(remarks);
    }

    @Override
    public void setFunctionVisible(int visible) {
        tvFunction.setVisibility(visible);
    }

    @Override
    public void delPrompt(String title) {
        // Shows a confirmation dialog with this activity as its listener. Confirming reaches
        // onConfirmClick, which asks the presenter to delete the house.
        DialogUtil.showContent(this, title, this);
    }

    @Override
    public void setRentMode(String rentMode) {
        tvRentMode.setText(rentMode);
    }

    @Override
    public void setHouseNumber(String number) {
        tvHouseNumber.setText(number);
    }

    @Override
    public void setDecorateEnable(boolean decorateEnable) {
        llHouseRenovate.setCbDecorateEditable(decorateEnable);
    }

    @Override
    public void setDecorate(boolean decorate) {
        llHouseRenovate.setCbDecorateChecked(decorate);
    }

    @Override
    public void setStartDateClickable(boolean dateClickable) {
        llHouseRenovate.setStartDateClick(dateClickable);
    }

    @Override
    public void setEndDateClickable(boolean dateClickable) {
        llHouseRenovate.setEndDateClick(dateClickable);
    }

    @Override
    public void setStartDate(String startDate) {
        llHouseRenovate.setStartDate(startDate);
    }

    @Override
    public void setEndDate(String endDate) {
        llHouseRenovate.setEndDate(endDate);
    }

    @Override
    public void setRoomInfo(List<HouseDetail.AttributesBean.HouseBean.RoomsBean> data) {
        llRoom.setRoomsBean(data);
    }

    @Override
    public void setSuspendTitle(String title) {

    }

    @Override
    public void setDevices(List<HouseDetail.AttributesBean.SmartDevice> result) {
        // Replaces the device list instead of appending, so repeated loads on each resume do not
        // pile up entries. The notify also updates the empty placeholder.
        mSmartDevices.clear();

        mSmartDevices.addAll(result);

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setLocks(List<HouseDetail.AttributesBean.SmartLock> result) {
        mSmartLocks.clear();
        mSmartLocks.addAll(result);
        nAdapter.notifyDataSetChanged();
    }

    @Override
    public void ivTwoClick(View v) {
        // Opens the house menu anchored to the title bar; its add, delete and edit choices go
        // through menuListener.
        PopwindowUtil.showHouseDetailMenu(this, menuListener, myTitleBar);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading on each resume makes changes made in screens opened from here show up on
        // return.
        mPresenter.getHouseDetail(mBundle);
    }

    @Override
    public void onClick(View v) {
        // Only tvFunction and rlBound are registered with this listener in initListener, so only
        // those two ids are handled.
        switch (v.getId()) {
            case R.id.tvFunction:
                mPresenter.functionClickEvent();
                break;
            case R.id.rlBound:
                mPresenter.boundClick();
                break;
        }
    }

    @Override
    public void tvTwoClick(View v) {
        // Saving sends the renovation checkbox state, the date from the renovation layout and the
        // current remarks text.
        mPresenter.tvTwoClickEvent(llHouseRenovate.getCbDecorateChecked()
                , llHouseRenovate.getDate(), etRemarks.getText().toString());
    }

    /**
     * Created with the activity, so it already exists when ivTwoClick shows the menu.
     */
    PopwindowUtil.PopwindowHouseDetailMenuListener menuListener = new
            PopwindowUtil.PopwindowHouseDetailMenuListener() {
        @Override
        public void addClickListener() {
            mPresenter.addRoom();
        }

        @Override
        public void delClickListener() {
            mPresenter.delClickEvent();
        }

        @Override
        public void editClickListener() {
            mPresenter.editClickEvent();
        }
    };

    @Override
    public void skipContractDetail(Bundle bundle) {
        // putExtras runs after the title is set, so a "title" key in the presenter's bundle would
        // replace it. The icon is set last and always wins.
        startActivity(new Intent(this, HetongDetailActivity.class)
                .putExtra("title", "租客合同详情")
                .putExtras(bundle)
                .putExtra("right_icon", R.drawable.icon_titlebar_more));
    }

    @Override
    public void skipBound(Bundle bundle) {
        // Adds the screen title to the presenter's bundle before opening the meter-binding screen.
        bundle.putString("title", "添加电表");
        skipActivity(this, DianBiaoAddActivity.class, bundle);
    }

    @Override
    public void skipBoundMeterDetail(Bundle bundle) {
        bundle.putString("title", "电表详情");
        skipActivity(this, DbDetailActivity.class, bundle);
    }

    @Override
    public void skipAddOwner(Bundle bundle) {
        // The title and button text are set before the bundle, so bundle keys with the same names
        // replace them. finish then closes this screen, so going back skips it.
        startActivity(new Intent(this, YeZhuHetongActivity.class)
                .putExtra("title", "添加业主合同")
                .putExtra("right_text", "下一步")
                .putExtras(bundle));
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped position indexes mSmartDevices directly. Locks have no item listener and use
        // the per-row click set in nAdapter instead.
        mPresenter.itemClick(mSmartDevices.get(position).getSid());
    }

    @Override
    public void close() {
        finish();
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

    }

    @Override
    public void onConfirmClick(Object o) {
        // The dialog's argument is not used; confirming always asks the presenter to delete this
        // house.
        mPresenter.delHouseClick();
    }


}

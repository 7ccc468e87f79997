/*
 * Shows one room's details, its status, editable name and remarks, and the smart devices bound to
 * it, and turns each tap into a call on CentralRoomDetailPresenter or a jump to another screen.
 * The ICentralRoomDetailView setters fill the screen, and RoomNameEditable and setRemarksEditable
 * switch the two text fields between read-only and editable. onResume requests the room detail
 * again with the launch bundle mBundle, so coming back from a device or contract screen refreshes
 * the data. Device rows that are locks open a lock screen directly, while meters go through the
 * presenter.
 */
package com.velnevia.missouririver.ui.activity;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jason.mylibrary.adapter.CommonAdapter;
import com.jason.mylibrary.util.ViewHolder;
import com.jason.mylibrary.widget.MyListView;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.RoomDetail;
import com.velnevia.missouririver.mvcui.DbDetailActivity;
import com.velnevia.missouririver.mvcui.DianBiaoAddActivity;
import com.velnevia.missouririver.mvcui.MsDetailActivity;
import com.velnevia.missouririver.mvcui.YdMsDetailActivity;
import com.velnevia.missouririver.mvcui.baseui.EasyActivity;
import com.velnevia.missouririver.mvcui.hetong.HtDetailActivity;
import com.velnevia.missouririver.mvcui.hetong.ZukeHetongActivity;
import com.velnevia.missouririver.presenter.CentralRoomDetailPresenter;
import com.velnevia.missouririver.presenter.imp.CentralRoomDetailPresenterImp;
import com.velnevia.missouririver.utils.DialogUtil;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.PopwindowUtil;
import com.velnevia.missouririver.view.ICentralRoomDetailView;
import com.velnevia.missouririver.widget.EditTextWithEditIcon;
import com.velnevia.missouririver.widget.MyTitleBar;

import java.util.ArrayList;
import java.util.List;

public class CentralRoomDetailActivity extends BaseAppCompatActivity implements ICentralRoomDetailView, MyTitleBar.TvTwoClickListener, View.OnClickListener, MyTitleBar.IvTwoClickListener, PopwindowUtil.PopwindowRoomDetailMenuListener, AdapterView.OnItemClickListener {
    @BindView(R.id.tvSuspendTitle)
    TextView tvSuspendTitle;
    @BindView(R.id.tvApartmentName)
    TextView tvApartmentName;
    @BindView(R.id.tvAddr)
    TextView tvAddr;
    @BindView(R.id.etRoomName)
    EditTextWithEditIcon etRoomName;
    @BindView(R.id.tvFunction)
    TextView tvFunction;
    @BindView(R.id.flContent)
    FrameLayout flContent;
    @BindView(R.id.myTitleBar)
    MyTitleBar myTitleBar;
    @BindView(R.id.tvRegion)
    TextView tvRegion;
    @BindView(R.id.tvPlate)
    TextView tvPlate;
    @BindView(R.id.lvDevice)
    MyListView lvDevice;
    @BindView(R.id.rlBound)
    RelativeLayout rlBound;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.etRemarks)
    EditText etRemarks;
    private CentralRoomDetailPresenter mPresenter;
    /**
     * Launch extras; sent to the presenter for loading the detail, binding a device, the function
     * action and deleting.
     */
    private Bundle mBundle;
    private CommonAdapter<RoomDetail.AttributesBean.SmartDevice> mAdapter;
    /**
     * List handed to mAdapter; setDevices refills this same object, and onItemClick reads sids
     * from it by position.
     */
    private List<RoomDetail.AttributesBean.SmartDevice> mSmartDevices;

    @Override
    protected void getBundleExtras(Bundle extras) {
        mBundle = extras;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_central_room_detail;
    }

    @Override
    protected void initView() {
        mPresenter = new CentralRoomDetailPresenterImp(getApplicationContext(), this);
        mPresenter.initialize();
    }

    @Override
    protected void setEventAfterInit() {

    }

    @Override
    protected void initListener() {
        // The title-bar text button, the menu icon, the function text, the bind-device row and the
        // device list all report to this activity.
        myTitleBar.setTvTwoClickListener(this);
        myTitleBar.setIvTwoClickListener(this);
        tvFunction.setOnClickListener(this);
        rlBound.setOnClickListener(this);
        lvDevice.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlBound:
                mPresenter.boundClick(mBundle);
                break;
            case R.id.tvFunction:
                mPresenter.functionClickEvent(mBundle);
                break;
            default:
                break;
        }
    }


    @Override
    public void initialize() {
        mSmartDevices = new ArrayList<>();
        // Each row shows the device name and one of two type labels, picked by isLock(): the first
        // for locks, the second for meters.
        mAdapter = new CommonAdapter<RoomDetail.AttributesBean.SmartDevice>(CentralRoomDetailActivity.this, mSmartDevices, R.layout.item_smart_devices) {
            @Override
            public void convert(ViewHolder helper, RoomDetail.AttributesBean.SmartDevice item, int position) {
                helper.setText(R.id.tvDeviceCode, item.getName())
                        .setText(R.id.device_type,item.isLock()?"智能门锁:":"智能电表:");
            }
        };
        // Registered before the first notifyDataSetChanged so that call already runs it; R.id.temp
        // is shown while there are no devices and hidden once any arrive.
        mAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                // Example: setDevices with an empty list leaves isEmpty() true and temp visible;
                // with two devices it is hidden.
                findViewById(R.id.temp).setVisibility(mAdapter.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
        // Fires the observer once while the list is still empty, so temp starts out visible before
        // any data loads.
        mAdapter.notifyDataSetChanged();
        lvDevice.setAdapter(mAdapter);
    }

    @Override
    public void ivTwoClick(View v) {
        // Shows the detail menu under the title bar, with this activity passed as its listener.
        PopwindowUtil.showRoomDetailMenu(CentralRoomDetailActivity.this, this, myTitleBar);

    }

    @Override
    public void editClickListener() {
        mPresenter.editRoomClick();
    }

    @Override
    public void close() {
        this.finish();
    }

    @Override
    public void promptDel() {
        // The delete request goes out only from this confirm callback, with the launch bundle.
        DialogUtil.showContent(CentralRoomDetailActivity.this, getString(R.string.prompt_del_apartment), new DialogUtil.DialogConfirmClickListener() {
            @Override
            public void onConfirmClick(Object dialog) {
                mPresenter.delRoom(mBundle);
            }
        });

    }

    @Override
    public void delClickListener() {
        mPresenter.delRoomClick();
    }

    @Override
    public void showLoading() {
        // toggleShowLoading is given an empty message; flContent is the view this class returns as
        // its loading target.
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
    public void setSuspendTitle(String title) {
        tvSuspendTitle.setText(title);
    }

    @Override
    public void setRegion(String region) {
        tvRegion.setText(region);
    }

    @Override
    public void setPlate(String plate) {
        tvPlate.setText(plate);
    }

    @Override
    public void setApartmentName(String area) {
        tvApartmentName.setText(area);
    }

    @Override
    public void setAddr(String address) {
        tvAddr.setText(address);
    }

    @Override
    public void setFunction(String function) {
        tvFunction.setText(function);
    }

    @Override
    public void setFunctionVisible(int visible) {
        tvFunction.setVisibility(visible);
    }

    @Override
    public void setIvTwoVisible(int visible) {
        myTitleBar.setIvTwoVisible(visible);
    }

    @Override
    public void skipBound(Bundle bundle) {
        LogUtil.log(bundle);
        // The title is written into the caller's bundle, so the passed-in bundle is changed as
        // well as forwarded.
        bundle.putString("title","添加电表");
        skipActivity(CentralRoomDetailActivity.this,
                DianBiaoAddActivity.class, bundle);
    }

    @Override
    public void tvTwoClick(View view) {
        // The button's current label, last set by setTvTwo, is sent along with the typed room name
        // and remarks.
        mPresenter.tvTwoClickEvent(myTitleBar.getTvTwoText(), etRoomName.getText().toString(), etRemarks.getText().toString());
    }

    @Override
    public void setRemarks(String remarks) {
        etRemarks.setText(remarks);
    }

    @Override
    public void setRemarksEditable( boolean enable) {
        etRemarks.setEnabled(enable);
    }

    @Override
    public void setRoomName(String roomName) {
        etRoomName.setText(roomName);
    }

    @Override
    public void RoomNameEditable(boolean enable) {
        etRoomName.setEnabled(enable);
    }

    @Override
    public void setTvTwo(String tvTwo) {
        myTitleBar.setTvTwoText(tvTwo);
    }

    @Override
    public void skipAddTenant(Bundle bundle) {
        // The bundle is nested under EasyActivity.Key_Bundle, and this screen finishes, so it is
        // not resumed and reloaded afterwards.
        startActivity(new Intent(this, ZukeHetongActivity.class).putExtra(EasyActivity.Key_Bundle, bundle).putExtra("title", "添加租客合同"));
        finish();
    }

    @Override
    public void skipContractDetail(Bundle bundle) {
        // Unlike skipAddTenant, this screen stays open, so onResume reloads the room when the user
        // returns.
        startActivity(new Intent(this, HtDetailActivity.class).putExtra("title", "租客合同详情").putExtra(EasyActivity.Key_Bundle, bundle));
    }

    @Override
    public void setStatus(String str) {
        tvStatus.setText(str);
    }

    @Override
    public void setStatusColor(int hColor) {
        // Takes a resolved color value, as TextView.setTextColor expects, not a color resource id.
        tvStatus.setTextColor(hColor);
    }

    @Override
    public void setDevices(List<RoomDetail.AttributesBean.SmartDevice> smartDevices) {
        // Replaces the device list; smartDevices must not be null, and notifyDataSetChanged then
        // redraws the rows and runs the empty-state observer.
        mSmartDevices.clear();
        mSmartDevices.addAll(smartDevices);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setTvTwoVisible(int visible) {
        myTitleBar.setTvTwoVisible(visible);
    }

    @Override
    public void skipBoundMeterDetail(Bundle bundle) {
        LogUtil.log(bundle);
        // putExtras copies the bundle's keys straight into the intent instead of nesting them
        // under Key_Bundle as the contract screens do, so they arrive as top-level extras.
        startActivity(new Intent(this, DbDetailActivity.class)
                .putExtra("title", "电表详情")
                .putExtras(bundle)
        );
    }

    @Override
    protected View getLoadingTargetView() {
        return flContent;
    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return TransitionMode.RIGHT;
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
    protected void onResume() {
        super.onResume();
        // Runs on the first resume as well, so the initial load also happens here; mPresenter must
        // already exist from initView.
        mPresenter.getRoomDetail(mBundle);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // device comes from the adapter; the non-lock branch reads the sid from mSmartDevices at
        // the same position.
        RoomDetail.AttributesBean.SmartDevice device = mAdapter.getItem(position);
        if (!device.isLock()) {
            mPresenter.itemClick(mSmartDevices.get(position).getSid());
        } else {
            // Locks bypass the presenter: the title and serial_id are set first, then lock_type
            // picks the target screen.
            Intent intent = new Intent()
                    .putExtra("title", "门锁详情")
                    .putExtra("serial_id", device.serial_id);
            // lock_type 1 opens MsDetailActivity with a right-side text, and lock_type 2 opens
            // YdMsDetailActivity with a right-side icon.
            if (device.lock_type == 1) {
                intent.putExtra("right_text","日志").setClass(parent.getContext(), MsDetailActivity.class);
            }
            if (device.lock_type == 2) {
                intent.putExtra("right_icon",R.drawable.infomation).setClass(parent.getContext(), YdMsDetailActivity.class);
            }
            // For any other lock_type no class was set, so getComponent() is null and the tap does
            // nothing instead of launching an intent without a target.
            if (intent.getComponent() != null) {
                startActivity(intent);
            }
        }
    }
}

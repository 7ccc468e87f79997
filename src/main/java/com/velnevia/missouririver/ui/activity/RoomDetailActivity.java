/*
 * Runs the room detail screen as the view half of a presenter pair. initView reads the intent
 * extras and creates a RoomDetailPresenterImp, and the presenter then drives the screen. It fills
 * the text fields through the set* methods, fills the device list through setDevices, and opens
 * other screens through the skip* methods. User input from the title bar, the pop-up menu, the
 * function text, the bound row and the device list goes back to the presenter. Lock items are the
 * exception: they open their detail screen directly. Each onResume asks the presenter for the room
 * detail again, using the same saved extras.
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
import com.velnevia.missouririver.mvcui.AddZukeActivity;
import com.velnevia.missouririver.mvcui.DbDetailActivity;
import com.velnevia.missouririver.mvcui.DianBiaoAddActivity;
import com.velnevia.missouririver.mvcui.HetongDetailActivity;
import com.velnevia.missouririver.mvcui.MsDetailActivity;
import com.velnevia.missouririver.mvcui.YdMsDetailActivity;
import com.velnevia.missouririver.presenter.RoomDetailPresenter;
import com.velnevia.missouririver.presenter.imp.RoomDetailPresenterImp;
import com.velnevia.missouririver.utils.DialogUtil;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.PopwindowUtil;
import com.velnevia.missouririver.view.IRoomDetailView;
import com.velnevia.missouririver.widget.EditTextWithEditIcon;
import com.velnevia.missouririver.widget.MyTitleBar;

import java.util.ArrayList;
import java.util.List;

public class RoomDetailActivity extends BaseAppCompatActivity implements
        IRoomDetailView,
        MyTitleBar.IvTwoClickListener,
        View.OnClickListener,
        AdapterView.OnItemClickListener,
        PopwindowUtil.PopwindowRoomDetailMenuListener, MyTitleBar.TvTwoClickListener {
    @BindView(R.id.flContent)
    FrameLayout flContent;
    @BindView(R.id.tvSuspendTitle)
    TextView tvSuspendTitle;
    @BindView(R.id.tvAreaName)
    TextView tvAreaName;
    @BindView(R.id.tvPlate)
    TextView tvPlate;
    @BindView(R.id.tvAddr)
    TextView tvAddr;
    @BindView(R.id.tvHouseNumber)
    TextView tvHouseNumber;
    @BindView(R.id.etRoomName)
    EditTextWithEditIcon etRoomName;
    @BindView(R.id.tvFunction)
    TextView tvFunction;
    @BindView(R.id.lvDevice)
    MyListView lvDevice;
    @BindView(R.id.myTitleBar)
    MyTitleBar myTitleBar;
    @BindView(R.id.rlBound)
    RelativeLayout rlBound;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.etRemarks)
    EditText etRemarks;

    /**
     * Created in initView; every click handler and dialog callback below calls into it, so it must
     * exist before any listener fires.
     */
    private RoomDetailPresenter mPresenter;
    private CommonAdapter<RoomDetail.AttributesBean.SmartDevice> mAdapter;
    /**
     * Backing list handed to mAdapter; setDevices refills this same list rather than assigning a
     * new one, and it is null until initialize() has run.
     */
    private List<RoomDetail.AttributesBean.SmartDevice> mSmartDevices;
    /**
     * Intent extras captured once in initView and reused for every reload and for the function
     * click; null when the activity was started without extras.
     */
    private Bundle mBundle;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_room_detail;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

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
    protected void initListener() {
        myTitleBar.setIvTwoClickListener(this);
        myTitleBar.setTvTwoClickListener(this);
        tvFunction.setOnClickListener(this);
        rlBound.setOnClickListener(this);
        lvDevice.setOnItemClickListener(this);
    }

    @Override
    public void tvTwoClick(View v) {
        // Sends the current room name and remarks text, as typed, for the presenter to act on.
        mPresenter.tvTwoClick(etRoomName.getText().toString(), etRemarks.getText().toString());
    }

    @Override
    public void ivTwoClick(View v) {
        PopwindowUtil.showRoomDetailMenu(this, this, myTitleBar);
    }

    @Override
    protected void initView() {
        // getExtras() returns null when the intent has no extras, which makes onResume skip
        // loading.
        mBundle = getIntent().getExtras();
        mPresenter = new RoomDetailPresenterImp(getApplicationContext(), this);
        mPresenter.initialize();
    }

    @Override
    public void initialize() {
        mSmartDevices = new ArrayList<>();
        // Each row shows the device name and a type label: the lock label when isLock() is true,
        // otherwise the electricity meter label.
        mAdapter = new CommonAdapter<RoomDetail.AttributesBean.SmartDevice>(this, mSmartDevices, R.layout.item_smart_devices) {
            @Override
            public void convert(ViewHolder holder, RoomDetail.AttributesBean.SmartDevice entity, int position) {
                //设置设备名称
                holder.setText(R.id.tvDeviceCode, entity.getName())
                        .setText(R.id.device_type, entity.isLock() ? "智能门锁:" : "智能电表:");
            }
        };
        // Keeps the R.id.temp placeholder in step with the list: visible while the adapter is
        // empty, gone once it holds any device.
        mAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                findViewById(R.id.temp).setVisibility(mAdapter.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
        // Fires the observer once on the still-empty list, so the placeholder shows before the
        // first load returns.
        mAdapter.notifyDataSetChanged();
        lvDevice.setAdapter(mAdapter);
    }

    @Override
    protected void setEventAfterInit() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from the contract or meter screens shows fresh
        // data; nothing loads when mBundle is null.
        if (mBundle != null)
            mPresenter.getRoomDetail(mBundle);
    }

    @Override
    public void setPlate(String plate) {
        tvPlate.setText(plate);
    }

    @Override
    public void setHouseNumber(String houseNumber) {
        tvHouseNumber.setText(houseNumber);
    }

    @Override
    public void setAreaName(String areaName) {
        tvAreaName.setText(areaName);
    }

    @Override
    public void setAddr(String addr) {
        tvAddr.setText(addr);
    }

    @Override
    public void setStatus(String status) {
        tvStatus.setText(status);
    }

    @Override
    public void setSuspendTitle(String title) {
        tvSuspendTitle.setText(title);
    }

    @Override
    public void setFunction(String function) {
        tvFunction.setText(function);
    }

    @Override
    public void setRemarks(String remarks) {
        etRemarks.setText(remarks);
    }

    @Override
    public void setRoomName(String roomName) {
        etRoomName.setText(roomName);
    }

    @Override
    public void setTvTwoVisible(int visible) {
        myTitleBar.setTvTwoVisible(visible);
    }

    @Override
    public void setTvTwo(String text) {
        myTitleBar.setTvTwoText(text);
    }

    @Override
    public void setFunctionVisible(int visibility) {
        tvFunction.setVisibility(visibility);
    }

    @Override
    public void setStatusColor(int color) {
        tvStatus.setTextColor(color);
    }

    @Override
    public void setIvTwoVisible(int visibility) {
        myTitleBar.setIvTwoVisible(visibility);
    }

    /**
     * Locks or unlocks the room name field, as decided by the presenter.
     */
    @Override
    public void RoomNameEditable(boolean editable) {
        etRoomName.setEnabled(editable);
    }

    @Override
    public void setRemarksEditable(boolean editable) {
        etRemarks.setEnabled(editable);
    }

    @Override
    public void skipAddTenant(Bundle extras) {
        // This screen is finished after the add-tenant screen starts, so Back from there does not
        // return here.
        startActivity(new Intent(this, AddZukeActivity.class).putExtra("title", "添加租客合同").putExtra("right_text", "下一步").putExtras(extras));
        finish();
    }

    @Override
    public void skipContractDetail(Bundle extras) {
        // Unlike skipAddTenant this screen stays open, so coming back triggers onResume and a
        // reload.
        startActivity(new Intent(this, HetongDetailActivity.class).putExtra("title", "租客合同详情").putExtras(extras).putExtra("right_icon", R.drawable.icon_titlebar_more));
    }

    @Override
    public void skipBound(Bundle extras) {
        // Writes the title into the Bundle the presenter passed in, so the caller's Bundle is
        // changed too.
        extras.putString("title", "绑定电表");
        skipActivity(this, DianBiaoAddActivity.class, extras);
    }

    @Override
    public void skipBoundMeterDetail(Bundle extras) {
        extras.putString("title", "电表详情");
        skipActivity(this, DbDetailActivity.class, extras);
    }

    @Override
    public void delPrompt(String title, String content) {
        // The Boolean chosen in the dialog goes unchanged to delRoom; the presenter decides what
        // it means.
        DialogUtil.showSimilarContractDelDialog(this, title, content, new DialogUtil.DialogConfirmClickListener<Boolean>() {
            @Override
            public void onConfirmClick(Boolean action) {
                mPresenter.delRoom(action);
            }
        });
    }

    @Override
    public void delClickListener() {
        mPresenter.delClick();
    }

    @Override
    public void editClickListener() {
        mPresenter.editClick(myTitleBar.getTvTwoText(), etRoomName.getText().toString());
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void onClick(View v) {
        // Only tvFunction and rlBound register this listener in initListener; any other id falls
        // through and does nothing.
        switch (v.getId()) {
            case R.id.tvFunction:
                mPresenter.functionClickEvent(mBundle);
                break;
            case R.id.rlBound:
                mPresenter.boundClick();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RoomDetail.AttributesBean.SmartDevice smartDevice = mAdapter.getItem(position);
        // A device that is not a lock goes to the presenter by its sid. A lock opens a detail
        // screen chosen by lock_type: 1 opens MsDetailActivity with a log text button, and 2 opens
        // YdMsDetailActivity with an info icon.
        if (!smartDevice.isLock()) {
            mPresenter.itemClick(mSmartDevices.get(position).getSid());
        } else {
            Intent intent = new Intent().putExtra("title", "门锁详情").putExtra("serial_id", smartDevice.serial_id);
            if (smartDevice.lock_type == 1) {
                intent.putExtra("right_text", "日志").setClass(parent.getContext(), MsDetailActivity.class);
            }
            if (smartDevice.lock_type == 2) {
                intent.putExtra("right_icon", R.drawable.infomation).setClass(parent.getContext(), YdMsDetailActivity.class);
            }
            // Any other lock_type (for example 0 or 3) sets no class, so the component stays null
            // and the tap is ignored.
            if (intent.getComponent() != null)
                startActivity(intent);
        }
    }

    @Override
    public void setDevices(List<RoomDetail.AttributesBean.SmartDevice> smartDevices) {
        LogUtil.log("获取所有的智能设备", smartDevices);
        // Clears and refills the shared list in place, then notifies the adapter. The notification
        // also reruns the placeholder observer: an empty result shows R.id.temp, while three
        // devices hide it and show three rows.
        mSmartDevices.clear();
        mSmartDevices.addAll(smartDevices);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
        // Shows the base activity's loading state over getLoadingTargetView() (flContent) with an
        // empty message.
        toggleShowLoading(true, "");
    }

    @Override
    public void showNetworkError() {

    }

    @Override
    public void hideLoading() {
        // Hides the loading state shown by showLoading.
        toggleShowLoading(false, "");
    }
}

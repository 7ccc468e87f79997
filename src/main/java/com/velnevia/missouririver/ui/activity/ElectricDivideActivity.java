/*
 * Edits how one meter's electricity cost is split between rooms: house and room names, a countable
 * checkbox, a price, a per-room share list and a divide method, all sent to the presenter on
 * confirm. initView creates the presenter and calls initialize() on it, and initialize() here
 * builds the room list and then asks the presenter to load data from the extras bundle. The
 * presenter fills the screen through the setters, and the rows through setDatas and
 * notifyDatasChanged. A room tap passes its position to the presenter, and selectPersentage opens
 * a picker whose choice goes back to the presenter. changeData then writes the chosen share into
 * mDatas. Back, share and confirm are all left to the presenter.
 */
package com.velnevia.missouririver.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jason.mylibrary.adapter.CommonAdapter;
import com.jason.mylibrary.util.ViewHolder;
import com.jason.mylibrary.widget.MyRecyclerView;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.PowerMeterConfig;
import com.velnevia.missouririver.presenter.ElectricDividePresenter;
import com.velnevia.missouririver.presenter.imp.ElectricDividePresenterImp;
import android.support.v7.widget.DividerItemDecoration;
import com.velnevia.missouririver.utils.DialogUtil;
import com.velnevia.missouririver.view.IElectricDivideView;
import com.velnevia.missouririver.widget.MyTitleBar;

import java.util.ArrayList;
import java.util.List;

public class ElectricDivideActivity extends BaseAppCompatActivity implements IElectricDivideView, MyTitleBar.IvBackClickListener {
    @BindView(R.id.myTitleBar)
    MyTitleBar myTitleBar;
    @BindView(R.id.tvHouseName)
    TextView tvHouseName;
    @BindView(R.id.tvRoomName)
    TextView tvRoomName;
    @BindView(R.id.cbCount)
    CheckBox cbCount;
    @BindView(R.id.etPrice)
    EditText etPrice;
    @BindView(R.id.rvRoom)
    MyRecyclerView rvRoom;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;
    @BindView(R.id.tvShare)
    TextView tvShare;
    @BindView(R.id.flParent)
    FrameLayout flParent;
    @BindView(R.id.tvDivideMethod)
    TextView tvDivideMethod;
    @BindView(R.id.llDivideMethod)
    LinearLayout llDivideMethod;

    private Bundle mBundle;
    /**
     * Wraps mDatas; the adapter and the share and confirm calls all work on that one list.
     */
    private CommonAdapter<PowerMeterConfig.RoominfosBean> mAdapter;

    private ElectricDividePresenter mPresenter;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_electric_divide;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mBundle = extras;
    }

    @Override
    protected View getLoadingTargetView() {
        return flParent;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected void initView() {
        mPresenter = new ElectricDividePresenterImp(getApplicationContext(), this);

        mPresenter.initialize();
    }

    /**
     * Null until initialize() runs, and it is the very list given to the adapter. setDatas
     * therefore clears and refills it in place, because assigning a new list would leave the
     * adapter showing the old one.
     */
    private List<PowerMeterConfig.RoominfosBean> mDatas;

    /**
     * 初始化
     */
    @Override
    public void initialize() {
        mDatas = new ArrayList<>();
        rvRoom.setLayoutManager(new LinearLayoutManager(this));
        // 1 is DividerItemDecoration.VERTICAL, which draws dividers between rows stacked by the
        // vertical LinearLayoutManager above.
        rvRoom.addItemDecoration(new DividerItemDecoration(this, 1));
        mAdapter = new CommonAdapter<PowerMeterConfig.RoominfosBean>(this, R.layout.item_electric_divide, mDatas) {
            @Override
            public void convert(ViewHolder holder, PowerMeterConfig.RoominfosBean roominfosBean, final int position) {
                // Row text is not taken raw: the presenter formats both the room name and the
                // share value before display.
                holder.setText(R.id.tvRoomName, mPresenter.getRoomName(roominfosBean.getRoom_name()));
                holder.setText(R.id.tvPercentage, mPresenter.getSharePersentage(roominfosBean.getShare()));

                // position is captured when the row is bound; every data change here calls
                // notifyDataSetChanged, so rows rebind and their captured positions stay current.
                holder.setOnClickListener(R.id.llItem, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        mPresenter.onClick(position);
                    }
                });
            }
        };
        rvRoom.setAdapter(mAdapter);

        // Runs last so the rows the presenter delivers land in mDatas after the adapter is already
        // attached.
        mPresenter.getDatas(mBundle);
    }

    @Override
    public void selectPersentage(final int pos, List<String> list) {
        // pos is captured so the picked string goes back to the presenter with the row index the
        // dialog was opened for.
        DialogUtil.showSingleList(this, "电费分摊", list, new DialogUtil.DialogItemClickListener<String>() {
            @Override
            public void onItemClick(String s, int position) {
                mPresenter.selectPersentage(pos, s);
            }

            @Override
            public String getContent(String s) {
                return s;
            }
        });
    }

    @Override
    public void changeData(int position, String share) {
        // Changes the bean in place and then redraws the whole list; position must lie within
        // mDatas or get() throws IndexOutOfBoundsException.
        mDatas.get(position).setShare(share);

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setHouseName(String houseName) {
        tvHouseName.setText(houseName);
    }

    @Override
    public void setRoomName(String roomName) {
        tvRoomName.setText(roomName);
    }

    @Override
    public void setCountable(boolean countable) {
        cbCount.setChecked(countable);
    }

    @Override
    public void setDatas(List<PowerMeterConfig.RoominfosBean> roominfos) {
        // Gives no refresh by itself; the new rows appear only after notifyDatasChanged or another
        // notify call.
        mDatas.clear();
        mDatas.addAll(roominfos);
    }

    @Override
    public void setPrice(String price) {
        etPrice.setText(price);
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void showPrompt(String prompt) {
        // Confirming the prompt dialog closes the screen, so the prompt is the last thing shown
        // before leaving.
        DialogUtil.showContent(this, prompt, new DialogUtil.DialogConfirmClickListener() {
            @Override
            public void onConfirmClick(Object o) {
                finish();
            }
        });
    }

    @Override
    public void notifyDatasChanged() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void selectDivideMethod(List<String> methods) {
        // The presenter gets both the chosen method text and its index in methods.
        DialogUtil.showSingleList(this, "分摊计算类型", methods, new DialogUtil.DialogItemClickListener<String>() {
            @Override
            public void onItemClick(String method, int position) {
                mPresenter.divideMethodItemClick(method, position);
            }

            @Override
            public String getContent(String s) {
                return s;
            }
        });
    }

    @Override
    public void setDivideMethod(String method) {
        tvDivideMethod.setText(method);
    }

    @Override
    protected void initListener() {
        myTitleBar.setIvBackClickListener(this);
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
        toggleShowLoading(true, "");
    }

    @Override
    public void hideLoading() {
        toggleShowLoading(false, "");
    }

    @Override
    public void showNetworkError() {
        toggleNetworkError(true, null);
    }

    @OnClick({R.id.llDivideMethod, R.id.tvShare, R.id.tvConfirm})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Only the three ids listed in @OnClick reach here, so every case is covered.
        switch (view.getId()) {
            case R.id.llDivideMethod:
                mPresenter.divideMethodClick();
                break;
            case R.id.tvShare:
                // Passes the live row list, including any shares changed through changeData.
                mPresenter.shareChecked(mDatas);
                break;
            case R.id.tvConfirm:
                // Submits what is on screen: the price as raw text, the checkbox state, and the
                // divide method exactly as shown in tvDivideMethod.
                mPresenter.confirmClick(mBundle, mDatas, etPrice.getText().toString(), cbCount.isChecked(), tvDivideMethod.getText().toString());
                break;
        }
    }

    @Override
    public void ivBackClick(View view) {
        // The back arrow does not finish directly; the presenter decides, and it has close() and
        // showPrompt() to do so.
        mPresenter.backClick();
    }
}

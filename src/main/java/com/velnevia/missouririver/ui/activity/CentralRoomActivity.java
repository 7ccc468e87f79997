/*
 * Shows the rooms of one floor as a pull-to-refresh list and hands every user action to a
 * CentralRoomPresenter, passing along the launch extras kept in mBundle. The ICentralRoomView
 * methods implemented here (setRooms, setTitle, setSuspendTitle, delFloorPrompt and the skip
 * methods) are how the screen is updated and navigated. onResume asks for the floor again each
 * time, so the list is rebuilt whenever the screen comes back into view, for example after adding
 * a room or leaving a room's detail.
 */
package com.velnevia.missouririver.ui.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jason.mylibrary.adapter.CommonAdapter;
import com.jason.mylibrary.util.ItemViewHolder;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.Floor;
import com.velnevia.missouririver.presenter.CentralRoomPresenter;
import com.velnevia.missouririver.presenter.imp.CentralRoomPresenterImp;
import com.velnevia.missouririver.refreshlayout.PullToRefreshRecyclerView;
import com.velnevia.missouririver.utils.DialogUtil;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.PopwindowUtil;
import com.velnevia.missouririver.view.ICentralRoomView;
import com.velnevia.missouririver.widget.MyTitleBar;

import java.util.ArrayList;
import java.util.List;

public class CentralRoomActivity extends BaseAppCompatActivity implements ICentralRoomView, View.OnClickListener, MyTitleBar.IvTwoClickListener, PopwindowUtil.PopwindowRoomMenuListener {
    /**
     * Vertical gap in pixels added above and below every row; set in initialize from 0.5dp.
     */
    int itemSpacing;
    @BindView(R.id.tvSuspendTitle)
    TextView tvSuspendTitle;
    @BindView(R.id.rvRoom)
    PullToRefreshRecyclerView rvRoom;
    @BindView(R.id.ivEmpty)
    ImageView ivEmpty;
    @BindView(R.id.flEmpty)
    FrameLayout flEmpty;
    @BindView(R.id.myTitleBar)
    MyTitleBar myTitleBar;
    private CentralRoomPresenter mPresenter;
    /**
     * The same list object is given to the adapter, so setRooms refills it in place rather than
     * replacing it.
     */
    private List<Floor.AttributesBean.RoomsInfoBean> mDatas;
    private CommonAdapter mAdapter;
    /**
     * Launch extras; forwarded unchanged to the presenter for loading, adding, deleting and room
     * clicks, and on to FloorActivity.
     */
    private Bundle mBundle;


    @Override
    protected void getBundleExtras(Bundle extras) {
        mBundle = extras;
        LogUtil.log(mBundle);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_central_room;
    }

    @Override
    protected void initView() {
        // The presenter gets the application context rather than the activity, and the activity
        // itself as its view.
        mPresenter = new CentralRoomPresenterImp(getApplicationContext(), this);
        mPresenter.initialize();
    }

    @Override
    protected void setEventAfterInit() {

    }

    @Override
    protected void initListener() {
        myTitleBar.setIvTwoClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }


    @Override
    public void initialize() {
        mDatas = new ArrayList<>();
        rvRoom.setLayoutManager(new LinearLayoutManager(this));
        // 0.5dp converted to pixels and truncated by the int cast: at density 2.0 this gives 1px,
        // while at density 1.0 it gives 0.5 and truncates to 0, so no gap appears.
        itemSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, getResources().getDisplayMetrics());
        rvRoom.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The same offset on top and bottom means two adjacent rows end up separated by
                // twice itemSpacing, e.g. 2px at density 2.0.
                outRect.set(0, itemSpacing, 0, itemSpacing);
            }
        });
        // Each row shows the room name, the customer name and the presenter's text for the rent
        // status; the assignment keeps the adapter in mAdapter for setRooms.
        rvRoom.setAdapter(mAdapter = new CommonAdapter<Floor.AttributesBean.RoomsInfoBean>(this, R.layout.item_central_room, mDatas) {
            @Override
            public void convert(ItemViewHolder holder, final Floor.AttributesBean.RoomsInfoBean room, int position) {
                holder.setText3(R.id.tvName,room.getName());
                holder.setText3(R.id.tvUserName,room.getCustomer_name());
                holder.setText3(R.id.tvStatus, mPresenter.getStatus(room.getRent_status()));

                // Only an is_smart_device value of exactly "1" gets the meter icon; any other
                // value passes 0 instead of a drawable id.
                holder.setImageRes(R.id.status,room.getIs_smart_device().equals("1")?R.drawable.icon_electricmeter:0);
                // The listener is set again on every bind, so a recycled row reports the room it
                // currently shows, not the one it was first built for.
                holder.setOnClickListener3(R.id.llRoom, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.roomClick(mBundle,room.getId());
                    }
                });
            }
        });
        ivEmpty.setImageDrawable(getResources().getDrawable(R.drawable.icon_no_bill));
    }

    @Override
    public void ivTwoClick(View v) {
        // Opens the room menu anchored to the title bar, with this activity passed as the menu's
        // listener.
        PopwindowUtil.showRoomMenu(this, this, myTitleBar);

    }

    @Override
    public void addRoom() {
        mPresenter.addRoomClick(mBundle);
    }

    @Override
    public void delFloor() {
        // Only reports the menu choice; in this class the delete request itself is sent only from
        // delFloorPrompt's confirm callback.
        mPresenter.delFloorClick();
    }

    @Override
    public void delFloorPrompt(String content) {
        // mPresenter.delFloor runs only inside the confirm callback, with the launch bundle.
        DialogUtil.showContent(CentralRoomActivity.this, content, new DialogUtil.DialogConfirmClickListener() {
            @Override
            public void onConfirmClick(Object object) {
                mPresenter.delFloor(mBundle);
            }
        });

    }

    @Override
    public void editFloor() {
        mPresenter.editFloorClick();
    }

    @Override
    public void close() {
        finish();
    }


    @Override
    public void setSuspendTitle(String suspendTitle) {
        tvSuspendTitle.setText(suspendTitle);
    }

    @Override
    public void setTitle(String title) {
        myTitleBar.setTvTitleText(title);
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
    public void setRooms(List<Floor.AttributesBean.RoomsInfoBean> rooms) {
        LogUtil.log(rooms);
        // Replaces rather than appends: an empty rooms list leaves no rows, and rooms must not be
        // null because addAll throws on null.
        mDatas.clear();
        mDatas.addAll(rooms);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void skipFloor() {
        // Passes the same launch bundle on to FloorActivity.
        skipActivity(this, FloorActivity.class, mBundle, true);
    }

    @Override
    public void skipAddRoom(Bundle bundle) {
        skipActivity(this, AddCentralRoomActivity.class, bundle);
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
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    public void setIvTwoVisible(int visible) {
        myTitleBar.setIvTwoVisible(visible);
    }

    @Override
    public void skipRoomDetail(Bundle bundle) {
        LogUtil.log(bundle);
        skipActivity(this, CentralRoomDetailActivity.class, bundle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first resume as well, so the initial load happens here; it relies on
        // mPresenter having been created in initView.
        mPresenter.getFloor(mBundle);
    }

}

/*
 * Shows the rooms of one floor as a pull-to-refresh list, with a title-bar menu for room actions.
 * initView creates a RoomPresenterImp around this activity. In the IRoomView initialize()
 * callback, the list is built over mDatas and the presenter is asked for the floor using the
 * stored intent extras. The presenter then pushes data back through setRooms, setTitle and
 * setSuspendTitle. The menu callbacks and the loading and error hooks are left empty here.
 */
package com.velnevia.missouririver.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jason.mylibrary.adapter.CommonAdapter;
import com.jason.mylibrary.util.ItemViewHolder;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.Floor;
import com.velnevia.missouririver.presenter.RoomPresenter;
import com.velnevia.missouririver.presenter.imp.RoomPresenterImp;
import com.velnevia.missouririver.refreshlayout.PullToRefreshRecyclerView;
import android.support.v7.widget.DividerItemDecoration;
import com.velnevia.missouririver.utils.PopwindowUtil;
import com.velnevia.missouririver.view.IRoomView;
import com.velnevia.missouririver.widget.MyTitleBar;

import java.util.ArrayList;
import java.util.List;

public class RoomActivity extends BaseAppCompatActivity implements IRoomView, View.OnClickListener, MyTitleBar.IvTwoClickListener, PopwindowUtil.PopwindowRoomMenuListener {


    @BindView(R.id.myTitleBar)
    MyTitleBar myTitleBar;
    @BindView(R.id.flEmpty)
    FrameLayout flEmpty;
    @BindView(R.id.ivEmpty)
    ImageView ivEmpty;
    /**
     * This holds the extras from getBundleExtras. initialize() passes them to the presenter's
     * getFloor call, so they must be stored before that call.
     */
    private Bundle mBundle;

    private RoomPresenter mPresenter;
    private List<Floor.AttributesBean.RoomsInfoBean> mDatas;
    private CommonAdapter mAdapter;
    @BindView(R.id.rvRoom)
    PullToRefreshRecyclerView rvRoom;
    @BindView(R.id.tvSuspendTitle)
    TextView tvSuspendTitle;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_room;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mBundle = extras;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected BaseActivity.TransitionMode getOverridePendingTransitionMode() {
        return BaseActivity.TransitionMode.RIGHT;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return true;
    }


    @Override
    protected void initView() {
        // The presenter gets the application context rather than the activity, along with this
        // activity as its view.
        mPresenter = new RoomPresenterImp(getApplicationContext(), this);
        mPresenter.initialize();
    }

    @Override
    protected void initListener() {
        myTitleBar.setIvTwoClickListener(this);
    }

    @Override
    protected void setEventAfterInit() {

    }

    @Override
    public void initialize() {
        mDatas = new ArrayList<>();
        rvRoom.setLayoutManager(new LinearLayoutManager(this));
        rvRoom.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        // The adapter keeps the same mDatas list that setRooms refills. Each row shows only the
        // room name in tvItem.
        rvRoom.setAdapter(mAdapter = new CommonAdapter<Floor.AttributesBean.RoomsInfoBean>(this, R.layout.item_room, mDatas) {
            @Override
            public void convert(ItemViewHolder holder, Floor.AttributesBean.RoomsInfoBean bean, int position) {

                holder.setText(R.id.tvItem, bean.getName());
            }
        });

        ivEmpty.setImageDrawable(getResources().getDrawable(R.drawable.icon_no_bill));
        // The floor request is sent only after the adapter exists, so a reply has a list to fill.
        mPresenter.getFloor(mBundle);
    }

    @Override
    public void setRooms(List<Floor.AttributesBean.RoomsInfoBean> attributesBeans) {
        // Clearing and refilling the list in place keeps the adapter's reference valid. Replacing
        // mDatas with a new list would leave the adapter showing old data.
        mDatas.clear();
        mDatas.addAll(attributesBeans);
    }

    @Override
    public void setSuspendTitle(String title) {
        tvSuspendTitle.setText(title);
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
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void ivTwoClick(View v) {
        // Opens the room menu anchored to the title bar. This activity is both the context and the
        // listener for addRoom, editFloor and delFloor.
        PopwindowUtil.showRoomMenu(this, this, myTitleBar);
    }

    @Override
    public void addRoom() {

    }

    @Override
    public void editFloor() {

    }

    @Override
    public void delFloor() {

    }
}

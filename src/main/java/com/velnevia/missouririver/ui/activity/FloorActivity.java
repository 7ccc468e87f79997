/*
 * Shows a building's floors as a tappable list and routes edit and delete actions for a single
 * floor. A FloorPresenterImp built in initView does the loading and formatting, and the activity's
 * initialize() sets up the list over mDatas. On each resume the activity asks the presenter for
 * floors using the launch extras, and setFloors pushes the results into the list. Tapping a row
 * opens a floor menu whose choices come back to delFloorClick or editFloorClick, and both check
 * the user's permissions first.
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
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.model.ApartmentIndex;
import com.velnevia.missouririver.presenter.FloorPresenter;
import com.velnevia.missouririver.presenter.imp.FloorPresenterImp;
import com.velnevia.missouririver.refreshlayout.PullToRefreshRecyclerView;
import android.support.v7.widget.DividerItemDecoration;
import com.velnevia.missouririver.utils.DialogUtil;
import com.velnevia.missouririver.view.IFloorView;
import com.velnevia.missouririver.widget.MyTitleBar;

import java.util.ArrayList;
import java.util.List;

public class FloorActivity extends BaseAppCompatActivity implements IFloorView, View.OnClickListener, DialogUtil.DialogFloorMenuClickListener {

    @BindView(R.id.tvSuspendTitle)
    TextView tvSuspendTitle;
    @BindView(R.id.rvFloor)
    PullToRefreshRecyclerView rvFloor;
    @BindView(R.id.ivEmpty)
    ImageView ivEmpty;
    @BindView(R.id.flEmpty)
    FrameLayout flEmpty;
    @BindView(R.id.myTitleBar)
    MyTitleBar myTitleBar;
    /**
     * The launch extras, passed unchanged to the presenter on every reload.
     */
    private Bundle mBundle;
    private CommonAdapter mAdapter;
    private FloorPresenter mPresenter;
    /**
     * The same list instance backs the adapter, so it is refilled in place rather than replaced.
     */
    private List<ApartmentIndex.FloorsBean> mDatas;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_floor;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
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
    protected void getBundleExtras(Bundle extras) {
        mBundle = extras;
    }

    @Override
    protected void initView() {
        // The presenter gets the application context rather than the activity, plus this activity
        // as its view.
        mPresenter = new FloorPresenterImp(getApplicationContext(), this);
        mPresenter.initialize();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void setEventAfterInit() {

    }

    @Override
    public void onClick(View v) {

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
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    public void initialize() {
        mDatas = new ArrayList<>();
        rvFloor.setLayoutManager(new LinearLayoutManager(this));
        // The 1 is the vertical orientation value, so a divider is drawn between stacked rows.
        rvFloor.addItemDecoration(new DividerItemDecoration(this, 1));
        // mAdapter is assigned inside the call so that setFloors can notify it later; each floor
        // is rendered with item_floor, titled by the presenter's text for it.
        rvFloor.setAdapter(mAdapter = new CommonAdapter<ApartmentIndex.FloorsBean>(this, R.layout.item_floor, mDatas) {
            @Override
            public void convert(ItemViewHolder holder, final ApartmentIndex.FloorsBean floor, int position) {
                holder.setText(R.id.tvTitle, mPresenter.getFloorInfo(floor));
                holder.setOnClickListener(R.id.llFloor, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The activity is passed both as context and as the floor-menu listener it
                        // implements, so the menu's choices reach delFloorClick and editFloorClick
                        // with this row's floor.
                        DialogUtil.showFloorMenu(FloorActivity.this, FloorActivity.this, floor);
                    }
                });
            }
        });
        ivEmpty.setImageDrawable(getResources().getDrawable(R.drawable.icon_no_bill));
    }

    @Override
    public void getFloor() {
        mPresenter.getFloor(mBundle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Floors are requested on every resume, including the first and the return from the edit
        // screen.
        getFloor();
    }

    @Override
    public void delFloorClick(final ApartmentIndex.FloorsBean floor) {
        // Without the floor-delete permission the user only sees a message and nothing is sent;
        // otherwise deletion waits for a confirmation dialog.
        if (!MyApp.userPerssion.room_floor_del) {
            show("无删除楼层的权限");
            return;
        }
        DialogUtil.showContent(this, getString(R.string.prompt_del_floor), new DialogUtil.DialogConfirmClickListener() {
            @Override
            public void onConfirmClick(Object object) {
                mPresenter.delFloor(floor);
            }
        });
    }

    @Override
    public void editFloorClick(ApartmentIndex.FloorsBean floor) {
        // Editing has the same kind of permission gate; the edit screen receives a bundle the
        // presenter builds from this floor.
        if (!MyApp.userPerssion.room_floor_edit) {
            show("无编辑楼层的权限");
            return;
        }
        skipActivity(this, EditableDialogActivity.class, mPresenter.getFloorBundle(floor));
    }

    @Override
    public void setSuspendTitle(String suspendTitle) {
        tvSuspendTitle.setText(suspendTitle);
    }

    @Override
    public void setFloors(List<ApartmentIndex.FloorsBean> floors) {
        // Clearing before adding makes each call a full replacement, so an empty list empties the
        // view; a null list would throw in addAll.
        mDatas.clear();
        mDatas.addAll(floors);
        mAdapter.notifyDataSetChanged();
    }
}

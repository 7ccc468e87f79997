/*
 * Shows the rooms of the floor or house picked on the previous screen and returns the tapped room
 * as the activity result. The heading comes from the "name" and "name2" extras. Depending on
 * "mode", it loads centralized rooms by "id" and "id2", or decentralized rooms by "name" and
 * "id2". A tap adds "name3" and "id3" to the same extras bundle and returns it with RESULT_OK,
 * which ChooseCentralFloorActivity forwards to its own caller. Rows arrive through setData.
 */
package com.velnevia.missouririver.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jason.mylibrary.adapter.CommonAdapter;
import com.jason.mylibrary.util.ItemViewHolder;
import com.jason.mylibrary.widget.MyRecyclerView;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.Apartment2;
import com.velnevia.missouririver.presenter.ChooseCentralFloorPresenter;
import com.velnevia.missouririver.presenter.imp.ChooseCentralFloorPresenterImp;
import android.support.v7.widget.DividerItemDecoration;
import com.velnevia.missouririver.view.IChooseCentralFloorView;
import com.velnevia.missouririver.widget.MyTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Shares the floor screen's layout, presenter type and view interface; skipChooseRoomActivity does
 * nothing here, because a tap finishes this screen instead.
 */
public class ChooseCentralRoomActivity extends BaseAppCompatActivity implements IChooseCentralFloorView {
    @BindView(R.id.myTitleBar)
    MyTitleBar myTitleBar;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.ivEmpty)
    ImageView ivEmpty;
    @BindView(R.id.flEmpty)
    FrameLayout flEmpty;

    /**
     * Extras from the floor screen; a tap writes the room keys into this same bundle before
     * returning it.
     */
    private Bundle mBundle;

    /**
     * Assigned in getLoadingTargetView, which has to run before initialize() configures the list.
     */
    private MyRecyclerView rvFloor;
    private List<Apartment2> mDatas;
    private CommonAdapter mAdapter;
    private ChooseCentralFloorPresenter mPresenter;

    @Override
    protected int getLayoutID() {
        // Same layout as the floor screen, so rvFloor and the bound ids all exist in it.
        return R.layout.activity_choose_central_floor;
    }

    @Override
    protected View getLoadingTargetView() {
        rvFloor = (MyRecyclerView) findViewById(R.id.rvFloor);
        return rvFloor;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected BaseActivity.TransitionMode getOverridePendingTransitionMode() {
        return BaseActivity.TransitionMode.RIGHT;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mBundle = extras;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    protected void setEventAfterInit() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        myTitleBar.setTvTitleText("房间选择");
        // The two names are joined with no separator; for example, "Tower A" and "5F" give "Tower
        // A5F".
        tvName.setText(mBundle.getString("name") + mBundle.getString("name2"));
        mPresenter = new ChooseCentralFloorPresenterImp(getApplicationContext(), this);
        mPresenter.initialize();
    }

    @Override
    public void initialize() {
        mDatas = new ArrayList<>();
        rvFloor.setLayoutManager(new LinearLayoutManager(this));
        rvFloor.addItemDecoration(new DividerItemDecoration(this, 1));
        // Built over mDatas, which setData refills in place.
        rvFloor.setAdapter(mAdapter = new CommonAdapter<Apartment2>(this, R.layout.item_apartment_resource, mDatas) {
            @Override
            public void convert(ItemViewHolder holder, final Apartment2 apartment, int position) {
                holder.setText3(R.id.tvItem, apartment.getName());
                holder.setImageVisibility(R.id.ivItem, View.GONE);
                holder.setOnClickListener3(R.id.llItem, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        // Writing into mBundle keeps every key received from the floor screen, so
                        // the result carries the earlier choices plus the room's name3 and id3.
                        mBundle.putString("name3", apartment.getName());
                        mBundle.putInt("id3", apartment.getId());
                        intent.putExtras(mBundle);
                        setResult(Activity.RESULT_OK, intent);
                        // Finishing right after setResult delivers the intent to
                        // ChooseCentralFloorActivity's onActivityResult.
                        finish();
                    }
                });
            }
        });
        ivEmpty.setImageDrawable(getResources().getDrawable(R.drawable.icon_no_apartment));
        rvFloor.setEmptyView(flEmpty);

        // Both branches pass "id2". The centralized call pairs it with the int "id" and the other
        // with the string "name", matching how the floor screen loaded its list.
        if (mBundle.getString("mode").equals("centralize_mode")) {
            mPresenter.getCentralRoomData(mBundle.getInt("id"),mBundle.getInt("id2"));
        } else {
            mPresenter.getDecentralRoomData(mBundle.getString("name"),mBundle.getInt("id2"));
        }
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

    @Override
    public void skipChooseRoomActivity(Bundle bundle) {

    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first; after it, the result is set to RESULT_CANCELED and
        // finish is called.
        super.onBackPressed();
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public void setData(List<Apartment2> mDatas) {
        // The field is cleared and refilled, not replaced, because the adapter was constructed
        // with it.
        this.mDatas.clear();
        this.mDatas.addAll(mDatas);
        mAdapter.notifyDataSetChanged();
    }
}

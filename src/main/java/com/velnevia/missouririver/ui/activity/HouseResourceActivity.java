/*
 * Picks one house from a list for a calling screen. The base template hands the caller's extras to
 * getBundleExtras before initView runs. initView creates the presenter and asks it to initialize.
 * initialize, on this view's side, builds the list and asks the presenter for houses using those
 * extras. The presenter, given this screen as its view, drives the rest through the public view
 * methods.
 */
package com.velnevia.missouririver.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.jason.mylibrary.adapter.CommonAdapter;
import com.jason.mylibrary.util.ItemViewHolder;
import com.jason.mylibrary.widget.MyRecyclerView;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.HouseResource;
import com.velnevia.missouririver.presenter.HouseResourcePresenter;
import com.velnevia.missouririver.presenter.imp.HouseResourcePresenterImp;
import com.velnevia.missouririver.view.IHouseResourceView;
import com.velnevia.missouririver.widget.MyTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 分散式的房源选择: lists the house resources (address with its rooms) the presenter loads with the
 * caller's "param_bean" filter; a row click hands the house back as "house_resource" and closes.
 * The decentral counterpart of ApartmentResourceActivity.
 */
public class HouseResourceActivity extends BaseAppCompatActivity implements IHouseResourceView {
    @BindView(R.id.myTitleBar)
    MyTitleBar myTitleBar;
    @BindView(R.id.rvApartment)
    MyRecyclerView rvApartment;
    @BindView(R.id.ivEmpty)
    ImageView ivEmpty;
    @BindView(R.id.flEmpty)
    FrameLayout flEmpty;
    /**
     * Created in initView; every later step goes through it.
     */
    private HouseResourcePresenter mPresenter;
    private CommonAdapter mAdapter;
    /**
     * The same list object the adapter shows. It is only cleared and refilled, never replaced, or
     * the adapter would keep showing the old list.
     */
    private List<HouseResource> mDatas;
    private Bundle mBundle;

    @Override
    protected int getLayoutID() {
        // Uses the apartment resource layout; the four bound ids must exist in it.
        return R.layout.activity_apartment_resource;
    }

    @Override
    protected void initView() {
        // The presenter gets the application context, not the activity; the activity reaches it
        // only as the view.
        mPresenter = new HouseResourcePresenterImp(this.getApplicationContext(), this);
        mPresenter.initialize();
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mBundle = bundle;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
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
    protected void initListener() {
    }

    @Override
    public void initialize() {
        mDatas = new ArrayList<>();
        myTitleBar.setTvTitleText("选择房源");
        rvApartment.setLayoutManager(new LinearLayoutManager(this));
        rvApartment.setAdapter(mAdapter = new CommonAdapter<HouseResource>(this, R.layout.item_house_resource, mDatas) {
            @Override
            public void convert(ItemViewHolder holder, final HouseResource house, int position) {
                // A house without attributes shows an empty row rather than failing.
                holder.setText(R.id.tvItem, house.getAttributes() == null ? "" : house.getAttributes().getAddress());
                holder.setImageVisibility(R.id.ivItem, View.GONE);
                holder.setOnClickListener(R.id.llItem, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click goes to the presenter with this row's house, which the
                        // anonymous class captures through the final parameter.
                        mPresenter.houseItemClick(house);
                    }
                });
            }
        });
        ivEmpty.setImageDrawable(getResources().getDrawable(R.drawable.icon_no_apartment));
        // With no houses, the empty picture in flEmpty replaces the list.
        rvApartment.setEmptyView(flEmpty);
        // Comes after the adapter is set, because setHouse relies on mAdapter and mDatas being
        // ready.
        mPresenter.getHouse(mBundle);
    }

    @Override
    protected void setEventAfterInit() {
    }

    @Override
    public void setHouse(List<HouseResource> list) {
        mDatas.clear();
        // A null list is treated as no houses, which brings up the empty view.
        if (list != null) mDatas.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setResultParam(Intent intent) {
        // Sets RESULT_OK with the presenter's intent; the screen closes only when close is called.
        setResult(Activity.RESULT_OK, intent);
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
        toggleNetworkError(true, null);
    }

    @Override
    protected View getLoadingTargetView() {
        // Loading and network-error states are drawn over the list.
        return rvApartment;
    }
}

/*
 * Shows a list of names supplied by a presenter and lets the user pick one. The extras bundle
 * saved by getBundleExtras is passed to the presenter in initView and again when initialize
 * requests data. initialize attaches the adapter to mDatas; the presenter fills the list through
 * setDatas and the title through setTitleText. A tap either returns the pick to the caller at once
 * or passes it to the presenter, depending on flags in the bundle. mBundle must be set before
 * initView, because it is handed on unchecked.
 */
package com.velnevia.missouririver.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.jason.mylibrary.adapter.CommonAdapter;
import com.jason.mylibrary.util.ItemViewHolder;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.presenter.CitySelectPresenter;
import com.velnevia.missouririver.presenter.imp.CitySelectPresenterImp;
import com.velnevia.missouririver.refreshlayout.PullToRefreshRecyclerView;
import android.support.v7.widget.DividerItemDecoration;
import com.velnevia.missouririver.view.ICitySelectView;
import com.velnevia.missouririver.widget.MyTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc: 全国省市选择页面
 */

public class CitySelectActivity extends BaseAppCompatActivity implements ICitySelectView {
    @BindView(R.id.myTitleBar)
    MyTitleBar myTitleBar;
    @BindView(R.id.rvList)
    PullToRefreshRecyclerView rvList;

    /**
     * The one list the adapter was built on; setDatas refills it in place so the adapter keeps
     * reading the same object.
     */
    private List<String> mDatas;
    private CommonAdapter mAdapter;
    /**
     * Kept from the launching intent and read again on every tap, so the isSign and add_apart
     * flags and key_province come straight from the caller.
     */
    private Bundle mBundle;
    private CitySelectPresenter mPresenter;

    @Override
    public void initialize() {
        mDatas = new ArrayList<>();
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.addItemDecoration(new DividerItemDecoration(this, 1));
        // The adapter is also stored in mAdapter so setDatas can tell it the rows changed.
        rvList.setAdapter(mAdapter = new CommonAdapter<String>(this,R.layout.item_province_select,mDatas) {
            @Override
            public void convert(final ItemViewHolder holder, final String item, int position) {
                holder.setText3(R.id.tvItem, item);
                holder.setOnClickListener3(R.id.llItem, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Either flag being true (each defaults to false) short-circuits the
                        // presenter and answers the caller directly with the bundle's province and
                        // the tapped name as city.
                        if (mBundle.getBoolean("isSign", false) ||
                                mBundle.getBoolean("add_apart",false)) {
                            // 直接把所选省市作为结果返回
                            Intent intent = new Intent();
                            intent.putExtra("key_province", mBundle.getString("key_province"));
                            intent.putExtra("key_city", item);
                            // The caller gets result code 771, not RESULT_OK, so it must test for
                            // 771 before reading key_province and key_city.
                            setResult(771, intent);
                            finish();
                        } else {
                            // With neither flag set, the bundle and the tapped name go to the
                            // presenter, which decides the next step.
                            mPresenter.onItemClick(mBundle, item);
                        }
                    }
                });

            }
        });

        // Data is requested only after the adapter is attached, so setDatas finds mAdapter set.
        mPresenter.getDatas(mBundle);
    }

    @Override
    protected View getLoadingTargetView() {
        return rvList;
    }

    @Override
    public void showNetworkError() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        this.mBundle = extras;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_city_select;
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
    protected TransitionMode getOverridePendingTransitionMode() {
        return TransitionMode.RIGHT;
    }

    @Override
    protected void initView() {
        // The activity is passed both as the context and as the view the presenter reports back
        // to.
        mPresenter = new CitySelectPresenterImp(this, this);
        mPresenter.initialize(mBundle);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void setEventAfterInit() {

    }


    @Override
    public void setDatas(List<String> datas) {
        // Clear then addAll replaces every row; an empty list leaves the screen blank.
        mDatas.clear();
        mDatas.addAll(datas);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setTitleText(String titleText) {
        myTitleBar.setTvTitleText(titleText);
    }
}

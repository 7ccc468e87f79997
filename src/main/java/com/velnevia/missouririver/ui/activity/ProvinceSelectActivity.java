/*
 * Shows a list of province names supplied by a presenter and passes the tapped name to the
 * presenter with the extras this screen was started with. initView creates the presenter and calls
 * its initialize. The view's initialize sets up the list and asks the presenter for data, and
 * setDatas fills the list. When the presenter calls skipCitySelect, city selection opens, and some
 * flows return the chosen city to this screen's caller.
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
import com.velnevia.missouririver.presenter.ProvinceSelectPresenter;
import com.velnevia.missouririver.presenter.imp.ProvinceSelectPresenterImp;
import com.velnevia.missouririver.refreshlayout.PullToRefreshRecyclerView;
import android.support.v7.widget.DividerItemDecoration;
import com.velnevia.missouririver.view.IProvinceSelectView;
import com.velnevia.missouririver.widget.MyTitleBar;

import java.util.ArrayList;
import java.util.List;

public class ProvinceSelectActivity extends BaseAppCompatActivity implements IProvinceSelectView {
    @BindView(R.id.myTitleBar)
    MyTitleBar myTitleBar;
    @BindView(R.id.rvList)
    PullToRefreshRecyclerView rvList;

    private Bundle mBundle;
    private CommonAdapter mAdapter;
    private List<String> mDatas;
    private ProvinceSelectPresenter mPresenter;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_province_select;
    }


    @Override
    protected void getBundleExtras(Bundle extras) {
        // The extras are kept as received and passed with every item click.
        mBundle = extras;
    }

    @Override
    protected void initView() {
        mPresenter = new ProvinceSelectPresenterImp(this, this);
        mPresenter.initialize();
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void initialize() {
        // This list is the adapter's own backing list, so it must be changed in place and never
        // replaced.
        mDatas = new ArrayList<>();
        rvList.setLayoutManager(new LinearLayoutManager(this));
        // Orientation 1 is vertical in the platform's DividerItemDecoration.
        rvList.addItemDecoration(new DividerItemDecoration(this, 1));
        rvList.setAdapter(mAdapter = new CommonAdapter<String>(this, R.layout.item_province_select, mDatas) {
            @Override
            public void convert(ItemViewHolder holder, final String item, int position) {
                holder.setText(R.id.tvItem, item);
                holder.setOnClickListener(R.id.llItem, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The item is final so the click handler reports the name that was bound
                        // to this row.
                        mPresenter.onItemClick(mBundle, item);
                    }
                });
            }
        });

        mPresenter.getDatas();
    }

    @Override
    protected void setEventAfterInit() {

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
    protected BaseActivity.TransitionMode getOverridePendingTransitionMode() {
        return BaseActivity.TransitionMode.RIGHT;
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
    protected View getLoadingTargetView() {
        return rvList;
    }

    @Override
    public void setDatas(List<String> datas) {
        // Clearing before adding means each delivery replaces the list instead of appending to it.
        mDatas.clear();
        mDatas.addAll(datas);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void skipCitySelect(Bundle data) {
        // If either isSign or add_apart is set, city selection is started for a result with
        // request code 770, so a chosen city can flow back. Otherwise it is started with no result
        // expected.
        if (data.getBoolean("isSign", false) || data.getBoolean("add_apart", false)) {
            skipActivityForResult(this, CitySelectActivity.class, 770, data);
        } else {
            skipActivity(this, CitySelectActivity.class, data);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 770: city selection started from skipCitySelect; CitySelectActivity answers a chosen city
        // with 771, so backing out of it leaves this screen open.
        if (requestCode == 770 && resultCode == 771) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}

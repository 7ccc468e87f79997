/*
 * Shows a pickable city list. A SelectCityPresenterImp created in initView drives loading and
 * pushes the cities and index letters back through setCityData and setLetters. The cities sit in a
 * RecyclerView whose adapter draws rows through CityItemDelegate and PopCityItemDelegate, while
 * the CitySideBar lets the user jump to the first city of a letter. A city tap forwards its string
 * and the shared mBundle to the presenter, and setResultData wraps that bundle in mIntent as a
 * RESULT_OK result. initialize must run before initListener, because the listeners are set on
 * delegates that initialize creates.
 */
package com.velnevia.missouririver.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jason.mylibrary.adapter.MultiItemSectionAdapter;
import com.jason.mylibrary.widget.MyRecyclerView;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.delegates.CityItemDelegate;
import com.velnevia.missouririver.delegates.PopCityItemDelegate;
import com.velnevia.missouririver.model.City;
import com.velnevia.missouririver.presenter.SelectCityPresenter;
import com.velnevia.missouririver.presenter.imp.SelectCityPresenterImp;
import android.support.v7.widget.DividerItemDecoration;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.view.ISelectCityView;
import com.velnevia.missouririver.widget.CitySideBar;
import com.velnevia.missouririver.widget.MyTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市界面
 */

public class SelectCityActivity extends BaseAppCompatActivity implements ISelectCityView
        , CitySideBar.OnTouchingLetterChangedListener
        , CityItemDelegate.OnClickListener, PopCityItemDelegate.OnClickListener {

    @BindView(R.id.myTitleBar)
    MyTitleBar myTitleBar;
    @BindView(R.id.rvCity)
    MyRecyclerView rvCity;
    @BindView(R.id.vSideBar)
    CitySideBar vSideBar;
    @BindView(R.id.tvDialog)
    TextView tvDialog;
    @BindView(R.id.flParent)
    FrameLayout flParent;

    /**
     * Backing list handed to mAdapter when it is built; setCityData refills this same object in
     * place rather than replacing it.
     */
    private List<City> mCityDatas;
    private Intent mIntent;
    /**
     * Passed to the presenter on each city click and attached to the result intent by
     * setResultData, so whatever the presenter puts in it is what the caller receives.
     */
    private Bundle mBundle;

    /**
     * Holds a LinearLayoutManager once initialize has run, which the cast in
     * onTouchingLetterChanged relies on.
     */
    private RecyclerView.LayoutManager mLayoutManager;

    private CityItemDelegate mCityDelegate;
    private PopCityItemDelegate mPopCityDelegate;

    private MultiItemSectionAdapter mAdapter;
    private SelectCityPresenter mPresenter;

    @Override
    public void close() {
        finish();
    }

    @Override
    protected View getLoadingTargetView() {
        return flParent;
    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return TransitionMode.RIGHT;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_select_city;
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
    protected void initView() {
        // Created before initialize and the click handlers, which all call into it.
        mPresenter = new SelectCityPresenterImp(this, this);
        mPresenter.initialize();
    }

    @Override
    protected void setEventAfterInit() {

    }

    @Override
    protected void initListener() {
        vSideBar.setOnTouchingLetterChangedListener(this);

        // Both delegates must already exist, so this depends on initialize having built the
        // adapter first; a tap on either kind of row ends in onClick(String).
        mCityDelegate.setListener(this);
        mPopCityDelegate.setListener(this);
    }

    @Override
    public void initialize() {
        mIntent = new Intent();
        mBundle = new Bundle();

        mCityDatas = new ArrayList<>();

        rvCity.setLayoutManager(mLayoutManager = new LinearLayoutManager(this));
        // 1 equals DividerItemDecoration.VERTICAL, which draws a line between the rows of this
        // vertical list.
        rvCity.addItemDecoration(new DividerItemDecoration(this, 1));

        mAdapter = new MultiItemSectionAdapter<City>(this, mCityDatas) {
            @Override
            public int getPositionForSection(City city) {

                // Linear scan that returns the first row whose letter starts with the same
                // character as the given city's letter; for rows lettered A, A, B a search for B
                // returns 2, and it returns -1 when no row matches.
                for (int i = 0; i < getItemCount(); i++) {

                    if (mDatas.get(i).getLetter().charAt(0) == city.getLetter().charAt(0)) {
                        return i;
                    }
                }
                return -1;
            }
        };
        mAdapter.addItemViewDelegate(mCityDelegate = new CityItemDelegate());
        mAdapter.addItemViewDelegate(mPopCityDelegate = new PopCityItemDelegate(this));
        rvCity.setAdapter(mAdapter);

        vSideBar.setTextView(tvDialog);

        // Requested only after the adapter is attached, so the data arriving in setCityData has a
        // list and an adapter to fill.
        mPresenter.getCityDatas();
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
    public void setCityData(List<City> data) {
        LogUtil.log(data);
        // Clearing and refilling keeps the list object that was handed to the adapter, and
        // notifyDataSetChanged then redraws every row.
        mCityDatas.clear();
        mCityDatas.addAll(data);

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setLetters(List<String> datas) {
        LogUtil.log(datas);
        vSideBar.setLetter(datas);
    }

    /**
     * 右边首字母条移动事件
     */
    @Override
    public void onTouchingLetterChanged(String s) {

        // getPositionForSection takes a City and reads only its getLetter(), so the touched string
        // is wrapped in a throwaway City.
        int position = mAdapter.getPositionForSection(new City(s, ""));

        // -1 means no city starts with that letter, and the list stays where it is; otherwise
        // offset 0 puts the first matching row at the top.
        if (position != -1) {
            ((LinearLayoutManager) mLayoutManager).scrollToPositionWithOffset(position, 0);
        }
    }

    @Override
    public void setResultData() {
        // Only sets the result; the screen stays open until close() calls finish().
        mIntent.putExtras(mBundle);
        setResult(RESULT_OK, mIntent);
    }

    /**
     * 城市列表点击事件
     */
    @Override
    public void onClick(String s) {
        // Rows of both delegate kinds land here.
        mPresenter.cityClick(s, mBundle);
    }

}

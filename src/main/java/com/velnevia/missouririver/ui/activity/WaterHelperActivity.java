/*
 * Lists PushItem messages in a vertical RecyclerView; the presenter both loads the data and
 * formats every text shown in a row. initView creates a WaterHelperPresenter with this activity as
 * both context and view, and asks it to initialize and fetch data. It then attaches the adapter
 * over the shared mDatas list and calls setRead. Results arrive through setData, which refills
 * mDatas in place and refreshes the adapter.
 */
package com.velnevia.missouririver.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.jason.mylibrary.adapter.CommonAdapter;
import com.jason.mylibrary.util.ItemViewHolder;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.PushItem;
import com.velnevia.missouririver.presenter.WaterHelperPresenter;
import com.velnevia.missouririver.presenter.imp.WaterHelperPresenterImp;
import com.velnevia.missouririver.view.IWaterHelperView;

import java.util.ArrayList;
import java.util.List;

public class WaterHelperActivity extends BaseAppCompatActivity implements IWaterHelperView {
    @BindView(R.id.rvWaterHelper)
    RecyclerView rvWaterHelper;
    private WaterHelperPresenter mPresenter;
    private CommonAdapter mAdapter;
    /**
     * One list instance for the activity's lifetime; it is handed to the adapter and only ever
     * refilled, never reassigned.
     */
    private List<PushItem> mDatas = new ArrayList<>();

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_water_helper;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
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
    protected void initListener() {

    }

    @Override
    protected void initView() {
        mPresenter = new WaterHelperPresenterImp(this, this);
        mPresenter.initialize();
        // getData runs before the adapter exists; if setData is called back at once, the items
        // still land in mDatas and appear once the adapter is attached below.
        mPresenter.getData();
        rvWaterHelper.setLayoutManager(new LinearLayoutManager(this));
        rvWaterHelper.setAdapter(mAdapter = new CommonAdapter<PushItem>(this, R.layout.item_waterhelper, mDatas) {
            @Override
            public void convert(ItemViewHolder holder, final PushItem pushItem, int position) {
                if(pushItem!= null){
                    holder.setText(R.id.tvTime,mPresenter.getTime(pushItem));
                    holder.setText(R.id.tvTitle,mPresenter.getTitle(pushItem));
                    holder.setText(R.id.tvClientAccount,mPresenter.getClientAccount(pushItem));
                    holder.setText(R.id.tvOwnerAccount,mPresenter.getOwnerAccount(pushItem));
                    holder.setText(R.id.tvClientAgreement,mPresenter.getClientAgreement(pushItem));
                    holder.setText(R.id.tvOwnerAgreement,mPresenter.getOwnerAgreement(pushItem));
                    holder.setText(R.id.tvTitleSche,mPresenter.getTitleSche(pushItem));
                    holder.setText(R.id.tvClientAccountSche,mPresenter.getClientAccountSche(pushItem));
                    holder.setText(R.id.tvOwnerAccountSche,mPresenter.getOwnerAccountSche(pushItem));
                    holder.setText(R.id.tvClientAgreementSche,mPresenter.getClientAgreementSche(pushItem));
                    holder.setText(R.id.tvOwnerAgreementSche,mPresenter.getOwnerAgreementSche(pushItem));
                }

            }
        });

        // Called once per initView, after the list is wired up, whether or not data has arrived
        // yet.
        mPresenter.setRead();
    }

    @Override
    protected void setEventAfterInit() {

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
    public void setData(List<PushItem> list) {
        // Clearing and then adding keeps the same list object the adapter was built with. list
        // must be non-null, and an empty list empties the screen. The null check covers calls made
        // before initView assigns mAdapter.
        mDatas.clear();
        mDatas.addAll(list);
        if(mAdapter != null) mAdapter.notifyDataSetChanged();
    }
}

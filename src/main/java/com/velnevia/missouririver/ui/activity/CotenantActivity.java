/*
 * Screen that edits a list of co-tenants, shown as rows that each have a name field and a phone
 * field. The activity owns mDatas and shares it with the adapter. The presenter adds entries
 * through addTenant and supplies each row's name and phone. Typing flows back through the
 * presenter into setUserName and setUserTel, which write into the matching User. Clicking llTenant
 * asks the presenter for a new tenant, and tvFunction hands the whole list to the presenter, which
 * returns the result through back.
 */
package com.velnevia.missouririver.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jason.mylibrary.adapter.CommonAdapter;
import com.jason.mylibrary.util.ViewHolder;
import com.jason.mylibrary.widget.MyRecyclerView;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.User;
import com.velnevia.missouririver.presenter.CotenantPresenter;
import com.velnevia.missouririver.presenter.imp.CotenantPresenterImp;
import android.support.v7.widget.DividerItemDecoration;
import com.velnevia.missouririver.view.ICotenantView;
import com.velnevia.missouririver.widget.ExtendedEditText;
import com.velnevia.missouririver.widget.MyTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 合租人
 */
public class CotenantActivity extends BaseAppCompatActivity implements ICotenantView {
    @BindView(R.id.myTitleBar)
    MyTitleBar myTitleBar;
    @BindView(R.id.rvTenant)
    MyRecyclerView rvTenant;
    @BindView(R.id.llTenant)
    LinearLayout llTenant;

    private CotenantPresenter mPresenter;

    /**
     * The same list instance backs the adapter, so it is changed in place and never reassigned;
     * indexes here match adapter positions.
     */
    private List<User> mDatas = new ArrayList<>();
    /**
     * Assigned in initialize; addTenant calls notifyDataSetChanged on it, so tenants cannot be
     * added before initialize runs.
     */
    private CommonAdapter mAdapter;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_cotenant;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected void initView() {
        mPresenter = new CotenantPresenterImp(getApplicationContext(), this);
        mPresenter.initialize();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void setEventAfterInit() {

    }

    @Override
    public void initialize() {
        rvTenant.setLayoutManager(new LinearLayoutManager(this));
        // 1 is the vertical orientation constant, so a divider is drawn between stacked rows.
        rvTenant.addItemDecoration(new DividerItemDecoration(this, 1));
        rvTenant.setAdapter(mAdapter = new CommonAdapter<User>(this, R.layout.item_cotenant, mDatas) {

            @Override
            public void convert(ViewHolder holder, User param, final int position) {
                holder.setText(R.id.tvName, mPresenter.getName(param, position));
                ExtendedEditText etUserName = (ExtendedEditText) holder.getView(R.id.etUserName);
                // drop watchers left from a recycled row before setting its text
                etUserName.clearTextChangedListeners();
                // The text is set before the new watcher is attached, so filling the field does
                // not echo the same value back into the presenter.
                etUserName.setText(mPresenter.getUserName(param));
                // Each edit reports the field's full text with this row's position, and the value
                // ends up in setUserName at that index.
                etUserName.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        mPresenter.setUserName(editable.toString(), position);
                    }
                });

                ExtendedEditText etUserTel = (ExtendedEditText) holder.getView(R.id.etUserTel);
                // Same order as the name field: clear old watchers, set the text, then attach the
                // watcher.
                etUserTel.clearTextChangedListeners();
                etUserTel.setText(mPresenter.getUserTel(param));
                etUserTel.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        mPresenter.setUserTel(editable.toString(), position);
                    }
                });
            }
        });
    }

    /**
     * The binding class attaches this handler to both ids; GrowingIO tracking is recorded before
     * dispatch.
     */
    @OnClick({R.id.llTenant, R.id.tvFunction})
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.llTenant:
                mPresenter.tenantClick();
                break;
            case R.id.tvFunction:
                // The live list is passed, including edits typed so far, because the watchers
                // write into these same User objects.
                mPresenter.functionClick(mDatas);
                break;
            default:
                break;
        }
    }

    @Override
    public void addTenant(User user) {
        // notifyDataSetChanged rebinds every row, which re-runs convert and replaces each row's
        // watchers.
        mDatas.add(user);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setUserName(String name, int index) {
        // index comes from a bound row position; an index outside mDatas throws
        // IndexOutOfBoundsException.
        mDatas.get(index).setUsername(name);
    }

    @Override
    public void setUserTel(String tel, int index) {
        mDatas.get(index).setPhone(tel);
    }

    @Override
    public void back(Intent param) {
        // Sets the result and closes the screen in one step.
        setResult(RESULT_OK, param);
        finish();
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

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showNetworkError() {

    }
}

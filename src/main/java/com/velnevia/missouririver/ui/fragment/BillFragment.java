/*
 * Placeholder screen that inflates fragment_bill, returns no loading target view and leaves every
 * visibility and setup hook empty.
 */
package com.velnevia.missouririver.ui.fragment;

import android.view.View;

import com.velnevia.missouririver.R;

public class BillFragment extends LazyFragment {

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_bill;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }
}

/*
 * Shows a gate's details through data binding and lets the user release the gate's binding after
 * confirming in a dialog. initView creates the presenter, binds the already-inflated root view,
 * then initializes the presenter; getIntent exposes the hosting activity's intent to it. setBean
 * fills the layout and hands it this fragment for click handling. close ends the hosting activity
 * with an OK result.
 */
package com.velnevia.missouririver.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.util.Log;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.databinding.FragmentGateMessageBinding;
import com.velnevia.missouririver.model.GateMessageBean;
import com.velnevia.missouririver.presenter.GateMessagePresenter;
import com.velnevia.missouririver.presenter.imp.GateMessagePresenterImp;
import com.velnevia.missouririver.utils.DialogUtil;
import com.velnevia.missouririver.view.GateMessageView;

public class GateMessageFragment extends LazyFragment implements View.OnClickListener, GateMessageView {

    private FragmentGateMessageBinding binding;
    private GateMessagePresenter mPresenter;



    @Override
    protected void onFirstUserVisible() {
    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_gate_message;
    }

    @Override
    protected void initView() {

        mPresenter = new GateMessagePresenterImp(getContext(), this);
        // Binds the existing root view rather than inflating, so getView must already be non-null
        // when initView runs.
        binding = DataBindingUtil.bind(getView());

        mPresenter.initialize();
    }

    @Override
    protected void initListener() {

    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.relase_bind:

                // The presenter's unBind runs only when the user confirms the dialog; cancelling
                // does nothing.
                DialogUtil.showConfirmUnBind(getContext(), new DialogUtil.DialogConfirmClickListener() {
                    @Override
                    public void onConfirmClick(Object data) {

                        mPresenter.unBind();
                    }
                });
                break;
        }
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
    public Intent getIntent() {
        return getActivity().getIntent();
    }


    @Override
    public void setBean(GateMessageBean bean) {

        binding.setBean(bean);

        Log.d("AAAA",bean.getOnline()+"");


        // initListener registers nothing, so clicks reaching onClick depend on this event variable
        // having been set by setBean.
        binding.setEvent(this);
    }

    @Override
    public void close() {
        // RESULT_OK tells the caller the gate changed.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }
}

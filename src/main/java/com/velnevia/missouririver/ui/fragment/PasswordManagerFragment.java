/*
 * Shows the smart lock's passwords in a pull-to-refresh RecyclerView and opens a popup for adding
 * a new password. The fragment is the PasswordManagerView for PasswordManagerPresenterImp.
 * initView creates the presenter and calls its initialize, and setAdapter installs the adapter it
 * receives and closes the refresh indicator. A pull-down refresh and a RESULT_OK result for
 * REQUEST_CHANGE_PASSWORD both run initialize again. The data-binding root taken in onStart is
 * returned by onCreateView when one exists, so the same view tree is reused after the view is
 * destroyed.
 */
package com.velnevia.missouririver.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.adapter.PasswordManagerAdapter;
import com.velnevia.missouririver.databinding.FragmentPasswordManagerBinding;
import com.velnevia.missouririver.presenter.PasswordManagerPresenter;
import com.velnevia.missouririver.presenter.imp.PasswordManagerPresenterImp;
import com.velnevia.missouririver.ui.activity.AddLockPasswordActivity;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.view.PasswordManagerView;
import com.velnevia.missouririver.widget.AddLockPasswordPop;
import com.xiaosu.pulllayout.SimplePullLayout;
import com.xiaosu.pulllayout.base.BasePullLayout;

/**
 * 智能锁密码管理
 */
public class PasswordManagerFragment extends LazyFragment implements View.OnClickListener, PasswordManagerView, BasePullLayout.OnPullListener {

    /**
     * Request code checked in onActivityResult (0x87 is 135). Only a RESULT_OK result with this
     * code reloads the list; every other result is only logged.
     */
    public static final int REQUEST_CHANGE_PASSWORD = 0x87;
    @BindView(R.id.recycleView_Password)
    RecyclerView recyclerView_password;
    @BindView(R.id.add_password)
    TextView addPassword;

    /**
     * Created in initView. Every reload goes through its initialize, whether it is the first load,
     * a pull-down refresh or a returning result.
     */
    private PasswordManagerPresenter mPresenter;

    /**
     * Popup opened by the add button. It gets the lock's serial_id in initView, before the button
     * listener is wired in initListener.
     */
    private AddLockPasswordPop addLockPasswordPop;

    /**
     * Set in onStart from the current view and kept after the view is destroyed. While it is
     * non-null with a root, onCreateView returns that root instead of deferring to the base class.
     */
    private FragmentPasswordManagerBinding binding;

    @BindView(R.id.pullLayout)
    SimplePullLayout pullLayout;

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_password_manager;
    }

    @Override
    public void onStart() {
        // On the first pass binding is still null, so onCreateView deferred to the base class.
        // From this point the root is kept for later onCreateView calls.
        binding = DataBindingUtil.bind(getView());
        super.onStart();
    }

    @Override
    protected void initView() {
        mPresenter = new PasswordManagerPresenterImp(getContext(), this);
        addLockPasswordPop = new AddLockPasswordPop(getContext());
        // The serial is read from the host activity's intent extras under the key serial_id and
        // cast to String.
        addLockPasswordPop.setSerial_id((String) getActivity().getIntent().getExtras().get("serial_id"));
        // Only pull-down refresh is turned on, so onRefresh is the pull callback that does work
        // and onLoad stays empty.
        pullLayout.setPullUpEnable(false);
        pullLayout.setPullDownEnable(true);
        mPresenter.initialize();
    }

    @Override
    protected void initListener() {
        addPassword.setOnClickListener(this);
        pullLayout.setOnPullListener(this);
    }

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
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showNetworkError() {

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO SDK before the fragment handles it.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.add_password:
                addLockPasswordPop.show();
                break;
        }
    }

    @Override
    public void initialize() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.log(requestCode, resultCode);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CHANGE_PASSWORD) {
            LogUtil.log("!!!!!!!!!!!!!!!!");
            mPresenter.initialize();
        }
    }

    @Override
    public void setAdapter(PasswordManagerAdapter adapter) {
        // A new LinearLayoutManager and adapter are set on every call, so each reload replaces
        // both instead of updating the previous adapter.
        recyclerView_password.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView_password.setAdapter(adapter);

        // Closing the pull here means a refresh started in onRefresh finishes only after the new
        // adapter is in place.
        pullLayout.finishPull("刷新成功", true);
    }

    @Override
    public void skipAddLPassword() {
        skipActivity(AddLockPasswordActivity.class);
    }

    @Override
    public Intent getIntent() {
        // Gives the presenter the host activity's intent, which is the same intent that supplies
        // serial_id.
        return getActivity().getIntent();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detach the kept root so it can be attached again in onCreateView
        if (binding.getRoot() != null) {
            ((ViewGroup) binding.getRoot().getParent()).removeView(binding.getRoot());
        }
    }

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Returning the kept root carries the old view tree over, including the list and its
        // adapter. Without a binding the base class supplies the view.
        return binding != null && binding.getRoot() != null ? binding.getRoot() : super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onRefresh() {
        // A pull-down reloads through the same initialize path as the first load, and setAdapter
        // then ends the pull.
        mPresenter.initialize();
    }

    @Override
    public void onLoad() {

    }
}

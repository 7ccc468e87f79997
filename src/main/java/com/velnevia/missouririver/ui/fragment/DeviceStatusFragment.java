/*
 * Shows a lock device's status and lets the user unbind it. initView builds the presenter and has
 * it initialize. onStart attaches data binding to the already inflated layout and hands this
 * fragment to the binding as its event object. The presenter supplies device data through setBean,
 * which fills the layout and maps battery and online state to icons and text. close ends the
 * hosting activity with RESULT_OK.
 */
package com.velnevia.missouririver.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jason.mylibrary.util.ToastUtils;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.adapter.OpenRecordAdapter;
import com.velnevia.missouririver.databinding.FragmentDeviceMessageBinding;
import com.velnevia.missouririver.model.LockMessageBean;
import com.velnevia.missouririver.presenter.DeviceStatusPresenter;
import com.velnevia.missouririver.presenter.imp.DeviceStatusPresenterImp;
import com.velnevia.missouririver.utils.DialogUtil;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.view.DeviceStatusView;

import java.util.Arrays;

public class DeviceStatusFragment extends LazyFragment implements View.OnClickListener, DeviceStatusView
{

    private DeviceStatusPresenter mPresenter;//门禁状态
    private FragmentDeviceMessageBinding binding;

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
    protected void initView() {
        mPresenter = new DeviceStatusPresenterImp(getContext(), this);
        mPresenter.initialize();
    }

    @Override
    protected void initListener() {
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        switch (id) {
            case R.id.relase_bind:
                // Unbinding starts only after the user confirms the dialog; the toast and the
                // presenter request both run inside the confirm callback.
                DialogUtil.showConfirmUnBind(getContext(), new DialogUtil.DialogConfirmClickListener() {

                    @Override
                    public void onConfirmClick(Object obj) {
                        ToastUtils.showWithDuration(getContext(), "解除绑定",1);
                        LogUtil.log("解除门锁绑定");
                        mPresenter.unBindEevice();
                    }
                });
                break;

            default:
                break;
        }
    }
    @Override
    public void onStart() {
        LogUtil.log();
        // Binds to getView(), so this needs the layout to be inflated already. initListener sets
        // no listeners, so onClick is only reachable through the object passed to setEvent.
        binding = (FragmentDeviceMessageBinding) DataBindingUtil.bind(getView());
        binding.setEvent(this);
        super.onStart();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_device_message;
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
    public void setAdapter(OpenRecordAdapter adapter) {
    }

    @Override
    public Intent getIntent() {
        return getActivity().getIntent();
    }

    /**
     * Battery icons, kept in the same order as the states array below, so that index 0 pairs with
     * the first state, and so on.
     */
    private int[] mipmaps = new int[]{R.drawable.warning_power, R.drawable.lower_power,
            R.drawable.min_power, R.mipmap.power};
    /**
     * setBean looks up the power state's index in this array and uses it to pick the icon; for
     * example "中" is index 2, which gives R.drawable.min_power.
     */
    private String[] states = new String[]{"警告", "低", "中", "高"};
    @Override
    public void setBean(LockMessageBean bean) {
        LogUtil.log(bean);
        binding.setBean(bean);
        binding.power.setImageDrawable(ContextCompat.getDrawable(getContext(),
                mipmaps[Arrays.asList(states).indexOf(bean.getPowerState())]));
        // The online flag is compared as trimmed text, so " 1 " counts as online and any other
        // value as offline.
        boolean isOnLine = bean.getOnline().trim().equals("1");
        binding.wifiStatusText.setText(isOnLine ? "在线" : "离线");
        binding.wifiStatus.setImageResource(isOnLine ?
                R.drawable.on_line : R.drawable.off_line);
    }

    @Override
    public void close() {
        LogUtil.log();
        // RESULT_OK tells the activity that started this screen that it finished with a result.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }
}

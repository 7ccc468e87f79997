/*
 * Screen that only inflates its layout through Android data binding and keeps the binding object;
 * it has no presenter, no listeners and does not read its extras.
 */
package com.velnevia.missouririver.ui.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.databinding.ActivityDeviceMessageBinding;

public class DeviceMessageActivity extends BaseAppCompatActivity {

    /**
     * Typed binding for activity_device_message, set in initView.
     */
    private ActivityDeviceMessageBinding binding;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_device_message;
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
        return false;
    }

    @Override
    protected void initView() {
        // DataBindingUtil.setContentView inflates the layout, makes it the activity's content view
        // and returns the binding for it.
        binding = DataBindingUtil.setContentView(this, getLayoutID());
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void setEventAfterInit() {

    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return TransitionMode.RIGHT;
    }
}

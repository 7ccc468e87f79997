/*
 * Adds window and lifecycle hooks to BaseActivity's screen template. onCreate lets the base build
 * the screen first, then may colour the status bar, and calls register last. onDestroy calls
 * unRegister before the base tears down, so whatever a subclass registers in register it must
 * release in unRegister. The two check helpers show a toast on failure and return a boolean, so
 * callers can test them directly in an if.
 */
package com.velnevia.missouririver.ui.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.mvcui.baseui.HanBaseActivity;

/**
 * Base of the MVP screens: BaseActivity's template (layout, ButterKnife, extras, initView,
 * initListener, setEventAfterInit, TransitionMode, skipActivity, loading views) plus a translucent
 * status bar on request, receivers registered for the screen's lifetime, and the field/permission
 * checks that the forms use.
 */
public abstract class BaseAppCompatActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The base template runs here, so views and listeners already exist when register is
        // called below.
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists only from API 21; older devices keep the default bar.
        if (isApplyStatusBarTranslucency() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The colour is ignored while the translucent flag is set, and the window must draw
            // the bar background itself for the colour to apply.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getStatusBarTintColor());
        }
        register();
    }

    @Override
    protected void onDestroy() {
        // Receivers are released while the activity is still alive, before the base class finishes
        // destruction.
        unRegister();
        super.onDestroy();
    }

    /**
     * 状态栏颜色 when isApplyStatusBarTranslucency: see-through unless the screen names one.
     */
    @Override
    protected int getStatusBarTintColor() {
        return Color.TRANSPARENT;
    }

    /**
     * Whether the screen is bound to the account's logout; the guide, shown before any login, is not.
     */
    protected boolean isBindLogoutServer() {
        return true;
    }

    /**
     * 注册广播: called at the end of onCreate.
     */
    protected void register() {
    }

    /**
     * 注销广播: called at the start of onDestroy, paired with register.
     */
    protected void unRegister() {
    }

    /**
     * Returns its argument; when false, tells the user they have no permission.
     */
    protected boolean hasPermission(boolean is) {
        if (!is) {
            Toast.makeText(this, getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
        }
        return is;
    }

    /**
     * A required field is filled when its text is not empty; an empty one shows its hint (or 请填写完整).
     */
    protected boolean checkFieldFilled(TextView textView) {
        // Trimming makes text of only spaces count as empty, so "  " fails the check.
        if (TextUtils.isEmpty(textView.getText().toString().trim())) {
            CharSequence hint = textView.getHint();
            Toast.makeText(this, TextUtils.isEmpty(hint) ? "请填写完整" : hint, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    public void show(String message) {
        HanBaseActivity.show(this, message);
    }
}

/*
 * Abstract base for the app's screens. onCreate runs fixed steps in order: enter animation, layout
 * inflation, registration with MyActivityManager, ButterKnife binding, the loading-view
 * controller, intent extras, and then the initView, initListener and setEventAfterInit hooks.
 * finish and onDestroy undo the registration. When the theme is applied, the saved system mode
 * picks the API config stored in the shared static MyApp.SApiconfig. Once content is set, labels
 * ending in '*' get that star coloured red, and the remaining members wrap navigation with
 * logging, a lazily created LoadingDialog and ViewHelperController states.
 */
package com.velnevia.missouririver.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jason.mylibrary.helper.ViewHelperController;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.config.imp.ApiCentralConfig;
import com.velnevia.missouririver.config.imp.ApiDecentralConfig;
import com.velnevia.missouririver.manager.MyActivityManager;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.widget.LoadingDialog;
import com.zhy.autolayout.AutoLayoutActivity;
import com.zhy.http.okhttp.OkHttpUtils;

public abstract class BaseActivity extends AutoLayoutActivity {
    protected Unbinder mUnbinder;
    /**
     * Stays null when getLoadingTargetView returns null during onCreate, and every toggle method
     * then throws.
     */
    private ViewHelperController mViewHelperController = null;

    /**
     * Created on the first showWaitDialog call and reused after that; onDestroy drops the
     * reference.
     */
    public LoadingDialog loading;


    //跳转动画的类型
    public enum TransitionMode {
        /**
         * Each value selects an enter animation in onCreate and the matching exit animation in
         * finish, both paired with anim_stay for the other activity.
         */
        LEFT, RIGHT, TOP, BOTTOM, SCALE, FADE;
    }

    /**
     * 初始化view
     */
    protected abstract void initView();

    /**
     * 初始化view监听器
     */
    protected abstract void initListener();

    /**
     * 获得Intent传递过来的bundle
     */
    protected abstract void getBundleExtras(Bundle extras);

    /**
     * 是否引用沉浸式状态栏效果
     */
    protected abstract boolean isApplyStatusBarTranslucency();

    /**
     * 获取状态栏颜色
     */
    protected abstract int getStatusBarTintColor();

    /**
     * 判断是否调用页面跳转动画
     */
    protected abstract boolean toggleOverridePendingTransition();

    /**
     * 返回页面跳转动画的类型
     */
    protected abstract TransitionMode getOverridePendingTransitionMode();

    /**
     * 获取一个用于显示 加载中，加载失败以及没有数据的视图
     */
    protected abstract View getLoadingTargetView();

    /**
     * 初始化之后的扩展事件
     */
    protected abstract void setEventAfterInit();

    /**
     * 返回 用于实例化视图层级的 layoutId
     */
    protected abstract int getLayoutID();

    private void printActivityName() {
        LogUtil.print("ActivityName", this.getClass().getSimpleName());
    }

    /**
     * Set in onApplyThemeResource from the saved mode and read through isCentral().
     */
    boolean isCentral;

    public boolean isCentral() {
        return isCentral;
    }

    /**
     * 根据保存的系统模式选择集中式或分散式接口配置
     */
    @Override
    protected void onApplyThemeResource(Resources.Theme theme, @StyleRes int resid, boolean first) {
        super.onApplyThemeResource(theme, resid, first);
        // Only the exact stored value "centralize_mode" selects the central config. A missing key
        // reads as "" and, like any other value, falls to the decentral one. The result goes into
        // the static MyApp.SApiconfig, so it affects every reader of that field, not just this
        // activity.
        if (TextUtils.equals("centralize_mode", getSharedPreferences("share_data", Context.MODE_PRIVATE).getString("sys_mode", ""))) {
            MyApp.SApiconfig = ApiCentralConfig.getInstance();
            isCentral = true;
        } else {
            MyApp.SApiconfig = ApiDecentralConfig.getInstance();
            isCentral = false;
        }
    }

    /**
     * 以‘*’结尾时需要将‘*’标红的文本控件
     */
    public static int[] arr = new int[]{
            R.id.h1, R.id.h2, R.id.h3, R.id.h4, R.id.h5, R.id.h6, R.id.h7, R.id.h8,
            R.id.tvUserName, R.id.tvPayName
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // 转场动画
        if (toggleOverridePendingTransition()) {
            // Runs before super.onCreate. A subclass that returns true from
            // toggleOverridePendingTransition must return a non-null mode, because a switch on a
            // null enum throws NullPointerException.
            switch (getOverridePendingTransitionMode()) {
                case LEFT:
                    overridePendingTransition(R.anim.left_in, R.anim.anim_stay);
                    break;
                case RIGHT:
                    overridePendingTransition(R.anim.right_in, R.anim.anim_stay);
                    break;

                case TOP:
                    overridePendingTransition(R.anim.top_in, R.anim.anim_stay);
                    break;

                case BOTTOM:
                    overridePendingTransition(R.anim.bottom_in, R.anim.anim_stay);
                    break;

                case SCALE:
                    overridePendingTransition(R.anim.scale_in, R.anim.anim_stay);
                    break;

                case FADE:
                    overridePendingTransition(R.anim.fade_in, R.anim.anim_stay);
                    break;

            }
        }
        super.onCreate(savedInstanceState);

        // 子类必须返回一个非0的 layoutId
        if (getLayoutID() == 0) {
            throw new IllegalArgumentException("setContentView error");
        }


        // getLayoutID is called twice, so it must return the same non-zero id both times.
        // Inflating with a null parent leaves the root without parent layout params.
        ViewGroup viewGroup = (ViewGroup) View.inflate(this, getLayoutID(), null);

        //设置不为当前视图预留空间(状态栏)
        viewGroup.setFitsSystemWindows(false);
        //设置不裁剪视图
        viewGroup.setClipToPadding(false);
        // setContentView triggers onContentChanged, so the red-star pass over arr runs here,
        // before ButterKnife binds any fields.
        setContentView(viewGroup);

        // Removed again in finish() and onDestroy().
        MyActivityManager.getInstance().add(this);
        // Binding must follow setContentView because it looks views up in the content just set.
        // getLoadingTargetView is read after binding, so a subclass may return a bound field.
        mUnbinder = ButterKnife.bind(this);
        if (getLoadingTargetView() != null) {
            mViewHelperController = new ViewHelperController(getLoadingTargetView());
        }
        // getBundleExtras is only called when the intent carries extras, so subclasses never
        // receive null there.
        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            getBundleExtras(extras);
        }

        // The hooks run in this order, so initListener can rely on what initView set up, and
        // setEventAfterInit sees both.
        initView();
        initListener();
        setEventAfterInit();


    }

    public boolean isActivityDestroy() {
        // isDestroyed exists from API 17. Older devices fall back to the support fragment
        // manager's destroyed flag, or false when there is no manager.
        if (Build.VERSION.SDK_INT >= 17) {
            return isDestroyed();
        } else {
            return (getSupportFragmentManager() != null) ? getSupportFragmentManager().isDestroyed() : false;
        }
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        LogUtil.log("从别的activity传值", getIntent().getExtras());
        // getCallingActivity is non-null only when this activity was started for a result.
        if (getCallingActivity() != null) {
            LogUtil.log("ForResult", getCallingActivity().getShortClassName());
        }
        // Each id in arr that exists in this layout gets setStartRed. The cast means any such id
        // found here must be a TextView, or a ClassCastException is thrown.
        for (int i : arr) {
            if (findViewById(i) != null) {
                setStartRed((TextView) findViewById(i));
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Logs the current fragment list when the support fragment manager has one.
        if (getSupportFragmentManager() != null && getSupportFragmentManager().getFragments() != null) {
            LogUtil.log("获取这个Activity所有的Fragement", getSupportFragmentManager().getFragments());
        }

    }


    private void unbind() {
        if (null != mUnbinder) {
            mUnbinder.unbind();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels OkHttpUtils requests whose tag is this activity instance; requests tagged with
        // anything else keep running.
        OkHttpUtils.getInstance().cancelTag(this);
        unbind();
        // Only the reference is cleared; the dialog is not dismissed here.
        loading = null;
        MyActivityManager.getInstance().remove(this);
        super.onDestroy();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        LogUtil.log(intent.getExtras());
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        if (intent != null) {
            LogUtil.log(requestCode, intent.getExtras());
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            LogUtil.log(data);
        } else {
            LogUtil.log(requestCode, data.getExtras());

        }
    }

    @Override
    public void finish() {
        // The exit animation is chosen after super.finish(), using the same two hooks as onCreate.
        // For example, RIGHT enters with right_in and leaves with right_out.
        super.finish();
        // 转场动画
        if (toggleOverridePendingTransition()) {
            switch (getOverridePendingTransitionMode()) {

                case LEFT:
                    overridePendingTransition(R.anim.anim_stay, R.anim.left_out);
                    break;
                case RIGHT:
                    overridePendingTransition(R.anim.anim_stay, R.anim.right_out);
                    break;

                case TOP:
                    overridePendingTransition(R.anim.anim_stay, R.anim.top_out);
                    break;

                case BOTTOM:
                    overridePendingTransition(R.anim.anim_stay, R.anim.bottom_out);
                    break;

                case SCALE:
                    overridePendingTransition(R.anim.anim_stay, R.anim.scale_out);
                    break;

                case FADE:
                    overridePendingTransition(R.anim.anim_stay, R.anim.fade_out);
                    break;

            }
        }
        MyActivityManager.getInstance().remove(this);
    }



    /**
     * 以‘*’结尾的字段，将‘*’显示为红色
     */
    public void setStartRed(TextView titleView) {
        // The isEmpty check runs first, so charAt never sees index -1. For "Name*" (length 5) the
        // red span covers [4,5), only the star. Text not ending in '*' is left untouched.
        if (!TextUtils.isEmpty(titleView.getText()) && titleView.getText().charAt(titleView.getText().length() - 1) == '*') {
            SpannableString spannableString = new SpannableString(titleView.getText());
            spannableString.setSpan(new ForegroundColorSpan(Color.RED), spannableString.length() - 1, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            titleView.setText(spannableString);
        }
    }

    public static void setRed(View view, int... args) {
        // With no ids, or a null array, it falls back to arr. setRed(view) therefore scans the
        // shared list, while setRed(view, R.id.x) checks only that one id under the given root.
        int[] units = (args == null || args.length == 0) ? arr : args;
        for (int id : units) {
            if (view.findViewById(id) != null) {
                TextView titleView = (TextView) view.findViewById(id);
                if (!TextUtils.isEmpty(titleView.getText()) && titleView.getText().charAt(titleView.getText().length() - 1) == '*') {
                    SpannableString spannableString = new SpannableString(titleView.getText());
                    spannableString.setSpan(new ForegroundColorSpan(Color.RED), spannableString.length() - 1, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    titleView.setText(spannableString);
                }
            }
        }
    }

    //----------------------------------------------------------------------------------------------------------- SkipActivity
    public void skipActivity(Context classA, Class<?> classB) {
        Intent intent = new Intent(classA, classB);
        startActivity(intent);
    }

    /**
     * killed is unboxed, so null throws. true starts the target and then finishes this activity,
     * which also runs finish's exit animation.
     */
    public void skipActivity(Context classA, Class<?> classB, Boolean killed) {
        Intent intent = new Intent(classA, classB);
        startActivity(intent);
        if (killed) {
            finish();
        }
    }

    public void skipActivity(Intent intent) {
        startActivity(intent);
    }

    /**
     * Logs the caller's and target's simple class names with the request code, then goes through
     * the logging startActivityForResult override.
     */
    public void skipActivityForResult(Context now, Class<?> target, int requestCode) {
        Intent intent = new Intent(now, target);
        LogUtil.log(now.getClass().getSimpleName(), target.getSimpleName(), requestCode);
        startActivityForResult(intent, requestCode);
    }

    /**
     * The bundle is logged and copied into the intent before the target is launched for a result.
     */
    public void skipActivityForResult(Context now, Class<?> target, int requestCode, Bundle bundle) {
        Intent intent = new Intent(now, target);
        LogUtil.log(now.getClass().getSimpleName(), target.getSimpleName(), requestCode, bundle);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    public void skipActivity(Context classA, Class<?> classB, Bundle bundle) {
        Intent intent = new Intent(classA, classB);
        LogUtil.log(classA.getClass().getSimpleName(), classB.getSimpleName(), bundle);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TASK with FLAG_ACTIVITY_NEW_TASK empties the existing task, so classB
     * becomes its root and Back cannot return to earlier screens.
     */
    public void skipActivityClearTop(Context classA, Class<?> classB) {
        Intent intent = new Intent(classA, classB);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


    public void skipActivity(Context classA, Class<?> classB, Bundle bundle, Boolean killed) {
        Intent intent = new Intent(classA, classB);
        LogUtil.log(classA.getClass().getSimpleName(), classB.getSimpleName(), bundle);
        intent.putExtras(bundle);
        startActivity(intent);
        if (killed) {
            finish();
        }
    }

    /**
     * Creates the single LoadingDialog on first use and shows the same instance on later calls.
     */
    public void showWaitDialog() {
        if (loading == null) {
            loading = new LoadingDialog(this);
            loading.show();
        } else {
            loading.show();
        }
    }

    public void hideWaitDialog() {
        if (loading != null) {
            loading.dismiss();
        }
    }

    /**
     * Shows the same shared dialog as showWaitDialog().
     */
    public void showWaitDialog(View view, TextView textView, String ggInfo) {
        if (loading == null) {
            loading = new LoadingDialog(this);
            loading.show();
        } else {
            loading.show();
        }
    }

    /**
     * Hides the given view with GONE, so it takes no layout space, and then dismisses the dialog
     * if one was created.
     */
    public void hideWaitDialog(View view) {
        if (view != null) view.setVisibility(View.GONE);
        if (loading != null) {
            loading.dismiss();
        }

    }

    // ---------------------------------------------------------------------------------------------- Helper Methods
    protected void notifyViewHelperControllerChanged() {
        // Rebuilds the controller for the current target view. Call it when the view returned by
        // getLoadingTargetView changes after onCreate.
        if (getLoadingTargetView() != null) {
            mViewHelperController = new ViewHelperController(getLoadingTargetView());
        }
    }

    protected void toggleShowLoading(boolean toggle, String msg) {
        // Requires a controller, which exists only if a target view was non-null in onCreate or at
        // the last notifyViewHelperControllerChanged.
        if (mViewHelperController == null) {
            throw new IllegalArgumentException("You must return a right target view for loading");
        }

        if (toggle) {
            mViewHelperController.showLoading(msg);
        } else {
            // Passing false restores the target view's normal content instead of showing a state.
            mViewHelperController.restore();
        }
    }

    protected void toggleShowError(boolean toggle, String msg, View.OnClickListener onClickListener) {
        if (mViewHelperController == null) {
            throw new IllegalArgumentException("You must return a right target view for loading");
        }

        if (toggle) {
            mViewHelperController.showError(msg, onClickListener);
        } else {
            mViewHelperController.restore();
        }
    }

    protected void toggleShowEmpty(boolean toggle, String msg, View.OnClickListener onClickListener) {
        if (mViewHelperController == null) {
            throw new IllegalArgumentException("You must return a right target view for loading");
        }

        if (toggle) {
            mViewHelperController.showEmpty(msg, onClickListener);
        } else {
            mViewHelperController.restore();
        }
    }

    /**
     * Same as the message variant, but shows a caller-supplied empty view.
     */
    protected void toggleShowEmpty(boolean toggle, View view, View.OnClickListener onClickListener) {
        if (mViewHelperController == null) {
            throw new IllegalArgumentException("You must return a right target view for loading");
        }

        if (toggle) {
            mViewHelperController.showEmptyView(view, onClickListener);
        } else {
            mViewHelperController.restore();
        }
    }

    /**
     * Same null check as the other toggles; true shows the network-error state wired to the click
     * listener.
     */
    protected void toggleNetworkError(boolean toggle, View.OnClickListener onClickListener) {
        if (mViewHelperController == null) {
            throw new IllegalArgumentException("You must return a right target view for loading");
        }
        if (toggle) {
            mViewHelperController.showNetworkError(onClickListener);
        } else {
            mViewHelperController.restore();
        }
    }


}

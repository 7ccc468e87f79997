/*
 * Gives fragments a shared lifecycle skeleton. Subclasses supply a layout id, an optional loading
 * target view, and setup hooks for views and listeners, which onCreateView and onViewCreated call
 * in a fixed order. onAttach stores the host activity as mContext. The navigation helpers, the
 * destroyed check and the request cancellation in onDestroyView all rely on it. When
 * getLoadingTargetView returns a view, a ViewHelperController is built over it, and the toggle
 * methods switch that view between loading, network-error, empty and error states; without one,
 * the toggles throw. ButterKnife bindings are made once the view exists and released before the
 * view is destroyed.
 */
package com.velnevia.missouririver.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jason.mylibrary.helper.ViewHelperController;
import com.velnevia.missouririver.utils.LogUtil;
import com.zhy.http.okhttp.OkHttpUtils;

public abstract class BaseFragment extends Fragment {

    /**
     * Host activity saved in onAttach; it is null before attachment, so the helpers that use it
     * must only run while the fragment is attached.
     */
    protected Context mContext = null;
    /**
     * Stays null unless getLoadingTargetView returned a view in onViewCreated; every toggle method
     * checks it and throws IllegalArgumentException when it is null.
     */
    private ViewHelperController mViewHelperController = null;
    /**
     * ButterKnife binding made in onViewCreated and released by unbind in onDestroyView.
     */
    protected Unbinder mUnbinder;

    /**
     * Returning 0 makes onCreateView fall back to the base Fragment, which supplies no view by
     * default.
     */
    protected abstract int getLayoutID();

    /**
     * Called after ButterKnife binding, so it may return a bound field; returning null leaves the
     * toggle helpers unusable.
     */
    protected abstract View getLoadingTargetView();

    /**
     * Runs after binding and after the loading controller is set up, so bound views are usable
     * here; initListener runs right after.
     */
    protected abstract void initView();

    protected abstract void initListener();

    private void printFragmentName() {
        LogUtil.print("ActivityName", this.getClass().getSimpleName());
    }

    /**
     * On API 17 and later it asks the activity itself through isDestroyed; on older versions it
     * reports whether the support fragment manager is destroyed. The older branch casts mContext
     * to AppCompatActivity.
     */
    public boolean isActivityDestroy() {
        boolean alreadyDestroy = false;
        if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.JELLY_BEAN_MR1){
            alreadyDestroy=((Activity)mContext).isDestroyed();
        }else{
            if(((AppCompatActivity)mContext).getSupportFragmentManager() != null){
                alreadyDestroy=((AppCompatActivity)mContext).getSupportFragmentManager().isDestroyed();   //标记为已销毁
            }
        }
        return alreadyDestroy;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mContext = activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        printFragmentName();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A non-zero layout id is inflated directly; zero defers to the base Fragment
        // implementation.
        if (getLayoutID() != 0) {
            return inflater.inflate(getLayoutID(), null);
        } else {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes first so that getLoadingTargetView, initView and initListener see the
        // annotated fields filled in rather than null.
        mUnbinder = ButterKnife.bind(this, view);
        if (getLoadingTargetView() != null) {
            mViewHelperController = new ViewHelperController(getLoadingTargetView());
        }
        initView();
        initListener();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        // Cancels OkHttpUtils requests tagged with the host activity. The tag is the activity
        // rather than this fragment, so any request made with that same tag is dropped too. The
        // bindings are then released before the base view teardown.
        OkHttpUtils.getInstance().cancelTag(mContext);
        unbind();
        super.onDestroyView();
    }

    private void unbind() {
        if(mUnbinder!=null){
            mUnbinder.unbind();
        }
    }

    /**
     * Acts only when the overlay is GONE, so the hint is set only when the overlay is actually
     * being shown; an INVISIBLE overlay is left as is.
     */
    public void showWaitDialog(View viewDialog, TextView dialog_message, String hint) {
        if (viewDialog.getVisibility() == View.GONE) {
            dialog_message.setText(hint);
            viewDialog.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides only from VISIBLE, so repeated calls, or calls on an INVISIBLE view, change nothing.
     */
    public void hideWaitDialog(View viewDialog) {
        if (viewDialog.getVisibility() == View.VISIBLE) {
            viewDialog.setVisibility(View.GONE);
        }
    }

    /**
     * 显示加载等待框
     */
    protected void toggleShowLoading(boolean toggle, String msg) {
        if (mViewHelperController == null) {
            throw new IllegalArgumentException("You must return a right target view for loading");
        }
        // The false branch of every toggle calls restoreView, so turning off any one state
        // restores the original content whichever state was showing.
        if (toggle) {
            mViewHelperController.showLoading(msg);
        } else {
            mViewHelperController.restoreView();
        }
    }

    /**
     * 显示无网络时的状态
     */
    protected void toggleNetworkError(boolean toggle, View.OnClickListener onClickListener) {
        if (mViewHelperController == null) {
            throw new IllegalArgumentException("You must return a right target view for loading");
        }
        if (toggle) {
            mViewHelperController.showNetworkError(onClickListener);
        } else {
            mViewHelperController.restoreView();
        }

    }

    /**
     * 显示无数据时的状态
     */
    protected void toggleShowEmpty(boolean toggle, String msg, View.OnClickListener onClickListener) {
        if (mViewHelperController == null) {
            throw new IllegalArgumentException("You must return a right target view for loading");
        }
        if (toggle) {
            mViewHelperController.showEmpty(msg, onClickListener);
        } else {
            mViewHelperController.restoreView();
        }

    }

    /**
     * 显示无数据时的状态
     */
    protected void toggleShowEmpty(boolean toggle, View view, View.OnClickListener onClickListener) {
        if (mViewHelperController == null) {
            throw new IllegalArgumentException("You must return a right target view for loading");
        }
        if (toggle) {
            mViewHelperController.showEmptyView(view, onClickListener);
        } else {
            mViewHelperController.restoreView();
        }

    }

    /**
     * 显示错误时的状态
     */
    protected void toggleShowError(boolean toggle, String msg, View.OnClickListener onClickListener) {
        if (mViewHelperController == null) {
            throw new IllegalArgumentException("You must return a right target view for loading");
        }
        if (toggle) {
            mViewHelperController.showError(msg, onClickListener);
        } else {
            mViewHelperController.restoreView();
        }

    }

    /**
     * 通过Class跳转界面
     **/
    public void skipActivity(Class<?> cls) {
        Intent intent = new Intent(mContext, cls);
        startActivity(intent);

    }

    /**
     * With finish true, the host activity is closed right after the new one is started, which
     * requires mContext to be an Activity.
     */
    public void skipActivity(Class<?> cls, boolean finish) {
        Intent intent = new Intent(mContext, cls);
        startActivity(intent);
        if (finish) {
            ((Activity) mContext).finish();
        }
    }

    /**
     * Builds the intent from the given context rather than mContext, and starts it through the
     * fragment, so the result comes back to this fragment's onActivityResult.
     */
    public void skipActivityForResult(Context cls, Class<?> carrayClass, int requestCode) {
        Intent intent = new Intent(cls, carrayClass);
        startActivityForResult(intent, requestCode);
    }

    public void skipActivityForResult(Context cls, Class<?> carrayClass, int requestCode, Bundle bundle) {
        Intent intent = new Intent(cls, carrayClass);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    public void skipActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(mContext, cls);
        intent.putExtras(bundle);
        startActivity(intent);
    }

}

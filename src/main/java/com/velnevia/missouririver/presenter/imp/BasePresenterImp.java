/*
 * Shared base for the app's presenters. It keeps the Context and view, receives network results
 * through success() and error(), and passes them to the abstract responseSuccess, responseError
 * and networkError hooks that each subclass fills in. success() drops a result once the view
 * reports its activity destroyed, or when the payload is null, so the hooks never see either case.
 * error() hides the loader first, then separates connection failures from server errors. On HTTP
 * 401 it also clears stored data and restarts at the login screen.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;
import android.content.Intent;

import com.jason.mylibrary.util.ToastUtils;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.presenter.BasePresenter;
import com.velnevia.missouririver.ui.activity.LoginActivity;
import com.velnevia.missouririver.view.BaseView;

import okhttp3.Request;
import okhttp3.Response;

public abstract class BasePresenterImp implements BasePresenter {

    /**
     * Base-typed view that success() uses. Each subclass shown here also keeps its own narrower
     * field pointing at the same object.
     */
    protected BaseView IView;
    protected Context mContext;

    /**
     * Leaves IView null, but success() dereferences it, so handling results requires the
     * two-argument constructor.
     */
    public BasePresenterImp(Context context) {
        mContext = context;
    }

    public BasePresenterImp(Context context, BaseView view) {
        mContext = context;
        IView = view;
    }

    @Override
    public abstract void showLoading();

    @Override
    public abstract void hideLoading();

    @Override
    public void inProgress(int progress) {
        progress(progress);
    }

    /**
     * Empty hook that inProgress forwards to; a subclass overrides it to receive progress values.
     */
    public void progress(int progress) {

    }

    @Override
    public void success(Object object, String url, String flag) {
        if (IView.isActivityDestroy()) return;
        if (object == null) return;
        responseSuccess(object, url, flag);
    }

    public abstract void responseSuccess(Object object, String url, String flag);

    @Override
    public void initialize() {

    }

    @Override
    public void error(Request request, Response response, Context context, Exception error, String url, String flag) {
        hideLoading();
        // The error counts as a connection failure only when the class name of its top stack frame
        // equals this fixed text. Every other error goes to responseError.
        if (error.getStackTrace()[0].getClassName().equals("OKHttpUtils network connection failed")) {
            ToastUtils.showShort(mContext, mContext.getString(R.string.network_anomaly));
            networkError(request, error, url);
        } else {
            //401的时候清空数据并跳转到登录界面
            if (response != null && response.code() == 401) {
                // Subclass error handling runs first so its refresh or load state is settled. Only
                // then are stored data cleared and the login screen started.
                responseError(request, response, error, url, flag);
                SPHelper.clearToLogin(context);
                skipLogin(context);
            } else {
                responseError(request, response, error, url, flag);
            }

        }
    }

    public abstract void networkError(Request request, Exception error, String url);

    private void skipLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class).putExtra("title", "账户登录");
        // CLEAR_TASK removes the existing back stack so Back cannot return to the earlier screens.
        // Android honors it only together with NEW_TASK, which also lets a non-activity context
        // start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public abstract void responseError(Request request, Response response, Exception error, String url, String flag);

    protected boolean isMember(String member_status) {
        // Only the exact string "1" counts as a member. Null or any other value shows the
        // not-member toast and returns false.
        if (!"1".equals(member_status)) {
            ToastUtils.showShort(mContext, mContext.getResources().getString(R.string.is_not_member));
            return false;
        }
        return true;
    }

    /**
     * Returns the flag unchanged and shows the no-permission toast only when it is false.
     */
    protected boolean hasPermission(boolean is) {
        if (!is) {
            ToastUtils.showShort(mContext, mContext.getResources().getString(R.string.no_permission));
        }
        return is;
    }
}

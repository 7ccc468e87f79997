/*
 * Drives the upgrade dialog through three view states: upgrade info (the initial state), download
 * progress, and ready to install. The AppVersion comes from the "version" extra. Its force_update
 * flag hides cancel and makes the back key call MyActivityManager's clear. downloadApk starts the
 * download through the interactor. A "download_app" success stores the file and shows the install
 * state, while a failure returns to the info state. agreeClickEvent installs the stored file
 * through UpgradeManager.toUpdate.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.jason.mylibrary.util.ToastUtils;
import com.velnevia.missouririver.interactor.UpgradeInteractor;
import com.velnevia.missouririver.interactor.imp.UpgradeInteractorImp;
import com.velnevia.missouririver.manager.MyActivityManager;
import com.velnevia.missouririver.manager.UpgradeManager;
import com.velnevia.missouririver.myui.beanapp3.AppVersion;
import com.velnevia.missouririver.presenter.UpgradePresenter;
import com.velnevia.missouririver.view.IUpgradeView;

import java.io.File;

import okhttp3.Request;

public class UpgradePresenterImp extends BasePresenterImp implements UpgradePresenter {

    private IUpgradeView IView;
    private UpgradeInteractor mInteractor;
    /**
     * Set in initialize. onKeyDown and downloadApk read their own local copy from the extras
     * instead of this field.
     */
    private AppVersion version;

    public UpgradePresenterImp(Context mContext, IUpgradeView IView) {
        super(mContext, IView);
        this.IView = IView;
        mInteractor = new UpgradeInteractorImp(mContext, this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event, Bundle extras) {
        // Returns true only for a back key press while the version forces an update. Every other
        // case returns false, so the caller can fall through to normal handling.
        boolean isHandle = false;
        if (extras != null && extras.getSerializable("version") != null) {
            AppVersion version = (AppVersion) extras.getSerializable("version");
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && version.force_update) {
                isHandle = true;
                MyActivityManager.getInstance().clear();
            }
        }

        return isHandle;
    }

    @Override
    public void downloadApk(Bundle extras) {
        // The view switches to the progress state before the extras are checked. If no version is
        // present, no download starts and the view stays in that state.
        IView.setUpgradeInfoVisible(View.GONE);
        IView.setRateVisible(View.VISIBLE);
        IView.setUpgradeVisible(View.GONE);
        if (extras != null && extras.getSerializable("version") != null) {
            AppVersion version = (AppVersion) extras.getSerializable("version");
            mInteractor.downloadApk(version.download_url);
        }
    }

    @Override
    public void downloadSuccess(Object result) {
        // The downloaded result is kept in the interactor so agreeClickEvent can fetch the file
        // later.
        mInteractor.setFile(result);
        IView.setUpgradeInfoVisible(View.GONE);
        IView.setRateVisible(View.GONE);
        IView.setUpgradeVisible(View.VISIBLE);
    }

    @Override
    public void initialize(Bundle extras) {
        // Unlike onKeyDown, there is no null check here, so extras must contain a "version" entry.
        version = (AppVersion) extras.getSerializable("version");
        IView.setContent(version.detail);
        // Without a forced update, the cancel button keeps whatever visibility the layout gave it.
        if (version.force_update){
            IView.setCancleVisible(View.GONE);
        }
        IView.setUpgradeInfoVisible(View.VISIBLE);
        IView.setRateVisible(View.GONE);
        IView.setUpgradeVisible(View.GONE);
    }

    @Override
    public void agreeClickEvent() {
        File file = mInteractor.getFile();
        // A null file means no download result was kept, for example before any download finished.
        // The toast then asks the user to download again.
        if (file == null) {
            ToastUtils.showShort(mContext, "安装包已损坏，请重新下载");
        } else {
            UpgradeManager.toUpdate(mContext, file);
        }
    }

    @Override
    public void toAPPStore() {
        mInteractor.toAPPStore();
    }

    @Override
    public void cancle() {
        mInteractor.cancle();
    }

    @Override
    public void close() {
        IView.close();
    }

    @Override
    public void responseSuccess(Object result, String apiUrl, String value) {
        switch (apiUrl) {
            case "download_app":
                downloadSuccess(result);
                break;
            default:
                break;
        }
    }

    @Override
    public void responseError(Request call, okhttp3.Response response, Exception e, String apiUrl, String value) {
        // RequestUtil.downloadApk has already shown the failure; the dialog goes back to the
        // upgrade info state so the download can be retried.
        if ("download_app".equals(apiUrl)) {
            IView.setUpgradeInfoVisible(View.VISIBLE);
            IView.setRateVisible(View.GONE);
            IView.setUpgradeVisible(View.GONE);
        }
    }

    @Override
    public void networkError(Request call, Exception e, String apiUrl){
        // Network failures reuse the response error path with a null response and an empty value,
        // so both kinds of download failure restore the info state.
        responseError(call, null, e, apiUrl, "");
    }

    @Override
    public void progress(int progress) {
        // Exceptions thrown by the view while showing progress are caught and printed, so they
        // never reach the code reporting the progress.
        try {
            IView.progress(progress);
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }
}

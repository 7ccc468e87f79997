/*
 * Drives an app update prompt: it reads the offered AppVersion, downloads the APK, keeps the
 * downloaded File, opens the store page and handles cancelling. getContent must run before cancle,
 * because only getContent sets version; until then cancle just closes through the presenter.
 * setFile stores whatever object it is given, cast to File, for later reads through getFile.
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.velnevia.missouririver.interactor.UpgradeInteractor;
import com.velnevia.missouririver.manager.MyActivityManager;
import com.velnevia.missouririver.myui.beanapp3.AppVersion;
import com.velnevia.missouririver.presenter.UpgradePresenter;
import com.velnevia.missouririver.utils.RequestUtil;

import java.io.File;
import java.util.HashMap;

public class UpgradeInteractorImp extends BaseInteractorImp implements UpgradeInteractor {
    private UpgradePresenter mPresenter;
    private Context mContext;
    private File mFile;
    /**
     * Set only by getContent and read by cancle to decide between closing and a forced exit.
     */
    private AppVersion version;

    /**
     * 构造方法
     *
     * @param context
     * @param presenter
     */
    public UpgradeInteractorImp(Context context, UpgradePresenter presenter) {
        this.mContext = context;
        this.mPresenter = presenter;
    }

    /**
     * 下载APK
     *
     * @param url APK下载地址
     */
    @Override
    public void downloadApk(String url) {
        HashMap<String, String> params = new HashMap<String, String>();
        HashMap<String, String> header = new HashMap<String, String>();

        // Sends empty params and headers, and RequestUtil reports the download result to
        // mPresenter.
        RequestUtil.downloadApk(mContext, params, header, url, mPresenter);
    }

    @Override
    public void setFile(Object object) {
        // Throws ClassCastException if the object is not a File; null is stored as is.
        mFile = (File) object;
    }

    @Override
    public File getFile() {
        return mFile;
    }

    @Override
    public String getContent(Bundle bundle) {
        version = (AppVersion) bundle.getSerializable("version");
        // A bundle without a "version" entry gives an empty text.
        return version == null ? "" : version.detail;
    }

    @Override
    public boolean isAPKExistsAndCoudleUse() {
        return false;
    }

    @Override
    public void toAPPStore() {
        String marketPkg = mContext.getPackageName();
        if (marketPkg != null) {
            // The market URI uses this app's own package name, so the store opens this app's
            // listing.
            Uri uri = Uri.parse("market://details?id=" + marketPkg);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an Activity.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(goToMarket);
        }
    }

    @Override
    public void cancle() {
        // For a forced update, cancelling calls MyActivityManager.clear() instead of only closing
        // the prompt; with no version read, or an optional update, the presenter closes it.
        if (version != null && version.force_update) {
            if (MyActivityManager.getInstance() != null) {
                MyActivityManager.getInstance().clear();
            }
        } else {
            mPresenter.close();
        }
    }
}

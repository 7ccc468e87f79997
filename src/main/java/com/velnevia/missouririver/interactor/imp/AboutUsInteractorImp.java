/*
 * Supplies the About Us screen with a version label and three Bundles. Each Bundle holds one URL
 * under the key "url", read from stored preferences, for the caller to pass on when it opens that
 * page.
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;
import android.os.Bundle;

import com.jason.mylibrary.util.AppUtils;
import com.jason.mylibrary.util.PreferenceUtils;
import com.velnevia.missouririver.interactor.AboutUsInteractor;
import com.velnevia.missouririver.presenter.AboutUsPresenter;

public class AboutUsInteractorImp extends BaseInteractorImp implements AboutUsInteractor {
    private Context mContext;
    private AboutUsPresenter mPresenter;

    public AboutUsInteractorImp(Context mContext, AboutUsPresenter mPresenter) {
        this.mContext = mContext;
        this.mPresenter = mPresenter;
    }

    @Override
    public String getVersion() {
        // Puts the app's display name in front of the version name, with a space between them.
        return "公寓助手 "+AppUtils.getVersionName(mContext);
    }

    @Override
    public Bundle getLogBundle() {
        Bundle mBundle = new Bundle();
        // A missing preference falls back to the empty string. Appending "" turns whatever
        // getValue returns into a String.
        mBundle.putString("url",PreferenceUtils.getValue(mContext,"key_message","")+"");
        return mBundle;
    }

    @Override
    public Bundle getProtocalBundle() {
        Bundle mBundle = new Bundle();
        mBundle.putString("url",PreferenceUtils.getValue(mContext,"key_url_service","")+"");
        return mBundle;
    }

    @Override
    public Bundle getStatementBundle() {
        Bundle mBundle = new Bundle();
        mBundle.putString("url",PreferenceUtils.getValue(mContext,"key_url_statement","")+"");
        return mBundle;
    }
}

/*
 * Gives each shop page fragment one browser view, found once when the view is created and reused
 * through getWebView.
 */
package com.velnevia.missouririver.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youzan.androidsdkx5.YouzanBrowser;

/**
 * Base of the shop page fragments: inflates getLayoutId() and keeps the YouzanBrowser found under
 * getWebViewId(); onBackPressed tells whether the page handled the back key.
 */
public abstract class YouZanWebviewFragment extends Fragment {

    private YouzanBrowser mWebView;

    protected abstract int getLayoutId();

    protected abstract int getWebViewId();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Null if the layout has no view with that id; a view of another type fails the cast here.
        mWebView = (YouzanBrowser) view.findViewById(getWebViewId());
        return view;
    }

    /**
     * Null before onCreateView has run.
     */
    public YouzanBrowser getWebView() {
        return mWebView;
    }

    /**
     * false means the page did not use the back key; a subclass may override this to go back
     * within the page.
     */
    public boolean onBackPressed() {
        return false;
    }
}

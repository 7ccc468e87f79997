/*
 * An activity that gives HanBaseActivity only its layout, activity_zafei3; every other hook is
 * empty, and getOverLayView returns null, so no overlay view is supplied.
 */
package com.velnevia.missouririver.myui;

import android.os.Message;
import android.view.ViewGroup;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.mvcui.baseui.HanBaseActivity;

public class Zafei3Activity extends HanBaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_zafei3;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void dofirstRequest() {

    }

    @Override
    public void response_error(int requestcode, String body) {

    }

    @Override
    public void response_success(int requestcode, byte[] body) {

    }

    @Override
    public void message(Message msg) {

    }

    @Override
    public ViewGroup getOverLayView() {
        return null;
    }
}

/*
 * An activity that supplies its layout and hands the base class the scroll view to use as its
 * overlay view. Every lifecycle, request, response and message callback has an empty body.
 */
package com.velnevia.missouririver.mvcui.room_manager;

import android.os.Message;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.mvcui.baseui.HanBaseActivity;

public class AddFsHouseActivity extends HanBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_fs_house;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }


    @Override
    public void initData() {

    }

    @Override
    public void dofirstRequest() {

    }

    @Override
    public ViewGroup getOverLayView() {
        // The cast assumes that the layout's scrollView id belongs to a ScrollView. Any other view
        // type there throws ClassCastException.
        return (ScrollView) findViewById(R.id.scrollView);
    }

    @Override
    public void response_success(int tag, byte[] outputStream) {

    }

    @Override
    public void message(Message message) {

    }

    @Override
    public void response_error(int tag, String errorMessage) {

    }
}

/*
 * Collects a remark for an operation on an existing work ticket and sends it in a PATCH request.
 * The launching intent supplies operate_type, which sets the prompt and is sent with the remark,
 * and gd_id, the ticket id appended to the request path. Any successful reply shows a completion
 * message and closes the screen.
 */
package com.velnevia.missouririver.otherui.workorder;

import android.os.Message;
import android.text.Editable;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.mvcui.baseui.HanBaseActivity;
import com.velnevia.missouririver.widget.SimpleWatacher;

import java.util.LinkedHashMap;

public class EditWorkActivity extends HanBaseActivity {

    /**
     * Base path; the ticket id from gd_id is appended to it for each request.
     */
    String URL_DELETE = "api/v2/worktickets/";
    EditText etRemarks;
    TextView tvETLength;
    TextView tv_title;

    @Override
    public void message(Message msg) {

    }

    @Override
    public void initData() {
        // Only operate types "3" and "7" change the prompt; other types leave the title as the
        // layout sets it.
        switch (getIntent().getStringExtra("operate_type")){
            case "3":
                tv_title.setText("请输入结束内容");
                break;
            case "7":
                tv_title.setText("请输入标记内容");
                break;
        }
    }

    @Override
    public void dofirstRequest() {

    }

    @Override
    public void initListener() {
        etRemarks.addTextChangedListener(new SimpleWatacher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the length against 50 but does not limit input.
                tvETLength.setText(s.length()+"/50");
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_work;
    }

    @Override
    public ViewGroup getOverLayView() {
        return (FrameLayout) findViewById(R.id.flContent);
    }

    @Override
    public void initView() {
        etRemarks=(EditText) findViewById(R.id.etRemarks);
        tvETLength=(TextView) findViewById(R.id.tvETLength);
        tv_title=(TextView) findViewById(R.id.tv_title);
    }

    @Override
    public void onRightClick(TextView v) {
        super.onRightClick(v);
        // An empty ticket id stops the request without any message.
        if(getIntent().getStringExtra("gd_id").isEmpty()){
            return;
        }
        // A remark is required only for operate type "7"; other types may send it empty.
        if(etRemarks.getText().toString().equals("")&&getIntent().getStringExtra("operate_type").equals("7")){
            show("请输入标记内容");
            return;
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("operate_type", getIntent().getStringExtra("operate_type"));
        params.put("remark", etRemarks.getText().toString());
        patch(1, null, params, URL_DELETE + getIntent().getStringExtra("gd_id"), true);
    }

    @Override
    public void response_success(int requestCode, byte[] data) {
        show("操作已完成");
        finish();
    }

    @Override
    public void response_error(int requestCode, String data) {

    }

}

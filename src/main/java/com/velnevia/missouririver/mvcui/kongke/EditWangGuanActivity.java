/*
 * Edits a gateway's name. The screen opens filled with the name and node number passed in the
 * intent. The title bar's right-hand action sends the trimmed name and the gateway id from the
 * same intent, and the server's reply decides what happens next. A code of "0" shows the server
 * message, broadcasts the result and finishes; a code of "-1" only shows the message. The
 * launching intent must carry gwName, nodeNumber and gateWayId extras.
 */
package com.velnevia.missouririver.mvcui.kongke;

import android.content.Intent;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.mvcui.baseui.DeviceBaseActivity;
import com.velnevia.missouririver.utils.LogUtil;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class EditWangGuanActivity extends DeviceBaseActivity {
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.ll_msg)
    LinearLayout llMsg;
    @BindView(R.id.tv_num)
    TextView tvNum;
    /**
     * Action of the broadcast sent after a successful save; a receiver must register for this
     * exact string to hear of the change. The intent carries the reply code, which is always "0"
     * when it is sent.
     */
    public static final String action = "jason.broadcast.action";

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Binding has to run first, since the two setText calls below use the fields it fills.
        ButterKnife.bind(this);
        etName.setText(getIntent().getExtras().getString("gwName"));
        tvNum.setText(getIntent().getExtras().getString("nodeNumber"));
    }

    @Override
    public void dofirstRequest() {

    }

    @Override
    public void response_success(int type, byte[] result) {
        String response = new String(result);
        LogUtil.log(type, response);
        // Type 0 is the tag given to the save request in onRightClick; replies with any other tag
        // are ignored here.
        if (type == 0) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                String code = jsonObject.getString("code");
                if (code.equals("0")) {
                    Toast.makeText(this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(action);
                    intent.putExtra("code", code);
                    sendBroadcast(intent);
                    finish();
                } else if (code.equals("-1")) {
                    Toast.makeText(this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void response_error(int type, String ex) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_wang_guan;
    }

    @Override
    public ViewGroup getOverLayView() {
        return llMsg;
    }

    @Override
    public void initTitleBar() {
        // Title and right-hand text are put on the intent before the base call, so they are
        // already present when the base class builds the bar.
        getIntent().putExtra("title", "编辑网关").putExtra("right_text", "保存");
        super.initTitleBar();
    }

    @Override
    public void initListener() {
    }

    @Override
    public void message(Message msg) {

    }

    @Override
    public void onRightClick(TextView tv) {
        super.onRightClick(tv);
        // A name that is empty after trimming, such as "   ", is refused with a prompt and no
        // request is sent.
        if (etName.getText().toString().trim().equals("")) {
            Toast.makeText(this, "请输入网关名称", Toast.LENGTH_SHORT).show();
            return;
        }
        // Parameters keep insertion order; userId comes from the signed-in user held in
        // MyApp.sUser.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("userId", MyApp.sUser.user);
        params.put("id", getIntent().getExtras().getString("gateWayId"));
        params.put("gateWayName", etName.getText().toString().trim());
        params.put("smartDeviceV2BrandEnum", "KONGKE");
        LogUtil.log(params);
        startPostRequest(0, EDIT_URL, null, params, true);
    }

    private String EDIT_URL = "api/mainframe/gateWayName";
}

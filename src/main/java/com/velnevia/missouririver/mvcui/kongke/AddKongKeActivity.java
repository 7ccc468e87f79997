/*
 * Shows the user's current KongKe host and lets them add, switch or attach devices to it. When the
 * view becomes visible it sends request 0 to query the host, and response_success fills tvCode,
 * relabels btAdd and stores the reply's code string in the code field. With no host, btAdd opens a
 * barcode scanner. Its result sets flag and code_res, and onResume then posts request 1 to bind
 * that host; a successful bind triggers another query. A broadcast receiver, registered in
 * initView and unregistered in onDestroy, either re-queries the host or sets its name directly.
 */
package com.velnevia.missouririver.mvcui.kongke;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.mvcui.baseui.DeviceBaseActivity;
import com.velnevia.missouririver.utils.LogUtil;
import com.znq.zbarcode.CaptureActivity;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AddKongKeActivity extends DeviceBaseActivity {
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.bt_add)
    Button btAdd;
    @BindView(R.id.tv_add_shebei)
    TextView tvAddShebei;
    @BindView(R.id.rl_add)
    RelativeLayout rlAdd;
    private String code;
    private String smartDeviceId;
    /**
     * Request code passed to startActivityForResult for the scanner and matched again in
     * onActivityResult.
     */
    private int requetCode = 60;
    private String QUERY_HOST_URL = "api/mainframe/currentMainframe";
    private String Bind_URL = "api/mainframe/addmainframe";
    // 1 when a scanned host code is waiting to be bound in onResume
    private int flag = 0;
    String code_res;

    /**
     * Sends request 1 with the user id, the scanned value as "id" and a fixed brand enum; case 1
     * of response_success handles the reply.
     */
    private void Bind_host(String code_res) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("userId", MyApp.sUser.user);
        params.put("id", code_res);
        params.put("smartDeviceV2BrandEnum", "KONGKE");
        startPostRequest(1, Bind_URL, null, params, true);
    }

    @Override
    public ViewGroup getOverLayView() {
        return rlAdd;
    }

    @Override
    public void initTitleBar() {
        getIntent().putExtra("title", "添加设备");
        super.initTitleBar();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_kong_ke;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);

        IntentFilter filter = new IntentFilter("jason.broadcast.action");
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out. The three-argument overload
        // with that flag exists only from API 33, so older devices use the two-argument form.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(broadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(broadcastReceiver, filter);
        }

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void message(Message msg) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled scans or results without extras change nothing, so a pending flag keeps its
        // earlier value.
        if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            Bundle bundle = data.getExtras();
            StringBuilder sb = new StringBuilder();
            // Logs every extra as "key -->  value   |  ", for example "scan_code -->  X   |  ".
            for (String key : bundle.keySet()) {
                sb.append(key + " -->  " + String.valueOf(bundle.get(key)) + "   |  ");
            }
            LogUtil.log(requestCode, sb);
            // Binding is deferred rather than done here; onResume runs after onActivityResult when
            // the scanner returns, and it checks flag.
            if (requestCode == requetCode) {
                code_res = String.valueOf(bundle.get("scan_code"));
                flag = 1;
            }
        }
    }


    /**
     * A "code" of "0" re-runs the host query over the network. "-1" copies name and smartDeviceId
     * from the extras without touching btAdd or the code field.
     */
    private class KongkeBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String code = intent.getExtras().getString("code");
            if (code.equals("0")) {
                LinkedHashMap<String, Object> params = new LinkedHashMap<>();
                params.put("userId", MyApp.sUser.user);
                params.put("brand", "KK");
                startGetRequest(0, QUERY_HOST_URL, params, true);
            } else if (code.equals("-1")) {
                String name = intent.getExtras().getString("name");
                tvCode.setText(name);
                smartDeviceId = intent.getExtras().getString("smartDeviceId");

            }


        }
    }

    /**
     * Created at construction, so the same instance is registered in initView and unregistered in
     * onDestroy.
     */
    BroadcastReceiver broadcastReceiver = new KongkeBroadCastReceiver();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // A bind is posted only when flag is 1 and code_res is non-empty.
        if (flag != 0) {
            if (flag == 1) {
                if (!TextUtils.isEmpty(code_res)) {
                    Bind_host(code_res);
                }
            }
        }

    }


    @Override
    public void dofirstRequest() {

    }

    @Override
    public void onViewVisable() {
        super.onViewVisable();
        // Same request id 0 and parameters as the receiver and the post-bind refresh, so all three
        // replies go through case 0.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("userId", MyApp.sUser.user);
        params.put("brand", "KK");
        startGetRequest(0, QUERY_HOST_URL, params, true);
    }

    @Override
    public void response_error(int responseCode, String errorMessage) {
        LogUtil.log(responseCode, errorMessage);
    }

    @Override
    public void response_no_success(int requestCode, int responseCode, String failMessage) {
        super.response_no_success(requestCode, responseCode, failMessage);
        LogUtil.log(requestCode, failMessage);
    }

    @Override
    public void response_success(int requestCode, byte[] responseBody) {
        String data = new String(responseBody);
        try {
            switch (requestCode) {
                // A reply like {"code":"0","data":{"name":..,"smartDeviceId":..}} shows the name
                // and relabels the button to switch hosts. "-1" shows "无". Any other code still
                // updates the field but leaves the views unchanged.
                case 0:
                    JSONObject jsonObject = new JSONObject(data);
                    code = jsonObject.getString("code");
                    if (code.equals("0")) {
                        JSONObject json = jsonObject.getJSONObject("data");
                        String name = json.getString("name");
                        smartDeviceId = json.getString("smartDeviceId");
                        tvCode.setText(name);
                        btAdd.setText("切换主机");

                    } else if (code.equals("-1")) {
                        tvCode.setText("无");
                        btAdd.setText("添加主机");
                    }
                    break;
                case 1:
                    JSONObject obj = new JSONObject(data);
                    // This local shadows the code field, so a bind reply does not change which
                    // button action applies; the refresh below does.
                    String code = obj.getString("code");
                    if (code.equals("0")) {
                        Toast.makeText(this, obj.getString("msg"), Toast.LENGTH_SHORT).show();
                        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
                        params.put("userId", MyApp.sUser.user);
                        params.put("brand", "KK");
                        // Re-queries so tvCode, btAdd and smartDeviceId reflect the newly bound
                        // host.
                        startGetRequest(0, QUERY_HOST_URL, params, true);

                    } else if (code.equals("-1")) {
                        Toast.makeText(this, obj.getString("msg"), Toast.LENGTH_SHORT).show();

                    }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.bt_add, R.id.tv_add_shebei})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_add:

                // code stays null until the first query reply, so before then neither branch runs.
                if ("0".equals(code)) {
                    // Cleared so returning from the switch screen does not repeat an earlier
                    // scanned bind.
                    flag = 0;
                    Intent intent = new Intent(this, SwitchZhuJiActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("smartDeviceId", smartDeviceId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if ("-1".equals(code)) {
                    Intent intent = new Intent(this, CaptureActivity.class);
                    startActivityForResult(intent, requetCode);

                }
                break;
            case R.id.tv_add_shebei:
                // Gates on the displayed text, which case 0 sets to "无" when the server reports no
                // host.
                if (tvCode.getText().toString().trim().equals("无")) {
                    Toast.makeText(AddKongKeActivity.this, "请先添加主机", Toast.LENGTH_SHORT).show();
                } else {

                    if (!MyApp.userPerssion.smart_power_bind) {
                        show("无添加控客设备权限");
                        return;
                    }
                    // Cleared for the same reason as before opening the switch screen.
                    flag = 0;
                    Intent intent = new Intent(this, KongKeXinSheBeiActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("smartDeviceId", smartDeviceId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
        }
    }
}

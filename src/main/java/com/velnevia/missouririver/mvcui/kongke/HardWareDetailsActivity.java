/*
 * Shows one hardware item's details and lets the user delete it. On start it sends a GET with the
 * id from the intent, tagged 256. The reply's data object is read into a HardWare holder, and five
 * of its fields fill the labelled text views. The title bar's right-hand action asks for
 * confirmation, and only after that sends a delete GET tagged 513 with the same id and the user's
 * id. response_success tells the two replies apart by tag; on a delete code of "0" it returns to
 * KongkeElectricMeterActivity.
 */
package com.velnevia.missouririver.mvcui.kongke;

import android.content.Intent;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.mvcui.baseui.DeviceBaseActivity;
import com.velnevia.missouririver.utils.DialogUtil;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HardWareDetailsActivity extends DeviceBaseActivity {
    @BindView(R.id.tv_shebei_name)
    TextView tvShebeiName;
    @BindView(R.id.tv_gateway_name)
    TextView tvGatewayName;
    @BindView(R.id.tv_mac_addr)
    TextView tvMacAddr;
    @BindView(R.id.tv_device_channel)
    TextView tvDeviceChannel;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.ll_content)
    LinearLayout llContent;

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    /**
     * Runs the detail request; the id extra must be present on the intent as a string.
     */
    @Override
    public void dofirstRequest() {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("id", getIntent().getExtras().getString("id"));
        startGetRequest(256, URL_INFO, params, true);
    }

    @Override
    public void response_success(int type, byte[] result) {
        String response = new String(result);
        switch (type){
            case 256:
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The details sit under "data"; if that key is missing, getJSONObject throws
                    // and the views keep whatever text the layout gave them.
                    JSONObject obj = jsonObject.getJSONObject("data");
                    HardWare hardWare = JsonUtils.gsonToBean(obj.toString(), HardWare.class);
                    tvShebeiName.setText("设备名称："+hardWare.macName);
                    tvGatewayName.setText("所属网关："+hardWare.gwName);
                    tvMacAddr.setText("mac地址："+hardWare.macAddress);
                    tvDeviceChannel.setText("设备通道："+hardWare.channel);
                    tvVersion.setText("版本信息："+hardWare.version);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 513:
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    // Code "0" means the delete went through; "-1" shows the server message and
                    // keeps this screen open; any other code does nothing.
                    if (code.equals("0")) {
                        show(jsonObject.getString("msg"));
                        Intent intent = new Intent(this,KongkeElectricMeterActivity.class);
                        // With CLEAR_TOP, if KongkeElectricMeterActivity is already in the task,
                        // the activities above it are removed instead of another copy being
                        // stacked on top; this screen then finishes as well.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    } else if (code.equals("-1")) {
                        show(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Holder for the detail fields read from the data object; threeId, id and mainFrameId are read
     * but not displayed.
     */
    private static class HardWare {
        public String channel;
        public String gwName;
        public String macAddress;
        public String macName;
        public String threeId;
        public int id;
        public int mainFrameId;
        public String version;
    }

    @Override
    public void response_error(int type, String ex) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hard_ware_details;
    }

    @Override
    public ViewGroup getOverLayView() {
        return llContent;
    }

    @Override
    public void initTitleBar() {
        getIntent().putExtra("title", "硬件详情").putExtra("right_text", "删除");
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
        // Only the confirm callback sends the delete, so no request goes out unless the user
        // confirms.
        DialogUtil.showContent(HardWareDetailsActivity.this, "删除设备\n\n确定删除设备吗？", "确定", "取消", true, true, new DialogUtil.DialogConfirmClickListener() {
            @Override
            public void onConfirmClick(Object param) {
                LinkedHashMap<String, Object> params = new LinkedHashMap<>();
                params.put("id", getIntent().getExtras().getString("id"));
                params.put("userId", MyApp.sUser.user);
                startGetRequest(513, DELETE_URL, params, true);
            }
        });
    }

    private String URL_INFO = "api/kkammeter/hardware/detail";
    private String DELETE_URL = "api/device/distribute/delete";
}

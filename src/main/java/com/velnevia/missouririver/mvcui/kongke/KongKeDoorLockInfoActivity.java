/*
 * Shows one KK-brand smart lock's details and lets the user unbind it. The lock id comes from the
 * launching intent's "smartLockId" extra. dofirstRequest sends request code 0 to the information
 * endpoint, and a confirmed unbind sends request code 1 to the delete endpoint. Both replies
 * arrive in response_success, which branches on that code: code 0 fills the text views from the
 * reply's "data" object, and code 1 shows the server's message.
 */
package com.velnevia.missouririver.mvcui.kongke;

import android.os.Message;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.mvcui.baseui.DeviceBaseActivity;
import com.velnevia.missouririver.utils.DialogUtil;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class KongKeDoorLockInfoActivity extends DeviceBaseActivity {
    @BindView(R.id.tv_shebei_name)
    TextView tvShebeiName;
    @BindView(R.id.tv_apartment_name)
    TextView tvApartmentName;
    @BindView(R.id.tv_room_name)
    TextView tvRoomName;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_dian)
    TextView tvDian;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_refresh_time)
    TextView tvRefreshTime;
    @BindView(R.id.rl_msg)
    RelativeLayout rlMsg;
    @BindView(R.id.tv_wang_guan)
    TextView tvWangGuan;
    @BindView(R.id.tv_mac_name)
    TextView tvMacName;
    @BindView(R.id.tv_tong_dao)
    TextView tvTongDao;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    /**
     * Relative paths passed to startGetRequest: URL_INFO is used with request code 0 and
     * URL_DELETE with request code 1.
     */
    private String URL_INFO = "api/kksmartlock/lockInformation";
    private String URL_DELETE = "api/device/distribute/delete";

    @Override
    public int getLayoutId() {
        return R.layout.activity_kong_ke_door_lock_info;
    }

    @Override
    public void initView() {
        // The @BindView fields stay null until this binding runs.
        ButterKnife.bind(this);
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
    public void onRightClick(TextView Htitle) {
        super.onRightClick(Htitle);
        // Without the smart_lock_unbind permission the user only sees a message, and no dialog or
        // request is made.
        if (!MyApp.userPerssion.smart_lock_unbind) {
            show("无解绑门锁的权限");
            return;
        }
        DialogUtil.showContent(KongKeDoorLockInfoActivity.this, "解绑提示\n\n确认要解绑该设备吗？", new DialogUtil.DialogConfirmClickListener() {
            @Override
            public void onConfirmClick(Object object) {

                LinkedHashMap<String, Object> param = new LinkedHashMap<>();
                param.put("userId", MyApp.sUser.user);
                // Uses the same "smartLockId" extra as the info request, so the activity must be
                // started with that extra.
                param.put("id", getIntent().getExtras().getString("smartLockId"));
                // Request code 1 sends the reply to the second branch of response_success.
                startGetRequest(1, URL_DELETE, param, true);
            }
        });
    }

    @Override
    public void response_success(int requestCode, byte[] response) {
        // The String(byte[]) constructor decodes the bytes with the platform default charset.
        String body = new String(response);
        switch (requestCode) {
            case 0:
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    JSONObject data = jsonObject.getJSONObject("data");
                    // The "data" object is mapped onto LocktBean by field name. If "data" is
                    // missing, the JSONException is only printed and no view is updated.
                    LocktBean locktBean = JsonUtils.gsonToBean(data.toString(), LocktBean.class);
                    tvShebeiName.setText("设备名称：" + locktBean.name);
                    tvApartmentName.setText("公寓名称：" + locktBean.apartmentName);
                    tvRoomName.setText("房间名称：" + locktBean.roomName);
                    // Status 1 shows online and 2 shows offline. Any other value leaves the state
                    // text as it was.
                    if (locktBean.status == 1) {
                        tvState.setText("在线状态：在线");
                    } else if (locktBean.status == 2) {
                        tvState.setText("在线状态：离线");
                    }
                    // power is an int followed by a percent sign, so 85 is displayed as 85%.
                    tvDian.setText("电池电量：" + locktBean.power + "%");
                    tvTime.setText("更新时间：" + locktBean.updateTime);
                    tvWangGuan.setText("所属网关：" + locktBean.gateWayName);
                    tvMacName.setText("MAC地址：" + locktBean.mac);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    String code = jsonObject.getString("code");
                    // Codes "0" and "-1" both show the server's "msg" text. Any other code shows
                    // nothing.
                    if (code.equals("0")) {
                        show(jsonObject.getString("msg"));
                    } else if (code.equals("-1")) {
                        show(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    @Override
    public void response_error(int requestCode, String body) {

    }

    @Override
    public void dofirstRequest() {
        LinkedHashMap<String, Object> param = new LinkedHashMap<>();
        // The query holds the lock id and the fixed brand "KK". Request code 0 sends the reply to
        // the first branch of response_success.
        param.put("smartLockId", getIntent().getExtras().getString("smartLockId"));
        param.put("brand", "KK");
        startGetRequest(0, URL_INFO, param, true);
    }

    @Override
    public ViewGroup getOverLayView() {
        // Hands the message container to the base activity as its overlay view.
        return rlMsg;
    }

    @OnClick(R.id.tv_refresh_time)
    public void onViewClicked() {
    }

    /**
     * Receives the "data" object of the info reply. Its public fields are filled by matching JSON
     * keys, and status uses 1 for online and 2 for offline.
     */
    public static class LocktBean {
        public int power;
        public String updateTime;
        public String apartmentName;
        public int status;
        public String roomName;
        public String gateWayName;
        public String mac;
        public String name;
    }
}

/*
 * Shows and edits the hardware details of one meter, passed as a DbDetailActivity.Detail under
 * "obj". dofirstRequest loads the details (flag 0), and response_success fills the views; which
 * rows are hidden depends on whether ammeterType is "NODE". The user can change the report
 * interval (flag 2, then reload), open Wi-Fi setup after a location permission check, unbind the
 * meter from the title button (flag 1, then finish with RESULT_OK), or replace the device. For
 * replacement, ReplaceDeviceView calls checkDeviceName (flag 4) and then sendDeviceName (flag 3).
 * The flag numbers route each reply through response_success, response_no_success and
 * response_error.
 */
package com.velnevia.missouririver.mvcui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.mvcui.baseui.MyBaseActivity;
import com.velnevia.missouririver.ui.activity.ConfigWifiActivity;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.widget.ReplaceDeviceView;
import com.velnevia.missouririver.window.HintDialog;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

public class DbHwDetailActivity extends MyBaseActivity implements
        ReplaceDeviceView.DialogFragmentDataImp {
    /**
     * Queried with the name typed in the replacement dialog; the reply's type text is checked
     * under flag 4.
     */
    final String URL_QUERY = "ammeter/ammeterType";
    String URL_HD_DETAIL = "ammeter/hardwareInfo";
    /**
     * Set in initView from the "obj" extra; every request uses its ammeterId.
     */
    DbDetailActivity.Detail detail;
    TextView deviceName, wifiAccount, wifiPwd, wifiConfig, bindZhubiao,
            bindZibiaos, upLoadTime, version, tvReplaceDevice;

    GridLayout zhubiao_grid;//主表的布局父类
    /**
     * Shared by the detail views and the unbind dialog, whose cancel and ok views land in the last
     * two cases.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        String URL_UNBIND = "ammeter/unbind/";

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tvReplaceDevice:
                    // The tag lookup keeps repeated taps from stacking a second replacement
                    // dialog.
                    if (null == getFragmentManager().findFragmentByTag
                            ("replaceDeviceView")) {
                        replaceDeviceView =
                                ReplaceDeviceView.newInstance(deviceName.getText().toString());
                        replaceDeviceView.show
                                (getFragmentManager().beginTransaction(),
                                        "replaceDeviceView");
                    }
                    break;
                case R.id.upLoadTime:
                    if (timeDialog.isShowing()) return;
                    timeDialog.show();
                    break;
                case R.id.wifi_config:

                    //需要动态检测权限
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        boolean isFirst = true;
                        List<String> permissions = Arrays.asList(
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION);
                        // Either location permission is enough. Only if both are denied is the
                        // request made, with code 257, and the Wi-Fi screen is not opened on that
                        // tap.
                        if (checkSelfPermission(permissions.get(0)) ==
                                PackageManager.PERMISSION_GRANTED ||
                                checkSelfPermission(permissions.get(1)) ==
                                        PackageManager.PERMISSION_GRANTED) {
                            isFirst = false;
                        }

                        if (isFirst) {
                            ActivityCompat.requestPermissions(DbHwDetailActivity.this,
                                    new String[]{permissions.get(0), permissions
                                            .get(1)}, 257);
                            return;
                        }
                    }

                    Intent i = new Intent(v.getContext(),
                            ConfigWifiActivity.class);
                    // 传递一个正常的wifi配置标识
                    i.putExtra("wifi_config_normal", true).putExtra("scan_code", String
                            .valueOf(detail.ammeterCode));
                    startActivity(i);
                    break;
                case R.id.cancel:
                    unbind.dismiss();
                    break;
                case R.id.ok:
                    // PUT with an empty body to the unbind path plus the id, e.g.
                    // "ammeter/unbind/17"; the reply returns under flag 1.
                    put(1, true, URL_UNBIND + detail.ammeterId, new
                            LinkedHashMap<String, Object>());
                    unbind.dismiss();
                    break;
            }

        }
    };
    android.support.v7.app.AlertDialog unbind;

    /**
     * The view's content description is the label prefix. The content is appended, and only the
     * appended part gets the dark text color: a 5-char description with content "abc" colors 5 to
     * 8. The view must have a content description.
     */
    private void settext(TextView textView, String content) {
        StringBuilder sb = new StringBuilder(textView.getContentDescription());
        sb.append(content);
        SpannableString spannableString = new SpannableString(sb);
        spannableString.setSpan(new ForegroundColorSpan(getResources()
                        .getColor(R.color.textcolor_3_black_1)),
                textView.getContentDescription().length(),
                spannableString.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    /**
     * Also called again after a successful interval change, to show the new value.
     */
    @Override
    public void dofirstRequest() {

        get(0, true, URL_HD_DETAIL, detail.ammeterId);
    }

    @Override
    public ViewGroup getOverLayView() {
        return (ViewGroup) findViewById(R.id.temp);
    }

    @Override
    public int getLayoutId() {

        return R.layout.activity_db_hw_detail;
    }


    @Override
    public void message(Message msg) {

    }

    @Override
    public void initData() {
        // 上报时间的选择
        timeAdapter = new ArrayAdapter<String>(this, R.layout
                .item_list_popupwindow, R.id.appartment_name, Arrays.asList
                (times)) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView,
                                @NonNull ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = ((TextView) view.findViewById(R.id
                        .appartment_name));
                if (String.valueOf(upLoadTime.getText()).equals(getItem
                        (position))) {
                    tv.setTextColor(getResources().getColor(R.color
                            .textcolor_titlebar_right));
                } else {
                    tv.setTextColor(Color.GRAY);
                }
                return view;
            }
        };

        // Choosing an option goes to timeItemClickListener.
        timeDialog = HintDialog.getListDialog(this, "上报时间修改", timeAdapter,
                timeItemClickListener);
    }

    /**
     * Parallel arrays: labels and their minute values at the same index.
     */
    String[] times;
    int[] values;
    ArrayAdapter<String> timeAdapter;
    android.support.v7.app.AlertDialog timeDialog;
    /**
     * Label to minutes, e.g. "30分钟" maps to 30. It is filled by the instance initializer below,
     * which runs at construction, before initData uses times.
     */
    LinkedHashMap<String, Integer> map = new LinkedHashMap<>();

    {
        times = new String[]{"5分钟", "10分钟", "15分钟", "20分钟", "30分钟", "60分钟"};
        values = new int[]{5, 10, 15, 20, 30, 60};
        for (int i = 0; i < times.length; i++) {
            map.put(times[i], values[i]);
        }
    }

    AdapterView.OnItemClickListener timeItemClickListener = new AdapterView
            .OnItemClickListener() {
        //修改集中器的上报时间
        String URL_TIME = "ammeter/setReportTime";

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int
                position, long id) {
            // The option text is compared with the current display, so picking the interval
            // already shown only closes the dialog.
            String show = parent.getAdapter().getItem(position).toString();
            //上报时间没有改变
            if (TextUtils.equals(upLoadTime.getText().toString(), show)) {
                timeDialog.dismiss();
                return;
            }

            // Labels come from the same times array, so the lookup finds a value. Picking 30 gives
            // "ammeter/setReportTime/17/30" for meter 17.
            int time = map.get(show);
            LogUtil.log(show, time);
            put(2, true, URL_TIME + "/" + detail.ammeterId + "/" + time, new
                    LinkedHashMap<String, Object>());
            timeDialog.dismiss();
        }

    };

    @Override
    public void initListener() {

        // The unbind dialog's buttons get listener when the dialog is created, not here.
        upLoadTime.setOnClickListener(listener);
        wifiConfig.setOnClickListener(listener);

        tvReplaceDevice.setOnClickListener(listener);
    }

    @Override
    public void initView() {

        // Read before the visibility choice below, which depends on its ammeterType.
        detail = ((DbDetailActivity.Detail) getIntent().getSerializableExtra
                ("obj"));
        deviceName = (TextView) findViewById(R.id.device_name);
        wifiAccount = (TextView) findViewById(R.id.wifi_account);
        wifiPwd = (TextView) findViewById(R.id.wifi_pwd);
        wifiConfig = (TextView) findViewById(R.id.wifi_config);

        zhubiao_grid = (GridLayout) findViewById(R.id.zhubiao_grid);
        version = (TextView) findViewById(R.id.version);
        bindZhubiao = (TextView) findViewById(R.id.bind_zhubiao);
        bindZibiaos = (TextView) findViewById(R.id.bind_zibiaos);

        upLoadTime = (TextView) findViewById(R.id.upLoadTime);

        tvReplaceDevice = (TextView) findViewById(R.id.tvReplaceDevice);
        // A "NODE" meter hides the sub-meter grid and rows and the version row. Any other type
        // hides the row for the bound main meter. Each row is hidden through the TextView's
        // parent.
        if (TextUtils.equals(detail.ammeterType, "NODE")) {
            zhubiao_grid.setVisibility(View.GONE);
            ((ViewGroup) bindZibiaos.getParent()).setVisibility(View.GONE);
            ((ViewGroup) version.getParent()).setVisibility(View.GONE);
        } else {

            ((ViewGroup) bindZhubiao.getParent()).setVisibility(View.GONE);
        }
    }

    @Override
    public void onRightClick(TextView right) {
        super.onRightClick(right);

        // Without the unbind permission, the dialog is never shown.
        if (!MyApp.userPerssion.smart_power_unbind) {
            show("很抱歉,你没有解绑电表的权限");
            return;
        }

        // Built once on first use and reused; the isShowing check stops a second show().
        if (unbind == null) {
            unbind = HintDialog.creatDialog(R.layout.dialog_alert_2,
                    DbHwDetailActivity.this, null, "\n确定要解绑此设备?\n(解绑主表后，其下所有子表将一并解绑)\n", listener);
        }
        if (unbind.isShowing()) {
            return;
        }
        unbind.show();

    }

    @Override
    public void response_error(int flag, String errorMessage) {
        // Only a failed replacement reports a network error; the other flags fail silently.
        if (flag == 3) {
            show("电表更换失败");
        }
    }

    @Override
    public void response_no_success(int Flag, int status, String result) {
        super.response_no_success(Flag, status, result);
        // For flags 1 to 4 the server's "msg" field is shown as-is.
        String show = getGsonValue(result, "msg");
        switch (Flag) {
            case 4:
                show(show);
                break;
            case 3:
                show(show);
                break;
            case 2:
                show(show);
                break;
            case 1:
                show(show);
                break;
        }
    }

    @Override
    public void response_success(int flag, byte[] order) {
        String result = new String(order);
        switch (flag) {
            case 4:
                // The reply must name TERMINAL or NODE, and it must contain this meter's own type.
                // A mismatch only warns; a match shows nothing.
                if (result.contains("TERMINAL") || result.contains("NODE")) {
                    if (!result.contains(detail.ammeterType)) {
                        show("主子表必须匹配一致!");
                    }
                } else {
                    show("非法的电表");
                    LogUtil.log(result, "非法的电表");
                }
                break;
            case 3:
                // The name saved by sendDeviceName becomes the displayed device name.
                replaceDeviceView.dismiss();
                deviceName.setText(device_name_return);
                show("电表更换成功");
                break;
            case 0:
                Hw hw = fromGson(result, Hw.class);

                if (null == hw) {
                    show("获取电表硬件详情失败");
                    return;
                }
                // Hw's text includes Wifi's toString, so the logged line carries the masked
                // password.
                LogUtil.log("获取电表硬件详情", hw);
                deviceName.setText(hw.deviceName);
                // Produces labels such as "15分钟", matching the times options used for highlighting
                // and for the unchanged check.
                upLoadTime.setText(String.valueOf(hw.reportTime).concat("分钟"));
                version.setText(hw.version);
                // A "NODE" meter shows its bound main meter. Other types show Wi-Fi fields, when
                // present, and their sub-meters.
                if (TextUtils.equals(detail.ammeterType, "NODE")) {
                    bindZhubiao.setText(hw.ammeters);
                } else {
                    Wifi wifi = hw.ammeterHardwareWifiVO;
                    if (null != wifi) {
                        settext(wifiAccount, String.valueOf(wifi.wifiName));
                        settext(wifiPwd, String.valueOf(hw
                                .ammeterHardwareWifiVO.wifiPassword));
                    }
                    bindZibiaos.setText(hw.ammeters);
                }
                break;
            case 1:
                show("解绑成功");
                // RESULT_OK tells the caller the meter was unbound.
                setResult(RESULT_OK);
                finish();
                break;
            case 2:
                // 上报时间
                show("上报时间修改成功");
                dofirstRequest();
                break;
        }
    }

    /**
     * JSON shape of the hardware detail reply.
     */
    private static class Hw {
        public int ammetrId;
        public String deviceName;
        public Wifi ammeterHardwareWifiVO;
        public int reportTime;
        public String version;
        public String ammeters;

        @Override
        public String toString() {
            return "Hw{" +
                    "ammetrId=" + ammetrId +
                    ", deviceName='" + deviceName + '\'' +
                    ", ammeterHardwareWifiVO=" + ammeterHardwareWifiVO +
                    ", reportTime=" + reportTime +
                    ", version='" + version + '\'' +
                    ", ammeters='" + ammeters + '\'' +
                    '}';
        }
    }

    /**
     * JSON shape of the meter's Wi-Fi settings.
     */
    private static class Wifi {
        public String wifiName;
        public String wifiPassword;

        @Override
        public String toString() {
            // the password is masked because this text ends up in logs
            return "Wifi{" +
                    "wifiName='" + wifiName + '\'' +
                    ", wifiPassword='***'" +
                    '}';
        }
    }

    /**
     * Saved before the replace request so the flag 3 reply can display it.
     */
    private String device_name_return;

    /**
     * Called from the replacement dialog to look up the typed name's meter type; handled under
     * flag 4.
     */
    @Override
    public void checkDeviceName(String name) {
        get(4, true, URL_QUERY, name);
    }

    ReplaceDeviceView replaceDeviceView;

    /**
     * Saves the new name, closes the dialog, then sends ammeterId, the new name as offLineSynCode,
     * and the reason in a PUT whose reply returns under flag 3.
     */
    @Override
    public void sendDeviceName(String name, String reason) {
        this.device_name_return = name;
        replaceDeviceView.dismiss();

        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("ammeterId", detail.ammeterId);
        map.put("offLineSynCode", name);
        map.put("reason", reason);
        put(3, true, "ammeter/change", map);
    }
}

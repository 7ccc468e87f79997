/*
 * Shows the hardware details of one meter and lets the user unbind it, change its report interval,
 * open Wi-Fi setup or replace it. initView reads the meter passed as the "obj" extra and hides
 * rows based on its type. dofirstRequest then fetches the hardware info, so detail must already be
 * set when it runs. Each request carries a code (0 load, 1 unbind, 2 report time, 3 replace), and
 * response_success switches on that code to update views or react. The replace dialog hands the
 * new name back through sendDeviceName, and that name is shown only when a code-3 response
 * succeeds.
 */
package com.velnevia.missouririver.myui;

import android.content.Intent;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.mybase.MyBaseActivity;
import com.velnevia.missouririver.ui.activity.ConfigWifiActivity;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.widget.ReplaceDeviceView;
import com.velnevia.missouririver.window.HintDialog;

import java.util.Arrays;
import java.util.LinkedHashMap;

public class DbHwDetailActivity extends MyBaseActivity implements ReplaceDeviceView.DialogFragmentDataImp {

    /**
     * Meter passed in by the caller. initView sets it, and every request URL reads it, as do the
     * type checks that decide which rows are visible.
     */
    DbDetailActivity.Detail detail;
    TextView deviceName;
    TextView wifiAccount;
    TextView wifiPwd;
    TextView wifiConfig;
    GridLayout zhubiao_grid;
    TextView version;
    TextView bindZhubiao;
    TextView bindZibiaos;
    TextView upLoadTime;
    TextView tvReplaceDevice;
    AlertDialog unbind;
    ReplaceDeviceView replaceDeviceView;
    /**
     * Name last reported by the replace dialog. It stays null until sendDeviceName runs and is
     * written into deviceName only on a successful code-3 response.
     */
    private String device_name_return;


    @Override
    public void sendDeviceName(String deviceName, String deviceCode) {
        device_name_return = deviceName;
    }

    /**
     * Shape of the code-0 response that fromGson fills. ammeters is shown as one string: in
     * bindZhubiao for NODE meters and in bindZibiaos for all others.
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

    private static class Wifi {
        public String wifiName;
        public String wifiPassword;

        @Override
        public String toString() {
            // the password is masked so it never ends up in the log
            return "Wifi{" +
                    "wifiName='" + wifiName + '\'' +
                    ", wifiPassword='***'" +
                    '}';
        }
    }

    @Override
    public void message(Message msg) {
    }

    @Override
    public void dofirstRequest() {
        get(0, true, URL_HD_DETAIL, detail.ammeterId);
    }

    String URL_HD_DETAIL = "ammeter/hardwareInfo";

    @Override
    public void response_error(int what, String error) {
        // Only the replace request reports its failure here; errors for codes 0 to 2 show nothing.
        switch (what) {
            case 3:
                show("电表替换失败");
                break;
        }

    }

    @Override
    public void response_success(int what, byte[] data) {
        // code and msg are read once for every branch, even though the code-0 branch maps the
        // whole body into Hw instead.
        String json = new String(data);
        String code = getGsonValue(json, "code");
        String msg = getGsonValue(json, "msg");
        switch (what) {
            case 0:
                Hw hw = fromGson(json, Hw.class);
                if (hw != null) {
                    LogUtil.log("获取电表硬件详情", hw);
                    deviceName.setText(hw.deviceName);
                    // A report time of 15 becomes "15分钟", the same text as an entry in times. This
                    // match is what lets the time dialog highlight the current choice and skip an
                    // unchanged pick.
                    upLoadTime.setText(String.valueOf(hw.reportTime).concat("分钟"));
                    version.setText(hw.version);
                    if (TextUtils.equals(detail.ammeterType, "NODE")) {
                        bindZhubiao.setText(hw.ammeters);
                    } else {
                        if (hw.ammeterHardwareWifiVO != null) {
                            // String.valueOf turns a null name or password into the text "null"
                            // rather than throwing.
                            settext(wifiAccount, String.valueOf(hw.ammeterHardwareWifiVO.wifiName));
                            settext(wifiPwd, String.valueOf(hw.ammeterHardwareWifiVO.wifiPassword));
                        }
                        bindZibiaos.setText(hw.ammeters);
                    }

                } else {
                    show("获取电表硬件详情失败");
                }
                break;
            case 1://解绑
                if (TextUtils.equals(code, "0")) {
                    show("解绑成功");
                    // RESULT_OK tells the caller that the meter was unbound before this screen
                    // closes.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    show(msg);
                }
                break;


            case 2://上报时间修改
                if (TextUtils.equals(code, "0")) {
                    show("上报时间修改成功");
                    // Reloads the details so upLoadTime shows the value the server now holds.
                    dofirstRequest();//重新请求接口
                } else {
                    show("上报时间修改失败," + msg);
                }
                break;
            case 3://电表替换
                // Shows the name that sendDeviceName stored last once the response code reports
                // success.
                if (TextUtils.equals(code, "0")) {
                    replaceDeviceView.dismiss();
                    deviceName.setText(device_name_return);
                    show("电表更换成功");
                } else {
                    show("电表替换失败," + msg);
                }
                break;
        }
    }

    /**
     * Appends text to the view's content description and colors only the appended part. With a
     * description of 8 characters and the text "home", the span runs from 8 to 12. The view must
     * have a content description, since a null one makes the StringBuilder throw.
     */
    private void settext(TextView textView, String text) {
        StringBuilder sb = new StringBuilder(textView.getContentDescription()).append(text);
        SpannableString ss = new SpannableString(sb);
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textcolor_3_black_1)), textView.getContentDescription().length(), ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(ss);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_db_hw_detail;
    }

    @Override
    public void initView() {
        // Must run before dofirstRequest, which reads detail.ammeterId.
        detail = (DbDetailActivity.Detail) getIntent().getSerializableExtra("obj");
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
        // NODE meters show the bound main-meter row and hide the grid, sub-meter and version rows;
        // other types hide only the main-meter row.
        if (TextUtils.equals(detail.ammeterType, "NODE")) {
            zhubiao_grid.setVisibility(View.GONE);
            ((ViewGroup) bindZibiaos.getParent()).setVisibility(View.GONE);
            ((ViewGroup) version.getParent()).setVisibility(View.GONE);
        } else {
            ((ViewGroup) bindZhubiao.getParent()).setVisibility(View.GONE);
        }
    }


    @Override
    public ViewGroup getOverLayView() {
        return (ViewGroup) findViewById(R.id.temp);
    }


    @Override
    public void onRightClick(TextView right) {
        super.onRightClick(right);
        // The permission check comes before the dialog, so users without unbind rights never see
        // the confirmation.
        if (!MyApp.userPerssion.smart_power_unbind) {
            show("很抱歉,你没有解绑电表的权限");
            return;
        }
        // Built once and reused. It gets the same listener as the screen, so its ok and cancel ids
        // are handled in listener.onClick.
        if (unbind == null) {
            unbind = HintDialog.creatDialog(R.layout.dialog_alert_2, this, null, "\n确定要解绑此设备?\n", listener);
        }
        if (!unbind.isShowing()) {
            unbind.show();
        }
    }

    @Override
    public void initListener() {
        upLoadTime.setOnClickListener(listener);
        wifiConfig.setOnClickListener(listener);
        tvReplaceDevice.setOnClickListener(listener);
    }

    AlertDialog timeDialog;
    ArrayAdapter<String> timeAdapter;

    @Override
    public void initData() {
        // The item list is built from times, so each row text is also a key of map.
        timeAdapter = new ArrayAdapter<String>(this, R.layout.item_list_popupwindow, R.id.appartment_name, Arrays.asList(times)) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                TextView t = (TextView) v.findViewById(R.id.appartment_name);
                // Highlights the row whose text equals the current report time, e.g. "15分钟" after
                // a report time of 15 loads; every other row is grey.
                if (String.valueOf(upLoadTime.getText()).equals(getItem(position))) {
                    t.setTextColor(getResources().getColor(R.color.textcolor_titlebar_right));
                } else {
                    t.setTextColor(0xff888888);
                }
                return v;
            }
        };
        // Created once here; the upLoadTime click shows it only if it is not already visible.
        timeDialog = HintDialog.getListDialog(this, "上报时间修改", timeAdapter, itemListener);
    }

    View.OnClickListener listener = new View.OnClickListener() {
        String URL_UNBIND = "ammeter/unbind/";

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.wifi_config:
                    Intent i = new Intent(v.getContext(), ConfigWifiActivity.class);
                    // Opens Wi-Fi setup in its normal mode for this meter's code.
                    i.putExtra("wifi_config_normal", true).putExtra("scan_code", String.valueOf(detail.ammeterCode));
                    startActivity(i);
                    break;
                case R.id.upLoadTime:
                    if (!timeDialog.isShowing()) {
                        timeDialog.show();
                    }
                    break;
                case R.id.tvReplaceDevice:
                    //替换设备
                    if (getFragmentManager().findFragmentByTag("replaceDeviceView")==null) {
                        replaceDeviceView = ReplaceDeviceView.newInstance(deviceName.getText().toString());
                        replaceDeviceView.show(getFragmentManager().beginTransaction(), "replaceDeviceView");

                    }
                    break;
                case R.id.ok:
                    // Request code 1 with an empty body. The dialog is dismissed right away, and
                    // the outcome is handled in response_success.
                    put(1, true, URL_UNBIND.concat(String.valueOf(detail.ammeterId)),new LinkedHashMap<String, Object>());
                    unbind.dismiss();
                    break;
                case R.id.cancel:
                    unbind.dismiss();
                    break;
            }
        }
    };


    AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
        String URL_TIME = "ammeter/setReportTime";

        @Override
        @Instrumented
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            VdsAgent.onItemClick(this, parent, view, position, id);
            String t = parent.getAdapter().getItem(position).toString();
            // Picking the time already shown only closes the dialog, so no request is sent.
            if (TextUtils.equals(upLoadTime.getText().toString(), t)) {
                timeDialog.dismiss();
            } else {
                // Every row comes from times, so the lookup always finds a value. For example,
                // "30分钟" gives 30 and the path ammeter/setReportTime/<id>/30 with request code 2.
                int time = map.get(t);
                LogUtil.log(t, time);
                put(2, true, URL_TIME + "/" + detail.ammeterId + "/" + time,new LinkedHashMap<String, Object>());
                timeDialog.dismiss();
            }
        }
    };

    /**
     * times and values are parallel arrays: the entry at each index must match, because the
     * initializer pairs them by position.
     */
    String[] times = {"5分钟", "10分钟", "15分钟", "20分钟", "30分钟", "60分钟"};
    int[] values = {5, 10, 15, 20, 30, 60};
    LinkedHashMap<String, Integer> map = new LinkedHashMap<>();

    {
        // Instance initializers run in text order, so this block must stay below times, values and
        // map to see them filled in.
        for (int i = 0; i < times.length; i++) {
            map.put(times[i], values[i]);
        }
    }

}

/*
 * Shows the details of one electricity-meter collector on a single screen. dofirstRequest sends
 * request code 1 with the id from the "ammter_id" extra. response_success passes the parsed
 * CollectorDetail to setDetail, which writes six labelled values into the TextViews found in
 * initView. YD_DBColDetailActivity and YD_DBColListActivity also inflate this layout as their
 * detail page.
 */
package com.velnevia.missouririver.otherui.ydpowermeter;

import android.os.Message;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.mvcui.baseui.MyBaseActivity;
import com.velnevia.missouririver.utils.LogUtil;

/**
 * 电表采集器详情
 */
public class YD_DBCollectorActivity extends MyBaseActivity {
    final String URL_COLLECTOR_DETAIL = "ammeter/elecollectorinfo";
    /**
     * 采集器基本信息
     */
    TextView deviceName;
    TextView deviceCode;
    TextView deviceStatus;
    TextView deviceCompany;
    TextView buildTime;
    TextView updateTime;

    @Override
    public ViewGroup getOverLayView() {
        // Returns the ll_info container from the layout, looked up on each call instead of held in
        // a field.
        return (LinearLayout)findViewById(R.id.ll_info);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_yd__dbcollector;
    }

    @Override
    public void initView() {
        deviceName = (TextView) findViewById(R.id.deviceName);
        deviceCode = (TextView) findViewById(R.id.deviceCode);
        deviceStatus = (TextView) findViewById(R.id.deviceStatus);
        deviceCompany = (TextView) findViewById(R.id.deviceCompany);
        buildTime = (TextView) findViewById(R.id.buildTime);
        updateTime = (TextView) findViewById(R.id.updateTime);
    }

    @Override
    public void message(Message msg) {

    }

    @Override
    public void dofirstRequest() {
        // Code 1 is the only request here and the only case response_success handles; a reply with
        // any other code is ignored.
        getyd(1, true, URL_COLLECTOR_DETAIL, getIntent().getStringExtra("ammter_id"));
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void response_success(int what, byte[] response) {
        String json = new String(response);
        LogUtil.log(what, json);
        switch (what) {
            case 1:
                CollectorDetail detail = fromGson(json, CollectorDetail.class);
                // A null detail returns early and leaves the TextViews as they were.
                if (null == detail)
                    return;
                setDetail(detail);
                break;
        }
    }

    private void setDetail(CollectorDetail detail) {
        addText(deviceName, detail.gatewayName);
        addText(deviceCode, detail.gatewayCode);
        // Only the string "1" shows 在线; every other value shows 离线.
        addText(deviceStatus, detail.connectionStatus.equals("1") ? "在线" : "离线");
        addText(deviceCompany, detail.provider);
        addText(buildTime, detail.bindTime);
        addText(updateTime, detail.updateTime);
    }

    private void addText(TextView textView, String str) {
        // Each TextView's content description is its label, so the text becomes the label followed
        // by the value. setText replaces the old text, so repeated replies do not stack labels.
        textView.setText(textView.getContentDescription() + str);
    }

    @Override
    public void response_error(int what, String response) {

    }

    private class CollectorDetail {
        /**
         * setDetail reads six of these fields: gatewayName, gatewayCode, connectionStatus,
         * provider, bindTime and updateTime.
         */
        private String updateTime;
        private String houseCatalog;
        private String roomId;
        private String power;
        private String roomName;
        private String lqi;
        private String modelName;
        private String mediaVersion;
        private String lqiRefreshtime;
        private String zigBeeVersion;
        private String versionJson;
        private String kernelVersion;
        private String gatewayCode;
        private String manufacturer;
        private String hardwareVersion;
        private String provider;
        private String fireWareVersion;
        private String connectionStatus;
        private String publicZoneId;
        private String lockCode;
        private int gatewayId;
        private String bindTime;
        private String houseAddress;
        private String lockId;
        private String gatewayName;
        private String homeName;
    }

}

/*
 * Shows a gateway's details, passed in the Intent extra "gateWayDetails" as a serialized
 * GateWayDetail. initView reads that extra and binds the labels, and initData must run after it
 * because it uses both. Each label takes its content description as the caption and appends the
 * matching field after a space.
 */
package com.velnevia.missouririver.otherui;

import android.os.Message;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.mvcui.baseui.MyBaseActivity;

public class WaterGateInfoActivity extends MyBaseActivity {

    TextView deviceName;
    TextView deviceCode;
    TextView deviceStatus;
    TextView deviceCompany;
    TextView houseName;
    TextView deviceAddress;
    TextView buildTime;
    TextView updateTime;

    /**
     * Taken from the Intent in initView; initData reads its fields.
     */
    GateDetailActivity.GateWayDetail gateWayDetail;
    @Override
    public ViewGroup getOverLayView() {
        // The info layout is handed to the base class as the overlay view.
        return (LinearLayout) findViewById(R.id.ll_info);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_water_gate_info;
    }

    @Override
    public void initView() {
        gateWayDetail = (GateDetailActivity.GateWayDetail)getIntent().getSerializableExtra("gateWayDetails");
        deviceName = (TextView)findViewById(R.id.deviceName);
        deviceCode = (TextView)findViewById(R.id.deviceCode);
        deviceStatus = (TextView)findViewById(R.id.deviceStatus);
        deviceCompany = (TextView)findViewById(R.id.deviceCompany);
        houseName = (TextView)findViewById(R.id.houseName);
        deviceAddress = (TextView)findViewById(R.id.deviceAddress);
        buildTime = (TextView)findViewById(R.id.buildTime);
        updateTime = (TextView)findViewById(R.id.updateTime);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        //网关信息
        deviceName.setText(deviceName.getContentDescription().toString()+" "+gateWayDetail.description);
        deviceCode.setText(deviceCode.getContentDescription().toString()+" "+gateWayDetail.uuid);
        // Connection status "1" shows "在线"; any other value shows "离线".
        deviceStatus.setText(deviceStatus.getContentDescription().toString()+" "+(gateWayDetail.connectionStatus.equals("1")?"在线":"离线"));
        deviceCompany.setText(deviceCompany.getContentDescription().toString()+" "+gateWayDetail.brand);
        houseName.setText(houseName.getContentDescription().toString()+" "+gateWayDetail.houseName);
        deviceAddress.setText(deviceAddress.getContentDescription().toString()+" "+gateWayDetail.address);
        buildTime.setText(buildTime.getContentDescription().toString()+" "+gateWayDetail.createTime);
        updateTime.setText(updateTime.getContentDescription().toString()+" "+gateWayDetail.updateTime);
    }

    @Override
    public void message(Message msg) {

    }


    @Override
    public void response_success(int what, byte[] bySuccess) {

    }

    @Override
    public void response_error(int what, String error) {

    }

    @Override
    public void dofirstRequest() {

    }
}

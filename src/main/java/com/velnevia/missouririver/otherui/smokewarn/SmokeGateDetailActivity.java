/*
 * Shows one smoke-alarm gateway, found by the "gateway_id" extra that both the detector detail and
 * the gateway list supply. dofirstRequest sends a single lookup, and response_success parses data,
 * then gateWayDetail, and fills the labelled text views, colouring the online state.
 */
package com.velnevia.missouririver.otherui.smokewarn;

import android.os.Message;
import android.support.annotation.IdRes;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.mvcui.baseui.MyBaseActivity;

public class SmokeGateDetailActivity extends MyBaseActivity {

    final String URL_WL_GATE_DETAIL = "firework/smoke/gateway/details";

    @Override
    public void dofirstRequest() {
        // A missing extra passes null as the id.
        doGet(0,true,URL_WL_GATE_DETAIL,getIntent().getStringExtra("gateway_id"));
    }

    @Override
    public ViewGroup getOverLayView() {
        return (LinearLayout) findViewById(R.id.ll_info);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_smoke_gate_detail;
    }

    @Override
    public void message(Message message) {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void response_error(int requestCode, String result) {

    }

    @Override
    public void response_success(int requestCode, byte[] result) {
        String json = new String(result);
        // requestCode goes unchecked because this screen sends one request only.
        GateWayDel gate = fromGson(json,GateWayDel.class,"data","gateWayDetail");
        if (gate != null) setGateData(gate);
    }


    /** 设备信息 */
    private void setGateData(GateWayDel gate){
        setTv(R.id.gateName,gate.name);
        setTv(R.id.deviceMac,gate.mac);
        setTv(R.id.buildTime,gate.install);
        setTv(R.id.updateTime,gate.lastTime);
        setTv(R.id.deviceCode,gate.type);
        setTv(R.id.deviceVersion,gate.version);
        TextView state = (TextView) findViewById(R.id.deviceStatus);
        // Only status 1 counts as online; 0 or any other value shows offline.
        String stateStr = state.getContentDescription().toString() + (gate.status  == 1 ? "在线" : "离线");
        SpannableString sp = new SpannableString(stateStr);
        int stateColor = gate.status == 1 ? getResources().getColor(R.color.c_56CC8D) : getResources().getColor(R.color.c_F2FF5153);
        ForegroundColorSpan span7 = new ForegroundColorSpan(stateColor);
        // Fixed index 5 again, so the colour covers just the state word when the label is five
        // characters long.
        sp.setSpan(span7, 5, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        state.setText(sp);
    }

    private class GateWayDel{
        private String name;
        private String mac;
        private String install;         // 建造时间
        private String lastTime;        // 更新时间
        private String type;
        private String version;         // 版本
        private int status;
    }

    private void setTv(@IdRes int id,String str){
        // Unlike the detector screen's copy, this one also skips null, so absent fields keep their
        // layout text.
        if (str == null || str.equals("")) return;
        TextView textView = (TextView) findViewById(id);
        textView.setText(textView.getContentDescription().toString() + str);
    }
}

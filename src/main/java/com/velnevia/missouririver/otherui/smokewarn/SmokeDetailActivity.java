/*
 * Shows one smoke detector's details and lets the user clear its alarm. dofirstRequest loads the
 * detail for the moteId extra as request 0, and response_success stores it in smokeDetail, which
 * setGateData renders and the gateway button later reads. Clearing goes through a confirmation
 * dialog whose OK button sends request 1; a success hides the clear button.
 */
package com.velnevia.missouririver.otherui.smokewarn;

import android.content.Intent;
import android.os.Message;
import android.support.annotation.IdRes;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.mvcui.baseui.MyBaseActivity;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.window.HintDialog;

public class SmokeDetailActivity extends MyBaseActivity {

    TextView clear_warn;
    TextView queryGate;

    android.support.v7.app.AlertDialog clearWarnDialog;
    int moteId;

    final String URL_FIRE_DETAIL    = "firework/smoke/firework";
    final String URL_RELIEVE_ALERT  = "firework/smoke/relieve/alert";

    @Override
    public void dofirstRequest() {
        moteId = getIntent().getIntExtra("moteId", 0);
        // A missing extra reads as 0, which skips the request and leaves the screen unfilled.
        if (moteId == 0) return;
        doGet(0,true,URL_FIRE_DETAIL,moteId);
    }

    @Override
    public ViewGroup getOverLayView() {
        return (FrameLayout) findViewById(R.id.temp);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_smoke_detail;
    }

    @Override
    public void message(Message message) {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        clear_warn.setOnClickListener(detailClickListener);
        queryGate.setOnClickListener(detailClickListener);
    }

    @Override
    public void initView() {
        clear_warn =  (TextView) findViewById(R.id.clear_warn);
        queryGate  =  (TextView) findViewById(R.id.queryGate);
    }

    @Override
    public void response_error(int requestCode, String result) {

    }

    @Override
    public void response_success(int requestCode, byte[] result) {
        String json = new String(result);
        LogUtil.log(requestCode, json);
        switch (requestCode){
            case 0:
                // When nothing parses at data, then moteDetailVO, smokeDetail stays null, which
                // also keeps the gateway button inert.
                smokeDetail = fromGson(json,SmokeDetail.class,"data","moteDetailVO");
                if (smokeDetail == null) return;
                setGateData(smokeDetail);
                break;
            case 1:
                // Only a success hides the button, since response_error does nothing.
                show("已解除报警");
                clear_warn.setVisibility(View.GONE);
                break;
        }
    }

    /** 设备信息 */
    SmokeDetail smokeDetail;
    private void setGateData(SmokeDetail smokeDetail){
        // Each value passes through String.valueOf, so a missing field shows as the text "null"
        // instead of being skipped by setTv.
        setTv(R.id.deviceCode, String.valueOf(smokeDetail.moteId));
        setTv(R.id.deviceType, String.valueOf(smokeDetail.type));
        // Only status "1" shows online; any other value shows offline.
        setTv(R.id.deviceStatus,smokeDetail.status.equals("1") ? "在线" : "离线");
        setTv(R.id.devicePower, String.valueOf(smokeDetail.power));
        setTv(R.id.deviceLocation, String.valueOf(smokeDetail.address));
        setTv(R.id.gateLocation, String.valueOf(smokeDetail.gateWay));
        setTv(R.id.update_time,String.valueOf(smokeDetail.lastTime));

        // 设备状态 0：正常，其他：报警
        clear_warn.setVisibility(smokeDetail.runState.equals("0") ? View.GONE : View.VISIBLE);
        TextView runStatus = (TextView) findViewById(R.id.runStatus);
        String runStr = runStatus.getContentDescription().toString() + (smokeDetail.runState.equals("0") ? "正常" : "报警中");
        SpannableString sp = new SpannableString(runStr);
        int runColor = smokeDetail.runState.equals("0") ? getResources().getColor(R.color.c_56CC8D)
                : getResources().getColor(R.color.c_F2FF5153);
        ForegroundColorSpan span7 = new ForegroundColorSpan(runColor);
        // The colour starts at the fixed index 5 and runs to the end, so it matches the state word
        // only when the content-description label is five characters long.
        sp.setSpan(span7, 5, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        runStatus.setText(sp);
    }

    /**
     * Field names are the JSON keys fromGson fills; every field is a String, including moteId,
     * while the activity's own moteId is an int.
     */
    private class SmokeDetail{
        private String  gateWayId;
        private String  moteId;
        private String  status;         //设备状态 0离线  1在线
        private String  lastTime;       //最后通信时间
        private String  power;          //电池电量
        private String  type;           //设备类型
        private String  gateWay;        //设备所在的网关
        private String  address;        //设备地址
        private String  runState;       //设备状态 0 正常工作  其他报警中
    }


    private void setTv(@IdRes int id,String str){
        // An empty value leaves the layout text untouched; otherwise the content description
        // becomes the prefix, so "Power: " and "80" give "Power: 80".
        if (str.equals("")) return;
        TextView textView = (TextView) findViewById(id);
        textView.setText(textView.getContentDescription().toString() + str);
    }

    View.OnClickListener detailClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.clear_warn:
                    // The dialog is built on the first tap and reused after that.
                    if (clearWarnDialog == null){
                        clearWarnDialog = HintDialog.creatDialog(R.layout.dialog_alert_2,SmokeDetailActivity.this,
                                "提示", "确定警情已解除并撤销警报吗?",clear_listener);
                    }
                    clearWarnDialog.show();
                    break;
                case R.id.queryGate:
                    // Ignored until the detail has loaded, because the gateway id comes from it.
                    if (smokeDetail == null) break;
                    startActivity(new Intent(v.getContext(),SmokeGateDetailActivity.class)
                            .putExtra("gateway_id", String.valueOf(smokeDetail.gateWayId))
                            .putExtra("title", "网关信息"));
                    break;
            }
        }
    };

    View.OnClickListener clear_listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.ok:
                    // Dismisses first, then sends request 1 for the same moteId the detail was
                    // loaded with.
                    clearWarnDialog.dismiss();
                    // 确定警情已解除并撤销警报
                    doGet(1,true,URL_RELIEVE_ALERT,moteId);
                    break;
                case R.id.cancel:
                    clearWarnDialog.dismiss();
                    break;
            }
        }
    };
}

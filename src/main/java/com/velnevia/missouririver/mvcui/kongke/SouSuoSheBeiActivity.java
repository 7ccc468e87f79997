/*
 * Runs a two-minute gateway device search screen: initView names the gateway from the "gwName"
 * extra, starts the radar animation and starts a 120-second countdown. While the countdown runs,
 * each tick greys out and disables the add button and shows the seconds left. On finish, the radar
 * stops and the button becomes clickable and blue. Pressing it opens KongKeXinSheBeiActivity with
 * the "smartDeviceId" extra and closes this screen. The screen makes no network calls, and its
 * response callbacks are empty.
 */
package com.velnevia.missouririver.mvcui.kongke;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.mvcui.baseui.DeviceBaseActivity;
import com.velnevia.missouririver.mvcwidget.RadarView;

public class SouSuoSheBeiActivity extends DeviceBaseActivity {
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.bt_add)
    Button btAdd;
    @BindView(R.id.radarview)
    RadarView radarview;
    /**
     * Created and started in initView. Its callbacks update this activity's views.
     */
    private TimeCount time;
    @BindView(R.id.tv_name)
    TextView tvName;

    @Override
    public void initTitleBar() {
        getIntent().putExtra("title", "搜索ZigBee设备");
        super.initTitleBar();
    }

    @Override
    public ViewGroup getOverLayView() {
        return radarview;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        tvName.setText(getIntent().getExtras().getString("gwName")+"网关正在搜索中...");
        radarview.setDirection(-1);
        //开启雷达
        radarview.start();
        // The countdown is 120000 ms with 1000 ms ticks, so the label counts down in whole
        // seconds. For example, at 119000 ms left it shows 119s.
        time = new TimeCount(120000, 1000);
        time.start();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void message(Message msg) {

    }

    @Override
    public void response_success(int what, byte[] bt) {

    }

    @Override
    public void response_error(int what, String msg) {

    }

    @OnClick(R.id.bt_add)
    public void onViewClicked() {
        // Forwards only "smartDeviceId" from this screen's extras to the next screen.
        Intent intent=new Intent(this,KongKeXinSheBeiActivity.class);
        Bundle bundle=new Bundle();
        bundle.putString("smartDeviceId",getIntent().getExtras().getString("smartDeviceId"));
        intent.putExtras(bundle);
        // With CLEAR_TOP, an existing KongKeXinSheBeiActivity in the task is brought forward and
        // the activities above it are cleared. This screen also finishes itself.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }


    /**
     * Inner (non-static) class, so its callbacks can reach the activity's bound views.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {//计时完毕时触发
            tvTime.setText("搜索完成（0s)");
            //停止雷达
            radarview.stop();
            // The button accepts clicks again only after the countdown ends, since every tick
            // disables it.
            btAdd.setClickable(true);
            btAdd.setBackground(getResources().getDrawable(R.drawable.shape_button_blue));
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Re-applied on every tick, so the button stays grey and disabled for the whole
            // search.
            btAdd.setBackground(getResources().getDrawable(R.drawable.shape_button_gray));
            btAdd.setClickable(false);
            tvTime.setText("正在搜索ZigBee设备（" + millisUntilFinished / 1000 + "s)");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sou_suo_she_bei;
    }

    @Override
    public void dofirstRequest() {

    }
}

/*
 * Offers two entry points for the lock service: linking houses, which first asks the server for a
 * login link, and syncing houses, which opens the sync screen directly. Each click first clears
 * pending requests. The url field of the link reply decides the next screen: a network URL opens
 * the login page with that URL, and anything else opens the house-linking screen. Every path that
 * starts a new screen also finishes this one.
 */
package com.velnevia.missouririver.mvcui;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.mvcui.baseui.MyBaseActivity;
import com.velnevia.missouririver.utils.LogUtil;

public class YunDingActivity extends MyBaseActivity {
    /**
     * 获取云丁链接的URL路径
     */
    public static final String URL_LINK = "constInfo/constInfo/setAmmeterAlarmRules";

    @Override
    public ViewGroup getOverLayView() {
        return root;
    }

    @Override
    public void dofirstRequest() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_yun_ding;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        findViewById(R.id.link_house).setOnClickListener(clickListener);
        findViewById(R.id.sync_house).setOnClickListener(clickListener);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void message(Message msg) {

    }

    @Override
    public void response_success(int requestId, byte[] data) {
        switch (requestId) {
            case 0: {
                LogUtil.log(getData(data));
                // Example: an http or https address leads to login, while an empty or missing url
                // is not a network URL and leads to house linking.
                String link = getData(data, "url");
                LogUtil.log("获取链接地址", link);
                if (!URLUtil.isNetworkUrl(link)) {
                    startActivity(new Intent(this, YdLinkHouseActivity.class)
                            .putExtra("right_text", "退出云丁")
                            .putExtra("title", "关联房源"));
                    finish();
                    return;
                }
                startActivity(new Intent(this, YunDingLoginActivity.class).putExtra("title", "登录").putExtra("url", link));
                finish();
                break;
            }
        }
    }

    @Override
    public void response_error(int requestId, String errMsg) {
        LogUtil.log(requestId, errMsg);
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clears requests still pending before this click starts its own action.
            clearAllRequest();
            switch (v.getId()) {
                case R.id.link_house:
                    post(0, URL_LINK, new UserId(), true);
                    break;
                case R.id.sync_house:
                    // The title wording depends on isCentral: houses when it is true, rooms
                    // otherwise.
                    startActivity(new Intent(v.getContext(), SyncHouseActivity.class).putExtra("title", isCentral() ? "同步房源" : "同步房间"));
                    finish();
                    break;
            }
        }
    };
}

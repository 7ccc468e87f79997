/*
 * Entry screen with two choices: linking houses first asks the server for a link, and syncing
 * houses opens SyncHouseActivity. dofirstRequest is empty, so nothing loads at start; the only
 * request is the what 0 post from the link button. response_success routes on the url field of
 * that reply. Every path that leaves this screen also finishes it, so back does not return here.
 */
package com.velnevia.missouririver.myui;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.mybase.MyBaseActivity;
import com.velnevia.missouririver.utils.LogUtil;

public class YunDingActivity extends MyBaseActivity {
    public static final String URL_LINK = "constInfo/constInfo/setAmmeterAlarmRules";

    @Override
    public void message(Message msg) {

    }

    @Override
    public void dofirstRequest() {

    }

    @Override
    public void response_error(int what, String error) {

    }

    @Override
    public void response_success(int what, byte[] data) {
        switch (what){
            case 0:
                LogUtil.log(getData(data));
                String url = getData(data, "url");
                LogUtil.log("获取链接地址", url);
                //如果是一个无效的地址说明应该去初始化关联房源
                if(!URLUtil.isNetworkUrl(url)){
                    startActivity(new Intent(this, YunDingLinkHouseActivity.class)
                            .putExtra("title", "关联房源"));
                    finish();
                    return;
                }
                // A usable url is forwarded to the login screen under the key url.
                startActivity(new Intent(this, YunDingLoginActivity.class)
                .putExtra("title", "登录").putExtra("url", url));
                finish();
                return;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_yun_ding;
    }

    @Override
    public void initView() {
        findViewById(R.id.link_house).setOnClickListener(clickListener);
        findViewById(R.id.sync_house).setOnClickListener(clickListener);
    }

    @Override
    public ViewGroup getOverLayView() {
        return root;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            clearAllRequest();
            switch (v.getId()){
                case R.id.link_house://关联房源
                    post(0, URL_LINK, new UserId(), true);
                    return;
                case R.id.sync_house://同步房源
                    // The title is chosen by isCentral, and finishing here means leaving the sync
                    // screen does not come back to this one.
                    startActivity(new Intent(v.getContext(), SyncHouseActivity.class)
                    .putExtra("title", isCentral() ? "同步房源" : "同步房间"));
                    finish();
                    return;
            }
        }
    };


}

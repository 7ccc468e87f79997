/*
 * Launch screen that shows a splash image for two seconds and then routes the user onward. When
 * the view becomes visible, it starts the timer and also requests a JSON object of URLs with
 * request code 10. onResponseSuccess translates known JSON keys into preference keys through map
 * and stores their values. When the timer finishes, a missing "1.0" key sends the user to the
 * guide, an empty token sends them to login, and otherwise the stored sys_mode picks the API
 * config before the main screen opens. Nothing waits for the URL response before navigating.
 */
package com.velnevia.missouririver.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.os.Message;
import android.support.v4.util.SparseArrayCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.config.imp.ApiCentralConfig;
import com.velnevia.missouririver.config.imp.ApiDecentralConfig;
import com.velnevia.missouririver.myui.MainActivityApp3;
import com.velnevia.missouririver.mvcui.baseui.PythonBaseActivity;
import com.velnevia.missouririver.utils.LogUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * 启动页
 */
public class SplashActivity extends PythonBaseActivity {

    CountDownTimer timer;
    /**
     * Maps each JSON key of the URL response to the preference key its value is saved under;
     * response keys not listed here are skipped.
     */
    HashMap<String, String> map = new HashMap<>();
    {
        map.put("message", "key_message"); //消息url
        map.put("finance", "key_finance");//财务url
        map.put("data_count","key_data");//数据统计
        map.put("add_finance","key_add_finance");//添加财务
        map.put("help1","key_help_one");
        map.put("help2","key_help_two");
        map.put("help3","key_help_three");
        map.put("help4","key_help_four");
        map.put("help5","key_help_five");
        map.put("statement","key_url_statement");
        map.put("service","key_url_service");//服务条款
        map.put("vip_introduce","key_url_vip_introduce");//升级vip网址
        map.put("morning_read","key_morning_read");//早读课
        map.put("statistics","key_report");//报表统计
        map.put("operation_analysis","key_statistic");//经营分析
    }
    @Override
    public void initsetAndMap(HashSet<Integer> unCheckArray, SparseArrayCompat<View> cacheViews) {
        super.initsetAndMap(unCheckArray, cacheViews);
        // Request code 10, the one used for the URL fetch, is added to the base class's
        // unCheckArray set.
        unCheckArray.add(10);
    }
    final String URL_SPECIAL =
            "api/get_mobile_url" ;
    ImageView imageView;
    @Override
    public void initView() {
        imageView = (ImageView)findViewById(R.id.img);
        imageView.setImageResource(R.drawable.splash);
        // Fires onFinish after 2000 ms; onTick would run every 1000 ms but does nothing.
        timer = new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long l) {
            }
            @Override
            public void onFinish() {
                SharedPreferences sharedPreferences = getSharedPreferences("share_data", Context.MODE_PRIVATE); //私有数据
                Intent intent = new Intent();
                // A missing "1.0" key marks the first launch; storing the version name there means
                // later launches skip the guide.
                if (!sharedPreferences.contains("1.0")) {
                    sharedPreferences.edit().putString("1.0",versionName()).apply();
                    intent.setClass(SplashActivity.this, GuideActivity.class);
                } else if (TextUtils.isEmpty(sharedPreferences.getString("token", ""))) {//用户未登录
                    intent.setClass(SplashActivity.this, LoginActivity.class).putExtra("title","账户登录");
                } else {   //用户已登录
                    // Any sys_mode other than exactly centralize_mode, including an unset one, is
                    // rewritten as decentralize_mode and selects the decentralized config; for
                    // example "" becomes decentralize_mode.
                    if (!TextUtils.equals("centralize_mode", sharedPreferences.getString("sys_mode", ""))) {
                        sharedPreferences.edit().putString("sys_mode", "decentralize_mode").apply();
                        MyApp.SApiconfig = ApiDecentralConfig.getInstance();
                    } else {
                        MyApp.SApiconfig = ApiCentralConfig.getInstance();
                    }
                    intent.setClass(SplashActivity.this, MainActivityApp3.class);
                }
                startActivity(intent);
                // Finishing removes the splash from the back stack, so back from the next screen
                // does not return here.
                finish();
            }
        };
    }

    @Override
    public void onResponseError(int requestCode, int stateCode, String requestResultInfo) {

    }
    @Override
    public void onResponseSuccess(int requestCode, byte[] responseBody) {
        String AllUrl =    new String(responseBody);
        SharedPreferences.Editor editor = sp.edit();
        try{
            JSONObject jsonObject = new JSONObject(AllUrl);
            Iterator<String> iterator = jsonObject.keys();
            // Each value is read with getString; with map as above, {"message":"u1","foo":"x"}
            // stores u1 under key_message and ignores foo.
            while (iterator.hasNext()){
                String key = iterator.next();
                String value = jsonObject.getString(key);
                String urlKey = map.get(key);
                LogUtil.log(urlKey,value);
                if (urlKey!=null){
                    editor.putString(urlKey,value);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            LogUtil.log(e.getMessage());
        }
        // apply runs after the catch, so values put before a parse or read failure are still
        // saved.
        editor.apply();
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public int getLayoutres() {
        return R.layout.activity_splash;
    }
    @Override
    public void onViewVisable() {
        super.onViewVisable();
        request(newRequest(10, "GET", URL_SPECIAL, null), false);
        timer.start();
    }

    @Override
    public void initTitleBar() {
    }
    @Override
    protected void onDestroy() {
        // Cancelling stops onFinish from starting another screen after this one is destroyed.
        timer.cancel();
        super.onDestroy();
    }
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consuming the back key-up keeps the default back handling from closing the splash
            // before it routes onward.
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
    @Override
    public void doFirstRequest() {
    }
}

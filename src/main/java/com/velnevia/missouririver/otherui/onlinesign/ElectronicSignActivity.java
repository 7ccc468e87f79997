/*
 * Shows an online-signing contract in a WebView and drives the signing and purchase flow around
 * it. dofirstRequest posts the contract id with request code 0, and response_success stores the
 * download link and the remaining-contract balance, then loads the preview page. The sign button
 * uses that balance to open either a confirmation dialog, which posts the signing request with
 * code 1, or a purchase dialog. The purchase dialogs send a mall login request with code 1408, and
 * a successful reply opens YouzanActivity with the returned token. The title bar's right button
 * offers the stored download link in an external app, so signing and downloading only work after
 * the first response has arrived.
 */
package com.velnevia.missouririver.otherui.onlinesign;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.mvcui.baseui.HanBaseActivity;
import com.velnevia.missouririver.ui.activity.YouzanActivity;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.window.HintDialog;
import com.youzan.androidsdk.f_2;

import java.util.LinkedHashMap;
import java.util.Set;

//线上签约的逻辑  申请线上签约-》获取合同url并展示-》做出操作 查看下载-》确认签约
@SuppressWarnings("Convert2Lambda")
public class ElectronicSignActivity extends HanBaseActivity {
    /**
     * Endpoint posted with request code 0 to fetch the preview URL, download URL and balance.
     */
    private static final String URL_SIGN_INFO="api/v2/online_sign/generate_contract_info";
    /**
     * Endpoint posted with request code 1 when the user confirms signing.
     */
    private static final String URL_DO_SIGN="api/v2/online_sign/landload_auto_sign";
    /**
     * Request code for the mall login call, matched in all three response callbacks and registered
     * in inflateSet.
     */
    private static final int msg_type_youzan_login=1408;
    public static final String YZ_URL="api/v2/youzan_get_login";//有赞login
    /**
     * Page handed to YouzanActivity as its "url" extra once the mall login succeeds.
     */
    public static final String YZ_URL_PURCHASE="https://h5.youzan.com/v2/goods/3ngq4cg1xla8g";//有赞商城

    private TextView doSign;
    WebView web_view;
    /**
     * Read once in dofirstRequest and sent as contract_id in both the info and the signing posts.
     */
    private int hetong_id;
    /**
     * When true, the sign button is hidden, so the screen only previews and downloads.
     */
    private boolean isDetail;
    /**
     * Balance string from the code 0 response; it stays null until that response arrives, and
     * while null the sign button does nothing.
     */
    String current_count;
    /**
     * Set from the code 0 response and used by the download dialog; while null, onRightClick
     * refuses to download.
     */
    String download_url;
    @Override
    public void message(Message msg) {}
    @Override
    public void dofirstRequest() {
        // Requires the launching intent to carry extras, since getExtras() is dereferenced
        // directly.
        hetong_id =getIntent().getExtras().getInt("hetong_id");//获取当前合同id
        LinkedHashMap<String, String> params =new LinkedHashMap<>();
        params.put("contract_id",String.valueOf(hetong_id));
        LogUtil.log(params);
        // The reply comes back through response_success, response_no_success or response_error
        // with what equal to 0.
        post(0,null,params, URL_SIGN_INFO,true);

    }
    @Override
    public ViewGroup getOverLayView() {
        return (FrameLayout) findViewById(R.id.flqianzhang);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_electronic_sign;
    }
    @Override
    public void initData() {
        WebSettings webSettings = web_view .getSettings();
        //是否允许缩放
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        // DOM storage plus the wide viewport and overview mode below let the contract page use web
        // storage and fit the screen width.
        webSettings .setDomStorageEnabled(true);
        webSettings .setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        //支持js
        webSettings.setJavaScriptEnabled(true);
        // This client only logs each resource URL and returns the default result, so page loading
        // is unchanged.
        web_view.setWebViewClient(new WebViewClient(){
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // The getUrl call is guarded by API 21 (Lollipop).
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    LogUtil.log(request.getUrl());
                }
                return super.shouldInterceptRequest(view, request);
            }
        });
        //设置响应js 的Alert()函数
        web_view .setWebChromeClient(new WebChromeClient());
    }

    @Override
    public void initTitleBar() {
        // Adds the extra before super.initTitleBar so the base title bar can show the label; taps
        // on it arrive in onRightClick.
        getIntent().putExtra("right_text","下载");
        super.initTitleBar();
    }

    @Override
    public void initListener() {
        doSign.setOnClickListener(signClickListener);
    }

    @Override
    public void initView() {
        isDetail = getIntent().getBooleanExtra("isDetail", false);

        web_view= (WebView) findViewById(R.id.web_view);
        doSign= (TextView) findViewById(R.id.doSign);
        if(isDetail){
            doSign.setVisibility(View.GONE);
        }
    }

    @Override
    public void response_success(int what, byte[] responsebody) {
        // A null body is ignored, so no dialog or toast appears.
        if(responsebody==null){
            return;
        }
        String sesson=new String(responsebody);//响应内容
        LogUtil.log(what,sesson);
        switch (what){
            case 0:
                // download_url and balance are stored before the empty check, so they stay set
                // even when no preview URL came back.
                String viewpdf_url = getGsonValue(sesson, "viewpdf_url");
                download_url = getGsonValue(sesson, "download_url");
                current_count = getGsonValue(sesson, "balance");
                // An empty preview URL means the server sent no contract, so its msg is shown and
                // nothing is loaded.
                if(viewpdf_url.equals("")){
                    show(getGsonValue(sesson,"msg"));
                    return;
                }
                web_view.loadUrl(viewpdf_url);
                break;
            case 1:
                String code = getGsonValue(sesson, "code");
                // Only code "1000" counts as a successful signing; any other code shows the
                // server's msg.
                if(code.equals("1000")){
                    String balance = getGsonValue(sesson, "balance");//还剩几份可以进行签约
                    // For example, a balance of 9 opens the purchase dialog with "9" in its text
                    // and keeps the screen open, while a balance of 10 shows a toast and finishes.
                    if(Integer.parseInt(balance)<10){
                        // The dialog is built once and reused, and it is not shown again while
                        // already visible.
                        if(unbind_purchase==null){
                            unbind_purchase = HintDialog.creatDialog(R.layout.dialog_alert_purchase,this,"签约成功！","当前剩余"+balance+"份合同，为了您的正常使用，请前往水滴商城购买",listener_purchase);
                        }
                        if(unbind_purchase.isShowing()){
                            return;
                        }
                        unbind_purchase.show();
                    }else {
                        show("签约成功!");
                        finish();
                    }
                }else {
                    show(getGsonValue(sesson,"msg"));
                }
                break;

            case 33:
                show("客服已收到您的通知，将会主动联系您！");
                break;
            case msg_type_youzan_login://登陆有赞
                // The data field is itself JSON, and its inner code must be "0" before the whole
                // data string is passed on as the token.
                String data_token = getGsonValue(sesson, "data");
                String code1= getGsonValue(data_token, "code");
                if(code1.equals("0"))
                    startActivity(new Intent(this,YouzanActivity.class).putExtra("url",YZ_URL_PURCHASE).putExtra("data_token",data_token));
                break;
        }
    }
    //签约dialog
    android.support.v7.app.AlertDialog unbind;
    /**
     * Shared by the sign button and by the confirmation dialog's buttons, since the dialog
     * receives this same listener, so the view id decides the action.
     */
    View.OnClickListener signClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.doSign://签约
                    if(current_count==null){
                        return;
                    }
                    int current = Integer.parseInt(current_count);
                    // For example, a count of 3 opens the confirmation dialog with "3" in its
                    // text, while 0 or less opens the purchase-only dialog.
                    if(current>0){//判断是否还有剩余合同
                        if(unbind==null){
                            unbind = HintDialog.creatDialog(R.layout.dialog_alert_2,ElectronicSignActivity.this,"提示","是否确定进行签约？\n当前剩余"+current+"份合同",this);
                        }
                        if(unbind.isShowing()){
                            return;
                        }
                        unbind.show();
                    }else {
                        if(unbind_only_purchase==null){
                            unbind_only_purchase = HintDialog.creatDialog(R.layout.dialog_alert_purchase,ElectronicSignActivity.this,"提示","您的电子合同份数已用完，请前往水滴商城购买。",listener_only);
                        }
                        // Set on every show so the user must pick cancel or buy; tapping outside
                        // the dialog cannot dismiss it.
                        unbind_only_purchase.setCanceledOnTouchOutside(false);

                        if(unbind_only_purchase.isShowing()){
                            return;
                        }
                        unbind_only_purchase.show();
                    }
                    break;
                case R.id.cancel://取消
                    unbind.dismiss();
                    break;
                // Confirming posts the same contract id with request code 1, and the result
                // returns to response_success case 1.
                case R.id.ok://进行签约
                    unbind.dismiss();
                    LinkedHashMap<String,String> params  = new LinkedHashMap<>();
                    params .put("contract_id",String.valueOf(hetong_id));
                    post(1,null,params, URL_DO_SIGN,true);
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Detaches the WebView from its parent before it is cleared and destroyed.
        if (web_view.getParent() != null) {
            ((ViewGroup) web_view.getParent()).removeView(web_view);
        }

        // Loading a blank page stops the contract page before the history, cache and form data are
        // cleared.
        web_view.loadUrl("about:blank");
        web_view.clearHistory();
        web_view.removeAllViews();
        web_view.clearSslPreferences();
        //清除硬盘缓存
        web_view .clearCache(true);
        web_view .clearFormData();
        web_view .destroy();
        super.onDestroy();
    }

    @Override
    public void response_no_success(int what, int error, String responsecode) {

        // Each request code gets its own error text, and codes not listed here show nothing.
        switch (what){
            case 0:
                show("服务器错误");
                return;
            case 1:
                show("服务器错误，签约失败!");
                return;
            case msg_type_youzan_login:
                // The error body may not parse, so any exception falls back to a fixed message.
                try {
                    show(getGsonValue(responsecode,"msg"));
                }catch (Exception e){
                    show("水滴商城出错，请等待！");
                }
                return;
        }
    }
    @Override
    public void inflateSet(Set<Integer> inflateSet) {
        // Keeps the base class's codes and adds 33 and the mall login code.
        super.inflateSet(inflateSet);
        inflateSet.add(33);
        inflateSet.add(msg_type_youzan_login);
    }

    @Override
    public void response_error(int what, String e) {
        // Uses the same mapping of request code to message as response_no_success.
        switch (what){
            case 0:
                show("服务器错误");
                return;
            case 1:
                show("服务器错误，签约失败!");
                return;
            case msg_type_youzan_login:
                try {
                    show(getGsonValue(e,"msg"));
                }catch(Exception ex){
                    show("水滴商城出错，请等待！");
                }
                return;
        }

    }
    android.support.v7.app.AlertDialog unbind_only_purchase;
    /**
     * Used when no contracts remain; cancel also closes the screen, because signing is impossible.
     */
    View.OnClickListener listener_only = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cancel://取消并退出
                    unbind_only_purchase.dismiss();
                    finish();
                    break;
                case R.id.ok://前往商城购买
                    unbind_only_purchase.dismiss();
                    try {
                        // The login GET is sent only when f_2.b() returns true, and an exception
                        // from that check is handled the same as false.
                        if(f_2.b()){
                            get(msg_type_youzan_login,null,null, YZ_URL,false);
                        }else{
                            show("水滴商城未初始化");
                        }
                    }catch (Exception e){
                        show("水滴商城未初始化");
                    }
                    break;
            }
        }
    };

    android.support.v7.app.AlertDialog unbind_purchase;
    /**
     * Shown after a successful signing that left fewer than 10 contracts; cancel dismisses the
     * dialog and finishes the screen.
     */
    View.OnClickListener listener_purchase = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cancel://取消并退出
                    unbind_purchase.dismiss();
                    finish();
                    break;
                case R.id.ok://前往商城购买
                    unbind_purchase.dismiss();
                    try {
                        if(f_2.b()){
                            get(msg_type_youzan_login,null,null, YZ_URL,false);
                        }else{
                            show("水滴商城未初始化");
                        }
                    }catch (Exception e){
                        show("水滴商城未初始化");
                    }
                    break;
            }
        }
    };

    android.support.v7.app.AlertDialog unbind_send;
    android.support.v7.app.AlertDialog unbind_download;
    /**
     * Handles the buttons of the download dialog opened from onRightClick.
     */
    View.OnClickListener downLinster = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cancel://取消下载
                    unbind_download.dismiss();
                    break;
                case R.id.ok://打开系统浏览器进行下载
                    unbind_download.dismiss();
                    // Hands the stored link to whatever app handles ACTION_VIEW for it, usually a
                    // browser, which does the download.
                    Uri uri = Uri.parse(download_url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    break;
            }
        }
    };

    @Override
    public void onRightClick(TextView iconview) {
        super.onRightClick(iconview);
        // download_url is null until the code 0 response arrives, so an early tap only shows an
        // error toast.
        if(download_url==null){
            show("下载地址错误，暂不能下载");
            return;
        }
        // Built once and reused, and it is not shown again while already visible.
        if(unbind_download==null){
            unbind_download = HintDialog.creatDialog(R.layout.dialog_alert_2,ElectronicSignActivity.this,"提示","是否打开浏览器进行下载？",downLinster);
        }
        if(unbind_download.isShowing()){
            return;
        }
        unbind_download.show();

    }
}

/*
 * Shows a YouzanFragment in a placeholder layout and puts a share icon in the title bar. The icon
 * opens a bottom popup that sends the intent's "url" to WeChat. initData creates and registers the
 * WeChat API and reads the URL. initListener builds the popup and its handling for dimming and
 * restoring the window. initView attaches the fragment with the intent's extras. Tapping the right
 * icon dims the window and shows the popup. Each share option builds a webpage message with a
 * 150-pixel thumbnail and sends it. The back key goes to the fragment first.
 */
package com.velnevia.missouririver.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.mvcui.baseui.HanBaseActivity;
import com.velnevia.missouririver.ui.fragment.YouzanFragment;
import com.velnevia.missouririver.utils.Util;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 有赞商城
 */
public class YouzanActivity extends HanBaseActivity {

    /**
     * Used both to create the API object and to register the app in initData.
     */
    final String APP_ID = "YOUR_WECHAT_APP_ID";
    private IWXAPI api;
    /**
     * Null when the launching intent carries no "url" extra, and then the share listener refuses
     * to share.
     */
    String share_url;
    private static final int THUMB_SIZE = 150;
    private YouzanFragment mFragment;
    private View view_share;
    /**
     * Created in initListener, and the right-icon handler and the share listener use it without a
     * null check.
     */
    PopupWindow pop_share;
    TextView to_pyq;
    TextView to_py;
    TextView cancel_pop;
    //分享弹窗显示时用于调暗窗口
    WindowManager.LayoutParams attributes;

    @Override
    public int getLayoutId() {
        return R.layout.activity_placeholder;
    }

    @Override
    public ViewGroup getOverLayView() {
        return (FrameLayout) findViewById(R.id.placeholder);
    }

    @Override
    public void initData() {
        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        api.registerApp(APP_ID);
        share_url = getIntent().getStringExtra("url");
    }

    @Override
    public void initListener() {
        view_share = View.inflate(this, R.layout.window_share_pop, null);
        to_pyq = (TextView) view_share.findViewById(R.id.to_pyq);
        to_py = (TextView) view_share.findViewById(R.id.to_py);
        cancel_pop = (TextView) view_share.findViewById(R.id.cancel_pop);

        pop_share = new PopupWindow(view_share, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .WRAP_CONTENT);
        pop_share.setOutsideTouchable(true);
        pop_share.setAnimationStyle(R.style.UpInDownOutAnimation);

        to_pyq.setOnClickListener(shareClickListener);
        to_py.setOnClickListener(shareClickListener);
        cancel_pop.setOnClickListener(shareClickListener);

        // Keeps the window's own attributes object, so alpha can be changed on it and reapplied
        // with setAttributes.
        attributes = getWindow().getAttributes();

        pop_share.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity on every dismissal: cancel, after a share, or a touch
                // outside the popup.
                attributes.alpha = 1f;
                getWindow().setAttributes(attributes);
            }
        });
    }

    @Override
    public void initTitleBar() {
        getIntent().putExtra("right_icon", R.drawable.icon_share);
        super.initTitleBar();
        ((ImageView) findViewById(R.id.back)).setImageResource(R.drawable.icon_close_left);

        // 设置右边图标宽高
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(60, 60);
        // The 60 by 60 size is in raw pixels, not dp.
        rightImg.setLayoutParams(params);
    }

    @Override
    public void initView() {
        mFragment = new YouzanFragment();
        // All intent extras, including "url", are passed on to the fragment.
        mFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.placeholder, mFragment).commit();
    }

    @Override
    public void dofirstRequest() {

    }

    @Override
    public void message(Message msg) {

    }

    @Override
    public void response_success(int requestid, byte[] data) {

    }

    @Override
    public void response_error(int requestid, String msg) {

    }

    @Override
    public void onRightImageClick(ImageView rightImg) {
        super.onRightImageClick(rightImg);
        // Ignores repeat taps while the popup is open, so the window is not dimmed twice.
        if (pop_share.isShowing()) return;
        attributes.alpha = .8f;
        getWindow().setAttributes(attributes);
        pop_share.showAtLocation(root, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the back key first. The activity only closes when there is no fragment
        // or the fragment returns false.
        if (mFragment == null || !mFragment.onBackPressed()) super.onBackPressed();
    }

    public void setYouZanTitle(String title) {
        ((TextView) findViewById(R.id.title)).setText(title);
    }

    View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Cancel only closes the popup. The dismiss listener then restores the window's
            // opacity.
            if (v.getId() == R.id.cancel_pop) {
                pop_share.dismiss();
                return;
            }
            // These checks return early and leave the popup open, so the user sees the toast and
            // can cancel.
            if (!api.isWXAppInstalled()) {
                show("您还未安装微信客户端");
                return;
            }
            if (share_url == null) {
                show("文章已失效，暂不能分享");
                return;
            }
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = share_url;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = "示例商城";
            msg.description = "发现一家好店：示例公寓";
            // The full-size icon is recycled once the 150x150 filtered copy exists. The copy is
            // turned into thumbnail bytes by Util.bmpToByteArray.
            Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
            Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
            thumb.recycle();
            msg.thumbData = Util.bmpToByteArray(thumbBmp, true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The tag is "example" followed by the current time in milliseconds, so repeated
            // shares get distinct tags.
            req.transaction = buildTransaction("example");
            req.message = msg;
            switch (v.getId()) {
                case R.id.to_py:
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    break;
                case R.id.to_pyq:
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    break;
                default:
                    break;
            }
            api.sendReq(req);
            // Closing the popup here also runs the dismiss listener, which undims the window.
            if (pop_share.isShowing()) pop_share.dismiss();
        }
    };

    /**
     * With a null type the tag is just the millisecond time. Otherwise the type is put in front of
     * it.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System
                .currentTimeMillis();
    }
}

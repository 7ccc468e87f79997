/*
 * Shows the outcome of a personal or company real-name authentication, or of enabling online
 * signing, chosen by an integer flag from the launching intent. The flag sets title, text, icon
 * and button label. On failure the bottom button reopens the matching authentication screen, and
 * in every state it closes this screen. Enabling online signing stores a preference flag and shows
 * a hint dialog.
 */
package com.velnevia.missouririver.ui.activity;

import android.content.Intent;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.mvcui.baseui.PythonBaseActivity;
import com.velnevia.missouririver.otherui.onlinesign.CompanyAuthActivity;
import com.velnevia.missouririver.otherui.onlinesign.UserAuthenticateActivity;
import com.velnevia.missouririver.window.HintDialog;

public class OnlineSignActivity extends PythonBaseActivity {
    TextView tv_title,tv_content,tvReturn;
    ImageView iv_success;


    AlertDialog dialog;
    final String show_renzheng_info = "has_show_renzheng";

    @Override
    public int getLayoutres() {
        return R.layout.activity_online_sign;
    }
    boolean isPersonal;
    private int showFlag;
    @Override
    public void initView() {

        // Requires extras on the launching intent; an absent isPersonal reads as false, which
        // selects the company flag.
        isPersonal = getIntent().getExtras().getBoolean("isPersonal");

        // The key read depends on the mode: a personal launch with personal=3 shows failure
        // whatever company holds, and an absent key yields 0.
        if (isPersonal){
            showFlag = getIntent().getExtras().getInt("personal",0);
        }else {
            showFlag = getIntent().getExtras().getInt("company",0);
        }

        tvReturn = (TextView) findViewById(R.id.tvReturn);
        iv_success = (ImageView) findViewById(R.id.iv_success);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_content = (TextView) findViewById(R.id.tv_content);
        // returnClickListener is a field initialised when the activity object is built, so it is
        // already non-null here.
        tvReturn.setOnClickListener(returnClickListener);

        switch (showFlag){

            case 5:// 认证成功
                tv_title.setText("认证成功");
                tv_content.setText("实名认证成功后可在线签署电子合同(电子合同具备纸质合同同等法律效力)");
                break;
            case 4: // 启用在线签约
                tv_title.setText("在线签约功能启用成功");
                tv_content.setText("创建合同后，可向租客发起在线签约，租客完成签约，该合同具备法律效应");
                sp.edit().putBoolean(show_renzheng_info,true).apply();
                // The dialog is built lazily and reused; the isShowing check keeps a second show
                // from stacking on one already visible.
                if (dialog == null) {
                    dialog = HintDialog.creatDialog(R.layout.dialog_alert_4, this, "提示", getResources().getString(R.string.id_has_content_show), deleteListener);
                }
                if (!dialog.isShowing()) {
                    dialog.show();
                }
                break;
            case 3: // 认证失败
                iv_success.setImageResource(R.drawable.renzheng_fail);
                tv_title.setText("认证失败");
                tv_content.setText(isPersonal ? "请确认提交信息真实无误，并确保手机号已实名备案。" : "请确认提交的企业信息真实无误");
                tvReturn.setText("重新认证");

                break;
            case 1:// 认证中
                iv_success.setImageResource(R.drawable.icon_renzheng_wait);
                tv_title.setText("认证中");
                tv_content.setText("请等待认证结果,一般需要2-3个工作日审核。");

                break;
            // 0, the default for an absent key, and 2 share the success text of case 5; any other
            // value keeps the layout's own texts.
            case 0:
            case 2:
                tv_title.setText("认证成功");
                tv_content.setText("实名认证成功后可在线签署电子合同(电子合同具备纸质合同同等法律效力)");
                break;
        }
    }

    View.OnClickListener deleteListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.ok){
                dialog.dismiss();

            }
        }
    };

    View.OnClickListener returnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tvReturn){
                // Only the failure state 3 reopens authentication; personal users also get a
                // right_text extra, company users do not.
                if (showFlag == 3){
                    Intent intent = new Intent(v.getContext(),isPersonal ? UserAuthenticateActivity.class : CompanyAuthActivity.class );
                    intent.putExtra("title",isPersonal? "个人实名认证" : "企业实名认证");
                    if (isPersonal)
                    intent.putExtra("right_text", "提交");
                    startActivity(intent);
                }
                // Runs in every state, after the new screen has been started when there is one.
                finish();
            }
        }
    };


    @Override
    public void doFirstRequest() {

    }


    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void onResponseSuccess(int what, byte[] BinaryData) {

    }

    @Override
    public void onResponseError(int what, int response, String errorMsg) {

    }
}

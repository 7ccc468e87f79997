/*
 * Lets the user switch online contract signing on or off and saves the choice when leaving the
 * screen. The switch starts from the saved open status. Turning it on shows the remaining contract
 * count, which is fetched with request 2 and then cached. Users with neither person nor company
 * verification are refused, and a dialog leads them to verification. The back key, the back button
 * and destruction all call doOpenCheck, which either finishes at once or sends request 1 and
 * finishes when that answers, storing the new status only on success.
 */
package com.velnevia.missouririver.ui.activity;

import android.content.Intent;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.mvcui.baseui.HanBaseActivity;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.window.HintDialog;

import java.util.LinkedHashMap;
import java.util.Set;

public class FunctionSwitchActivity extends HanBaseActivity {
    CheckBox cb_switch;
    TextView tv_show_status;

    /**
     * The remaining contract count as text, taken from the balance response; it stays null until
     * request 2 succeeds, and while null the next switch-on fetches it.
     */
    String contract_count;

    /**
     * The verification prompt, created on first need and reused afterwards.
     */
    AlertDialog unbind;

    @Override
    public void initData() {

    }

    @Override
    public void dofirstRequest() {

    }

    @Override
    public void initListener() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doOpenCheck();
            }
        });
        cb_switch.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                LogUtil.log("点击了onCheckedChanged");
                // A verification status of 2 on either the person or the company unlocks the
                // switch.
                if (MyApp.sUser.getPerson_idauth() == 2 || MyApp.sUser.getCompany_idauth() == 2) {
                    if (b) {
                        if (contract_count == null)
                            get(2, null, null, "api/v2/electronicsign/balance", false);
                        else {
                            tv_show_status.setText("当前剩余" + contract_count + "份合同");
                        }
                    } else
                        tv_show_status.setText("已关闭");
                } else {
                    // The listener is removed while the check is reverted so the revert does not
                    // re-enter this method; this is the listener itself, reattached right after.
                    compoundButton.setOnCheckedChangeListener(null);
                    compoundButton.setChecked(!b);
                    compoundButton.setOnCheckedChangeListener(this);
                    if (unbind == null)
                        unbind = HintDialog.creatDialog(R.layout.dialog_alert_6, FunctionSwitchActivity.this, "提示", "需通过个人/企业认证才能开启在线签约的功能？", unbind_linster);

                    // The isShowing check keeps a repeated refused tap from showing the dialog a
                    // second time.
                    if (!unbind.isShowing())
                        unbind.show();
                }

            }
        });

    }


    @Override
    public void initView() {
        cb_switch = findViewById(R.id.cb_switch);
        tv_show_status = findViewById(R.id.tv_show_status);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_function_switch;
    }

    @Override
    public void message(Message msg) {

    }

    @Override
    public void onViewVisable() {
        super.onViewVisable();
        // Only 0 and 1 set the switch, so any other saved status leaves it as it is; status 1 also
        // fetches the count for the status text.
        int status = MyApp.sUser.getOpen_status();
        switch (status) {
            case 0:
                cb_switch.setChecked(false);
                break;
            case 1:
                cb_switch.setChecked(true);
                get(2, null, null, "api/v2/electronicsign/balance", false);
                break;
        }
    }

    @Override
    public void response_no_success(int requestCode, int statusCode, String msg) {
        // A failed save reports and closes with the saved status unchanged; a failed count request
        // is ignored.
        super.response_no_success(requestCode, statusCode, msg);
        switch (requestCode) {
            case 1:
                show("开关状态修改失败");
                finish();
                break;
        }
    }

    @Override
    public void response_success(int requestCode, byte[] data) {
        String json = new String(data);
        LogUtil.log(json);
        switch (requestCode) {
            case 1:
                show("状态修改成功");
                // The saved status is updated only here, from the switch as it stands when the
                // answer arrives.
                MyApp.sUser.setOpen_status(cb_switch.isChecked() ? 1 : 0);
                finish();
                break;
            case 2:
                // The count is read from the response's data object and shown only if the switch
                // is still on, since it may have been turned off meanwhile.
                json = getGsonValue(json, "data");
                contract_count = getGsonValue(json, "count");
                if (cb_switch.isChecked()) {
                    tv_show_status.setText("当前剩余" + contract_count + "份合同");
                }
                break;
        }
    }

    @Override
    public void response_error(int requestCode, String msg) {
        switch (requestCode) {
            case 1:
                show("开关状态修改失败");
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        doOpenCheck();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        doOpenCheck();
    }

    // Closes directly when the switch matches the saved state, otherwise submits the new state first.
    void doOpenCheck() {
        // Example: saved status 0 with the switch checked differs, so it sends code 1 and status
        // 1; any nonzero saved status counts as on.
        if (cb_switch.isChecked() == (MyApp.sUser.getOpen_status() == 0 ? false : true)) {
            finish();
        } else {
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("code", "1");
            params.put("status", cb_switch.isChecked() ? "1" : "0");
            patch(1, null, params, "api/v2/electronicsign/config", false);
        }
    }

    View.OnClickListener unbind_linster = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Every button dismisses the dialog; only ok opens the verification screen, with a
            // title extra.
            if (unbind != null)
                unbind.dismiss();
            if (v.getId() == R.id.ok) {
                startActivity(new Intent(v.getContext(), ToAuthenticateActivity.class).putExtra("title", "用户认证"));
            }
        }
    };

    @Override
    public void inflateSet(Set<Integer> mLoadIDSet) {
        super.inflateSet(mLoadIDSet);
        // Both request codes are added to the set the base class passes in, next to whatever it
        // added itself.
        mLoadIDSet.add(1);
        mLoadIDSet.add(2);
    }

    @Override
    public ViewGroup getOverLayView() {
        return (RelativeLayout) findViewById(R.id.rlOnlineSign);
    }
}

/*
 * Shows the charge details for one meter and lets the user confirm the charge. initData reads a
 * DbDetailActivity.Detail from the "obj" extra, and dofirstRequest then uses its ammeterId for
 * request 0, so the extra must be present. A successful load stores the parsed ChargeInfo as the
 * tag of the sure button; the click listener later reads that tag and posts its fields as request
 * 1. The button is disabled while the confirmation is in flight. It is enabled again on an error
 * or a nonzero result code, and a "0" code closes the screen.
 */
package com.velnevia.missouririver.myui;

import android.os.Message;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.mybase.MyBaseActivity;
import com.velnevia.missouririver.utils.LogUtil;

import java.text.NumberFormat;
import java.util.LinkedHashMap;
import java.util.Locale;

public class DbShoufeiActivity extends MyBaseActivity {
    String URL_SHOUFEI = "ammeter/ammeterChargeInfo";
    /**
     * Set in initData and dereferenced in dofirstRequest, so it must be filled before the first
     * request goes out.
     */
    DbDetailActivity.Detail detail;

    @Override
    public void message(Message msg) {

    }

    @Override
    public void dofirstRequest() {
        get(0, true, URL_SHOUFEI, mode(), detail.ammeterId);
    }

    /**
     * Only the confirmation (code 1) re-enables the button. A failed load (code 0) leaves the
     * fields blank and the tag unset.
     */
    @Override
    public void response_error(int requestCode, String error_message) {
        switch (requestCode) {
            case 1:
                findViewById(R.id.sure).setEnabled(true);
                break;
        }
    }

    @Override
    public void response_success(int requestCode, byte[] result) {
        String data = new String(result);
        // code and msg are extracted for every response but used only by case 1.
        String code = getGsonValue(data, "code");
        String msg = getGsonValue(data, "msg");
        ChargeInfo info;
        switch (requestCode) {
            case 0:
                info = fromGson(data, ChargeInfo.class);
                // When parsing fails, the tag is never set, so a later tap shows the "please
                // refresh" prompt instead of submitting.
                if (info == null) {
                    show("获取收费信息失败");
                } else {
                    // The tag is the only handoff of the loaded data to the click listener.
                    findViewById(R.id.sure).setTag(info);
                    try {
                        // Formats the amount with the China locale currency style, for example
                        // 12.5 becomes the yuan sign followed by 12.50. If formatting throws, the
                        // plain double text "12.5" is shown instead.
                        settext(R.id.money, NumberFormat.getCurrencyInstance(Locale.CHINA).format(info.money));
                    } catch (Exception e) {
                        LogUtil.log(e.getMessage());
                        settext(R.id.money, String.valueOf(info.money));
                    }
                    settext(R.id.house_name, info.homeName);
                    settext(R.id.room_name, info.roomName);
                    settext(R.id.name, info.renterName);
                    settext(R.id.zhouqi, info.useElectricDate);
                }
                break;
            case 1:
                // Code "0" means success. Any other non-empty code shows the server's msg and
                // re-enables the button. A missing or empty code matches neither branch, so the
                // button stays disabled.
                if (TextUtils.equals(code, "0")) {
                    show("收费成功");
                    finish();
                } else if (!TextUtils.isEmpty(code) && !TextUtils.equals(code, "0")) {
                    show(msg);
                    findViewById(R.id.sure).setEnabled(true);
                }
                break;
        }
    }

    /**
     * The id must refer to a TextView, or the cast throws.
     */
    private void settext(@IdRes int res, String val) {
        ((TextView) findViewById(res)).setText(val);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_db_shoufei;
    }

    @Override
    public void initView() {

    }

    @Override
    public ViewGroup getOverLayView() {
        return (ViewGroup) findViewById(R.id.temp);
    }

    @Override
    public void initListener() {
        findViewById(R.id.sure).setOnClickListener(listener);
    }

    @Override
    public void initData() {
        detail = (DbDetailActivity.Detail) getIntent().getSerializableExtra("obj");
    }

    /**
     * Posts the confirmation built from the ChargeInfo stored on the button's tag.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        String URL = "ammeter/confirmAmmeterCharge";

        @Override
        @Instrumented
        public void onClick(View v) {
            // Passes the click to the GrowingIO agent before handling it.
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.sure:
                    ChargeInfo info = (ChargeInfo) v.getTag();
                    if (info == null) {
                        show("获取收费信息失败，请刷新");
                    } else {
                        // The LinkedHashMap keeps the fields in insertion order for the request.
                        // The user id falls back to 0 when no user is stored.
                        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
                        map.put("ammeterId", info.ammeterId);
                        map.put("userId", MyApp.sUser == null ? 0 : MyApp.sUser.user);
                        map.put("money", info.money);
                        map.put("homeName", info.homeName);
                        map.put("roomName", info.roomName);
                        map.put("renterName", info.renterName);
                        map.put("useElectricDate", info.useElectricDate);
                        // Disabled before sending so repeated taps cannot post the charge twice.
                        // The button is enabled again only by the error handler or a nonzero
                        // result code.
                        findViewById(R.id.sure).setEnabled(false);
                        put(1, true, URL, map);
                    }
                    break;
            }
        }
    };

    /**
     * Parsed from the charge-info response. Its fields are shown on screen and then sent back
     * unchanged in the confirmation request.
     */
    private static class ChargeInfo {
        public int ammeterId;
        public String homeName;
        public double money;
        public String renterName;
        public String roomName;
        public String useElectricDate;

        @Override
        public String toString() {
            return "M{" +
                    "ammeterId=" + ammeterId +
                    ", money=" + money +
                    ", homeName='" + homeName + '\'' +
                    ", roomName='" + roomName + '\'' +
                    ", renterName='" + renterName + '\'' +
                    ", useElectricDate='" + useElectricDate + '\'' +
                    '}';
        }
    }
}

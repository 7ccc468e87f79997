/*
 * Shows the charge for one meter and, on confirm, sends that charge back to the server. initData
 * reads the meter from the "obj" extra, and dofirstRequest then loads the charge under id 0, so
 * the extra must be present before that call. A successful load fills the text fields and stores
 * the parsed ChargeInfo as the confirm button's tag. The click listener reads that tag, disables
 * the button and sends the confirm request under id 1. The button is enabled again only on an
 * error reply or an error code from the server.
 */
package com.velnevia.missouririver.mvcui;

import android.content.Intent;
import android.os.Message;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.mvcui.baseui.MyBaseActivity;
import com.velnevia.missouririver.utils.LogUtil;

import java.text.NumberFormat;
import java.util.LinkedHashMap;
import java.util.Locale;

public class DbShoufeiActivity extends MyBaseActivity {

    String URL_SHOUFEI = "ammeter/ammeterChargeInfo";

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
        Intent intent = getIntent();
        // Must be set here because dofirstRequest reads detail.ammeterId.
        detail = (DbDetailActivity.Detail) intent.getSerializableExtra("obj");
    }

    @Override
    public void message(Message message) {

    }

    @Override
    public void dofirstRequest() {
        get(0, true, URL_SHOUFEI, mode(), detail.ammeterId);
    }

    @Override
    public void response_success(int id, byte[] response) {
        String json = new String(response);
        // code and msg are read for every reply but used only by the confirm reply, id 1.
        String code = getGsonValue(json, "code");
        String msg = getGsonValue(json, "msg");
        switch (id) {
            case 0:
                ChargeInfo m = fromGson(json, ChargeInfo.class);
                if (m == null) {
                    show("获取收费信息失败");
                    return;
                }
                // Keep the charge info on the button for the confirm request
                findViewById(R.id.sure).setTag(m);
                try {
                    // The money is formatted as a currency amount for Locale.CHINA. If formatting
                    // throws, the raw double is shown instead, for example 12.5 as "12.5".
                    settext(R.id.money, NumberFormat.getCurrencyInstance(Locale.CHINA).format(m.money));
                } catch (Exception e) {
                    LogUtil.log(e.getMessage());
                    settext(R.id.money, String.valueOf(m.money));
                }
                settext(R.id.house_name, m.homeName);
                settext(R.id.room_name, m.roomName);
                settext(R.id.name, m.renterName);
                settext(R.id.zhouqi, m.useElectricDate);
                break;
            case 1:
                // Code "0" means success and closes the screen. Any other non-empty code shows the
                // server's msg and enables the button again. An empty or missing code does
                // neither, so the button stays disabled.
                if (TextUtils.equals(code, "0")) {
                    show("收费成功");
                    finish();
                } else if (!(TextUtils.isEmpty(code) || TextUtils.equals(code, "0"))) {
                    show(msg);
                    findViewById(R.id.sure).setEnabled(true);
                }
                break;
        }
    }

    @Override
    public void response_error(int id, String error) {
        // Only a failed confirm enables the button again; a failed load of id 0 leaves the fields
        // empty and the tag unset.
        if (id == 1) {
            findViewById(R.id.sure).setEnabled(true);
        }
    }

    private void settext(@IdRes int id, String content) {
        TextView tv = (TextView) findViewById(id);
        tv.setText(content);
    }


    /**
     * Parsed from the load reply and sent back field by field when confirming.
     */
    private static class ChargeInfo {

        public int ammeterId;

        public double money;
        public String homeName;
        public String roomName;
        public String renterName;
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

    DbDetailActivity.Detail detail;

    View.OnClickListener listener = new View.OnClickListener() {
        final String URL = "ammeter/confirmAmmeterCharge";

        @Override
        public void onClick(View v) {
            // Only the confirm button is handled by this shared listener.
            if (v.getId() != R.id.sure) {
                return;
            }
            ChargeInfo info = (ChargeInfo) v.getTag();
            if (info == null) {
                show("获取收费信息失败，请刷新");
                return;
            }

            // LinkedHashMap keeps the parameters in the order they are put; userId falls back to 0
            // when nobody is logged in.
            LinkedHashMap<String, Object> params = new LinkedHashMap<>();
            params.put("ammeterId", info.ammeterId);
            params.put("userId", MyApp.sUser == null ? 0 : MyApp.sUser.user);
            params.put("money", info.money);
            params.put("homeName", info.homeName);
            params.put("roomName", info.roomName);
            params.put("renterName", info.renterName);
            params.put("useElectricDate", info.useElectricDate);
            // Disabled before sending so it cannot be pressed again while the request is pending;
            // the id 1 handlers enable it again on failure.
            findViewById(R.id.sure).setEnabled(false);
            put(1, true, URL, params);
        }
    };
}

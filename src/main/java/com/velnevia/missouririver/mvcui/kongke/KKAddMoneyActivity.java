/*
 * Takes a recharge amount and a payment method and sends the recharge request. A tap on the pay
 * view checks the input in order: text present, a number above zero, a method selected. It then
 * picks one of two requests by the room_id extra, both tagged 1. When room_id is -1 it sends a GET
 * to the meter recharge path keyed by id; otherwise it sends a POST keyed by roomId. A reply code
 * of "0" closes the screen; any other code shows a failure message.
 */
package com.velnevia.missouririver.mvcui.kongke;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.mvcui.baseui.DeviceBaseActivity;
import com.velnevia.missouririver.mvcwidget.LinesRadioGroup;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;

import java.util.LinkedHashMap;

public class KKAddMoneyActivity extends DeviceBaseActivity {

    EditText money;
    LinesRadioGroup group;
    TextView chongzhi;
    String URL_CHARGE = "api/socket/setsocket/topup";
    String URL_DB_CHARGE = "api/kkammeter/recharge";

    @Override
    public void initData() {
    }

    /**
     * Views are looked up by hand here; initListener needs chongzhi to be set, so it must come
     * after this.
     */
    @Override
    public void initView() {
        money = (EditText) findViewById(R.id.etMoney);
        group = (LinesRadioGroup) findViewById(R.id.radioGroup);
        chongzhi = (TextView) findViewById(R.id.tvPay);
    }

    @Override
    public void dofirstRequest() {

    }

    @Override
    public void initListener() {
        chongzhi.setOnClickListener(listener);
    }

    /**
     * Acts only for clicks whose id is tvPay, the one view this listener is attached to.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tvPay) {
                String mon = money.getText().toString();
                if (TextUtils.isEmpty(mon)) {
                    show("请输入充值金额");
                    return;
                }
                try {
                    // A value equal to or below zero is rejected here; for example "0.01"
                    // passes. Text that cannot be parsed falls into the catch.
                    if (Double.compare(Double.parseDouble(money
                            .getText().toString()), 0d) <= 0) {
                        show("输入金额无效");
                        return;
                    }
                } catch (Exception e) {
                    show("输入金额无效");
                    return;
                }
                // getcheckedButton returns null when no method is chosen; that case stops here,
                // before the index lookup below.
                if (group.getcheckedButton() == null) {
                    show("请选择支付方式");
                    return;
                }

                LogUtil.log(mon, group.getcheckedButton().getText().toString());
                // Without a room, the meter itself is recharged by its id
                if(getIntent().getExtras().getInt("room_id")==-1){
                    // payMethod is the checked button's position among the group's children, sent
                    // as text: with the second button checked it sends "1". userId falls back to 0
                    // when no user is signed in.
                    LinkedHashMap<String, Object> params = new LinkedHashMap<>();
                    params.put("id", getIntent().getExtras().getInt("id"));
                    params.put("userId", MyApp.sUser == null ? 0 : MyApp.sUser.user);
                    params.put("money", Double.parseDouble(mon));
                    params.put("payMethod",
                            String.valueOf(group.indexOfChild(group.getcheckedButton())));
                    // The pay view is disabled before sending, so repeated taps cannot start a
                    // second recharge while one is pending.
                    chongzhi.setEnabled(false);
                    startGetRequest(1, URL_DB_CHARGE,
                            params, true);
                }else {
                    // Any room_id other than -1 lands here, including 0, which getInt returns when
                    // the extra is absent.
                    LinkedHashMap<String, Object> params = new LinkedHashMap<>();
                    params.put("roomId", getIntent().getExtras().getInt("room_id"));
                    params.put("userId", MyApp.sUser == null ? 0 : MyApp.sUser.user);
                    params.put("money", Double.parseDouble(mon));
                    params.put("payMethod",
                            String.valueOf(group.indexOfChild(group.getcheckedButton())));
                    chongzhi.setEnabled(false);
                    startPostRequest(1, URL_CHARGE,
                            null, params, true);
                }
            }
        }
    };

    @Override
    public void response_success(int type, byte[] result) {
        String res = new String(result);
        if (type == 1) {
            // Only tag 1 is handled, the tag that both recharge requests use.
            if (JsonUtils.getJsonValue(res, "code").equals("0")) {
                show("充值成功");
                finish();
            } else {
                show("充值失败，请退出重试");
            }
        }
    }

    @Override
    public void response_error(int type, String ex) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_kkadd_money;
    }

    @Override
    public ViewGroup getOverLayView() {
        return (ViewGroup) findViewById(R.id.temp);
    }

    @Override
    public void message(Message msg) {
    }
}

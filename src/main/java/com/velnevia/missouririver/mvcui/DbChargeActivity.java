/*
 * Handles a meter recharge payment. The pay button checks the amount and the chosen payment
 * method, disables itself, and requests a token as task 2. When the token arrives, an intent
 * carrying YdId sends a recharge request as task 11. Otherwise charge() sends either a water
 * virtual recharge (task 11) or a meter payment with the token attached (task 1). Success on task
 * 1 or 11 shows a message and closes the screen, while failures on tasks 1, 2 and 11 enable the
 * button again.
 */
package com.velnevia.missouririver.mvcui;

import android.os.Message;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.mvcui.baseui.MyBaseActivity;
import com.velnevia.missouririver.mvcwidget.LinesRadioGroup;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;

import java.util.LinkedHashMap;

public class DbChargeActivity extends MyBaseActivity {

    /**
     * Path for the task 1 payment sent through put.
     */
    String URL_CHARGE = "ammeter/ammeterPay";
    static final String URL_TO_CHANGE = "ammeter/recharge";
    static final String URL_GET_TOKEN = "token/request";
    EditText money;
    LinesRadioGroup group;
    TextView change_type;
    TextView chongzhi;
    /**
     * Filled from data.requestToken in the task 2 response and sent by charge. String.valueOf
     * turns a null token into "null".
     */
    String RequestToken;
    int room_id;
    /**
     * Set together with room_id from intent extras in initView. room_id defaults to 0.
     */
    boolean isWaterChange;
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // An empty field, text that fails to parse or an amount equal to 0 stops here.
            if (v.getId() == R.id.tvPay) {
                if (TextUtils.isEmpty(money.getText().toString())) {
                    show("请输入充值金额");
                    return;
                }
                try {
                    if (Double.compare(Double.parseDouble(money.getText().toString()), 0) == 0) {

                        show("输入金额无效");
                        return;
                    }
                } catch (Exception e) {
                    show("输入金额无效");
                    return;
                }
                if (group.getcheckedButton() == null) {
                    show("请选择支付方式");
                    return;
                }
                // Disabling here means a second tap cannot start another flow while the token
                // request is pending.
                chongzhi.setEnabled(false);
                get(2, false, URL_GET_TOKEN);
            }
        }
    };


    /**
     * Runs only after the token arrives, and checks the amount and method again because the field
     * or selection may have changed during the token request.
     */
    private void charge() {
        DbDetailActivity.Detail detail=(DbDetailActivity.Detail) getIntent().getSerializableExtra("obj");
        String money = this.money.getText().toString();
        if (TextUtils.isEmpty(money)) {
            show("请输入充值金额");
            chongzhi.setEnabled(true);
            return;
        }
        try {
            if (Double.compare(Double.parseDouble(this.money.getText().toString()), 0) == 0) {

                show("输入金额无效");
                chongzhi.setEnabled(true);
                return;
            }
        } catch (Exception e) {
        }
        if (group.getcheckedButton() == null) {
            show("请选择支付方式");
            chongzhi.setEnabled(true);
            return;
        }
        LogUtil.log(money, group.getcheckedButton().getText().toString());
        if (isWaterChange) {
            // type is 0 when isCentral() returns true and 1 otherwise. payChannel is the checked
            // button's index among the group's children, so the third child gives "2". userId is 0
            // when no user is stored.
            VirtualRechargeRequest request = new VirtualRechargeRequest(room_id, isCentral() ? 0 : 1, Double.parseDouble(money),String.valueOf(group.indexOfChild(group.getcheckedButton())),
                    MyApp.sUser == null ? 0 : MyApp.sUser.user);
            post(11, "watermeter/account/recharge/virtual", request, true);
        } else {
            LinkedHashMap<String, Object> map = new LinkedHashMap<>();
            // With no detail extra nothing is sent and the button is enabled again.
            if (detail==null){chongzhi.setEnabled(true);return;}
            map.put("ammeterId", detail.ammeterId);
            map.put("userId", (MyApp.sUser == null ? 0 : MyApp.sUser.user));
            map.put("money", Double.parseDouble(money));
            map.put("payMethod", String.valueOf(group.indexOfChild(group.getcheckedButton())));
            // Errors for tasks 1, 2 and 11 enable it again.
            chongzhi.setEnabled(false);
            Pair<String, String> mm = new Pair<>("RequestToken", String.valueOf(RequestToken));
            // Sends the map with the token as a RequestToken pair. The result arrives as task 1 in
            // the response callbacks.
            put(1, true, URL_CHARGE, map, mm);
        }
    }

    @Override
    public ViewGroup getOverLayView() {
        return (ViewGroup) findViewById(R.id.temp);
    }

    @Override
    public void initListener() {
        chongzhi.setOnClickListener(listener);
    }

    @Override
    public void initView() {
        money = (EditText) findViewById(R.id.etMoney);
        group = (LinesRadioGroup) findViewById(R.id.radioGroup);
        chongzhi = (TextView) findViewById(R.id.tvPay);
        change_type = (TextView) findViewById(R.id.change_type);
        if (getIntent().getBooleanExtra("isWaterChange", false)) {
            isWaterChange = true;
            room_id = getIntent().getIntExtra("room_id", 0);
            change_type.setText("水费充值");
        }

    }

    @Override
    public void response_error(int task, String errorString) {
        // For these errors only the three payment-flow tasks enable the button again; other tasks
        // are ignored.
        if (task == 1 || task == 2 || task == 11) {
            chongzhi.setEnabled(true);
        }
    }

    @Override
    public void response_no_success(int task, int responseCode, String errorString) {
        super.response_no_success(task, responseCode, errorString);
        // Reads the msg field from the error body and shows it for tasks 1 and 2.
        String msg = getGsonValue(errorString, "msg");
        switch (task) {
            case 1:
                show(msg);
                chongzhi.setEnabled(true);
                break;
            case 2:
                show(msg);
                chongzhi.setEnabled(true);
                break;
            case 11:
                // Task 11 shows a fixed failure text instead of the server message.
                show("充值失败");
                chongzhi.setEnabled(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void response_success(int task, byte[] data) {
        String response = new String(data);
        switch (task) {
            case 1:
                show("充值成功");
                finish();
                break;
            case 2:
                RequestToken = JsonUtils.getJsonValue(response, "data", "requestToken");

                // With a YdId extra the flow goes to URL_TO_CHANGE and never calls charge().
                if (getIntent().hasExtra("YdId")) {
                    double amount;
                    try {
                        amount = Double.parseDouble(money.getText().toString());
                    } catch (NumberFormatException e) {
                        show("输入金额无效");
                        chongzhi.setEnabled(true);
                        // break leaves the switch, so no recharge request is sent after a failed
                        // parse.
                        break;
                    }
                    // The payment method is sent as the checked button's child index, the same
                    // encoding charge uses.
                    getyd(11, true, URL_TO_CHANGE, getIntent().getStringExtra("YdId"), MyApp.sUser == null ? 0 : MyApp.sUser.user, amount,String.valueOf(group.indexOfChild(group.getcheckedButton())));
                } else {
                    charge();
                }
                break;
            case 11:
                show("充值成功");
                finish();

                break;
            default:
                break;
        }

    }

    @Override
    public void dofirstRequest() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_db_charge;
    }

    @Override
    public void initData() {

    }

    @Override
    public void message(Message msg) {

    }

    /**
     * Holds the fields for the water virtual recharge passed to post. The no-argument constructor
     * leaves every field at its default.
     */
    private static final class VirtualRechargeRequest {

        public int roomId;
        public int type;
        public double amount;
        public String payChannel;
        public int userId;

        public VirtualRechargeRequest(int roomId, int type, double amount, String payChannel, int userId) {
            this.roomId = roomId;
            this.type = type;
            this.amount = amount;
            this.payChannel = payChannel;
            this.userId = userId;
        }

        public VirtualRechargeRequest() {}
    }

}

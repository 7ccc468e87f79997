/*
 * Shows the details of one payment flow record. It reads a record id from the launching intent,
 * sends one GET request with that id, and fills a set of text views from the parsed reply.
 * initView must run before the reply arrives, because setDetail writes straight into the views it
 * binds. dofirstRequest tags its request with code 0, and response_success acts only on that code,
 * while response_error only logs.
 */
package com.velnevia.missouririver.otherui.finance;

import android.os.Message;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.mvcui.baseui.HanBaseActivity;
import com.velnevia.missouririver.utils.AlgorithmUtil;
import com.velnevia.missouririver.utils.LogUtil;

import java.util.LinkedHashMap;

/**
 * 缴费流水详情
 */

public class FinanceWaterDetailActivity extends HanBaseActivity {
    /**
     * Record id sent as the id parameter. 0 means it has not been read yet, so dofirstRequest
     * loads it from the intent only in that case and keeps any nonzero value on later calls.
     */
    private int fee_id;
    /**
     * These views are bound in initView and written by setDetail, each showing one field of the
     * record.
     */
    TextView tvTitle;
    TextView tvTotalMoney;
    TextView tvFinanceCode;
    TextView tvHouseInfo;
    TextView tvFinancePeople;
    TextView tvMakePeople;
    TextView tvFinanceTo;
    TextView tvFinanceMethod;
    TextView tvFinanceTime;
    TextView tvRentMoney;
    TextView tvYaJin;
    TextView tvFinanceMonth;

    @Override
    public int getLayoutId() {
        return R.layout.activity_finance_water_detail;
    }

    @Override
    public void initListener() {


    }

    @Override
    public void message(Message msg) {

    }

    @Override
    public void initView() {
        // The ids must exist in activity_finance_water_detail, the layout getLayoutId returns;
        // otherwise findViewById yields null and setDetail fails on that view.
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTotalMoney = (TextView) findViewById(R.id.tvTotalMoney);
        tvFinanceCode = (TextView) findViewById(R.id.tvFinanceCode);
        tvHouseInfo = (TextView) findViewById(R.id.tvHouseInfo);
        tvFinancePeople = (TextView) findViewById(R.id.tvFinancePeople);
        tvMakePeople = (TextView) findViewById(R.id.tvMakePeople);
        tvFinanceTo = (TextView) findViewById(R.id.tvFinanceTo);
        tvFinanceMethod = (TextView) findViewById(R.id.tvFinanceMethod);
        tvFinanceTime = (TextView) findViewById(R.id.tvFinanceTime);
        tvRentMoney = (TextView) findViewById(R.id.tvRentMoney);
        tvYaJin = (TextView) findViewById(R.id.tvYaJin);
        tvFinanceMonth = (TextView) findViewById(R.id.tvFinanceMonth);
    }

    @Override
    public void initData() {

    }

    @Override
    public void dofirstRequest() {

        if (fee_id == 0) {
            // A missing extra leaves fee_id at 0, and the request then goes out with id "0".
            fee_id = getIntent().getIntExtra("fee_id", 0);
        }
        LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
        // The id is sent as text, so a fee_id of 42 becomes "42". The get call that follows tags
        // the request with code 0, the only code response_success handles.
        paramsMap.put("id", fee_id + "");
        get(0, null, paramsMap, "api/m4/finance/financeflowdetail", false);
    }

    @Override
    public ViewGroup getOverLayView() {
        return (LinearLayout) findViewById(R.id.ll_finance_detail);

    }

    @Override
    public void response_success(int w, byte[] b) {
        // The reply bytes are decoded with the platform default charset before they are logged and
        // parsed.
        String data = new String(b);
        LogUtil.log(w, data);
        if (w == 0) {
            // The record is taken from under the keys data and financeflowdetail. If the result is
            // null, the views keep their layout contents.
            IncomeDetail incomeDetail = fromGson(data, IncomeDetail.class, "data", "financeflowdetail");
            if (incomeDetail != null) {
                setDetail(incomeDetail);
            }

        }

    }

    @Override
    public void response_error(int w, String data) {

        // On failure the message is only logged; no retry is made and the views stay unfilled.
        LogUtil.log(w, data);
    }

    void setDetail(IncomeDetail incomeDetail) {
        // A record without fee_type_name is titled 自定义费用 rather than showing an empty title.
        tvTitle.setText(incomeDetail.getFee_type_name() == null ? "自定义费用" : incomeDetail.getFee_type_name());
        // amount is a double; it is formatted by AlgorithmUtil.getTwoDecimal and shown after the ￥
        // sign.
        tvTotalMoney.setText("￥" + AlgorithmUtil.getTwoDecimal(incomeDetail.getAmount()));
        tvFinanceCode.setText(incomeDetail.getTransaction_id());
        tvHouseInfo.setText(incomeDetail.getTrade_info());
        tvFinancePeople.setText(incomeDetail.getTrader_name());
        tvMakePeople.setText(incomeDetail.getManagment_name());
        tvFinanceTo.setText(incomeDetail.getFlow_type_name());
        tvFinanceMethod.setText(incomeDetail.getPay_method_name());
        tvFinanceTime.setText(incomeDetail.getTrade_at());
        tvFinanceMonth.setText(incomeDetail.getFinance_month());
    }


    /**
     * 流水明细
     */
    private class IncomeDetail {

        /**
         * Holds one flow record from the reply. setDetail shows its string fields as given and
         * formats only amount.
         */
        private int id;
        private String transaction_id;
        private String flow_type_name;
        private String pay_method_name;
        private String trade_at;
        private String trade_info;
        private String trade_object;
        private String trader_name;
        private String managment_name;
        private double amount;
        private String fee_type_name;
        private String fee_cycle;
        private String finance_month;

        public int getId() {
            return id;
        }

        public String getTransaction_id() {
            return transaction_id;
        }

        public String getFlow_type_name() {
            return flow_type_name;
        }

        public String getPay_method_name() {
            return pay_method_name;
        }

        public String getTrade_at() {
            return trade_at;
        }

        public String getTrader_name() {
            return trader_name;
        }

        public String getManagment_name() {
            return managment_name;
        }

        public double getAmount() {
            return amount;
        }

        public String getFee_type_name() {
            return fee_type_name;
        }

        public String getFee_cycle() {
            return fee_cycle;
        }

        public String getFinance_month() {
            return finance_month;
        }

        public String getTrade_info() {
            return trade_info;
        }

        public String getTrade_object() {
            return trade_object;
        }

        public void setTrade_object(String trade_object) {
            this.trade_object = trade_object;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setTransaction_id(String transaction_id) {
            this.transaction_id = transaction_id;
        }

        public void setFlow_type_name(String flow_type_name) {
            this.flow_type_name = flow_type_name;
        }

        public void setPay_method_name(String pay_method_name) {
            this.pay_method_name = pay_method_name;
        }

        public void setTrade_at(String trade_at) {
            this.trade_at = trade_at;
        }

        public void setTrade_info(String trade_info) {
            this.trade_info = trade_info;
        }

        public void setTrader_name(String trader_name) {
            this.trader_name = trader_name;
        }

        public void setManagment_name(String managment_name) {
            this.managment_name = managment_name;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public void setFee_type_name(String fee_type_name) {
            this.fee_type_name = fee_type_name;
        }

        public void setFee_cycle(String fee_cycle) {
            this.fee_cycle = fee_cycle;
        }

        public void setFinance_month(String finance_month) {
            this.finance_month = finance_month;
        }
    }
}

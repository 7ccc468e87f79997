/*
 * Carries the detail of one finance record; only the nested attributes can be reached, because id
 * and type have no getters. The attributes hold the fee and flow types, amount, remark, trade time
 * and info, trader name and object, payment method and the billing period.
 */
package com.velnevia.missouririver.model;

/**
 * 财务流水详情 {id, type, attributes}
 */
public class FinanceDetail {

    private String id;
    private String type;
    private AttributesBean attributes;

    public AttributesBean getAttributes() {
        return attributes;
    }

    public static class AttributesBean {

        private String fee_type;
        private String flow_type;
        /**
         * The amount is text, not a number, so arithmetic or formatting needs parsing by the
         * caller.
         */
        private String real_amount;
        private String remark;
        private String trade_at;
        private String trade_info;
        private String trader_name;
        private String trader_object;
        private String pay_method;
        /**
         * start_time and end_time bound the period and are strings, with no format checked here.
         */
        private String start_time;
        private String end_time;

        public String getFee_type() {
            return fee_type;
        }

        public String getFlow_type() {
            return flow_type;
        }

        public String getReal_amount() {
            return real_amount;
        }

        public String getRemark() {
            return remark;
        }

        public String getTrade_at() {
            return trade_at;
        }

        public String getTrade_info() {
            return trade_info;
        }

        public String getTrader_name() {
            return trader_name;
        }

        public String getTrader_object() {
            return trader_object;
        }

        public String getPay_method() {
            return pay_method;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }
    }
}

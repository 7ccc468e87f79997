/*
 * Holds one finance record: a String id, a String type and an AttributesBean with the fee
 * classification, flow type, amount, remark, trade time, trade info and trader. Only getters and
 * setters exist and there is no explicit constructor, so every String starts as null, real_amount
 * starts at 0.0 and attributes is null until setAttributes is called.
 */
package com.velnevia.missouririver.model;

/**
 * Unlike the other model classes, it extends no base class. getAttributes returns null on a fresh
 * object, so callers check it before reading nested fields.
 */
public class Finance {

    private AttributesBean attributes;
    private String id;
    private String type;

    public AttributesBean getAttributes() {
        return attributes;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public void setAttributes(AttributesBean attributes) {
        this.attributes = attributes;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public static class AttributesBean {
        private String fee_type; //费用类型
        private String fee_type_rough; //大类
        private String flow_type;//流水类型
        private double real_amount;
        /**
         * Typed as Object, so any value may be stored; callers check its type before casting.
         */
        private Object remark;
        private String trade_at;//交易日期
        private String trade_info;
        private String trader_name; //交易人

        public String getFee_type() {
            return fee_type;
        }

        public String getFee_type_rough() {
            return fee_type_rough;
        }

        public String getFlow_type() {
            return flow_type;
        }

        public double getReal_amount() {
            return real_amount;
        }

        public Object getRemark() {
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

        public void setFee_type(String fee_type) {
            this.fee_type = fee_type;
        }

        public void setFee_type_rough(String fee_type_rough) {
            this.fee_type_rough = fee_type_rough;
        }

        public void setFlow_type(String flow_type) {
            this.flow_type = flow_type;
        }

        public void setReal_amount(double real_amount) {
            this.real_amount = real_amount;
        }

        public void setRemark(Object remark) {
            this.remark = remark;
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
    }
}

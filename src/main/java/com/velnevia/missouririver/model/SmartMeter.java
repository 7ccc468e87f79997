/*
 * Exposes a meter's balance, sharing and power flags, current reading and unit price as public
 * fields, with getters that return the two doubles as text.
 */
package com.velnevia.missouririver.model;

public class SmartMeter {
    public double prepayment_moeny;//余额
    public int is_share;//是否分摊
    public int is_power;//是否供电
    public int data;//当前度数
    public double unit_price;//单价

    public String getBalance() {
        // Uses Java's default double-to-string form, so 10 becomes "10.0" and 12.5 becomes "12.5";
        // getUnit_price formats the same way.
        return prepayment_moeny + "";
    }

    public int getData() {
        return data;
    }

    public String getUnit_price() {
        return String.valueOf(unit_price);
    }

    public void setData(int data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "SmartMeter{" +
                "prepayment_moeny=" + prepayment_moeny +
                ", is_share=" + is_share +
                ", is_power=" + is_power +
                ", data=" + data +
                ", unit_price=" + unit_price +
                '}';
    }
}

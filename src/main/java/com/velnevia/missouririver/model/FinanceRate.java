/*
 * Holds the four finance summary figures as doubles, read-only through getters; each reads 0.0
 * when no value was supplied.
 */
package com.velnevia.missouririver.model;

/**
 * 财务统计: 支出, 收入, 利润, 利润率
 */
public class FinanceRate {

    private double payout;
    private double incomes;
    private double profit;
    private double pro_rate;

    public double getPayout() {
        return payout;
    }

    public double getIncomes() {
        return incomes;
    }

    public double getProfit() {
        return profit;
    }

    public double getPro_rate() {
        return pro_rate;
    }
}

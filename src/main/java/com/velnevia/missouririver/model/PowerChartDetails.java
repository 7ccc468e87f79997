/*
 * Holds electricity-meter usage history for charts, as per-date chart points and fuller per-date
 * billing rows. The outer class only stores three lists and has no logic. Nothing here fills,
 * sorts or checks the lists, so each may be null or empty and callers must test for that.
 */
package com.velnevia.missouririver.model;

import java.util.List;

/**
 * 类  电表历史分账详情，为图表服务
 */

public class PowerChartDetails {
    private List<ChartUsingDetailsBean> chartUsingDetails;
    /**
     * This is a separate list from chartUsingDetails, with its own getter and setter; setting one
     * leaves the other unchanged.
     */
    private List<ChartUsingDetailsBean> chartUsingDetais;
    private List<UsingDetailsBean> usingDetails;

    public List<ChartUsingDetailsBean> getChartUsingDetails() {
        return chartUsingDetails;
    }

    public List<ChartUsingDetailsBean> getChartUsingDetais() {
        return chartUsingDetais;
    }

    public List<UsingDetailsBean> getUsingDetails() {
        return usingDetails;
    }

    public void setChartUsingDetails(List<ChartUsingDetailsBean> chartUsingDetails) {
        this.chartUsingDetails = chartUsingDetails;
    }

    public void setChartUsingDetais(List<ChartUsingDetailsBean> chartUsingDetais) {
        this.chartUsingDetais = chartUsingDetais;
    }

    public void setUsingDetails(List<UsingDetailsBean> usingDetails) {
        this.usingDetails = usingDetails;
    }

    /**
     * One chart point: a meter id, a date kept as text and a subPower amount. It has no equality
     * or ordering of its own, so the chart order is the list order.
     */
    public static class ChartUsingDetailsBean {
        /**
         * 图表数据
         */

        private int ammeterId;
        private String date;
        private double subPower;

        public int getAmmeterId() {
            return ammeterId;
        }

        public String getDate() {
            return date;
        }

        public double getSubPower() {
            return subPower;
        }

        public void setAmmeterId(int ammeterId) {
            this.ammeterId = ammeterId;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setSubPower(double subPower) {
            this.subPower = subPower;
        }
    }

    /**
     * One billing row per meter and date, holding opening and closing readings, share and sub
     * power, and money, all as doubles. Nothing here computes money or subPower from the readings;
     * each value is stored exactly as it was set.
     */
    public static class UsingDetailsBean {
        private int ammeterId;
        private String date;
        private double initPower;
        private double lastPower;
        private double money;
        private double sharePower;
        private double subPower;

        public int getAmmeterId() {
            return ammeterId;
        }

        public String getDate() {
            return date;
        }

        public double getInitPower() {
            return initPower;
        }

        public double getLastPower() {
            return lastPower;
        }

        public double getMoney() {
            return money;
        }

        public double getSharePower() {
            return sharePower;
        }

        public double getSubPower() {
            return subPower;
        }

        public void setAmmeterId(int ammeterId) {
            this.ammeterId = ammeterId;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setInitPower(double initPower) {
            this.initPower = initPower;
        }

        public void setLastPower(double lastPower) {
            this.lastPower = lastPower;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        /**
         * Takes an int, which Java widens to the double field.
         */
        public void setSharePower(int sharePower) {
            this.sharePower = sharePower;
        }

        public void setSubPower(double subPower) {
            this.subPower = subPower;
        }
    }
}

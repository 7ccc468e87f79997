/*
 * Holds the detail of one scattered-unit water meter: its id and code, its gateway, its type, the
 * unit price, the latest reading with its time, and how its usage is split among rooms. All values
 * are read-only through getters.
 */
package com.velnevia.missouririver.model;

import java.util.List;

/**
 * 分散式水表详情 (冷水 COLD / 热水)
 */
public class FDWaterDetail {

    private int watermeterId;
    private String watermeterCode;
    private String gatewayId;
    private String gatewayCode;
    private String type;
    /**
     * A double while reading is text, so any cost computed from the two needs the reading parsed
     * first.
     */
    private double price;
    private String reading;
    private String time;
    private String usingCase;
    private List<ShareBean> share;

    public int getWatermeterId() {
        return watermeterId;
    }

    public String getWatermeterCode() {
        return watermeterCode;
    }

    public String getGatewayId() {
        return gatewayId;
    }

    public String getGatewayCode() {
        return gatewayCode;
    }

    public String getType() {
        return type;
    }

    public double getPrice() {
        return price;
    }

    public String getReading() {
        return reading;
    }

    public String getTime() {
        return time;
    }

    public String getUsingCase() {
        return usingCase;
    }

    public List<ShareBean> getShare() {
        return share;
    }

    /**
     * One room's share of the meter; share is kept as text exactly as received.
     */
    public static class ShareBean {

        private String roomName;
        private String share;

        public String getRoomName() {
            return roomName;
        }

        public String getShare() {
            return share;
        }
    }
}

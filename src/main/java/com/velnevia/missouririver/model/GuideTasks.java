/*
 * Wraps a list of GuideTask items together with a boolean status, a message and a StatisticsBean
 * summary. Because status is a primitive boolean, it is false until set, while msg, statistics and
 * data start as null. toString prints data before statistics, which differs from the order the
 * fields are declared in.
 */
package com.velnevia.missouririver.model;

import java.util.List;

public class GuideTasks {

    private String msg;
    private boolean status;
    private StatisticsBean statistics;
    private List<GuideTask> data;

    @Override
    public String toString() {
        return "GuideTasks{" +
                "msg='" + msg + '\'' +
                ", status=" + status +
                ", data=" + data +
                ", statistics=" + statistics +
                '}';
    }

    public StatisticsBean getStatistics() {
        return statistics;
    }

    public void setStatistics(StatisticsBean statistics) {
        this.statistics = statistics;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public List<GuideTask> getData() {
        return data;
    }

    public void setData(List<GuideTask> data) {
        this.data = data;
    }

}

/*
 * A stocktake plan row with id, name, manager, start and end dates, status name, and a nested
 * count summary.
 */
package com.velnevia.missouririver.model;

/**
 * 盘点计划列表项
 */
public class PDItem {

    private int id;
    private String name;
    private String manager_name;
    private String start_date;
    private String end_date;
    private String status_name;
    private ResultCountBean result_count;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getManager_name() {
        return manager_name;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getStatus_name() {
        return status_name;
    }

    public ResultCountBean getResult_count() {
        return result_count;
    }

    /**
     * Result tallies split into normal, loss and surplus. No method combines them, so a total such
     * as 5 + 1 + 2 = 8 must be added up by the reader.
     */
    public static class ResultCountBean {

        private int normal;
        private int inventory_loss;
        private int inventory_surplus;

        public int getNormal() {
            return normal;
        }

        public int getInventory_loss() {
            return inventory_loss;
        }

        public int getInventory_surplus() {
            return inventory_surplus;
        }
    }
}

/*
 * Holds a fee category as a display String, a fee_sort String and a list of FeeItemsBean entries,
 * each with its own fee_sort, an int fee_type and a name. Both types extend BaseModel and only
 * store and return values.
 */
package com.velnevia.missouririver.model;

import java.util.List;

public class FeeType extends BaseModel {

    private String display;
    private List<FeeItemsBean> fee_items;
    private String fee_sort;

    public String getDisplay() {
        return display;
    }

    public List<FeeItemsBean> getFee_items() {
        return fee_items;
    }

    public String getFee_sort() {
        return fee_sort;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    /**
     * Keeps the caller's list reference: no copy is made and null is accepted, so getFee_items can
     * return null.
     */
    public void setFee_items(List<FeeItemsBean> fee_items) {
        this.fee_items = fee_items;
    }

    public void setFee_sort(String fee_sort) {
        this.fee_sort = fee_sort;
    }

    public static class FeeItemsBean extends BaseModel {
        private String fee_sort;
        private int fee_type;
        private String name;

        public String getFee_sort() {
            return fee_sort;
        }

        public int getFee_type() {
            return fee_type;
        }

        public String getName() {
            return name;
        }

        public void setFee_sort(String fee_sort) {
            this.fee_sort = fee_sort;
        }

        public void setFee_type(int fee_type) {
            this.fee_type = fee_type;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}

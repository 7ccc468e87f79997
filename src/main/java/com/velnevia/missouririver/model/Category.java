/*
 * Describes an asset category, its unit and warranty months.
 */
package com.velnevia.missouririver.model;

/**
 * 资产类别
 */
public class Category {

    private int id;
    private String name;
    private String unit;
    private String warranty_month;

    public int getId() {
        return id;
    }

    public String getUnit() {
        return unit;
    }

    public String getWarranty_month() {
        return warranty_month;
    }

    @Override
    public String toString() {
        // Returns only the name, so widgets that render items through toString display the
        // category name.
        return name;
    }
}

/*
 * Read-only asset supplier with an id, name, brand and after-sales phone.
 */
package com.velnevia.missouririver.model;

/**
 * 资产供应商
 */
public class Supplier {

    private int id;
    private String name;
    private String brand;
    private String after_sales_tel;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getBrand() {
        return brand;
    }

    public String getAfter_sales_tel() {
        return after_sales_tel;
    }

    @Override
    public String toString() {
        // Returning only the name means any text conversion shows the supplier name; a null name
        // makes this return null.
        return name;
    }
}

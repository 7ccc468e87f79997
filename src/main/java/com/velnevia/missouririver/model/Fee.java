/*
 * Represents one fee option in the finance filter; the constructor sets its initial selected state
 * and setSelected changes it as the user picks.
 */
package com.velnevia.missouririver.model;

/**
 * 财务筛选的费用项
 */
public class Fee {

    private String id;
    private String name;
    private boolean selected;

    public Fee(String id, String name, boolean selected) {
        this.id = id;
        this.name = name;
        this.selected = selected;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

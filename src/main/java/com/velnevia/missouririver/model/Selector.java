/*
 * A selectable option with a name, an optional id and a mutable selected flag.
 */
package com.velnevia.missouririver.model;

/**
 * 可选中的选项
 */
public class Selector {

    private String name;
    private String id;
    private boolean selected;

    /**
     * This form leaves id null, so getId must be null-checked for options built without one.
     */
    public Selector(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }

    public Selector(String name, String id, boolean selected) {
        this.name = name;
        this.id = id;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

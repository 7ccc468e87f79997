/*
 * Serves as a generic selectable option carrying an id, code and name, with a selected flag that
 * callers toggle.
 */
package com.velnevia.missouririver.model;

import java.io.Serializable;

/**
 * 选择列表项: id, code, name
 */
public class CodeIdName implements Serializable {

    private int id;
    public String code;
    public String name;
    private boolean selected;

    public CodeIdName() {
    }

    public CodeIdName(int id, String code, String name) {
        this.id = id;
        this.code = code;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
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

    @Override
    public String toString() {
        // Only the name is returned, so widgets that render items by toString show it; the result
        // is null if name was never set.
        return name;
    }
}

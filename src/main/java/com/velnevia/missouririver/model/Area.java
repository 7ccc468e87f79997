/*
 * Represents one area option in a filter list, pairing an id and display name with a selected
 * flag; parent_id and level are supplied only through the constructor.
 */
package com.velnevia.missouririver.model;

import java.io.Serializable;

/**
 * 区域筛选项
 */
public class Area implements Serializable {

    private String id;
    private String name;
    private String parent_id;
    private String level;
    /**
     * False until setSelected is called, because the constructor never sets it.
     */
    private boolean selected;

    public Area(String id, String name, String parent_id, String level) {
        this.id = id;
        this.name = name;
        this.parent_id = parent_id;
        this.level = level;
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

/*
 * One equipment entry in a stocktake preview, with name, brand, room position, warranty time and
 * status, plus a selection flag.
 */
package com.velnevia.missouririver.model;

/**
 * 盘点预览里的设备
 */
public class PdEquipmentBean {

    private int id;
    private String name;
    private String brand;
    private String room_position_name;
    private String warranty_time;
    private String status;
    /**
     * is_selected is the only field with a setter and defaults to false until a caller marks the
     * item.
     */
    private boolean is_selected;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getBrand() {
        return brand;
    }

    public String getRoom_position_name() {
        return room_position_name;
    }

    public String getWarranty_time() {
        return warranty_time;
    }

    public String getStatus() {
        return status;
    }

    public boolean isIs_selected() {
        return is_selected;
    }

    public void setIs_selected(boolean is_selected) {
        this.is_selected = is_selected;
    }
}

/*
 * Holds one card entry: title, banner type and banner type id, content, and the integer flags
 * is_show and is_waiting. The flags are ints rather than booleans, so they stay 0 until set, and
 * callers must compare them as numbers. The string fields start as null.
 */
package com.velnevia.missouririver.model;

public class ModuleCard {

    private String title;
    private String banner_type;
    private String banner_type_id;
    /**
     * This is_show and the one in Announcement.AttributesEntity are separate ints, and nothing
     * links the two.
     */
    private int is_show;
    private int is_waiting;
    private String content;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBanner_type(String banner_type) {
        this.banner_type = banner_type;
    }

    public void setIs_show(int is_show) {
        this.is_show = is_show;
    }

    public void setIs_waiting(int is_waiting) {
        this.is_waiting = is_waiting;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getBanner_type() {
        return banner_type;
    }

    public int getIs_show() {
        return is_show;
    }

    public int getIs_waiting() {
        return is_waiting;
    }

    public String getContent() {
        return content;
    }

    public String getBanner_type_id() {
        return banner_type_id;
    }

    public void setBanner_type_id(String banner_type_id) {
        this.banner_type_id = banner_type_id;
    }


    /**
     * Flags print as plain numbers, for example is_show=0.
     */
    @Override
    public String toString() {
        return "ModuleCard{" +
                "title='" + title + '\'' +
                ", banner_type='" + banner_type + '\'' +
                ", banner_type_id='" + banner_type_id + '\'' +
                ", is_show=" + is_show +
                ", is_waiting=" + is_waiting +
                ", content='" + content + '\'' +
                '}';
    }
}

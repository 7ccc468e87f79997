/*
 * Each column click and the final choice pass an Area to the owner, while dismiss passes nothing.
 */
package com.velnevia.missouririver.listener;

import com.velnevia.missouririver.model.Area;

/**
 * 区域级联菜单: 点了第1、2、3列的一项, 选定最后的区域(getValue), 或菜单关闭｡
 */
public interface CascadingMenuViewOnSelectListener {
    void list0Click(Area area);

    void list1Click(Area area);

    void list2Click(Area area);

    void getValue(Area area);

    void dismiss();
}

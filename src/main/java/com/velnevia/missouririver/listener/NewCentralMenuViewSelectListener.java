/*
 * The column click passes an ApartRoom, and the final choice passes one of its nested FloorsBean
 * items.
 */
package com.velnevia.missouririver.listener;

import com.velnevia.missouririver.model.ApartRoom;

/**
 * 公寓楼层级联菜单: 点了第1列的公寓, 选定楼层(getValue, 可为null表示全部), 或菜单关闭｡
 */
public interface NewCentralMenuViewSelectListener {
    void list0Click(ApartRoom apartRoom);

    void getValue(ApartRoom.FloorsBean floorsBean);

    void dismiss();
}

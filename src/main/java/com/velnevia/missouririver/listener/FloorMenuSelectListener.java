/*
 * Callback pair from the floor menu, passing the floor as a String.
 */
package com.velnevia.missouririver.listener;

/**
 * 楼层菜单: 选中一项(名称)或菜单关闭｡
 */
public interface FloorMenuSelectListener {
    void getFloor(String floor);

    void dismiss();
}

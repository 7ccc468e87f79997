/*
 * Callback pair from the apartment menu to its owner; both callbacks return nothing.
 */
package com.velnevia.missouririver.listener;

/**
 * 公寓菜单: 选中一项(名称, 位置)或菜单关闭｡
 */
public interface ApartmentMenuSelectListener {
    void getApartment(String name, int position);

    void dismiss();
}

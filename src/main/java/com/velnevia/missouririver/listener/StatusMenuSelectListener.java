/*
 * Callback pair from the status menu, passing the status as a String.
 */
package com.velnevia.missouririver.listener;

/**
 * 状态菜单: 选中一项(名称)或菜单关闭｡
 */
public interface StatusMenuSelectListener {
    void getStatus(String status);

    void dismiss();
}

/*
 * Callback pair from the house menu, passing the chosen CodeIdName.
 */
package com.velnevia.missouririver.listener;

import com.velnevia.missouririver.model.CodeIdName;

/**
 * 房源菜单: 选中一项或菜单关闭｡
 */
public interface HouseMenuSelectListener {
    void getApart(CodeIdName apart);

    void dismiss();
}

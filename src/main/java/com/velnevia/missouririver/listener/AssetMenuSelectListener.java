/*
 * Callback pair from the asset type menu to its owner, passing a CodeIdName.
 */
package com.velnevia.missouririver.listener;

import com.velnevia.missouririver.model.CodeIdName;

/**
 * 资产类型菜单: 选中一项或菜单关闭｡
 */
public interface AssetMenuSelectListener {
    void getType(CodeIdName type);

    void dismiss();
}

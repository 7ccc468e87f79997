/*
 * Callback pair from the supplier menu, passing the chosen CodeIdName to its owner.
 */
package com.velnevia.missouririver.listener;

import com.velnevia.missouririver.model.CodeIdName;

/**
 * 供应商菜单: 选中一项或菜单关闭｡
 */
public interface SupplierMenuSelectListener {
    void getSupplier(CodeIdName supplier);

    void dismiss();
}

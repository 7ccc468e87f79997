/*
 * Three argument-less callbacks from the fee menu to its owner.
 */
package com.velnevia.missouririver.listener;

/**
 * 费用菜单: 选了费用、费用类型或菜单关闭｡
 */
public interface FeeMenuSelectListener {
    void selectFee();

    void selectFeeType();

    void dismiss();
}

/*
 * The first-column click passes a CodeIdName, while the final choice passes an ApartMaster
 * instead.
 */
package com.velnevia.missouririver.listener;

import com.velnevia.missouririver.model.ApartMaster;
import com.velnevia.missouririver.model.CodeIdName;

/**
 * 集中式公寓级联菜单: 点了第1列一项, 选定公寓(getValue, 可为null表示全部), 或菜单关闭｡
 */
public interface CentralDeMenuViewSelectListener {
    void list0Click(CodeIdName item);

    void getValue(ApartMaster apartMaster);

    void dismiss();
}

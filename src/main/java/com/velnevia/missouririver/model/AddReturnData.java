/*
 * Read-only flag whose accessor keeps the field's name, is_first().
 */
package com.velnevia.missouririver.model;

/**
 * 新增房源/合同接口返回的 data
 */
public class AddReturnData {

    private boolean is_first;

    public boolean is_first() {
        return is_first;
    }
}

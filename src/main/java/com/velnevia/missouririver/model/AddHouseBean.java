/*
 * Holds one AddReturnData result in its data field, with plain get and set access.
 */
package com.velnevia.missouririver.model;

//出租单元出租/出租转委托返回数据
public class AddHouseBean
{
    private AddReturnData data;

    public AddReturnData getData() {
        return data;
    }

    public void setData(AddReturnData data) {
        this.data = data;
    }
}

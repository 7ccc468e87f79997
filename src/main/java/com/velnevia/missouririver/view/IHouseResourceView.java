/*
 * Lists HouseResource entries and hands a result Intent back through setResultParam before close.
 */
package com.velnevia.missouririver.view;

import android.content.Intent;
import com.velnevia.missouririver.model.HouseResource;
import java.util.List;

public interface IHouseResourceView extends BaseView {

    void setHouse(List<HouseResource> list);

    void setResultParam(Intent intent);

    void initialize();

    void close();
}

/*
 * Receives ApartmentIndex.FloorsBean entries and a suspend title; getFloor and initialize take no
 * arguments.
 */
package com.velnevia.missouririver.view;

import com.velnevia.missouririver.model.ApartmentIndex;
import java.util.List;

public interface IFloorView extends BaseView {

    void initialize();

    void getFloor();

    void setSuspendTitle(String suspendTitle);

    void setFloors(List<ApartmentIndex.FloorsBean> floors);
}

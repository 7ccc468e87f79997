/*
 * Form contract for adding an apartment: city, region and plate are shown as text, region and
 * plate choices come as lists, and house types as CodeIdName entries.
 */
package com.velnevia.missouririver.view;

import com.velnevia.missouririver.model.CodeIdName;

import java.util.List;

public interface IAddApartmentView extends BaseView {

    void close();

    void setCity(String city);

    void setRegion(String region);

    void setPlate(String plate);

    void skipCity();

    void selectRegion(List regions);

    void selectPlate(List plateNames);

    boolean isShowingLoading();

    void selectHouseType(List<CodeIdName> houseTypes);
}

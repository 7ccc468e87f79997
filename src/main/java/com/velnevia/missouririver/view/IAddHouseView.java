/*
 * Form contract for adding a house: city, region and plate are shown as text and chosen from
 * lists, rent mode from strings and house type from CodeIdName entries, with clickability switches
 * and an int visibility for the room number field.
 */
package com.velnevia.missouririver.view;

import com.velnevia.missouririver.model.CodeIdName;

import java.util.List;

public interface IAddHouseView extends BaseView {
    void skipCity();

    void setCity(String city);

    void setRegion(String region);

    void setPlate(String plate);

    void selectRegion(List regions);

    void selectPlate(List plateNames);

    void selectRentMode(List<String> rentModes);

    void initialize();

    boolean isShowingLoading();

    void selectHouseType(List<CodeIdName> houseTypes);

    void setRentMode(String rentMode);

    void setPlateClickable(boolean clickable);

    void setRegionClickable(boolean clickable);

    void close();

    void setRoomNumberVisible(int visible);
}

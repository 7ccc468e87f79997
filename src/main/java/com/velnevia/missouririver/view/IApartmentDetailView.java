/*
 * Detail and edit contract for one apartment: setters show each field as text, select calls offer
 * region, plate and house-type choices, and the Editable and Clickable switches move fields
 * between read-only and editable. Smart devices arrive as ApartmentDetail.SmartDevice entries, and
 * several skip calls hand a Bundle onward.
 */
package com.velnevia.missouririver.view;

import android.os.Bundle;

import com.velnevia.missouririver.model.ApartmentDetail;
import com.velnevia.missouririver.model.CodeIdName;

import java.util.List;

public interface IApartmentDetailView extends BaseView {

    void initialize();

    void setApartmentName(String apartmentName);

    void setAddr(String addr);

    void setCity(String city);

    void setRegion(String region);

    void setPlate(String plate);

    void setHouseType(String houseType);

    void setTotalRoom(String totalRoom);

    void setTotalFloor(String totalFloor);

    /**
     * Takes the number and a separate mask string together.
     */
    void setRoomNo(String number, String numberMask);

    void setRemarks(String remarks);

    void skipCity();

    void selectRegion(List regions);

    void selectPlate(List plates);

    void selectHouseType(List<CodeIdName> typeName);

    void skipBound(Bundle bundle);

    void close();

    void skipEditFloor();

    void skipCentralOwnerContract(Bundle bundle);

    /**
     * Receives the id of the apartment the deletion prompt is about.
     */
    void delApartmentPrompt(String id);

    void setSmartDevices(List<ApartmentDetail.SmartDevice> smartDevices);

    void skipBoundMeterDetail(Bundle bundle);

    void setPenPaiEditable(boolean clickable);

    void setApartmentNameEditable(boolean clickable);

    void setAddrEditable(boolean clickable);

    /**
     * Visibility arguments here are plain ints, while editability uses booleans.
     */
    void setIvTwoVisible(int visible);

    void setFunctionOneVisible(int visible);

    void setTvTwoVisible(int visible);

    void setRegionClickable(boolean clickable);

    void setPlateClickable(boolean clickable);

    void setCityClickable(boolean clickable);

    void setTypeEditable(boolean clickable);

    void setRemarksEditable(boolean clickable);

    void setSuspendTitle(String apartmentName);
}

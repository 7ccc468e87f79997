/*
 * getHouseDetail loads a house from a Bundle, and analysisHouseDetail parses a raw object into a
 * HouseDetail. The getters derive text, flags and device, lock and room lists from that
 * HouseDetail. Several methods build Bundles for other views, while delHouse, updHouse and addRoom
 * change data.
 */
package com.velnevia.missouririver.interactor;

import android.os.Bundle;
import com.velnevia.missouririver.model.HouseDetail;
import java.util.List;
import java.util.Map;

public interface HouseDetailInteractor extends BaseInteractor {

    void getHouseDetail(Bundle bundle);

    void delHouse(HouseDetail detail);

    String getAddr(HouseDetail houseDetail);

    String getAreaName(HouseDetail houseDetail);

    Bundle getBoundBundle(HouseDetail houseDetail);

    /**
     * This is the only Bundle builder that takes a bare meter id instead of the whole HouseDetail.
     */
    Bundle getBoundMeterDetailBundle(int meterId);

    Bundle getContractBundle(HouseDetail houseDetail);

    String getHouseNumber(HouseDetail houseDetail);

    String getPlate(HouseDetail houseDetail);

    boolean getDecorate(HouseDetail houseDetail);

    String getStartDate(HouseDetail houseDetail);

    String getEndDate(HouseDetail houseDetail);

    String getRentMode(HouseDetail houseDetail);

    List<String> getMenu();

    Bundle getHouseBundle(HouseDetail houseDetail);

    String getDelPromptMessage();

    /**
     * Takes the whole detail, a decoration flag, a String map named fields and a remark in one
     * call.
     */
    void updHouse(HouseDetail houseDetail, boolean isDecorating, Map<String, String> fields, String remark);

    List<HouseDetail.AttributesBean.SmartDevice> getDevices(HouseDetail houseDetail);

    List<HouseDetail.AttributesBean.SmartLock> getLocks(HouseDetail houseDetail);

    String getFunction(HouseDetail houseDetail);

    String getSuspendTitle(HouseDetail houseDetail);

    HouseDetail analysisHouseDetail(Object object);

    List<HouseDetail.AttributesBean.HouseBean.RoomsBean> getRoomInfo(HouseDetail houseDetail);

    void addRoom(int houseId);
}

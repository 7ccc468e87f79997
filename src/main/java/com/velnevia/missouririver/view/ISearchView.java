/*
 * Declares one search screen that serves several kinds of result. Each init call prepares one
 * kind, a matching set call supplies its data, and a matching skip call opens a result with a
 * Bundle. House and room data use raw List types with View-plus-Bundle navigation, and
 * setEmptyView covers the case of no results.
 */
package com.velnevia.missouririver.view;

import android.os.Bundle;
import android.view.View;
import com.velnevia.missouririver.model.Documentary;
import com.velnevia.missouririver.model.HouseBill;
import com.velnevia.missouririver.model.HouseContract;
import com.velnevia.missouririver.model.RoomContract;
import java.util.List;

public interface ISearchView extends BaseView {

    void initBill();

    void initDocumentary();

    void initHouse();

    void initHouseContract();

    void initMeterBill();

    void initRoomContract();

    void setBillDatas(List<HouseBill> houseBills);

    void setDocumentaries(List<Documentary> list);

    void setEmptyView();

    void setHouseContractDatas(List<HouseContract> houseContracts);

    void setHouseData(List houses);

    void setRoomContractDatas(List<RoomContract> roomContracts);

    void setRoomData(List roomData);

    void skipBill(Bundle data);

    void skipChild(View v, Bundle data);

    void skipDocumentarySchedule(Bundle data);

    void skipGroup(View v, Bundle data);

    void skipMeterBill(Bundle data);
}

/*
 * Search screen contract shared by several result kinds: houses with rooms in an expandable list,
 * house and room contracts, meter bills, bills and documentary items. initialize and search take a
 * Bundle, search also taking the query text, and setHouse, setRoomContract and setBill take
 * results. For each kind, getters turn one item into the strings, colors, status ints and Bundle
 * its row and detail screen need. The documentary getters mostly work from single string fields
 * such as status, priority or date.
 */
package com.velnevia.missouririver.presenter;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import com.jason.mylibrary.adapter.ExpandableAdapter;
import com.velnevia.missouririver.model.Documentary;
import com.velnevia.missouririver.model.House;
import com.velnevia.missouririver.model.HouseBill;
import com.velnevia.missouririver.model.HouseContract;
import com.velnevia.missouririver.model.RoomContract;
import java.util.Map;

public interface SearchPresenter extends BasePresenter {

    void initialize(Bundle bundle);

    void expandGroup(ExpandableListView expandableListView, ExpandableAdapter adapter);

    void groupHouseItemClick(View anchorView, House house);

    void childHouseItemClick(View anchorView, House room);

    void setHouse(Map<String, Object> map);

    String getHouseContractEndDate(HouseContract contract);

    String getHouseContractAddr(HouseContract contract);

    String getHouseContractMoney(HouseContract contract);

    int getHouseContractStatus(HouseContract contract);

    int getHouseContractEndDateColor(HouseContract contract);

    Bundle getHouseContractBundle(HouseContract contract);

    void setRoomContract(Object result);

    void billClick(HouseBill bill);

    void setBill(Object result);

    String getDocumentaryName(String name);

    String getDocumentaryFollowName(String name);

    int getDocumentaryPriority(String priority);

    String getDocumentaryStatus(String status);

    String getDocumentaryAppointmentTime(Documentary documentary);

    String getDocumentaryTelInfo(Documentary documentary);

    int getDocumentaryScheduleVisible(String status);

    void documentaryItemClick(Documentary documentary, String searchType);

    String getDocumentaryDate(String date);

    String getDocumentaryTab(String status);

    /**
     * Room contract getters mirror the house contract ones above, taking a RoomContract instead.
     */
    String getRoomContractEndDate(RoomContract contract);

    String getRoomContractAddr(RoomContract contract);

    String getRoomContractMoney(RoomContract contract);

    int getRoomContractStatus(RoomContract contract);

    int getRoomContractEndDateColor(RoomContract contract);

    Bundle getRoomContractBundle(RoomContract contract);

    String getMeterBillAddr(HouseBill bill);

    String getMeterBillDeliveryDate(HouseBill bill);

    String getMeterBillFeeType(HouseBill bill);

    void meterBillItemClick(HouseBill bill);

    /**
     * Bill getters cover what the meter bill ones do not: end date, status and money with their
     * colors, plus a name built from a Bundle.
     */
    String getBillAddr(HouseBill bill);

    String getBillEndDate(HouseBill bill);

    int getBillEndDateColor(HouseBill bill);

    int getBillStatus(HouseBill bill);

    String getBillMoney(HouseBill bill);

    int getBillMoneyColor(HouseBill bill);

    Bundle getBillBundle(HouseBill bill);

    String getBillName(Bundle bundle, HouseBill bill);

    void search(Bundle bundle, String search);
}

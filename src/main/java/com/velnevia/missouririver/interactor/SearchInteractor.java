/*
 * Declares the search operations for five kinds of result: houses, bills and meter bills, house
 * contracts, room contracts and documentaries. Each kind has a void get method taking the search
 * text, an analysis method that turns an untyped Object into a list (or a String-keyed map for
 * houses), and helpers that format one item's fields and build its Bundle. HouseBill serves both
 * bill and meter-bill results, with a separate set of formatters for each.
 */
package com.velnevia.missouririver.interactor;

import android.os.Bundle;
import com.velnevia.missouririver.model.Documentary;
import com.velnevia.missouririver.model.House;
import com.velnevia.missouririver.model.HouseBill;
import com.velnevia.missouririver.model.HouseContract;
import com.velnevia.missouririver.model.RoomContract;
import java.util.List;
import java.util.Map;

public interface SearchInteractor extends BaseInteractor {

    Map<String, Object> analysisHouse(Object dataObj);

    List<HouseBill> analysisBill(Object o);

    List<HouseContract> analysisHouseContract(Object dataObj);

    List<RoomContract> analysisRoomContract(Object dataObj);

    List<Documentary> analysisDocumentaries(Object dataObj);

    void getHouses(String search);

    /**
     * Bill, meter-bill and documentary searches also take a Bundle, while house and contract
     * searches take only the text.
     */
    void getBill(String search, Bundle mData);

    void getMeterBill(String search, Bundle mData);

    void getHouseContract(String search);

    void getRoomContract(String search);

    void getDocumentary(String search, Bundle mData);

    Bundle getHouseBundle(House house);

    Bundle getFinanceBundle(HouseBill houseBill);

    Bundle getBillBundle(HouseBill houseBill);

    String getBillAddr(HouseBill houseBill);

    String getBillEndDate(HouseBill houseBill);

    int getBillEndDateColor(HouseBill houseBill);

    String getMeterBillAddr(HouseBill houseBill);

    String getMeterBillFeeType(HouseBill houseBill);

    String getMeterBillDeliveryDate(HouseBill houseBill);

    String getBillMoney(HouseBill houseBill);

    /**
     * As with the bill searches, the bill name depends on a Bundle as well as on the HouseBill.
     */
    String getBillName(Bundle bundle, HouseBill houseBill);

    Bundle getHouseContractBundle(HouseContract houseContract);

    String getHouseContractAddr(HouseContract houseContract);

    String getHouseContractEndDate(HouseContract houseContract);

    int getHouseContractEndDateColor(HouseContract houseContract);

    String getHouseContractMoney(HouseContract houseContract);

    Bundle getRoomContractBundle(RoomContract roomContract);

    String getRoomContractAddr(RoomContract roomContract);

    String getRoomContractEndDate(RoomContract roomContract);

    int getRoomContractEndDateColor(RoomContract roomContract);

    String getRoomContractMoney(RoomContract roomContract);

    String getDocumentaryDate(String date);

    /**
     * Takes the priority as a String and returns an int; the mapping between them lives in the
     * implementation.
     */
    int getDocumentaryPriority(String priority);

    String getDocumentaryTab(String status);

    String getDocumentaryTelInfo(Documentary documentary);

    String getDocumentaryAppointmentTime(Documentary documentary);

    Bundle getDocumentaryBundle(Documentary documentary, String title);
}

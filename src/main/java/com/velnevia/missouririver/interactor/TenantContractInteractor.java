/*
 * Declares the tenant-contract list operations. RoomContract items can be fetched by area text, by
 * an Area, or with a loaded count and an operate string. City, district, block and area lookups
 * each have a matching parser. Formatters cover one contract's money, show name, end date,
 * end-date color and address, and Bundle builders cover the search and a single contract.
 */
package com.velnevia.missouririver.interactor;

import android.os.Bundle;
import com.velnevia.missouririver.model.Area;
import com.velnevia.missouririver.model.RoomContract;
import java.util.List;

public interface TenantContractInteractor extends BaseInteractor {

    void getContract(int loadedCount, String operate, String area, String status);

    void getContract(String area, String status);

    /**
     * Takes status before area, the reverse of getContract(String, String), and both are Strings.
     */
    void getContractByStatus(String status, String area);

    String getMoney(RoomContract contract);

    String getShowName(RoomContract contract);

    int getEndDateColor(RoomContract contract);

    String getEndDate(RoomContract contract);

    String getAddr(RoomContract contract);

    Bundle getContractBundle(RoomContract contract);

    void getArea(String city);

    void getBlock(String district);

    void getContract(Area area, String status);

    void getCity();

    void getDistrict(String city);

    Bundle getSearchBundle();

    List<Area> analysisCity(Object object);

    List<Area> analysisArea(Object object);

    List<Area> analysisDistrict(Object object);

    List<Area> analysisBlock(Object object);

    List<RoomContract> analysisContract(Object object);
}

/*
 * Declares the owner-contract list operations. Contracts can be fetched by area text, by an Area,
 * or with a loaded count and an operate string. The city, district, block and area levels each
 * have a get method and an analysis method. Formatters cover one HouseContract's address, end
 * date, end-date color and money, and Bundle builders cover the search and a single contract.
 */
package com.velnevia.missouririver.interactor;

import android.os.Bundle;
import com.velnevia.missouririver.model.Area;
import com.velnevia.missouririver.model.HouseContract;
import java.util.List;

public interface OwnerContractInteractor extends BaseInteractor {

    void getContract(String area, String status);

    void getContract(Area area, String status);

    void getContract(int loadedCount, String operate, String area, String status);

    String getAddr(HouseContract contract);

    String getEndDate(HouseContract contract);

    int getEndDateColor(HouseContract contract);

    String getMoney(HouseContract contract);

    Bundle getSearchBundle();

    Bundle getContractBundle(HouseContract contract);

    void getArea(String name);

    List<Area> analysisArea(Object response);

    void getCity();

    List<Area> analysisCity(Object response);

    void getDistrict(String name);

    List<Area> analysisDistrict(Object response);

    void getBlock(String name);

    List<Area> analysisBlock(Object response);

    /**
     * Takes status first and area second, the reverse of getContract(String, String); both are
     * plain Strings, so the compiler won't catch a swap.
     */
    void getContractByStatus(String status ,String area);

    List<HouseContract> analysisContract(Object response);
}

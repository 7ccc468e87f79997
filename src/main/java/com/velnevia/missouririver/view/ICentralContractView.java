/*
 * Contract list contract: status strings and ApartmentIndex entries are set alongside
 * CentralContract rows, cleanDatas drops the rows, and refresh and load each report success or
 * error.
 */
package com.velnevia.missouririver.view;

import com.velnevia.missouririver.model.ApartmentIndex;
import com.velnevia.missouririver.model.CentralContract;

import java.util.ArrayList;
import java.util.List;

public interface ICentralContractView extends BaseView {

    void skipAddCentralTenant();

    void setStatus(ArrayList<String> status);

    void setApartmentIndex(ArrayList<ApartmentIndex> apartmentIndexs);

    void setContractDatas(List<CentralContract> centralContractList);

    void setTitle(String title);

    void skipAddCentralLandlord();

    void initialize();

    void refreshSuccess();

    void refreshError();

    void loadSuccess();

    void loadError();

    void cleanDatas();
}

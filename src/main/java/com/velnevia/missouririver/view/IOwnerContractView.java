/*
 * Declares an owner contract list with four Area filter lists and HouseContract data that
 * cleanDatas empties. It has success and error outcomes for loading and refreshing, and a route to
 * skipAddLandlord.
 */
package com.velnevia.missouririver.view;

import com.velnevia.missouririver.model.Area;
import com.velnevia.missouririver.model.HouseContract;
import java.util.List;

public interface IOwnerContractView extends BaseView {

    void initialize();

    void skipAddLandlord();

    void setList0Date(List<Area> bean);

    void setList1Date(List<Area> bean);

    void setList2Date(List<Area> bean);

    void setList3Date(List<Area> bean);

    void setContractDatas(List<HouseContract> datas);

    void loadSuccess();

    void loadError();

    void refreshSuccess();

    void refreshError();

    void cleanDatas();
}

/*
 * Declares a tenant contract list with four Area filter lists and RoomContract data emptied by
 * cleanDatas. It has success and error outcomes for loading and refreshing, and routes to add a
 * tenant or to search with a Bundle.
 */
package com.velnevia.missouririver.view;

import android.os.Bundle;
import com.velnevia.missouririver.model.Area;
import com.velnevia.missouririver.model.RoomContract;
import java.util.List;

public interface ITenantContractView extends BaseView {

    void initialize();

    void loadError();

    void loadSuccess();

    void refreshError();

    void refreshSuccess();

    void setList0Date(List<Area> list);

    void setList1Date(List<Area> list);

    void setList2Date(List<Area> list);

    void setList3Date(List<Area> list);

    void setContractDatas(List<RoomContract> contracts);

    void cleanDatas();

    void skipAddTenant();

    void skipSearch(Bundle bundle);
}

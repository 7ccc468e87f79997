/*
 * Declares a house list screen with four Area filter lists and separate house and room data given
 * as raw List types. It has success and error outcomes for loading and refreshing, and
 * View-plus-Bundle navigation for group and child rows.
 */
package com.velnevia.missouririver.view;

import android.os.Bundle;
import android.view.View;
import com.velnevia.missouririver.model.Area;
import java.util.List;

public interface IHouseView extends BaseView {

    void initialize();

    void setList0Date(List<Area> datas);

    void setList1Date(List<Area> datas);

    void setList2Date(List<Area> datas);

    void setList3Date(List<Area> datas);

    void setHouseData(List data);

    void setRoomData(List data);

    void skipGroup(View v, Bundle bundle);

    void skipChild(View v, Bundle bundle);

    void refreshSuccess();

    void refreshError();

    void loadSuccess();

    void loadError();

    void addHouse();

    void cleanHouseData();

    void cleanRoomData();

    void skipSearch(Bundle bundle);
}

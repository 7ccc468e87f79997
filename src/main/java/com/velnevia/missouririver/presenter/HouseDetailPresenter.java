/*
 * House detail contract: getHouseDetail starts from the screen's extras and initData takes the
 * response. The remaining methods handle the delete, edit, room, meter, function and binding
 * actions of that screen.
 */
package com.velnevia.missouririver.presenter;

import android.os.Bundle;
import java.util.List;
import java.util.Map;

public interface HouseDetailPresenter extends BasePresenter {

    void getHouseDetail(Bundle extras);

    List<String> getMenu();

    void delClickEvent();

    void delHouseClick();

    void delHouseSuccess();

    void editClickEvent();

    void tvTwoClickEvent(boolean isApartment, Map<String, String> items,String remark);

    void updHouseSuccess();

    void itemClick(int meterId);

    void addRoom();

    void functionClickEvent();

    void boundClick();

    void initData(Object response);
}

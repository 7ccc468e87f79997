/*
 * Same select-then-set pairs as the central finance form, but keyed to a house and room instead of
 * an apartment and floor, with no Bundle passed when choosing the house.
 */
package com.velnevia.missouririver.view;

import java.util.List;

public interface IAddFinanceView extends BaseView {

    void skipHouseResourceForResult();

    void setHouseName(String text);

    void selectRoom(List roomNames);

    void setRoomName(String roomName);

    boolean isShowingLoading();

    void selectDealDate();

    void setDealDate(String format);

    void selectPayMode(List<String> stringList);

    void setPayMode(String s);

    void selectFlowType(List<String> stringList);

    void setFlowType(String s);

    void selectFeeName(List<String> stringList);

    void setFeeName(String s);

    void close();
}

/*
 * Declares the view for dividing a meter's electricity among rooms, located by apartment, floor
 * and room. The room rows are handed over with setDatas, single rows are changed with changeData,
 * and notifyDatasChanged signals that the list content changed.
 */
package com.velnevia.missouririver.view;

import com.velnevia.missouririver.model.PowerMeterConfig;

import java.util.List;

public interface ICentralElectricDivideView extends BaseView {
    void initialize();

    void setApartmentName(String apartmentName);

    void setFloorName(String houseName);

    void setRoomName(String roomName);

    void setCountable(boolean countable);

    void setDatas(List<PowerMeterConfig.RoominfosBean> datas);

    void notifyDatasChanged();

    void setPrice(String price);

    void setDivideMethod(String divideMethod);

    void selectDivideMethod(List<String> divideMethodList);

    /**
     * position is a row index, the same kind of index that changeData takes along with the chosen
     * persentage string.
     */
    void selectPersentage(int position, List<String> persentageList);

    void changeData(int position, String persentage);

    void showPrompt(String prompt);

    void close();
}

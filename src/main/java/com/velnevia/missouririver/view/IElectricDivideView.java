/*
 * Declares the view for dividing electricity among rooms in a house. It offers the same data and
 * picker calls as the apartment variant, but the location is given only by house and room.
 */
package com.velnevia.missouririver.view;

import com.velnevia.missouririver.model.PowerMeterConfig;

import java.util.List;

public interface IElectricDivideView extends BaseView {
    void initialize();

    void setHouseName(String houseName);

    void setRoomName(String houseName);

    void setCountable(boolean countable);

    void setDatas(List<PowerMeterConfig.RoominfosBean> datas);

    void notifyDatasChanged();

    void setPrice(String price);

    void setDivideMethod(String divideMethod);

    void selectDivideMethod(List<String> divideMethodList);

    /**
     * position is a row index, the same kind that changeData takes along with the chosen
     * persentage string.
     */
    void selectPersentage(int position, List<String> persentageList);

    void changeData(int position, String persentage);

    void showPrompt(String prompt);

    void close();
}

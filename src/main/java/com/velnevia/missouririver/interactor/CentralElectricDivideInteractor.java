/*
 * Declares the calls behind dividing one meter's electricity among rooms. getDatas takes a meter
 * id and returns void, and analysisPowerMeterConfig turns an untyped Object into a
 * PowerMeterConfig. The list getters supply option text, and updPowerMeterConfig submits room
 * entries with a price, a share flag and wiring.
 */
package com.velnevia.missouririver.interactor;

import com.velnevia.missouririver.model.PowerMeterConfig;

import java.util.List;

public interface CentralElectricDivideInteractor extends BaseInteractor {

    void getDatas(String meterId);

    PowerMeterConfig analysisPowerMeterConfig(Object object);

    List<String> getDivideMethod();

    List<String> getPersentage();

    String getBackPrompt();

    List<PowerMeterConfig.RoominfosBean> shareDatas(List<PowerMeterConfig.RoominfosBean> data);

    /**
     * Three String parameters sit around the list, so swapped arguments still compile.
     */
    void updPowerMeterConfig(String meterId, List<PowerMeterConfig.RoominfosBean> roominfos, String price, boolean isShare, String wiring);

    String getRoomName(String roomName);
}

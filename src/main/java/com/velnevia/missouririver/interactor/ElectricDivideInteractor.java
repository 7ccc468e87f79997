package com.velnevia.missouririver.interactor;

import com.velnevia.missouririver.model.PowerMeterConfig;

import java.util.List;

public interface ElectricDivideInteractor extends BaseInteractor {
    PowerMeterConfig analysisPowerMeterConfig(Object object);

    List<String> getDivideMethod();

    List<String> getPersentage();

    String getBackPrompt();

    void getDatas(String meterId);

    List<PowerMeterConfig.RoominfosBean> shareDatas(List<PowerMeterConfig.RoominfosBean> data);

    /**
     * Same parameters as the central version. Three String parameters here can be
     * swapped without a compile error.
     */
    void updPowerMeterConfig(String meterId,List<PowerMeterConfig.RoominfosBean> datas,String price,boolean isShare,String wiring);
}

package com.velnevia.missouririver.interactor;

import com.velnevia.missouririver.model.PowerMeterConfig;

import java.util.List;

public interface ElectricDivideInteractor extends BaseInteractor {
    PowerMeterConfig analysisPowerMeterConfig(Object object);

    List<String> getDivideMethod();

    List<String> getPersentage();

    String getBackPrompt();

    void getDatas(String id);

    List<PowerMeterConfig.RoominfosBean> shareDatas(List<PowerMeterConfig.RoominfosBean> data);

    /**
     * Unlike the central version, no owner id is passed. Three String parameters here can be
     * swapped without a compile error.
     */
    void updPowerMeterConfig(String unitPrice,List<PowerMeterConfig.RoominfosBean> datas,String billDate,boolean isMonth,String divideType);
}

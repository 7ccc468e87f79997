package com.velnevia.missouririver.interactor;

import com.velnevia.missouririver.model.PowerMeterConfig;

/**
 * Loads and updates the power-meter configuration of one meter, identified by meterId.
 */
public interface PowerNodeConfigInteractor extends BaseInteractor {

    void getDatas(String meterId);

    PowerMeterConfig analysisPowerMeterConfig(Object o);

    //修改电表配置
    void updPowerMeterConfig(String meterId, String price);

}

package com.velnevia.missouririver.interactor;

import com.velnevia.missouririver.model.PowerMeterConfig;

/**
 * Loads and updates the power-meter configuration of one house, identified by houseId.
 */
public interface PowerNodeConfigInteractor extends BaseInteractor {

    void getDatas(String houseId);

    PowerMeterConfig analysisPowerMeterConfig(Object o);

    //修改电表配置
    void updPowerMeterConfig(String config, String houseId);

}

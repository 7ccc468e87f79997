package com.velnevia.missouririver.presenter;

import com.velnevia.missouririver.model.Apartment;

import java.util.List;

public interface AddGatePresenter extends BasePresenter {
    void upLoadMessage(String gatewayCode,String verifyCode,String houseId,String remark);
    /**
     * Takes the same four String arguments as upLoadMessage, in the same order, with a floor id
     * in place of the house id.
     */
    void upLoadMessageCentral(String gatewayCode,String verifyCode,String floorId,String remark);

    List<String> getFloors(Apartment apartment);
}

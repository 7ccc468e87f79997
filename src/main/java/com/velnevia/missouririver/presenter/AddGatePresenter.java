package com.velnevia.missouririver.presenter;

import com.velnevia.missouririver.model.Apartment;

import java.util.List;

public interface AddGatePresenter extends BasePresenter {
    void upLoadMessage(String name,String phone,String custodian,String remark);
    /**
     * Takes the same four String arguments as upLoadMessage, in the same order.
     */
    void upLoadMessageCentral(String name,String phone,String custodian,String remark);

    List<String> getFloors(Apartment apartment);
}

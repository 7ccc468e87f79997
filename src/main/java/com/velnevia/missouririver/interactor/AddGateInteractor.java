package com.velnevia.missouririver.interactor;

public interface AddGateInteractor extends BaseInteractor {
    void upLoadMessage(String gateway, String verifyCode, String houseId, String remark);

    /**
     * The central variant takes floorId in place of houseId, unlike upLoadMessage.
     */
    void upLoadMessageCentral(String gateway, String verifyCode, String floorId, String remark);
}

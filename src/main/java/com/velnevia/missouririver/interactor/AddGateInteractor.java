package com.velnevia.missouririver.interactor;

public interface AddGateInteractor extends BaseInteractor {
    void upLoadMessage(String lockName, String lockSn, String adminUser, String adminPasswd);

    /**
     * The central variant takes apartmentId and no admin password, unlike upLoadMessage.
     */
    void upLoadMessageCentral(String apartmentId, String lockName, String lockSn, String adminUser);
}

/*
 * Declares lock status calls: a lookup by serial id, an unbind and parsing of a String into a
 * LockMessageBean.
 */
package com.velnevia.missouririver.interactor;

import com.velnevia.missouririver.model.LockMessageBean;

public interface DeviceStatusInteractor extends BaseInteractor {
    void getLockMessage(String serialId);

    void unBindDevice();

    LockMessageBean getLockMessageBean(String object);
}

/*
 * Declares one call that posts an on or off status for a setting id.
 */
package com.velnevia.missouririver.interactor;

public interface MsgNotifySetInteractor extends BaseInteractor {

    void postSetting(int id, boolean status);
}

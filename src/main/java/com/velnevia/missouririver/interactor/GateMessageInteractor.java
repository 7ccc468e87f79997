/*
 * Declares gateway detail calls: a lookup by gateway id, an unbind and parsing of a String into a
 * GateMessageBean.
 */
package com.velnevia.missouririver.interactor;

import com.velnevia.missouririver.model.GateMessageBean;

public interface GateMessageInteractor extends BaseInteractor {
    GateMessageBean getMessageBean(String object);
    void getMessageDetail(String gatewayId);
    void unBind();
}

/*
 * Declares lookups for the locks bound to a gateway: a location string, the gateway's lock list,
 * and a reload by gateway id.
 */
package com.velnevia.missouririver.interactor;

import com.velnevia.missouririver.model.GateLockBean;

import java.util.List;

public interface BoundLockInteractor extends BaseInteractor {
    String getLocation(String locationStr);//获取位置

    List<GateLockBean> getGateWayMessage(String gatewayId);//根据gatewayId获取网关信息

    void getBoundLocks(String gatewayId);//重新获取网关信息
}

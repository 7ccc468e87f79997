// Stand-in for the EasyLink device Wi-Fi setup SDK's FirstTimeConfig (com.fengdian.EasyLink.sdk.utils): the
// setup run for one device (password, key, gateway, network name, device name). Like EasyLinkConfig, it sends
// nothing.
package com.fengdian.EasyLink.sdk.utils;

public class FirstTimeConfig extends EasyLinkConfig {

    public FirstTimeConfig(FirstTimeConfigListener listener, String password, byte[] key, String gatewayIp,
                           String ssid, String deviceName) throws Exception {
    }
}

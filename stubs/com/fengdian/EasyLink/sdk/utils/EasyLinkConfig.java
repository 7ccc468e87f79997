// Stand-in for the EasyLink device Wi-Fi setup SDK's EasyLinkConfig (com.fengdian.EasyLink.sdk.utils): a setup
// run that would send the network's name and password to a device until stopped. No device platform may be
// reached from here, so start and stop send nothing.
package com.fengdian.EasyLink.sdk.utils;

public abstract class EasyLinkConfig {

    public void start() throws Exception {
    }

    public void stop() throws Exception {
    }
}

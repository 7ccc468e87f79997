// Stand-in for the EasyLink device Wi-Fi setup SDK's UdpBroadcastUtils (com.fengdian.EasyLink.sdk.utils): it
// would send packets to devices on the local network and hand their answers to a DataListener. Nothing may
// leave this machine, so it opens no socket: broadcast sends nothing and no answer comes, and the app's own
// wait for the device ends the setup.
package com.fengdian.EasyLink.sdk.utils;

public class UdpBroadcastUtils {

    public interface DataListener {
        void receiveData(DeviceInfo info);
    }

    public UdpBroadcastUtils(String address, boolean sender) {
    }

    public void setListener(DataListener listener) {
    }

    public void broadcast(byte[] data) {
    }

    public void close() {
    }
}

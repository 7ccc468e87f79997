// Stand-in for the EasyLink device Wi-Fi setup SDK's DeviceInfo (com.fengdian.EasyLink.sdk.utils): one answer a
// device sent (its kind, address and content).
package com.fengdian.EasyLink.sdk.utils;

public class DeviceInfo {
    public int dataType;
    public String address;
    public String payload;

    @Override
    public String toString() {
        return "DeviceInfo{dataType=" + dataType + ", address=" + address + ", payload=" + payload + "}";
    }
}

// Stand-in for the EasyLink device Wi-Fi setup SDK's FirstTimeConfigListener (com.fengdian.EasyLink.sdk.utils):
// the app passes none.
package com.fengdian.EasyLink.sdk.utils;

public interface FirstTimeConfigListener {
}

/*
 * Holds app and device details and turns them into a JSON object with short keys, such as av for
 * app version, net for network type, and sw and sh for screen width and height.
 */
package com.youzan.mobile.growinganalytics

import org.json.JSONObject

data class Env internal constructor(
    val appVersion: String, val appChannel: String, val os: String,
    val osVersion: String, val networkType: String, val deviceType: String,
    val screenWidth: Int, val screenHeight: Int, val ip: String) {
    fun toJson(): JSONObject {
        return JSONObject().apply {
            put("av", appVersion)
            put("ac", appChannel)
            put("os", os)
            put("osv", osVersion)
            put("net", networkType)
            put("dt", deviceType)
            put("sw", screenWidth)
            put("sh", screenHeight)
            put("ip", ip)
        }
    }
}

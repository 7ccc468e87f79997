/*
 * Upload backend contract: initialize with a context and optional config, send a JSON body to a
 * URL, flush.
 */
package com.youzan.mobile.growinganalytics

import android.content.Context

import javax.net.ssl.SSLSocketFactory

import org.json.JSONObject

interface Uploader {
    fun initialize(
            context: Context,
            config: UploaderConfig?
    ) : Boolean

    fun send(url: String, body: JSONObject, sslSocketFactory: SSLSocketFactory?): okhttp3.c0?

    fun flush()

}

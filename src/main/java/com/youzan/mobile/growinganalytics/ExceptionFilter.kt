/*
 * Decides whether a thrown exception should be reported.
 */
package com.youzan.mobile.growinganalytics

interface ExceptionFilter{
    fun accept(e: Throwable?): Boolean
}

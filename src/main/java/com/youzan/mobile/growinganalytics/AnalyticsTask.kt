/*
 * A unit of work that is run against an AnalyticsAPI instance.
 */
package com.youzan.mobile.growinganalytics

interface AnalyticsTask{
    fun execute(analyticsAPI: AnalyticsAPI)
}

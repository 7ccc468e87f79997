/*
 * Installs itself as the process-wide default uncaught exception handler and keeps the handler
 * that was set before it. On a crash it queues an exception report and then a flush through
 * AnalyticsAPI, unless a set filter rejects the exception. It then waits 400 ms and either passes
 * the crash to the previous handler or, when there was none, kills the process and exits with code
 * 10. install creates at most one instance.
 */
package com.youzan.mobile.growinganalytics

import android.os.Process

import org.json.JSONException

internal class ExceptionHandler : Thread.UncaughtExceptionHandler {
    private val uncaughtExceptionHandler: Thread.UncaughtExceptionHandler?
    private val sleepTimeoutMs = 400
    private var exceptionFilter : ExceptionFilter? = null
    init {
        uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    private fun killProcessAndExit() {
        try {
            Thread.sleep(sleepTimeoutMs.toLong())
        } catch (e1: InterruptedException) {
            e1.printStackTrace()
        }

        Process.killProcess(Process.myPid())
        System.exit(10)
    }

    override fun uncaughtException(thread: Thread?, e: Throwable?) {
        // With a filter, only accepted exceptions are reported; with no filter, every one is.
        exceptionFilter?.apply {
            if(accept(e)){
                reportException(e)
            }
        }?: run{
            reportException(e)
        }
        uncaughtExceptionHandler?.let {
            try {
                // The sleep gives the queued tasks 400 ms before control leaves this handler.
                Thread.sleep(sleepTimeoutMs.toLong())
            } catch (e1: InterruptedException) {
                e1.printStackTrace()
            }
            it.uncaughtException(thread, e)
        }?: run {
            killProcessAndExit()
        }
    }

    private fun reportException(e: Throwable?) {
        // Queues the report before the flush task.
        AnalyticsAPI.runTask(ExceptionReportTask(e))
        AnalyticsAPI.runTask(FlushTask())
    }

    internal class ExceptionReportTask(private val exception: Throwable?) : AnalyticsTask {
        override fun execute(analyticsAPI: AnalyticsAPI) {
            try {
                analyticsAPI.trackException(exception)
                Logger.info("report exceptions.")
            } catch (e1: JSONException) {
                e1.printStackTrace()
            }
        }
    }

    internal class FlushTask : AnalyticsTask {
        override fun execute(analyticsAPI: AnalyticsAPI) {
            analyticsAPI.flush()
        }
    }

    companion object {
        private var instance : ExceptionHandler? = null
        @JvmStatic fun install() {
            instance?: run {
                synchronized(ExceptionHandler::class, {
                    // Checks again inside the class lock so two racing threads cannot both
                    // construct a handler, which would chain one onto the other.
                    instance?: run {
                        instance = ExceptionHandler()
                    }
                })
            }
        }
    }
}

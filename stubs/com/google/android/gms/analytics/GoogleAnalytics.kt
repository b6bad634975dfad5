// Stand-in for com.google.android.gms.analytics (play-services-analytics, no longer served): trackers
// that keep the hits they are sent in memory and log them; nothing leaves the device.
package com.google.android.gms.analytics

import android.content.Context
import android.util.Log

class GoogleAnalytics private constructor() {

    private val trackers = mutableMapOf<String, Tracker>()

    /** The one tracker for [trackingId]. */
    fun newTracker(trackingId: String): Tracker = synchronized(trackers) {
        trackers.getOrPut(trackingId) { Tracker(trackingId) }
    }

    companion object {
        private val instance = GoogleAnalytics()

        @JvmStatic
        fun getInstance(context: Context): GoogleAnalytics = instance
    }
}

/** Keeps the hits sent to one tracking id. */
class Tracker internal constructor(val trackingId: String) {

    private val sent = mutableListOf<Map<String, String>>()

    val hits: List<Map<String, String>> get() = synchronized(sent) { sent.toList() }

    fun send(params: Map<String, String>) {
        synchronized(sent) { sent += params }
        Log.i("GoogleAnalytics", "$trackingId: $params")
    }
}

/** Turns an exception into the description an exception hit carries. */
interface ExceptionParser {
    fun getDescription(threadName: String?, throwable: Throwable): String
}

/**
 * Describes an exception by its class, message, the first stack frame within [additionalPackages]
 * or the app's package (else the first frame) and the thread.
 */
open class StandardExceptionParser(context: Context, additionalPackages: Collection<String>?) : ExceptionParser {

    private val packages: List<String> = listOf(context.packageName) + additionalPackages.orEmpty()

    override fun getDescription(threadName: String?, throwable: Throwable): String {
        val cause = generateSequence(throwable) { it.cause }.last()
        val frame = cause.stackTrace.firstOrNull { element -> packages.any { element.className.startsWith(it) } }
            ?: cause.stackTrace.firstOrNull()
        return getDescription(cause, frame, threadName)
    }

    open fun getDescription(throwable: Throwable, element: StackTraceElement?, threadName: String?): String =
        buildString {
            append(throwable::class.java.simpleName)
            throwable.message?.let { append(" (").append(it).append(")") }
            element?.let { append(" @").append(it.className).append(':').append(it.methodName).append(':').append(it.lineNumber) }
            threadName?.let { append(" {").append(it).append('}') }
        }
}

/**
 * Sends an uncaught exception to [tracker] as a fatal exception hit, then hands it on to the
 * handler that was in place before.
 */
class ExceptionReporter(
    private val tracker: Tracker,
    private val originalHandler: Thread.UncaughtExceptionHandler?,
    context: Context
) : Thread.UncaughtExceptionHandler {

    var exceptionParser: ExceptionParser = StandardExceptionParser(context, emptyList())

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        tracker.send(
            mapOf(
                "&t" to "exception",
                "&exd" to exceptionParser.getDescription(thread.name, throwable),
                "&exf" to "1"
            )
        )
        originalHandler?.uncaughtException(thread, throwable)
    }
}

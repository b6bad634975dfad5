// Stand-in for Adobe Experience Platform Mobile Core (com.adobe.marketing.mobile), which no registry
// serves: the members CDPProvider calls. It keeps what it is given (application, app id, log level,
// privacy status, extensions, lifecycle state) and talks to no server.
package com.adobe.marketing.mobile

import android.app.Application

enum class LoggingMode { ERROR, WARNING, DEBUG, VERBOSE }

enum class MobilePrivacyStatus { OPT_IN, OPT_OUT, UNKNOWN }

fun interface AdobeCallback<T> {
    fun call(value: T)
}

interface AdobeCallbackWithError<T> : AdobeCallback<T> {
    fun fail(error: AdobeError?)
}

class AdobeError(val errorName: String)

class InvalidInitException : Exception()

/** The extensions CDPProvider registers; each is known by its class. */
interface Extension

object Lifecycle : Extension {
    @JvmField val EXTENSION: Class<out Extension> = Lifecycle::class.java
}

object Signal : Extension {
    @JvmField val EXTENSION: Class<out Extension> = Signal::class.java
}

object UserProfile : Extension {
    @JvmField val EXTENSION: Class<out Extension> = UserProfile::class.java
}

object MobileCore {
    private var application: Application? = null
    private var appId: String? = null
    private var logLevel: LoggingMode = LoggingMode.ERROR
    private var privacyStatus: MobilePrivacyStatus = MobilePrivacyStatus.UNKNOWN
    private val extensions: MutableList<Class<out Extension>> = mutableListOf()
    private var lifecycleRunning: Boolean = false

    @JvmStatic fun setApplication(app: Application) { application = app }

    @JvmStatic fun configureWithAppID(id: String) { appId = id }

    @JvmStatic fun setLogLevel(mode: LoggingMode) { logLevel = mode }

    @JvmStatic fun setPrivacyStatus(status: MobilePrivacyStatus) { privacyStatus = status }

    @JvmStatic fun registerExtensions(list: List<Class<out Extension>>, completion: AdobeCallback<*>?) {
        extensions.addAll(list)
        @Suppress("UNCHECKED_CAST")
        (completion as AdobeCallback<Any?>?)?.call(null)
    }

    @JvmStatic fun lifecycleStart(additionalData: Map<String, String>?) { lifecycleRunning = true }

    @JvmStatic fun lifecyclePause() { lifecycleRunning = false }
}

/*
 * Wires crash and exception reporting to the user's error-report setting. On each emission of that
 * setting the original uncaught-exception handler is restored. When reporting is on, a
 * Crashlytics-backed tracker is installed. When it is off, a no-op tracker replaces it. In both
 * cases a Google Analytics exception reporter is then chained in front of the handler. Separately,
 * non-fatal exceptions passed to fenravoExceptionTracker become "internals"/"exception" analytics
 * events.
 */
package fi.fenravo.snap.app

import android.content.Context
import com.google.android.gms.analytics.ExceptionReporter
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.StandardExceptionParser
import com.google.android.gms.analytics.Tracker
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fenravo.android.fenravoExceptionTracker
import com.fenravo.android.state.ExceptionTracker
import com.fenravo.android.state.tracker
import fi.hs.android.common.api.providers.BuildConfigProvider
import fi.hs.android.common.api.settings.Settings
import info.ljungqvist.yaol.Subscription
import info.ljungqvist.yaol.android.runAndOnChangeOnMain

private var errorReportsEnabledSubscription: Subscription? = null

fun initExceptionTrackers(
  context: Context,
  analyticsHolder: AnalyticsHolder,
  settings: Settings,
  buildConfigProvider: BuildConfigProvider
) {

  // Crashlytics only when the user has enabled error reporting; the Google Analytics reporter in both cases
  errorReportsEnabledSubscription = settings
    .isErrorReportsSendingEnabledObservable
    .runAndOnChangeOnMain {
      // Restoring the original handler first keeps Analytics reporters from stacking on each other
      // every time the setting changes. This is also the first read of the lazy value, so it
      // captures the handler from before any reporter was installed.
      Thread.setDefaultUncaughtExceptionHandler (defaultExceptionHandler)

      if (it) {
        // Here the reporter is installed through the callback, only after the previous-crash check
        // has run.
        enableCrashlytics(settings, buildConfigProvider) {
          initGoogleAnalyticsExceptionReporter(context, buildConfigProvider)
        }
      }
      else {
        disableCrashlytics()
        initGoogleAnalyticsExceptionReporter(context, buildConfigProvider)
      }
    }

  // Track non-fatal exceptions as analytics events
  fenravoExceptionTracker = { throwable ->
    analyticsHolder.analytics.sendEvent(
      category = "internals",
      action = "exception",
      label= throwable::class.qualifiedName + ": " + throwable.message
    )
  }
}

/**
 * The lazy value is fixed at its first access, so later calls to
 * setDefaultUncaughtExceptionHandler do not change it.
 */
val defaultExceptionHandler by lazy { Thread.getDefaultUncaughtExceptionHandler() }

fun disableCrashlytics() =
  run { tracker = ExceptionTracker.noop() }

fun enableCrashlytics(
  settings: Settings,
  buildConfigProvider: BuildConfigProvider,
  initDone: () -> Unit
) {

  // Persist whether the previous app instance crashed
  if (FirebaseCrashlytics.getInstance().didCrashOnPreviousExecution())
    // This only ever sets the flag to true and never clears it.
    settings.previousAppInstanceCrashed = true

  initDone()

  tracker = object : ExceptionTracker {

    // The getter fetches the instance again on every access instead of caching it.
    val crashlytics: FirebaseCrashlytics get() = FirebaseCrashlytics.getInstance()

    override fun logException(throwable: Throwable) {
      crashlytics.recordException(throwable)

      // Debug builds record the exception and then rethrow it, so it surfaces at the call site.
      if (buildConfigProvider.buildType == BuildConfigProvider.BuildType.DEBUG)
        throw throwable
    }

    // Values of any other type, and null values, are ignored without sending anything.
    override fun <T : Any> setKey(key: ExceptionTracker.Keys, value: T?) {
      val crashlytics = FirebaseCrashlytics.getInstance()
      if (value is String)
        crashlytics.setCustomKey(key.name, value)
      else if (value is Boolean)
        crashlytics.setCustomKey(key.name, value)
      else if (value is Int)
        crashlytics.setCustomKey(key.name, value)
      else if (value is Long)
        crashlytics.setCustomKey(key.name, value)
      else if (value is Float)
        crashlytics.setCustomKey(key.name, value)
      else if (value is Double)
        crashlytics.setCustomKey(key.name, value)
    }
  }
}

fun initGoogleAnalyticsExceptionReporter (
    context: Context,
    buildConfigProvider: BuildConfigProvider
) {
  // No Google Analytics exception reporter in debug builds
  if (buildConfigProvider.buildType == BuildConfigProvider.BuildType.DEBUG)
    return

  // An empty resource value maps to null, which skips the reporter entirely.
  context.getString(R.string.google_analytics_crash_app_id).let { crashAppId ->
    (if (crashAppId.isNotEmpty()) crashAppId else null)?.let {

      // The reporter wraps whatever the default handler currently is, normally the restored
      // original, and passes crashes on to it.
      GoogleAnalytics.getInstance(context).newTracker(it)?.let { tracker ->
        val reporter = ExceptionReporter(
            tracker,
            Thread.getDefaultUncaughtExceptionHandler(),
            context
        )

        // The parser gets an empty package list, so no extra packages are added.
        reporter.exceptionParser = exceptionParser(context, listOf())

        Thread.setDefaultUncaughtExceptionHandler(reporter)
      }
    }
  }
}

fun exceptionParser(context: Context, additionalPackages: Collection<String>) =
  object : StandardExceptionParser(context, additionalPackages) {
    // Thread names are normalised so crashes group together: "pool-3-thread-12" becomes
    // "pool-#-thread-##" after the first replace and "pool-#-thread-#" after the second.
    override fun getDescription(throwable: Throwable, element: StackTraceElement?, threadName: String?): String =
      super.getDescription(
        throwable,
        element,
        // Replace digit runs in the thread name with a single #
        threadName?.replace("[0-9]".toRegex(), "#")?.replace("#+".toRegex(), "#")
      )
  }

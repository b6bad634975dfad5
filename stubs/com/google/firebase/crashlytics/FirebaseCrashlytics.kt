// Stand-in for com.google.firebase:firebase-crashlytics: the crash-report service can't be had here
// (the served SDK needs the default FirebaseApp of a Firebase project and its servers). It keeps the
// non-fatal exceptions and custom keys it is given in memory and logs them, sends nothing, and
// tells whether the previous run of the app ended in a crash: on first use it installs an uncaught
// exception handler that leaves a mark in the app's files before passing the crash on.
package com.google.firebase.crashlytics

import android.app.Application
import android.util.Log
import java.io.File

class FirebaseCrashlytics private constructor(private val mark: File?) {

    private val crashedBefore = mark?.exists() == true

    private val recorded = mutableListOf<Throwable>()
    private val keys = mutableMapOf<String, Any>()

    init {
        mark?.delete()
        val next = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            runCatching { mark?.createNewFile() }
            next?.uncaughtException(thread, throwable)
        }
    }

    /** Whether the app's previous run ended in an uncaught exception. */
    fun didCrashOnPreviousExecution(): Boolean = crashedBefore

    /** Keeps a non-fatal exception. */
    fun recordException(throwable: Throwable) {
        synchronized(recorded) { recorded += throwable }
        Log.w(TAG, "non-fatal exception (keys $keys)", throwable)
    }

    fun setCustomKey(key: String, value: String) = setKey(key, value)
    fun setCustomKey(key: String, value: Boolean) = setKey(key, value)
    fun setCustomKey(key: String, value: Int) = setKey(key, value)
    fun setCustomKey(key: String, value: Long) = setKey(key, value)
    fun setCustomKey(key: String, value: Float) = setKey(key, value)
    fun setCustomKey(key: String, value: Double) = setKey(key, value)

    private fun setKey(key: String, value: Any) {
        synchronized(keys) { keys[key] = value }
    }

    companion object {
        private const val TAG = "FirebaseCrashlytics"

        private val shared by lazy { FirebaseCrashlytics(application()?.let { File(it.filesDir, "crashlytics-crashed") }) }

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = shared

        /** The running application, which the real SDK gets from the default FirebaseApp. */
        private fun application(): Application? = runCatching {
            Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Application?
        }.getOrNull()
    }
}

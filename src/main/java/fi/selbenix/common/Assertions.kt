package fi.selbenix.common

import android.os.Looper

/**
 * Checks that log an error with the caller's stack when they fail; they never throw.
 */
object Assertions {
    @JvmStatic
    fun assertTrue(condition: Boolean) {
        if (!condition) {
            Log.error(AssertionError("Assertion failed"))
        }
    }

    @JvmStatic
    fun assertMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Log.error(AssertionError("Expected to run on the main thread"))
        }
    }

    @JvmStatic
    fun assertNotMainThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Log.error(AssertionError("Expected to run off the main thread"))
        }
    }
}

/*
 * Assertion helpers that either throw AssertionError or, by default, log the failure with a stack
 * trace and carry on, chosen by hardAssertionsEnabled.
 */
package fi.selbenix.common

object RAssert {

    /**
     * Global switch read on each failure; the lambda variants run their block only while this is
     * false.
     */
    var hardAssertionsEnabled: Boolean = false

    fun assert_(condition: Boolean) {
        if (!condition) {
            if (hardAssertionsEnabled) {
                throw AssertionError("Assertion failure!")
            } else {
                Log.error { "Assertion failure!" }
                DebugUtils.printStackTrace(2)
            }
        }
    }

    inline fun assert_(condition: Boolean, block: () -> Any) {
        if (!condition) {
            if (hardAssertionsEnabled) {
                throw AssertionError("Assertion failure!")
            } else {
                Log.error { "Assertion failure!" }
                DebugUtils.printStackTrace(2)
                block()
            }
        }
    }

    /**
     * Unconditional failure that behaves the same as a false assert_.
     */
    inline fun fail(block: () -> Any) {
        if (hardAssertionsEnabled) {
            throw AssertionError("Assertion failure!")
        } else {
            Log.error { "Assertion failure!" }
            DebugUtils.printStackTrace(2)
            block()
        }
    }
}

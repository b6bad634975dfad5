package com.fenravo.android

/**
 * Builder as used by the [ifRelease] function.
 */
class IfRelease<T> internal constructor(@JvmField val ifRelease: () -> T) {

    /**
     * Specify the [ifDebug] block that will be executed on a debug build of the app
     * and return its result; on a release build the result of [ifRelease] is returned.
     */
    infix fun otherwise(ifDebug: () -> T): T =
        if (isDebug()) ifDebug() else ifRelease()
}

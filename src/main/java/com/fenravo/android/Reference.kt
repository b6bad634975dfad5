/*
 * Declares a read-only holder that exposes a single value of type T.
 */
package com.fenravo.android

interface Reference<T> {
    val value: T
}

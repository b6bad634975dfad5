/*
 * Outcome of sync: either the wait timed out, or a value arrived.
 */
package com.fenravo.android

sealed class SyncResult<out T> {

    object Timeout : SyncResult<Nothing>()

    data class Completed<out T>(val value: T) : SyncResult<T>()

}

/*
 * Keeps a set of string ids that are marked as set for the user, and exposes observables for that
 * set and for whether the service is active. Every helper method ends up in the single-id set
 * method, which each implementation supplies and which reports each outcome through the optional
 * callback.
 */
package fi.hs.android.common.api

import info.ljungqvist.yaol.Observable

interface UserStateService {

    enum class Result { SUCCESS, NOT_LOGGED_IN, FAIL }

    val activeObservable: Observable<Boolean>
    val stateObservable: Observable<Set<String>>

    val state: Set<String>
    fun isSet(id: String): Boolean = state.contains(id)
    fun isSetObservable(id: String): Observable<Boolean> = stateObservable.map { id in it }

    fun set(id: String, set: Boolean, callback: ((id: String, set: Boolean, result: Result) -> Unit)? = null)
    /**
     * The new value is the negation of what state holds when this is called, so it depends on
     * state already showing any earlier changes.
     */
    fun toggle(id: String, callback: ((id: String, set: Boolean, result: Result) -> Unit)? = null) {
        set(id, !isSet(id), callback)
    }

    fun add(id: String, callback: ((id: String, set: Boolean, result: Result) -> Unit)?) =
        set(id, true, callback)

    /**
     * Sets every id of [state] that is not set and unsets every set id that [state] lacks.
     */
    fun set(state: Set<String>, callback: ((id: String, set: Boolean, result: Result) -> Unit)?) {
        // One snapshot is taken so both differences use the same set. For example, current {a, b}
        // and target {b, c} sets c, unsets a and leaves b alone, with one single-id call for each
        // change.
        val current = this.state
        (state - current).forEach { set(it, true, callback) }
        (current - state).forEach { set(it, false, callback) }
    }

    interface Handler {
        val activeObservable: Observable<Boolean>

        fun refresh()
        fun set(id: String, set: Boolean, successCallback: (isLoggedIn: Boolean) -> Unit)
        fun onExternalUpdate(state: Set<String>) {}
    }
}

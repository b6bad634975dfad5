package fi.selbenix.common.reducerstore

import android.os.Handler
import android.os.Looper
import fi.selbenix.rxjava.Observable
import fi.selbenix.rxjava.subjects.BehaviorSubject

/**
 * Holds a state that only [reducer] changes. Commands sent from any thread are reduced one at a
 * time on [looper]; each change is published as a [Change], then the reducer's effects run, and the
 * commands they send come back through [send].
 */
class ReducerStore<S, C>(
    initialState: S,
    private val reducer: Reducer<S, C>,
    looper: Looper,
) {
    /**
     * One state change: the state before and after a command.
     */
    data class Change<S>(val old: S, val new: S)

    private val handler = Handler(looper)
    private val subject = BehaviorSubject.createDefault(Change(initialState, initialState))

    /**
     * The state after the last reduced command.
     */
    var currentValue: S = initialState
        private set

    val valueObservable: Observable<Change<S>> = subject.hide()

    fun send(command: C) {
        if (Looper.myLooper() == handler.looper) {
            reduce(command)
        } else {
            handler.post { reduce(command) }
        }
    }

    private fun reduce(command: C) {
        val old = currentValue
        val (new, effects) = reducer.reduce(old, command)
        currentValue = new
        subject.onNext(Change(old, new))
        effects.forEach { effect -> effect.run { send(it) } }
    }
}

/*
 * Keeps long preferences in memory rather than in SharedPreferences. The first request for a key
 * wraps the default value in a MutableObservable and stores it under that key in observables.
 * Later requests return that same instance, so all callers share its writes.
 */
package com.fenravo.android

import android.content.SharedPreferences
import info.ljungqvist.yaol.MutableObservable
import info.ljungqvist.yaol.android.preferences.ObservablePreferenceFactory
import info.ljungqvist.yaol.mutableObservable

internal object InMemoryPreferenceFactory : ObservablePreferenceFactory {
    override fun booleanPreference(
        key: String,
        default: SharedPreferences.() -> Boolean
    ): MutableObservable<Boolean> = TODO()

    override fun intPreference(
        key: String,
        default: SharedPreferences.() -> Int
    ): MutableObservable<Int> = TODO()

    /**
     * default runs only once, with DummySharedPreferences as its receiver, so it must compute its
     * value without reading that receiver, which throws.
     */
    @Suppress("UNCHECKED_CAST")
    override fun longPreference(
        key: String,
        default: SharedPreferences.() -> Long
    ): MutableObservable<Long> = observables
        .getOrPut(key) { mutableObservable(default(DummySharedPreferences)) } as MutableObservable<Long>

    override fun stringOptPreference(
        key: String,
        default: SharedPreferences.() -> String?
    ): MutableObservable<String?> = TODO()

    override fun stringPreference(key: String, default: SharedPreferences.() -> String): MutableObservable<String> = TODO()
    override fun stringSetPreference(key: String, default: SharedPreferences.() -> Set<String>): MutableObservable<Set<String>> = TODO()
}

/*
 * Exposes an Intent extra as non-null T: default is passed to the getter and also replaces any
 * null it returns.
 */
package com.fenravo.android

import android.content.Intent

class IntentExtrasDelegateProviderWithDefaultValue<T>(
    @JvmField val default: T,
    getter: (Intent, String, T) -> T?,
    setter: (Intent, String, T) -> Unit,
    key: String?
) : KeyValueDelegateProvider<Intent, T>(
    getter = { seed: String -> getter(this, seed, default) ?: default },
    setter = setter,
    key = key
)

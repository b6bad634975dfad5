/*
 * Delegates an Intent extra to KeyValueDelegateProvider, passing default into the getter and
 * returning its result unchanged, with no null check.
 */
package com.fenravo.android

import android.content.Intent

class IntentExtrasDelegateProviderForPrimitivesWithDefaultValue<T>(
    @JvmField val default: T,
    getter: (Intent, String, T) -> T,
    setter: (Intent, String, T) -> Unit,
    key: String?
) : KeyValueDelegateProvider<Intent, T>(
    getter = { seed: String -> getter(this, seed, default) },
    setter = setter,
    key = key
)

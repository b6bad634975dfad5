/*
 * Delegates a required Intent extra to KeyValueDelegateProvider, throwing
 * MandatoryIntentExtraMissing with the key when the getter returns null.
 */
package com.fenravo.android

import android.content.Intent

class IntentExtrasDelegateProvider<T>(
    getter: (Intent, String) -> T?,
    setter: (Intent, String, T) -> Unit,
    key: String?
) : KeyValueDelegateProvider<Intent, T>(
    getter = { seed: String -> getter(this, seed) ?: throw MandatoryIntentExtraMissing(seed) },
    setter = setter,
    key = key
)

/*
 * Exposes an Intent extra as T?, returning null reads as they are and letting the setter take
 * null.
 */
package com.fenravo.android

import android.content.Intent

class IntentExtrasDelegateProviderOpt<T>(
    getter: (Intent, String) -> T?,
    setter: (Intent, String, T?) -> Unit,
    key: String?
) : KeyValueDelegateProvider<Intent, T?>(
    getter = getter,
    setter = setter,
    key = key
)

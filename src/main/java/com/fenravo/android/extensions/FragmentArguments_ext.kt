/*
 * Builds delegate providers that read and write Fragment argument Bundle entries by key, pairing a
 * Bundle getter with a Bundle setter. The typed helpers feed three generic builders that handle
 * absent values differently: requireArguments() for required values, a default when arguments is
 * null, or null when the key is missing.
 */
package com.fenravo.android.extensions

import android.os.Bundle
import java.io.Serializable
import androidx.fragment.app.Fragment
import com.fenravo.android.KeyValueDelegateProvider

fun argumentBoolean(default: Boolean) = argument(default, Bundle::getBoolean, Bundle::putBoolean)

fun argumentInt() = argument(Bundle::getInt, Bundle::putInt)

fun argumentInt(default: Int) = argument(default, Bundle::getInt, Bundle::putInt)

fun argumentLong() = argument(Bundle::getLong, Bundle::putLong)

/**
 * getString returns null for a missing key, so this getter throws instead of yielding null.
 */
fun argumentString() = argument(
    { getString(it) ?: throw IllegalStateException("Argument value must be written first") },
    Bundle::putString
)

fun argumentStringOpt() = argumentOpt(Bundle::getString, Bundle::putString)

/**
 * Reads call requireArguments(), so no fallback applies when the Fragment has no arguments Bundle.
 */
fun <T : Any> argument(
    getter: Bundle.(String) -> T,
    setter: Bundle.(String, T) -> Unit
): KeyValueDelegateProvider<Fragment, T> = KeyValueDelegateProvider<Fragment, T>(
    { k -> getter(requireArguments(), k) },
    { k, v -> setter(getOrCreateArguments(), k, v) }
)

/**
 * A null arguments Bundle yields default, and the getter's own default covers a missing key;
 * argumentInt(5) reads 5 before any write.
 */
fun <T : Any> argument(
    default: T,
    getter: Bundle.(String, T) -> T,
    setter: Bundle.(String, T) -> Unit
): KeyValueDelegateProvider<Fragment, T> = KeyValueDelegateProvider(
    { k -> arguments?.getter(k, default) ?: default },
    { k, v -> getOrCreateArguments().setter(k, v) }
)

// Missing keys read as null; writing null removes the key.
fun <T> argumentOpt(
    getter: Bundle.(String) -> T,
    setter: Bundle.(String, T) -> Unit
): KeyValueDelegateProvider<Fragment, T?> = KeyValueDelegateProvider<Fragment, T?>(
    { k -> arguments?.takeIf { it.containsKey(k) }?.getter(k) },
    { k, v -> getOrCreateArguments().apply { if (v == null) remove(k) else setter(k, v) } }
)

/**
 * A Serializable argument; reading it before it is written throws.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Serializable> argumentSerializable() = argument<T>(
    { getSerializable(it) as T },
    { k, v -> putSerializable(k, v) }
)

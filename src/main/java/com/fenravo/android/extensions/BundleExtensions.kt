package com.fenravo.android.extensions

import android.os.Bundle

/**
 * Stores the constant's ordinal, so reordering the enum changes what stored bundles mean.
 */
fun <T : Enum<T>> Bundle.putEnum(key: String, value: T) = putInt(key, value.ordinal)

/**
 * Reads the constant whose ordinal [putEnum] stored; a missing key throws.
 */
inline fun <reified T : Enum<T>> Bundle.getEnum(key: String): T =
    enumValues<T>()[getInt(key, -1).takeIf { it >= 0 } ?: throw IllegalStateException("Bundle has no enum <$key>")]

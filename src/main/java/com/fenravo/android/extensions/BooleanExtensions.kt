/*
 * Nullable Boolean tests where null fails both isTrue and isFalse, so it passes both negations.
 */
package com.fenravo.android.extensions

fun Boolean?.isTrue() = this == true

fun Boolean?.isNotTrue() = !isTrue()

fun Boolean?.isFalse() = this == false

fun Boolean?.isNotFalse() = !isFalse()

fun Boolean.toInt() = if (this) 1 else 0

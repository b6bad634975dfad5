/*
 * Blank and empty checks: takeUnlessBlank turns whitespace-only text such as "  " into null.
 */
package com.fenravo.android.extensions

fun <T : CharSequence> T.takeUnlessBlank(): T? {
    return if (isBlank()) null else this
}

fun String?.isNotNullOrEmpty(): Boolean {
    return !this.isNullOrEmpty()
}

fun String?.isNotNullOrBlank(): Boolean {
    return !this.isNullOrBlank()
}

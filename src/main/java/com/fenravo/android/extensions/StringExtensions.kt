/*
 * Extensions that check for digits and change case, using either the fixed US locale or the locale
 * that getApplicationLocale gives for a Context.
 */
package com.fenravo.android.extensions

import android.content.Context
import java.util.Locale

/**
 * An empty string returns true, since the loop never runs.
 */
fun String.isNumeric(): Boolean {
    for (i in 0 until length) if (!get(i).isDigit()) return false
    return true
}

fun String.toUpperCaseAppLocale(context: Context): String =
    uppercase(context.getApplicationLocale())
fun String.toUpperCaseUs(): String =
    uppercase(Locale.US)
fun String.toLowerCaseUs(): String =
    lowercase(Locale.US)

/**
 * Titlecases only a lowercase first character: "abc" gives "Abc", while "Abc" and "" come back
 * unchanged.
 */
fun String.capitalizeAppLocale(context: Context): String =
    if (isNotEmpty()) this[0].let {
        (if (it.isLowerCase()) it.titlecase(context.getApplicationLocale()) else it.toString()) +
            substring(1)
    }
    else this

fun String.capitalizeUs(): String =
    if (isNotEmpty()) this[0].let {
        (if (it.isLowerCase()) it.titlecase(Locale.US) else it.toString()) +
                substring(1)
    }
    else this

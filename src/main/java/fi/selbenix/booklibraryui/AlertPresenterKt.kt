/*
 * Holds the alert re-show interval in milliseconds and the preference key prefix.
 */
@file:JvmName("AlertPresenterKt")

package fi.selbenix.booklibraryui

internal const val ALWAYS_SHOW_THRESHOLD = 300000
internal const val KEY_LAST_SHOWN_PREFIX = "lastshown"

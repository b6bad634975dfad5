/*
 * Reports dark mode only when the night bits of uiMode equal NIGHT_YES, and missing resources or
 * configuration give false.
 */
@file:JvmName("DarkModeKt")

package fi.selbenix.common.utils

import android.content.Context
import android.content.res.Configuration

fun isDarkModeEnabled(context: Context): Boolean =
    when (context.resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)) {
        Configuration.UI_MODE_NIGHT_YES -> true
        else -> false
    }

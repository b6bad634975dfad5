/*
 * Maps a 1-based month number to its name, or null if out of range.
 */
package fi.hs.android.issues.archive

import android.content.Context
import fi.hs.android.issues.R

fun Context.monthName(monthNumber: Int): String? {
    return resources.getStringArray(R.array.monthNames).getOrNull(monthNumber - 1)
}

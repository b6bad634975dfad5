/*
 * Holds one table-of-contents row's views, stored as the row's tag so TocViewAdapter rebinds
 * recycled rows without lookups.
 */
package fi.selbenix.booklibraryui.audiobooks

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

internal class TocEntryViewHolder(
    val view: View,
    val title: TextView,
    val duration: TextView,
    val icon: ImageView,
    val progressBar: ProgressBar,
    val divider: View,
    val progressBarContainer: View
)

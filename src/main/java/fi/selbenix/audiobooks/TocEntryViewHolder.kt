/*
 * A plain holder that groups the views of one table-of-contents row. It has no behaviour, only
 * references set at construction.
 */
package fi.selbenix.audiobooks

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

class TocEntryViewHolder(
    val view: View,
    val title: TextView,
    val duration: TextView,
    val icon: ImageView,
    val progressBar: ProgressBar,
    val divider: View,
    val progressBarContainer: View
)

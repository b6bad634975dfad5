/*
 * Gives segment holders a common way to expose their root view.
 */
package fi.hs.android.recyclerviewsegment

import android.view.View

interface SegmentAdapterViewHolder {
    val view: View
}

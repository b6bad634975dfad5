/*
 * A clickable settings link. Its HashCode comes from the text resource id read once at
 * construction, so later changes to text leave it unchanged.
 */
package fi.hs.android.settings

import android.view.View
import androidx.databinding.ObservableInt
import fi.hs.android.recyclerviewsegment.HashCode
import fi.hs.android.recyclerviewsegment.hashCodeOf

data class LinkData(
    val text: ObservableInt,
    val description: Int?,
    val onClick: (View) -> Unit
) : HashCode by hashCodeOf(text.get())

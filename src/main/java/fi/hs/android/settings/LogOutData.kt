/*
 * A log-out row whose HashCode is built from the fixed log-out label resource, not from its value
 * or click handler.
 */
package fi.hs.android.settings

import android.view.View
import androidx.databinding.ObservableField
import fi.hs.android.recyclerviewsegment.HashCode
import fi.hs.android.recyclerviewsegment.hashCodeOf

data class LogOutData(
    val value: ObservableField<String?>,
    val onClick: (View) -> Unit
) : HashCode by hashCodeOf(R.string.generic_log_out_label)

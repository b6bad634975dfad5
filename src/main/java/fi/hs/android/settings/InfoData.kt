/*
 * A read-only settings row. Its value and visibility are data-binding fields, so the row updates
 * in place.
 */
package fi.hs.android.settings

import androidx.annotation.StringRes
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField

data class InfoData(
    @StringRes val label: Int,
    @StringRes val description: Int?,
    @StringRes val extraText: Int?,
    @StringRes val extraHref: Int?,
    val value: ObservableField<String?>,
    val visible: ObservableBoolean
)

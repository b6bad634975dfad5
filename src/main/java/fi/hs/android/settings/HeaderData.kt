/*
 * A settings section header given by a string resource.
 */
package fi.hs.android.settings

import androidx.annotation.StringRes

data class HeaderData(
    @StringRes val header: Int
)

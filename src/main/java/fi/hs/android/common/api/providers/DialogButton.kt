/*
 * Button description whose text property resolves its string resource each time it is called with
 * a Context.
 */
package fi.hs.android.common.api.providers

import android.content.Context
import android.view.View
import androidx.annotation.StringRes

data class DialogButton(
    @StringRes val textRes: Int,
    val isDefault: Boolean,
    val onClick: (View) -> Unit
) {
    val text: (Context) -> String by resReader(textRes)
}

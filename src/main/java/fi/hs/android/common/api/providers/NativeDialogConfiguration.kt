/*
 * Configures a native dialog from string resource ids, its buttons and a dismiss callback that
 * receives the View; header and description text become functions of a Context.
 */
package fi.hs.android.common.api.providers

import android.content.Context
import android.view.View
import androidx.annotation.StringRes

data class NativeDialogConfiguration(@StringRes private val headerTextRes: Int,
                                     @StringRes private val descriptionTextRes: Int?,
                                     val buttons: List<DialogButton>,
                                     val onDismiss: (View) -> Unit) : DialogConfiguration() {
    val headerText: (Context) -> String by resReader(headerTextRes)
    val descriptionText: (Context) -> String? by optResReader(descriptionTextRes)
}

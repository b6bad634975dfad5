/*
 * Builds an alert dialog listing the given strings as single choices, shows it at once and returns
 * it.
 */
package fi.hs.android.dialogs

import android.app.Dialog
import android.content.Context
import fi.hs.android.common.ui.dialog.alertDialogBuilder
import fi.hs.android.common.ui.dialog.snapDismiss
import fi.hs.android.common.ui.dialog.snapShow

fun createSingleChoiceDialog(
    context: Context,
    title: String,
    items: List<String>,
    checkedIndex: Int,
    callback: (Int) -> Unit,
): Dialog {
    val dialog = context.alertDialogBuilder {
        setTitle(title)
            .setSingleChoiceItems(items.toTypedArray(), checkedIndex) { dialogInterface, i ->
                callback(i)
                // Any tap reports the tapped index before dismissing, so one selection closes the
                // dialog.
                dialogInterface.snapDismiss()
            }
    }
    dialog.snapShow()
    return dialog
}

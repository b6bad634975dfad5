package fi.hs.android.common.ui.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import com.fenravo.android.extensions.getActivity
import com.fenravo.android.extensions.isFinishingOrDestroyed
import com.fenravo.android.extensions.traverseViewTree
import fi.hs.android.common.R
import mu.KotlinLogging

private val logger = KotlinLogging.logger {}

/**
 * An extension function for Context that facilitates the creation of an [AlertDialog]
 * using the provided builder block. It allows customization of the dialog using the [AlertDialog.Builder]
 * as the receiver.
 *
 * This function initializes an [AlertDialog.Builder] with the Snap theme, applies the customization
 * through the provided lambda, and then creates the [AlertDialog].
 *
 * @param build A lambda expression that allows customization of the [AlertDialog.Builder].
 *              By default, it's an identity function, which means no additional customization is applied.
 *
 * @return An instance of [AlertDialog] that was created based on the provided builder configuration.
 */
fun Context.alertDialogBuilder(
    build: AlertDialog.Builder.() -> AlertDialog.Builder = { this },
): AlertDialog {
    // The build block is applied to the themed builder before create(), so its settings override
    // the theme.
    return AlertDialog.Builder(this, R.style.Theme_Snap_AlertDialog).build().create()
}

/**
 * The listener runs only while the builder's context is valid, so a click on a finishing or
 * destroyed Activity's dialog is ignored.
 */
fun AlertDialog.Builder.setPositiveButtonSnap(
    @StringRes resId: Int,
    listener: (Context, DialogInterface) -> Unit,
) = setPositiveButton(resId) { di, _ -> invokeButtonCallback(di, listener) }

/**
 * With no listener, the button just dismisses through snapDismiss.
 */
fun AlertDialog.Builder.setPositiveButtonSnap(@StringRes resId: Int) =
    setPositiveButton(resId) { di, _ -> di.snapDismiss() }

fun AlertDialog.Builder.setNegativeButtonSnap(
    @StringRes resId: Int,
    listener: (Context, DialogInterface) -> Unit,
) = setNegativeButton(resId) { di, _ -> invokeButtonCallback(di, listener) }

fun AlertDialog.Builder.setNegativeButtonSnap(@StringRes resId: Int) =
    setNegativeButton(resId) { di, _ -> di.snapDismiss() }

/**
 * Invokes the provided button callback lambda with the given DialogInterface.
 *
 * @param dialog The DialogInterface of the dialog which the button was clicked.
 * @param listener Callback invoked with the valid context and [dialog].
 */
private fun AlertDialog.Builder.invokeButtonCallback(
    dialog: DialogInterface,
    listener: (Context, DialogInterface) -> Unit,
) = runIfValidContext { context -> listener(context, dialog) }

/**
 * Executes the given operation if the context associated with this AlertDialog.Builder
 * is valid, and the operation will not be executed otherwise.
 *
 * @param operation The operation to be executed with the valid context.
 */
fun AlertDialog.Builder.runIfValidContext(operation: (Context) -> Unit) =
    context.runIfValidContext(operation)

/**
 * Shows the dialog only if its context is still valid, then passes every view
 * of the dialog window's view tree to [viewTreeCallback].
 */
fun AlertDialog.snapShow(
    viewTreeCallback: (View) -> Unit = {},
) = context.runIfValidContext {
    show()
    // Traversal runs after show() because the window's decor view is fully populated only once the
    // dialog is shown; a null window skips the callback entirely.
    window?.decorView?.traverseViewTree { view ->
        viewTreeCallback(view)
    }
}

/**
 * Executes [operation] with this context, unless it is or wraps an Activity that is finishing or
 * destroyed.
 */
private fun Context.runIfValidContext(operation: (Context) -> Unit) {
    // Only Activities can be finishing or destroyed here; every other context always runs the
    // operation. Builder and dialog contexts are theme wrappers, so the Activity is looked up
    // under them.
    val activity = getActivity()
    if (activity != null) {
        if (!activity.isFinishingOrDestroyed()) operation(this)
    } else {
        operation(this) // application, service or other non-Activity context
    }
}

/**
 * Dismisses the dialog and safely catches an possible `IllegalArgumentException`
 * overlooked in [android.app.Dialog.performDismiss].
 */
fun DialogInterface.snapDismiss() {
    // Only IllegalArgumentException is caught and logged at debug level; any other exception still
    // reaches the caller.
    try {
        dismiss()
    } catch (exception: IllegalArgumentException) {
        logger.debug(exception) { "Error dismissing dialog" }
    }
}

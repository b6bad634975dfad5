/*
 * Builds a dialog pinned to the bottom of the screen from a dialog configuration, choosing the
 * native or the web view variant by the configuration's type. Both variants receive the same
 * showDialog lambda, which shows the dialog, then rewrites its window attributes, then passes it
 * to the caller's callback. The native variant is also given two factories. Each takes a
 * LayoutInflater, inflates the bottom-dialog layout or a button layout, and plugs small setter
 * lambdas into the generic delegate builders.
 */
package fi.hs.android.dialogs

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.WindowManager
import com.fenravo.android.extensions.context
import fi.hs.android.common.api.auth.SafeManager
import fi.hs.android.common.api.providers.DialogConfiguration
import fi.hs.android.common.api.providers.NativeDialogConfiguration
import fi.hs.android.common.api.providers.WebViewDialogConfiguration
import fi.hs.android.dialogs.databinding.DialogsBottomDialogBinding
import fi.hs.android.dialogs.databinding.DialogsBottomDialogButtonBinding

internal fun createBottomDialog(
    safeManager: SafeManager,
    context: Context,
    configuration: DialogConfiguration,
    dialogCallback: (Dialog) -> Unit
) {
    // The dialog is shown and laid out only when it has a window. The callback runs either way, so
    // a null window hands an unshown dialog to dialogCallback.
    val showDialog: (Dialog) -> Unit = { dialog ->
        dialog.window?.also { window ->
            dialog.show()

            // Full-width dialog anchored to the bottom edge of the screen
            window.attributes = WindowManager.LayoutParams().apply {
                // Starts from the window's current attributes, so only the size, gravity and
                // margins below change.
                copyFrom(window.attributes)
                width = MATCH_PARENT
                height = WRAP_CONTENT

                gravity = Gravity.BOTTOM
                horizontalMargin = 0f
                verticalMargin = 0f
            }
            // Clears the window's background drawable.
            window.setBackgroundDrawable(null)
        }
        dialogCallback(dialog)
    }

    // Any other configuration type returns without building a dialog, so dialogCallback is never
    // invoked.
    when (configuration) {
        is NativeDialogConfiguration ->
            createNativeDialog(
                context,
                configuration,
                bindingDelegateFactory = getBindingDelegateFactory(),
                buttonFactory = getButtonDelegateFactory(),
                showDialog
            )
        is WebViewDialogConfiguration ->
            createWebViewDialog(safeManager, context, configuration, showDialog)
        else -> return
    }
}

/**
 * Each call of the returned function inflates a new bottom-dialog binding with no parent. Button
 * views go into its buttons container, and data and the dismiss listener are set as binding
 * variables.
 */
internal fun getBindingDelegateFactory(): (LayoutInflater) -> NativeDialogBindingDelegate {
    return bindingDelegateFactory { inflater ->
        createNativeDialogBindingDelegate(
            binding = DialogsBottomDialogBinding.inflate(inflater, null),
            addButton = { binding, view -> binding.buttons.addView(view) },
            setData = { binding, data -> binding.data = data },
            setDismissListener = { binding, listener ->
                binding.dismissListener = listener
            }
        )
    }
}

/**
 * setText resolves the text lambda against the button binding's own context when the text is set.
 */
internal fun getButtonDelegateFactory(): (LayoutInflater) -> ButtonBindingDelegate {
    return bindingDelegateFactory { inflater ->
        createButtonBindingDelegate(
            binding = DialogsBottomDialogButtonBinding.inflate(inflater),
            setDefaultLook = { binding, data ->
                binding.defaultLook = data
            },
            setText = { binding, data ->
                binding.text = data(binding.context)
            },
            setClickListener = { binding, data ->
                binding.clickListener = data
            },
        )
    }
}

/*
 * Builds a dialog from a DialogConfiguration and hands it to a callback, choosing a native or web
 * view variant by the configuration's type. The native path receives two factories defined here.
 * One inflates the default dialog layout and wraps it in a NativeDialogBindingDelegate, and the
 * other inflates a single button layout and wraps it in a ButtonBindingDelegate. Both factories
 * are property getters, so each read builds a fresh factory, and they reach the generated views
 * only through the lambdas they pass.
 */
package fi.hs.android.dialogs

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import com.fenravo.android.extensions.context
import fi.hs.android.common.api.auth.SafeManager
import fi.hs.android.common.api.providers.DialogConfiguration
import fi.hs.android.common.api.providers.NativeDialogConfiguration
import fi.hs.android.common.api.providers.WebViewDialogConfiguration
import fi.hs.android.common.ui.addScrollPossibleIndicators
import fi.hs.android.dialogs.databinding.DialogsButtonBinding
import fi.hs.android.dialogs.databinding.DialogsDefaultBinding

fun createDefaultDialog(
    safeManager: SafeManager,
    context: Context, configuration: DialogConfiguration, callback: (Dialog) -> Unit
) {
    // The when covers the two configuration subclasses; only the web view branch needs
    // safeManager, and the callback goes under a different parameter name on each branch.
    when (configuration) {
        is NativeDialogConfiguration -> createNativeDialog(
            context = context,
            configuration = configuration,
            bindingDelegateFactory = bindingDelegateFactory,
            buttonFactory = buttonDelegateFactory,
            callback = callback
        )
        is WebViewDialogConfiguration -> createWebViewDialog(
            safeManager = safeManager,
            context = context,
            configuration = configuration,
            dialogCallback = callback
        )
    }
}

val bindingDelegateFactory: (LayoutInflater) -> NativeDialogBindingDelegate
    get() = bindingDelegateFactory { inflater ->
        DialogsDefaultBinding.inflate(inflater).run {
            scrollView.addScrollPossibleIndicators(topShadow, bottomShadow)
            createNativeDialogBindingDelegate(
                binding = this,
                addButton = { it, button -> it.buttons.addView(button) },
                setData = { it, configuration -> it.setData(configuration) },
                setDismissListener = { it, clickListener ->
                    it.setDismissListener(
                        clickListener
                    )
                }
            )
        }
    }

val buttonDelegateFactory: (LayoutInflater) -> ButtonBindingDelegate
    get() = bindingDelegateFactory { inflater ->
        createButtonBindingDelegate(
            binding = DialogsButtonBinding.inflate(inflater),
            setDefaultLook = { it, defaultLook -> it.setDefaultLook(defaultLook) },
            setText = { it, text -> it.text = text(it.context) },
            setClickListener = { it, clickListener -> it.setClickListener(clickListener) }
        )
    }

package fi.hs.android.dialogs

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.databinding.ViewDataBinding
import com.fenravo.android.extensions.layoutInflater
import fi.hs.android.common.api.providers.DialogButton
import fi.hs.android.common.api.providers.NativeDialogConfiguration
import fi.hs.android.common.ui.dialog.alertDialogBuilder
import fi.hs.android.common.ui.dialog.snapDismiss

/**
 * Wraps the creation of a [BindingDelegate] into a factory taking a [LayoutInflater].
 *
 * @param createDelegate Required to instantiate bindings. The client using this API has to be able
 * to instantiate bindings somehow, so it's done like this.
 */
fun <T : BindingDelegate> bindingDelegateFactory(
    createDelegate: (LayoutInflater) -> T,
): (LayoutInflater) -> T = { inflater -> createDelegate(inflater) }

/**
 * Creates a [NativeDialogBindingDelegate] specifically implemented by your application.
 * Providing one is required in order to create [NativeDialogs][Dialog].
 * See [NativeDialogBindingDelegate] on how to implement your own delegate.
 *
 * @param addButton Should add the inflated button to the binding delegate. See
 * [NativeDialogBindingDelegate.addButton].
 * @param setData Should set the configuration data to the binding delegate.
 * See [NativeDialogBindingDelegate.setData].
 * @param setDismissListener Should set a dismiss listener with this click listener to the binding
 * delegate. See [NativeDialogBindingDelegate.setDismissListener].
 */
fun <T : ViewDataBinding> createNativeDialogBindingDelegate(
    binding: T,
    addButton: (T, View) -> Unit,
    setData: (T, NativeDialogConfiguration) -> Unit,
    setDismissListener: (T, View.OnClickListener) -> Unit,
): NativeDialogBindingDelegate = object : NativeDialogBindingDelegate {
    // The getter exposes the binding passed in, typed only as ViewDataBinding.
    override val binding: ViewDataBinding
        get() = binding

    // `binding` here is the T parameter, and `addButton` the supplied lambda rather than this
    // method.
    override fun addButton(view: View) {
        addButton.invoke(binding, view)
    }

    override fun setData(configuration: NativeDialogConfiguration) {
        setData.invoke(binding, configuration)
    }

    override fun setDismissListener(clickListener: View.OnClickListener) {
        setDismissListener.invoke(binding, clickListener)
    }
}

/**
 * Creates a [ButtonBindingDelegate] specifically implemented by your application.
 * Providing one is required in order to use buttons while creating native dialogs.
 * In reality, you already need one of these when inflating the NativeDialogBindingDelegate,
 * so creating one should already be included into the binding delegate inflation.
 * See [ButtonBindingDelegate] on how to implement your own delegate.
 *
 * @param binding The binding of the button view.
 *
 * @param setDefaultLook Should set the default look for the button.
 * See [ButtonBindingDelegate.setDefaultLook].
 * @param setText Should set the provided text to the binding delegate.
 * See [ButtonBindingDelegate.setText].
 * @param setClickListener Should set the provided click listener to the binding delegate.
 * See [ButtonBindingDelegate.setClickListener].
 */
fun <T : ViewDataBinding> createButtonBindingDelegate(
    binding: T,
    setDefaultLook: (T, Boolean) -> Unit,
    setText: (T, (Context) -> String?) -> Unit,
    setClickListener: (T, View.OnClickListener) -> Unit,
): ButtonBindingDelegate = object : ButtonBindingDelegate {
    override val binding: ViewDataBinding = binding

    override fun setText(text: (Context) -> String) {
        setText.invoke(binding, text)
    }

    override fun setDefaultLook(defaultLook: Boolean) {
        setDefaultLook.invoke(binding, defaultLook)
    }

    override fun setClickListener(clickListener: View.OnClickListener) {
        setClickListener.invoke(binding, clickListener)
    }
}

/**
 * Creates a [NativeDialog] with the provided configuration and delegate providers.
 *
 * The dialog itself will create an [AlertDialog].
 * It needs a way to create bindings from [ViewDataBinding], and this is why the
 * [bindingDelegateFactory] is required. An implemented [NativeDialogBindingDelegate] must be
 * provided by the client using this API.
 *
 * @param configuration The configuration used for building the dialog.
 * For more information, see [NativeDialogConfiguration].
 * @param bindingDelegateFactory The factory that constructs the required [NativeDialogBindingDelegate].
 * It wraps inflation of the binding.
 * @param buttonFactory The factory that constructs the required usable [ButtonBindingDelegate].
 * @param callback Returns the dialog via the provided callback so it can be shown to the user.
 */
fun createNativeDialog(
    context: Context,
    configuration: NativeDialogConfiguration,
    bindingDelegateFactory: (layoutInflater: LayoutInflater) -> NativeDialogBindingDelegate,
    buttonFactory: (layoutInflater: LayoutInflater) -> ButtonBindingDelegate,
    callback: (Dialog) -> Unit
) {
    // The builder returns the AlertDialog unshown; its content view is attached only at the end,
    // once every button and the data are bound.
    val dialog = context.alertDialogBuilder()
    val inflater: LayoutInflater = context.layoutInflater
    val bindingDelegate = bindingDelegateFactory(inflater)
    // Dismisses the dialog first, then passes the clicked view to configuration.onDismiss.
    bindingDelegate.setDismissListener { v ->
        dialog.snapDismiss()
        configuration.onDismiss(v)
    }

    // create buttons
    configuration.buttons.map { dialogButton ->
        createDialogButton(buttonFactory, inflater, dialog, dialogButton)
    }.map { it.binding.root }.forEach { buttonView ->
        bindingDelegate.addButton(buttonView)
    }

    // set data
    bindingDelegate.setData(configuration)

    dialog.setView(bindingDelegate.binding.root)
    // Showing is left to the caller; this function never shows the dialog itself.
    callback(dialog)
}

/**
 * Builds one button whose click always dismisses the dialog before running its onClick, so a
 * button cannot keep the dialog open.
 */
private fun createDialogButton(
    buttonFactory: (LayoutInflater) -> ButtonBindingDelegate,
    inflater: LayoutInflater,
    dialog: AlertDialog,
    dialogButton: DialogButton
): ButtonBindingDelegate {
    val button = buttonFactory(inflater).apply {
        // Only buttons marked isDefault get the default look; the rest receive
        // setDefaultLook(false).
        setDefaultLook(dialogButton.isDefault)
        // Text is passed as a context-taking function, so the delegate resolves it and may receive
        // null.
        setText(dialogButton.text)
        setClickListener { view ->
            dialog.snapDismiss()
            dialogButton.onClick(view)
        }
    }
    return button
}

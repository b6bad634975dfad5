/*
 * Shows configured web content in a dialog. The SafeManager token is fetched first. Then, inside
 * runInUi, a script-enabled WebView is built, set as the dialog's view and pointed at the URL.
 * Script messages go to the configuration, which decides whether to dismiss.
 */
package fi.hs.android.dialogs

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.webkit.WebView
import com.fenravo.android.runInUi
import fi.hs.android.common.api.auth.SafeManager
import fi.hs.android.common.api.providers.WebViewDialogConfiguration
import fi.hs.android.common.ui.dialog.alertDialogBuilder
import fi.hs.android.common.ui.dialog.snapDismiss
import fi.hs.android.dialogs.actions.DialogWebInterface
import mu.KotlinLogging

private val logger = KotlinLogging.logger { }

fun createWebViewDialog(
    safeManager: SafeManager,
    context: Context,
    configuration: WebViewDialogConfiguration,
    dialogCallback: (Dialog) -> Unit
) {
    val url = configuration.url.value
    safeManager.token { safeToken ->
        runInUi {
            // A null token loads the page with no extra headers rather than an empty header.
            createDialog(configuration, context, dialogCallback) { webView ->
                webView.loadUrl(
                    url,
                    safeToken
                        ?.let { mapOf("SNDP-Authorization" to it) }
                        ?: emptyMap()
                )
            }
        }
    }
}

@SuppressLint("JavascriptInterface")
private fun createDialog(
    configuration: WebViewDialogConfiguration,
    context: Context,
    dialogCallback: (Dialog) -> Unit,
    loadUrl: (WebView) -> Unit
) {
    val dialog = context.alertDialogBuilder()
    WebView(context).run {
        settings.run {
            javaScriptEnabled = true
            domStorageEnabled = true
        }
        addJavascriptInterface(
            DialogWebInterface(object : DialogWebInterface.Listener {
                override fun onAction(rawMessage: String) {
                    // The configuration receives the WebView and the raw message; only a true
                    // result dismisses the dialog.
                    if (configuration.postMessage(this@run, rawMessage)) {
                        dialog.snapDismiss()
                    }
                }
            }),
            "AndroidWebInterface"
        )
        dialog.setView(this)
        // The interface is registered before loading starts, so the page can call it from its
        // first script.
        loadUrl(this)
    }
    // Nothing here shows the dialog; that is left to the caller.
    dialogCallback(dialog)
}

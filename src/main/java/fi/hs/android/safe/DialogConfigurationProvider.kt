/*
 * Builds the dialog configurations used for login prompts, errors and a web-based paywall. Native
 * dialogs are lists of buttons whose click handlers open login through safeLoginManager with a
 * registration, direct-login or direct-URL view type. The paywall dialog loads a URL from
 * safeUrlProvider and receives JSON messages from the page. Each message is parsed by Moshi into a
 * PaywallEvent and mapped by its action to a SafeDialogs.Action by private helpers, which may open
 * login, start an in-app purchase, open an external link or pass a product to iapCallback.
 */
package fi.hs.android.safe

import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import com.google.gson.reflect.TypeToken
import com.fenravo.android.extensions.getActivity
import com.fenravo.android.extensions.logd
import com.squareup.moshi.Moshi
import fi.hs.android.common.api.auth.SafeDialogs
import fi.hs.android.common.api.auth.SafeLoginManager
import fi.hs.android.common.api.auth.SafeUrlProvider
import fi.hs.android.common.api.auth.SafeViewType
import fi.hs.android.common.api.providers.DialogButton
import fi.hs.android.common.api.providers.DialogProvider
import fi.hs.android.common.api.providers.NativeDialogConfiguration
import fi.hs.android.common.api.providers.WebViewDialogConfiguration
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.common.network.PaywallEvent
import fi.hs.android.common.network.PaywallEventParameters
import fi.hs.android.inapppurchase.ui.InAppPurchaseUtils
import mu.KotlinLogging

class DialogConfigurationProvider(
    private val moshi: Moshi,
    private val safeLoginManager: SafeLoginManager,
    private val safeUrlProvider: SafeUrlProvider,
) {

    /**
     * Built once per provider instance. The non-default button opens registration and the login
     * button from loginButton is the default.
     */
    private val loginRequiredDialogConfiguration = NativeDialogConfiguration(
        headerTextRes = R.string.safe_dialog_login_required_dialog_title,
        descriptionTextRes = null,
        buttons = listOf(
            DialogButton(
                textRes = R.string.safe_dialog_login_required_dialog_create_account,
                isDefault = false,
            ) { view -> safeLoginManager.openLogin(view.context, SafeViewType.Registration) },
            loginButton(isPrimaryButton = true),
        ),
    ) {}

    /**
     * The single OK button is the default, and both its click handler and the trailing lambda are
     * empty.
     */
    val errorDialogConfiguration = NativeDialogConfiguration(
        headerTextRes = R.string.safe_dialog_error_dialog_title,
        descriptionTextRes = R.string.safe_dialog_error_dialog_description,
        buttons = listOf(
            DialogButton(
                textRes = R.string.safe_dialog_error_dialog_ok,
                isDefault = true,
            ) {},
        ),
    ) {}

    fun createIssuesPaywallConfiguration(
        paywallType: String,
        productTag: String?,
        dialogProvider: DialogProvider,
        settings: Settings,
        callback: (SafeDialogs.Action) -> Unit,
        externalTransactionTokenEnabled: Boolean,
        iapCallback: (productToken: String) -> Unit,
    ): WebViewDialogConfiguration {
        // logd logs the resolved paywall URL and returns it unchanged, so the dialog loads the
        // same value that was logged.
        return WebViewDialogConfiguration(
            url = safeUrlProvider.getSafeUrl(SafeViewType.Paywall(paywallType, productTag)).logd(logger) { url -> "loading paywall: $url" },
            postMessage = { webView, rawJson ->

                // The paywall page sends JSON events; unknown or unparsable events dismiss the dialog
                val type = object : TypeToken<PaywallEvent?>() {}.type
                val adapter = moshi.adapter<PaywallEvent>(type)
                val paywallEvent: PaywallEvent? = adapter.fromJson(rawJson)

                (paywallEvent?.let {
                    // A helper returning null also falls through to DISMISS. For example,
                    // "safe:login" with no parameters object dismisses instead of logging in. The
                    // callback gets exactly one action per message, and the handler always reports
                    // the message as handled by returning true.
                    when (it.action) {
                        "safe:login" -> loginAction(webView, it.parameters)
                        "safe:close" -> SafeDialogs.Action.DISMISS
                        "safe:order" -> order(webView, dialogProvider, externalTransactionTokenEnabled, it.parameters)
                        "safe:iap-order" -> orderIap(iapCallback, it.parameters)
                        else -> null
                    }
                } ?: SafeDialogs.Action.DISMISS).also(callback)

                true

            },
        )
    }

    /**
     * Unlike the fixed login-required configuration, this one runs callback on dismissal and on
     * either button click, where it runs before login opens.
     */
    fun createLoginRequiredForLibraryDialogConfiguration(callback: () -> Unit): NativeDialogConfiguration {
        return NativeDialogConfiguration(
            headerTextRes = R.string.safe_dialog_login_required_dialog_title,
            descriptionTextRes = null,
            buttons = listOf(
                DialogButton(
                    textRes = R.string.safe_dialog_login_required_dialog_create_account,
                    isDefault = false,
                ) { view ->
                    callback()
                    safeLoginManager.openLogin(view.context, SafeViewType.Registration)
                },
                loginButton(
                    isPrimaryButton = true,
                    callback = { callback() },
                ),
            ),
            onDismiss = { callback() },
        )
    }

    private fun loginAction(
        webView: WebView,
        parameters: PaywallEventParameters?,
    ): SafeDialogs.Action? {
        // A missing parameters object yields null, which the caller turns into DISMISS. Parameters
        // without a link still return LOGIN but open nothing, for example
        // {"action":"safe:login","parameters":{}}.
        return parameters?.let {
            it.link?.run {
                val customEntryPoint = SafeViewType.DirectUrl(this)
                safeLoginManager.openLogin(webView.context, customEntryPoint)
            }
            SafeDialogs.Action.LOGIN
        }
    }

    private fun orderIap(
        iapCallback: (productToken: String) -> Unit,
        parameters: PaywallEventParameters?,
    ): SafeDialogs.Action? {
        // This follows the same pattern as loginAction: ORDER_IAP is returned whenever parameters
        // exist, even if no product token was sent and iapCallback was never called.
        return parameters?.let {
            it.product?.let(iapCallback)
            SafeDialogs.Action.ORDER_IAP
        }
    }

    /**
     * callback defaults to a no-op and runs before the direct login view opens.
     */
    fun loginButton(isPrimaryButton: Boolean, callback: () -> Unit = {}) = DialogButton(
        textRes = R.string.safe_dialog_login_required_dialog_login,
        isDefault = isPrimaryButton,
    ) { view ->
        callback()
        safeLoginManager.openLogin(view.context, SafeViewType.DirectLogin)
    }

    private fun order(
        webView: WebView,
        dialogProvider: DialogProvider,
        externalTransactionTokenEnabled: Boolean,
        parameters: PaywallEventParameters?,
    ): SafeDialogs.Action? {
        return parameters?.let {
            val inApp = parameters.inApp
            // inApp is a nullable flag. True starts the in-app purchase flow, false opens the link
            // externally, and null does neither but still returns ORDER.
            if (inApp == true) {
                // The purchase flow starts only when the WebView context resolves to a
                // FragmentActivity. Otherwise nothing happens and ORDER is still returned.
                webView.context?.getActivity()?.also { activity ->
                    if (activity is FragmentActivity) {
                        InAppPurchaseUtils.startInAppPurchaseProcess(
                            activity = activity,
                            paymentFunnelUrl = parameters.link,
                            dialogProvider = dialogProvider,
                            safeLoginManager = safeLoginManager,
                            externalTransactionTokenEnabled = externalTransactionTokenEnabled,
                        )
                    }
                }
            } else if (inApp == false) {
                // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a context that is not itself
                // an activity.
                val intent = parameters.link?.let { url ->
                    Uri.parse(url)?.let { uri ->
                        Intent(Intent.ACTION_VIEW, uri)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                }
                if (intent != null) {
                    webView.context.startActivity(intent)
                }
            }
            SafeDialogs.Action.ORDER
        }
    }
}

/**
 * This is the file-level logger that the paywall URL logging passes to logd.
 */
private val logger = KotlinLogging.logger {}

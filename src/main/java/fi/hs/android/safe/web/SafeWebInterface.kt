/*
 * Receives JSON messages posted by page JavaScript and dispatches them by action name to an
 * optional Listener. Order and in-app purchase actions parse the message with Moshi into a
 * PaywallEvent before calling the listener. The two token-fetching actions ignore the payload.
 */
package fi.hs.android.safe.web

import android.webkit.JavascriptInterface
import com.google.gson.reflect.TypeToken
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import fi.hs.android.common.network.PaywallEvent
import fi.hs.android.common.network.PaywallEventParameters
import fi.hs.android.common.network.WebInterface
import mu.KotlinLogging

private val logger = KotlinLogging.logger {}

class SafeWebInterface(val listener: Listener?, val moshi: Moshi) :
    WebInterface {

  interface Listener {
    fun onOrderAction(parameters: PaywallEventParameters)
    fun onIapAction(productId: String)
    fun onGoogleAuth()
    fun onFacebookAuth()
  }

  /**
   * The annotation makes this method callable from JavaScript. The override only adds it and
   * delegates to WebInterface.
   */
  @JavascriptInterface
  public override fun postMessage(jsonMessage: String) = super.postMessage(jsonMessage)

  /**
   * The type comes from Gson's TypeToken but is parsed by Moshi. It returns null if the JSON is
   * literal null or lacks parameters, and onAction then skips the listener.
   */
  fun extractOrderParameters(jsonMessage: String): PaywallEventParameters? {
    //noinspection serial
    val type = object : TypeToken<PaywallEvent>() {}.type
    val adapter: JsonAdapter<PaywallEvent> = moshi.adapter(type)
    val safeMessage = adapter.fromJson(jsonMessage)
    return safeMessage?.parameters
  }

  fun extractProductId(jsonMessage: String): String? {
    //noinspection serial
    val type = object : TypeToken<PaywallEvent>() {}.type
    val adapter: JsonAdapter<PaywallEvent> = moshi.adapter(type)
    val safeMessage = adapter.fromJson(jsonMessage)
    // This is null when parameters or product is absent, so an IAP message without a product
    // reaches no listener.
    return safeMessage?.parameters?.product
  }

  override fun onAction(
      action: String,
      jsonMessage: String
  ) {
    // Unknown actions are only warned about, and the info log after the when runs for every
    // action, including unknown ones.
    when (action) {
      "safe:order" -> {
        extractOrderParameters(jsonMessage)?.let { params -> listener?.onOrderAction(params) }
      }
      "safe:iap-order" -> {
        extractProductId(jsonMessage)?.let { productId -> listener?.onIapAction(productId) }
      }
      "startNativeGoogleTokenFetching" -> {
        listener?.onGoogleAuth()
      }
      "startNativeFacebookTokenFetching" -> {
        listener?.onFacebookAuth()
      }
      else -> logger.warn { "Unknown action" }
    }
    logger.info { ("Action triggered! $action") }
  }
}

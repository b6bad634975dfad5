/*
 * Configures a WebView dialog by a FinalUrl and a Boolean-returning callback that posts messages
 * to the view.
 */
package fi.hs.android.common.api.providers

import android.webkit.WebView
import fi.hs.android.common.api.network.FinalUrl

data class WebViewDialogConfiguration(val url: FinalUrl,
                                      val postMessage: (view: WebView, message: String) -> Boolean) : DialogConfiguration()

package com.fenravo.android.cookie

import android.webkit.CookieManager
import android.webkit.WebView

fun getCookieManager(): CookieManager = CookieManager.getInstance()

fun CookieManager.removeAllCookies() {
    // A null callback still starts the asynchronous removal but gives no notice when it finishes.
    this.removeAllCookies(null)
}

/**
 * Allows the given [webView] to set third party cookies.
 */
fun CookieManager.setAcceptThirdPartyCookies(webView: WebView) = this.setAcceptThirdPartyCookies(webView, true)

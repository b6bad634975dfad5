package com.zallavex.spns.client.android

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import java.io.File

/**
 * Since inbox items are HTML, they need to be loaded in WebView.
 */
class SPNSInboxWebView @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : WebView(context, attrs, defStyleAttr) {

	interface SPNSInboxWebViewActionListener

	// Action listener for this WebView instance.
	private val spnsInboxWebViewActionListener: SPNSInboxWebViewActionListener? = null

	init {
		val webSettings = settings
		webSettings.allowFileAccess = true
		webSettings.domStorageEnabled = true

		val webViewClient = object : WebViewClient() {
			override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
				if (spnsInboxWebViewActionListener != null) {
				}
				// The default result of false lets this WebView load the link itself.
				return super.shouldOverrideUrlLoading(view, url)
			}

			@TargetApi(Build.VERSION_CODES.LOLLIPOP)
			override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
				if (spnsInboxWebViewActionListener != null) {
				}
				return super.shouldOverrideUrlLoading(view, request)
			}
		}

		val webChromeClient = WebChromeClient()

		setWebViewClient(webViewClient)
		setWebChromeClient(webChromeClient)
	}

	fun setSpnsInboxWebViewActionListener(spnsInboxWebViewActionListener: SPNSInboxWebViewActionListener?) {
	}

	fun load(inboxItem: SPNSInboxItem) {
		// First sending information of the successful OPEN when user started to view the message in the WebView
		SPNSDeliveryStatisticsManager.sendDeliveryStatistics(context, SPNSInboxPreferences.getInstance(context), inboxItem.requestId, SPNSDeliveryStatisticsEvent.OPENED)

		// Then checking if zip file is available and if it is, package is found under application files directory.
		if (isZipAvailable(inboxItem)) {
			// The archive must hold index.html at its root for this path to resolve.
			val filePath = context.filesDir.toString() + File.separator + inboxItem.requestId + File.separator + "index.html"
			loadUrl("file://$filePath")

		} else if (inboxItem.extractedUrl != null) {
			loadUrl(inboxItem.extractedUrl.toString())
		}
	}

	fun isZipAvailable(inboxItem: SPNSInboxItem): Boolean {
		// fileList returns only top-level entry names, so only the request-id directory is
		// checked. Its contents, including index.html, are not inspected.
		val internalStoragePaths = context.fileList()
		val internalStorage = mutableListOf<String>(*internalStoragePaths)

		if (internalStorage.contains(inboxItem.requestId.toString())) {
			return true
		}
		return false
	}

}

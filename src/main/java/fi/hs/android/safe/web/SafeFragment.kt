/*
 * Hosts a paywall web view and reports when its flow has finished. onCreateView inflates the
 * layout, sets up the SafeWebView with analytics and a remote-config flag, attaches a
 * SafeWebViewClient built from the injected services, and starts loading the page for the argument
 * viewType. When the client signals completion, the callback runs onWebViewCompleted on the UI
 * thread, which detaches the web view's clients. It then fires each registered listener once. The
 * listener list is guarded by the fragment's own lock.
 */
package fi.hs.android.safe.web

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import com.fenravo.android.extensions.argument
import com.fenravo.android.runInUi
import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.auth.SafeManager
import fi.hs.android.common.api.auth.SafeUrlProvider
import fi.hs.android.common.api.auth.SafeViewType
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.providers.ComponentProvider
import fi.hs.android.safe.R
import info.ljungqvist.yaol.Observable
import org.koin.android.ext.android.inject

class SafeFragment : Fragment() {

  /**
   * Assigned in onCreateView and null before then.
   */
  var safeWebView: SafeWebView? = null
  var webViewClient: SafeWebViewClient? = null

  private val analytics by inject<Analytics>()
  private val componentProvider by inject<ComponentProvider>()
  private val safeManager by inject<SafeManager>()
  val safeUrlProvider by inject<SafeUrlProvider>()
  private val remoteConfigComponent by inject<Observable<RemoteConfig>>()

  val safeLayoutId = R.layout.safe_fragment

  // Stored in the fragment arguments as a Serializable
  var viewType: SafeViewType by argument(
      { name -> getSerializable(name) as SafeViewType },
      { name, value -> putSerializable(name, value) }
  )

  /**
   * Only forwards to the client, so calling it before onCreateView creates the client does
   * nothing.
   */
  fun setProgressBar(value: ProgressBar?) {
    webViewClient?.setProgressBar(value)
  }

  /**
   * Replaced rather than mutated on each add, and read and cleared under the same lock in
   * onWebViewCompleted.
   */
  private var onCompletedListeners: List<() -> Unit> = emptyList()

  /**
   * The run block makes the call return the listener that was passed in.
   */
  fun addOnCompletedListener(listener: () -> Unit) = synchronized(this) {
    onCompletedListeners += listener
  }.run { listener }

  /**
   * Returns the fragment so it can be chained after construction, and viewType must be set this
   * way before onCreateView reads it.
   */
  fun setArguments(viewType: SafeViewType) = apply {
    this.viewType = viewType
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? = inflater.inflate(safeLayoutId, container, false).apply {
    val webView = findViewById<SafeWebView?>(R.id.paywallPageSafeWebView)
    safeWebView = webView
    // The !! throws if the inflated layout has no view with this id.
    webView!!.apply {
      setup(
          analytics,
          externalTransactionTokenEnabled = remoteConfigComponent.value.externalTransactionTokenEnabled
      )
      this@SafeFragment.webViewClient = createSafeWebViewClient(this)
      setWebViewClient(this@SafeFragment.webViewClient!!)
    }
    webViewClient?.loadWebView(viewType)
  }

  /**
   * The completion callback goes through runInUi, so onWebViewCompleted touches the web view on
   * the UI thread.
   */
  fun createSafeWebViewClient(safeWebView: SafeWebView) = SafeWebViewClient(
      componentProvider,
      safeManager,
      safeUrlProvider,
      safeWebView,
      this,
      onCompletedListener = { runInUi { onWebViewCompleted() } }
  )

  override fun onViewCreated(
      view: View,
      savedInstanceState: Bundle?
  ) {
    super.onViewCreated(
        view,
        savedInstanceState
    )
  }

  /**
   * It stops loading and swaps in a plain WebViewClient and no chrome client, so the safe client
   * gets no further callbacks. Listeners run once and the list is then emptied, so a repeated
   * completion invokes none.
   */
  fun onWebViewCompleted() {
    synchronized(this) {
      safeWebView?.apply {
        stopLoading()
        setWebViewClient(WebViewClient())
        setWebChromeClient(null)
      }
      onCompletedListeners.forEach { listener -> listener.invoke() }
      onCompletedListeners = emptyList()
    }
  }
}

/*
 * Tablet counterpart of the phone web view: the same TotalHtmlWebView setup, but built on
 * SnapWebView. initWebView configures it with Koin-injected dependencies while the view is being
 * constructed.
 */
package fi.hs.android.article

import android.content.Context
import android.util.AttributeSet
import fi.hs.android.common.api.providers.ComponentProvider
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.common.ui.ErrorHandlingWebViewClient
import fi.hs.android.common.ui.SnapWebView
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class TotalHtmlWebViewTablet @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SnapWebView(context, attrs, defStyleAttr), TotalHtmlWebView, KoinComponent {
    private val componentProvider: ComponentProvider by inject()
    private val appSettings: Settings by inject()
    /**
     * Both injected values are lazy Koin lookups, so they resolve on first use inside initWebView;
     * the client is fixed for the view's lifetime.
     */
    override val client: ErrorHandlingWebViewClient =
        initWebView(this, componentProvider, appSettings)
}

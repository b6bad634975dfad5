/*
 * Hosts article HTML in a phone-layout web view built on NestedWebView, exposed through the
 * TotalHtmlWebView interface. Its client is created during construction by initWebView, which
 * receives this view plus a component provider and settings that Koin resolves.
 */
package fi.hs.android.article

import android.content.Context
import android.util.AttributeSet
import fi.hs.android.common.api.providers.ComponentProvider
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.common.ui.ErrorHandlingWebViewClient
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class TotalHtmlWebViewPhone @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedWebView(context, attrs, defStyleAttr), TotalHtmlWebView, KoinComponent {
    private val componentProvider: ComponentProvider by inject()
    private val appSettings: Settings by inject()
    /**
     * The `by inject()` delegates are lazy, so both dependencies are first resolved inside this
     * initWebView call, which runs as the property initialiser during construction after the
     * superclass constructor finishes.
     */
    override val client: ErrorHandlingWebViewClient =
        initWebView(this, componentProvider, appSettings)
}

/*
 * Web view activity whose URL and optional title come from intent extras; webViewUrl fulfils
 * GenericWebViewFragment.Parent, and the title labels the back toolbar.
 */
package fi.hs.android.common.webview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.fenravo.android.extensions.intentString
import com.fenravo.android.extensions.intentStringOpt
import fi.hs.android.common.R
import fi.hs.android.common.ui.SnapActivity

open class GenericWebViewActivity(
    val layout: Int = R.layout.activity_webview,
) :
    GenericWebViewFragment.Parent,
    SnapActivity(layout) {

    companion object {
        fun createIntent(context: Context, url: String, title: String? = null): Intent {
            return Intent(context, GenericWebViewActivity::class.java)
                .putGenericWebViewActivityExtras(url, title)
        }
    }

    /**
     * Read from the intent by the delegates; the URL is required, while the title may be absent.
     */
    val webViewTitle: String? by intentStringOpt("webview_title")

    override val webViewUrl: String by intentString("webview_url")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        useToolbarAsBack(webViewTitle)
    }

    /**
     * Finishes the activity whenever SnapActivity reports a long stay in the background.
     */
    override fun onLongBackground() {
        super.onLongBackground()
        finish()
    }

    /**
     * Calls finish after the default back handling, so the activity closes either way.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }
}

/*
 * Web-view screen that shows a survey page and closes itself once a page load starts at the close
 * URL passed in its intent.
 */
package fi.hs.android.dialogs.survey

import android.content.Context
import android.content.Intent
import com.fenravo.android.extensions.intentString
import fi.hs.android.common.webview.GenericWebViewActivity

internal class SurveyActivity() : GenericWebViewActivity() {
    override val webViewUrl by intentString("surveyURL")
    val closeUrl by intentString("closeURL")

    override fun onPageLoadStarted(url: String) {
        // This is an exact string match, so a different query string or a trailing slash will not
        // close the screen.
        if (url == closeUrl) {
            finish()
        }
    }

    companion object {
        fun createActivity(
            context: Context,
            surveyUrl: String,
            closeUrl: String = "https://invite.leanlab.co/survey-close"
        ): Intent = Intent(context, SurveyActivity::class.java)
            .putExtra("surveyURL", surveyUrl)
            .putExtra("closeURL", closeUrl)
    }
}

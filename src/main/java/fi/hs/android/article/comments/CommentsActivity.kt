/*
 * Provides the web-view activity for article comments, plus a factory that builds its launch
 * intent by picking this class or its portrait subclass and attaching the URL as web-view extras.
 */
package fi.hs.android.article.comments

import android.content.Context
import android.content.Intent

import fi.hs.android.article.R
import fi.hs.android.common.DeviceType
import fi.hs.android.common.deviceType
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.common.webview.GenericWebViewActivity
import fi.hs.android.common.webview.putGenericWebViewActivityExtras

open class CommentsActivity : GenericWebViewActivity(R.layout.article_comments_activity) {

    companion object {
        fun createIntent(
            context: Context,
            settings: Settings,
            url: String,
        ): Intent {
            val deviceType = context.deviceType
            // Tablets, and phones whose settings allow rotation, get this class; every other phone
            // gets CommentsActivityPortrait.
            val activityClass =
                if (deviceType == DeviceType.TABLET || settings.rotatePhoneActivities) {
                    CommentsActivity::class.java
                } else {
                    CommentsActivityPortrait::class.java
                }
            return Intent(context, activityClass)
                .putGenericWebViewActivityExtras(url)
        }
    }
}

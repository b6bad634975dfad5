/*
 * Stores the URL and title under the extra keys GenericWebViewActivity reads, and launches that
 * activity from any Context.
 */
@file:JvmName("GenericWebViewActivityKt")

package fi.hs.android.common.webview

import android.content.Context
import android.content.Intent

fun Intent.putGenericWebViewActivityExtras(url: String, title: String? = null): Intent {
    return putExtra("webview_url", url).putExtra("webview_title", title)
}

/**
 * Opens the url in [GenericWebViewActivity] as a new task
 */
fun Context.openLinkInWebActivity(url: String) {
    // NEW_TASK lets non-Activity contexts start the activity.
    startActivity(
        GenericWebViewActivity.createIntent(this, url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    )
}

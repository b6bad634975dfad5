/*
 * Derives analytics values: the split-test variant of an article's page from remote config, the
 * user's entitlement keys, a width bucket of the default display, the configured site brand and
 * the device clock in seconds.
 */
package fi.hs.android.analytics.personalization

import android.content.Context
import com.fenravo.android.extensions.size
import com.fenravo.android.extensions.takeUnlessBlank
import com.fenravo.android.extensions.width
import com.fenravo.android.extensions.windowManager
import com.fenravo.android.time.milliseconds
import fi.hs.android.analytics.R
import fi.hs.android.common.api.analytics.ArticleSource
import fi.hs.android.common.api.auth.Safe
import fi.hs.android.common.api.config.RemoteConfig

/**
 * Null when the source has no page id or the id matches no page.
 */
fun RemoteConfig.splitTestVariant(source: ArticleSource) = source.pageId?.let { pages.pageById(it)?.splitTestVariant }

fun RemoteConfig.splitTestVariantName(source: ArticleSource): String? {
    return splitTests.getSplitTestVariantName(splitTestVariant(source))
}

fun Safe.subscriptions() = userProfile?.entitlements?.map { it.key }.orEmpty()

/**
 * Bounds are inclusive, so a width of 800 exceeds 768 and gives "medium".
 */
fun Context.viewportSize() = windowManager.defaultDisplay.size.width.let {
    when {
        it <= 480 -> "tiny"
        it <= 768 -> "small"
        it <= 1024 -> "medium"
        else -> "large"
    }
}

val Context.analyticsBrand: String
    get() = getString(R.string.analytics_site_id).takeUnlessBlank() ?: throw RuntimeException("site_brand not configured for brand")

fun getDeviceTime() = System.currentTimeMillis().milliseconds.toSeconds

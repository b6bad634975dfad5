package fi.hs.android.news

import android.content.Context
import com.fenravo.android.extensions.metrics
import com.fenravo.android.extensions.windowManager
import fi.hs.android.common.deviceType
import mu.KotlinLogging

private val logger = KotlinLogging.logger {}

/**
 * Either display width minus a margin on both sides or a fixed dimension, chosen by deviceType.
 * Example: 1080 px display, 16 px margin gives 1048.
 */
val Context.newsAdWidth: Int
    get() = deviceType.let(
        {
            windowManager.defaultDisplay.metrics.widthPixels - newsAdMargin * 2
        },
        {
            resources.getDimension(R.dimen.news_ad_width).toInt()
        }
    )

/**
 * getDimension returns pixels as a float; toInt truncates toward zero.
 */
val Context.newsAdMargin: Int
    get() = resources.getDimension(R.dimen.news_ad_margin).toInt()

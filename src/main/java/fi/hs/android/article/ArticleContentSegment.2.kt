package fi.hs.android.article

import android.content.Context
import androidx.fragment.app.Fragment
import com.fenravo.android.extensions.getMetrics
import com.fenravo.android.extensions.getWindowManager
import fi.hs.android.common.getDeviceType
import mu.KotlinLogging
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

private val logger = KotlinLogging.logger {}

/**
 * Koin evaluates this parameters block only when the view model is first resolved, so pageId() is
 * read then and not when the delegate is declared.
 */
fun Fragment.articleContentSegment(isInMagazine: Boolean, pageId: () -> String) = viewModel<ArticleContentSegment>() {
    parametersOf(isInMagazine, pageId())
}

/**
 * Ad margin chosen by device type: either the fixed margin dimension or half of the space
 * left over next to a fixed width ad.
 */
val Context.articleAdMargin: Int
    get() = getDeviceType().let(
        { resources.getDimension(R.dimen.article_ad_margin).toInt() },
        {
            (getWindowManager().defaultDisplay.getMetrics().widthPixels -
                    resources.getDimension(R.dimen.article_ad_width).toInt()) / 2
        }
    )

/**
 * Screen width minus the margin on both sides in one branch, e.g. 1080 - 2 * 24 = 1032 px; the
 * fixed ad width in the other.
 */
val Context.articleAdWidth: Int
    get() = getDeviceType().let(
        { getWindowManager().defaultDisplay.getMetrics().widthPixels - articleAdMargin * 2 },
        { resources.getDimension(R.dimen.article_ad_width).toInt() }
    )

/**
 * Unlike the article ad, the cover ad takes no margins.
 */
val Context.coverAdWidth: Int
    get() = getDeviceType().let(
        { getWindowManager().defaultDisplay.getMetrics().widthPixels },
        { resources.getDimension(R.dimen.article_ad_width).toInt() }
    )

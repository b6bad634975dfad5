/*
 * Exposes a factory that turns a pair of optional theme resource and layout width into a section
 * header delegate through BindingDelegate.productDelegate, and sets up a file logger.
 */
@file:JvmName("TeaserListSegmentKt")

package fi.hs.android.news.segment

import fi.hs.android.news.databinding.NewsListSectionHeaderBinding
import fi.hs.android.recyclerviewsegment.BindingDelegate
import mu.KotlinLogging

val sectionListHeaderDelegate: (Pair<Int?, Int>) -> BindingDelegate<SectionListHeaderDelegate.Data, NewsListSectionHeaderBinding>
    by BindingDelegate.productDelegate { (themeRes, layoutWidth): Pair<Int?, Int> ->
        SectionListHeaderDelegate(themeRes, layoutWidth)
    }

private val logger = KotlinLogging.logger {}

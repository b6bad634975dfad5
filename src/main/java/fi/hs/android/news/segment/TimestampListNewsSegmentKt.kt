/*
 * Keeps one TimeDelegate per width resource in a shared top-level map, so every segment asking for
 * the same width reuses one delegate.
 */
@file:JvmName("TimestampListNewsSegmentKt")

package fi.hs.android.news.segment

import androidx.annotation.DimenRes
import fi.hs.android.news.databinding.NewsListTimestampItemBinding
import fi.hs.android.recyclerviewsegment.BindingDelegate
import mu.KLogger
import mu.KotlinLogging

val timeDelegates = mutableMapOf<Int, BindingDelegate<GenericListItemDelegate.Data, NewsListTimestampItemBinding>>()

private val logger: KLogger = KotlinLogging.logger {}

fun timeDelegate(@DimenRes layoutWidth: Int): BindingDelegate<GenericListItemDelegate.Data, NewsListTimestampItemBinding> {
    // getOrPut builds the delegate only on the first request for a width and returns the stored
    // one afterwards.
    return timeDelegates.getOrPut(layoutWidth) { TimeDelegate(layoutWidth) }
}

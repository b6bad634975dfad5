/*
 * Delegate for the loading row of a paged list, where binding logs a debug line and asks the bound
 * data for its next page.
 */
package fi.hs.android.news

import fi.hs.android.common.paging.PagedSegment
import fi.hs.android.news.databinding.NewsShowMoreLoadingBinding
import fi.hs.android.recyclerviewsegment.BindingDelegateImpl
import mu.KotlinLogging

private val logger = KotlinLogging.logger {}

object LoadMoreDelegate :
        BindingDelegateImpl<PagedSegment.LoadMoreDelegateData, NewsShowMoreLoadingBinding>(
                NewsShowMoreLoadingBinding::inflate, { _, d ->
            logger.debug { "load next papers page" }
            /**
             * Each bind of this row calls onLoadMore, so showing the row is what requests more.
             */
            d.onLoadMore()
        }
        )

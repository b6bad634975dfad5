/*
 * A singleton delegate for the load-more row. Its first lambda inflates the show-more loading
 * binding. Its second lambda logs a debug message and invokes the row data's onLoadMore callback,
 * which PagedSegment supplies for fetching the next page.
 */
package fi.hs.android.issues

import fi.hs.android.common.paging.PagedSegment
import fi.hs.android.issues.databinding.PapersShowMoreLoadingBinding
import fi.hs.android.recyclerviewsegment.BindingDelegateImpl
import mu.KotlinLogging

private val logger = KotlinLogging.logger {}

object LoadMoreDelegate :
    BindingDelegateImpl<PagedSegment.LoadMoreDelegateData, PapersShowMoreLoadingBinding>(
        { layoutInflater, viewGroup, attachToRoot, bindingComponent ->
            PapersShowMoreLoadingBinding.inflate(
                layoutInflater,
                viewGroup,
                attachToRoot,
                bindingComponent,
            )
        },
        { _, data ->
            logger.debug { "load next papers page" }
            data.onLoadMore.invoke()
        },
    ), LaneIssueDelegateMarker

/*
 * Builds a recycler segment from a growing list of page observables. The pages are joined into one
 * Data that holds every successful result and a ShowMore state taken from the last page. The
 * update step adds the results, then either a load-more row or a loading row. Triggering load-more
 * appends the next page observable to pages, which re-emits the joined data, and a forced load
 * clears all pages.
 */
package fi.hs.android.common.paging

import com.fenravo.android.pass
import fi.hs.android.common.api.db.DbResult
import fi.hs.android.common.api.db.reload
import fi.hs.android.common.api.db.toOption
import fi.hs.android.common.api.model.PagedContent
import fi.hs.android.common.fragments.Loadable
import fi.hs.android.recyclerviewsegment.BindingDelegate
import fi.hs.android.recyclerviewsegment.Segment
import info.ljungqvist.yaol.MutableObservable
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.join
import info.ljungqvist.yaol.mutableObservable

abstract class PagedSegment<T : PagedContent> : Segment<PagedSegment.Data<T>>(), Loadable {

    data class Data<T>(val results: List<T>, val showMore: ShowMore)

    data class LoadMoreDelegateData(val onLoadMore: () -> Unit)

    sealed class ShowMore {
        object No : ShowMore()
        data class Yes(val from: Int, val count: Int?) : ShowMore()
        object Loading : ShowMore()
    }

    abstract fun SegmentTransaction.addResults(results: List<T>)

    // Loading delegate & loading delegate data for loading more page items
    abstract val loadingDelegate: BindingDelegate<Any, *>
    abstract val loadMoreDelegate: BindingDelegate<LoadMoreDelegateData, *>

    val pagesObservable: MutableObservable<List<Observable<DbResult<T>>>> = mutableObservable(emptyList())

    var pages by pagesObservable

    /**
     * For example, with no pages this yields Yes(0, 50), so the first page is also requested
     * through load-more; a successful last page whose next is 100 yields Yes(100, 50); a not-ready
     * or network-failed last page shows loading.
     */
    override val observable: Observable<Data<T>> = pagesObservable.flatMap { join(it) {
        Data(it.mapNotNull { it.toOption() }, when(val lastPage = it.lastOrNull()) {
            null -> ShowMore.Yes(0, 50)
            is DbResult.Success -> lastPage.value.next?.let { nextPage -> ShowMore.Yes(nextPage.toInt(), 50) } ?: ShowMore.No
            is DbResult.Failure.NotReady, is DbResult.Failure.NetworkError -> ShowMore.Loading
            else -> ShowMore.No
        })
    } }

    override val update: SegmentTransaction.(data: Data<T>) -> Unit = { data ->
        addResults(data.results)

        when(val showMore = data.showMore) {
            is ShowMore.No -> pass
            is ShowMore.Yes -> add(loadMoreDelegate, LoadMoreDelegateData(showMore.loadMoreFunction()))
            is ShowMore.Loading -> add(loadingDelegate, 1)
        }
    }

    abstract fun nextPage(start: Int, count: Int?): Observable<DbResult<T>>

    fun onLoadMore(showMore: ShowMore.Yes) {
        pages += nextPage(showMore.from, showMore.count)
    }

    /**
     * The returned lambda calls onLoadMore at most once, so repeated calls do not append the same
     * page twice.
     */
    fun ShowMore.Yes.loadMoreFunction() : () -> Unit {
        var hasRun = false
        return {
            if(!hasRun) {
                hasRun = true
                onLoadMore(this)
            }
        }
    }

    /**
     * A forced load drops every page, so the join re-emits Yes(0, 50) and paging restarts;
     * otherwise each existing page reloads in place.
     */
    override fun load(force: Boolean) {
        if(force) {
            pages = emptyList()
        } else {
            pages.forEach { it.reload(force) }
        }
    }
}

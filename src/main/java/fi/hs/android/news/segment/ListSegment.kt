package fi.hs.android.news.segment

import fi.hs.android.common.api.db.DbResult
import fi.hs.android.common.api.model.Teaser
import fi.hs.android.common.api.model.TeaserList
import fi.hs.android.database.Database
import fi.hs.android.recyclerviewsegment.Segment
import info.ljungqvist.yaol.MutableObservable
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.mutableObservable
import mu.KotlinLogging

/**
 * One counter for the whole file, shared by every ListSegment instance.
 */
private var idCounter = 0

private val logger = KotlinLogging.logger {}

/**
 * A segment showing the teasers of one [TeaserList], loaded from the list's feed url. It starts
 * with [TeaserList.count] teasers; the footer raises [maxSizeObservable] to show more.
 *
 * Subclasses add the rows: a header, one item per teaser with a divider before every item, and a
 * footer that is told whether more teasers are available.
 */
abstract class ListSegment(db: Database, teaserList: TeaserList) : Segment<ListSegment.State>() {

    enum class FooterState { MORE_AVAILABLE, NONE, LOADING }

    data class State(val teasers: List<Teaser>, val footerState: FooterState)

    /** How many teasers are shown; raised by the footer's show-more button. */
    val maxSizeObservable: MutableObservable<Int> = mutableObservable(teaserList.count)

    /** Keys the header and footer rows of this instance. */
    private val id = idCounter++

    /** The teasers shown last, kept while a longer list loads. */
    private var shown: List<Teaser> = emptyList()

    override val observable: Observable<State> = maxSizeObservable.flatMap { maxSize ->
        db.getFeed(teaserList.url, 0, maxSize).map { result ->
            when (result) {
                is DbResult.Success -> {
                    val teasers = result.value.items.filterIsInstance<Teaser>()
                    shown = teasers.take(maxSize)
                    val more = result.value.next != null || teasers.size > maxSize
                    State(shown, if (more) FooterState.MORE_AVAILABLE else FooterState.NONE)
                }
                DbResult.Failure.NotReady -> State(shown, FooterState.LOADING)
                is DbResult.Failure -> {
                    logger.debug { "teaser list ${teaserList.url}: $result" }
                    State(shown, FooterState.NONE)
                }
            }
        }
    }

    override val update: SegmentTransaction.(State) -> Unit = { (teasers, footerState) ->
        addHeaderDelegate(id)
        teasers.forEachIndexed { index, teaser ->
            addListItemDividerDelegate(index)
            addListItemDelegate(index, teasers, teaser)
        }
        addFooterDelegate(id, footerState)
    }

    abstract fun SegmentTransaction.addHeaderDelegate(id: Int)

    abstract fun SegmentTransaction.addListItemDelegate(index: Int, teasers: List<Teaser>, teaser: Teaser)

    abstract fun SegmentTransaction.addFooterDelegate(id: Int, state: FooterState)

    abstract fun SegmentTransaction.addListItemDividerDelegate(index: Int)
}

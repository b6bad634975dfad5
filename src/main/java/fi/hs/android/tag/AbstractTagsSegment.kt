/*
 * Turns a database tag query into list rows that share one set of clicked tag ids. The query
 * result becomes a non-null list, which feeds the row data, hasTags and the adapter update. On
 * detach, clicked ids no longer among the current tags are dropped.
 */
package fi.hs.android.tag

import com.fenravo.android.isNotEmpty
import fi.hs.android.common.api.db.DbResult
import fi.hs.android.common.api.db.observable
import fi.hs.android.common.api.db.reload
import fi.hs.android.common.api.providers.Tag
import fi.hs.android.database.Database
import fi.hs.android.recyclerviewsegment.Segment
import fi.hs.android.recyclerviewsegment.SegmentAdapter
import fi.hs.android.tag.koin.DelegateProvider
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.mutableObservable

abstract class AbstractTagsSegment(
        db: Database,
        delegateProvider: DelegateProvider,
        tagsGetter: Database.() -> Observable<out DbResult<List<Tag>?>>
) : Segment<List<TagDelegate.Data>>() {

    /**
     * tagsGetter runs once, at construction, so each segment holds one database observable.
     */
    private val dbTags = db.tagsGetter()
    /**
     * A null result becomes an empty list. For example, null gives [], so hasTags is false.
     */
    private val tagsObservable = dbTags.observable().map { (it ?: emptyList()) }
    val tags by tagsObservable
    val clickedTagsObservable = mutableObservable<Set<String>>(emptySet())
    var clickedTags by clickedTagsObservable

    override val observable: Observable<List<TagDelegate.Data>> = tagsObservable.map {
        // Every row gets the same clickedTagsObservable, so a click change is seen by all rows.
        it.map { tag -> TagDelegate.Data(tag, this.clickedTagsObservable) }
    }

    val hasTags = tagsObservable.map(isNotEmpty())

    override val update: SegmentTransaction.(List<TagDelegate.Data>) -> Unit = { dataList ->
        addAll(delegateProvider.tagDelegate, dataList)
    }

    val reload: (Boolean) -> Unit = dbTags.reload

    override fun onDetach(adapter: SegmentAdapter) {
        super.onDetach(adapter)
        // Example: clicked {a, b} with current tag ids [b, c] leaves {b}.
        clickedTags = clickedTags.intersect(tags.map { it.id })
    }

}

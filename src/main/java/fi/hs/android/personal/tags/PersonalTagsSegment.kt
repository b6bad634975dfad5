/*
 * Shows the user's personal tags as one segment: a database query for the tags is turned into a
 * single display item, and the update step adds that item with one of two delegates. While the
 * segment is attached, each change in the user-tags service state reloads the query without
 * forcing. Callers can also reload it through load, forced or not.
 */
package fi.hs.android.personal.tags

import com.fenravo.android.FenravoUtils
import fi.hs.android.common.api.UserTagsService
import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.db.DbResult
import fi.hs.android.common.api.db.reload
import fi.hs.android.common.api.db.observable
import fi.hs.android.common.api.providers.ComponentProvider
import fi.hs.android.common.api.providers.Tag
import fi.hs.android.common.fragments.Loadable
import fi.hs.android.database.Database
import fi.hs.android.recyclerviewsegment.Segment
import fi.hs.android.recyclerviewsegment.SegmentAdapter
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.Subscription

class PersonalTagsSegment(
    private val analytics: Analytics,
    componentProvider: ComponentProvider,
    db: Database,
    maxNumberOfItems: Int = Int.MAX_VALUE,
    personalTagsUrl: String,
    private val suggestedTags: Boolean = false,
    private val title: String,
    private val userTagsService: UserTagsService,
) :
    Segment<PersonalTagsData?>(), Loadable {
    /**
     * Built once per segment from the given URL; the displayed data and every reload go through
     * this same query.
     */
    private val personalTags: Observable<DbResult<List<Tag>>> =
        db.getPersonalTags(personalTagsUrl)
    /**
     * A null result stays null, otherwise the list is cut to its first maxNumberOfItems tags, e.g.
     * 8 tags with a limit of 5 keep the first 5, while the default Int.MAX_VALUE keeps them all.
     */
    override val observable: Observable<PersonalTagsData?> = personalTags.observable().map {
        it?.let {
            PersonalTagsData(
                title,
                it.take(maxNumberOfItems),
                componentProvider, analytics
            )
        }
    }
    /**
     * Null data adds no item, so the segment stays empty until tags arrive.
     */
    override val update: SegmentTransaction.(PersonalTagsData?) -> Unit = { data ->
        data?.let {
            val delegate =
                when (suggestedTags) {
                    true -> DelegateWithSuggestedTags
                    false -> DelegateWithoutSuggestedTags
                }
            add(delegate, data)
        }
    }

    /**
     * Set only in onAttach and closed in onDetach, so the service listener lives just while the
     * segment is in an adapter.
     */
    private var userTagsObservableSubscription: Subscription? = null

    override fun onAttach(
        adapter: SegmentAdapter,
        indexGetter: () -> Int
    ) {
        super.onAttach(adapter, indexGetter)

        userTagsObservableSubscription = userTagsService.stateObservable.onChange {
            personalTags.reload.invoke(false)
        }
    }

    override fun onDetach(adapter: SegmentAdapter) {
        FenravoUtils.close(userTagsObservableSubscription)
        super.onDetach(adapter)
    }

    override fun load(force: Boolean) {
        personalTags.reload.invoke(force)
    }
}

/*
 * Turns a list of tags into tag rows: update adds one row per tag, in list order, each through
 * tagItemDelegate.
 */
package fi.hs.android.article.delegate

import fi.hs.android.common.api.UserTagsService
import fi.hs.android.common.api.providers.ComponentProvider
import fi.hs.android.common.api.providers.Tag
import fi.hs.android.recyclerviewsegment.Segment
import info.ljungqvist.yaol.android.primitive
import info.ljungqvist.yaol.immutableObservable

class TagsSegment(private val tags: List<Tag>,
                  val componentProvider: ComponentProvider,
                  val userTagsService: UserTagsService
) : Segment<List<Tag>>() {

    override val observable = tags.immutableObservable

    /**
     * Each row's followed state is the service's observable for the tag id, turned into an
     * ObservableBoolean with primitive(), and an empty list adds no rows.
     */
    override val update = { transaction: SegmentTransaction, tags: List<Tag> ->
        tags.forEach { tag ->
            transaction.add(tagItemDelegate,
                    TagItemData(
                            tag,
                            userTagsService.isSetObservable(tag.id).primitive(),
                            componentProvider,
                            userTagsService))
        }
    }

}

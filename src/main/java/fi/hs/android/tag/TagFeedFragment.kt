/*
 * Shows the news feed for a single tag. The fragment is created with a tag id and name. It takes
 * its feed page configuration from the tag page provider and places a tag card ahead of the
 * inherited news list.
 */
package fi.hs.android.tag

import android.content.Context
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.providers.CardProvider
import fi.hs.android.news.NewsFragment
import fi.hs.android.recyclerviewsegment.Segment
import fi.hs.android.recyclerviewsegment.constantSegment
import fi.hs.android.tag.koin.TagPageProvider
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.immutableObservable
import org.koin.android.ext.android.inject

class TagFeedFragment : NewsFragment() {

    companion object {
        fun createFragment(tagId: String, tagName: String) =
            TagFeedFragment().setArguments(tagId, tagName)
    }

    val tagPageProvider: TagPageProvider by inject()
    val tagCardProvider: CardProvider.Tag by inject()

    /**
     * Built lazily on first access, then wrapped in an immutable observable, so the page stays
     * fixed afterwards.
     */
    override val pageObservable: Observable<RemoteConfig.Page.FeedPage> by lazy {
        immutableObservable(tagPageProvider.getTagPage(newsPageId, newsPageTitle))
    }

    override fun createNewsSegment(context: Context): Segment<*> = constantSegment {
        tagCardProvider.create(newsPageId).add(
            this, context, componentProvider, immutableObservable(null), remoteConfigComponent
        )
        // Added after the tag card, so the card comes first in this segment.
        addSegment(super.createNewsSegment(context))
    }
}

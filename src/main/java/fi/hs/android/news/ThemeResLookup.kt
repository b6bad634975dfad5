/*
 * Maps a feed to its theme resource id, and gives null when the feed is null.
 */
package fi.hs.android.news

import fi.hs.android.common.api.model.Feed
import fi.hs.android.common.themeRes

object ThemeResLookup : Function1<Feed?, Int?> {

    override fun invoke(feed: Feed?) = feed?.themeRes
}

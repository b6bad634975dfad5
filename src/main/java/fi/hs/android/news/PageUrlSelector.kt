/*
 * Extracts a feed page's URL, which may be null.
 */
package fi.hs.android.news

import fi.hs.android.common.api.config.RemoteConfig

object PageUrlSelector : (RemoteConfig.Page.FeedPage) -> String? {
    override fun invoke(it: RemoteConfig.Page.FeedPage) = it.url
}

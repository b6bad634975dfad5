/*
 * Looks up a page's display name by id. A null id, an unknown page or a missing name gives null
 * instead of a text provider.
 */
package fi.hs.android.settings

import android.content.Context
import fi.hs.android.common.api.config.RemoteConfig

object LandingPageNameResolver : (RemoteConfig.Pages, String?) -> ((Context) -> String)? {
    override fun invoke(pages: RemoteConfig.Pages, pageId: String?) =
        pageId?.let { pages.pageById(it)?.name?.let { name -> name.stringOrRes() } }
}
